/*
 * Switches the app into a chosen enterprise and restarts the main screen for it.
 * relaunchToEnterprise updates the in-memory session and the stored local anchor, inserts a
 * minimal local Enterprise row when none exists, then hands off to start. relaunch skips all of
 * that and only restarts, for an enterprise already stored locally. start builds the
 * NewMainActivity intent, which carries the enterprise id and user name as extras.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.Activity;
import android.content.Intent;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.ui.LoginService;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;

/**
 * 进入某企业的主页面：写入当前企业会话与本地企业锚点，再重新打开 {@link NewMainActivity}。
 */
public final class EnterpriseRelaunchHelper {

    private static final String TAG = "tw_" + EnterpriseRelaunchHelper.class.getSimpleName();

    private EnterpriseRelaunchHelper() {
    }

    /**
     * @param clearTask true 时清空任务栈，返回键不会回到发起页
     */
    public static void relaunchToEnterprise(Activity activity, EnterpriseBrief brief, String userName, boolean clearTask) {
        Long enterpriseId = brief.getEnterpriseId();
        // The session and the anchor are written before startActivity, so both are already in
        // place when the new main screen is created.
        EnterpriseSession.getInstance().applyCurrentBrief(brief);
        LoginService.updateLocalEnterpriseAnchor(enterpriseId);
        // 本地尚无该企业时先落一条，主页面按企业 id 读取；详情在主页面同步时刷新
        if (EnterpriseDaoManager.getInstance().queryEnterprise(enterpriseId) == null) {
            Enterprise enterprise = new Enterprise();
            enterprise.setEnterpriseId(enterpriseId);
            enterprise.setEnterpriseName(brief.getEnterpriseName());
            EnterpriseDaoManager.getInstance().insertEnterprise(enterprise);
        }
        start(activity, enterpriseId, userName, clearTask);
    }

    /**
     * 离线进入本地已有的企业（冷启动服务端不可达时）。
     */
    public static void relaunch(Activity activity, Long enterpriseId, String userName) {
        start(activity, enterpriseId, userName, true);
    }

    private static void start(Activity activity, Long enterpriseId, String userName, boolean clearTask) {
        MyLogger.getInstance().i(TAG + " [STARTUP][relaunch] eid=" + enterpriseId + ",clearTask=" + clearTask);
        Intent intent = new Intent(activity, NewMainActivity.class);
        if (clearTask) {
            // With clearTask, NEW_TASK|CLEAR_TASK drops every activity in the task, the caller
            // included, so back cannot return to it; without it, the main screen is pushed on top
            // of the caller.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("userName", userName);
        activity.startActivity(intent);
    }
}
