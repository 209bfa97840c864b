/*
 * Shows and edits one enterprise's app settings through a preference fragment hosted in this
 * activity. onCreate reads the enterprise id from the intent and fills a shared static set of
 * enabled meter types. The fragment then builds its preferences, with visibility chosen from that
 * set and from the business type read through the config DAO. Edits come back to the activity's
 * onPreferenceChange, which refreshes the fragment's summaries and either writes the auto-pay
 * switch straight to the config store or passes the key and value to the view model. Observers on
 * the view model's config map and update result refresh summaries and show toasts, and onResume
 * re-reads stored config so changes made on other screens appear.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.EnterpriseMeterTypeConstant;
import com.cyrevik.tapwater.manager.constant.WaterManagerSettingConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.session.AppPermission;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.QuitActivity;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterListPictureActivity;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.QrCodeChargeUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Implements the preference change listener so the nested fragment can register this activity on
 * its preferences by casting requireActivity().
 */
public class AppSettingActivity extends AppCompatActivity implements Preference.OnPreferenceChangeListener, WaterManagerSettingConstant {
    private static final String TAG="tw_waterManager";
    /**
     * Holds the enabled meter type codes for the current enterprise. It is static because the
     * fragment is a static nested class and reads it in onCreatePreferences without a reference to
     * the activity. It outlives activity instances and is cleared and refilled in each onCreate.
     */
    private static Set<Integer> eMeterTypeSet=new HashSet<>();
    private ImageButton backFromImageButton;
    private Button resetSettingDefaultConfigButton,goToTakePhotoButton;
    private View initAppSettingTopView,initAppSettingBottomView,appSettingView;
    /**
     * showModel "initModel" selects the first-setup layout. allowBack "0" blocks back presses and
     * turns the back key into a double-press exit. Both are null when the extras are missing,
     * which gives the normal layout and normal back handling.
     */
    private String showModel,allowBack;
    /**
     * Set from a primitive extra, so after onCreate it is never null. It is 0 when the intent
     * carries no id.
     */
    private Long enterpriseId;
    private AppSettingViewModel appSettingViewModel;
    /**
     * Time of the last back-key hint in no-back mode. Starting at 0 means the first press always
     * shows the hint.
     */
    private long exitTime = 0;

    /**
     * Kept so the observers and onPreferenceChange can push values into the fragment. After
     * recreation it is looked up from the fragment manager, not built again.
     */
    private SettingsFragment settingsFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent getIntent=getIntent();
        enterpriseId=getIntent.getLongExtra("enterpriseId",0);
        // The set is static and shared by the nested fragment. It is rebuilt here before
        // super.onCreate, because a restored fragment builds its preferences during super.onCreate.
        eMeterTypeSet.clear();
        List<EnterpriseMeterType> eMeterTypeList=EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(enterpriseId);
        // A null or empty list leaves the set empty, which hides every per-type price and
        // read-record preference in the fragment.
        if(eMeterTypeList!=null&&!eMeterTypeList.isEmpty()){
            for(EnterpriseMeterType eMeterType:eMeterTypeList){
                // Only enabled rows go into the set. Disabled meter types still count toward the
                // fragment's meter type list size.
                if(eMeterType.getStatus()==EnterpriseMeterTypeConstant.status_enable){
                    eMeterTypeSet.add(eMeterType.getMeterType());
                }
            }
        }
        super.onCreate(savedInstanceState);
        showModel=getIntent.getStringExtra("showModel");
        allowBack=getIntent.getStringExtra("allowBack");
        setContentView(R.layout.activity_app_setting);

        // The view model is scoped to this activity, so it survives configuration changes. The
        // factory needs the application instance.
        appSettingViewModel= ViewModelProviders.of(this,new BaseViewModelFactory((MyApplication)getApplication())).get(AppSettingViewModel.class);
        // On a restore, the fragment manager has already re-created the fragment. Adding a new one
        // here would stack a second fragment in the same container.
        if (savedInstanceState == null) {
            settingsFragment=SettingsFragment.newInstance(enterpriseId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.appSettingFrameLayout, settingsFragment)
                    .commit();
        } else {
            settingsFragment=(SettingsFragment)getSupportFragmentManager().findFragmentById(R.id.appSettingFrameLayout);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Each map the view model posts after initConfig is handed to the fragment one key at a
        // time. Only the three price keys change a summary.
        appSettingViewModel.getEnterpriseConfigState().observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> valueMap) {
                settingsFragment.updateValue(valueMap);
            }
        });
        appSettingViewModel.initConfig(enterpriseId);
        initAppSettingTopView= findViewById(R.id.initAppSettingTopView);
        initAppSettingBottomView= findViewById(R.id.initAppSettingBottomView);
        appSettingView= findViewById(R.id.appSettingView);
        appSettingViewModel.getUpdateState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // true shows a success toast. false asks the user to retry.
                if(aBoolean){
                    ToastUtils.showCenter(AppSettingActivity.this,"操作成功",Toast.LENGTH_SHORT);
                }else{
                    ToastUtils.showCenter(AppSettingActivity.this,"操作失败，请重试",Toast.LENGTH_SHORT);
                }
            }
        });
        // Any value other than "initModel", including null, shows the normal header and hides the
        // setup bars.
        if("initModel".equals(showModel)){
            initAppSettingTopView.setVisibility(View.VISIBLE);
            initAppSettingBottomView.setVisibility(View.VISIBLE);
            appSettingView.setVisibility(View.GONE);
        }else{
            initAppSettingTopView.setVisibility(View.GONE);
            initAppSettingBottomView.setVisibility(View.GONE);
            appSettingView.setVisibility(View.VISIBLE);
        }
        resetSettingDefaultConfigButton = findViewById(R.id.resetSettingDefaultConfigButton);
        resetSettingDefaultConfigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showAlert(AppSettingActivity.this,"确认提示","是否确定恢复默认配置？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        });
        backFromImageButton= findViewById(R.id.backFromImageButton);
        // Finishes directly, even when allowBack is "0".
        backFromImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    goToTakePhotoButton= findViewById(R.id.goToTakePhotoButton);
        goToTakePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen opens only once the view model reports a water meter price.
                // enterpriseId and showModel are passed on so that screen keeps the same
                // enterprise and layout mode.
                if(appSettingViewModel.isSetMeterPrice4WaterMeter()){
                    Intent intent=new Intent(AppSettingActivity.this, MeterListPictureActivity.class);
                    intent.putExtra("enterpriseId",enterpriseId);
                    intent.putExtra("showModel",showModel);
                    startActivity(intent);
                }else{
                    Toast.makeText(AppSettingActivity.this,"请配置价格",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他页面返回时更新显示
        if (settingsFragment != null) {
            settingsFragment.updatePreference();
        }
    }

    /**
     * Returning true lets the preference keep the new value, and false keeps the old one. There
     * are three paths: the auto-pay key is refused when PermissionGuard denies it, the auto-pay
     * key is otherwise written directly to the config store, and every other key updates its
     * summary and is saved through the view model.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();

        // 修改"自动抄表后自动缴费"前先鉴权
        if ("autoBillingAutoPayAfterRecharge".equals(key)
                && !PermissionGuard.require(this, EntryPoint.F7)) {
            return false; // 拒绝时开关保持原状态
        }

        // 预付费自动抄表后是否自动缴费：SwitchPreference boolean → "1"/"0"
        if ("autoBillingAutoPayAfterRecharge".equals(key)) {
            // The new value from a SwitchPreference is a Boolean. Anything but TRUE, including
            // null, is stored as "0".
            String configValue = Boolean.TRUE.equals(newValue) ? "1" : "0";
            // 查询是否已有记录
            List<EnterpriseConfig> existing =
                    EnterpriseConfigDaoManager.getInstance()
                            .queryEnterpriseConfig(enterpriseId, "autoBillingAutoPayAfterRecharge");
            // The record carries the id of the first stored row with this name, or null when none
            // exists. If several rows share the name, only the first row's id is used.
            Long existId = (existing != null && !existing.isEmpty()) ? existing.get(0).getEnterpriseConfigId() : null;

            EnterpriseConfig config = new EnterpriseConfig();
            config.setEnterpriseConfigId(existId);
            config.setEnterpriseId(enterpriseId);
            config.setEnterpriseConfigName("autoBillingAutoPayAfterRecharge");
            config.setEnterpriseConfigValue(configValue);

            // 写库
            MyAppData.getInstance()
                    .updateEnterpriseConfig(enterpriseId, Collections.singletonList(config));

            // 通知设置页更新显示
            if (settingsFragment != null) {
                // updateValue changes summaries only for the three price keys. For this key, the
                // switch's checked state comes from returning true.
                settingsFragment.updateValue(key, configValue);
            }
            return true;
        }

        // String.valueOf turns a null into "null" and a Boolean into "true" or "false". The
        // summary changes at once, and the outcome of the save arrives later through the
        // update-state observer.
        if (settingsFragment != null) {
            settingsFragment.updateValue(key, String.valueOf(newValue));
        }
        appSettingViewModel.updateConfig(key, String.valueOf(newValue));
        return true;
    }





    /**
     * Called from the fragment's logout preference. On confirm, it logs out with this page's id
     * when that id is positive, otherwise with the session's business enterprise id, which may be
     * null. It then opens the login screen in a fresh task and finishes.
     */
    public void confirmLogout() {
        DialogUtil.showAlert(this,"操作确认","是否确定退出当前登录用户?", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 优先使用本页面的企业 ID，无效时取会话中的企业 ID
                ActivityUtils.logout(enterpriseId != null && enterpriseId > 0 ? enterpriseId
                        : EnterpriseSession.getInstance().businessEnterpriseIdOrNull());
                final Intent goToLoginActivityIntent = new Intent(AppSettingActivity.this, LoginByPhoneActivity.class);
                // Clearing the task means back from the login screen cannot return to this page or
                // to any earlier screen.
                goToLoginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goToLoginActivityIntent);
                finish();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With allowBack "0" the press is swallowed here, and the back key is handled in onKeyDown
        // instead.
        if(!"0".equals(allowBack)){
            super.onBackPressed();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if("0".equals(allowBack)){
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                // Worked example: exitTime starts at 0, so the first press shows the hint and
                // records time t. A second press at t+1500 ms is within 2000 ms and starts
                // QuitActivity. A press at t+2500 ms shows the hint again and resets t. A gap of
                // exactly 2000 ms counts as within the window.
                if ((System.currentTimeMillis() - exitTime) > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                    Toast.makeText(getApplicationContext(), "再按一次返回上一层", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();// 更新exitTime
                } else {
                    Intent intent = new Intent(this, QuitActivity.class);
                    // 新建任务栈并清空原有任务栈
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);// 退出程序
                }
                // Consuming the key stops the default back handling from running in this mode.
                return true;
            }
            // Keys other than back keep their default handling in this mode.
            return super.onKeyDown(keyCode,event);
        }else {
            return super.onKeyDown(keyCode,event);
        }
    }
    /**
     * A static nested class, so the system can re-create it from its arguments. It reads the
     * enabled meter types from the outer static set. The preferences it keeps in fields are
     * refreshed later by updatePreference.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        private Long enterpriseId;
        Preference enterpriseMeterPriceEditText, enterpriseMeterPriceElectricityEditText,enterpriseMeterPriceGasEditText, enterpriseAdditionalFeePreference, waterMeterReadRecordConfigPreference, electricityMeterReadRecordConfigPreference, gasMeterReadRecordConfigPreference, spaceManageStatusPreference, enterpriseBusinessTypePreference
                , autoBillingConfigPreference;
        SwitchPreference autoBillingAutoPayAfterRechargePreference;
        /**
         * The id goes into the arguments so it survives fragment re-creation.
         */
        public static SettingsFragment newInstance(Long enterpriseId) {
            SettingsFragment fragment = new SettingsFragment();
            Bundle args = new Bundle();
            args.putLong("enterpriseId", enterpriseId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // enterpriseId must be read before super.onCreate, because
            // PreferenceFragmentCompat.onCreate calls onCreatePreferences, which queries the DAOs
            // with this id.
            if (getArguments() != null) {
                enterpriseId = getArguments().getLong("enterpriseId");
            }
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // A null rootKey inflates the whole hierarchy from the XML resource.
            setPreferencesFromResource(R.xml.app_setting_preferences, rootKey);

            Preference logoutPreference = findPreference("logoutAccount");
            if (logoutPreference != null) {
                logoutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // The dialog lives on AppSettingActivity. Under any other host the click
                        // is consumed and nothing happens.
                        if (requireActivity() instanceof AppSettingActivity) {
                            ((AppSettingActivity)requireActivity()).confirmLogout();
                        }
                        return true;
                    }
                });
            }
            // All setup below shares one try block. The first exception, such as a preference
            // missing from the XML or a DAO failure, stops the remaining steps, and the later
            // preferences keep their XML defaults.
            try{
                PreferenceCategory payCategory = findPreference("payCategory");
                // Counts every meter type row, enabled or not. The read list type option is shown
                // only when this count is exactly 1.
                int pCMeterListSize=EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(enterpriseId).size();
                int meterReadType= EnterpriseConfigDaoManager.getInstance().getMeterReadType(enterpriseId);
                Preference readRecordListType= findPreference("readRecordListType");
                // meterReadType 0 gives the list-mode summary, and any other value gives the
                // popup-mode summary.
                readRecordListType.setSummary(meterReadType==0?"列表模式（只抄表）":"弹窗模式（抄表收费）");



                Preference settingBusinessType = findPreference("enterpriseBusinessType");
                enterpriseBusinessTypePreference = settingBusinessType;
                Integer businessType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
                // Business type 0 shows the payment category and, when exactly one meter type row
                // exists, the read list type. Any other value hides both.
                if (businessType==0) {
                    settingBusinessType.setSummary("抄表收费");
                    readRecordListType.setVisible(pCMeterListSize==1);
                    payCategory.setVisible(true);
                } else {
                    settingBusinessType.setSummary("只抄表");
                    readRecordListType.setVisible(false);
                    payCategory.setVisible(false);
                }

                Preference spaceManageStatus = findPreference("spaceManageStatus");
                spaceManageStatusPreference = spaceManageStatus;
                if (businessType==0) {
                    // The change listener is attached only for business type 0, the only case
                    // where this preference is visible.
                    spaceManageStatus.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) requireActivity());
                    Integer type = EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(enterpriseId);
                    // A stored 1 shows the "on" summary. Any other value shows "off".
                    if (1 == type) {
                        spaceManageStatus.setSummary("开启");
                    } else {
                        spaceManageStatus.setSummary("关闭");
                    }
                } else {
                    spaceManageStatus.setVisible(false);
                }
                enterpriseMeterPriceEditText = findPreference("enterpriseMeterPrice");
                enterpriseMeterPriceEditText.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) requireActivity());
                // Each price entry is visible only when its meter type code (1, 2 or 3) is enabled
                // in the static set. The set was filled before this fragment was created.
                if(!eMeterTypeSet.contains(1)){
                    enterpriseMeterPriceEditText.setVisible(false);
                }else{
                    enterpriseMeterPriceEditText.setVisible(true);
                }
                enterpriseMeterPriceElectricityEditText = findPreference("enterpriseMeterPrice2");
                enterpriseMeterPriceElectricityEditText.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) requireActivity());
                if(!eMeterTypeSet.contains(2)){
                    enterpriseMeterPriceElectricityEditText.setVisible(false);
                }else{
                    enterpriseMeterPriceElectricityEditText.setVisible(true);
                }
                enterpriseMeterPriceGasEditText = findPreference("enterpriseMeterPrice3");
                enterpriseMeterPriceGasEditText.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) requireActivity());
                if(!eMeterTypeSet.contains(3)){
                    enterpriseMeterPriceGasEditText.setVisible(false);
                }else{
                    enterpriseMeterPriceGasEditText.setVisible(true);
                }
                Preference enterpriseAdditionalFee = findPreference("enterpriseAdditionalFee");
                enterpriseAdditionalFeePreference = enterpriseAdditionalFee;
                if (businessType==0) {
                    // The additional fee entry appears only for business type 0.
                    enterpriseAdditionalFee.setVisible(true);
                } else {
                    enterpriseAdditionalFee.setVisible(false);
                }

                // 预付费自动抄表设置入口（仅抄表收费企业显示）
                Preference autoBillingConfig = findPreference("autoBillingConfig");
                autoBillingConfigPreference = autoBillingConfig;
                if (businessType == 0) {
                    autoBillingConfig.setVisible(true);
                    // 把已设置的日期和时间拼出摘要
                    String triggerDates = EnterpriseConfigDaoManager.getInstance()
                            .getEnterpriseConfigValue(enterpriseId, "autoBillingTriggerDates");
                    String triggerHour = EnterpriseConfigDaoManager.getInstance()
                            .getEnterpriseConfigValue(enterpriseId, "autoBillingTriggerHour");
                    // The summary is built from the stored trigger dates and hour.
                    // buildAutoBillingSummary has the empty-value and parse-failure rules.
                    autoBillingConfig.setSummary(buildAutoBillingSummary(triggerDates, triggerHour));
                } else {
                    autoBillingConfig.setVisible(false);
                }

                // 预付费自动抄表后是否自动缴费（仅抄表收费企业显示）
                SwitchPreference autoPayPref = (SwitchPreference) findPreference("autoBillingAutoPayAfterRecharge");
                autoBillingAutoPayAfterRechargePreference = autoPayPref;
                if (businessType == 0) {
                    autoPayPref.setVisible(true);
                    // 读取当前配置值：'1'=true，其他为 false
                    String autoPayValue = EnterpriseConfigDaoManager.getInstance()
                            .getEnterpriseConfigValue(enterpriseId, "autoBillingAutoPayAfterRecharge");
                    // A missing config value (null) leaves the switch unchecked.
                    autoPayPref.setChecked("1".equals(autoPayValue));
                    // 仅管理员可修改
                    autoPayPref.setEnabled(AppPermission.isAdmin());
                    // Changes go to the activity, where PermissionGuard is checked before anything
                    // is saved.
                    autoPayPref.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) requireActivity());
                } else {
                    autoPayPref.setVisible(false);
                }

                // Only business type 1 sets this flag. Worked example: business type 2 hides the
                // payment category, because it is not 0, yet still shows the read-record entries
                // for enabled meter types, because the flag stays 0.
                int isOnlyReadPaperCollectionMeter;
                if (businessType==1) {
                    isOnlyReadPaperCollectionMeter = 1;
                } else {
                    isOnlyReadPaperCollectionMeter = 0;
                }
                // The read-record entry for each meter type needs that type enabled and the flag
                // at 0. Types 2 and 3 below follow the same rule.
                Preference readRecordConfig1 = findPreference("readRecordConfigMeter1");
                waterMeterReadRecordConfigPreference = readRecordConfig1;
                readRecordConfig1.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) requireActivity());
                if(eMeterTypeSet.contains(1)&&isOnlyReadPaperCollectionMeter==0){
                    readRecordConfig1.setVisible(true);
                } else {
                    readRecordConfig1.setVisible(false);
                }
                Preference readRecordConfig2 = findPreference("readRecordConfigMeter2");
                electricityMeterReadRecordConfigPreference = readRecordConfig2;
                readRecordConfig2.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) requireActivity());
                if(eMeterTypeSet.contains(2)&&isOnlyReadPaperCollectionMeter==0){
                    readRecordConfig2.setVisible(true);
                } else {
                    readRecordConfig2.setVisible(false);
                }
                Preference readRecordConfig3 = findPreference("readRecordConfigMeter3");
                gasMeterReadRecordConfigPreference = readRecordConfig3;
                readRecordConfig3.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) requireActivity());
                if(eMeterTypeSet.contains(3)&&isOnlyReadPaperCollectionMeter==0){
                    readRecordConfig3.setVisible(true);
                } else {
                    readRecordConfig3.setVisible(false);
                }


                // 微信收款码 summary
                boolean hasQrCode = QrCodeChargeUtil.hasQrCode(requireContext(), enterpriseId);
                // Uses this fragment's enterprise id. updatePreference instead uses the session's
                // enterprise id for the same summary.
                Preference qrcodePref = findPreference("userWxQrCode");
                qrcodePref.setSummary(hasQrCode ? "已配置" : "未配置");
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Each entry is applied on its own. The keys are independent, so map order does not
         * matter.
         */
        public void updateValue(Map<String, String> valueMap) {
            for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                updateValue(entry.getKey(), entry.getValue());
            }
        }

        /**
         * Only the three price keys change a summary, each with its own unit suffix (a monthly
         * plan's value comes with its 元/月). Any other key is ignored, and a failure to find the
         * preference is logged and swallowed.
         */
        public void updateValue(String key, String value) {
            try {
                if ("enterpriseMeterPrice".equals(key)) {
                    // Worked example: "3.5" becomes "3.5元/吨", and "80元/月" is shown unchanged.
                    findPreference(key).setSummary(value.endsWith("元/月") ? value : value + "元/吨");
                }
                if ( "enterpriseMeterPrice2".equals(key)) {
                    findPreference(key).setSummary(value.endsWith("元/月") ? value : value + "元/度");
                }
                if("enterpriseMeterPrice3".equals(key)){
                    findPreference(key).setSummary(value.endsWith("元/月") ? value : value + "元/立方米");
                }
            } catch (Exception e) {
                Log.e(TAG,"updateValue: failed,"+key,e);
            }
        }

        /**
         * Runs on every resume to re-read stored config. The QR code summary and meterReadType use
         * the session's enterprise id, and every other lookup uses the fragment's argument id.
         */
        public void updatePreference() {
            Long currentEnterpriseId = MyApplication.getEnterpriseIdOrNull();
            boolean hasQrCode = currentEnterpriseId != null
                    && QrCodeChargeUtil.hasQrCode(requireContext(), currentEnterpriseId);
            Preference qrcodePref = findPreference("userWxQrCode");
            qrcodePref.setSummary(hasQrCode ? "已配置" : "未配置");

            // Without a session enterprise the list is empty, so readType falls back to 0 and the
            // list-mode summary.
            List<EnterpriseConfig> eConfigList = currentEnterpriseId != null
                    ? EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(currentEnterpriseId, "meterReadType")
                    : Collections.<EnterpriseConfig>emptyList();
            // Only the first matching row is read. A value that is not an integer throws
            // NumberFormatException, and this method does not catch it.
            int readType=CollectionUtils.isNotEmpty(eConfigList)?Integer.valueOf(eConfigList.get(0).getEnterpriseConfigValue()):0;

            Preference readRecordListType= findPreference("readRecordListType");
            if(readRecordListType!=null){
                readRecordListType.setSummary(readType==0?"列表模式（只抄表）":"弹窗模式（抄表收费）");
                Integer businessType= EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
                int pCMeterListSize=EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(enterpriseId).size();
                // Shown only for business type 0 with exactly one meter type row. A null business
                // type hides it.
                readRecordListType.setVisible(businessType!=null&&businessType==0&&pCMeterListSize==1);
            }

            int type = EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(enterpriseId);
            Preference spaceManageStatus = findPreference("spaceManageStatus");
            // A stored 1 gives the "enabled" summary, and any other value gives "disabled". The
            // wording differs from the on/off summary set in onCreatePreferences.
            spaceManageStatus.setSummary(type == 1 ? "已开启" : "已关闭");



            // 更新预付费自动抄表设置摘要
            Preference autoBillingConfig = findPreference("autoBillingConfig");
            if (autoBillingConfig != null) {
                Integer bType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
                // A null business type hides the entry, the same as any non-zero type.
                if (bType != null && bType == 0) {
                    autoBillingConfig.setVisible(true);
                    String triggerDates = EnterpriseConfigDaoManager.getInstance()
                            .getEnterpriseConfigValue(enterpriseId, "autoBillingTriggerDates");
                    String triggerHour = EnterpriseConfigDaoManager.getInstance()
                            .getEnterpriseConfigValue(enterpriseId, "autoBillingTriggerHour");
                    autoBillingConfig.setSummary(buildAutoBillingSummary(triggerDates, triggerHour));
                } else {
                    autoBillingConfig.setVisible(false);
                }
            }
            // 刷新"自动抄表后自动缴费"SwitchPreference 的 UI 状态
            if (autoBillingAutoPayAfterRechargePreference != null) {
                Integer bType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
                if (bType != null && bType == 0) {
                    String autoPayValue = EnterpriseConfigDaoManager.getInstance()
                            .getEnterpriseConfigValue(enterpriseId, "autoBillingAutoPayAfterRecharge");
                    autoBillingAutoPayAfterRechargePreference.setChecked("1".equals(autoPayValue));
                }
            }
        }

        /**
         * 把 triggerDates（数组字符串 如 "[1,6]"）和 triggerHour（"8"）拼成摘要
         */
        private String buildAutoBillingSummary(String triggerDates, String triggerHour) {
            // A null, empty or "[]" value counts as not configured, whatever the hour holds.
            if (triggerDates == null || triggerDates.equals("[]") || triggerDates.isEmpty()) {
                return "未配置";
            }
            // 去掉方括号并替换分隔符，"[1,6]" → "1、6"
            String daysStr = triggerDates.replace("[", "").replace("]", "").replace(",", "、");
            int hour = 8;
            try {
                // A null hour falls back to 8. A non-numeric hour such as "8:30" throws, is
                // caught, and also leaves 8.
                hour = Integer.parseInt(triggerHour != null ? triggerHour : "8");
            } catch (NumberFormatException e) {
                // 解析失败用默认值 8
            }
            // Worked example: dates "[1,6]" with hour "20" give "已配置：每月1、6日 20:00". The hour is
            // not zero-padded, so "8" gives "8:00".
            return "已配置：每月" + daysStr + "日 " + hour + ":00";
        }
    }



}
