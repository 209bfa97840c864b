/*
 * Form screen that creates or edits one additional fee item. onCreate checks the session, reads
 * the fee id and optional JSON from the Intent, builds the views, subscribes to the view model,
 * and then fills the form when JSON was passed; an id of 0 means add mode and any other id means
 * edit mode. Spinner and radio listeners keep the chosen codes in the selected fields that doSave
 * reads. Saving runs a permission check, validateForm and a confirmation dialog, then doSave; the
 * view model's result string either closes the screen or shows a failure toast.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

/**
 * 附加费用 新增/编辑 页
 * <p>
 * 通过 Intent 接收参数：
 * - enterpriseId: 当前企业ID
 * - feeItemId: 附加费用ID（0或不传=新增，非0=编辑）
 * - feeItemJson: 已有数据的 JSON 字符串（编辑时传入）
 */
public class AdditionalFeeEditActivity extends AppCompatActivity {

    /**
     * Taken from the session and then possibly replaced by the Intent extra; it is sent with every
     * save.
     */
    private Long enterpriseId;
    private Long feeItemId; // 0=新增, 非0=编辑

    private ImageButton backButton;
    private TextView titleTextView;
    private TextView saveTextView;

    private EditText nameEditText;
    private EditText descEditText;
    private SwitchCompat statusSwitch;
    private Spinner chargeTypeSpinner;
    private EditText priceEditText;
    private RadioGroup discountTypeRadioGroup;
    private EditText discountValueEditText;

    private RadioButton scopeTypeGlobalRadio;  // 全局用户
    private RadioButton scopeTypeSpecifiedRadio; // 指定户
    private RadioGroup scopeTypeRadioGroup;      // 适用范围 radioGroup

    private AdditionalFeeEditViewModel viewModel;

    // 选中的数值方便保存时用
    private int selectedChargeType = 2; // 默认"每月固定"
    /**
     * Codes sent on save: discount 0 is original price, 1 a rate, 2 a reduction and 3 an increase;
     * scope 0 is all users and 1 is specified users.
     */
    private int selectedDiscountType = 0; // 默认"原价"
    private int selectedScopeType = 0;    // 默认"全局用户"

    // 从列表传来的已有数据（编辑模式时使用）
    private JSONObject existingFeeItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_fee_edit);

        // Without an enterprise in the session, the screen sends the user to login and returns
        // before any view is set up, so nothing below runs in that case.
        enterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (null == enterpriseId) {
            ActivityUtils.redirectToLogin(this);
            return;
        }

        // The session enterprise is only the default; an enterpriseId extra overrides it.
        enterpriseId = getIntent().getLongExtra("enterpriseId", enterpriseId);
        // A missing extra yields 0, which selects add mode; getLongExtra returns a primitive, so
        // feeItemId is never null.
        feeItemId = getIntent().getLongExtra("feeItemId", 0);
        String feeItemJson = getIntent().getStringExtra("feeItemJson");
        // Null or empty JSON leaves existingFeeItem null, so the form starts blank and no
        // dataVersion is sent.
        if (null != feeItemJson && !feeItemJson.isEmpty()) {
            existingFeeItem = JSONObject.parseObject(feeItemJson);
        }

        viewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(AdditionalFeeEditViewModel.class);

        // Views must exist before populateForm writes to them, and the radio listeners attached in
        // initViews must be in place first, so that its check calls also update the selected codes
        // and the discount field's visibility.
        initViews();
        registerObserver();

        // 编辑模式：填充已有数据
        if (null != existingFeeItem) {
            populateForm(existingFeeItem);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.backFromAddFeeEditButton);
        backButton.setOnClickListener(v -> AdditionalFeeEditActivity.this.finish());

        titleTextView = findViewById(R.id.addFeeEditTitleTextView);
        titleTextView.setText(feeItemId != 0 ? "编辑附加费用" : "新增附加费用");

        saveTextView = findViewById(R.id.addFeeSaveTextView);
        saveTextView.setOnClickListener(v -> {
            // 配置类功能权限校验
            if (!PermissionGuard.require(AdditionalFeeEditActivity.this, EntryPoint.F8)) {
                return;
            }
            if (!validateForm()) {
                return;
            }
            // 指定户新建时提示二阶段操作
            String msg;
            // Only a new fee with specified-user scope gets the longer warning that its user list
            // starts empty; edits keep the plain prompt.
            if (feeItemId == 0 && selectedScopeType == 1) {
                msg = "该附加费仅适用于「指定户」，当前名单为空。保存后请到列表页点击「指定户管理」添加适用户。确定保存吗？";
            } else {
                msg = "确定要保存该附加费用项吗？";
            }
            // doSave runs only from the positive button; cancel just dismisses the dialog.
            DialogUtil.showAlert(AdditionalFeeEditActivity.this, "确认保存",
                msg,
                "确定", (dialog, which) -> doSave(), "取消", null);
        });

        nameEditText = findViewById(R.id.addFeeNameEditText);
        descEditText = findViewById(R.id.addFeeDescEditText);
        statusSwitch = findViewById(R.id.addFeeStatusSwitch);

        // 计费类型 Spinner
        chargeTypeSpinner = findViewById(R.id.addFeeChargeTypeSpinner);
        // Order matters: position i maps to chargeType i+1, so inserting or reordering labels
        // changes the codes sent on save.
        String[] chargeTypes = {"每次固定", "每月固定", "按面积每次", "按面积每月"};
        ArrayAdapter<String> chargeTypeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, chargeTypes);
        chargeTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chargeTypeSpinner.setAdapter(chargeTypeAdapter);
        chargeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, picking the second label, at position 1, gives chargeType 2.
                selectedChargeType = position + 1; // chargeType 从1开始
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        priceEditText = findViewById(R.id.addFeePriceEditText);
        discountTypeRadioGroup = findViewById(R.id.addFeeDiscountTypeRadioGroup);
        discountValueEditText = findViewById(R.id.addFeeDiscountValueEditText);

        // 折扣类型选择监听
        discountTypeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Original price hides the value field because doSave sends 0 for it; the other three
            // types show the field with a hint that matches the range validateForm enforces.
            if (checkedId == R.id.discountTypeOriginalRadio) {
                selectedDiscountType = 0;
                discountValueEditText.setVisibility(View.GONE);
            } else if (checkedId == R.id.discountTypePercentRadio) {
                selectedDiscountType = 1;
                discountValueEditText.setVisibility(View.VISIBLE);
                discountValueEditText.setHint("折扣率（如0.85=8.5折）");
            } else if (checkedId == R.id.discountTypeReduceRadio) {
                selectedDiscountType = 2;
                discountValueEditText.setVisibility(View.VISIBLE);
                discountValueEditText.setHint("降低金额（元）");
            } else if (checkedId == R.id.discountTypeIncreaseRadio) {
                selectedDiscountType = 3;
                discountValueEditText.setVisibility(View.VISIBLE);
                discountValueEditText.setHint("增加金额（元）");
            }
        });

        // 适用范围选择（全局/指定）— 新增时可选，编辑时禁用切换
        scopeTypeRadioGroup = findViewById(R.id.addFeeScopeTypeRadioGroup);
        scopeTypeGlobalRadio = findViewById(R.id.scopeTypeGlobalRadio);
        scopeTypeSpecifiedRadio = findViewById(R.id.scopeTypeSpecifiedRadio);
        // Any checked id other than the specified-user radio, including no selection, counts as
        // scope 0.
        scopeTypeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.scopeTypeSpecifiedRadio) {
                selectedScopeType = 1;
            } else {
                selectedScopeType = 0;
            }
        });
        // 编辑模式下禁用切换（不可更改适用范围）
        if (feeItemId != 0) {
            scopeTypeGlobalRadio.setEnabled(false);
            scopeTypeSpecifiedRadio.setEnabled(false);
        }
    }

    /**
     * Copies a stored fee into the widgets and selected codes. A missing or null key leaves its
     * widget in its initial state, except status, which turns the switch off, and scope, which
     * becomes 0.
     */
    private void populateForm(JSONObject fee) {
        nameEditText.setText(fee.getString("name"));
        descEditText.setText(fee.getString("description"));

        Integer status = fee.getInteger("status");
        // Only status 1 turns the switch on; 0, null or any other value leaves it off.
        statusSwitch.setChecked(status != null && status == 1);

        Integer chargeType = fee.getInteger("chargeType");
        // Values outside 1..4 are ignored, keeping the spinner position and selectedChargeType as
        // they were.
        if (chargeType != null && chargeType >= 1 && chargeType <= 4) {
            chargeTypeSpinner.setSelection(chargeType - 1);
            selectedChargeType = chargeType;
        }

        // 适用范围（编辑时回填，但 radio 已禁用）
        Integer scopeType = fee.getInteger("scopeType");
        selectedScopeType = scopeType != null ? scopeType : 0;
        if (selectedScopeType == 1) {
            scopeTypeRadioGroup.check(R.id.scopeTypeSpecifiedRadio);
        } else {
            scopeTypeRadioGroup.check(R.id.scopeTypeGlobalRadio);
        }

        Double price = fee.getDouble("price");
        if (price != null) {
            // The price is shown unrounded, so saving it unchanged keeps a price such as 0.125.
            priceEditText.setText(NumberUtils.formatValueAutoPoint(price));
        }

        Integer discountType = fee.getInteger("discountType");
        if (discountType != null) {
            // check fires the discount listener, which sets the value field's visibility and hint
            // for that type.
            if (discountType == 0) {
                discountTypeRadioGroup.check(R.id.discountTypeOriginalRadio);
            } else if (discountType == 1) {
                discountTypeRadioGroup.check(R.id.discountTypePercentRadio);
            } else if (discountType == 2) {
                discountTypeRadioGroup.check(R.id.discountTypeReduceRadio);
            } else if (discountType == 3) {
                discountTypeRadioGroup.check(R.id.discountTypeIncreaseRadio);
            }
            selectedDiscountType = discountType;

            Double discountValue = fee.getDouble("discountValue");
            // The value is shown only for a non-zero type, using String.valueOf, so 0.85 shows as
            // 0.85 and 10 as 10.0.
            if (discountValue != null && discountType != 0) {
                discountValueEditText.setText(String.valueOf(discountValue));
            }
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first problem, marking that field and
     * focusing it. Errors from an earlier attempt are cleared first, so fields that were fixed
     * stop showing them.
     */
    private boolean validateForm() {
        nameEditText.setError(null);
        priceEditText.setError(null);
        discountValueEditText.setError(null);

        if (nameEditText.getText().toString().trim().isEmpty()) {
            nameEditText.setError("请输入费用名称");
            nameEditText.requestFocus();
            return false;
        }

        String priceStr = priceEditText.getText().toString().trim();
        if (priceStr.isEmpty()) {
            priceEditText.setError("请输入价格");
            priceEditText.requestFocus();
            return false;
        }

        // Only whether the text parses is checked, so negative prices and forms such as 1e2, read
        // as 100, pass.
        try {
            Double.parseDouble(priceStr);
        } catch (NumberFormatException e) {
            priceEditText.setError("价格格式不正确");
            priceEditText.requestFocus();
            return false;
        }

        // 折扣值校验（折扣类型=0时不需要填）
        if (selectedDiscountType != 0) {
            String discountValueStr = discountValueEditText.getText().toString().trim();
            if (discountValueStr.isEmpty()) {
                discountValueEditText.setError("请输入折扣值");
                discountValueEditText.requestFocus();
                return false;
            }
            // Checked per type below: a rate must lie in 0..1 inclusive, so 0.85 passes and 1.2
            // fails, while reduce and increase amounts only need to be at least 0.
            double discountValue;
            try {
                discountValue = Double.parseDouble(discountValueStr);
            } catch (NumberFormatException e) {
                discountValueEditText.setError("折扣值格式不正确");
                discountValueEditText.requestFocus();
                return false;
            }
            // 按折扣类型校验范围
            if (selectedDiscountType == 1) {
                // 折扣率：0~1
                if (discountValue < 0 || discountValue > 1) {
                    discountValueEditText.setError("折扣率需在 0~1 之间（如0.85=8.5折）");
                    discountValueEditText.requestFocus();
                    return false;
                }
            } else if (selectedDiscountType == 2) {
                // 降低金额：>=0
                if (discountValue < 0) {
                    discountValueEditText.setError("降低金额不能为负数");
                    discountValueEditText.requestFocus();
                    return false;
                }
            } else if (selectedDiscountType == 3) {
                // 增加金额：>=0
                if (discountValue < 0) {
                    discountValueEditText.setError("增加金额不能为负数");
                    discountValueEditText.requestFocus();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Called from the confirm dialog after validateForm passed, so the parses below are expected
     * to succeed.
     */
    private void doSave() {
        String name = nameEditText.getText().toString().trim();
        double price = Double.parseDouble(priceEditText.getText().toString().trim());

        // Stays 0 for original price, so any text left in the hidden field is not sent.
        double discountValue = 0;
        if (selectedDiscountType != 0) {
            discountValue = Double.parseDouble(discountValueEditText.getText().toString().trim());
        }

        JSONObject params = new JSONObject();
        params.put("name", name);
        params.put("description", descEditText.getText().toString().trim());
        // The switch maps to status 1 when on and 0 when off, the same codes populateForm reads
        // back.
        params.put("status", statusSwitch.isChecked() ? 1 : 0);
        params.put("chargeType", selectedChargeType);
        params.put("scopeType", selectedScopeType);
        params.put("price", price);
        params.put("discountType", selectedDiscountType);
        params.put("discountValue", discountValue);
        params.put("enterpriseId", enterpriseId);

        // 编辑标记
        if (feeItemId != 0) {
            params.put("id", feeItemId);
            // 传回 dataVersion（来自已加载的 existingFeeItem）
            if (existingFeeItem != null) {
                Integer dataVersion = existingFeeItem.getInteger("dataVersion");
                if (dataVersion != null) {
                    params.put("dataVersion", dataVersion);
                }
            }
        }

        // The outcome arrives later through saveResultState and is handled in registerObserver.
        viewModel.save(params);
    }

    private void registerObserver() {
        // Result strings are null, success or failed: followed by a message; for failed:网络错误, the
        // text after the first colon, 网络错误, is what gets shown.
        viewModel.getSaveResultState().observe(this, result -> {
            if (result == null) return;
            if ("success".equals(result)) {
                ToastUtils.showCenter(AdditionalFeeEditActivity.this, "保存成功", Toast.LENGTH_SHORT);
                // Only success closes the screen; a failure keeps the form open so the user can
                // retry.
                finish();
            } else if (result.startsWith("failed:")) {
                String errorMsg = result.substring(result.indexOf(":") + 1);
                ToastUtils.showCenter(AdditionalFeeEditActivity.this, "保存失败: " + errorMsg, Toast.LENGTH_SHORT);
            }
            // Resetting to null after each handled value keeps it from being acted on again when
            // the observer is re-attached, which is why null is ignored above.
            viewModel.clearSaveResult();
        });
    }
}
