/*
 * Drives the enterprise setup wizard screen. It binds the mode, charge-type, read-cycle,
 * meter-type and default-price views from the host activity, keeps the price section in step with
 * the user's choices, and turns the inputs into values and summary text. bindViews must run first,
 * because every other method that touches a view uses the fields it fills. Mode-row clicks go
 * through selectMode to updateConfigArea, and changes to the charge type or to any meter checkbox
 * trigger updatePriceRows. buildDefaultPrices checks the price rows and builds a map whose keys
 * defaultPriceSummary later reads back; Host supplies the fee-mode tip and shows error toasts.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 开通向导：收费/抄表模式、仪表类型、默认单价的交互与构建。
 */
public class EnterpriseWizardSupport {

    /** 收费方式：2 收费、3 只抄表。 */
    public static final int CHARGE_TYPE_FEE = 2;
    public static final int CHARGE_TYPE_READ_ONLY = 3;

    /** 抄表周期：1 每日、2 每月。 */
    public static final int READ_CYCLE_DAILY = 1;
    public static final int READ_CYCLE_MONTHLY = 2;

    /** 开通模式 A / B；B 显示收费与默认单价配置区。 */
    public static final int MODE_A = 1;
    public static final int MODE_B = 2;

    /**
     * These map keys are written by buildDefaultPrices and read by defaultPriceSummary through
     * appendPriceItem, so the two sides only agree while they share these names.
     */
    private static final String PRICE_KEY_WATER = "waterPrice";
    private static final String PRICE_KEY_ELECTRIC = "electricPrice";
    private static final String PRICE_KEY_GAS = "gasPrice";

    private final Activity activity;
    /**
     * Callback that supplies the fee-mode tip text and displays validation toasts.
     */
    private final Host host;

    private View modeARow;
    private View modeBRow;
    private RadioButton modeARadioButton;
    private RadioButton modeBRadioButton;
    private TextView modeADescTextView;
    private View configBContainer;

    private RadioGroup chargeTypeRadioGroup;
    private RadioButton chargeTypeFeeRadioButton;
    private RadioButton chargeTypeReadOnlyRadioButton;

    private RadioGroup readCycleRadioGroup;
    private RadioButton readCycleDailyRadioButton;
    private RadioButton readCycleMonthlyRadioButton;

    private CheckBox waterMeterCheckBox;
    private CheckBox electricMeterCheckBox;
    private CheckBox gasMeterCheckBox;

    private TextView defaultPriceTipTextView;
    private View waterPriceRow;
    private View electricPriceRow;
    private View gasPriceRow;
    private EditText waterPriceEditText;
    private EditText electricPriceEditText;
    private EditText gasPriceEditText;

    /**
     * Starts as mode A and only selectMode and showWizardOnly change it; updateConfigArea reads it
     * to choose which radio is checked and whether the B area shows.
     */
    private int selectedMode = MODE_A;

    public EnterpriseWizardSupport(Activity activity, Host host) {
        this.activity = activity;
        this.host = host;
    }

    /**
     * Looks up every widget from the activity's current content view, so it must run after the
     * layout is set and before any other method here. The listener calls below use the lookup
     * results directly.
     */
    public void bindViews() {
        modeARow = activity.findViewById(R.id.subModeARow);
        modeBRow = activity.findViewById(R.id.subModeBRow);
        modeARadioButton = activity.findViewById(R.id.subModeARadioButton);
        modeBRadioButton = activity.findViewById(R.id.subModeBRadioButton);
        modeADescTextView = activity.findViewById(R.id.subModeADescTextView);
        configBContainer = activity.findViewById(R.id.subConfigBContainer);

        modeARow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMode(MODE_A);
            }
        });
        modeBRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMode(MODE_B);
            }
        });

        chargeTypeRadioGroup = activity.findViewById(R.id.subChargeTypeRadioGroup);
        chargeTypeFeeRadioButton = activity.findViewById(R.id.subChargeType2RadioButton);
        chargeTypeReadOnlyRadioButton = activity.findViewById(R.id.subChargeType3RadioButton);
        chargeTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updatePriceRows();
            }
        });

        readCycleRadioGroup = activity.findViewById(R.id.subReadCycleRadioGroup);
        readCycleDailyRadioButton = activity.findViewById(R.id.subReadCycle1RadioButton);
        readCycleMonthlyRadioButton = activity.findViewById(R.id.subReadCycle2RadioButton);

        waterMeterCheckBox = activity.findViewById(R.id.subWaterMeterCheckBox);
        electricMeterCheckBox = activity.findViewById(R.id.subElectricMeterCheckBox);
        gasMeterCheckBox = activity.findViewById(R.id.subGasMeterCheckBox);
        // One listener serves all three checkboxes because updatePriceRows recomputes every row
        // from the current check states, not from the box that changed.
        CompoundButton.OnCheckedChangeListener meterCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updatePriceRows();
            }
        };
        waterMeterCheckBox.setOnCheckedChangeListener(meterCheckListener);
        electricMeterCheckBox.setOnCheckedChangeListener(meterCheckListener);
        gasMeterCheckBox.setOnCheckedChangeListener(meterCheckListener);

        defaultPriceTipTextView = activity.findViewById(R.id.subDefaultPriceTipTextView);
        waterPriceRow = activity.findViewById(R.id.subWaterPriceRow);
        electricPriceRow = activity.findViewById(R.id.subElectricPriceRow);
        gasPriceRow = activity.findViewById(R.id.subGasPriceRow);
        waterPriceEditText = activity.findViewById(R.id.subWaterPriceEditText);
        electricPriceEditText = activity.findViewById(R.id.subElectricPriceEditText);
        gasPriceEditText = activity.findViewById(R.id.subGasPriceEditText);
    }

    public TextView getModeADescTextView() {
        return modeADescTextView;
    }

    /**
     * Any value other than MODE_B behaves as mode A in updateConfigArea.
     */
    public void selectMode(int mode) {
        selectedMode = mode;
        updateConfigArea();
    }

    public int getSelectedMode() {
        return selectedMode;
    }

    /**
     * Both radios are set explicitly so exactly one is checked. Price rows are refreshed only in
     * mode B, which is the mode that shows the price configuration.
     */
    public void updateConfigArea() {
        boolean modeB = selectedMode == MODE_B;
        modeARadioButton.setChecked(!modeB);
        modeBRadioButton.setChecked(modeB);
        configBContainer.setVisibility(modeB ? View.VISIBLE : View.GONE);
        if (modeB) {
            updatePriceRows();
        }
    }

    /** 只显示模式 B 的配置区，隐藏 A/B 切换。 */
    public void showWizardOnly() {
        selectedMode = MODE_B;
        if (modeARow != null) {
            modeARow.setVisibility(View.GONE);
        }
        if (modeBRow != null) {
            modeBRow.setVisibility(View.GONE);
        }
        if (configBContainer != null) {
            configBContainer.setVisibility(View.VISIBLE);
        }
        updateConfigArea();
    }

    /**
     * Reads the two buttons directly and returns 0 when neither is checked. updatePriceRows treats
     * 0 as neither fee nor read-only and shows a meter-dependent tip.
     */
    public int selectedChargeType() {
        if (chargeTypeFeeRadioButton.isChecked()) {
            return CHARGE_TYPE_FEE;
        }
        if (chargeTypeReadOnlyRadioButton.isChecked()) {
            return CHARGE_TYPE_READ_ONLY;
        }
        return 0;
    }

    public int selectedReadCycle() {
        if (readCycleDailyRadioButton.isChecked()) {
            return READ_CYCLE_DAILY;
        }
        if (readCycleMonthlyRadioButton.isChecked()) {
            return READ_CYCLE_MONTHLY;
        }
        return 0;
    }

    /** 返回已勾选的仪表类型（1 水 / 2 电 / 3 气），按水、电、气顺序。 */
    public List<Integer> selectedMeterTypes() {
        // The order is always water, electricity, gas, whatever order the boxes were checked in.
        List<Integer> types = new ArrayList<Integer>(3);
        if (waterMeterCheckBox.isChecked()) {
            types.add(Integer.valueOf(MeterConstant.meter_type_water));
        }
        if (electricMeterCheckBox.isChecked()) {
            types.add(Integer.valueOf(MeterConstant.meter_type_electricity));
        }
        if (gasMeterCheckBox.isChecked()) {
            types.add(Integer.valueOf(MeterConstant.meter_type_gas));
        }
        return types;
    }

    /** 按收费方式与已勾选的仪表类型刷新默认单价区。 */
    public void updatePriceRows() {
        // Read-only hides all three rows and returns early, so the meter checkboxes are ignored.
        int chargeType = selectedChargeType();
        if (chargeType == CHARGE_TYPE_READ_ONLY) {
            defaultPriceTipTextView.setText("只抄表模式无需设置默认单价，系统按 0 元处理（单价不可填）");
            waterPriceRow.setVisibility(View.GONE);
            electricPriceRow.setVisibility(View.GONE);
            gasPriceRow.setVisibility(View.GONE);
            return;
        }
        boolean hasMeter = waterMeterCheckBox.isChecked() || electricMeterCheckBox.isChecked() || gasMeterCheckBox.isChecked();
        if (chargeType == CHARGE_TYPE_FEE) {
            defaultPriceTipTextView.setText(host.feePriceTip());
        } else {
            defaultPriceTipTextView.setText(hasMeter
                    ? "请为已勾选的仪表类型填写默认单价（选择“只抄表”则无需设置，服务端置 0）"
                    : "请先选择仪表类型，再填写对应默认单价（选择“只抄表”则无需设置）");
        }
        // Each row follows its own checkbox, so with fee mode and only gas checked, just the gas
        // row shows.
        waterPriceRow.setVisibility(waterMeterCheckBox.isChecked() ? View.VISIBLE : View.GONE);
        electricPriceRow.setVisibility(electricMeterCheckBox.isChecked() ? View.VISIBLE : View.GONE);
        gasPriceRow.setVisibility(gasMeterCheckBox.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * 按已勾选的仪表类型收集默认单价。任一必填为空或非法时提示并返回 null。
     */
    public Map<String, String> buildDefaultPrices(List<Integer> meterTypes) {
        // The LinkedHashMap keeps entries in the order of meterTypes.
        Map<String, String> prices = new LinkedHashMap<String, String>();
        for (Integer meterType : meterTypes) {
            EditText priceEditText = null;
            String key = null;
            String label = null;
            if (meterType.intValue() == MeterConstant.meter_type_water) {
                priceEditText = waterPriceEditText;
                key = PRICE_KEY_WATER;
                label = "水表";
            } else if (meterType.intValue() == MeterConstant.meter_type_electricity) {
                priceEditText = electricPriceEditText;
                key = PRICE_KEY_ELECTRIC;
                label = "电表";
            } else if (meterType.intValue() == MeterConstant.meter_type_gas) {
                priceEditText = gasPriceEditText;
                key = PRICE_KEY_GAS;
                label = "燃气表";
            }
            // Types other than the three known constants are skipped rather than failing the
            // build.
            if (priceEditText == null || key == null) {
                continue;
            }
            // The first blank, unparsable or non-positive value shows one toast and returns null,
            // and later meters are not checked. Callers must treat null as failure, which differs
            // from the empty map returned for an empty list.
            String value = priceEditText.getText().toString().trim();
            if (StringUtils.isBlank(value)) {
                host.showToast("请填写" + label + "默认单价");
                return null;
            }
            BigDecimal parsed;
            try {
                // BigDecimal throws NumberFormatException for text such as "1.2.3" or "abc", and
                // the catch maps that to the format toast.
                parsed = new BigDecimal(value);
            } catch (Exception e) {
                host.showToast(label + "默认单价格式不正确");
                return null;
            }
            // A result of 0 or more means zero is at least the price, so "0", "0.00" and "-1" are
            // all rejected.
            if (BigDecimal.ZERO.compareTo(parsed) >= 0) {
                host.showToast(label + "默认单价必须大于 0");
                return null;
            }
            // Normalises the text: "3.50" becomes "3.5", and "10" stays "10" because toPlainString
            // avoids the 1E+1 form that stripTrailingZeros produces.
            prices.put(key, parsed.stripTrailingZeros().toPlainString());
        }
        return prices;
    }

    /**
     * Turns a comma-separated code string into labels. For example, " 1, 3 " gives the water and
     * gas labels joined by the list comma. Unknown codes are dropped, and blank input or no known
     * code returns "-".
     */
    public String meterTypeLabels(String meterTypes) {
        if (StringUtils.isBlank(meterTypes)) {
            return "-";
        }
        List<String> labels = new ArrayList<String>(3);
        String[] parts = meterTypes.split(",");
        for (String part : parts) {
            String trimmed = part.trim();
            if ("1".equals(trimmed)) {
                labels.add("水表");
            } else if ("2".equals(trimmed)) {
                labels.add("电表");
            } else if ("3".equals(trimmed)) {
                labels.add("燃气表");
            }
        }
        return labels.isEmpty() ? "-" : StringUtils.join(labels, "、");
    }

    /**
     * Only a non-null fee charge type lists prices; null, read-only or any other value gets the
     * fixed read-only text. Items always appear in the order water, electricity, gas, and missing
     * or blank entries are left out, so an empty or null map gives "-".
     */
    public String defaultPriceSummary(Integer chargeType, Map<String, String> defaultPriceMap) {
        if (chargeType != null && chargeType.intValue() == CHARGE_TYPE_FEE) {
            List<String> items = new ArrayList<String>(3);
            appendPriceItem(items, defaultPriceMap, PRICE_KEY_WATER, "水表");
            appendPriceItem(items, defaultPriceMap, PRICE_KEY_ELECTRIC, "电表");
            appendPriceItem(items, defaultPriceMap, PRICE_KEY_GAS, "燃气表");
            return items.isEmpty() ? "-" : StringUtils.join(items, "、");
        }
        return "只抄表无需设置（服务端统一置 0）";
    }

    /**
     * A null map adds nothing, which lets defaultPriceSummary accept a missing price map.
     */
    private void appendPriceItem(List<String> items, Map<String, String> defaultPriceMap, String key, String label) {
        if (defaultPriceMap == null) {
            return;
        }
        String value = defaultPriceMap.get(key);
        if (StringUtils.isNotBlank(value)) {
            items.add(label + " " + value + " 元");
        }
    }

    /**
     * feePriceTip supplies the tip shown when fee mode is selected, and showToast receives the
     * validation messages from buildDefaultPrices.
     */
    public interface Host {
        String feePriceTip();

        void showToast(String message);
    }
}
