/*
 * Home screen of the app: it gets a MainViewModel through BaseViewModelFactory and observes its
 * LiveData streams for the login enterprise, the login state, the user audit status, the
 * meter-reading cycle, household totals and configuration, and fills the matching views from them.
 * initUi must run before the observers in onCreate are attached, because they write to views that
 * initUi looks up. mainViewModel.start() is called last, after every observer is in place. The
 * enterprise id taken from the enterprise stream is passed on to the screens opened from here. An
 * EasyPermissions camera check guards the meter photo screen.
 */
package com.cyrevik.tapwater.manager;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.household.HouseholdMainActivity;
import com.cyrevik.tapwater.manager.ui.login.LoginActivity;
import com.cyrevik.tapwater.manager.ui.main.LoginUserState;
import com.cyrevik.tapwater.manager.ui.main.MainViewModel;
import com.cyrevik.tapwater.manager.ui.main.MeterCycleReadModel;
import com.cyrevik.tapwater.manager.ui.main.vo.HouseholdInfoVo;
import com.cyrevik.tapwater.manager.ui.meter.MeterListMainActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterListPictureActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.ui.setting.WaterManagerSettingsActivity;
import com.cyrevik.tapwater.manager.ui.vo.WaterManagerConfigVo;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.Arrays;
import java.util.Date;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity {

    /**
     * Gives the tag "tw_MainActivity", which the Log calls below use.
     */
    private static final String TAG = "tw_" + MainActivity.class.getSimpleName();

    private MainViewModel mainViewModel;

    /**
     * Stays null until the enterprise stream delivers a non-null enterprise. Until then the
     * "enterpriseId" extras below carry null, and onRestart skips its refresh.
     */
    private Long enterpriseId = null;
    private TextView titleTextView;
    private ProgressBar progressBar;

    public static final int RC_CAMERA_AND_LOCATION = 123;
    private static final int rc_camera_and_store = 123;
    private TextView nowDateTitleTextView;
    private TextView nextMeterCyceReadDateTitleTextView;
    private TextView wm4TapTitleView;
    private TextView wm4TapMonthView;
    private TextView wm4TapTotalView;
    private TextView wm4TapNotView;

    private TextView wm4ConsumerTotalView;

    private View waterManager4TapView;
    private View householdManager4MainView;
    private ImageButton waterManagerConfigImageButton;
    private ImageButton directToPictureInitImageButton;
    private ImageButton directToMsgImageButton;
    private ImageButton directToCustomerServiceImageButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The factory is built from the MyApplication instance. ViewModelProviders returns the
        // same MainViewModel to this activity across configuration changes.
        BaseViewModelFactory vmFactory = new BaseViewModelFactory((MyApplication) getApplication());
        mainViewModel = ViewModelProviders.of(this, vmFactory).get(MainViewModel.class);

        // This must come before the observers below, since they use titleTextView and progressBar,
        // which initUi assigns.
        initUi();

        mainViewModel.getLoginEnterpriseData().observe(this, new Observer<Enterprise>() {
            @Override
            public void onChanged(Enterprise enterprise) {
                // A null enterprise sends the user to the login flow. The early return leaves
                // enterpriseId and the title unchanged.
                if (enterprise == null) {
                    ActivityUtils.redirectToLogin(MainActivity.this);
                    return;
                }

                // The id is kept here for intent extras. The enterprise itself is stored in
                // MyApplication, and showUi reads the name back from there.
                enterpriseId = enterprise.getEnterpriseId();

                //保存企业信息
                MyApplication.setEnterprise(enterprise);

                showUi();
            }
        });

        mainViewModel.getLoginState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String loginState) {
                // State "1" opens LoginActivity, and "-2" only shows a toast saying the token
                // refresh failed. Any other value is ignored.
                if ("1".equals(loginState)) {
                    toLoginActivity();
                } else if ("-2".equals(loginState)) {
                    Toast.makeText(MainActivity.this, "TOKEN刷新失败", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The spinner stays visible until the login-user-state observer in initUi hides it,
        // whether loading succeeded or failed.
        progressBar.setVisibility(View.VISIBLE);
        mainViewModel.start();
    }

    private void initUi() {
        progressBar = findViewById(R.id.mainProgressBar);
        // Hidden at first; onCreate shows it just before calling start.
        progressBar.setVisibility(View.GONE);
        mainViewModel.getLoginUserState().observe(this, new Observer<LoginUserState>() {
            @Override
            public void onChanged(LoginUserState loginUserState) {
                progressBar.setVisibility(View.GONE);
                if (loginUserState != null) {
                    Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // Users whose audit status is null or anything other than 1 are forwarded to
                    // another screen. Users with status 1 stay here.
                    if (loginUserState.getLoginUser().getAuditStatus() == null ||
                            loginUserState.getLoginUser().getAuditStatus() != 1) {
                        //首次登录进入
                        if (loginUserState.getUserInfoEvent().getLoginStatus() == 0) {
                            Intent intent = new Intent(MainActivity.this, WaterManagerSettingsActivity.class);
                            intent.putExtra("enterpriseId", enterpriseId);
                            intent.putExtra("showModel", "initModel");
                            intent.putExtra("allowBack", "0");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, MeterListPictureActivity.class);
                            intent.putExtra("enterpriseId", enterpriseId);
                            intent.putExtra("showModel", "initModel");
                            intent.putExtra("allowBack", "0");
                            startActivity(intent);
                        }
                    }
                } else {
                    // A null state means the user info could not be loaded; it is reported with a
                    // long toast.
                    Toast.makeText(MainActivity.this, "用户信息加载失败", Toast.LENGTH_LONG).show();
                }
            }
        });

        titleTextView = findViewById(R.id.titleTextView4SpaceOperate);

        nowDateTitleTextView = findViewById(R.id.nowDateTitleTextView);
        // Set once here, then refreshed by showUi each time the enterprise stream emits.
        nowDateTitleTextView.setText("当前日期：" + DateUtils.getNowDate());

        nextMeterCyceReadDateTitleTextView = findViewById(R.id.nextMeterCyceReadDateTitleTextView);

        mainViewModel.getWaterManagerConfigData().observe(this, new Observer<WaterManagerConfigVo>() {
            @Override
            public void onChanged(WaterManagerConfigVo waterManagerConfig) {
                // Shows the next scheduled meter-reading date taken from the configuration.
                nextMeterCyceReadDateTitleTextView.setText("下次抄表：" + waterManagerConfig.getMeterCycleReadDate4Next());
            }
        });

        waterManagerConfigImageButton = findViewById(R.id.waterManagerConfigImageButton);
        waterManagerConfigImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, WaterManagerSettingsActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                startActivity(intent);
            }
        });

        wm4TapTitleView = findViewById(R.id.wm4TapTitleView);
        wm4TapMonthView = findViewById(R.id.wm4TapMonthView);
        wm4TapTotalView = findViewById(R.id.wm4TapTotalView);
        wm4TapNotView = findViewById(R.id.wm4TapNotView);

        mainViewModel.getMeterCycleReadState().observe(this, new Observer<MeterCycleReadModel>() {
            @Override
            public void onChanged(MeterCycleReadModel meterCycleReadModel) {
                // Fills the reading-cycle card with the title, the displayed cycle date, the total
                // count and the remaining count.
                wm4TapTitleView.setText(meterCycleReadModel.getCycleReadTitle());
                wm4TapMonthView.setText(meterCycleReadModel.getDisplayCycleReadDate());
                wm4TapTotalView.setText("总数：" + meterCycleReadModel.getTotal());
                wm4TapNotView.setText("剩余：" + meterCycleReadModel.getRemainder());
            }
        });

        waterManager4TapView = findViewById(R.id.waterManager4TapView);
        waterManager4TapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWaterMeterActivity();
            }
        });

        householdManager4MainView = findViewById(R.id.householdManager4MainView);
        householdManager4MainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHouseholdListActivity();
            }
        });

        directToPictureInitImageButton = findViewById(R.id.directToPictureInitImageButton);
        directToPictureInitImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera permission is checked first. The photo list opens at once if it is
                // held, otherwise only after the user grants it.
                checkAndRequestPermission();
            }
        });

        wm4ConsumerTotalView = findViewById(R.id.wm4ConsumerTotalView);

        mainViewModel.getHouseholdInfoState().observe(this, new Observer<HouseholdInfoVo>() {
            @Override
            public void onChanged(HouseholdInfoVo householdInfo) {
                wm4ConsumerTotalView.setText("总数：" + householdInfo.getTotal());
            }
        });

        directToMsgImageButton = findViewById(R.id.directToMsgImageButton);
        directToMsgImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, NewMainActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                startActivity(intent);
            }
        });

        directToCustomerServiceImageButton = findViewById(R.id.directToCustomerServiceImageButton);
        directToCustomerServiceImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void showUi() {
        String enterpriseName = MyApplication.getEnterpriseNameOrNull();
        // Shows "--" when no enterprise name is stored.
        titleTextView.setText(enterpriseName == null ? "--" : enterpriseName);
        nowDateTitleTextView.setText("当前日期：" + DateUtils.getNowDate());
    }

    /**
     * EasyPermissions invokes this method again once every permission requested under
     * rc_camera_and_store is granted. That second call takes the granted branch and opens the
     * photo screen.
     */
    @AfterPermissionGranted(rc_camera_and_store)
    private void checkAndRequestPermission() {
        String[] perms = {
                Manifest.permission.CAMERA,
        };
        // Only the camera permission is checked and requested.
        if (EasyPermissions.hasPermissions(this, perms)) {
            startMeterPictureActivity();
        } else {
            Log.i(TAG, "checkAndRequestPermission: request permission：" + Arrays.toString(perms));
            EasyPermissions.requestPermissions(this, "1111",
                    rc_camera_and_store, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the @AfterPermissionGranted
        // re-call. Without this line, granting the permission would not open the photo screen.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        switch (requestCode) {
            case rc_camera_and_store:
                break;
        }
    }

    private void startMeterPictureActivity() {
        Intent intent = new Intent(this, MeterListPictureActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        startActivity(intent);
    }

    private void startWaterMeterActivity() {
        // getValue returns null if the cycle-date stream has not emitted yet, and that null is
        // passed on unchanged.
        Date nowCycleReadDate = mainViewModel.getNowCycleReadDateState().getValue();
        ActivityUtils.toMeterCycleReadActivity(this, enterpriseId, nowCycleReadDate);
    }

    private void startMeterListActivity() {
        Intent intent = new Intent(this, MeterListMainActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        startActivity(intent);
    }

    private void startHouseholdListActivity() {
        Intent intent = new Intent(this, HouseholdMainActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        startActivity(intent);
    }

    private void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // This activity is not finished here, so MainActivity stays in the back stack behind
        // LoginActivity.
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart: ");
        // The refresh is skipped when no enterprise has arrived, for example after a redirect to
        // login.
        if (enterpriseId != null) {
            mainViewModel.onRestart(enterpriseId);
        }
    }
}
