/*
 * Shows a dialog for editing the billing parameters of one periodic meter-reading record: the
 * minimum-amount mode, the number of months, and the monthly usage or cost. Constructing the
 * helper registers it on the default EventBus. show() builds the dialog, binds its views, then
 * loads the record, its meter and its previous record and fills the fields. Every edit runs
 * validation, which copies the parsed input into the new* fields, refreshes the description, and
 * enables saving only when the new values differ from the loaded old* ones. Saving writes the
 * values into the record, and a sync-finish event with trigger type 31 closes or resets the
 * dialog, which unregisters from EventBus on dismiss.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSaveLogger;
import com.cyrevik.tapwater.manager.util.MeterLossUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterCycleRecordReadParamDialogUtil {
    private static final String TAG = "tw_" + MeterCycleRecordReadParamDialogUtil.class.getSimpleName();

    /**
     * Dropdown labels for the five modes. getMonthMinAmountModel and getMonthMinAmountModelDisplay
     * map between these labels and the codes 1 to 5 by exact string equality, so the text shown in
     * the dropdown is what decides the mode.
     */
    private static final String model_str_closeMeterConfig = "关闭抄表配置";
    private static final String model_str_minAmount = "每月最低用量模式";
    private static final String model_str_giveAmount = "每月赠送用量模式";
    private static final String model_str_minCost = "每月最低金额模式";
    private static final String model_str_fixedManagementFee = "每月固定管理费用模式";

    private Activity context;
    /**
     * Id of the record to edit. initDialog looks it up each time show() runs, so the dialog always
     * starts from the stored state.
     */
    private Long cycleRecordId;
    /**
     * Always the same object as this. It is kept so that the EventBus register in the constructor
     * and the unregister in the dismiss listener use the same subscriber.
     */
    private MeterCycleRecordReadParamDialogUtil self;

    public MeterCycleRecordReadParamDialogUtil(Activity context, Long cycleRecordId) {
        this.context = context;
        this.cycleRecordId = cycleRecordId;
        this.self = this;
        EventBus.getDefault().register(self);
    }

    private Dialog updateReadParamsDialog;
    /**
     * True from doSave until restDialog. While it is set, the back key, the close and cancel
     * buttons and a second save click are all ignored.
     */
    private boolean updateMeterCycleRecordParamDialogDoing = false;

    private Button saveNewReadParamsButton;
    private Button cancelButton;
    private ImageButton closeButton;

    private TextView meterTitleTextView4MeterCycleReadParamDialog;
    private TextView meterIdTextView;
    private TextView meterNameTextView;
    private TextView lastCycleTextView;
    private TextView currentValueTextView;
    private TextView currentUsageTextView;
    private MaterialAutoCompleteTextView meterConfigDropdown;
    private EditText monthCountEditText;
    private LinearLayout minUsageLinearLayout4MeterCycleReadParamDialog;
    private TextView minUsageTitleText4MeterCycleReadParamDialog;
    private EditText minUsageEditText;
    private TextView minUsageUnitText4MeterCycleReadParamDialog;
    private LinearLayout minCostLinearLayout4MeterCycleReadParamDialog;
    private TextView minCostTitleText4MeterCycleReadParamDialog;
    private EditText minCostEditText;
    private TextView configDescTextView;

    /**
     * old* hold the values loaded from the record and are only reassigned in initDialog. new* hold
     * the current edited values. The save button is enabled only when at least one new* value
     * differs from its old* partner.
     */
    private int oldMinAmountModel = 1;
    private double oldMonthMinAmount = 0.0;
    private double oldMonthMinCost = 0.0;
    private int oldDurationMonth = 0;
    private int newMinAmountModel = 1;
    private double newMonthMinAmount = 0.0;
    private double newMonthMinCost = 0.0;
    private int newDurationMonth = 0;

    /**
     * Shared by the month, min-usage and min-cost fields. Any text change, including a
     * programmatic setText, runs the full validation.
     */
    private TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkAndValidateInput();
        }
    };

    /**
     * The order matters: the content view must be set before initUIComponents looks up views, and
     * the views must exist before listeners are attached. initDialog runs after the dialog is
     * shown, so it can dismiss it at once when data is missing.
     */
    public void show() {
        updateReadParamsDialog = new Dialog(context);
        // This is the only unregister. An instance that is constructed but never shown and
        // dismissed stays subscribed.
        updateReadParamsDialog.setOnDismissListener(dialog -> EventBus.getDefault().unregister(self));

        updateReadParamsDialog.setContentView(R.layout.dialog_tip_meter_cycle_record_read_param);

        initUIComponents();

        //自适应宽高
        Window window = updateReadParamsDialog.getWindow();
        if (window != null) {
            //设置背景色透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置window属性及宽高
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            //获取宽度
            Display d = context.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            // The width is 90% of the screen width, and the scroll area gets a fixed height of 80%
            // of the screen height. For example, a 1080×2400 screen gives a width of 972 px and a
            // scroll height of 1920 px, while the window height wraps its content.
            params.width = (int) (dm.widthPixels * 0.9);
            int maxHeight = (int) (dm.heightPixels * 0.8);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //设置window -宽高属性
            window.setAttributes(params);
            //设置内容区域的高度
            ViewGroup scrollView = updateReadParamsDialog.findViewById(R.id.scrollView4MeterCycleReadParamDialog);
            if (scrollView != null) {
                scrollView.getLayoutParams().height = maxHeight;
            }
        }

        // The back key is consumed and dismisses only when no save is running. Otherwise it
        // returns false and falls to the dialog's own handling, which doSave has made
        // non-cancelable.
        updateReadParamsDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!updateMeterCycleRecordParamDialogDoing) {
                    dialog.dismiss();
                    return true;
                }
            }
            return false;
        });
        closeButton.setOnClickListener(v -> {
            if (!updateMeterCycleRecordParamDialogDoing) {
                updateReadParamsDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (!updateMeterCycleRecordParamDialogDoing) {
                updateReadParamsDialog.dismiss();
            }
        });
        saveNewReadParamsButton.setOnClickListener(saveNewReadParamsButtonClickListener);
        updateReadParamsDialog.show();

        initDialog();
    }

    private void initUIComponents() {
        // 初始化UI组件
        this.saveNewReadParamsButton = updateReadParamsDialog.findViewById(R.id.confirmButton4MeterCycleReadParamDialog);
        this.cancelButton = updateReadParamsDialog.findViewById(R.id.cancelButton4MeterCycleReadParamDialog);
        this.closeButton = updateReadParamsDialog.findViewById(R.id.closeButton4MeterCycleReadParamDialog);
        this.meterTitleTextView4MeterCycleReadParamDialog = updateReadParamsDialog.findViewById(R.id.meterTitleTextView4MeterCycleReadParamDialog);
        this.meterIdTextView = updateReadParamsDialog.findViewById(R.id.meterIdTextView4MeterCycleReadParamDialog);
        this.meterNameTextView = updateReadParamsDialog.findViewById(R.id.meterNameTextView4MeterCycleReadParamDialog);
        this.lastCycleTextView = updateReadParamsDialog.findViewById(R.id.lastCycleTextView4MeterCycleReadParamDialog);
        this.currentValueTextView = updateReadParamsDialog.findViewById(R.id.currentValueTextView4MeterCycleReadParamDialog);
        this.currentUsageTextView = updateReadParamsDialog.findViewById(R.id.currentUsageTextView4MeterCycleReadParamDialog);
        this.meterConfigDropdown = updateReadParamsDialog.findViewById(R.id.meterConfigDropdown4MeterCycleReadParamDialog);
        this.monthCountEditText = updateReadParamsDialog.findViewById(R.id.monthCountEditText4MeterCycleReadParamDialog);
        this.minUsageLinearLayout4MeterCycleReadParamDialog = updateReadParamsDialog.findViewById(R.id.minUsageLinearLayout4MeterCycleReadParamDialog);
        this.minUsageTitleText4MeterCycleReadParamDialog = updateReadParamsDialog.findViewById(R.id.minUsageTitleText4MeterCycleReadParamDialog);
        this.minUsageEditText = updateReadParamsDialog.findViewById(R.id.minUsageEditText4MeterCycleReadParamDialog);
        this.minUsageUnitText4MeterCycleReadParamDialog = updateReadParamsDialog.findViewById(R.id.minUsageUnitText4MeterCycleReadParamDialog);
        this.minCostLinearLayout4MeterCycleReadParamDialog = updateReadParamsDialog.findViewById(R.id.minCostLinearLayout4MeterCycleReadParamDialog);
        this.minCostTitleText4MeterCycleReadParamDialog = updateReadParamsDialog.findViewById(R.id.minCostTitleText4MeterCycleReadParamDialog);
        this.minCostEditText = updateReadParamsDialog.findViewById(R.id.minCostEditText4MeterCycleReadParamDialog);
        this.configDescTextView = updateReadParamsDialog.findViewById(R.id.configDescTextView4MeterCycleReadParamDialog);

        // The dropdown has no watcher. A mode change reaches validation only through
        // onConfigSelected refilling the text fields.
        this.monthCountEditText.addTextChangedListener(editTextWatcher);
        this.minUsageEditText.addTextChangedListener(editTextWatcher);
        this.minCostEditText.addTextChangedListener(editTextWatcher);
    }

    /**
     * Offers exactly two entries: the close-config label and the label of the mode loaded from the
     * record. With an old mode of 1 or any unknown code, both entries are the close-config label,
     * so the user can only switch between the loaded mode and closing it.
     */
    private void initAutoCompleteTextView() {
        if (this.meterConfigDropdown == null) {
            return;
        }

        String[] types = new String[]{model_str_closeMeterConfig, getMonthMinAmountModelDisplay(oldMinAmountModel)};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, types);

        this.meterConfigDropdown.setAdapter(adapter);
        meterConfigDropdown.setOnItemClickListener((parent, view, position, id) -> {
            String selected = (String) parent.getItemAtPosition(position);
            onConfigSelected(selected, position);
        });
    }

    /**
     * Ignores a re-selection of the current mode. Otherwise it stores the mode and refills every
     * field, and each setText fires the watcher so validation and the save-button state follow the
     * new mode.
     */
    private void onConfigSelected(String configSelected, int position) {
        int selectedModel = getMonthMinAmountModel(configSelected);
        if (selectedModel == newMinAmountModel) {
            return;
        }
        newMinAmountModel = selectedModel;
        this.updateMonthMinAmountConfigUi(true);
    }

    /**
     * Each of the three lookups (current record, its meter, previous record) must succeed. A
     * missing one shows a toast and dismisses, leaving the remaining fields unset, which is why
     * updateUIData checks the records first.
     */
    private void initDialog() {
        // 初始化对话框
        if (this.updateReadParamsDialog == null) {
            return;
        }

        // 1.数据初始化
        currentMeterCycleReadRecord = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(cycleRecordId);
        if (currentMeterCycleReadRecord == null) {
            ToastUtils.showCenter(context, "数据不存在", Toast.LENGTH_SHORT);
            updateReadParamsDialog.dismiss();
            return;
        }
        currentCycleMonth = currentMeterCycleReadRecord.getCycleMonth();

        this.currentMeter = MeterDaoManager.getInstance().queryMeterById(currentMeterCycleReadRecord.getMeterId());
        if (this.currentMeter == null) {
            ToastUtils.showCenter(context, "数据不存在", Toast.LENGTH_SHORT);
            updateReadParamsDialog.dismiss();
            return;
        }

        this.lastMeterCycleReadRecord = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(currentMeterCycleReadRecord.getPrevRecordId());
        if (this.lastMeterCycleReadRecord == null) {
            ToastUtils.showCenter(context, "数据不存在", Toast.LENGTH_SHORT);
            updateReadParamsDialog.dismiss();
            return;
        }
        lastCycleMonth = lastMeterCycleReadRecord.getCycleMonth();

        oldMinAmountModel = 1;
        oldMonthMinAmount = 0.0;
        oldMonthMinCost = 0.0;
        // A null duration on the record is treated as 0 months.
        oldDurationMonth = currentMeterCycleReadRecord.getDurationMonths() != null ? currentMeterCycleReadRecord.getDurationMonths() : 0;
        String extraConfig = currentMeterCycleReadRecord.getExtraConfig();
        // Stored extra config wins. Without it, the mode is derived from the sign of the legacy
        // monthly minimum: a positive value means mode 2 with that amount, a negative value means
        // mode 3 with its absolute value (−5.0 gives mode 3 and amount 5.0), and null or zero
        // leaves mode 1. The negative case mirrors setSaveNewReadParams, which stores the monthly
        // amount negated for the give-amount mode.
        if (StringUtils.isNotBlank(extraConfig)) {
            JSONObject extraConfigJson = JSONObject.parseObject(extraConfig);
            MeterReadConfigVo meterReadConfigVo = JSONObject.toJavaObject(extraConfigJson, MeterReadConfigVo.class);
            //赋值处理
            oldMinAmountModel = meterReadConfigVo.getMinAmountModel();
            oldMonthMinAmount = meterReadConfigVo.getMinAmount();
            oldMonthMinCost = meterReadConfigVo.getMinCost();
        } else {
            Double monthMinAmount = currentMeterCycleReadRecord.getMonthMinAmount();
            if (monthMinAmount != null && monthMinAmount > 0) {
                oldMinAmountModel = 2;
                oldMonthMinAmount = monthMinAmount;
            } else if (monthMinAmount != null && monthMinAmount < 0) {
                oldMinAmountModel = 3;
                oldMonthMinAmount = 0.0 - monthMinAmount;
            }
        }
        // new* start equal to old*, so the save button stays disabled until the user changes
        // something.
        this.newMinAmountModel = oldMinAmountModel;
        this.newMonthMinAmount = oldMonthMinAmount;
        this.newMonthMinCost = oldMonthMinCost;
        this.newDurationMonth = oldDurationMonth;

        // 2.初始化下拉框和组件
        this.initAutoCompleteTextView();

        // 3.UI初始化
        this.updateUIData();
    }

    /**
     * The current value and usage are shown only when the record has a commit time. Otherwise both
     * fields show "--".
     */
    private void updateUIData() {
        // 更新UI数据

        if (currentMeterCycleReadRecord == null || lastMeterCycleReadRecord == null) {
            return;
        }

        String meterTypeStr = MeterConstant.getMeterTypeDisplay(Integer.valueOf(currentMeter.getMeterType()));
        this.meterTitleTextView4MeterCycleReadParamDialog.setText(meterTypeStr + "信息");
        if (this.meterIdTextView != null) {
            this.meterIdTextView.setText(currentMeter.getMeterCode());
        }
        if (this.meterNameTextView != null) {
            this.meterNameTextView.setText(currentMeter.getMeterName());
        }
        if (this.lastCycleTextView != null) {
            // The period is shown as "<previous record's month> ~ <this record's month>".
            String str = this.lastCycleMonth + " ~ " + this.currentCycleMonth;
            this.lastCycleTextView.setText(str);
        }
        if (this.currentValueTextView != null) {
            if (currentMeterCycleReadRecord.getCommitTime() != null) {
                this.currentValueTextView.setText(NumberUtils.formatValue(currentMeterCycleReadRecord.getMeterValue()));
            } else {
                this.currentValueTextView.setText("--");
            }
        }
        if (this.currentUsageTextView != null) {
            if (currentMeterCycleReadRecord.getCommitTime() != null) {
                this.currentUsageTextView.setText(NumberUtils.formatValue(currentMeterCycleReadRecord.getAmount()) + MeterConstant.getMeterUnitDisplay(Integer.valueOf(currentMeter.getMeterType()).intValue()));
            } else {
                this.currentUsageTextView.setText("--");
            }
        }
        this.minUsageUnitText4MeterCycleReadParamDialog.setText(MeterConstant.getMeterUnitDisplay(Integer.valueOf(currentMeter.getMeterType()).intValue()));
        //更新抄表配置
        this.updateMonthMinAmountConfigUi(true);
    }

    /**
     * The visibility set here decides which fields checkAndValidateInput checks and reads, because
     * it tests the layouts' visibility. With fillFields true it also writes the new* values into
     * the dropdown and edit texts. Each of those setText calls fires the watcher, so validation
     * runs several times on partly refilled fields and settles after the last one.
     */
    private void updateMonthMinAmountConfigUi(boolean fillFields) {
        //更新 显示组件可见性
        String configDesc = "";
        if (MeterReadConfigVo.minamount_model_lowAmount == newMinAmountModel) {
            this.minUsageLinearLayout4MeterCycleReadParamDialog.setVisibility(View.VISIBLE);
            this.minCostLinearLayout4MeterCycleReadParamDialog.setVisibility(View.GONE);
            configDesc = "已开启最低用量模式";
        } else if (MeterReadConfigVo.minamount_model_giveAmount == newMinAmountModel) {
            this.minUsageLinearLayout4MeterCycleReadParamDialog.setVisibility(View.VISIBLE);
            this.minCostLinearLayout4MeterCycleReadParamDialog.setVisibility(View.GONE);
            this.minUsageTitleText4MeterCycleReadParamDialog.setText("每月赠送用量:");
            //更新配置描述
            String meterUnit = MeterConstant.getMeterUnitDisplay(Integer.valueOf(currentMeter.getMeterType()));
            configDesc = "已开启赠送模式";
            // 额外描述
            double startUsage = newDurationMonth * newMonthMinAmount;
            configDesc += String.format("\n每月赠送：%s%s", NumberUtils.formatValue(newMonthMinAmount), meterUnit);
            configDesc += String.format("\n当期赠送量为：%s%s", NumberUtils.formatValue(startUsage), meterUnit);
        } else if (MeterReadConfigVo.minamount_model_lowAmountWithMinCost == newMinAmountModel) {
            this.minUsageLinearLayout4MeterCycleReadParamDialog.setVisibility(View.VISIBLE);
            this.minCostLinearLayout4MeterCycleReadParamDialog.setVisibility(View.VISIBLE);
            this.minUsageTitleText4MeterCycleReadParamDialog.setText("每月赠送用量:");
            this.minCostTitleText4MeterCycleReadParamDialog.setText("每月最低费用:");
            //更新配置描述
            String meterUnit = MeterConstant.getMeterUnitDisplay(Integer.valueOf(currentMeter.getMeterType()));
            Double usage = currentMeterCycleReadRecord.getAmount();
            // Both totals scale by the month count. For example, 2 months at 5.0 usage and 30 cost
            // give a minimum usage of 10.0 and a minimum cost of 60.0, and a recorded usage of 8.0
            // is below 10.0, so the text says the minimum cost applies.
            Double totalMinUsage = newMonthMinAmount * newDurationMonth;
            Double totalMinCost = newMonthMinCost * newDurationMonth;
            configDesc = "已开启最低费用模式,低于最低用量时,将按最低金额计算";
            if (usage == null) {
                configDesc += String.format("\n当期用量：未抄表, 最低用量：%s%s", NumberUtils.formatValue(totalMinUsage), meterUnit);
                configDesc += String.format("\n最低成本：%s", NumberUtils.formatValue(totalMinCost));
            } else {
                configDesc += String.format("\n当期用量：%s%s, 最低用量：%s%s", NumberUtils.formatValue(usage), meterUnit, NumberUtils.formatValue(totalMinUsage), meterUnit);
                configDesc += String.format("\n最低成本：%s", NumberUtils.formatValue(totalMinCost));
                if (usage < totalMinUsage) {
                    configDesc += String.format("\n当前用量低于最低用量, 将按最低金额收费:%s", NumberUtils.formatValue(totalMinCost));
                } else {
                    configDesc += String.format("\n当前用量高于最低用量, 将按最实际用量计算");
                }
            }
        } else if (MeterReadConfigVo.minamount_model_fixedManagementFee == newMinAmountModel) {
            // Only the cost field is shown in this mode, so validation reads no usage and saves a
            // monthly amount of 0.0.
            this.minUsageLinearLayout4MeterCycleReadParamDialog.setVisibility(View.GONE);
            this.minCostTitleText4MeterCycleReadParamDialog.setText("每月管理费用:");
            this.minCostLinearLayout4MeterCycleReadParamDialog.setVisibility(View.VISIBLE);
            //更新配置描述
            configDesc = "已开启固定管理费用模式";
            //额外描述
            Double totalFixedManagementFee = newMonthMinCost * newDurationMonth;
            configDesc += String.format("\n固定管理费用：%s", NumberUtils.formatValue(totalFixedManagementFee));
            configDesc += String.format("\n当期计费规则:用量费用 + 固定管理费用：%s", NumberUtils.formatValue(totalFixedManagementFee));
        } else {
            this.minUsageLinearLayout4MeterCycleReadParamDialog.setVisibility(View.GONE);
            this.minCostLinearLayout4MeterCycleReadParamDialog.setVisibility(View.GONE);
            // 显示配置描述
            configDesc = "未开启抄表配置\n按实际用量计费";
        }

        // 更新显示值
        if (fillFields) {
            // The dropdown is refilled from the code through the display mapping, so an unknown
            // code shows the close-config label.
            this.meterConfigDropdown.setText(getMonthMinAmountModelDisplay(newMinAmountModel));
            this.monthCountEditText.setText(String.valueOf(newDurationMonth));
            this.minUsageEditText.setText(NumberUtils.formatValue(newMonthMinAmount));
            this.minCostEditText.setText(NumberUtils.formatValue(newMonthMinCost));
        }

        // 配置描述
        this.configDescTextView.setText(configDesc);
    }

    // 校验输入框
    private void checkAndValidateInput() {
        // Checks proceed field by field and stop at the first failure. Each failure sets an error
        // on that field and disables saving, so at most one field error changes per run.
        String monthCountStr = this.monthCountEditText.getText().toString();
        if (StringUtils.isBlank(monthCountStr)) {
            this.monthCountEditText.setError("请输入抄表月数");
            saveNewReadParamsButton.setEnabled(false);
            return;
        }
        try {
            int monthCount = Integer.parseInt(monthCountStr);
            if (monthCount <= 0) {
                this.monthCountEditText.setError("请输入大于0的抄表月数");
                saveNewReadParamsButton.setEnabled(false);
                return;
            }
        } catch (NumberFormatException e) {
            this.monthCountEditText.setError("请输入大于0的抄表月数");
            saveNewReadParamsButton.setEnabled(false);
            return;
        }
        this.monthCountEditText.setError(null);

        // These stay null when a layout is hidden, and the hidden value is then taken as 0.0
        // below.
        String minUsageStr = null;
        String minCostStr = null;
        if (minUsageLinearLayout4MeterCycleReadParamDialog.getVisibility() == View.VISIBLE) {
            minUsageStr = this.minUsageEditText.getText().toString();
            if (StringUtils.isBlank(minUsageStr)) {
                this.minUsageEditText.setError("请输入最低用量");
                saveNewReadParamsButton.setEnabled(false);
                return;
            }
            try {
                double minUsage = Double.parseDouble(minUsageStr);
                if (minUsage <= 0) {
                    this.minUsageEditText.setError("请输入大于0的最低用量");
                    saveNewReadParamsButton.setEnabled(false);
                    return;
                }
            } catch (NumberFormatException e) {
                this.minUsageEditText.setError("最低用量只能输入数字");
                saveNewReadParamsButton.setEnabled(false);
                return;
            }
            this.minUsageEditText.setError(null);
        }

        if (minCostLinearLayout4MeterCycleReadParamDialog.getVisibility() == View.VISIBLE) {
            // The label in the error texts depends on whether the dropdown text maps to code 5
            // (the fixed management fee label).
            String str_pre = 5 == this.getMonthMinAmountModel(this.meterConfigDropdown.getText().toString())
                    ? "管理费用" : "最低费用";
            minCostStr = this.minCostEditText.getText().toString();
            if (StringUtils.isBlank(minCostStr)) {
                this.minCostEditText.setError(String.format("请输入%s", str_pre));
                saveNewReadParamsButton.setEnabled(false);
                return;
            }
            try {
                double minCost = Double.parseDouble(minCostStr);
                if (minCost <= 0) {
                    this.minCostEditText.setError(String.format("请输入大于0的%s", str_pre));
                    saveNewReadParamsButton.setEnabled(false);
                    return;
                }
            } catch (NumberFormatException e) {
                this.minCostEditText.setError(String.format("%s只能输入数字", str_pre));
                saveNewReadParamsButton.setEnabled(false);
                return;
            }
            this.minCostEditText.setError(null);
        }

        // The mode is re-read from the dropdown text, not from newMinAmountModel.
        int newSelectedModel = getMonthMinAmountModel(meterConfigDropdown.getText().toString());
        double newSelectedMinUsage = minUsageStr == null ? 0.0 : Double.parseDouble(minUsageStr);
        double newSelectedMinCost = minCostStr == null ? 0.0 : Double.parseDouble(minCostStr);
        int newSelectedDurationMonth = Integer.parseInt(monthCountStr);

        // When nothing differs from the current new* values it returns early. This also stops the
        // loop back through updateMonthMinAmountConfigUi, which with false does not touch the
        // fields.
        if (newSelectedModel == newMinAmountModel && newSelectedMinUsage == newMonthMinAmount && newSelectedMinCost == newMonthMinCost && newSelectedDurationMonth == newDurationMonth) {
            // 无变化, 无需更新
            return;
        }

        newMinAmountModel = newSelectedModel;
        newMonthMinAmount = newSelectedMinUsage;
        newMonthMinCost = newSelectedMinCost;
        newDurationMonth = newSelectedDurationMonth;
        this.updateMonthMinAmountConfigUi(false);

        // Saving is enabled only when the edit differs from the loaded values. For example, with
        // an old duration of 1, typing 3 enables Save, and typing 1 again disables it.
        if (newSelectedModel == oldMinAmountModel && newSelectedMinUsage == oldMonthMinAmount && newSelectedMinCost == oldMonthMinCost && newSelectedDurationMonth == oldDurationMonth) {
            saveNewReadParamsButton.setEnabled(false);
            return;
        }
        saveNewReadParamsButton.setEnabled(true);
    }

    private View.OnClickListener saveNewReadParamsButtonClickListener = v -> {
        // Extra clicks made while a save is running are ignored.
        if (updateMeterCycleRecordParamDialogDoing) {
            return;
        }

        //弹窗确认保存
        String confirmText = "是否确认保存抄表配置？你当前配置已更新为:\n" + this.configDescTextView.getText();
        this.confirmDialogUtil = new ConfirmDialogUtil(this.context, confirmText, (confirmDialog, which) -> {
            // When the record already has a commit time, the first call returns false without
            // changing anything and the second call recalculates the committed amount. An
            // uncommitted record is saved by the first call alone.
            // From here the save button stays disabled and the dialog cannot be cancelled until
            // the save finishes, or restDialog brings them back.
            doSave();
            if (!setSaveNewReadParams(true)) { //已提交抄表时, 重新计算用量并提交
                setSaveNewReadParams(false);
            } else {
                // An uncommitted record is saved synchronously by the DAO, so the dialog closes
                // here without waiting for a sync event.
                setConfirmResult(true);
            }
            this.confirmDialogUtil.setConfirmResult(true);
        });
        this.confirmDialogUtil.show();
    };

    // 设置抄表参数
    private MeterCycleReadRecord currentMeterCycleReadRecord;
    private Meter currentMeter;
    private String currentCycleMonth;
    private MeterCycleReadRecord lastMeterCycleReadRecord;
    private String lastCycleMonth;

    /**
     * Returns false with no changes only when isCheckCommit is true and the record is committed.
     * Otherwise it applies the new values and returns true.
     */
    private boolean setSaveNewReadParams(boolean isCheckCommit) {
        if (isCheckCommit && currentMeterCycleReadRecord.getCommitTime() != null) {
            // 已提交抄表, 不允许更新
            return false;
        }

        // 1.更新配置
        String extraConfig = currentMeterCycleReadRecord.getExtraConfig();
        JSONObject extraConfigJson;
        // Existing keys in the extra config are kept and only the three mode keys are overwritten.
        // Unparseable JSON is replaced by a fresh object.
        if (StringUtils.isNotBlank(extraConfig)) {
            try {
                extraConfigJson = JSONObject.parseObject(extraConfig);
            } catch (Exception e) {
                extraConfigJson = new JSONObject();
            }

        } else {
            extraConfigJson = new JSONObject();
        }
        extraConfigJson.put("minAmountModel", newMinAmountModel);
        extraConfigJson.put("minAmount", newMonthMinAmount);
        extraConfigJson.put("minCost", newMonthMinCost);
        currentMeterCycleReadRecord.setExtraConfig(extraConfigJson.toJSONString());
        currentMeterCycleReadRecord.setDurationMonths(newDurationMonth);
        // In give-amount mode both minimums are stored negated. For example, monthly 5.0 over 3
        // months stores −5.0 and −15.0, while any other mode stores 5.0 and 15.0. initDialog's
        // legacy path reads this sign back.
        if (MeterReadConfigVo.minamount_model_giveAmount == newMinAmountModel) {
            currentMeterCycleReadRecord.setMonthMinAmount(0.0 - newMonthMinAmount);
            currentMeterCycleReadRecord.setMinAmount(NumberUtils.roundDouble(0.0 - (newMonthMinAmount * newDurationMonth)));
        } else {
            currentMeterCycleReadRecord.setMonthMinAmount(newMonthMinAmount);
            currentMeterCycleReadRecord.setMinAmount(NumberUtils.roundDouble(newMonthMinAmount * newDurationMonth));
        }

        // 2.是否提交过抄表
        MeterReadSaveLogger.logSave("MeterCycleRecordReadParamDialogUtil", currentMeterCycleReadRecord, currentMeterCycleReadRecord.getCommitTime() == null);
        // The log call and the branch both use the commit time: unsaved readings go straight to
        // the DAO, and committed ones are recalculated and committed again.
        if (currentMeterCycleReadRecord.getCommitTime() == null) {
            MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(currentMeterCycleReadRecord);
        } else {

            // 提交过
            Double realAmount = currentMeterCycleReadRecord.getRealAmount();
            if (realAmount != null) {
                realAmount = NumberUtils.roundDouble(realAmount);
            }
            Double realAmountAfterLoss = MeterLossUtil.afterLoss(realAmount, currentMeterCycleReadRecord.getMeterLoss());
            if (MeterReadConfigVo.minamount_model_giveAmount == newMinAmountModel) {
                //赠送模式
                if (realAmountAfterLoss != null) {
                    // The free quantity is subtracted and clamped at zero. For example, a real
                    // amount of 12.0 with 5.0 × 3 = 15.0 free gives −3.0, which becomes 0.0.
                    double newAmount = realAmountAfterLoss - (newMonthMinAmount * newDurationMonth);
                    newAmount = newAmount < 0 ? 0.0 : newAmount;
                    currentMeterCycleReadRecord.setAmount(NumberUtils.roundDouble(newAmount));
                    currentMeterCycleReadRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_min);
                }
            } else if (MeterReadConfigVo.minamount_model_lowAmount == newMinAmountModel) {
                //最低用量模式
                if (realAmountAfterLoss != null && realAmountAfterLoss < currentMeterCycleReadRecord.getMinAmount()) {
                    currentMeterCycleReadRecord.setAmount(NumberUtils.roundDouble(currentMeterCycleReadRecord.getMinAmount()));
                    currentMeterCycleReadRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_min);//按最低用量收费
                } else if (realAmountAfterLoss != null) {
                    currentMeterCycleReadRecord.setAmount(realAmountAfterLoss);
                    currentMeterCycleReadRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);//按实际用量收费
                }
            } else if (MeterReadConfigVo.minamount_model_lowAmountWithMinCost == newMinAmountModel) {
                //费用模式
                if (realAmountAfterLoss != null) {
                    currentMeterCycleReadRecord.setAmount(NumberUtils.roundDouble(realAmountAfterLoss));
                    currentMeterCycleReadRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);//按实际用量收费
                }
            } else if (MeterReadConfigVo.minamount_model_disable == newMinAmountModel) {
                // 关闭抄表配置
                if (realAmountAfterLoss != null) {
                    currentMeterCycleReadRecord.setAmount(realAmountAfterLoss);
                    currentMeterCycleReadRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);//按实际用量收费
                }
            }

            // 保存
            MyAppData.getInstance().commitMeterCycleData(currentMeterCycleReadRecord);
            doSave();
        }

        return true;
    }


    private ConfirmDialogUtil confirmDialogUtil = null;


    /**
     * true dismisses, which also unregisters from EventBus through the dismiss listener. false
     * unlocks the dialog so the user can edit and retry.
     */
    public void setConfirmResult(boolean result) {
        if (result) {
            this.updateReadParamsDialog.dismiss();
        } else {
            this.restDialog();
        }
    }

    /**
     * Locks the dialog for a save: it cannot be cancelled, the close, cancel and back paths are
     * blocked by the flag, and the save button is disabled. restDialog is its exact reverse.
     */
    private void doSave() {
        //正在保存
        updateReadParamsDialog.setCancelable(false);
        updateMeterCycleRecordParamDialogDoing = true;
        saveNewReadParamsButton.setEnabled(false);
        saveNewReadParamsButton.setText("正在保存...");
    }

    private void restDialog() {
        //取消保存
        updateReadParamsDialog.setCancelable(true);
        updateMeterCycleRecordParamDialogDoing = false;
        saveNewReadParamsButton.setEnabled(true);
        saveNewReadParamsButton.setText("保存");
    }

    /**
     * Runs on the main thread and reacts only to events with trigger type 31. Success closes the
     * dialog; failure shows a toast and unlocks it for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent event) {
        // 数据同步完成事件
        if (event.getTriggerType().intValue() == 31) {
            if (event.isSuccess()) {
                ToastUtils.showCenter(context, "保存成功", Toast.LENGTH_SHORT);
                setConfirmResult(true);
            } else {
                ToastUtils.showCenter(context, "保存失败", Toast.LENGTH_SHORT);
                restDialog();
            }
        }
    }

    /**
     * Any text that is not one of the four mode labels, including the close-config label and empty
     * text, maps to 1.
     */
    private int getMonthMinAmountModel(String configStr) {
        int model = 1;
        if (model_str_minAmount.equals(configStr)) {
            model = 2;
        } else if (model_str_giveAmount.equals(configStr)) {
            model = 3;
        } else if (model_str_minCost.equals(configStr)) {
            model = 4;
        } else if (model_str_fixedManagementFee.equals(configStr)) {
            model = 5;
        }
        return model;
    }

    /**
     * The reverse of getMonthMinAmountModel. Codes 2 to 5 round-trip; for example, 3 gives the
     * give-amount label and back to 3, and any other code gives the close-config label.
     */
    private String getMonthMinAmountModelDisplay(int configModel) {
        String configStr = model_str_closeMeterConfig;
        if (2 == configModel) {
            configStr = model_str_minAmount;
        } else if (3 == configModel) {
            configStr = model_str_giveAmount;
        } else if (4 == configModel) {
            configStr = model_str_minCost;
        } else if (5 == configModel) {
            configStr = model_str_fixedManagementFee;
        }
        return configStr;
    }
}
