/*
 * Lets a user pick one of seven monthly billing models for a meter type, enter the amount or cost
 * that model needs, preview a description of it and save it. The ViewModel pushes the stored
 * configuration through meterReadConfigVoObserver, which checks the matching radio button, fills
 * and shows the needed fields and renders the description. Radio changes and edits in the two
 * number fields re-render that description from the live inputs via updateModelUi. Saving reads
 * the checked button as a model number from 1 to 7, validates and converts the inputs, asks for
 * confirmation and calls updateMeterType, whose outcome arrives through updateEventObserver. The
 * enterprise id must resolve in onCreate; otherwise the screen sends the user to login and binds
 * nothing.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.service.event.EnterpriseMeterTypeUpdateEvent;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class MeterReadConfigActivity extends AppCompatActivity {
    private static final String TAG = "tw_MeterReadConfigActivity";

    private MeterReadConfigViewModel readConfigViewModel;
    /**
     * Set in onCreate from the application's current enterprise and passed unchanged to both
     * setData and updateMeterType.
     */
    private Long enterpriseId;
    /**
     * Read from the launching intent's "meterType" extra. It selects the screen title and the unit
     * text shown next to amounts and in the description.
     */
    private Integer meterType;
    /**
     * Shared by both number fields, so any edit to either one rebuilds the description preview.
     * The model used is the one last rendered, which is kept in lastMonMinAmountModel.
     */
    private TextWatcher editTextNumberWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Goes through the no-argument overload because the watcher does not know which radio
            // button is checked.
            updateModelUi();
        }
    };

    private ImageButton back4MeterReadConfigButton;
    private TextView appSetting4MeterReadConfigTextView;
    /**
     * The seven radio buttons map, in order, to model numbers 1 to 7 in both the check listener
     * and the save handler.
     */
    private RadioButton minAmountRadioButton1;
    private RadioButton minAmountRadioButton2;
    private RadioButton minAmountRadioButton3;
    /**
     * Holds a usage amount in the meter's unit; it is shown for models 2, 3, 4 and 7.
     */
    private EditText minAmountEditTextNumber;
    private TextView minAmountEditTextTitleView;
    private TextView minAmountEditTextUnitView;
    private RadioButton minAmountRadioButton4;
    private RadioButton minAmountRadioButton5;
    private RadioButton minAmountRadioButton6;
    private RadioButton minAmountRadioButton7;
    /**
     * Holds a money value: the minimum cost for model 4, a management fee for models 5 and 7, and
     * the per-unit average price for model 6.
     */
    private EditText minCostEditTextNumber;
    private TextView minCostEditTextTitleView;
    private TextView minCostEditTextUnitView;

    private TextView modelDescTextView;

    private Button saveMeterReadConfigButton;
    private Button cancelMeterReadConfigButton;

    /**
     * Shows exactly the input rows the newly checked model needs and relabels them, then
     * re-renders the description with that model number. Acting only on the change to checked
     * means an unchecking event, if one arrives, changes nothing.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //from off to on
            if (isChecked) {
                // Starts at 1, so a checked button whose id matches none of the branches below is
                // treated as the first, no-special-billing model.
                int monMinAmountModel = 1;
                int buttonId = buttonView.getId();
                if (buttonId == R.id.minAmountRadioButton1) {
                    // Model 1 needs no input, so both the amount row and the cost row are hidden.
                    minAmountEditTextNumber.setVisibility(View.GONE);
                    minAmountEditTextTitleView.setVisibility(View.GONE);
                    minAmountEditTextUnitView.setVisibility(View.GONE);
                    minCostEditTextUnitView.setVisibility(View.GONE);
                    minCostEditTextNumber.setVisibility(View.GONE);
                    minCostEditTextTitleView.setVisibility(View.GONE);
                    monMinAmountModel = 1;
                } else if (buttonId == R.id.minAmountRadioButton2) {
                    //1、change ui component
                    minAmountEditTextTitleView.setText("每月最低用量");
                    // The title is set before the row is shown, so the row appears with the
                    // correct label.
                    minAmountEditTextNumber.setVisibility(View.VISIBLE);
                    minAmountEditTextTitleView.setVisibility(View.VISIBLE);
                    minAmountEditTextUnitView.setVisibility(View.VISIBLE);
                    minCostEditTextUnitView.setVisibility(View.GONE);
                    minCostEditTextNumber.setVisibility(View.GONE);
                    minCostEditTextTitleView.setVisibility(View.GONE);
                    // Models 2 and 3 show only the amount row; they differ just in its title,
                    // monthly minimum versus monthly gift amount.
                    monMinAmountModel = 2;
                } else if (buttonId == R.id.minAmountRadioButton3) {
                    //2. change ui component
                    minAmountEditTextTitleView.setText("每月赠送用量");
                    minAmountEditTextNumber.setVisibility(View.VISIBLE);
                    minAmountEditTextTitleView.setVisibility(View.VISIBLE);
                    minAmountEditTextUnitView.setVisibility(View.VISIBLE);
                    minCostEditTextUnitView.setVisibility(View.GONE);
                    minCostEditTextNumber.setVisibility(View.GONE);
                    minCostEditTextTitleView.setVisibility(View.GONE);
                    monMinAmountModel = 3;
                } else if (buttonId == R.id.minAmountRadioButton4) {
                    //3. change ui component
                    minAmountEditTextTitleView.setText("每月最低用量");
                    minAmountEditTextNumber.setVisibility(View.VISIBLE);
                    minAmountEditTextTitleView.setVisibility(View.VISIBLE);
                    minAmountEditTextUnitView.setVisibility(View.VISIBLE);
                    // Model 4 needs both rows: a minimum usage in meter units and a minimum cost
                    // in yuan.
                    minCostEditTextTitleView.setText("每月最低费用");
                    minCostEditTextUnitView.setText("元");
                    minCostEditTextUnitView.setVisibility(View.VISIBLE);
                    minCostEditTextNumber.setVisibility(View.VISIBLE);
                    minCostEditTextTitleView.setVisibility(View.VISIBLE);
                    monMinAmountModel = 4;

                } else if (buttonId == R.id.minAmountRadioButton5) {
                    //4. change ui component
                    minAmountEditTextTitleView.setText("每月固定管理费");
                    // Model 5 sets the amount title but hides that row, so only the fee row in
                    // yuan is visible.
                    minAmountEditTextNumber.setVisibility(View.GONE);
                    minAmountEditTextTitleView.setVisibility(View.GONE);
                    minAmountEditTextUnitView.setVisibility(View.GONE);
                    minCostEditTextTitleView.setText("每月管理费");
                    minCostEditTextUnitView.setText("元");
                    minCostEditTextUnitView.setVisibility(View.VISIBLE);
                    minCostEditTextNumber.setVisibility(View.VISIBLE);
                    minCostEditTextTitleView.setVisibility(View.VISIBLE);
                    monMinAmountModel = 5;

                } else if (buttonId == R.id.minAmountRadioButton6) {
                    //5. change ui component
                    minAmountEditTextNumber.setVisibility(View.GONE);
                    minAmountEditTextTitleView.setVisibility(View.GONE);
                    minAmountEditTextUnitView.setVisibility(View.GONE);
                    minCostEditTextTitleView.setText("均摊价格");
                    // The average-price unit is money per meter unit, built from the meter type so
                    // it reads "元/" followed by the unit display for the current meterType.
                    minCostEditTextUnitView.setText("元/" + MeterConstant.getMeterUnitDisplay(meterType));
                    minCostEditTextUnitView.setVisibility(View.VISIBLE);
                    minCostEditTextNumber.setVisibility(View.VISIBLE);
                    minCostEditTextTitleView.setVisibility(View.VISIBLE);
                    monMinAmountModel = 6;

                } else if (buttonId == R.id.minAmountRadioButton7) {
                    //6. change ui component
                    minAmountEditTextTitleView.setText("每月赠送用量");
                    // Model 7 shows the gift amount row together with a management fee row in yuan
                    // per month.
                    minAmountEditTextNumber.setVisibility(View.VISIBLE);
                    minAmountEditTextTitleView.setVisibility(View.VISIBLE);
                    minAmountEditTextUnitView.setVisibility(View.VISIBLE);
                    minCostEditTextTitleView.setText("每月管理费用");
                    minCostEditTextUnitView.setText("元/月");
                    minCostEditTextUnitView.setVisibility(View.VISIBLE);
                    minCostEditTextNumber.setVisibility(View.VISIBLE);
                    minCostEditTextTitleView.setVisibility(View.VISIBLE);
                    monMinAmountModel = 7;

                }

                // Rebuilds the description from the current text of the fields, not from stored
                // values, so switching models previews whatever is typed. It also records the
                // model in lastMonMinAmountModel for later text edits.
                updateModelUi(monMinAmountModel);

            }
        }
    };

    /**
     * Applies a stored configuration to the form. Checking a radio button and setting field text
     * here may also fire the check listener and the text watcher, which render intermediate
     * previews. The updateModelDesc call at the end runs last and replaces them with a description
     * built from the stored values.
     */
    private Observer<MeterReadConfigVo> meterReadConfigVoObserver = new Observer<MeterReadConfigVo>() {
        @Override
        public void onChanged(MeterReadConfigVo meterReadConfigVo) {
            // The VO's model is compared with its named constants; any value that matches none of
            // them falls to the final branch and checks the first button.
            int minAmountModel = meterReadConfigVo.getMinAmountModel();
            if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmount) {
                //最低用量
                minAmountRadioButton2.setChecked(true);
                // The stored minimum is shown as formatted by NumberUtils.formatValue; for this
                // model its sign is not adjusted.
                minAmountEditTextNumber.setText(NumberUtils.formatValue(meterReadConfigVo.getMinAmount()));
                minAmountEditTextTitleView.setText("每月最低用量");
                minAmountEditTextNumber.setVisibility(View.VISIBLE);
                minAmountEditTextTitleView.setVisibility(View.VISIBLE);
                minAmountEditTextUnitView.setVisibility(View.VISIBLE);
                minCostEditTextUnitView.setVisibility(View.GONE);
                minCostEditTextNumber.setVisibility(View.GONE);
                minCostEditTextTitleView.setVisibility(View.GONE);

            } else if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost) {
                //最低用量&费用
                minAmountRadioButton4.setChecked(true);
                minAmountEditTextNumber.setText(NumberUtils.formatValue(meterReadConfigVo.getMinAmount()));
                minAmountEditTextTitleView.setText("每月最低用量");
                minAmountEditTextNumber.setVisibility(View.VISIBLE);
                minAmountEditTextTitleView.setVisibility(View.VISIBLE);
                minAmountEditTextUnitView.setVisibility(View.VISIBLE);
                minCostEditTextTitleView.setText("每月最低费用");
                minCostEditTextUnitView.setText("元");
                minCostEditTextNumber.setText(NumberUtils.formatValue(meterReadConfigVo.getMinCost()));
                minCostEditTextUnitView.setVisibility(View.VISIBLE);
                minCostEditTextNumber.setVisibility(View.VISIBLE);
                minCostEditTextTitleView.setVisibility(View.VISIBLE);

            } else if (minAmountModel == MeterReadConfigVo.minamount_model_fixedManagementFee) {
                //固定管理费
                minAmountRadioButton5.setChecked(true);
                // The amount text is filled even though this model hides that row, so switching to
                // a model that shows the row starts from the stored amount.
                minAmountEditTextNumber.setText(NumberUtils.formatValue(meterReadConfigVo.getMinAmount()));
                minAmountEditTextTitleView.setText("每月固定管理费");
                minAmountEditTextNumber.setVisibility(View.GONE);
                minAmountEditTextTitleView.setVisibility(View.GONE);
                minAmountEditTextUnitView.setVisibility(View.GONE);
                minCostEditTextTitleView.setText("每月管理费");
                minCostEditTextUnitView.setText("元");
                minCostEditTextNumber.setText(NumberUtils.formatValue(meterReadConfigVo.getMinCost()));
                minCostEditTextUnitView.setVisibility(View.VISIBLE);
                minCostEditTextNumber.setVisibility(View.VISIBLE);
                minCostEditTextTitleView.setVisibility(View.VISIBLE);

            } else if (minAmountModel == MeterReadConfigVo.minamount_model_giveAmount) {
                //每月赠送用量
                minAmountRadioButton3.setChecked(true);
                // The save handler stores gift amounts negated, so the absolute value shows the
                // user the positive figure they typed; a stored -20 displays as 20.
                minAmountEditTextNumber.setText(NumberUtils.formatValue(Math.abs(meterReadConfigVo.getMinAmount())));
                minAmountEditTextTitleView.setText("每月赠送用量");
                minAmountEditTextNumber.setVisibility(View.VISIBLE);
                minAmountEditTextTitleView.setVisibility(View.VISIBLE);
                minAmountEditTextUnitView.setVisibility(View.VISIBLE);
                minCostEditTextUnitView.setVisibility(View.GONE);
                minCostEditTextNumber.setVisibility(View.GONE);
                minCostEditTextTitleView.setVisibility(View.GONE);
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_apportionUsage) {
                //均摊价
                minAmountRadioButton6.setChecked(true);
                // Model 6 uses only the cost row, relabelled as an average price per meter unit.
                minAmountEditTextNumber.setVisibility(View.GONE);
                minAmountEditTextTitleView.setVisibility(View.GONE);
                minAmountEditTextUnitView.setVisibility(View.GONE);
                Double averagePrice = meterReadConfigVo.getAveragePrice();
                minCostEditTextTitleView.setText("均摊价格");
                minCostEditTextUnitView.setText("元/" + MeterConstant.getMeterUnitDisplay(meterType));
                // A missing average price shows as 0 instead of failing when the Double is
                // unboxed.
                minCostEditTextNumber.setText(NumberUtils.formatValueAutoPoint(averagePrice == null ? 0D : averagePrice));
                minCostEditTextUnitView.setVisibility(View.VISIBLE);
                minCostEditTextNumber.setVisibility(View.VISIBLE);
                minCostEditTextTitleView.setVisibility(View.VISIBLE);
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                //两部计费
                minAmountRadioButton7.setChecked(true);
                // Uses the same sign handling as the gift model, because model 7 also stores its
                // amount negated.
                minAmountEditTextNumber.setText(NumberUtils.formatValue(Math.abs(meterReadConfigVo.getMinAmount())));
                minAmountEditTextTitleView.setText("每月赠送用量");
                minAmountEditTextNumber.setVisibility(View.VISIBLE);
                minAmountEditTextTitleView.setVisibility(View.VISIBLE);
                minAmountEditTextUnitView.setVisibility(View.VISIBLE);
                minCostEditTextTitleView.setText("每月管理费用");
                minCostEditTextUnitView.setText("元/月");
                minCostEditTextNumber.setText(NumberUtils.formatValue(meterReadConfigVo.getMinCost()));
                minCostEditTextUnitView.setVisibility(View.VISIBLE);
                minCostEditTextNumber.setVisibility(View.VISIBLE);
                minCostEditTextTitleView.setVisibility(View.VISIBLE);
            } else {
                //不计算 默认第一个
                minAmountRadioButton1.setChecked(true);
                minAmountEditTextNumber.setVisibility(View.GONE);
                minAmountEditTextTitleView.setVisibility(View.GONE);
                minAmountEditTextUnitView.setVisibility(View.GONE);
                minCostEditTextNumber.setVisibility(View.GONE);
                minCostEditTextTitleView.setVisibility(View.GONE);
                minCostEditTextUnitView.setVisibility(View.GONE);
            }
            // A null average price becomes 0 because updateModelDesc takes a primitive double. The
            // amount is passed with its stored sign; generateConfigDescription negates it or takes
            // its absolute value itself for the gift and two-part models.
            Double averagePrice = meterReadConfigVo.getAveragePrice();
            updateModelDesc(meterReadConfigVo.getMinAmountModel(),
                    meterReadConfigVo.getMinAmount(),
                    meterReadConfigVo.getMinCost(),
                    averagePrice == null ? 0D : averagePrice);

        }
    };

    /**
     * Parsed inputs are kept in fields, not locals, because the confirmation dialog's callback
     * reads them later. Each save click resets and refills them before the dialog opens.
     */
    Double inputMonthMinAmount = 0D;
    Double inputMonthMinCost = 0D;
    Double inputAveragePrice = 0D;
    int inputMonMinAmountModel = 1;
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The permission check runs before any input is read; when it fails, nothing is
            // validated or sent.
            if (!PermissionGuard.require(MeterReadConfigActivity.this, EntryPoint.F7)) {
                return;
            }

            // Starts at model 1 and takes the first checked button from 2 to 7. With none of those
            // checked, the disabled model 1 is saved.
            inputMonMinAmountModel = 1;
            if (minAmountRadioButton2.isChecked()) {
                inputMonMinAmountModel = 2;
            } else if (minAmountRadioButton3.isChecked()) {
                inputMonMinAmountModel = 3;
            } else if (minAmountRadioButton4.isChecked()) {
                inputMonMinAmountModel = 4;
            } else if (minAmountRadioButton5.isChecked()) {
                inputMonMinAmountModel = 5;
            } else if (minAmountRadioButton6.isChecked()) {
                inputMonMinAmountModel = 6;
            } else if (minAmountRadioButton7.isChecked()) {
                inputMonMinAmountModel = 7;
            }

            // Resetting means a value from an earlier attempt cannot be sent for a field the
            // current model does not use; for example, model 5 sends an amount of 0 and an average
            // price of 0.
            inputMonthMinAmount = 0D;
            inputMonthMinCost = 0D;
            inputAveragePrice = 0D;
            // Model 1 skips all validation and sends three zeros.
            if (inputMonMinAmountModel != MeterReadConfigVo.minamount_model_disable) {
                // These models need a usage amount: lowAmount, lowAmountWithMinCost, giveAmount
                // and twoPartTariff. An empty field gets an inline error and focus, and the save
                // stops.
                if (inputMonMinAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost || inputMonMinAmountModel == MeterReadConfigVo.minamount_model_lowAmount || inputMonMinAmountModel == MeterReadConfigVo.minamount_model_giveAmount || inputMonMinAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                    //1、校验数值
                    if (StringUtils.isEmpty(minAmountEditTextNumber.getText().toString())) {
                        minAmountEditTextNumber.setError("请输入数值");
                        minAmountEditTextNumber.requestFocus();
                        return;
                    }
                    // Non-empty text that still fails to parse, such as a lone "." or "-", is
                    // caught here; the helper has already marked the field.
                    Double minAmountValue = numberOrAsk(minAmountEditTextNumber);
                    // A null result means the field is already flagged, so the save stops without
                    // opening the dialog.
                    if (minAmountValue == null) {
                        return;
                    }
                    inputMonthMinAmount = minAmountValue;
                    if (inputMonMinAmountModel == MeterReadConfigVo.minamount_model_giveAmount || inputMonMinAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                        // Gift-style amounts are sent negated: typing 15 for model 3 or 7 sends
                        // -15, which the observer later shows back as 15 via Math.abs.
                        inputMonthMinAmount = 0 - inputMonthMinAmount;
                    }
                }
                // These models need the money field. The same empty and unparsable checks apply,
                // with the error placed on the cost field.
                if (inputMonMinAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost
                        || inputMonMinAmountModel == MeterReadConfigVo.minamount_model_fixedManagementFee
                        || inputMonMinAmountModel == MeterReadConfigVo.minamount_model_apportionUsage
                        || inputMonMinAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                    if (StringUtils.isEmpty(minCostEditTextNumber.getText().toString())) {
                        minCostEditTextNumber.setError("请输入数值");
                        minCostEditTextNumber.requestFocus();
                        return;
                    }
                    Double inputMonthMinCostTmp = numberOrAsk(minCostEditTextNumber);
                    if (inputMonthMinCostTmp == null) {
                        return;
                    }
                    // The apportion model reuses the cost field for its per-unit price: typing 0.8
                    // with model 6 sends averagePrice 0.8 and a minimum cost of 0.
                    if (inputMonMinAmountModel == MeterReadConfigVo.minamount_model_apportionUsage) {
                        inputAveragePrice = inputMonthMinCostTmp;
                    } else {
                        inputMonthMinCost = inputMonthMinCostTmp;
                    }
                }
            }

            // Nothing is sent until the user confirms. The cancel option's listener does nothing
            // and leaves the form as it is.
            DialogUtil.showAlert(MeterReadConfigActivity.this, "操作确认", "是否确认修改配置?",
                    "保存修改", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disabling the button blocks repeated submissions.
                            // updateEventObserver re-enables it and restores the label once the
                            // update result arrives.
                            saveMeterReadConfigButton.setEnabled(false);
                            saveMeterReadConfigButton.setText("正在更新，请稍等...");

                            // Sends the values captured when save was clicked. The result comes
                            // back through getUpdateEventState, not through a return value.
                            readConfigViewModel.updateMeterType(enterpriseId, meterType,
                                    inputMonMinAmountModel,
                                    inputMonthMinAmount,
                                    inputMonthMinCost,
                                    inputAveragePrice);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

        }
    };

    /** The field's number; a text that is no number (a lone "." or "-") gets the field's error and gives null. */
    private Double numberOrAsk(EditText field) {
        try {
            // Surrounding spaces are trimmed before parsing, so " 12.5 " reads as 12.5.
            return Double.valueOf(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            field.setError("请输入数值");
            field.requestFocus();
            return null;
        }
    }

    /**
     * Used by both the top back button and the cancel button; it closes the screen without saving.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Handles each update result. A null error status counts as success; anything else shows the
     * event's error message after "操作失败:".
     */
    private Observer<EnterpriseMeterTypeUpdateEvent> updateEventObserver = new Observer<EnterpriseMeterTypeUpdateEvent>() {
        @Override
        public void onChanged(EnterpriseMeterTypeUpdateEvent enterpriseMeterTypeUpdateEvent) {
            saveMeterReadConfigButton.setEnabled(true);
            // The button label is restored on both success and failure, before the toast is
            // chosen.
            saveMeterReadConfigButton.setText("保存配置");
            if (enterpriseMeterTypeUpdateEvent.getErrorStatus() == null) {
                ToastUtils.showCenter(MeterReadConfigActivity.this, "保存成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showCenter(MeterReadConfigActivity.this,
                        "操作失败:" + enterpriseMeterTypeUpdateEvent.getErrorMsg(),
                        Toast.LENGTH_SHORT);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_read_config);

        // Runs before the ViewModel or any views exist. With no enterprise the method returns
        // early, which is why removeObserver tolerates a null ViewModel.
        Long resolvedEnterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (resolvedEnterpriseId == null) {
            ActivityUtils.redirectToLoginByPhone(this);
            return;
        }
        enterpriseId = resolvedEnterpriseId;
        // Falls back to 0 when the extra is missing, which matches none of the title branches in
        // initView.
        meterType = getIntent().getIntExtra("meterType", 0);

        // The factory receives the application instance, so the ViewModel is built through
        // BaseViewModelFactory.
        readConfigViewModel = ViewModelProviders.of(this,
                new BaseViewModelFactory((MyApplication) getApplication())).get(MeterReadConfigViewModel.class);
        // Views are bound before the observers are registered because both observers write to
        // those views. setData comes last so its result reaches a registered observer.
        initView();
        registerObserver();
        // 数据初始化
        readConfigViewModel.setData(enterpriseId, meterType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Observers added with observeForever are not tied to this activity's lifecycle, so they
        // are removed here explicitly.
        removeObserver();
    }

    private void initView() {
        back4MeterReadConfigButton = findViewById(R.id.back4MeterReadConfigButton);
        back4MeterReadConfigButton.setOnClickListener(cancelListener);
        appSetting4MeterReadConfigTextView = findViewById(R.id.appSetting4MeterReadConfigTextView);
        // Picks the title by meter type; a type matching none of the three constants keeps
        // whatever title the layout defines.
        if (meterType == MeterConstant.meter_type_water) {
            appSetting4MeterReadConfigTextView.setText("水表抄表配置");
        } else if (meterType == MeterConstant.meter_type_electricity) {
            appSetting4MeterReadConfigTextView.setText("电表抄表配置");
        } else if (meterType == MeterConstant.meter_type_gas) {
            appSetting4MeterReadConfigTextView.setText("燃气表抄表配置");
        }

        minAmountRadioButton1 = findViewById(R.id.minAmountRadioButton1);
        minAmountRadioButton1.setOnCheckedChangeListener(checkedChangeListener);
        minAmountRadioButton2 = findViewById(R.id.minAmountRadioButton2);
        minAmountRadioButton2.setOnCheckedChangeListener(checkedChangeListener);
        minAmountRadioButton3 = findViewById(R.id.minAmountRadioButton3);
        minAmountRadioButton3.setOnCheckedChangeListener(checkedChangeListener);
        minAmountEditTextNumber = findViewById(R.id.minAmountEditTextNumber);
        minAmountEditTextNumber.addTextChangedListener(editTextNumberWatcher);
        minAmountEditTextTitleView = findViewById(R.id.minAmountEditTextTitleView);
        minAmountEditTextUnitView = findViewById(R.id.minAmountEditTextUnitView);
        // The amount unit depends only on meterType and is set once here; the check listener
        // changes only the cost row's unit.
        minAmountEditTextUnitView.setText(MeterConstant.getMeterUnitDisplay(meterType));
        minAmountRadioButton4 = findViewById(R.id.minAmountRadioButton4);
        minAmountRadioButton4.setOnCheckedChangeListener(checkedChangeListener);
        minAmountRadioButton5 = findViewById(R.id.minAmountRadioButton5);
        minAmountRadioButton5.setOnCheckedChangeListener(checkedChangeListener);
        minAmountRadioButton6 = findViewById(R.id.minAmountRadioButton6);
        minAmountRadioButton6.setOnCheckedChangeListener(checkedChangeListener);
        minAmountRadioButton7 = findViewById(R.id.minAmountRadioButton7);
        minAmountRadioButton7.setOnCheckedChangeListener(checkedChangeListener);
        minCostEditTextNumber = findViewById(R.id.minCostEditTextNumber);
        minCostEditTextNumber.addTextChangedListener(editTextNumberWatcher);
        minCostEditTextTitleView = findViewById(R.id.minCostEditTextTitleView);
        minCostEditTextUnitView = findViewById(R.id.minCostEditTextUnitView);
        // Sets the initial cost unit to yuan; the check listener and the observer overwrite it for
        // each model.
        minCostEditTextUnitView.setText("元");

        modelDescTextView = findViewById(R.id.modelDescTextView);

        saveMeterReadConfigButton = findViewById(R.id.saveMeterReadConfigButton);
        saveMeterReadConfigButton.setOnClickListener(saveClickListener);
        cancelMeterReadConfigButton = findViewById(R.id.cancelMeterReadConfigButton);
        cancelMeterReadConfigButton.setOnClickListener(cancelListener);


    }

    private void registerObserver() {
        // observeForever delivers updates regardless of lifecycle state, and a value the LiveData
        // already holds is delivered on registration.
        readConfigViewModel.getMeterReadConfigState().observeForever(meterReadConfigVoObserver);
        readConfigViewModel.getUpdateEventState().observeForever(updateEventObserver);
    }

    private void removeObserver() {
        // Guards the path where onCreate returned before the ViewModel was obtained.
        if (readConfigViewModel == null) {
            return;
        }
        readConfigViewModel.getMeterReadConfigState().removeObserver(meterReadConfigVoObserver);
        readConfigViewModel.getUpdateEventState().removeObserver(updateEventObserver);
    }

    /**
     * Re-renders with the model last passed to updateModelDesc, which is 1 until a stored
     * configuration or a radio change arrives.
     */
    private void updateModelUi() {
        updateModelUi(lastMonMinAmountModel);
    }

    /**
     * Assigned only in updateModelDesc, so it tracks whichever model was last rendered, whether by
     * the listener, the observer or a text edit.
     */
    private int lastMonMinAmountModel = 1;
    /**
     * Unlike the save handler, this parser is lenient: empty or unparsable text counts as 0
     * instead of showing an error, because it only drives the preview.
     */
    private void updateModelUi(int minAmountModel) {

        double minAmount = 0D;
        double minCost = 0D;
        // The disabled model shows zeros and ignores any text left in the fields.
        if (minAmountModel != MeterReadConfigVo.minamount_model_disable) {
            if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost || minAmountModel == MeterReadConfigVo.minamount_model_lowAmount || minAmountModel == MeterReadConfigVo.minamount_model_giveAmount || minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                //1、校验数值
                if (StringUtils.isNotEmpty(minAmountEditTextNumber.getText().toString())) {
                    try {
                        minAmount = Double.valueOf(minAmountEditTextNumber.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        minAmount = 0D;
                    }
                    // Follows the save handler's sign rule so the preview matches what would be
                    // saved: typing 5 with model 3 yields -5, which the description shows as 5.
                    if (minAmountModel == MeterReadConfigVo.minamount_model_giveAmount || minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                        minAmount = 0 - minAmount;
                    }
                }
            }
            // Uses the same model grouping as the save handler's cost check; for model 6 the value
            // read is the average price.
            if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost
                    || minAmountModel == MeterReadConfigVo.minamount_model_fixedManagementFee
                    || minAmountModel == MeterReadConfigVo.minamount_model_apportionUsage
                    || minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                if (StringUtils.isNotEmpty(minCostEditTextNumber.getText().toString())) {
                    try {
                        minCost = Double.valueOf(minCostEditTextNumber.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        minCost = 0D;
                    }
                }
            }
        }
        // Only the apportion model passes the cost field as the average price; every other model
        // passes 0. For model 6 with "1.2" typed, both minCost and averagePrice are 1.2.
        updateModelDesc(minAmountModel, minAmount, minCost, minAmountModel == MeterReadConfigVo.minamount_model_apportionUsage ? minCost : 0D);
    }


    private void updateModelDesc(int minAmountModel, double minAmount, double minCost, double averagePrice) {
        // The generated HTML becomes styled text. API 24 and later use the overload that takes
        // flags; older versions use the single-argument form.
        String htmlStr = generateConfigDescription(minAmountModel, minAmount, minCost, averagePrice);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            modelDescTextView.setText(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY));
        } else {
            modelDescTextView.setText(Html.fromHtml(htmlStr));
        }
        // Recording the model here keeps later text edits rendering the same model as the visible
        // description.
        lastMonMinAmountModel = minAmountModel;
    }

    /**
     * Builds an HTML description for one model: a header, a status line, the configured values
     * with units, a billing rule or formula, and a note, followed by a shared notice. Each branch
     * reads only the values relevant to its model.
     */
    private String generateConfigDescription(int minAmountModel, double minAmount, double minCost, double averagePrice) {
        // Unit text for amounts, derived from this screen's meter type.
        String unit = MeterConstant.getMeterUnitDisplay(meterType);
        
        StringBuilder description = new StringBuilder();
        // The outer wrapper opened here is closed after the shared notice.
        description.append("<div style='background-color:#f8f9fa;padding:16px;border-radius:8px;'>");
        
        if (MeterReadConfigVo.minamount_model_disable == minAmountModel) {
            description.append("<div style='color:#1976D2;font-weight:bold;font-size:16px;margin-bottom:12px;'>📊 当前配置：关闭抄表配置</div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>配置状态：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("<span style='color:#dc3545;font-weight:bold;'>已关闭</span></span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>计费方式：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>按实际用量计费</span></div>")
                .append("<div style='color:#6c757d;font-size:13px;margin-top:16px;padding-top:12px;border-top:1px dashed #ddd;'>")
                .append("📝 说明：此模式下仅记录实际用量，不执行特殊计费规则</div>");
        } else if (MeterReadConfigVo.minamount_model_lowAmount == minAmountModel) {
            // The amount is shown as passed, so a model 2 minimum of 30 reads "30" followed by the
            // unit.
            description.append("<div style='color:#1976D2;font-weight:bold;font-size:16px;margin-bottom:12px;'>📊 当前配置：最低用量模式</div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>配置状态：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("<span style='color:#28a745;font-weight:bold;'>已开启</span></span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>每月最低用量：</span>")
                .append("<span style='color:#1976D2;font-size:15px;font-weight:600;'>")
                .append(String.format("%s %s", NumberUtils.formatValue(minAmount), unit))
                .append("</span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>计费方式：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("用量低于最低用量，按最低用量计费</span></div>")
                .append("<div style='color:#6c757d;font-size:13px;margin-top:16px;padding-top:12px;border-top:1px dashed #ddd;'>")
                .append("📝 说明：此模式下，若用户用量低于每月最低用量，将按每月最低用量计费</div>");
        } else if (MeterReadConfigVo.minamount_model_giveAmount == minAmountModel) {
            // The amount arrives negated for this model, so 0 - minAmount shows it as positive: an
            // input of -10 gives "10" and the unit.
            description.append("<div style='color:#1976D2;font-weight:bold;font-size:16px;margin-bottom:12px;'>🎁 当前配置：赠送用量模式</div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>配置状态：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("<span style='color:#28a745;font-weight:bold;'>已开启</span></span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>每月赠送用量：</span>")
                .append("<span style='color:#1976D2;font-size:15px;font-weight:600;'>")
                .append(String.format("%s %s", NumberUtils.formatValue(0 - minAmount), unit))
                .append("</span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>计费规则：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("用量超出赠送部分按实际计费</span></div>")
                .append("<div style='color:#6c757d;font-size:13px;margin-top:16px;padding-top:12px;border-top:1px dashed #ddd;'>")
                .append("💡 说明：每月为用户提供固定用量的免费额度，超出部分正常计费</div>");
        } else if (MeterReadConfigVo.minamount_model_lowAmountWithMinCost == minAmountModel) {
            // Shows both the minimum usage with the meter unit and the minimum cost in yuan,
            // followed by the two-case rule.
            description.append("<div style='color:#1976D2;font-weight:bold;font-size:16px;margin-bottom:12px;'>💰 当前配置：最低费用模式</div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>配置状态：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("<span style='color:#28a745;font-weight:bold;'>已开启</span></span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>每月最低用量：</span>")
                .append("<span style='color:#1976D2;font-size:15px;font-weight:600;'>")
                .append(String.format("%s %s", NumberUtils.formatValue(minAmount), unit))
                .append("</span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>每月最低费用：</span>")
                .append("<span style='color:#1976D2;font-size:15px;font-weight:600;'>")
                .append(String.format("%s 元", NumberUtils.formatValue(minCost)))
                .append("</span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>计费规则：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("用量 ≥ 最低用量：按实际用量计费<br>")
                .append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;用量 < 最低用量：按最低费用计费</span></div>")
                .append("<div style='color:#6c757d;font-size:13px;margin-top:16px;padding-top:12px;border-top:1px dashed #ddd;'>")
                .append("📊 说明：保障用户最低消费，避免用量过低影响基础服务</div>");
        } else if (MeterReadConfigVo.minamount_model_fixedManagementFee == minAmountModel) {
            // Reads only minCost, the fixed monthly fee in yuan, which the formula shown adds on
            // top of the usage cost.
            description.append("<div style='color:#1976D2;font-weight:bold;font-size:16px;margin-bottom:12px;'>🏢 当前配置：固定管理费模式</div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>配置状态：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("<span style='color:#28a745;font-weight:bold;'>已开启</span></span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>每月管理费：</span>")
                .append("<span style='color:#1976D2;font-size:15px;font-weight:600;'>")
                .append(String.format("%s 元", NumberUtils.formatValue(minCost)))
                .append("</span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>计费公式：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("实际用量费用 + 固定管理费</span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>费用组成：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("总费用 = (用量 × 单价) + 管理费</span></div>")
                .append("<div style='color:#6c757d;font-size:13px;margin-top:16px;padding-top:12px;border-top:1px dashed #ddd;'>")
                .append("💼 说明：无论用量多少，每月均收取固定管理费用，用于维护和服务支持</div>");
        } else if (MeterReadConfigVo.minamount_model_apportionUsage == minAmountModel) {
            // Shows averagePrice in yuan per meter unit. For this model, callers fill it from the
            // cost field or from the stored average price.
            description.append("<div style='color:#1976D2;font-weight:bold;font-size:16px;margin-bottom:12px;'>📊 当前配置：按用量分摊计费模式</div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>配置状态：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("<span style='color:#28a745;font-weight:bold;'>已开启</span></span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>均摊价格：</span>")
                .append("<span style='color:#1976D2;font-size:15px;font-weight:600;'>")
                .append(String.format("%s 元/%s", NumberUtils.formatValue(averagePrice), unit))
                .append("</span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>计费公式：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("总费用 = 用量 × 单价 + 用量 × 均摊价格</span></div>")
                .append("<div style='color:#6c757d;font-size:13px;margin-top:16px;padding-top:12px;border-top:1px dashed #ddd;'>")
                .append("📝 说明：在标准单价基础上，按用量附加均摊费用</div>");
        } else if (MeterReadConfigVo.minamount_model_twoPartTariff == minAmountModel) {
            // The parameter is reused to hold the gift amount, and the incoming averagePrice is
            // discarded. Whether the amount arrives as -10 or 10, the line shows 10.
            averagePrice = Math.abs(minAmount);
            description.append("<div style='color:#1976D2;font-weight:bold;font-size:16px;margin-bottom:12px;'>📊 当前配置：两部计费模式</div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>配置状态：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("<span style='color:#28a745;font-weight:bold;'>已开启</span></span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>每月赠送用量：</span>")
                .append("<span style='color:#1976D2;font-size:15px;font-weight:600;'>")
                .append(String.format("%s %s", NumberUtils.formatValue(averagePrice), unit))
                .append("</span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>每月管理费用：</span>")
                .append("<span style='color:#1976D2;font-size:15px;font-weight:600;'>")
                .append(String.format("%s 元/月", NumberUtils.formatValue(minCost)))
                .append("</span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>计费公式：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("总费用 = max(0, 用量−赠送量×月数) × 单价 + 管理费×月数</span></div>")
                .append("<div style='color:#6c757d;font-size:13px;margin-top:16px;padding-top:12px;border-top:1px dashed #ddd;'>")
                .append("💡 说明：超出赠送量部分按量计费，另收固定管理费</div>");
        } else {
            // Reached for any model number that matches none of the named constants; it describes
            // plain usage-times-price billing.
            description.append("<div style='color:#1976D2;font-weight:bold;font-size:16px;margin-bottom:12px;'>⚙️ 当前配置：标准计费模式</div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>特殊配置：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("<span style='color:#17a2b8;font-weight:bold;'>未开启</span></span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>计费方式：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("按实际用量计费</span></div>")
                .append("<div style='display:flex;flex-direction:row;align-items:center;margin-bottom:8px;'>")
                .append("<span style='color:#6c757d;min-width:120px;padding:8px 0;'>计算公式：</span>")
                .append("<span style='color:#212529;font-weight:500;padding:8px 0;flex:1;'>")
                .append("总费用 = 用量 × 单价</span></div>")
                .append("<div style='color:#6c757d;font-size:13px;margin-top:16px;padding-top:12px;border-top:1px dashed #ddd;'>")
                .append("📈 说明：此模式下仅按实际用量计算费用，无特殊规则或附加费用</div>");
        }
        
        // Appended for every model: it states that changes apply from the next meter-reading task,
        // not to tasks already created.
        description.append("<div style='color:#856404;background-color:#fff3cd;border:1px solid #ffeaa7;padding:12px;margin-top:16px;border-radius:6px;font-size:13px;'>")
            .append("⚠️ <b>重要提示：</b>配置修改后，不影响当前已创建的抄表任务，从下次抄表任务开始生效。")
            .append("</div>");
        
        // Closes the wrapper div opened at the start of the description.
        description.append("</div>");
        return description.toString();
    }

}
