/*
 * Lets an administrator choose between two meter-reading list layouts, with a preview image for
 * each; the choice is stored as the enterprise config value 0 or 1. onCreate resolves the
 * enterprise, rejects ineligible ones, wires the views and registers both observers, and only then
 * asks the view model to load the config. The config observer keeps the loaded object and checks
 * the matching radio button, and that button's listener swaps the preview. Saving writes the
 * checked choice into the same object and hands it to the view model. The outcome comes back
 * through the update-event observer, which re-enables the button and shows a toast.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigUpdateEvent;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class AppSetting4ConfigReadRecordListTypeActivity extends AppCompatActivity {

    private static final String TAG = "tw_AppSetting4ConfigReadRecordListTypeActivity";

    /**
     * Created before any early return in onCreate, so onDestroy can still reach it to remove the
     * observers.
     */
    private AppSetting4ConfigReadRecordListTypeViewModel viewModel;
    private Long enterpriseId;
    private ImageButton back4ConfigReadRecordListTypeButton;
    private RadioButton meterReadListType1RadioButton;
    private RadioButton meterReadListType2RadioButton;
    private ImageView meterReadRecordDemoImageView;
    private Button saveMeterReadListTypeutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting4_config_read_record_list_type);

        // The factory passes the application to the view model, and the provider keeps the same
        // instance across configuration changes of this activity.
        viewModel = ViewModelProviders.of(AppSetting4ConfigReadRecordListTypeActivity.this, new BaseViewModelFactory((MyApplication) getApplication()))
                .get(AppSetting4ConfigReadRecordListTypeViewModel.class);

        // This local variable shadows the field; without an enterprise the user is sent to phone
        // login and nothing else is set up.
        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (enterpriseId == null) {
            ActivityUtils.redirectToLoginByPhone(this);
            return;
        }
        this.enterpriseId = enterpriseId;

        // The eligibility check runs before any view is wired; on rejection a centered toast is
        // shown and the activity closes.
        if (!canConfigReadRecordListType()) {
            ToastUtils.showCenter(this, "只抄表模式不支持配置抄表作业模式", Toast.LENGTH_SHORT);
            finish();
            return;
        }

        initView();
        initData();

        // Called after initData, so both observers are registered before the loaded config is
        // posted.
        viewModel.initConfig(enterpriseId);
    }

    // Only allowed for business type 0 with exactly one enabled meter type
    private boolean canConfigReadRecordListType() {
        Integer businessType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
        int enabledMeterTypeLength = EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(enterpriseId).size();
        boolean canOperate = businessType != null && businessType == 0 && enabledMeterTypeLength == 1;
        if (!canOperate) {
            MyLogger.getInstance().e(TAG + " reject config readRecordListType: businessType=" + businessType + ",enabledMeterTypeLength=" + enabledMeterTypeLength);
        }
        return canOperate;
    }

    private void initView() {
        back4ConfigReadRecordListTypeButton = findViewById(R.id.back4ConfigReadRecordListTypeButton);
        back4ConfigReadRecordListTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        meterReadListType1RadioButton = findViewById(R.id.meterReadListType1RadioButton);
        meterReadListType1RadioButton.setOnCheckedChangeListener(checkedChangeListener);
        meterReadListType2RadioButton = findViewById(R.id.meterReadListType2RadioButton);
        meterReadListType2RadioButton.setOnCheckedChangeListener(checkedChangeListener);

        meterReadRecordDemoImageView = findViewById(R.id.meterReadRecordDemoImageView);

        saveMeterReadListTypeutton = findViewById(R.id.saveMeterReadListTypeutton);
        saveMeterReadListTypeutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionGuard.require(AppSetting4ConfigReadRecordListTypeActivity.this, EntryPoint.F7)) return;
                // The config stays null until the first value reaches enterpriseConfigObserver, so
                // a tap before loading does nothing.
                if (enterpriseConfig == null) return;
                // The button stays disabled until enterpriseConfigUpdateEventObserver fires, so
                // repeated taps cannot start a second update while one is pending.
                saveMeterReadListTypeutton.setEnabled(false);
                saveMeterReadListTypeutton.setText("正在保存，请稍等...");

                update();
            }
        });
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both radio buttons share this listener, and the button losing its check also fires
            // with false; only the newly checked one updates the preview. The first button shows
            // meter_read_type0 and any other shows meter_read_type1.
            if (isChecked) {
                if (buttonView.getId() == R.id.meterReadListType1RadioButton) {
                    meterReadRecordDemoImageView.setImageBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.meter_read_type0)).getBitmap());
                } else {
                    meterReadRecordDemoImageView.setImageBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.meter_read_type1)).getBitmap());
                }
            }
        }
    };

    /**
     * Holds the object last delivered by the view model; update changes and sends this same
     * instance.
     */
    private EnterpriseConfig enterpriseConfig = null;

    private Observer<EnterpriseConfig> enterpriseConfigObserver = new Observer<EnterpriseConfig>() {
        @Override
        public void onChanged(@Nullable EnterpriseConfig enterpriseConfig) {
            AppSetting4ConfigReadRecordListTypeActivity.this.enterpriseConfig = enterpriseConfig;

            String configValue = enterpriseConfig.getEnterpriseConfigValue();
            // An empty value counts as 0. Only 0 selects the first button; any other number, e.g.
            // "1" or "2", selects the second. Checking a button triggers checkedChangeListener, so
            // the preview follows the stored value.
            Integer meterReadType = StringUtils.isEmpty(configValue) ? 0 : Integer.valueOf(configValue);
            if (meterReadType == 0) {
                meterReadListType1RadioButton.setChecked(true);
            } else {
                meterReadListType2RadioButton.setChecked(true);
            }
        }
    };

    private void initData() {
        // observeForever is not tied to the activity lifecycle, which is why onDestroy removes
        // both observers. Without that, the view model's LiveData would keep calling into a
        // destroyed activity's views.
        viewModel.getEnterpriseConfigState().observeForever(enterpriseConfigObserver);
        viewModel.getUpdateEventState().observeForever(enterpriseConfigUpdateEventObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.getEnterpriseConfigState().removeObserver(enterpriseConfigObserver);
        viewModel.getUpdateEventState().removeObserver(enterpriseConfigUpdateEventObserver);
    }

    private void update() {
        Integer meterReadType;

        if (meterReadListType1RadioButton.isChecked()) {
            meterReadType = 0;
        } else {
            meterReadType = 1;
            // Sets the second layout's preview again before saving.
            meterReadRecordDemoImageView.setImageBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.meter_read_type1)).getBitmap());
        }
        // The value is stored as text, "0" or "1", which matches how enterpriseConfigObserver
        // parses it.
        enterpriseConfig.setEnterpriseConfigValue(String.valueOf(meterReadType));

        viewModel.update(enterpriseConfig);
    }

    private Observer<EnterpriseConfigUpdateEvent> enterpriseConfigUpdateEventObserver = new Observer<EnterpriseConfigUpdateEvent>() {
        @Override
        public void onChanged(@Nullable EnterpriseConfigUpdateEvent enterpriseConfigUpdateEvent) {
            // Runs for every update event the view model relays, success or failure, so the save
            // button is restored before either toast.
            saveMeterReadListTypeutton.setEnabled(true);
            saveMeterReadListTypeutton.setText("保存配置");

            // The failure toast appends the event's error message.
            if (enterpriseConfigUpdateEvent.isSuccess()) {
                ToastUtils.showCenter(AppSetting4ConfigReadRecordListTypeActivity.this, "保存成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showCenter(AppSetting4ConfigReadRecordListTypeActivity.this, "保存失败:" + enterpriseConfigUpdateEvent.getErrorMsg(), Toast.LENGTH_SHORT);
            }
        }
    };
}
