/*
 * Splash screen that decides where a launch goes. onCreate first turns any notification extras
 * into a pending task for NewMainActivity, then schedules one delayed check on the main thread.
 * When the check fires, it uploads queued log records and looks up the user flagged as last logged
 * in. It then either opens phone login, or restores that user as the application's login user and
 * hands off to the enterprise router. The single pending Handler callback is cancelled on destroy,
 * so the check does not run against a torn-down activity.
 */
package com.cyrevik.tapwater.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.db.model.SysUserLoginRecord;
import com.cyrevik.tapwater.manager.service.SysAppLogRecordService;
import com.cyrevik.tapwater.manager.service.msg.event.HouseholdCycleBillPayNotifyEvent;
import com.cyrevik.tapwater.manager.service.msg.event.HouseholdImportNotifyEvent;
import com.cyrevik.tapwater.manager.service.msg.event.HouseholdWxUserNotifyEvent;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseEntryRouter;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.util.LogSafe;

import org.greenrobot.eventbus.EventBus;

public class AppStartActivity extends AppCompatActivity {

    private static final String TAG = "tw_" + AppStartActivity.class.getSimpleName();

    /** 启动页停留时间（毫秒）。 */
    private static final long SPLASH_DELAY_MILLIS = 1500L;

    /**
     * Created during construction on the main thread, so the delayed check runs on the main looper
     * and may touch the activity directly.
     */
    private final Handler splashHandler = new Handler();
    private final Runnable splashRunnable = new Runnable() {
        @Override
        public void run() {
            // The delay can outlast the activity, for example when the user backs out during the
            // 1500 ms wait; routing then would start screens from a finished activity.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            MyLogger logger = MyLogger.getInstance();
            // Logs are flushed before any routing; failures are swallowed inside flushLogRecord
            // and never block startup.
            flushLogRecord();
            SysUserLoginRecord lastLoginRecordState = LoginService.getLastLoginRecordState();
            if (lastLoginRecordState == null) {
                logger.i("[STARTUP][splash] no last-login -> login page");
                toLogin();
                return;
            }
            // The record supplies only the user name, so the full user must still exist in the
            // local user table; a record with no matching user falls back to login instead of
            // restoring a partial session.
            SysUser user = SysUserDaoManager.getInstance().getUserByUserName(lastLoginRecordState.getUserName());
            if (user == null) {
                logger.e("[STARTUP][splash] last-login user missing,user="
                    + LogSafe.account(lastLoginRecordState.getUserName()) + " -> login page");
                toLogin();
                return;
            }
            // Subscribers are told to initialise user info, and the user becomes the
            // application-wide login user, before the router runs.
            EventBus.getDefault().post(new InitUserInfoEvent());
            MyApplication.getInstance().setLoginUser(user);
            logger.i("[STARTUP][splash] route cold start,userId=" + user.getUserId()
                + ",anchorEid=" + user.getEnterpriseId()
                + ",user=" + LogSafe.account(user.getUserName()));
            EnterpriseEntryRouter.routeOnColdStart(AppStartActivity.this, user);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);
        // Extras are read before the delay is scheduled, so the task for NewMainActivity is
        // already set when routing happens.
        getIntentData(getIntent());
        start(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void toLogin() {
        Log.d(TAG, "toLogin: 88----------");
        Intent intentGo = new Intent(this, LoginByPhoneActivity.class);
        startActivity(intentGo);
        // finish removes the splash from the back stack, so Back from the login page does not
        // return here.
        finish();
    }

    private void start(boolean backFromOfficialWebsite) {
        MyLogger.init(MyApplication.getInstance());
        MyLogger logger = MyLogger.getInstance();
        logger.i("[][][init log]");
        // 延迟启动，进入路由判定
        logger.i("[STARTUP][splash] schedule,delayMs=" + (backFromOfficialWebsite ? SPLASH_DELAY_MILLIS + 3500L : SPLASH_DELAY_MILLIS));
        // Clearing every pending message first keeps at most one routing check queued, even if
        // start runs again. The delay is 1500 ms normally, and 1500 + 3500 = 5000 ms when
        // backFromOfficialWebsite is true.
        splashHandler.removeCallbacksAndMessages(null);
        splashHandler.postDelayed(splashRunnable, backFromOfficialWebsite ? SPLASH_DELAY_MILLIS + 3500L : SPLASH_DELAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending check before teardown; together with the isFinishing/isDestroyed
        // guard, this stops routing after the activity is gone.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Syncs local app log records, then uploads them. Any exception is printed and ignored, so a
     * log failure never stops the splash from routing; if the sync throws, the upload is skipped.
     */
    private void flushLogRecord(){
        try {
            SysAppLogRecordService.syncLocalAppLogRecord(MyApplication.getInstance());
            SysAppLogRecordService.uploadLogRecord();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void getIntentData(Intent intent) {
        // Stays false unless the group extra matches one of the three known notification types.
        boolean processed = false;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // 获取传递过来的数据
                String group = bundle.getString("group", "");
                Long enterpriseId = parseId(bundle, "enterpriseId");
                Long householdId = parseId(bundle, "householdId");
                Long householdCycleBillId = parseId(bundle, "householdCycleBillId");
                // Both WeChat bind groups share one event type; the second argument is 0 for an
                // unbind and 1 for a bind, e.g. group "householdWxBind" gives 1.
                if ("householdWxUnbind".equals(group) || "householdWxBind".equals(group)) {
                    HouseholdWxUserNotifyEvent event = new HouseholdWxUserNotifyEvent(enterpriseId,
                            "householdWxUnbind".equals(group) ? 0 : 1, householdId);
                    NewMainActivity.setTask(event);
                    processed = true;
                } else if ("cycleBillPay".equals(group)) {
                    // A missing cycleDate becomes an empty string; missing IDs arrive as 0 from
                    // parseId.
                    String cycleDate = bundle.getString("cycleDate", "");
                    HouseholdCycleBillPayNotifyEvent event = new HouseholdCycleBillPayNotifyEvent(enterpriseId, householdId, cycleDate, householdCycleBillId);
                    NewMainActivity.setTask(event);
                    processed = true;
                } else if ("householdImport".equals(group)) {
                    HouseholdImportNotifyEvent event = new HouseholdImportNotifyEvent(enterpriseId);
                    NewMainActivity.setTask(event);
                    processed = true;
                }
            }
        }
        // A null intent, no extras or an unknown group all end here, with an empty string instead
        // of an event.
        if (!processed) {
            NewMainActivity.setTask("");
        }
    }

    /** Reads a numeric ID extra; a value that is empty or not a number is treated as 0. */
    private static Long parseId(Bundle bundle, String key) {
        try {
            // A missing key, or a value stored as a non-String type, yields the default "0" and so
            // 0; a value such as "abc" throws and also gives 0.
            return Long.valueOf(bundle.getString(key, "0"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

}
