package com.cyrevik.tapwater.manager.ui.enterprise;

import com.cyrevik.tapwater.manager.service.EnterpriseService;

import java.util.UUID;

/**
 * 企业操作通用状态机：切换 / 注销 / 退出。
 * <p>
 * <b>设计要点</b>：
 * <ul>
 *   <li>三类操作在任意时刻只能有一个 in-flight；重入 {@code startXxx} 直接 {@link StartResult#BUSY}；</li>
 *   <li>{@link Pending} 把"操作类型 + uuid + 目标 enterpriseId + 当时是否当前企业"快照下来，回调时直接使用；</li>
 *   <li>回执须与 pending 的 op 和 uuid 同时匹配，否则 {@link #accept} 返回 null；</li>
 *   <li>进度条的显示 / 关闭通过 {@link Host} 钩子抽象。</li>
 * </ul>
 */
public final class EnterpriseOperationController {

    /** 三类支持的操作。 */
    public enum Op { SWITCH, CANCEL, QUIT }

    /** 进度提示的宿主。 */
    public interface Host {
        /** 显示进度提示。 */
        void showProgress(String message);
        /** 关闭进度提示。 */
        void hideProgress();
    }

    /** 防重入启动结果。 */
    public enum StartResult {
        /** 成功触发新一次操作。 */
        STARTED,
        /** 已有 in-flight 操作，本次调用丢弃。 */
        BUSY,
        /** enterpriseId 为空或触发失败。 */
        ERROR
    }

    /**
     * 一次 in-flight 操作的快照。回调时由 {@link #accept} 取出。
     */
    public static final class Pending {
        /** 操作类型。 */
        public final Op op;
        /** 客户端请求 uuid，与响应事件的 uuid 对应。 */
        public final String uuid;
        /** 目标企业 ID。 */
        public final Long targetId;
        /** 发起时目标是否为当前企业。 */
        public final boolean targetWasCurrent;
        /** 触发时刻（毫秒）。 */
        public final long startedAt;

        /**
         * All fields are final, so a snapshot returned by accept or onHostStart cannot change
         * afterwards.
         */
        Pending(Op op, String uuid, Long targetId, boolean targetWasCurrent, long startedAt) {
            this.op = op;
            this.uuid = uuid;
            this.targetId = targetId;
            this.targetWasCurrent = targetWasCurrent;
            this.startedAt = startedAt;
        }
    }

    /** 操作触发器（默认走 {@link EnterpriseService}）。 */
    interface Starter {
        void start(Op op,
                   String uuid,
                   Long enterpriseId,
                   boolean highPrivilege);
    }

    private final Host host;
    private final Starter starter;
    /**
     * null means idle. Every start sets it, and accept, onHostStart, reset and a failed start
     * clear it.
     */
    private Pending pending;

    /** 默认走真实 {@link EnterpriseService}。 */
    public EnterpriseOperationController(Host host) {
        // Production path. The two-argument constructor lets a different Starter be supplied.
        this(host, SERVICE_STARTER);
    }

    /** 可注入 host 与 starter。 */
    EnterpriseOperationController(Host host, Starter starter) {
        this.host = host;
        this.starter = starter;
    }

    // ---------------------------------------------------------------------
    // 触发
    // ---------------------------------------------------------------------

    /**
     * 启动切换。立即弹进度条 + 触发 {@link EnterpriseService#switchEnterprise}。
     *
     * <p>已有 in-flight 时直接返回 {@link StartResult#BUSY}。
     */
    public StartResult startSwitch(Long targetEnterpriseId, boolean targetWasCurrent) {
        return begin(Op.SWITCH, targetEnterpriseId, targetWasCurrent, /*highPrivilege*/false);
    }

    /** 启动注销。 */
    public StartResult startCancel(Long targetEnterpriseId, boolean targetWasCurrent, boolean highPrivilege) {
        return begin(Op.CANCEL, targetEnterpriseId, targetWasCurrent, highPrivilege);
    }

    /** 启动退出。 */
    public StartResult startQuit(Long targetEnterpriseId, boolean targetWasCurrent) {
        return begin(Op.QUIT, targetEnterpriseId, targetWasCurrent, /*highPrivilege*/false);
    }

    private StartResult begin(Op op, Long targetId, boolean targetWasCurrent, boolean highPrivilege) {
        // The id check comes before the busy check. A null id therefore returns ERROR even while
        // another operation is in flight, and leaves that pending untouched.
        if (targetId == null) return StartResult.ERROR;
        if (pending != null) return StartResult.BUSY;

        // Each start gets a fresh random uuid, so a late reply from an earlier operation of the
        // same op type fails the uuid check in accept.
        final String uuid = UUID.randomUUID().toString();
        final Pending p = new Pending(op, uuid, targetId, targetWasCurrent, System.currentTimeMillis());
        // 先记录 pending 再触发调用：事件同步回来时也能匹配到。
        this.pending = p;
        host.showProgress(messageFor(op, highPrivilege));
        try {
            starter.start(op, uuid, targetId, highPrivilege);
        } catch (Exception ex) {
            // 触发时同步抛异常：回滚 pending 并关闭进度条，避免进度条卡住。
            // 若 pending 已不是本次的 p（期间已被处理），则不做清理。
            if (this.pending != p) return StartResult.STARTED;
            this.pending = null;
            host.hideProgress();
            return StartResult.ERROR;
        }
        return StartResult.STARTED;
    }

    // ---------------------------------------------------------------------
    // 回调
    // ---------------------------------------------------------------------

    /**
     * 双重校验（op + uuid），通过则返回 pending 快照并立即 hide progress + 清空 pending；
     * 不通过返回 null。
     */
    public Pending accept(Op expectedOp, String incomingUuid) {
        if (pending == null) return null;
        if (pending.op != expectedOp) return null;
        // pending.uuid is always generated in begin and never null, so a null incoming uuid can
        // never match.
        if (incomingUuid == null || !pending.uuid.equals(incomingUuid)) return null;

        // 快照后立刻清空：后续再次 startXxx 不会 BUSY。
        Pending snapshot = pending;
        pending = null;
        host.hideProgress();
        return snapshot;
    }

    /** 当前 pending。 */
    public Pending current() {
        return pending;
    }

    /** 是否有 in-flight 操作。 */
    public boolean isRunning() {
        return pending != null;
    }

    // ---------------------------------------------------------------------
    // 生命周期
    // ---------------------------------------------------------------------

    /**
     * 宿主停止时关闭进度条，但保留 pending。
     */
    public void onHostStop() {
        // pending is kept on purpose, so a reply that arrives while stopped can still pass accept.
        if (pending != null) host.hideProgress();
    }

    /**
     * 宿主恢复时清空仍存在的 pending 并关闭进度条。
     *
     * @return 若有 in-flight pending，返回它；否则 null。
     */
    public Pending onHostStart() {
        // Any pending operation is dropped here, so a reply arriving after this point no longer
        // matches. The caller gets the dropped snapshot, including startedAt, to decide what to
        // do.
        if (pending == null) return null;
        Pending expired = pending;
        pending = null;
        host.hideProgress();
        return expired;
    }

    /**
     * 清空 pending 并关闭进度条。
     */
    public void reset() {
        pending = null;
        host.hideProgress();
    }

    // ---------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------

    private static String messageFor(Op op, boolean highPrivilege) {
        switch (op) {
            case SWITCH: return "正在切换企业…";
            // CANCEL without high privilege shows a status-check message instead of the cancel
            // message.
            case CANCEL: return highPrivilege ? "正在注销企业…" : "正在检查企业状态…";
            case QUIT:   return "正在退出企业…";
            default:     return "正在处理…";
        }
    }

    // ---------- 默认 Starter（委托给真实 EnterpriseService） ----------

    private static final Starter SERVICE_STARTER = new Starter() {
        @Override
        public void start(Op op, String uuid, Long enterpriseId, boolean highPrivilege) {
            switch (op) {
                case SWITCH:
                    EnterpriseService.switchEnterprise(uuid, enterpriseId);
                    break;
                case CANCEL:
                    EnterpriseService.cancelEnterprise(uuid, enterpriseId, highPrivilege);
                    break;
                case QUIT:
                    EnterpriseService.quitEnterprise(uuid, enterpriseId);
                    break;
                default:
                    // Reached only if an Op constant is added without a case here. begin catches
                    // the exception, rolls back pending and returns ERROR.
                    throw new IllegalArgumentException("unsupported op: " + op);
            }
        }
    };
}
