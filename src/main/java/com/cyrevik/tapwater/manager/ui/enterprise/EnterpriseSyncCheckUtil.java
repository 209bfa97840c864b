/*
 * Runs a non-blocking startup check that compares the locally remembered enterprise id with the
 * server's current enterprise and with the user's enterprise list. check throttles calls within
 * the process, registers a CheckSubscriber on the default EventBus, arms a main-thread timeout,
 * and sends the current and my-list requests, each tagged with its own UUID. The subscriber's
 * main-thread handlers accept only replies that carry their UUID and feed them into an
 * EnterpriseSyncCheckState. Once both replies are in, it acts on the decider's result with a
 * silent switch or a dialog. A silent switch reuses the same subscriber under a third UUID with a
 * fresh timer. The static lastCheckTime and switchNeedsRecheck are shared by every check in the
 * process.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.event.EnterpriseCurrentEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseMyListEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseSwitchEvent;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.ui.LoginService;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 程序启动期企业一致性校验工具。
 *
 * <p>非阻塞：{@link #check(Activity, Long, String)} 订阅 {@link EnterpriseCurrentEvent} /
 * {@link EnterpriseMyListEvent}，拿到服务端结果后收集状态、在合适时机弹窗；超时兜底避免死等。
 *
 * <h3>核心目的</h3>
 * 检查服务器与客户端的企业数据是否一致：
 * <p>1) 请求 current（服务器当前企业），校验本地上次运行的 {@code enterpriseId} 是否等于服务端返回的
 *      {@code enterpriseId}，不等则提示恢复；
 * <p>2) 请求 my-list（用户加入的企业），并按 {@link EnterpriseCurrentCheckDecider} 的判定结果做 UI 处理：
 * <ul>
 *   <li>需对齐本地企业 &rarr; 静默执行切换</li>
 *   <li>仅 1 个有效企业 &rarr; 提示切换到该企业</li>
 *   <li>多个企业 &rarr; 提示选择企业</li>
 *   <li>无可用企业 &rarr; 提示前往"我的企业"</li>
 * </ul>
 *
 * <p>内部处理：
 * <ul>
 *   <li>同进程节流，{@link #CHECK_THROTTLE_MILLIS} 窗口内已发起过校验则跳过本次；
 *       {@code switchNeedsRecheck} 置位时豁免一次节流；</li>
 *   <li>超时（{@value #EVENT_TIMEOUT_MILLIS}ms 未收全回包）移除订阅，防内存泄漏；</li>
 *   <li>与"企业切换"共用事件源，用 UUID 区分防互相误消费。</li>
 * </ul>
 *
 * @see EnterpriseCurrentCheckDecider
 * @see EnterpriseService#getEnterpriseCurrent(String)
 * @see EnterpriseService#getEnterpriseMyList(String)
 */
public final class EnterpriseSyncCheckUtil {

    private static final String TAG = "tw_" + EnterpriseSyncCheckUtil.class.getSimpleName();

    /** 事件超时阈值（等待 current 与 my-list 两个回包的上限）。 */
    private static final long EVENT_TIMEOUT_MILLIS = 25_000L;

    /**
     * 同进程校验节流窗口（毫秒）。窗口内已发起过校验则跳过，避免短间隔重复请求接口。
     */
    private static final long CHECK_THROTTLE_MILLIS = 20_000L;

    /** 自动切换回包超时阈值（防挂死订阅）。 */
    private static final long SWITCH_TIMEOUT_MILLIS = 25_000L;

    /**
     * 上次发起校验时间戳（同进程，静态）。仅此处维护。
     * 初始为 0，首次一定会触发一次校验。
     */
    private static volatile long lastCheckTime = 0L;

    /**
     * 下一次 {@link #check} 绕过节流的一次性豁免（同进程）。自动切换超时或切换回包的企业与请求不符时置位；
     * 下一次 {@link #check} 会绕过 {@link #CHECK_THROTTLE_MILLIS} 的节流并置回 false。
     */
    private static volatile boolean switchNeedsRecheck = false;

    private EnterpriseSyncCheckUtil() {
    }

    /**
     * 同步检查：收集 current（服务器当前企业）与 my-list（用户加入的企业），并按复合判定提示用户处理。
     *
     * @param activity     Activity（用于弹窗 show 与启动切换页）
     * @param localEnterpriseId 本地上次运行的 enterpriseId
     * @param userName     当前登录用户名（用于切换/恢复进入对应企业，可为 null）
     */
    public static void check(final Activity activity, final Long localEnterpriseId, final String userName) {
        // A null local id leaves nothing to compare, and a finishing activity could not host the
        // dialogs, so both cases end the check before any request is sent.
        if (activity == null || activity.isFinishing() || localEnterpriseId == null) {
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] skip,invalid args");
            return;
        }

        long now = System.currentTimeMillis();
        // 消费一次性豁免：置位时本次绕过节流
        boolean bypassThrottle = switchNeedsRecheck;
        switchNeedsRecheck = false; // 不管是否被节流都消耗此豁免
        // Example: lastCheckTime=1000 and now=15000 give a gap of 14000, which is under 20000, so
        // the call is skipped with remainMs=6000. lastCheckTime starts at 0, so the first call
        // always passes because the wall clock is far past 20000.
        if (!bypassThrottle && now - lastCheckTime < CHECK_THROTTLE_MILLIS) {
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] skip,throttled,remainMs="
                    + (CHECK_THROTTLE_MILLIS - (now - lastCheckTime)));
            return;
        }
        // 真正要触发校验时再记录时间
        lastCheckTime = now;
        MyLogger.getInstance().i(TAG + " [STARTUP][sync] begin,localEid=" + localEnterpriseId
                + ",bypassThrottle=" + bypassThrottle);

        // Each request gets its own UUID so each handler claims only its own reply. Replies from
        // other checks, or from enterprise switching, which shares these event classes, are
        // ignored.
        final String currentUuid = UUID.randomUUID().toString();
        final String myListUuid = UUID.randomUUID().toString();

        final CheckSubscriber subscriber = new CheckSubscriber(activity, localEnterpriseId, userName, currentUuid, myListUuid);
        try {
            EventBus.getDefault().register(subscriber);
            // 标记订阅已注册，后续 timeout/dismiss 才会执行 unregister
            subscriber.markRegistered();
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " register subscriber failed", e);
            // Returning here also skips the timeout and both requests, so nothing is left waiting
            // on a subscriber that cannot receive replies.
            return;
        }
        // The timer is armed before the requests go out, so a reply that never arrives still ends
        // the check after EVENT_TIMEOUT_MILLIS.
        subscriber.startTimeout();

        // 先发 current，再发 my-list；两个回包各自触发对应的 onEvent*
        EnterpriseService.getEnterpriseCurrent(currentUuid);
        EnterpriseService.getEnterpriseMyList(myListUuid);
    }

    /**
     * 单次检查的订阅与弹窗管理器。持有状态收集、超时与弹窗，
     * 所有 UI 操作前均检查 Activity 有效性。
     */
    public static class CheckSubscriber {
        /**
         * Replies can arrive after the page has closed, so every UI step below checks
         * isActivityDead first.
         */
        private final Activity activity;
        /**
         * Per-check collector of both replies. Whether it reports ready decides when decideIfReady
         * acts.
         */
        private EnterpriseSyncCheckState state;
        private final String userName;
        /**
         * Bound to the main looper, so the timeout runs on the same thread as the ThreadMode.MAIN
         * handlers that read and write these fields.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Set to null once its reply is consumed, so a duplicate reply is dropped by the filter in
         * the handler.
         */
        private String currentUuid;
        /**
         * Same one-shot rule as currentUuid, applied to the my-list reply.
         */
        private String myListUuid;

        /** 自动切换的目标企业，供 {@link #onEnterpriseSwitchEvent} 校验回包使用。 */
        private EnterpriseBrief pendingBrief;

        /**
         * 自动切换成功后是否重启进入目标企业。
         * - true=切换成功后重启进入目标企业并结束当前页；
         * - false=切换成功后仅更新本地会话，保留当前页面。
         */
        private boolean pendingRelaunch;

        /** 切换请求 UUID，用于与 current/my-list 的回包区分，防互相误消费。 */
        private String switchUuid;

        /**
         * True only between a successful register and dismissAndUnregister. This stops a second
         * unregister and lets ensureRegistered register again after a timeout.
         */
        private boolean registered;

        /**
         * Runs EVENT_TIMEOUT_MILLIS after startTimeout, or SWITCH_TIMEOUT_MILLIS after a silent
         * switch is sent. A switch still waiting at this point sets the static recheck flag, so
         * the next check skips throttling.
         */
        private final Runnable timeoutRunnable = () -> {
            boolean switchPending = switchUuid != null;
            if (switchPending) {
                // 切换未收到回包：下一次 check 豁免节流重新校验
                switchNeedsRecheck = true;
            }
            // Clearing the switch UUID makes a switch reply that arrives late fail the filter in
            // onEnterpriseSwitchEvent.
            switchUuid = null;
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] timeout,localEid=" + localEnterpriseId()
                    + ",decided=" + this.state.isDecided() + ",switchPending=" + switchPending);
            dismissAndUnregister();
        };

        private Long localEnterpriseId() {
            return state.getLocalEnterpriseId();
        }

        /**
         * Only stores the arguments. check then calls register, markRegistered and startTimeout,
         * in that order.
         */
        CheckSubscriber(Activity activity, Long localEnterpriseId, String userName,
                        String currentUuid, String myListUuid) {
            this.activity = activity;
            this.userName = userName;
            this.state = new EnterpriseSyncCheckState(localEnterpriseId);
            this.currentUuid = currentUuid;
            this.myListUuid = myListUuid;
        }

        void startTimeout() {
            handler.postDelayed(timeoutRunnable, EVENT_TIMEOUT_MILLIS);
        }

        /** 由外部在 register 成功后标记。 */
        void markRegistered() {
            this.registered = true;
        }

        /**
         * 发起企业切换前确保订阅已注册，否则切换回包无人接收。
         * 注册失败只记录日志。
         */
        private void ensureRegistered() {
            // The check can be unregistered while a dialog is still open. For example, the event
            // timeout fires 25 s after start while the single-switch prompt is showing.
            // Registering again here lets that later switch still receive its reply.
            if (registered) {
                return;
            }
            try {
                EventBus.getDefault().register(this);
                registered = true;
                MyLogger.getInstance().i(TAG + " [STARTUP][sync] subscriber re-registered");
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " [STARTUP][sync] subscriber re-register failed", e);
            }
        }

        /**
         * current 回包：按 UUID 过滤。
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEnterpriseCurrentEvent(EnterpriseCurrentEvent event) {
            // Drops replies for other UUIDs, and also drops repeats after this one has been
            // consumed.
            if (currentUuid == null || event == null || !currentUuid.equals(event.getUuid())) {
                return;
            }
            // 先清空 UUID，避免重复处理
            currentUuid = null;
            boolean currentOk = event.getStatus() != null && event.getStatus().isSuccess();
            EnterpriseBrief current = event.getCurrent();
            // A usable current enterprise needs the hasData flag, a non-null brief and a non-null
            // id. Any of these missing is treated as an empty current.
            boolean hasCurrent = event.isHasData() && current != null && current.getEnterpriseId() != null;
            // If the state rejects the reply, the handler stops here. The subscription stays until
            // the my-list reply or the timeout.
            if (!state.onCurrent(currentOk, hasCurrent, hasCurrent ? current.getEnterpriseId() : null)) {
                return;
            }

            // A failed current call does not end the check. decideIfReady still runs, so the
            // my-list result can drive the outcome.
            if (!currentOk) {
                MyLogger.getInstance().e(TAG + " [STARTUP][sync] current failed,code:"
                        + (event.getStatus() == null ? null : event.getStatus().getCode())
                        + ",msg:" + (event.getStatus() != null ? event.getStatus().getMsg() : null));
                decideIfReady();
                return;
            }
            if (isActivityDead()) {
                dismissAndUnregister();
                return;
            }

            // Compared as long values, not Long references. Example: local 7 and server 9 is a
            // mismatch, so the state is marked decided and the restore dialog is offered. This
            // path returns without calling decideIfReady.
            if (hasCurrent) {
                // 服务器当前企业与本地不一致：提示恢复到服务器企业
                if (localEnterpriseId() == null
                        || localEnterpriseId().longValue() != current.getEnterpriseId().longValue()) {
                    MyLogger.getInstance().i(TAG + " [STARTUP][sync] current mismatch,localEid="
                            + localEnterpriseId() + ",serverEid=" + current.getEnterpriseId());
                    state.markDecided();
                    // If the dialog cannot be shown because the page is gone, the check ends here.
                    // Otherwise the dialog's dismiss listener ends it.
                    if (!promptRestoreToServer(current)) {
                        dismissAndUnregister();
                    }
                    return;
                }
                MyLogger.getInstance().i(TAG + " [STARTUP][sync] current consistent,enterpriseId:" + localEnterpriseId());
            } else {
                // An empty current is not a mismatch. The outcome is left to decideIfReady once
                // my-list is in.
                MyLogger.getInstance().i(TAG + " [STARTUP][sync] current empty,wait my-list,localEid:" + localEnterpriseId());
            }
            decideIfReady();
        }

        /**
         * my-list 回包：按 UUID 过滤。
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEnterpriseMyListEvent(EnterpriseMyListEvent event) {
            if (myListUuid == null || event == null || !myListUuid.equals(event.getUuid())) {
                return;
            }
            myListUuid = null;
            boolean myListOk = event.getStatus() != null && event.getStatus().isSuccess();
            if (!state.onMyList(myListOk, event.getMyList())) {
                return;
            }

            if (!myListOk) {
                MyLogger.getInstance().e(TAG + " [STARTUP][sync] my-list failed,code:"
                        + (event.getStatus() == null ? null : event.getStatus().getCode())
                        + ",msg:" + (event.getStatus() != null ? event.getStatus().getMsg() : null));
                decideIfReady();
                return;
            }
            // Counts the list as stored by the state, not the raw event payload.
            int rawSize = state.getMyList() == null ? 0 : state.getMyList().size();
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] my-list checked,size:" + rawSize);
            if (isActivityDead()) {
                dismissAndUnregister();
                return;
            }
            decideIfReady();
        }

        /**
         * current 与 my-list 都已就绪时，按判定结果执行静默对齐或弹窗；无需处理时解注册。
         */
        private void decideIfReady() {
            // Called from both reply handlers in whichever order they arrive. It acts only once
            // the state reports both parts ready.
            if (!state.isReadyForDecision()) {
                return;
            }
            if (isActivityDead()) {
                dismissAndUnregister();
                return;
            }

            EnterpriseCurrentCheckDecider.Decision decision = state.decision();
            // Marked decided as soon as the decision is read, before any dialog or switch is
            // started.
            state.markDecided();
            List<EnterpriseBrief> rawList = state.getMyList();
            int rawSize = rawList == null ? 0 : rawList.size();
            // The filtered list serves the log and the ALIGN_LOCAL lookup. PROMPT_SWITCH_SINGLE
            // instead passes the raw list to onlyValid.
            List<EnterpriseBrief> valid = EnterpriseCurrentCheckDecider.validEnterprises(rawList);
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] decide,myListSize=" + rawSize
                    + ",validSize=" + valid.size() + ",currentOk=" + state.isCurrentOk()
                    + ",currentHasData=" + state.isCurrentHasData() + ",localEid=" + localEnterpriseId()
                    + ",decision=" + decision);

            switch (decision) {
                case ALIGN_LOCAL:
                    // 在有效企业中找到本地企业，静默对齐
                    EnterpriseBrief target = EnterpriseCurrentCheckDecider.findValid(valid, localEnterpriseId());
                    // relaunch=false means a successful switch only updates the session and
                    // anchor, and the current page stays open.
                    startSilentAlign(target, false);
                    break;
                case PROMPT_SWITCH_SINGLE:
                    // Each prompt returns false when it could not show. The check ends here in
                    // that case; otherwise the dialog's listeners end it.
                    if (!promptSwitchSingle(EnterpriseCurrentCheckDecider.onlyValid(rawList))) {
                        dismissAndUnregister();
                    }
                    break;
                case PROMPT_SELECT:
                    if (!promptSelectEnterprise()) {
                        dismissAndUnregister();
                    }
                    break;
                case PROMPT_NO_ENTERPRISE:
                    if (!promptNoEnterprise()) {
                        dismissAndUnregister();
                    }
                    break;
                // Any other decision ends the check with no UI.
                default:
                    dismissAndUnregister();
                    break;
            }
        }

        // ---------- 静默切换到目标企业 ----------

        /**
         * 不弹窗直接调 {@code switchEnterprise(切换 UUID, targetId)} 执行切换，
         * 回包由 {@link #onEnterpriseSwitchEvent} 消费。
         *
         * @param target   目标企业 brief
         * @param relaunch 切换成功后是否重启进入目标企业
         */
        private void startSilentAlign(EnterpriseBrief target, boolean relaunch) {
            // A target without an id cannot be switched to, so the check ends without sending a
            // request.
            if (target == null || target.getEnterpriseId() == null) {
                MyLogger.getInstance().e(TAG + " [STARTUP][sync] auto align skipped,brief empty");
                dismissAndUnregister();
                return;
            }
            // Kept so the switch reply can be compared with the requested id, and so
            // onEnterpriseSwitchEvent knows whether to relaunch.
            pendingBrief = target;
            pendingRelaunch = relaunch;
            // 切换前确保订阅仍在，防切换回包无人接收
            ensureRegistered();
            // A fresh UUID for every switch, distinct from the current and my-list tags, so this
            // reply cannot be mistaken for theirs.
            switchUuid = UUID.randomUUID().toString();
            // 重新计时，等待切换回包
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, SWITCH_TIMEOUT_MILLIS);
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] auto align begin,eid=" + target.getEnterpriseId()
                    + ",relaunch=" + relaunch + ",uuid=" + switchUuid);
            try {
                EnterpriseService.switchEnterprise(switchUuid, target.getEnterpriseId());
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " [STARTUP][sync] auto align invoke failed", e);
                // Clearing the UUID means no reply is accepted for a request that failed to send,
                // and the timeout is then cancelled by dismissAndUnregister.
                switchUuid = null;
                dismissAndUnregister();
            }
        }

        /** 企业切换回包：校验返回的企业与请求一致后重启进入或更新本地会话，最后解注册。 */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEnterpriseSwitchEvent(EnterpriseSwitchEvent event) {
            if (switchUuid == null || event == null || !switchUuid.equals(event.getUuid())) {
                return; // 不属于本次切换的回包
            }
            // Cleared first, so a duplicate reply is ignored.
            switchUuid = null;
            // A failed switch ends the check without setting the recheck flag. Only a missing or
            // mismatched reply sets it.
            if (event.getStatus() == null || !event.getStatus().isSuccess()) {
                MyLogger.getInstance().e(TAG + " [STARTUP][sync] auto align failed,code:"
                        + (event.getStatus() == null ? null : event.getStatus().getCode())
                        + ",msg:" + (event.getStatus() == null ? null : event.getStatus().getMsg())
                        + ",eid=" + (pendingBrief == null ? null : pendingBrief.getEnterpriseId()));
                dismissAndUnregister();
                return;
            }
            // 以切换接口回包的企业为准，且必须与请求的目标企业一致
            EnterpriseBrief switched = event.getSwitchedCurrent();
            boolean hasSwitched = switched != null && switched.getEnterpriseId() != null;
            EnterpriseBrief target = switched;
            // Example: requested 12 and returned 15, or a reply with no id, gives
            // respMatched=false. Nothing is applied, and the next check bypasses throttling.
            boolean respMatched = hasSwitched && pendingBrief != null && pendingBrief.getEnterpriseId() != null
                    && switched.getEnterpriseId().longValue() == pendingBrief.getEnterpriseId().longValue();
            if (!hasSwitched || !respMatched) {
                // 回包无数据或与请求不符：不做处理，下一次 check 豁免节流重新校验
                EnterpriseSyncCheckUtil.switchNeedsRecheck = true;
                MyLogger.getInstance().e(TAG + " [STARTUP][sync] switch returned unexpected id,requested:"
                        + (pendingBrief == null ? null : pendingBrief.getEnterpriseId())
                        + ",returned:" + (switched == null ? null : switched.getEnterpriseId())
                        + " -> no action,recheck next entry");
                dismissAndUnregister();
                return;
            }
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] auto align success,eid=" + target.getEnterpriseId()
                    + ",relaunch=" + pendingRelaunch);
            // Even with the page gone, the local state is still updated. The relaunch case writes
            // only the enterprise anchor, while the other case also commits the session.
            if (isActivityDead()) {
                if (pendingRelaunch) {
                    // 页面已不在，无法重启，仅更新本地企业锚点
                    LoginService.updateLocalEnterpriseAnchor(target.getEnterpriseId());
                } else {
                    applyAlignedCurrent(target);
                }
                dismissAndUnregister();
                return;
            }
            if (pendingRelaunch) {
                try {
                    // The current page is finished only after the relaunch call returns. If it
                    // throws, the page stays and the error is logged.
                    EnterpriseRelaunchHelper.relaunchToEnterprise(activity, target, userName, true);
                    activity.finish();
                } catch (Exception e) {
                    MyLogger.getInstance().e(TAG + " [STARTUP][sync] relaunch after align failed", e);
                }
            } else {
                applyAlignedCurrent(target);
            }
            // Every path out of a matched switch ends the check here.
            dismissAndUnregister();
        }

        /**
         * 把对齐后的企业写入会话并更新本地企业锚点，再刷新企业详情。
         */
        private void applyAlignedCurrent(EnterpriseBrief brief) {
            try {
                // The session may refuse the commit. That refusal is logged below, but the anchor
                // and the detail refresh still go ahead.
                boolean committed = EnterpriseSession.getInstance()
                        .applyAlignedCurrent(brief.getEnterpriseId(), brief);
                LoginService.updateLocalEnterpriseAnchor(brief.getEnterpriseId());
                // Requests fresh detail for the aligned id once the session and anchor point to
                // it.
                EnterpriseService.getEnterpriseDetail(brief.getEnterpriseId());
                MyLogger.getInstance().i(TAG + " [STARTUP][sync] current aligned,eid=" + brief.getEnterpriseId()
                        + ",sessionCommitted=" + committed);
                if (!committed) {
                    MyLogger.getInstance().e(TAG + " [STARTUP][sync] aligned brief not committed,active:"
                            + EnterpriseSession.getInstance().currentEnterpriseIdOrNull()
                            + ",target:" + brief.getEnterpriseId());
                }
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " [STARTUP][sync] apply aligned current failed", e);
            }
        }

        // ---------- 弹窗 ----------

        /**
         * 服务器当前企业与本地不一致：弹窗提示恢复到服务器企业或留在本地企业。
         *
         * @param brief 服务器当前的企业 brief
         * @return 是否已弹窗
         */
        private boolean promptRestoreToServer(EnterpriseBrief brief) {
            if (isActivityDead()) {
                return false;
            }
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] prompt restore,serverEid=" + brief.getEnterpriseId());
            // A missing name is shown as an empty string inside the quotes.
            String name = brief.getEnterpriseName() == null ? "" : brief.getEnterpriseName();
            // The dismiss listener ends the check on every exit, both buttons and cancel included,
            // so the button handlers do not unregister themselves.
            new AlertDialog.Builder(activity)
                    .setTitle("企业已变更")
                    .setMessage("你的当前企业已切换为「" + name + "」（可能已在其他端操作）。"
                            + "\n\n恢复后将进入该企业并刷新数据；留在此企业可能无法正常使用。")
                    .setPositiveButton("恢复并进入", (d, w) -> {
                        d.dismiss();
                        // Relaunches into the server's enterprise using the reply's brief. Unlike
                        // the auto-align path, this path does not finish the current page.
                        EnterpriseRelaunchHelper.relaunchToEnterprise(activity, brief, userName, true);
                    })
                    .setNegativeButton("留在此企业", (d, w) -> {
                        d.dismiss();
                        // Staying only writes a log line. No session, anchor or server state is
                        // changed.
                        stayInLocalEnterprise();
                    })
                    .setOnCancelListener(d -> stayInLocalEnterprise())
                    .setOnDismissListener(d -> dismissAndUnregister())
                    .show();
            // The dialog now owns the end of the check through its dismiss listener.
            return true;
        }

        /**
         * 不恢复：保留本地企业，仅记录日志。
         */
        private void stayInLocalEnterprise() {
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] stay in local enterprise,eid=" + localEnterpriseId());
        }

        /**
         * 多个企业：弹窗引导。「去选择」→ {@link EnterpriseSwitchActivity}；「取消」直接结束。
         */
        private boolean promptSelectEnterprise() {
            if (isActivityDead()) {
                return false;
            }
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] prompt select enterprise,localEid=" + localEnterpriseId()
                    + ",myListSize=" + (state.getMyList() == null ? 0 : state.getMyList().size()));
            // This dialog has no dismiss listener, so each button and the cancel path end the
            // check themselves.
            new AlertDialog.Builder(activity)
                    .setTitle("请选择要使用的企业")
                    .setMessage("你的账号加入了多家企业，请先选择本次要使用的企业。")
                    .setPositiveButton("去选择", (d, w) -> {
                        d.dismiss();
                        try {
                            // A failed launch is only logged. The check still ends on the next
                            // line.
                            activity.startActivity(new Intent(activity, EnterpriseSwitchActivity.class));
                        } catch (Exception e) {
                            MyLogger.getInstance().e(TAG + " start EnterpriseSwitchActivity failed", e);
                        }
                        dismissAndUnregister();
                    })
                    .setNegativeButton("取消", (d, w) -> {
                        d.dismiss();
                        dismissAndUnregister();
                    })
                    .setOnCancelListener(d -> dismissAndUnregister())
                    .show();
            return true;
        }

        /**
         * 仅一个有效企业：弹窗提示切换到该企业，确认后自动执行切换并重启进入。
         */
        private boolean promptSwitchSingle(EnterpriseBrief target) {
            // A null target returns false, so decideIfReady ends the check.
            if (target == null || isActivityDead()) {
                return false;
            }
            String name = target.getEnterpriseName() == null ? "" : target.getEnterpriseName();
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] prompt switch single,eid=" + target.getEnterpriseId());
            new AlertDialog.Builder(activity)
                    .setTitle("切换企业")
                    .setMessage("你的账号当前仅关联「" + name + "」一家可用企业，是否切换并进入？"
                            + "\n\n切换后当前企业未提交的本地草稿（如商户申请）会被清除。")
                    .setPositiveButton("切换并进入", (d, w) -> {
                        // startSilentAlign sets switchUuid before dismiss, so the dismiss listener
                        // sees a pending switch and keeps the subscription for the switch reply.
                        startSilentAlign(target, true);
                        d.dismiss();
                    })
                    .setNegativeButton("取消", (d, w) -> {
                        // Cancelling ends the check before the dialog closes. The dismiss
                        // listener's later call then finds nothing registered and only removes the
                        // timer again.
                        dismissAndUnregister();
                        d.dismiss();
                    })
                    .setOnCancelListener(d -> dismissAndUnregister())
                    .setOnDismissListener(d -> {
                        // 已发起切换时保留订阅等待切换回包
                        if (switchUuid == null) {
                            dismissAndUnregister();
                        }
                    })
                    .show();
            return true;
        }

        /**
         * 无可用企业：弹窗引导前往 {@link EnterpriseSwitchActivity} 查看或创建企业，本地数据保留。
         */
        private boolean promptNoEnterprise() {
            if (isActivityDead()) {
                return false;
            }
            MyLogger.getInstance().i(TAG + " [STARTUP][sync] prompt no enterprise,localEid:" + localEnterpriseId());
            // Same exit pattern as the select prompt: both buttons and cancel end the check, and
            // there is no dismiss listener.
            new AlertDialog.Builder(activity)
                    .setTitle("未找到可用企业")
                    .setMessage("你的账号当前没有可用的企业（可能已被移除或停用）。"
                            + "\n\n可前往「我的企业」查看或创建企业；已有数据仍保留在本机。")
                    .setPositiveButton("去我的企业", (d, w) -> {
                        d.dismiss();
                        try {
                            activity.startActivity(new Intent(activity, EnterpriseSwitchActivity.class));
                        } catch (Exception e) {
                            MyLogger.getInstance().e(TAG + " start EnterpriseSwitchActivity failed", e);
                        }
                        dismissAndUnregister();
                    })
                    .setNegativeButton("稍后", (d, w) -> {
                        d.dismiss();
                        dismissAndUnregister();
                    })
                    .setOnCancelListener(d -> dismissAndUnregister())
                    .show();
            return true;
        }

        /**
         * 当前页面是否正在结束或已销毁。
         */
        private boolean isActivityDead() {
            // Both finishing and destroyed count as dead, since either one makes showing a dialog
            // or starting an activity pointless.
            return activity.isFinishing() || activity.isDestroyed();
        }

        /**
         * 结束本次检查：移除超时任务，仅在订阅已注册时解注册。
         */
        private void dismissAndUnregister() {
            // The timer is removed even when nothing is registered, so a stale timeout never runs
            // after the check has ended.
            handler.removeCallbacks(timeoutRunnable);
            if (!registered) {
                return;
            }
            // The flag is cleared before unregistering, so a repeated call returns early.
            // Unregister errors are swallowed, so ending a check never throws.
            registered = false;
            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception ignore) {
            }
        }
    }
}
