/*
 * Shows an enterprise's meter-reading settings as preferences and keeps them in step with the view
 * model. onCreate reads the enterprise id, display mode and back rule from the launching Intent,
 * observes the view model's config map (which the fragment copies into its preferences), then asks
 * the view model to load the rows. Each preference the fragment wires reports edits to
 * onPreferenceChange, which adjusts dependent preferences, recomputes the next reading date shown
 * in a disabled field and saves the value through the view model. The screen also offers restore
 * defaults, a jump to the meter photo list, and a double-press quit when going back is blocked.
 */
package com.cyrevik.tapwater.manager.ui.setting;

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
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.WaterManagerSettingConstant;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.QuitActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterListPictureActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;

import java.util.Map;

/**
 * 设置地界面
 */
public class WaterManagerSettingsActivity extends AppCompatActivity
        implements Preference.OnPreferenceChangeListener, WaterManagerSettingConstant {

    private static final String TAG = "tw_waterManager";

    /**
     * Obtained through ViewModelProviders with BaseViewModelFactory, so it outlives configuration
     * changes together with its loaded config map.
     */
    private WaterManagerSettingViewModel waterManagerSettingViewModel;

    private SettingsFragment settingsFragment;

    private Long enterpriseId;

    /**
     * "initModel" shows the first-setup top and bottom views and hides settingView. Any other
     * value, including null when the extra is absent, shows settingView. The value is also
     * forwarded to the photo list screen.
     */
    private String showModel;

    /**
     * When the extra equals "0", back is blocked and the back key goes to the double-press quit in
     * onKeyDown. Null or any other value keeps normal back behaviour.
     */
    private String allowBack;

    private Button resetDefaultConfigButton;

    private Button toTakePhotoButton;

    private ImageButton backImageButton;

    private View initSettingTopView;

    private View initSettingBottomView;

    private View settingView;

    /**
     * Time in milliseconds of the last back press that showed the hint toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long exitTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        waterManagerSettingViewModel = ViewModelProviders.of(
                this,
                new BaseViewModelFactory((MyApplication) getApplication()))
                .get(WaterManagerSettingViewModel.class);
        // After recreation the FragmentManager restores the fragment itself, so it is looked up by
        // container id rather than created again. Otherwise a second fragment would be added and
        // the restored one would stop receiving updates. The lookup can return null, which is why
        // later uses check it.
        if (savedInstanceState == null) {
            settingsFragment = new SettingsFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.waterManagerSettingFrameLayout, settingsFragment)
                    .commit();
        } else {
            settingsFragment = (SettingsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.waterManagerSettingFrameLayout);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // 设置数据监听器
        waterManagerSettingViewModel.getEnterpriseConfigState().observe(
                this,
                new Observer<Map<String, EnterpriseConfig>>() {
                    @Override
                    public void onChanged(Map<String, EnterpriseConfig> enterpriseConfigMap) {
                        if (settingsFragment != null) {
                            settingsFragment.updateValue(enterpriseConfigMap);
                        }
                    }
                });
        // 获取企业
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        showModel = getIntent().getStringExtra("showModel");
        allowBack = getIntent().getStringExtra("allowBack");
        // getLongExtra returns 0 when the enterpriseId extra is absent, and getStringExtra returns
        // null for the two string extras. Loading, restore and the photo screen then all use id 0.
        Log.i(TAG, "onCreate: enterpriseId=" + enterpriseId);
        // 初始化界面数据
        this.waterManagerSettingViewModel.initConfig(enterpriseId);

        initSettingTopView = findViewById(R.id.initSettingTopView);
        initSettingBottomView = findViewById(R.id.initSettingBottomView);
        settingView = findViewById(R.id.settingView);
        // Only the "initModel" mode shows the first-setup frame. Other modes show the plain
        // settings frame.
        if ("initModel".equals(showModel)) {
            initSettingTopView.setVisibility(View.VISIBLE);
            initSettingBottomView.setVisibility(View.VISIBLE);
            settingView.setVisibility(View.GONE);
        } else {
            initSettingTopView.setVisibility(View.GONE);
            initSettingBottomView.setVisibility(View.GONE);
            settingView.setVisibility(View.VISIBLE);
        }

        resetDefaultConfigButton = findViewById(R.id.resetDefaultConfigButton);
        resetDefaultConfigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view model clears the stored rows only after the user confirms in this
                // dialog.
                DialogUtil.showAlert(
                        WaterManagerSettingsActivity.this,
                        "确认提示",
                        "是否确定恢复默认配置？",
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                waterManagerSettingViewModel.restoreDefault(enterpriseId);
                            }
                        },
                        "取消",
                        new DialogInterface.OnClickListener() {
                            // Cancelling does nothing beyond closing the dialog.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
            }
        });

        backImageButton = findViewById(R.id.backImageButton);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toTakePhotoButton = findViewById(R.id.toTakePhotoButton);
        toTakePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same enterprise id and display mode on to the photo list screen.
                Intent intent = new Intent(WaterManagerSettingsActivity.this, MeterListPictureActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("showModel", showModel);
                startActivity(intent);
            }
        });

    }

    /**
     * Every preference wired in SettingsFragment calls this before it stores newValue, so getValue
     * still returns the old value here. Returning true lets the preference keep the new value. The
     * value is always saved by the updateConfig call at the end, after the fragment-side updates.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String preferenceKey = preference.getKey();
        Log.d(TAG, "onPreferenceChange: preferenceKey=" + preferenceKey + ",newValue=" + newValue);
        if (settingsFragment != null) {
            // A new cycle type resets the start and day preferences for that type through
            // setMeterReadCycleUi(newValue, null, null). Those reset values do not pass through
            // this listener, so both are saved explicitly here. Example: switching from "1" to "0"
            // sets the month start to "0" and the day to index 30, then saves meterCycleReadMonth
            // and meterCycleReadDay.
            if ("meterCycleReadType".equals(preferenceKey)) {
                // 页面要进行相应的切换
                String oldValue = ((ListPreference)preference).getValue();
                Log.d(TAG, "onPreferenceChange: oldValue:" + oldValue + ",newValue:" + newValue);
                if (!oldValue.equals(newValue)) {
                    // 有修改，界面做更新
                    settingsFragment.setMeterReadCycleUi((String) newValue, null, null);
                    // Type "0" is monthly, so the month start list is saved. Any other type saves
                    // the quarter start list.
                    ListPreference startListPreference = "0".equals(newValue)
                            ? settingsFragment.meterCycleReadMonthListPreference
                            : settingsFragment.meterCycleReadQuarterListPreference;
                    this.waterManagerSettingViewModel.updateConfig(
                            startListPreference.getKey(), startListPreference.getValue());
                    this.waterManagerSettingViewModel.updateConfig(
                            "meterCycleReadDay", settingsFragment.meterCycleReadDayListPreference.getValue());
                }
            }
            // Each branch passes only the changed value and lets updateNextMeterReadDate read the
            // rest from the preferences. This matters because the changed preference has not
            // stored newValue yet, so reading it would give the old value.
            if ("meterCycleReadType".equals(preferenceKey)) {
                settingsFragment.updateNextMeterReadDate((String) newValue, null, null, null);
            }
            if ("meterCycleReadMonth".equals(preferenceKey)) {
                settingsFragment.updateNextMeterReadDate(null, (String) newValue, null, null);
            }
            if ("meterCycleReadQuarter".equals(preferenceKey)) {
                settingsFragment.updateNextMeterReadDate(null, null, (String) newValue,null);
            }
            if ("meterCycleReadDay".equals(preferenceKey)) {
                settingsFragment.updateNextMeterReadDate(null, null, null, (String)newValue);
            }
        }
        // Runs even when settingsFragment is null, so the value is saved either way.
        // ListPreference delivers a String and SwitchPreferenceCompat a Boolean, which matches the
        // conversion in updateConfig.
        this.waterManagerSettingViewModel.updateConfig(preferenceKey, newValue);
        return true;
    }


    @Override
    public void onBackPressed() {
        // With allowBack "0" the press is dropped. For the hardware key, onKeyDown consumes the
        // press before this runs.
        if (!"0".equals(allowBack)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Implements a double press within 2000 ms. Example: presses at t and t+1500 ms open
        // QuitActivity, while presses at t and t+2500 ms only show the hint again and restart the
        // window.
        if (("0".equals(allowBack)) && (keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(System.currentTimeMillis() - exitTime > 2000){
                Toast.makeText(getApplicationContext(), "再按一次返回上一层", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            }else {
                Intent intent = new Intent(this, QuitActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task
                // before QuitActivity starts, so this screen and those beneath it are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Log.d(TAG, "onKeyDown: to quit activity");
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Inflates the preference screen, keeps references to the cycle and tip preferences, and
     * routes their changes to the hosting activity. The activity must implement
     * Preference.OnPreferenceChangeListener, or the casts below throw. The activity reads the
     * package-private cycle fields directly.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        ListPreference meterCycleReadTypeListPreference;

        ListPreference meterCycleReadMonthListPreference;

        ListPreference meterCycleReadQuarterListPreference;

        ListPreference meterCycleReadDayListPreference;

        EditTextPreference meterReadCycleTime4Next;

        SwitchPreferenceCompat meterReadProcessTipSwitchPreference;

        ListPreference meterReadStartTipListPreference;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            // A missing key makes findPreference return null and the following call throw. The
            // catch then skips the remaining wiring and the initial cycle and date setup instead
            // of crashing the screen.
            try {
                meterReadCycleTime4Next = findPreference("meterCycleReadDate4Next");
                // The next reading date is computed rather than typed, so the field is disabled
                // and only its summary changes.
                meterReadCycleTime4Next.setEnabled(false);
                meterCycleReadTypeListPreference = findPreference("meterCycleReadType");
                // Only these six preferences report edits. meterCycleReadDate4Next is never saved
                // from this screen.
                meterCycleReadTypeListPreference.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener)requireActivity());
                meterCycleReadMonthListPreference = findPreference("meterCycleReadMonth");
                meterCycleReadMonthListPreference.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener)requireActivity());
                meterCycleReadQuarterListPreference = findPreference("meterCycleReadQuarter");
                meterCycleReadQuarterListPreference.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener)requireActivity());
                meterCycleReadDayListPreference = findPreference("meterCycleReadDay");
                meterCycleReadDayListPreference.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener)requireActivity());
                meterReadStartTipListPreference = findPreference("meterReadStartTip");
                meterReadStartTipListPreference.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener)requireActivity());
                meterReadProcessTipSwitchPreference = findPreference("meterReadProcessTip");
                meterReadProcessTipSwitchPreference.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener)requireActivity());
                // 设置默认的界面
                this.setMeterReadCycleUi(meterCycleReadTypeListPreference.getValue(), null, null);
                // 下一周期
                this.updateNextMeterReadDate(null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the month or the quarter start list ("0" means monthly, anything else quarterly),
         * then sets the start value and the day. A null startPeriod resets the start to "0". A
         * null endPeriod picks the day by position: index 30 when the start is "0", index 0
         * otherwise. Values set here do not fire the change listener, so callers save them
         * themselves.
         */
        public void setMeterReadCycleUi(
                String meterReadCycle,
                String startPeriod,
                String endPeriod) {
            if ("0".equals(meterReadCycle)) {
                // 月度抄表
                meterCycleReadQuarterListPreference.setVisible(false);
                meterCycleReadMonthListPreference.setVisible(true);
                if (startPeriod == null) {
                    meterCycleReadMonthListPreference.setValue("0");
                } else {
                    meterCycleReadMonthListPreference.setValue(startPeriod);
                }
                if (endPeriod == null) {
                    if ("0".equals(meterCycleReadMonthListPreference.getValue())) {
                        meterCycleReadDayListPreference.setValueIndex(30);
                    } else {
                        meterCycleReadDayListPreference.setValueIndex(0);
                    }
                } else {
                    // endPeriod is a 1-based day turned into an index, e.g. "15" selects index 14.
                    // It must be numeric and within the day list's entries.
                    meterCycleReadDayListPreference.setValueIndex(Integer.parseInt(endPeriod) - 1);
                }
            } else {
                // 季度抄表
                meterCycleReadQuarterListPreference.setVisible(true);
                meterCycleReadMonthListPreference.setVisible(false);
                if (startPeriod == null) {
                    meterCycleReadQuarterListPreference.setValue("0");
                } else {
                    meterCycleReadQuarterListPreference.setValue(startPeriod);
                }
                if (endPeriod == null) {
                    if ("0".equals(meterCycleReadQuarterListPreference.getValue())) {
                        meterCycleReadDayListPreference.setValueIndex(30);
                    } else {
                        meterCycleReadDayListPreference.setValueIndex(0);
                    }
                } else {
                    meterCycleReadDayListPreference.setValueIndex(Integer.parseInt(endPeriod) - 1);
                }
            }
        }

        /**
         * 获取下一次的抄表日期
         * @param cycleType 抄表周期类型
         * @param monthStartType 月抄表起始类型
         * @param quarterStartType 季抄表起始类型
         * @param endPeriodType 抄表结束日期
         */
        public void updateNextMeterReadDate(
                String cycleType, String monthStartType, String quarterStartType, String endPeriodType) {
            // Each null argument falls back to the value stored in the matching preference, so a
            // caller passes only what is changing. With all four null, the date is recomputed from
            // the stored state, as onCreatePreferences does.
            if (cycleType == null) {
                cycleType = this.meterCycleReadTypeListPreference.getValue();
            }
            if (monthStartType == null) {
                monthStartType = this.meterCycleReadMonthListPreference.getValue();
            }
            if (quarterStartType == null) {
                quarterStartType = this.meterCycleReadQuarterListPreference.getValue();
            }
            if (endPeriodType == null) {
                endPeriodType = this.meterCycleReadDayListPreference.getValue();
            }
            Log.d(TAG, "updateNextMeterReadDate: cycleType=" + cycleType
                    + ",monthStartType=" + monthStartType
                    + ",querterStartType=" + quarterStartType
                    + ",days=" + endPeriodType);
            // Cycle "1" is quarterly and uses the quarter start. Every other value, including
            // null, uses the month start.
            if ("1".equals(cycleType)) {
                this.doUpdateNextMeterReadDate(cycleType, quarterStartType, endPeriodType);
            } else {
                this.doUpdateNextMeterReadDate(cycleType, monthStartType, endPeriodType);
            }
        }

        /**
         * Turns the cycle and start choice into a month offset from the current month, asks
         * DateUtils.getSetupDate for a date from that offset and the day value, and shows it as
         * the disabled field's summary. endPeriodType must be a numeric string, since
         * Integer.valueOf throws NumberFormatException otherwise, including on null.
         */
        private void doUpdateNextMeterReadDate(
                String cycleType, String monthOrQuarterStartType, String endPeriodType) {
            int curMonth = DateUtils.getMonth();
            int monthOffset;
            if ("1".equals(cycleType)) {
                // 季度抄表
                int curSeasonMonth = ((curMonth / 3) + 1) * 3;
                if ("0".equals(monthOrQuarterStartType)) {
                    // Start "0" lands on that month and any other start lands one month later.
                    // With curMonth 4 the offsets are 2 and 3.
                    monthOffset = curSeasonMonth - curMonth;
                } else {
                    monthOffset = curSeasonMonth + 1 - curMonth;
                }
            } else {
                if ("0".equals(monthOrQuarterStartType)) {
                    // Monthly: start "0" stays in the current month and any other start moves to
                    // the next month.
                    monthOffset = 0;
                } else {
                    monthOffset = 1;
                }
            }
            String setupDate = DateUtils.getSetupDate(
                    monthOffset,
                    Integer.valueOf(endPeriodType));
            this.meterReadCycleTime4Next.setSummary(setupDate);
        }

        /**
         * Copies each stored row into the preference with the same key. meterReadProcessTip
         * becomes a switch checked on "1", meterCycleReadDate4Next a summary, and every other key
         * a list value. Setting values this way does not fire onPreferenceChange, so nothing is
         * saved back. Each entry has its own try, so a key with no preference of the expected type
         * is logged and skipped without stopping the rest.
         */
        public void updateValue(Map<String, EnterpriseConfig> enterpriseConfigMap) {
            for (Map.Entry<String, EnterpriseConfig> enterpriseConfigEntry : enterpriseConfigMap.entrySet()) {
                Log.d(TAG, "updateValue: " + enterpriseConfigEntry.getKey() + "," + enterpriseConfigEntry.getValue().getEnterpriseConfigValue());
                try {
                    if ("meterReadProcessTip".equals(enterpriseConfigEntry.getKey())) {
                        SwitchPreferenceCompat meterReadProcessTipSwitchPreference
                                = findPreference(enterpriseConfigEntry.getKey());
                        meterReadProcessTipSwitchPreference.setChecked(
                                "1".equals(enterpriseConfigEntry.getValue().getEnterpriseConfigValue()));
                    } else if ("meterCycleReadDate4Next".equals(enterpriseConfigEntry.getKey())) {
                        EditTextPreference editTextPreference = findPreference(enterpriseConfigEntry.getKey());
                        editTextPreference.setSummary(enterpriseConfigEntry.getValue().getEnterpriseConfigValue());
                    } else {
                        ListPreference listPreference = findPreference(enterpriseConfigEntry.getKey());
                        listPreference.setValue(enterpriseConfigEntry.getValue().getEnterpriseConfigValue());
                        // The cycle type also decides which start list is visible. Unlike
                        // setMeterReadCycleUi, this leaves the loaded start and day values
                        // untouched, so HashMap iteration order does not affect the result.
                        if ("meterCycleReadType".equals(enterpriseConfigEntry.getKey())) {
                            boolean monthly = "0".equals(enterpriseConfigEntry.getValue().getEnterpriseConfigValue());
                            meterCycleReadMonthListPreference.setVisible(monthly);
                            meterCycleReadQuarterListPreference.setVisible(!monthly);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "updateValue: failed," + enterpriseConfigEntry.getKey(), e);
                }

            }

        }

    }
}
