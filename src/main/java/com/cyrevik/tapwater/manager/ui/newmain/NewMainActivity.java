/*
 * Runs the main tabbed screen for one enterprise. Six fragments share one container and are hidden
 * or shown by the bottom navigation, while a ViewModel pushes LiveData that drive the loading
 * overlay, tab titles and visibility, logout, update prompts and tab changes. onCreate reads the
 * enterprise id, user name and business type from the intent, then initialises the ViewModel,
 * views and fragments, registers observers, and posts an audit check and a delayed sync check. A
 * static pending task set through setTask is held until an enterprise sync completes, then becomes
 * navigation when its enterprise matches. Static fields (instance, bootTask, activateFragmentName,
 * the refresh throttle map) are shared by every instance.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.data.UserDataService;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.db.model.SysApp;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.msg.event.HouseholdCycleBillPayNotifyEvent;
import com.cyrevik.tapwater.manager.service.msg.event.HouseholdImportNotifyEvent;
import com.cyrevik.tapwater.manager.service.msg.event.HouseholdWxUserNotifyEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseSyncCheckUtil;
import com.cyrevik.tapwater.manager.ui.household.HouseholdWxUserActivity;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.cyrevik.tapwater.manager.ui.newmain.helper.UserAuditRedirectDecider;
import com.cyrevik.tapwater.manager.ui.newmain.vo.LoadingStateVo;
import com.cyrevik.tapwater.manager.ui.newsetting.AppUpdateActivity;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoRetryTask;
import com.cyrevik.tapwater.manager.ui.user.UserInitActivity;
import com.cyrevik.tapwater.manager.ui.utils.MarketUtils;
import com.cyrevik.tapwater.manager.ui.utils.MeterDataExportEntry;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;
import com.cyrevik.tapwater.manager.ws.WsClientUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class NewMainActivity extends Hilt_NewMainActivity  {
    /**
     * Minimum time the loading overlay stays visible. loadingStateObserver delays the hide by
     * whatever part of this window has not passed yet.
     */
    private static final long MIN_LOADING_SHOW_MS = 500L;

    private MyLogger logger = MyLogger.getInstance();
    public NewMainViewModel newMainViewModel;
    /**
     * Holds the most recently created instance. onDestroy clears it only when it still points to
     * the instance being destroyed, so destroying an older instance leaves a newer one registered.
     */
    public static NewMainActivity instance;

    /** 抄表页数据导出入口。 */
    private final MeterDataExportEntry meterDataExport = new MeterDataExportEntry(this);

    /**
     * Filled from the intent in onCreate, with 0 when the extra is missing. Observers compare the
     * enterprise id of incoming events against this value.
     */
    private Long enterpriseId;
    private String userName;
    private BottomNavigationView bottomNavigationView;
    private TextView loadingTextView;
    /** 「上次同步：xx」副标题。 */
    private TextView loadingLastSyncTextView;
    private View loadingView;

    /**
     * Each fragment field stays null until switchFragment first adds that fragment or onCreate
     * finds it by tag after recreation. hideFragments hides every non-null one.
     */
    private MeterReadingFragment firstFragment = null;
    private ChargeFragment secondFragment = null;
    private HouseholdFragment thirdFragment = null;
    private MeFragment fourthFragment = null;
    private MsgFragment fiveFragment = null;
    private MeterFragment sixFragment = null;

    /**
     * Created during field initialisation on the main thread, so runnables posted here run on the
     * main thread. That thread owns the views that hideLoadingRunnable and the audit check touch.
     */
    private MyHander myhander = new MyHander();

    /** 加载遮罩上次转为可见的时刻，用于保证展示时长 ≥ MIN_LOADING_SHOW_MS。 */
    private long loadingShownAtMs = 0;
    /**
     * Posted with a delay by loadingStateObserver. It is removed before every new show or hide and
     * in onDestroy, so a stale hide never overrides a later show.
     */
    private final Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            loadingView.setVisibility(View.GONE);
        }
    };

    private FragmentManager fragmentManager = null;

    /**
     * Makes scheduleEnterpriseSyncCheck start its retry chain only once per instance.
     */
    private volatile boolean enterpriseSyncCheckStarted = false;

    /**
     * Sentinel passed as the default for the intent extra. When businessType still equals it,
     * initViews reads the type from the enterprise config table instead.
     */
    private int enterpriseBusinessTypeNotConfig = -1;

    /**
     * A value of 1 hides the settle tab. Any non-zero value makes the household tab use meter mode
     * when the table has no householdListModel.
     */
    private int businessType = 0;

    /** tag */
    private static final String TAG = "tw_NewMainActivity";
    private static final String TAG_METER_READING = "frag_meter_reading";
    private static final String TAG_CHARGE = "frag_charge";
    private static final String TAG_HOUSEHOLD = "frag_household";
    private static final String TAG_ME = "frag_me";
    private static final String TAG_MSG = "frag_msg";
    private static final String TAG_METER = "frag_meter";
    /**
     * Pending navigation event set through setTask. It is static so it can be set with no live
     * instance, and enterpriseSyncCompleteObserver consumes and clears it.
     */
    private static Object bootTask;
    /**
     * Per-enterprise throttle for refreshEnterpriseDetailOnce: one dispatch per 60 s. The map is
     * static and is emptied whenever it reaches 32 entries.
     */
    private static final long DETAIL_REFRESH_THROTTLE_MILLIS = 60L * 1000L;
    private static final Map<Long, Long> LAST_DETAIL_REFRESH_AT = new HashMap<Long, Long>();
    private static final int DETAIL_REFRESH_CACHE_MAX = 32;

    /**
     * Runs on every emission of the enterprise sync state and ignores the Boolean value. It acts
     * only when a bootTask is pending. The finally block clears the task even when the enterprise
     * ids differ, so an event for another enterprise is dropped rather than kept for later.
     */
    private Observer<Boolean> enterpriseSyncCompleteObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean s) {
            if (bootTask == null) {
                return;
            }

            try {
                // A WeChat-user event opens the household's WeChat user screen, passing only the
                // household id.
                if (bootTask instanceof HouseholdWxUserNotifyEvent) {
                    Long eid = ((HouseholdWxUserNotifyEvent) bootTask).getEnterpriseId();
                    if (eid.longValue() != enterpriseId.longValue()) {
                        return;
                    }

                    Long householdId = ((HouseholdWxUserNotifyEvent) bootTask).getHouseholdId();

                    Intent intent = new Intent(NewMainActivity.this, HouseholdWxUserActivity.class);
                    intent.putExtra("householdId", householdId);
                    startActivity(intent);
                } else if (bootTask instanceof HouseholdCycleBillPayNotifyEvent) {
                    Long eid = ((HouseholdCycleBillPayNotifyEvent) bootTask).getEnterpriseId();
                    if (eid.longValue() != enterpriseId.longValue()) {
                        return;
                    }

                    Long householdId = ((HouseholdCycleBillPayNotifyEvent) bootTask).getHouseholdId();
                    String cycleDate = ((HouseholdCycleBillPayNotifyEvent) bootTask).getCycleDate();

                    Intent intent = new Intent(NewMainActivity.this, HouseholdCycleBillActivity.class);
                    intent.putExtra("enterpriseId", enterpriseId);
                    intent.putExtra("householdId", householdId);
                    intent.putExtra("cycleDate", cycleDate);
                    startActivity(intent);
                } else if (bootTask instanceof HouseholdImportNotifyEvent) {
                    Long eid = ((HouseholdImportNotifyEvent) bootTask).getEnterpriseId();
                    if (eid.longValue() != enterpriseId.longValue()) {
                        return;
                    }

                    setTabSelection(2);
                }
            } finally {
                bootTask = null;
            }

        }
    };

    /**
     * Any non-null SysApp opens a dialog with its version and update log. The confirm button tries
     * the app market and falls back to AppUpdateActivity when no activity can handle the market
     * intent. Both buttons dismiss the dialog.
     */
    private Observer<SysApp> newAppObserver = new Observer<SysApp>() {
        @Override
        public void onChanged(SysApp sysApp) {
            if (sysApp == null) {
                return;
            }

            //弹出提示框，是否立即更新
            DialogUtil.showAlert(NewMainActivity.this, "检测到新版本应用",
                    "版本号:" + sysApp.getAppVersion() + "\n\n更新日志:\n" + sysApp.getUpdateLog(), "现在更新",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                MarketUtils.goToMarket(NewMainActivity.this, getPackageName());
                            } catch (ActivityNotFoundException e1) {
                                Intent intent = new Intent(NewMainActivity.this, AppUpdateActivity.class);
                                startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    };

    /**
     * Ignores null values and values equal to the current type. A change stores the new type and
     * recomputes both the settle tab visibility and the household tab mode, since both depend on
     * businessType.
     */
    private Observer<Integer> enterpriseBusinessTypeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer s) {
            if (s == null) {
                return;
            }

            if (s == businessType) {
                return;
            }

            businessType = s;
            updateSettleTabVisibility();
            // 同步 tab 标题（仪表 / 档案）
            updateHouseholdTabMode();
        }
    };

    /**
     * 监听 householdListModel / businessType 配置变化。
     */
    public Observer<EnterpriseConfig> enterpriseConfigObserver = new Observer<EnterpriseConfig>() {
        @Override
        public void onChanged(EnterpriseConfig s) {
            // Every non-null row refreshes the tab, whatever config name it carries.
            if (s != null) {
                // The LiveData keeps only the last row while the screen is covered, so any row
                // refreshes the tab from the table. The tab's title still shows the mode until now
                // (the table already holds the new one), and a shown household tab takes the other
                // fragment when the mode flips.
                MenuItem tab = bottomNavigationView.getMenu().findItem(R.id.nav_household);
                boolean shownMeterMode = tab != null && "仪表".contentEquals(tab.getTitle());
                updateHouseholdTabMode();
                // Re-selecting the item that is already selected runs the selection listener
                // again, because no reselect listener is set. The listener then picks fragment 5
                // or 2 from the new mode, so the household tab switches content while it stays
                // selected.
                if (tab != null && shownMeterMode != isMeterMode() && bottomNavigationView.getSelectedItemId() == R.id.nav_household) {
                    bottomNavigationView.setSelectedItemId(R.id.nav_household);
                }
            }
            if (s != null && "householdListModel".equalsIgnoreCase(s.getEnterpriseConfigName())) {
                boolean oldMode = isMeterMode();
                updateHouseholdTabMode();
                boolean newMode = isMeterMode();
                if (oldMode != newMode) {
                    bottomNavigationView.setSelectedItemId(R.id.nav_household);
                }
            } else if (s != null && "businessType".equalsIgnoreCase(s.getEnterpriseConfigName())) {
                // 若本地仍无 householdListModel，主动重算一次 tab 文案
                if (StringUtils.isNotEmpty(s.getEnterpriseConfigValue())
                        && Integer.valueOf(s.getEnterpriseConfigValue()) == 1
                        && StringUtils.isEmpty(EnterpriseConfigDaoManager.getInstance()
                            .getHouseholdListModel(enterpriseId))) {
                    updateHouseholdTabMode();
                }
            }
        }
    };

    /**
     * Only the value 1 finishes the screen; every other value is ignored.
     */
    private Observer<Integer> logoutStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer s) {
            if (s == null) {
                return;
            }

            if (s == 1) {
                // 退出登录
                finish();
            }
        }
    };


    /**
     * Drives the loading overlay. An empty tip falls back to the default sync text. A show cancels
     * any pending hide and records the start time only when the overlay goes from hidden to
     * visible, so repeated shows do not push the minimum window forward. A hide waits out the rest
     * of MIN_LOADING_SHOW_MS. Failures are handled whatever the show flag says.
     */
    private Observer<LoadingStateVo> loadingStateObserver = new Observer<LoadingStateVo>() {
        @Override
        public void onChanged(LoadingStateVo s) {
            String tip = s.getTip();

            if (StringUtils.isEmpty(tip)) {
                tip = "正在同步数据，请稍候…";
            }

            loadingTextView.setText(tip);
            logger.i("[NewMainActivity][loadingState][" + s + "]");

            if (s.getShow()) {
                myhander.removeCallbacks(hideLoadingRunnable);
                if (loadingView.getVisibility() != View.VISIBLE) {
                    loadingShownAtMs = System.currentTimeMillis();
                }
                loadingView.setVisibility(View.VISIBLE);
            } else {
                // Worked example: overlay shown at t=1000 and hide at t=1200 gives elapsed 200 and
                // delay 300, so the hide is posted 300 ms later. A hide at t=1700 gives delay
                // -200, so the overlay goes at once. The check loadingShownAtMs > 0 makes a hide
                // that arrives before any show act immediately.
                long elapsed = System.currentTimeMillis() - loadingShownAtMs;
                long delay = MIN_LOADING_SHOW_MS - elapsed;
                myhander.removeCallbacks(hideLoadingRunnable);
                if (loadingShownAtMs > 0 && delay > 0) {
                    myhander.postDelayed(hideLoadingRunnable, delay);
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            }

            // The error "timeout" sends the user to phone login and closes this screen. Any other
            // error shows a long centred toast carrying the error text.
            if (!s.getSuccess()) {
                if ("timeout".equals(s.getError())) {
                    Intent intent = new Intent(NewMainActivity.this, LoginByPhoneActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showCenter(NewMainActivity.this, "操作失败：" + s.getError(), Toast.LENGTH_LONG);
                }
            }
        }
    };

    /**
     * Empty progress values are ignored, so the overlay keeps its last text.
     */
    private Observer<String> syncProgressObserver = new Observer<String>() {
        @Override
        public void onChanged(String s) {
            if (StringUtils.isEmpty(s)) {
                return;
            }

            loadingTextView.setText("正在同步：" + s + "…");
        }
    };

    /**
     * 展示「上次同步：xx」副标题；为空时隐藏。
     */
    private Observer<String> lastSyncTimeObserver = new Observer<String>() {
        // Hides the subtitle for an empty time. The null guard covers a layout without this view.
        @Override
        public void onChanged(String s) {
            if (loadingLastSyncTextView == null) {
                return;
            }
            if (StringUtils.isEmpty(s)) {
                loadingLastSyncTextView.setVisibility(View.GONE);
                return;
            }
            loadingLastSyncTextView.setText("上次同步：" + s);
            loadingLastSyncTextView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Lets the ViewModel change tabs. setTabSelection maps the index to a nav item, and the
     * selection listener then switches the fragment.
     */
    private Observer<Integer> tabIndexStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer tabIndex) {
            setTabSelection(tabIndex);
        }
    };

    /**
     * The order matters. The ViewModel is initialised before the layout, initViews runs after
     * setContentView because it looks up views, and observers are registered after initViews
     * because they touch bottomNavigationView and the loading views that initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        meterDataExport.onCreate();

        Intent intent = getIntent();
        // A missing extra yields 0. The scheduled sync check later skips any id that is not
        // positive.
        enterpriseId = intent.getLongExtra("enterpriseId", 0L);
        userName = intent.getStringExtra("userName");

        userName = intent.getStringExtra("userName");
        // Defaults to the not-configured sentinel so initViews can tell a missing extra from a
        // real type 0.
        businessType = intent.getIntExtra("enterpriseBusinessType", enterpriseBusinessTypeNotConfig);

        Application application = getApplication();
        NewMainViewModelFactory factory = new NewMainViewModelFactory(application);
        newMainViewModel = new ViewModelProvider(this, factory).get(NewMainViewModel.class);
        newMainViewModel.init(enterpriseId, userName);

        // Window features must be requested before content is set, so this call has to stay above
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.new_main_activity);

        initViews();

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragments itself. Rebinding the
        // fields by tag lets switchFragment show those fragments instead of adding duplicates. The
        // active name is taken from the first visible fragment, checked in field order.
        if (savedInstanceState != null) {
            firstFragment = (MeterReadingFragment) fragmentManager.findFragmentByTag(TAG_METER_READING);
            secondFragment = (ChargeFragment) fragmentManager.findFragmentByTag(TAG_CHARGE);
            thirdFragment = (HouseholdFragment) fragmentManager.findFragmentByTag(TAG_HOUSEHOLD);
            fourthFragment = (MeFragment) fragmentManager.findFragmentByTag(TAG_ME);
            fiveFragment = (MsgFragment) fragmentManager.findFragmentByTag(TAG_MSG);
            sixFragment = (MeterFragment) fragmentManager.findFragmentByTag(TAG_METER);

            if (firstFragment != null && !firstFragment.isHidden()) {
                activateFragmentName = firstFragment.getClass().getSimpleName();
            } else if (secondFragment != null && !secondFragment.isHidden()) {
                activateFragmentName = secondFragment.getClass().getSimpleName();
            } else if (thirdFragment != null && !thirdFragment.isHidden()) {
                activateFragmentName = thirdFragment.getClass().getSimpleName();
            } else if (fourthFragment != null && !fourthFragment.isHidden()) {
                activateFragmentName = fourthFragment.getClass().getSimpleName();
            } else if (fiveFragment != null && !fiveFragment.isHidden()) {
                activateFragmentName = fiveFragment.getClass().getSimpleName();
            } else if (sixFragment != null && !sixFragment.isHidden()) {
                activateFragmentName = sixFragment.getClass().getSimpleName();
            }
        }

        // Only a fresh start selects tab 0. A restored instance keeps whichever fragment was
        // restored as visible.
        if (savedInstanceState == null) {
            setTabSelection(0);
        }

        newMainViewModel.getTabIndexState().observe(this, tabIndexStateObserver);
        newMainViewModel.getLoadingState().observe(this, loadingStateObserver);
        newMainViewModel.getSyncProgressTableState().observe(this, syncProgressObserver);
        newMainViewModel.getLastSyncTimeState().observe(this, lastSyncTimeObserver);
        newMainViewModel.getLogoutState().observe(this, logoutStateObserver);
        newMainViewModel.getEnterpriseDataSyncState().observe(this, enterpriseSyncCompleteObserver);
        newMainViewModel.getNewAppState().observe(this, newAppObserver);
        newMainViewModel.getEnterpriseBusinessTypeState().observe(this, enterpriseBusinessTypeObserver);

        newMainViewModel.getHouseholdListFragmentShowModelState().observe(this, enterpriseConfigObserver);

        // 审核状态校验：REDIRECT 时跳转用户初始化页；adminId 缺失时补拉企业详情
        myhander.post(new Runnable() {
            @Override
            public void run() {
                Enterprise enterpriseDao = EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId);
                SysUser user = null;
                if (enterpriseDao != null && enterpriseDao.getAdminId()!= null) {
                    user = SysUserDaoManager.getInstance().getUser(enterpriseDao.getAdminId());
                }
                UserAuditRedirectDecider.Decision decision =
                        UserAuditRedirectDecider.decide(enterpriseDao, user);
                if (decision == UserAuditRedirectDecider.Decision.REDIRECT) {
                    Intent intent = new Intent(NewMainActivity.this, UserInitActivity.class);
                    // NEW_TASK with CLEAR_TASK starts user initialisation in a fresh task and
                    // removes this screen's task stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("enterpriseId",user.getEnterpriseId());
                    intent.putExtra("userName", user.getUserName());
                    intent.putExtra("userId", user.getUserId());
                    intent.putExtra("phonenumber", user.getPhonenumber());
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                } else if (decision == UserAuditRedirectDecider.Decision.SKIP_ADMIN_ID_MISSING) {
                    // adminId 空：不跳转，补拉单企业详情
                    logger.e(TAG + " [AUDIT] adminId empty,skip redirect,eid=" + enterpriseId + ",row=" + enterpriseDao);
                    refreshEnterpriseDetailOnce(enterpriseId);
                }
            }
        });

        // Starts the delayed sync-check chain; the flag makes repeated calls harmless.
        scheduleEnterpriseSyncCheck();

    }

    /**
     * Falls back to the configured business type when the intent did not carry one. It then sets
     * the settle and household tab state before installing the listener. The listener maps nav
     * items to fragment indexes, with the household item resolving to 5 in meter mode and 2
     * otherwise. It returns true so the item shows as selected.
     */
    public void initViews() {
        if(businessType==enterpriseBusinessTypeNotConfig){
            businessType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
        }
        fragmentManager = getSupportFragmentManager();
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        loadingTextView = (TextView) findViewById(R.id.loadingTextView);
        loadingLastSyncTextView = (TextView) findViewById(R.id.loadingLastSyncTextView);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);

        updateSettleTabVisibility();
        // 启动时同步 tab 文案（仪表 / 档案）
        updateHouseholdTabMode();

        bottomNavigationView.setOnItemSelectedListener(item -> {
            int id = item.getItemId();

            if (id == R.id.nav_meter_reading) {
                switchFragment(0);
            } else if (id == R.id.nav_settle) {
                switchFragment(1);
            } else if (id == R.id.nav_household) {
                // 根据 enterprise_config 切换 Fragment：仪表模式 vs 档案模式
                int targetTab = isMeterMode() ? 5 : 2;
                switchFragment(targetTab);
            } else if (id == R.id.nav_me) {
                switchFragment(3);
            } else if (id == R.id.nav_msg) {
                switchFragment(4);
            }
            return true;
        });
    }

    /**
     * Does nothing when the activity is no longer alive or the fragment manager is destroyed. One
     * transaction hides every existing fragment, then adds the target with its restore tag or
     * shows it if it already exists. activateFragmentName is updated before the commit.
     */
    private void switchFragment(int index){
        if (!ActivityUtils.isActivityAliveQuiet(this)) {
            return;
        }
        FragmentManager fm = this.fragmentManager;
        if (fm == null || fm.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (firstFragment == null) {
                    firstFragment = MeterReadingFragment.newInstance(enterpriseId);
                    transaction.add(R.id.fragment, firstFragment, TAG_METER_READING);
                } else {
                    transaction.show(firstFragment);
                }
                activateFragmentName = firstFragment.getClass().getSimpleName();
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment = ChargeFragment.newInstance(enterpriseId);
                    transaction.add(R.id.fragment, secondFragment, TAG_CHARGE);
                } else {
                    transaction.show(secondFragment);
                }
                activateFragmentName = secondFragment.getClass().getSimpleName();
                break;
            case 2:
                if (thirdFragment == null) {
                    thirdFragment = HouseholdFragment.newInstance(enterpriseId);
                    transaction.add(R.id.fragment, thirdFragment, TAG_HOUSEHOLD);
                } else {
                    transaction.show(thirdFragment);
                }
                activateFragmentName = thirdFragment.getClass().getSimpleName();
                break;
            case 3:
                if (fourthFragment == null) {
                    fourthFragment = MeFragment.newInstance(enterpriseId);
                    transaction.add(R.id.fragment, fourthFragment, TAG_ME);
                } else {
                    transaction.show(fourthFragment);
                }
                activateFragmentName = fourthFragment.getClass().getSimpleName();
                break;
            case 4:
                if (fiveFragment == null) {
                    fiveFragment = MsgFragment.newInstance(enterpriseId);
                    transaction.add(R.id.fragment, fiveFragment, TAG_MSG);
                } else {
                    transaction.show(fiveFragment);
                }
                activateFragmentName = fiveFragment.getClass().getSimpleName();
                break;
            case 5:
                if (sixFragment == null) {
                    sixFragment = MeterFragment.newInstance(enterpriseId);
                    transaction.add(R.id.fragment, sixFragment, TAG_METER);
                } else {
                    transaction.show(sixFragment);
                }
                activateFragmentName = sixFragment.getClass().getSimpleName();
                break;
            default:
                break;
        }
        // commit throws IllegalStateException when state has already been saved during teardown.
        // Swallowing it drops that one switch instead of crashing.
        try {
            transaction.commit();
        } catch (IllegalStateException ignored) {
            // 销毁竞态：与 isActivityAliveQuiet 的微小时间窗
        }
    }

    /**
     * Resolves the household tab mode. The value "household" (any case) means archive mode, any
     * other non-empty value means meter mode, and an empty value falls back to businessType != 0.
     * Examples: "meter" gives true, null with type 1 gives true, and null with type 0 gives false.
     */
    private boolean isMeterMode() {
        String householdListModel = EnterpriseConfigDaoManager.getInstance().getHouseholdListModel(enterpriseId);
        if ("household".equalsIgnoreCase(householdListModel)) {
            return false;
        }
        if (StringUtils.isNotEmpty(householdListModel)) {
            return true;
        }
        return businessType != 0;
    }

    /**
     * 根据仪表/档案模式切换档案 Tab 的图标和文字。
     */
    private void updateHouseholdTabMode() {
        // Each call reads the config table again, so the title and icon always follow the stored
        // mode. enterpriseConfigObserver relies on the title to detect a mode flip.
        Menu menu = bottomNavigationView.getMenu();
        MenuItem item = menu.findItem(R.id.nav_household);
        if (item == null) {
            return;
        }
        if (isMeterMode()) {
            item.setTitle("仪表");
            item.setIcon(R.drawable.selector_nav_meter);
        } else {
            item.setTitle("档案");
            item.setIcon(R.drawable.selector_nav_household);
        }
    }

    /**
     * Only business type 1 hides the settle tab. The values -1, 0 and 2 all leave it visible.
     */
    private void updateSettleTabVisibility() {
        MenuItem item = bottomNavigationView.getMenu().findItem(R.id.nav_settle);
        if (item == null) {
            return;
        }
        item.setVisible(businessType != 1);
    }

    /**
     * Both 2 and 5 map to the household item, and the selection listener then picks the fragment
     * from the current mode. So asking for 5 in archive mode still shows HouseholdFragment.
     * Unknown indexes are ignored, and a null navigation view makes the call do nothing.
     */
    private void setTabSelection(int tabIndex){
        if (bottomNavigationView == null) {
            return;
        }

        int menuId;
        switch (tabIndex) {
            case 0:
                menuId = R.id.nav_meter_reading;
                break;
            case 1:
                menuId = R.id.nav_settle;
                break;
            case 2:
                menuId = R.id.nav_household;
                break;
            case 3:
                menuId = R.id.nav_me;
                break;
            case 4:
                menuId = R.id.nav_msg;
                break;
            case 5:
                menuId = R.id.nav_household;
                break;
            default:
                return;
        }
        bottomNavigationView.setSelectedItemId(menuId);
    }

    public void buttonTopRight(View view) {
    }

    public void clickTab(View view) {

    }

    public void search(View view) {
    }

    /**
     * Runs only when the activity comes back from being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        // A pending bootTask triggers a photo retry and, when it ends, a diff sync that commits
        // what it uploaded. The sync completion then fires the pending navigation.
        if (bootTask != null) {
            final Long eid = this.enterpriseId;
            // The enterprise id is copied into a final local for the lambda. Once the photo retry
            // ends, a diff sync runs, and its completion fires the pending bootTask through
            // enterpriseSyncCompleteObserver.
            MeterReadPhotoRetryTask.run(eid, () -> newMainViewModel.syncEnterpriseDiffData(eid));
        }

        // The WebSocket service is restarted with the current token only while the token has not
        // timed out.
        if(!MyAppService.getInstance().isTimeout4Token()){
            WsClientUtils.startService(this, MyAppService.getInstance().getToken());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the export entry that its host has resumed.
        meterDataExport.onHostResumed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The export entry is torn down before super.onDestroy.
        meterDataExport.onDestroy();
        super.onDestroy();

        // Clears the static reference only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }

        newMainViewModel.getEnterpriseDataSyncState().removeObserver(enterpriseSyncCompleteObserver);
        newMainViewModel.getNewAppState().removeObserver(newAppObserver);
        newMainViewModel.getEnterpriseBusinessTypeState().removeObserver(enterpriseBusinessTypeObserver);
        newMainViewModel.getHouseholdListFragmentShowModelState().removeObserver(enterpriseConfigObserver);
        newMainViewModel.getLogoutState().removeObserver(logoutStateObserver);
        newMainViewModel.getLoadingState().removeObserver(loadingStateObserver);

        newMainViewModel.getSyncProgressTableState().removeObserver(syncProgressObserver);
        newMainViewModel.getLastSyncTimeState().removeObserver(lastSyncTimeObserver);
        newMainViewModel.getTabIndexState().removeObserver(tabIndexStateObserver);
        // Removes a pending delayed hide so it cannot touch a destroyed view. Posted sync-check
        // attempts stay queued and check isFinishing and isDestroyed themselves.
        myhander.removeCallbacks(hideLoadingRunnable);
    }

    /**
     * 只启动一次企业同步检查，最多尝试 3 次。
     */
    private void scheduleEnterpriseSyncCheck() {
        if (enterpriseSyncCheckStarted) {
            return;
        }
        enterpriseSyncCheckStarted = true;
        // Gives the chain three attempts; only a missing token uses one up and reschedules.
        scheduleEnterpriseSyncCheckAttempt(3);
    }

    /**
     * 主动拉取一次企业详情；失败仅打日志。
     */
    private void refreshEnterpriseDetailOnce(Long eid) {
        // Null or non-positive ids return before the throttle, so they never take a slot in the
        // map.
        if (eid == null || eid <= 0) {
            return;
        }
        // 按 eid 节流：同一企业在节流窗口内仅放行一次
        long nowMs = System.currentTimeMillis();
        Long lastMs = LAST_DETAIL_REFRESH_AT.get(eid);
        if (lastMs != null && nowMs - lastMs < DETAIL_REFRESH_THROTTLE_MILLIS) {
            logger.i("[AUDIT] detail refresh throttled,eid=" + eid);
            return;
        }
        // 超过上限直接清空
        if (LAST_DETAIL_REFRESH_AT.size() >= DETAIL_REFRESH_CACHE_MAX) {
            LAST_DETAIL_REFRESH_AT.clear();
        }
        // The timestamp is stored before the call, so a call that throws still blocks retries for
        // that enterprise for the whole 60 s window.
        LAST_DETAIL_REFRESH_AT.put(eid, nowMs);
        try {
            EnterpriseService.getEnterpriseDetail(eid);
            logger.i("[AUDIT] detail refresh dispatched,eid=" + eid);
        } catch (Exception e) {
            logger.e(TAG + " [AUDIT] detail refresh invoke failed,eid=" + eid, e);
        }
    }

    /**
     * Each attempt runs 2.5 s after it is scheduled. A finishing or destroyed activity, a
     * non-positive id or an empty user name ends the chain with no retry. An empty token
     * reschedules with one attempt fewer. Trace with no token ever: attempt 3 runs at about 2.5 s,
     * attempt 2 at 5 s, attempt 1 at 7.5 s, and the call with 0 logs that it gives up.
     */
    private void scheduleEnterpriseSyncCheckAttempt(final int remainAttempts) {
        if (remainAttempts <= 0) {
            logger.i("[STARTUP][sync] schedule give up,attempts exhausted,eid=" + enterpriseId);
            return;
        }
        myhander.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isFinishing() || isDestroyed()) {
                        logger.i("[STARTUP][sync] schedule skip,activity finishing or invalid eid,remain=" + remainAttempts);
                        return;
                    }
                    if (enterpriseId == null || enterpriseId <= 0L) {
                        logger.i("[STARTUP][sync] schedule skip,activity finishing or invalid eid,remain=" + remainAttempts);
                        return;
                    }
                    if (StringUtils.isEmpty(userName)) {
                        logger.i("[STARTUP][sync] schedule skip,userName empty,remain=" + remainAttempts);
                        return;
                    }
                    // token 未就绪时重排一次
                    if (StringUtils.isEmpty(UserDataService.getToken())) {
                        logger.i("[STARTUP][sync] schedule token not ready,retry remain=" + (remainAttempts - 1));
                        scheduleEnterpriseSyncCheckAttempt(remainAttempts - 1);
                        return;
                    }
                    logger.i("[STARTUP][sync] schedule dispatch,eid=" + enterpriseId + ",remain=" + remainAttempts);
                    // Reached only when the id, user name and token are all present; the check
                    // runs once here.
                    EnterpriseSyncCheckUtil.check(NewMainActivity.this, enterpriseId, userName);
                } catch (Exception e) {
                    logger.e(TAG + " scheduleEnterpriseSyncCheck error", e);
                }
            }
        }, 2500L);
    }

    /**
     * Hides every fragment created so far, so exactly one fragment is visible after switchFragment
     * shows its target.
     */
    private void hideFragments(FragmentTransaction transaction){
        if(firstFragment != null){
            transaction.hide(firstFragment);
        }
        if(secondFragment != null){
            transaction.hide(secondFragment);
        }
        if(thirdFragment != null){
            transaction.hide(thirdFragment);
        }
        if(fourthFragment != null){
            transaction.hide(fourthFragment);
        }
        if(fiveFragment != null){
            transaction.hide(fiveFragment);
        }
        if(sixFragment != null){
            transaction.hide(sixFragment);
        }
    }

    /**
     * The confirm button flushes the logger and then finishes. The cancel button only closes the
     * dialog.
     */
    private void exitDialog() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定要退出APP吗?")
                .setPositiveButton("退出APP", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        MyLogger.getInstance().flush();

                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so the activity and
        // its fragments stay alive. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles only message codes 1 and 2, logging them. Runnables posted through post and
     * postDelayed bypass handleMessage.
     */
    class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.i("aa", msg.what + "");
                    break;
                case 2:
                    Log.i("aa", msg.what + "");
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Static so a pending event can be stored before or without a live instance. The event waits
     * until a sync completes, or until onRestart triggers the photo retry and diff sync.
     */
    public static void setTask(Object task) {
        Log.d(TAG, "setTask: " + task);
        bootTask = task;
    }

    /**
     * Simple class name of the visible fragment, written by switchFragment and by the restore step
     * in onCreate. It stays null until a fragment is shown, and isActivateFragment then returns
     * false. The comparison ignores case.
     */
    private static String activateFragmentName = null;
    public static boolean isActivateFragment(String fragmentName) {
        if (activateFragmentName == null) {
            return false;
        }

        return activateFragmentName.equalsIgnoreCase(fragmentName);
    }

    /**
     * Returns the export entry created together with this activity, whose lifecycle this activity
     * forwards.
     */
    public MeterDataExportEntry getMeterDataExportEntry() {
        return meterDataExport;
    }
}
