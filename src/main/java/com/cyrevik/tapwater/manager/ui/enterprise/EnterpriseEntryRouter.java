/*
 * Routes a user into an enterprise, either after login or on cold start, by sending two
 * asynchronous requests (the current enterprise and the user's enterprise list) and reacting to
 * their EventBus replies. route creates one RouterSubscriber per attempt, registers it, arms a
 * timeout and then dispatches both requests, each tagged with its own random uuid so that only
 * replies to this attempt are handled. The subscriber holds all shared state: the pending uuids, a
 * done flag set before any terminal action, and an EnterpriseEntryDecisionState that combines the
 * two replies into one decision. A failed current request may trigger one token refresh, after
 * which both requests are sent again. Outcomes are a relaunch into an enterprise, the
 * no-enterprise landing, the login page, an offline fallback, or a toast that leaves the user
 * where they are.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.EnterpriseCurrentEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseMyListEvent;
import com.cyrevik.tapwater.manager.service.event.LoginEvent;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.cyrevik.tapwater.manager.util.LogSafe;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录后 / 冷启动进入企业：同时请求当前企业与 {@code my-list}。
 * 当前企业有数据则直接进入；否则依据 {@code my-list} 决策直接进入某企业，
 * 或转到无企业落地页、登录页，失败时走离线回落。
 */
public final class EnterpriseEntryRouter {

    private static final String TAG = "tw_" + EnterpriseEntryRouter.class.getSimpleName();
    /** 等待回调的超时时间。 */
    private static final long EVENT_TIMEOUT_MILLIS = 8000L;

    private EnterpriseEntryRouter() {
    }

    /**
     * Login flow (coldStart false): a delayed progress dialog may appear, and a generic failure
     * only shows a toast instead of navigating away.
     */
    public static void routeAfterLogin(@Nullable Activity activity, @Nullable SysUser loginUser) {
        route(activity, loginUser, false);
    }

    /**
     * Cold-start flow: no dialog is shown, and a generic failure relaunches into the enterprise id
     * stored on the user, or opens the login page when there is none.
     */
    public static void routeOnColdStart(@Nullable Activity activity, @Nullable SysUser userFromDb) {
        route(activity, userFromDb, true);
    }

    private static void route(@Nullable Activity activity,
                              @Nullable SysUser loginUser,
                              boolean coldStart) {
        // Checked before anything is registered or posted, so a dead activity leaves no subscriber
        // or timeout behind.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        String userName = loginUser == null ? null : loginUser.getUserName();
        MyLogger.getInstance().i("[STARTUP][route] begin,coldStart=" + coldStart
                + ",userId=" + (loginUser == null ? null : loginUser.getUserId())
                + ",anchorEid=" + (loginUser == null ? null : loginUser.getEnterpriseId())
                + ",user=" + LogSafe.account(userName));
        // A fresh subscriber per call keeps each attempt's uuids, retry count and done flag
        // separate from any other attempt.
        RouterSubscriber subscriber = new RouterSubscriber(activity, loginUser, userName, coldStart);

        try {
            // Registration happens before either request is sent, so a reply posted quickly is not
            // missed. If registration throws, onFailure runs the fallback without any request
            // having been made.
            EventBus.getDefault().register(subscriber);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " register subscriber failed", e);
            subscriber.onFailure();
            return;
        }

        subscriber.showLoading();

        // Two separate uuids let the current and my-list replies be matched independently. arm
        // stores them before dispatch, because the handlers drop any event whose uuid does not
        // match.
        final String uuid = UUID.randomUUID().toString();
        final String myListUuid = UUID.randomUUID().toString();
        subscriber.arm(uuid, myListUuid);
        MyLogger.getInstance().i("[STARTUP][route] dispatch current+my-list,uuid=" + uuid + "/" + myListUuid + ",coldStart=" + coldStart);
        try {
            EnterpriseService.getEnterpriseCurrent(uuid);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " getEnterpriseCurrent invoke failed", e);
            subscriber.onFailure();
            return;
        }
        // If handling of the current reply already ended routing during the call above, the list
        // request is not sent.
        if (subscriber.isDone()) {
            return;
        }
        try {
            EnterpriseService.getEnterpriseMyList(myListUuid);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " getEnterpriseMyList invoke failed", e);
            // Records the list as failed, so the decision can still be made once the current reply
            // reports empty.
            subscriber.onMyListInvokeFailed();
        }
    }

    public static class RouterSubscriber {

        /**
         * Allows one token refresh per attempt. The count is never reset, so a second auth failure
         * after the retry goes straight to failure.
         */
        private static final int MAX_TOKEN_RETRY = 1;
        /** 登录后跳转：在此时间内完成则不显示进度框。 */
        private static final long DIALOG_DELAY_MILLIS = 800L;

        private final Activity activity;
        private final SysUser loginUser;
        private final String userName;
        private final boolean coldStart;
        private final long startedAt = System.currentTimeMillis();
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Seeded with the user's stored enterprise id, which the decider also receives as
         * localEnterpriseId when it chooses a target from the list.
         */
        private final EnterpriseEntryDecisionState entryState;

        private ProgressDialog progressDialog;
        private String uuid;
        private String myListUuid;
        private String tokenUuid;
        private int tokenRetryCount;
        /**
         * Once true, the event handlers and the timeout ignore anything that arrives later.
         */
        private boolean done;
        private Runnable showLoadingRunnable;
        /**
         * Kept in a field so a dialog created after a token refresh has started shows the refresh
         * text, not the default.
         */
        private String progressMessage = "正在进入企业…";

        RouterSubscriber(Activity activity, SysUser loginUser, String userName, boolean coldStart) {
            this.activity = activity;
            this.loginUser = loginUser;
            this.userName = userName;
            this.coldStart = coldStart;
            this.entryState = new EnterpriseEntryDecisionState(
                    loginUser == null ? null : loginUser.getEnterpriseId());
        }

        boolean isDone() {
            return done;
        }

        /**
         * The dialog is posted with a delay. If routing finishes within DIALOG_DELAY_MILLIS,
         * cleanup removes the runnable. The runnable also rechecks done and whether the activity
         * is alive, in case it runs anyway.
         */
        void showLoading() {
            if (coldStart) {
                return;
            }
            showLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (done) {
                        return;
                    }
                    if (!isActivityAlive()) {
                        return;
                    }
                    showLoadingDialog();
                }
            };
            handler.postDelayed(showLoadingRunnable, DIALOG_DELAY_MILLIS);
        }

        private void showLoadingDialog() {
            try {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(progressMessage);
                // Cancelling the dialog runs onFailure. In the login flow that shows a toast and
                // keeps the current screen.
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onFailure();
                    }
                });
                progressDialog.show();
                MyLogger.getInstance().i("[STARTUP][route] loading dialog shown,delayMs=" + DIALOG_DELAY_MILLIS + ",costMs=" + costMs());
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " show loading dialog failed", e);
            }
        }

        /**
         * The timeout started here covers both requests. It is restarted when a token refresh
         * begins and again when the requests are re-sent.
         */
        void arm(String uuid, String myListUuid) {
            this.uuid = uuid;
            this.myListUuid = myListUuid;
            handler.postDelayed(timeoutRunnable, EVENT_TIMEOUT_MILLIS);
        }

        private boolean isActivityAlive() {
            return !activity.isFinishing() && !activity.isDestroyed();
        }

        private long costMs() {
            return System.currentTimeMillis() - startedAt;
        }

        /**
         * Example: the current reply comes back empty at 2 s and the list never answers. At 8 s
         * waitingMyList is true, so the list-unavailable path runs (landing after login, offline
         * fallback on cold start) instead of the generic failure.
         */
        private final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (done) {
                    return;
                }
                // Set before cleanup, so replies arriving after the timeout are dropped.
                done = true;
                final boolean waitingMyList = entryState.isCurrentEmptyDone() && !entryState.isMyListDone();
                MyLogger.getInstance().e(TAG + " [STARTUP][route] timeout,uuid:" + uuid
                        + ",coldStart:" + coldStart
                        + ",currentEmpty=" + entryState.isCurrentEmptyDone()
                        + ",waitingMyList=" + waitingMyList
                        + ",costMs=" + costMs());
                cleanup();
                if (waitingMyList) {
                    onMyListUnavailable();
                } else {
                    onFailureInternal();
                }
            }
        };

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEnterpriseCurrentEvent(@Nullable EnterpriseCurrentEvent event) {
            if (done || uuid == null || event == null || !uuid.equals(event.getUuid())) {
                return;
            }
            // Clearing the uuid makes a duplicate delivery of the same reply a no-op.
            uuid = null;
            if (event.getStatus() == null || !event.getStatus().isSuccess()) {
                MyLogger.getInstance().e("[STARTUP][route] current failed,code="
                        + (event.getStatus() == null ? null : event.getStatus().getCode())
                        + ",msg=" + (event.getStatus() == null ? null : event.getStatus().getMsg())
                        + ",costMs=" + costMs());
                // While a refresh is in flight, done stays false, so the timeout and the
                // LoginEvent reply can still end the attempt.
                if (tryRefreshTokenAndRetry(event)) {
                    return;
                }
                done = true;
                cleanup();
                onFailureInternal();
                return;
            }
            // A dead activity ends the attempt quietly, with no navigation.
            if (!isActivityAlive()) {
                done = true;
                cleanup();
                return;
            }
            // A current enterprise counts only if hasData is set and it carries an id. Since done
            // is set, a later list reply is ignored.
            if (event.isHasData() && event.getCurrent() != null && event.getCurrent().getEnterpriseId() != null) {
                done = true;
                cleanup();
                EnterpriseBrief current = event.getCurrent();
                MyLogger.getInstance().i("[STARTUP][route] current success,hasData=true,eid=" + current.getEnterpriseId()
                        + ",costMs=" + costMs());
                try {
                    EnterpriseRelaunchHelper.relaunchToEnterprise(activity, current, userName, true);
                } catch (Exception e) {
                    MyLogger.getInstance().e(TAG + " relaunch current failed,id:" + current.getEnterpriseId(), e);
                }
                // finish runs whether or not the relaunch threw.
                activity.finish();
                return;
            }
            MyLogger.getInstance().i("[STARTUP][route] current empty,wait my-list"
                    + ",coldStart=" + coldStart + ",localEid=" + localEnterpriseId() + ",costMs=" + costMs());
            // tryDecideOnEntry is called from both the current and list handlers, so the decision
            // is made by whichever reply makes entryState ready.
            entryState.onCurrentEmpty();
            tryDecideOnEntry();
        }

        private Long localEnterpriseId() {
            return loginUser == null ? null : loginUser.getEnterpriseId();
        }

        private void tryDecideOnEntry() {
            if (!entryState.isReadyForDecision()) {
                return;
            }
            if (!isActivityAlive()) {
                done = true;
                cleanup();
                return;
            }
            // Marked as decided before acting on the decision.
            entryState.markDecided();
            final EnterpriseCurrentCheckDecider.EntryDecision decision = entryState.decision();
            final int mySize = entryState.getMyList() == null ? 0 : entryState.getMyList().size();
            MyLogger.getInstance().i("[STARTUP][route] entry decide"
                    + ",coldStart=" + coldStart
                    + ",myListSize=" + mySize
                    + ",myListOk=" + entryState.isMyListOk()
                    + ",localEid=" + localEnterpriseId()
                    + ",decision=" + decision
                    + ",costMs=" + costMs());
            // ENTER_SINGLE and ENTER_ALIGNED relaunch into the decider's target. AMBIGUOUS opens
            // the landing in both flows. NO_ENTERPRISE goes to login on cold start and to the
            // landing after login. Any other value takes the list-unavailable path.
            switch (decision) {
                case ENTER_SINGLE:
                case ENTER_ALIGNED: {
                    final EnterpriseBrief target = EnterpriseCurrentCheckDecider.targetForEntry(
                            decision, entryState.getMyList(), localEnterpriseId());
                    // enterDirectly sets done and cleans up itself, because this case does not.
                    enterDirectly(target);
                    return;
                }
                case AMBIGUOUS: {
                    done = true;
                    cleanup();
                    toNoEnterpriseLanding();
                    activity.finish();
                    return;
                }
                case NO_ENTERPRISE: {
                    done = true;
                    cleanup();
                    onCurrentEmptyLegacy();
                    return;
                }
                default: {
                    done = true;
                    cleanup();
                    onMyListUnavailable();
                }
            }
        }

        /**
         * A null target, or one without an id, falls back to the same path as NO_ENTERPRISE.
         */
        private void enterDirectly(@Nullable EnterpriseBrief target) {
            done = true;
            cleanup();
            if (!isActivityAlive()) {
                return;
            }
            if (target == null || target.getEnterpriseId() == null) {
                MyLogger.getInstance().e(TAG + " [STARTUP][route] enter skipped,target empty");
                onCurrentEmptyLegacy();
                return;
            }
            MyLogger.getInstance().i("[STARTUP][route] enter by my-list,eid=" + target.getEnterpriseId()
                    + ",coldStart=" + coldStart + ",costMs=" + costMs());
            try {
                EnterpriseRelaunchHelper.relaunchToEnterprise(activity, target, userName, true);
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " [STARTUP][route] relaunch by my-list failed", e);
            }
            activity.finish();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEnterpriseMyListEvent(@Nullable EnterpriseMyListEvent event) {
            if (done || myListUuid == null || event == null || !myListUuid.equals(event.getUuid())) {
                return;
            }
            // Clearing the uuid drops duplicate deliveries and keeps onMyListInvokeFailed from
            // recording a second result.
            myListUuid = null;
            // A null status counts as failure. The list is passed on as received, possibly null.
            final boolean ok = event.getStatus() != null && event.getStatus().isSuccess();
            entryState.onMyList(ok, event.getMyList());
            MyLogger.getInstance().i("[STARTUP][route] my-list checked"
                    + ",coldStart=" + coldStart
                    + ",ok=" + ok
                    + ",size=" + (event.getMyList() == null ? 0 : event.getMyList().size())
                    + ",costMs=" + costMs());
            tryDecideOnEntry();
        }

        /**
         * Acts only while the list is still pending and the attempt is not done.
         */
        void onMyListInvokeFailed() {
            if (done || myListUuid == null) {
                return;
            }
            myListUuid = null;
            entryState.onMyList(false, null);
            tryDecideOnEntry();
        }

        /**
         * Callers set done and clean up before calling this. It only navigates.
         */
        private void onMyListUnavailable() {
            if (!isActivityAlive()) {
                return;
            }
            if (coldStart) {
                MyLogger.getInstance().i("[STARTUP][route] my-list unavailable -> offline fallback");
                onFailureInternal();
            } else {
                MyLogger.getInstance().i("[STARTUP][route] my-list unavailable -> landing");
                toNoEnterpriseLanding();
                activity.finish();
            }
        }

        /**
         * After login, this opens the landing and finishes. On cold start it goes to login
         * instead.
         */
        private void onCurrentEmptyLegacy() {
            if (!isActivityAlive()) {
                return;
            }
            if (coldStart) {
                MyLogger.getInstance().i("[STARTUP][route] current empty,coldStart=true -> clear session & login,costMs=" + costMs());
                toLoginNoEnterprise();
            } else {
                MyLogger.getInstance().i("[STARTUP][route] current empty,coldStart=false -> no-enterprise landing,costMs=" + costMs());
                toNoEnterpriseLanding();
            }
            activity.finish();
        }

        /**
         * A refresh is attempted only when all of these hold: no retry has been used yet, the
         * exception message contains "TokenTimeout:" or the server answered 401, and a user id is
         * known.
         */
        private boolean tryRefreshTokenAndRetry(@NonNull EnterpriseCurrentEvent event) {
            if (tokenRetryCount >= MAX_TOKEN_RETRY) {
                return false;
            }
            Exception exception = event.getStatus() == null ? null : event.getStatus().getException();
            // With no exception the message is empty. String.valueOf turns a null message into the
            // text "null", so contains never receives null.
            String msg = exception == null ? "" : String.valueOf(exception.getMessage());
            // Comparing through Integer.valueOf(401).equals avoids unboxing a code that may be
            // null.
            boolean unauthorized = event.getStatus() != null && Integer.valueOf(401).equals(event.getStatus().getCode());
            if (!msg.contains("TokenTimeout:") && !unauthorized) {
                return false;
            }
            if (loginUser == null || loginUser.getUserId() == null) {
                return false;
            }

            // The count is raised before the call, so even a failed invoke uses up the single
            // retry. The caller then takes the failure path.
            tokenRetryCount++;
            MyLogger.getInstance().i("[STARTUP][route] token refresh begin,retry=" + tokenRetryCount);
            tokenUuid = UUID.randomUUID().toString();
            try {
                EnterpriseService.token(tokenUuid,
                        loginUser.getUserId(),
                        loginUser.getUserName(),
                        loginUser.getPhonenumber(),
                        true);
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " [STARTUP][route] refresh token invoke failed", e);
                tokenUuid = null;
                return false;
            }
            // Updates a dialog that is already showing. A dialog shown later reads progressMessage
            // itself.
            progressMessage = "正在刷新登录状态…";
            if (progressDialog != null) {
                try {
                    progressDialog.setMessage(progressMessage);
                } catch (Exception e) {
                    MyLogger.getInstance().e(TAG + " update progress dialog failed", e);
                }
            }
            // The timeout is restarted so the refresh gets a full EVENT_TIMEOUT_MILLIS.
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, EVENT_TIMEOUT_MILLIS);
            return true;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLoginEvent(@NonNull LoginEvent loginEvent) {
            // Only the reply to this attempt's refresh request is handled.
            if (done || tokenUuid == null || !tokenUuid.equals(loginEvent.getUuid())) {
                return;
            }
            tokenUuid = null;
            if (loginEvent.getStatus() == null || !loginEvent.getStatus().isSuccess()) {
                MyLogger.getInstance().e(TAG + " [STARTUP][route] token refresh failed,msg:"
                        + (loginEvent.getStatus() == null ? "" : loginEvent.getStatus().getMsg()) + ",costMs:" + costMs());
                done = true;
                cleanup();
                onFailureInternal();
                return;
            }
            MyLogger.getInstance().i("[STARTUP][route] token refresh success,costMs=" + costMs());
            if (!isActivityAlive()) {
                done = true;
                cleanup();
                return;
            }
            try {
                // New uuids replace both pending ones, so a list reply from the first round that
                // is still outstanding no longer matches and is dropped.
                entryState.resetForRetry();
                uuid = UUID.randomUUID().toString();
                myListUuid = UUID.randomUUID().toString();
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, EVENT_TIMEOUT_MILLIS);
                MyLogger.getInstance().i("[STARTUP][route] retry current+my-list,uuid=" + uuid + "/" + myListUuid + ",costMs=" + costMs());
                EnterpriseService.getEnterpriseCurrent(uuid);
                // Skips the list request if handling of the new current reply already ended
                // routing, or if myListUuid was cleared during that call.
                if (!isDone() && myListUuid != null) {
                    EnterpriseService.getEnterpriseMyList(myListUuid);
                }
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " retry current/my-list invoke failed", e);
                done = true;
                cleanup();
                onFailureInternal();
            }
        }

        /**
         * Safe to call repeatedly. Only the first call while not done runs the fallback.
         */
        void onFailure() {
            if (done) {
                return;
            }
            done = true;
            cleanup();
            onFailureInternal();
        }

        /**
         * Cold start with a stored id greater than 0, for example 42: relaunch offline into 42.
         * With null or 0: log out and go to login. In the login flow only a toast is shown and the
         * activity is not finished.
         */
        private void onFailureInternal() {
            if (!isActivityAlive()) {
                return;
            }
            if (coldStart) {
                Long anchorEid = loginUser == null ? null : loginUser.getEnterpriseId();
                if (anchorEid != null && anchorEid > 0L) {
                    MyLogger.getInstance().e("[STARTUP][route] cold start fallback offline,eid=" + anchorEid + ",costMs=" + costMs());
                    try {
                        EnterpriseRelaunchHelper.relaunch(activity, anchorEid, userName);
                    } catch (Exception e) {
                        MyLogger.getInstance().e(TAG + " cold-start fallback relaunch failed,id:" + anchorEid, e);
                        // If the offline relaunch throws, login is tried instead. The activity is
                        // finished in both cases.
                        toLoginNoEnterprise();
                    }
                    activity.finish();
                } else {
                    MyLogger.getInstance().e("[STARTUP][route] cold start no anchor -> login page,costMs=" + costMs());
                    toLoginNoEnterprise();
                    activity.finish();
                }
            } else {
                MyLogger.getInstance().e("[STARTUP][route] login flow failed -> stay login,costMs=" + costMs());
                ToastUtils.showCenter(activity, "网络异常，请重试", Toast.LENGTH_SHORT);
            }
        }

        private void toNoEnterpriseLanding() {
            if (!isActivityAlive()) {
                return;
            }
            MyLogger.getInstance().i("[STARTUP][route] -> no-enterprise landing");
            try {
                Intent intent = new Intent(activity, EnterpriseSwitchActivity.class);
                intent.putExtra("extra_no_enterprise_landing", true);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back does not return to the
                // starting screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " start EnterpriseSwitchActivity failed", e);
            }
        }

        private void toLoginNoEnterprise() {
            if (!isActivityAlive()) {
                return;
            }
            MyLogger.getInstance().i("[STARTUP][route] -> clear session & login page");
            try {
                // ActivityUtils.logout runs before the login screen starts, inside the same try,
                // so if it throws the login screen is not started.
                ActivityUtils.logout(null);
                Intent intent = new Intent(activity, LoginByPhoneActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " start LoginByPhoneActivity failed", e);
            }
        }

        /**
         * Removes the timeout and any pending dialog post, dismisses and drops the dialog, then
         * unregisters. Each step's failure is caught, so navigation after cleanup still runs.
         */
        private void cleanup() {
            handler.removeCallbacks(timeoutRunnable);
            if (showLoadingRunnable != null) {
                handler.removeCallbacks(showLoadingRunnable);
                showLoadingRunnable = null;
            }
            if (progressDialog != null) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    MyLogger.getInstance().e(TAG + " dismiss progress dialog failed", e);
                }
                progressDialog = null;
            }
            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " unregister eventbus failed", e);
            }
        }
    }
}
