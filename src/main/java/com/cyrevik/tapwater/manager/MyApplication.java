/*
 * Bootstraps the app process and holds process-wide state: the current enterprise, the greenDAO
 * session, the WorkManager handle and device and package info. onCreate runs its steps in a fixed
 * order: logging comes before anything that logs, the database before the DAO managers that take
 * its session, and the crash handler and EventBus subscriptions before login state is restored. A
 * lifecycle callback blocks protected activities when no one is logged in. Offline photo recovery
 * is driven by two triggers, the app coming to the foreground and a validated network. Both are
 * debounced through one main-thread Handler. After that, photos are uploaded first and a diff sync
 * runs only if the session enterprise is still the same one.
 */
package com.cyrevik.tapwater.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.data.UserDataService;
import com.cyrevik.tapwater.manager.db.DaoMaster;
import com.cyrevik.tapwater.manager.db.DaoSession;
import com.cyrevik.tapwater.manager.db.manager.AppConfigItemDaoManager;
import com.cyrevik.tapwater.manager.db.manager.AppSearchHistoryDaoManager;
import com.cyrevik.tapwater.manager.db.manager.DeviceCmdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.DeviceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdAdditionalFeeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdHistoryBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.LocalConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterLocationDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterPictureDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterProofreadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgMessageDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager;
import com.cyrevik.tapwater.manager.db.manager.PayOrderDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceLeaseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysAppDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysAppLogRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysDataSyncRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserLoginRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.db.support.MySQLiteOpenHelper;
import com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseDetailEvent;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.ui.InitUserInfoEvent;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoRetryTask;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterUploadProgressTracker;
import com.cyrevik.tapwater.manager.util.LoginGuard;
import com.cyrevik.tapwater.manager.util.NetworkStateUtils;
import com.cyrevik.tapwater.manager.util.ThreadUtils;
import com.cyrevik.tapwater.manager.util.UncaughtExceptionLogUtil;

import dagger.hilt.android.HiltAndroidApp;

import java.util.concurrent.Executors;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Hilt sets up dependency injection for the app from this annotation; the Android framework
 * creates one instance per process, and onCreate publishes it through the static instance field.
 */
@HiltAndroidApp
public class MyApplication extends Hilt_MyApplication {

    private static final String TAG = "tw_MyApplication";

    /**
     * Null until onCreate runs; getInstance returns this field as it is, so callers that run
     * before onCreate get null.
     */
    public static MyApplication instance;

    /**
     * Written only through setEnterprise, which never stores null. The getters copy it into a
     * local first, so the null check and the dereference see the same object even if another
     * thread swaps it in between.
     */
    public static Enterprise enterprise;

    /**
     * Built in initDb with IdentityScopeType.None, so greenDAO keeps no entity cache and every
     * query returns fresh objects rather than shared instances.
     */
    public static DaoSession mSession;

    /**
     * Filled once by initBaseInfo; appVersion and appVersionCode stay null if the package lookup
     * throws.
     */
    private String packageName;
    private String appVersion; // 版本号
    private Long appVersionCode; // 版本code
    private String brandName; // 手机品牌
    private String model; // 手机型号
    private String systemVersion; // 系统版本
    private String androidVersion; // android版本
    private SysUser loginUser;
    /**
     * The handler that was installed before ours, saved so that our crash handler can pass the
     * crash on to it.
     */
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    // 进程开始时间（ms），用于在崩溃时记录存活时长
    private final long processStartMs = System.currentTimeMillis();
    // 离线图片恢复：主线程 Handler + 去抖 Runnable（合并 onStart 与网络回调短时触发）
    private final Handler offlinePhotoHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so that removeCallbacks in scheduleRecovery can cancel a
     * pending post. The enterprise id is read when the Runnable runs, not when it is scheduled.
     */
    private final Runnable recoveryRunnable = new Runnable() {
        @Override
        public void run() {
            triggerOfflinePhotoThenSync(getEnterpriseIdOrNull(), "recovery");
        }
    };
    /**
     * Number of activities started but not yet stopped. It is changed only by lifecycle callbacks
     * on the main thread, and a change from 0 to 1 means the app has come back to the foreground.
     */
    private int startedActivityCount = 0;
    /**
     * Keeps registerOfflinePhotoTriggers from adding a second lifecycle callback and a second
     * network callback to this instance.
     */
    private boolean offlinePhotoTriggersRegistered = false;
    // 当前前台 Activity，用于记录崩溃发生时的上下文
    private static volatile String currentActivityName;

    public static WorkManager workManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that any step below that calls getInstance already sees this object.
        instance = MyApplication.this;

        // 跟随系统深色模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        // WorkManager is set up before the other services, so that workManager is non-null for any
        // code that onCreate reaches later.
        initWorkManager();

        // 初始化日志配置
        MyLogger.init(this);

        // Runs after MyLogger.init and reads only package and Build data, so it needs neither the
        // database nor the session.
        initBaseInfo();

        // 全局登录拦截：Activity 创建前/创建时若需登录但未登录，跳登录页
        registerLoginGuard();

        // 初始化企业的数据库
        initDb();

        // 初始化企业dao
        initDbManager();

        // 初始化企业管理会话
        EnterpriseSession.getInstance().init(this);

        // 监听activity的声明周期
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // The next three callbacks record the latest activity class name; the crash handler is
            // the only place that reads it.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivityName = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivityName = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivityName = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The name is cleared only if the destroyed activity is the one recorded, so
                // destroying a background activity leaves the foreground name in place.
                if (currentActivityName != null && currentActivityName.equals(activity.getClass().getSimpleName())) {
                    currentActivityName = null;
                }
            }
        });

        // Captured before it is replaced below; without it the crash would never reach the
        // platform handler that ends the process.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Each step sits in its own try block, so a failure while logging or flushing still lets
        // the file write, the default handler and the kill run.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // 把崩溃本身打进日志（线程、主线程/子线程、当前 Activity、进程存活时长、异常链）
                try {
                    // The crashing thread is the main thread when it is the thread of the main
                    // Looper.
                    boolean isMainThread = Looper.getMainLooper() != null && t == Looper.getMainLooper().getThread();
                    MyLogger.getInstance().e(TAG + " [Crash]"
                                    + " thread=" + t.getName()
                                    + ", isMainThread=" + isMainThread
                                    + ", currentActivity=" + currentActivityName
                                    + ", processUptimeMs=" + (System.currentTimeMillis() - processStartMs),
                            e);
                } catch (Throwable ignored) {
                }
                // 刷新异步日志队列
                try {
                    // The async log queue is flushed before the process dies, so the crash line
                    // just logged gets a chance to reach disk.
                    LogUtils.getLog2FileConfig().flushAsync();
                } catch (Throwable ignored) {
                }
                // 崩溃信息写入文件
                try {
                    UncaughtExceptionLogUtil.writertToFile(e);
                } catch (Throwable ignored) {
                }
                // 交给默认处理器
                try {
                    // The default handler normally ends the process itself; the kill and exit
                    // below run only if control comes back.
                    if (defaultUncaughtExceptionHandler != null) {
                        defaultUncaughtExceptionHandler.uncaughtException(t, e);
                    }
                } catch (Throwable ignored) {
                }
                // 兜底：如果默认 handler 未能 kill 进程，主动结束进程
                android.os.Process.killProcess(android.os.Process.myPid());
                // Second fallback in case killProcess returns without ending the process.
                System.exit(1);
            }
        });

        // 注册EventBus
        EventBus.getDefault().register(this);

        // 注册换表后重算监听器
        // The singleton outlives an application that the host (Robolectric) creates again.
        if (!EventBus.getDefault().isRegistered(MeterChangeRecalcManager.getInstance())) {
            EventBus.getDefault().register(MeterChangeRecalcManager.getInstance());
        }

        // 离线图片自动补传触发器（后台 -> 前台 / 网络恢复）
        registerOfflinePhotoTriggers();

        // 启动阶段恢复登录态
        loginUser = UserDataService.getLoginUser();

        Log.i(TAG, "lbcb start success");
    }

    private void initWorkManager() {
        // The host (Robolectric) may create the application more than once in one process.
        if (!WorkManager.isInitialized()) {
            // A single-thread executor makes WorkManager run Worker jobs one at a time, not in
            // parallel.
            WorkManager.initialize(this,
                    new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        }
        // Read only after the isInitialized check, because getInstance needs WorkManager to be set
        // up already.
        workManager = WorkManager.getInstance(MyApplication.this);
    }


    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, not on real devices, so
        // this flush and unregister cannot be relied on for cleanup.
        super.onTerminate();
        // 退出前刷盘，避免丢最后一批日志
        LogUtils.getLog2FileConfig().flushAsync();

        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册全局登录拦截回调：Activity 创建时若需登录但未登录，跳登录页。
     */
    private void registerLoginGuard() {
        // Both hooks call enforceLoginGuard. The pre-created hook only fires on API 29 and above.
        // When both fire, the second call returns early because the first one already called
        // finish, so the activity reports isFinishing.
        try {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                    enforceLoginGuard(activity, savedInstanceState);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    enforceLoginGuard(activity, savedInstanceState);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        } catch (Throwable t) {
            logLoginGuard("register failed", null, t);
        }
    }

    /**
     * 登录态拦截核心：全程 try-catch-Throwable，任何异常都不透传（避免影响 Activity 创建）
     */
    private void enforceLoginGuard(Activity activity, Bundle savedInstanceState) {
        // Every check before the read is cheap and returns early, so the stored login user is read
        // only for activities LoginGuard marks as needing a check.
        if (activity == null) {
            return;
        }
        try {
            String targetClassName = activity.getClass().getName();
            if (!LoginGuard.needsCheck(targetClassName)) {
                return;
            }
            // 登录页自身：绝不拦截，避免死循环
            if ("com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity".equals(targetClassName)) {
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // The read result is turned into a LoginGuard state from two inputs, whether a user is
            // logged in and whether the read itself failed.
            UserDataService.LoginUserReadResult result = UserDataService.readLoginUser();
            boolean isLoggedIn = result.isLoggedIn();
            LoginGuard.LoginState state = LoginGuard.toLoginState(isLoggedIn, result.readFailed);
            boolean hasSavedInstanceState = savedInstanceState != null;

            // A failed storage read lets the activity open instead of redirecting, so a transient
            // read error does not send a logged-in user to the login page.
            if (LoginGuard.LoginState.READ_FAILED == state) {
                logLoginGuard("read_failed, allow", targetClassName, null);
                return;
            }

            // LoginGuard makes the final block decision from the class name, the login state and
            // whether the activity is being restored from saved state.
            if (!LoginGuard.shouldBlock(targetClassName, state, hasSavedInstanceState)) {
                return;
            }

            logLoginGuard("block, redirect to login, state=" + state
                    + ", hasSavedInstanceState=" + hasSavedInstanceState, targetClassName, null);

            Intent loginIntent = new Intent();
            loginIntent.setClassName(activity, "com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity");
            // CLEAR_TOP together with SINGLE_TOP reuses a login activity already in the task and
            // drops the activities above it, instead of stacking a new login page.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                activity.startActivity(loginIntent);
            } catch (Throwable t) {
                // 跳转失败也要继续 finish 旧页面，避免目标页残留在栈
                try {
                    logLoginGuard("redirect failed, finish only", targetClassName, t);
                } catch (Throwable ignored) {
                }
            }
            // Reached both after a successful redirect and after a failed one, so the protected
            // activity never stays open without a login.
            activity.finish();
        } catch (Throwable t) {
            try {
                String name = activity == null ? "null" : activity.getClass().getName();
                logLoginGuard("enforce failed", name, t);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Never throws. It falls back to android.util.Log when MyLogger has no instance, logs at info
     * level without a throwable and at error level with one.
     */
    private void logLoginGuard(String message, String targetClassName, Throwable throwable) {
        try {
            MyLogger myLogger = MyLogger.getInstance();
            String finalMessage = TAG + " [LoginGuard] activity=" + targetClassName + ", " + message;
            if (myLogger == null) {
                // MyLogger 未初始化时用系统日志兜底
                Log.i(TAG, finalMessage);
                return;
            }
            if (throwable == null) {
                myLogger.i(finalMessage);
            } else {
                myLogger.e(finalMessage, throwable);
            }
        } catch (Throwable ignored) {
            // 日志异常直接吞掉，禁止影响业务
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Built only from the Build brand and product strings joined by an underscore and MD5-hashed
     * to 32 hex characters, so every device with the same brand and product gets the same value.
     */
    public String getAid() {
        return DigestUtils.md5Hex(Build.BRAND + "_" + Build.PRODUCT);
    }

    /**
     * 设置当前企业session
     */
    public static void setEnterprise(Enterprise enterp) {
        // null 入参防御：不覆盖当前企业
        if (enterp == null) {
            Log.w(TAG, "setEnterprise: refusing to set null enterprise");
            return;
        }
        // 企业切换时清理旧企业的异步/后台状态，防止跨企业污染
        Enterprise oldEnterprise = enterprise;
        if (oldEnterprise != null && oldEnterprise.getEnterpriseId() != null
                && !oldEnterprise.getEnterpriseId().equals(enterp.getEnterpriseId())) {
            // Sync, photo retry and recalculation state are cleared for the old id before the
            // field changes, so work still running under the old enterprise cannot be mixed with
            // the new one.
            MyAppData.resetGlobalSync(oldEnterprise.getEnterpriseId());
            MeterReadPhotoRetryTask.reset(oldEnterprise.getEnterpriseId());
            MeterUploadProgressTracker.reset();
            MeterChangeRecalcManager.getInstance().reset(oldEnterprise.getEnterpriseId());
            MyLogger.getInstance().i(TAG + " setEnterprise switch, clear old state, old=" + oldEnterprise.getEnterpriseId() + ", new=" + enterp.getEnterpriseId());
        }
        enterprise = enterp;
    }

    /**
     * 获取当前企业session，未设置时返回 null
     */
    public static Enterprise getEnterprise() {
        return enterprise;
    }

    /**
     * 安全获取企业 id：先判空再取，避免极端状态下 getEnterpriseId() 的 NPE
     */
    public static Long getEnterpriseIdOrNull() {
        Enterprise e = enterprise;
        return e != null ? e.getEnterpriseId() : null;
    }

    /**
     * 安全获取 householdId：先判空再取，避免极端状态下 getHouseholdId() 的 NPE
     */
    public static Long getHouseholdIdOrNull() {
        Enterprise e = enterprise;
        return e != null ? e.getHouseholdId() : null;
    }

    /**
     * 返回 long 型 householdId：enterprise 为 null 时返回 -1 占位
     */
    public static long getHouseholdIdOrSentinel() {
        // Example: with no enterprise set, getHouseholdIdOrNull returns null, so this logs a
        // warning and returns -1; callers that need a primitive long must treat -1 as no
        // household.
        Long id = getHouseholdIdOrNull();
        if (id == null) {
            Log.w(TAG, "getHouseholdIdOrSentinel: enterprise is null, using sentinel -1");
            return -1L;
        }
        return id;
    }

    /**
     * 安全获取企业名称：先判空再取，避免极端状态下 getEnterpriseName() 的 NPE
     */
    public static String getEnterpriseNameOrNull() {
        Enterprise e = enterprise;
        return e != null ? e.getEnterpriseName() : null;
    }

    /**
     * 安全获取企业管理员 id：先判空再取，避免极端状态下 getAdminId() 的 NPE
     * 语义同 getEnterpriseNameOrNull
     */
    public static Long getAdminIdOrNull() {
        Enterprise e = enterprise;
        return e != null ? e.getAdminId() : null;
    }

    /**
     * 初始化全局DB
     */
    public void initDb() {
        // Opens the single shared database file. getWritableDatabase may create or upgrade the
        // schema on this first call, which runs on the main thread during startup.
        MySQLiteOpenHelper helper = MySQLiteOpenHelper.getInstance(this, "tapWater.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        // The session is stored statically, so it must exist before initDbManager runs; two of the
        // managers are handed mSession directly.
        mSession = new DaoMaster(db).newSession(IdentityScopeType.None);
    }

    /**
     * 初始化DaoManager
     */
    private void initDbManager() {
        // 初始化企业dao
        EnterpriseDaoManager.init(this);
        // 初始化企业配置Dao
        EnterpriseConfigDaoManager.init(this, mSession);
        // 初始化表具Dao
        MeterDaoManager.init(this);
        // 初始化抄表Dao
        MeterCycleReadRecordDaoManager.init(this);
        // 初始化抄表图片Dao
        MeterPictureDaoManager.init(this);
        // 初始化企业成员Dao
        SysUserDaoManager.init(this);
        // 初始化校表历史Dao
        MeterProofreadRecordDaoManager.init(this);
        // 初始化用户Dao
        HouseholdDaoManager.init(this);
        // 初始化同步记录Dao
        SysDataSyncRecordDaoManager.init(this);
        // 初始化用户登录记录Dao
        SysUserLoginRecordDaoManager.init(this);
        // 初始化企业账单Dao
        EnterpriseCycleBillDaoManager.init(this);
        // 初始化表具抄表周期Dao
        MeterCycleDateDaoManager.init(this);
        // 用户本期账单
        HouseholdCycleBillDaoManager.init(this);
        // 表具本期账单
        MeterCycleBillDaoManager.init(this);
        // 应用管理Dao
        SysAppDaoManager.init(this);
        // 应用管理日志记录Dao
        SysAppLogRecordDaoManager.init(this);
        // 单价Dao
        EnterpriseMeterPriceDaoManager.init(this);
        // 位置Dao
        MeterLocationDaoManager.init(this);
        // 用户历史账单
        HouseholdHistoryBillDaoManager.init(this);
        // 用户变动记录
        HouseholdBalancesRecordDaoManager.init(this);
        // 缴费订单
        PayOrderDaoManager.init(this);
        // 公众号/小程序
        AppConfigItemDaoManager.init(this);
        // 表具型号
        EnterpriseMeterTypeDaoManager.init(this);
        // 设备
        DeviceDaoManager.init(this);
        // 设备指令
        DeviceCmdDaoManager.init(this);
        // 全局搜索最近搜索词
        AppSearchHistoryDaoManager.init(this);
        // 消息通知
        MsgMessageDaoManager.init(this);
        // 待办事项
        MsgTodoDaoManager.init(this);
        // 用户消息
        SysUserMessageDaoManager.init(this);
        // 租赁房源
        SpaceDaoManager.init(this);
        // 租赁记录
        SpaceLeaseDaoManager.init(this);
        // 附加费
        HouseholdAdditionalFeeDaoManager.init(this);
        // 抄表本地偏好设置
        LocalConfigDaoManager.init(this, mSession);
    }

    public DaoSession getDaoSession() {
        return mSession;
    }

    /**
     * 初始化基本信息
     */
    private void initBaseInfo() {
        // 包名
        packageName = getPackageName();
        Log.i(TAG, "[][initBaseInfo][packageName=" + packageName + "]");

        PackageManager pm = getPackageManager();
        // If getPackageInfo throws, pi stays null, the version fields stay null and the log lines
        // below print "null".
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, 0);
            //版本号
            appVersion = pi.versionName;
            //版本code
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above the long version code includes the major part; older
                // releases only offer the int versionCode, which is widened here.
                appVersionCode = pi.getLongVersionCode();
            } else {
                appVersionCode = Long.valueOf(pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("get app version failed", e);
        }
        Log.i(TAG, "[][initBaseInfo][appVersion=" + appVersion + "]");
        Log.i(TAG, "[][initBaseInfo][appVersionCode=" + appVersionCode + "]");

        // 手机品牌
        brandName = Build.BRAND;
        Log.i(TAG, "[][initBaseInfo][brandName=" + brandName + "]");

        // 手机型号
        model = Build.PRODUCT;
        Log.i(TAG, "[][initBaseInfo][model=" + model + "]");

        // 系统版本
        systemVersion = Build.DISPLAY;
        Log.i(TAG, "[][initBaseInfo][systemVersion=" + systemVersion + "]");

        // android版本
        androidVersion = Build.VERSION.RELEASE;
        Log.i(TAG, "[][initBaseInfo][androidVersion=" + androidVersion + "]");
    }

    /**
     * 先补传本地缓存图片，再触发联网同步。
     * 在后台线程执行；无可补传图片时，有本地保存的抄表记录才触发 diffSync
     *
     * @param enterpriseId 当前企业 id（null 会被忽略）
     * @param trigger      触发源（仅用于日志）
     * @param listener     整轮上传进度回调（onStart/onItem/onFinish）；null 则不反馈进度
     */
    public void triggerOfflinePhotoThenSync(Long enterpriseId, String trigger, MeterReadPhotoRetryTask.ProgressListener listener) {
        // Both early exits run on the caller's thread and report onFinish(0, 0), so a caller
        // showing a loading state always gets a finish callback.
        if (enterpriseId == null) {
            if (listener != null) {
                // 无企业可上传：直接结束，让触发方的 loading 收掉
                listener.onFinish(0, 0);
            }
            return;
        }
        if (!NetworkStateUtils.isValidated(this)) {
            if (listener != null) {
                // 当前未联网不可上传：直接结束，让触发方的 loading 收掉
                listener.onFinish(0, 0);
            }
            return;
        }
        MyLogger.getInstance().i(TAG + " [][OfflinePhotoRetry][trigger=" + trigger + ", enterpriseId=" + enterpriseId + "]");
        // The network and enterprise checks run on the calling thread; the cache check, upload and
        // sync run on a ThreadUtils background thread.
        ThreadUtils.exec(() -> decideOfflinePhotoThenSync(enterpriseId, listener));
    }

    /** 无需进度反馈的触发入口 */
    public void triggerOfflinePhotoThenSync(Long enterpriseId, String trigger) {
        triggerOfflinePhotoThenSync(enterpriseId, trigger, null);
    }

    /** 无进度反馈的决策入口 */
    private void decideOfflinePhotoThenSync(Long enterpriseId) {
        decideOfflinePhotoThenSync(enterpriseId, null);
    }

    /**
     * 统一决策上传与同步：有待传图片优先走上传流，上传结束后再触发同步；
     * 无待传图片时，有本地保存的抄表记录才触发同步。
     * <p>
     * delegate 非 null 时包一层 ProgressListener：onFinish 里先 syncAfterUpload() 起 diffSync，
     * 再转发给 delegate。
     */
    private void decideOfflinePhotoThenSync(Long enterpriseId, MeterReadPhotoRetryTask.ProgressListener delegate) {
        // The network is checked again because it may have dropped between the trigger and this
        // background task starting.
        if (!NetworkStateUtils.isValidated(this)) {
            // 无网：跳过上传和同步，等下次网络恢复再触发
            if (delegate != null) {
                delegate.onFinish(0, 0);
            }
            return;
        }
        // Cached photos take priority. In that case this method returns right after handing off to
        // MeterReadPhotoRetryTask, and the sync only starts from the upload's completion callback.
        if (MeterReadPhotoOfflineHelper.hasCachesNeedUpload(enterpriseId)) {
            if (delegate == null) {
                Long sessionEnterpriseId = getEnterpriseIdOrNull();
                // The session enterprise id is captured before the upload starts, so
                // syncAfterUpload can tell whether the user switched enterprise while it ran.
                MeterReadPhotoRetryTask.run(enterpriseId, () -> syncAfterUpload(enterpriseId, sessionEnterpriseId));
            } else {
                // 上传结束后先跑 diffSync，再回调 delegate
                final Long sessionEnterpriseId = getEnterpriseIdOrNull();
                MeterReadPhotoRetryTask.run(enterpriseId, new MeterReadPhotoRetryTask.ProgressListener() {
                    @Override
                    public void onStart(int total) {
                        delegate.onStart(total);
                    }

                    @Override
                    public void onItem(Long id, int sent, int total) {
                        delegate.onItem(id, sent, total);
                    }

                    @Override
                    public void onFinish(int success, int fail) {
                        // The diff sync is started before the delegate hears onFinish, so the
                        // caller's finish handling comes after the sync has been requested.
                        syncAfterUpload(enterpriseId, sessionEnterpriseId);
                        delegate.onFinish(success, fail);
                    }
                });
            }
            return;
        }
        // 无待传图片：有本地保存的抄表记录才触发同步
        if (MyAppData.getInstance().hasLocalSaveMeterCycleReadRecord(enterpriseId)) {
            MyAppData.getInstance().syncEnterpriseDiffData(enterpriseId);
        } else {
            MyLogger.getInstance().i(TAG + " [][OfflinePhotoRetry][nothing pending, skip]");
        }
        // 无上传可跑时报空结果，让触发方的 loading 收掉
        if (delegate != null) {
            // Reached only on the no-upload path. The upload path reports its finish through the
            // wrapped listener instead.
            delegate.onFinish(0, 0);
        }
    }

    /**
     * 上传结束后触发同步：仅当当前仍为该企业（用户未切走）才同步，避免跨企业写库。
     */
    private void syncAfterUpload(Long enterpriseId, Long sessionEnterpriseId) {
        // Example: an upload starts for enterprise 5 with session id 5, then the user switches to
        // 7. When the upload ends, the current id is 7, which is not 5, so the sync is skipped. A
        // captured null id also skips the sync.
        if (sessionEnterpriseId == null || !sessionEnterpriseId.equals(getEnterpriseIdOrNull())) {
            MyLogger.getInstance().i(TAG + " [][OfflinePhotoRetry][upload done, session changed, skip sync]");
            return;
        }
        MyAppData.getInstance().syncEnterpriseDiffData(enterpriseId);
    }

    /**
     * 注册前台、网络恢复触发器：
     *   1. Application.ActivityLifecycleCallbacks 计数后台->前台首次 onStart
     *   2. ConnectivityManager.NetworkCallback 在 onCapabilitiesChanged 命中 NET_CAPABILITY_VALIDATED 时触发
     * 触发后经 Handler.postDelayed 去抖合并，主线程仅投递 Runnable，IO 由 ThreadUtils.exec 承接。
     */
    private void registerOfflinePhotoTriggers() {
        // The flag is set before registering, so a failure in the try blocks below does not lead
        // to a second registration attempt on this instance.
        if (offlinePhotoTriggersRegistered) return;
        offlinePhotoTriggersRegistered = true;

        try {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
                @Override public void onActivityStarted(Activity activity) {
                    // 计数后台 -> 前台的首次进入
                    startedActivityCount++;
                    // Only the move from zero to one started activity schedules recovery;
                    // switching between activities while the app stays in the foreground does not.
                    if (startedActivityCount == 1) {
                        scheduleRecovery("foreground");
                    }
                }
                @Override public void onActivityResumed(Activity activity) { }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) {
                    startedActivityCount--;
                    // The count is clamped at zero so an unmatched stop cannot make it negative,
                    // which would stop the next start from reaching 1.
                    if (startedActivityCount < 0) startedActivityCount = 0;
                }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
                @Override public void onActivityDestroyed(Activity activity) { }
            });
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " registerActivityLifecycleCallbacks failed", e);
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // The callback covers any network with internet capability, but recovery is
                // scheduled only once the system reports the network as validated.
                NetworkRequest request = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build();
                cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                        if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            // This callback runs on a ConnectivityManager thread; scheduleRecovery
                            // only posts to the main-thread Handler, which may be used from any
                            // thread.
                            scheduleRecovery("network");
                        }
                    }
                });
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " registerNetworkCallback failed", e);
        }
    }

    /**
     * 去抖合并：前台 + 网络回调的多次触发在 2s 内合并为一次。
     */
    private void scheduleRecovery(String reason) {
        MyLogger.getInstance().i(TAG + " [][OfflinePhotoRetry][trigger reason=" + reason + "]");
        // Removing before posting means only the last trigger within the window runs. Example:
        // foreground at 0 s and network at 0.5 s give one run at 2.5 s.
        offlinePhotoHandler.removeCallbacks(recoveryRunnable);
        offlinePhotoHandler.postDelayed(recoveryRunnable, 2000);
    }

    /**
     * 订阅企业全局同步完成事件：triggerType 为 10/11 时结束全局同步、清理离线图片缓存，
     * 并通知 MyAppData 全局同步已完成。
     */
    @Subscribe
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent event) {
        // With no ThreadMode given, EventBus calls this on the thread that posted the event.
        if (event == null) return;
        MyLogger.getInstance().i(TAG + " [][SyncFinish][triggerType=" + event.getTriggerType()
                + ", enterpriseId=" + event.getEnterpriseId()
                + ", success=" + event.isSuccess()
                + ", errorMsg=" + event.getErrorMsg()
                + ", generation=" + event.getSyncGeneration() + "]");
        if (event.getTriggerType() == null) {
            return;
        }
        // Only these two trigger types end a global sync; other types are just logged.
        if (event.getTriggerType() == 10 || event.getTriggerType() == 11) {
            // The sync generation from the event is passed on to MyAppData.endGlobalSync together
            // with the enterprise id.
            MyAppData.endGlobalSync(event.getEnterpriseId(), event.getSyncGeneration());
            // Cleanup and the finish notice each have their own try, so a cleanup failure still
            // lets MyAppData hear that the sync finished.
            try {
                MeterReadPhotoOfflineHelper.cleanup(event.getEnterpriseId());
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " cleanup failed, enterpriseId=" + event.getEnterpriseId(), e);
            }
            try {
                MyAppData.getInstance().onGlobalSyncFinished(event.getEnterpriseId(), event.isSuccess());
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " onGlobalSyncFinished failed, enterpriseId=" + event.getEnterpriseId(), e);
            }
        }
    }

    /**
     * 收到最新的企业详情后，若是当前企业则刷新会话里的企业快照。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseDetailEvent(EnterpriseDetailEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the enterprise field is replaced
        // from the main thread here.
        if (event == null || event.getEnterprise() == null) return;
        Enterprise fresh = event.getEnterprise();
        Enterprise current = enterprise;
        // 只刷新当前会话、不动其他企业
        if (fresh.getEnterpriseId() == null || current == null
                || !fresh.getEnterpriseId().equals(current.getEnterpriseId())) {
            return;
        }
        MyLogger.getInstance().i(TAG + " [][EnterpriseDetailEvent][refresh current enterprise]"
                + ", enterpriseId=" + fresh.getEnterpriseId()
                + ", householdId=" + fresh.getHouseholdId());
        // The id matches the current one, so setEnterprise swaps in the newer snapshot without
        // resetting any background state.
        setEnterprise(fresh);
    }

    /**
     * 初始化用户信息
     */
    @Subscribe
    public void onInitBaseInfo(InitUserInfoEvent event) {
        initUserInfo();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Long getAppVersionCode() {
        return appVersionCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getModel() {
        return model;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public SysUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(SysUser loginUser) {
        // The in-memory user is updated before it is persisted, so getLoginUser returns the new
        // value even while the save is still in progress.
        this.loginUser = loginUser;

        UserDataService.saveLoginUser(loginUser);
    }

    /**
     * 初始化用户信息存储
     */
    private void initUserInfo() {
    }

    public boolean isHw() {
        return false;
    }

    public boolean isVivo() {
        return false;
    }
}
