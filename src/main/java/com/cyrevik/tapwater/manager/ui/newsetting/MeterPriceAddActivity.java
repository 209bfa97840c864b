/*
 * Shows a form for adding a water, electricity or gas meter price, editing one, or setting one for
 * a single meter, and submits it after a confirmation dialog. onCreate reads the enterprise, meter
 * type, meter id and price id from the intent and picks the mode from which ids are non-zero. For
 * an existing price it asks MeterPriceAddViewModel to load the record, which comes back through
 * priceState and fills the form. Saving runs a permission check, input validation and a confirm
 * dialog, then calls MeterPriceAddViewModel.saveData. The finish event that follows re-enables the
 * button and either closes the screen or shows the error.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseMeterPriceUpdateFinishEvent;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 价格设置_新增
 */
public class MeterPriceAddActivity extends AppCompatActivity {

    private TextView meterUnit4AddTitleTextView;
    private EditText meterUnitPrice4AddEditText;
    private RadioGroup meterPriceType4AddRadioGroup;

    private RadioButton meterPriceType1RadioButton;
    private RadioButton meterPriceType2RadioButton;

    /**
     * Starts as the intent value or the logged-in enterprise, and is replaced by the loaded
     * record's enterprise when editing.
     */
    private Long enterpriseId;
    /**
     * 0 means no type was given; this field drives the hint, the unit label, the title and the
     * dialog wording.
     */
    private Integer meterType;
    //新增或者修改的表具
    private Long meterId;
    //新增：0 修改：1
    private int model;
    public final static int model_add = 0;
    public final static int model_update = 1;//修改
    public final static int model_setMeter = 2;//来自单个表具配置

    /**
     * 0 means a new price; any other value loads that record and switches the screen to update
     * mode.
     */
    private Long meterPriceId;
    private TextView appSetting4MeterPriceAddTextView;
    private Button saveNewMeterPriceButton;
    private Button cancelNewMeterButton;
    private EditText meterPriceRemark4AddEditText;
    private ImageButton back4MeterPriceAddButton;

    private MeterPriceAddViewModel priceAddViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_price_add);
        Long enterpriseIdValue = MyApplication.getEnterpriseIdOrNull();
        // Returns before the view model is created, so unregisterObserver must tolerate a null
        // priceAddViewModel when onDestroy runs.
        if (enterpriseIdValue == null) {
            ActivityUtils.redirectToLogin(this);
            return;
        }
        enterpriseId = getIntent().getLongExtra("enterpriseId", enterpriseIdValue);
        meterType = getIntent().getIntExtra("meterType", 0);
        meterId = getIntent().getLongExtra("meterId", 0L);
        // The value read here is always replaced below by one derived from meterPriceId and
        // meterId.
        model = getIntent().getIntExtra("model", MeterPriceAddActivity.model_add);
        meterPriceId = getIntent().getLongExtra("meterPriceId", 0L);

        priceAddViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(MeterPriceAddViewModel.class);
        initView();

        // Both observers use observeForever, so they are not tied to the lifecycle and must be
        // removed in onDestroy.
        registerObserver();

        // Mode rule: a non-zero price id gives model_update; otherwise a non-zero meter id gives
        // model_setMeter; otherwise model_add. Example: meterPriceId 0 and meterId 12 give
        // model_setMeter and a title starting with "配置".
        if (0 != meterPriceId) {
            priceAddViewModel.setPriceData(meterPriceId);
            this.model = MeterPriceAddActivity.model_update;//代码没有判断model来自哪里设置
        } else {
            this.model = MeterPriceAddActivity.model_add;
            if (meterId != null && 0 != meterId) {
                this.model = MeterPriceAddActivity.model_setMeter;
            }
        }
        // When a price is being loaded, the observer later sets the title and label again from the
        // record's own type. Passing 0 as the price type matches the value the radio listener uses
        // for the first radio.
        if (meterType != null && 0 != meterType) {
            setTitle(meterType);
            setMeterType(meterType, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, the view model's LiveData would keep references to this destroyed
        // activity through the forever observers.
        unregisterObserver();
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitFormData();
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Both radios share this listener, and it fires on uncheck as well as check. It reads the
     * first radio's state rather than the changed button, so both callbacks set the same label.
     * The first radio maps to 0 and the second to 1, the same mapping submitFormData uses.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (meterPriceType1RadioButton.isChecked()) {
                setPriceType(0);
            } else {
                setPriceType(1);
            }
        }
    };

    private void initView() {
        back4MeterPriceAddButton = findViewById(R.id.back4MeterPriceAddButton);
        back4MeterPriceAddButton.setOnClickListener(cancelClickListener);
        appSetting4MeterPriceAddTextView = findViewById(R.id.appSetting4MeterPriceAddTextView);
        meterPriceType4AddRadioGroup = findViewById(R.id.meterPriceType4AddRadioGroup);
        meterPriceType1RadioButton = findViewById(R.id.meterPriceType1RadioButton);
        meterPriceType1RadioButton.setOnCheckedChangeListener(checkedChangeListener);
        meterPriceType2RadioButton = findViewById(R.id.meterPriceType2RadioButton);
        meterPriceType2RadioButton.setOnCheckedChangeListener(checkedChangeListener);
        meterUnit4AddTitleTextView = findViewById(R.id.meterUnit4AddTitleTextView);
        meterUnitPrice4AddEditText = findViewById(R.id.meterUnitPrice4AddEditText);
        meterPriceRemark4AddEditText = findViewById(R.id.meterPriceRemark4AddEditText);

        saveNewMeterPriceButton = findViewById(R.id.saveNewMeterPriceButton);
        saveNewMeterPriceButton.setOnClickListener(saveClickListener);
        cancelNewMeterButton = findViewById(R.id.cancelNewMeterButton);
        cancelNewMeterButton.setOnClickListener(cancelClickListener);
    }

    private Observer<EnterpriseMeterPrice> meterPriceObserver = new Observer<EnterpriseMeterPrice>() {
        @Override
        public void onChanged(EnterpriseMeterPrice enterpriseMeterPrice) {
            // A null record leaves the form unchanged. The fields are set before setMeterType so
            // that setPriceType's unit lookup, which reads the meterType field, uses the record's
            // type.
            if (enterpriseMeterPrice != null) {
                enterpriseId = enterpriseMeterPrice.getEnterpriseId();
                meterType = enterpriseMeterPrice.getMeterType();
                // A null price type is shown as the first radio.
                if (enterpriseMeterPrice.getPriceType() != null && enterpriseMeterPrice.getPriceType() == MeterConstant.meter_price_type_monthpay) {
                    meterPriceType2RadioButton.setChecked(true);
                } else {
                    meterPriceType1RadioButton.setChecked(true);
                }
                meterUnitPrice4AddEditText.setText(enterpriseMeterPrice.getUnitPrice());
                meterPriceRemark4AddEditText.setText(StringUtils.isEmpty(enterpriseMeterPrice.getRemark()) ? "" : enterpriseMeterPrice.getRemark());
                setMeterType(enterpriseMeterPrice.getMeterType(), enterpriseMeterPrice.getPriceType());
                setTitle(enterpriseMeterPrice.getMeterType());
            }
        }
    };
    /**
     * Runs for every finish event the view model forwards and undoes the disabled "processing"
     * state that the confirm handler set.
     */
    private Observer<EnterpriseMeterPriceUpdateFinishEvent> enterpriseMeterPriceUpdateFinishEventObserver = new Observer<EnterpriseMeterPriceUpdateFinishEvent>() {
        @Override
        public void onChanged(EnterpriseMeterPriceUpdateFinishEvent event) {
            saveNewMeterPriceButton.setEnabled(true);
            saveNewMeterPriceButton.setText("保存");
            if (event.isSuccess()) {
                ToastUtils.showCenter(MeterPriceAddActivity.this, "操作成功", Toast.LENGTH_SHORT);
                finish();
            } else {
                ToastUtils.showCenter(MeterPriceAddActivity.this, "操作失败,请重试:" + event.getErrorMsg(), Toast.LENGTH_SHORT);
            }
        }
    };

    private void registerObserver() {
        priceAddViewModel.getMeterPriceUpdateFinishEventState().observeForever(enterpriseMeterPriceUpdateFinishEventObserver);
        priceAddViewModel.getPriceState().observeForever(meterPriceObserver);
    }

    private void unregisterObserver() {
        if (priceAddViewModel == null) {
            return;
        }
        priceAddViewModel.getMeterPriceUpdateFinishEventState().removeObserver(enterpriseMeterPriceUpdateFinishEventObserver);
        priceAddViewModel.getPriceState().removeObserver(meterPriceObserver);
    }

    /**
     * The meterType parameter shadows the field, but setPriceType reads the field, so callers keep
     * the two equal. An unknown type leaves the hint as it was.
     */
    private void setMeterType(Integer meterType, Integer priceType) {
        if (meterType == MeterConstant.meter_type_water) {
            meterUnitPrice4AddEditText.setHint("请输入水费单价");
        } else if (meterType == MeterConstant.meter_type_electricity) {
            meterUnitPrice4AddEditText.setHint("请输入电费单价");
        } else if (meterType == MeterConstant.meter_type_gas) {
            meterUnitPrice4AddEditText.setHint("请输入燃气费单价");
        }
        setPriceType(priceType);
    }

    private void setPriceType(Integer priceType) {
        // A null or non-monthly type gets a per-unit label such as "（元/<unit>）", with the unit
        // taken from getMeterUnitDisplay of the field meterType.
        if (priceType != null && priceType == MeterConstant.meter_price_type_monthpay) {
            meterUnit4AddTitleTextView.setText("（元/月）");
        } else {
            meterUnit4AddTitleTextView.setText("（元/" + MeterConstant.getMeterUnitDisplay(meterType) + "）");
        }
    }

    private void setTitle(Integer meterType) {
        String topTitle = "";
        // model_add gets "新增" and model_setMeter gets "配置". Every other mode gets "修改".
        if (model == MeterPriceAddActivity.model_add || model == MeterPriceAddActivity.model_setMeter) {
            if (meterId != null && 0 != meterId) {
                topTitle = "配置";
            } else {
                topTitle = "新增";
            }
        } else {
            topTitle = "修改";
        }
        // The title is the action word plus the meter name; for example, model_update with
        // electricity gives "修改电表价格". An unknown meter type leaves only the action word.
        if (meterType == MeterConstant.meter_type_water) {
            if (meterId != null && 0 != meterId) {
                topTitle = topTitle.concat("水表价格");
            } else {
                topTitle = topTitle.concat("水表价格");
            }
        } else if (meterType == MeterConstant.meter_type_electricity) {
            if (meterId != null && 0 != meterId) {
                topTitle = topTitle.concat("电表价格");
            } else {
                topTitle = topTitle.concat("电表价格");
            }
        } else if (meterType == MeterConstant.meter_type_gas) {
            if (meterId != null && 0 != meterId) {
                topTitle = topTitle.concat("燃气表价格");
            } else {
                topTitle = topTitle.concat("燃气表价格");
            }
        }
        appSetting4MeterPriceAddTextView.setText(topTitle);
    }

    /**
     * Order of steps: permission check, empty-price check, building the confirmation text, then
     * saving only after the user confirms.
     */
    private void submitFormData() {
        // Stops without saving when PermissionGuard.require returns false for EntryPoint.F8.
        if (!PermissionGuard.require(this, EntryPoint.F8)) {
            return;
        }
        //表具收费类型
        final int priceType = meterPriceType2RadioButton.isChecked() ? 1 : 0;
        final String unitPriceValue = meterUnitPrice4AddEditText.getText().toString();
        //单价
        if (StringUtils.isEmpty(unitPriceValue)) {
            meterUnitPrice4AddEditText.setError("请输入价格");
            meterUnitPrice4AddEditText.requestFocus();
            return;
        }
        //备注
        final String remark = meterPriceRemark4AddEditText.getText().toString();
        String alertTitle = "操作确认";
        String alertMessage = "";
        String priceTypeNameStr = priceType == MeterConstant.meter_price_type_monthpay ? "包月" : "按量";
        // Combines the type name, the typed price and the unit label currently shown; for example,
        // monthly with input 20 gives "包月 20（元/月）".
        String priceUnitStr = priceTypeNameStr + " " + unitPriceValue + meterUnit4AddTitleTextView.getText().toString();

        // In the set-meter and update branches, any meter type other than water or electricity
        // gets the gas-meter wording.
        if (model == MeterPriceAddActivity.model_setMeter) {
            if (meterType == MeterConstant.meter_type_water) {
                alertMessage = "是否确认将水表";
            } else if (meterType != MeterConstant.meter_type_electricity) {
                alertMessage = "是否确认将燃气表";
            } else {
                alertMessage = "是否确认将电表";
            }
            alertMessage += "价格设置为：" + priceUnitStr;
        } else if (model == MeterPriceAddActivity.model_update) {
            if (meterType == MeterConstant.meter_type_water) {
                alertMessage = "是否确认将水表";
            } else if (meterType != MeterConstant.meter_type_electricity) {
                alertMessage = "是否确认将燃气表";
            } else {
                alertMessage = "是否确认将电表";
            }
            alertMessage += "价格修改为：" + priceUnitStr;
        } else {
            if (meterType == MeterConstant.meter_type_water) {
                alertMessage = "是否确认新增水表";
            } else if (meterType == MeterConstant.meter_type_electricity) {
                alertMessage = "是否确认新增电表";
            } else {
                alertMessage = "是否确认新增燃气表";
            }
            alertMessage += "价格：" + priceUnitStr;
        }
        DialogUtil.showAlert(MeterPriceAddActivity.this, alertTitle, alertMessage + "?", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Ignores a second confirmation while a save is pending; the button stays disabled
                // until the finish observer re-enables it.
                if (!saveNewMeterPriceButton.isEnabled()) {
                    return;
                }
                saveNewMeterPriceButton.setEnabled(false);
                saveNewMeterPriceButton.setText("正在处理，请稍后...");
                //保存数据
                priceAddViewModel.saveData(meterPriceId, enterpriseId, meterType, priceType, unitPriceValue, remark, meterId);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
    }
}
