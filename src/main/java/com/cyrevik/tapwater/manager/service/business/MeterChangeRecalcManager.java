/*
 * Runs the second, local phase of a meter change (`change`, `binddevice` or `changeUndo`). A
 * context is registered first, then matched to the `MeterOperateFinishEvent` with the same
 * command, enterprise and meter. If phase one succeeded, the context's target record is used to
 * recalculate the committed read records it affects, and copies of those whose values changed go
 * to an `EnterpriseDataSyncChecker` chain that commits and syncs them. Shared concurrent maps
 * record which read records are claimed per target, which meters are recalculating, and which
 * contexts wait for a per-meter retry. Finish, abort and reset release these maps, and each
 * success bumps a per-enterprise data version.
 */
package com.cyrevik.tapwater.manager.service.business;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.checker.EnterpriseDataSyncChecker;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcFailedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcSkippedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcStartedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcSuccessEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.business.runner.CommitMeterCycleReadRecordRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncEnterpriseCycleBillRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncHouseholdCycleBillRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncMeterCycleBillRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncMeterCycleDateRunner;
import com.cyrevik.tapwater.manager.service.business.runner.SyncMeterCycleReadRecordRunner;
import com.cyrevik.tapwater.manager.service.business.vo.MeterChangeOperationContext;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeAffectedRecordResolver;
import com.cyrevik.tapwater.manager.ui.read.billing.MeterCycleReadRecalcCalculator;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 单例的换表重算流程调度者。
 *
 * 两阶段：
 * 阶段一为换表操作本身，完成后以 MeterOperateFinishEvent 通知；
 * 阶段二为本地重算受影响的已提交记录，复用 MeterCycleReadRecalcCalculator，并提交同步。
 */
public final class MeterChangeRecalcManager {
    private static final String TAG = "tw_MeterChangeRecalcManager";

    /**
     * Attempts are numbered from 1: a failed attempt 1 or 2 starts the next attempt, and a failed
     * attempt 3 parks the context for `retryByMeter`, so one chain runs at most three times.
     */
    private static final int MAX_ATTEMPTS = 3;
    /**
     * Capacity of `pending`: registering a 33rd context first evicts the oldest one (index 0),
     * which can then never be matched.
     */
    private static final int MAX_PENDING = 32;

    /**
     * `volatile` is needed for the double-checked locking below, so another thread never sees a
     * partly constructed instance.
     */
    private static volatile MeterChangeRecalcManager instance;

    public static MeterChangeRecalcManager getInstance() {
        if (instance == null) {
            synchronized (MeterChangeRecalcManager.class) {
                if (instance == null) {
                    instance = new MeterChangeRecalcManager();
                }
            }
        }
        return instance;
    }

    private MeterChangeRecalcManager() {
    }

    // 等待阶段一成功事件的上下文。
    private final List<MeterChangeOperationContext> pending = new CopyOnWriteArrayList<>();
    // 正在重算的记录 id 与 target 归属。
    private final Set<Long> runningRecords = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Maps a target record id to the set of record ids its `start` claimed, so `releaseRunning`
     * can free exactly those ids from `runningRecords`; a later `start` for the same target
     * replaces the entry.
     */
    private final Map<Long, Set<Long>> runningByTarget = new ConcurrentHashMap<>();
    // 正在重算的水表与操作、失败待重试上下文。
    private final Set<Long> activeMeterIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Keyed by meter id and filled only when a recalculation actually has records to commit;
     * cleared on success, on final failure, or on abort.
     */
    private final Map<Long, String> activeOperateByMeterId = new ConcurrentHashMap<>();
    private final Map<Long, MeterChangeOperationContext> activeContextByMeterId = new ConcurrentHashMap<>();
    /**
     * Contexts parked after the last attempt fails or a precheck fails; `retryByMeter` consumes
     * them and `hasRetry` reports them.
     */
    private final Map<Long, MeterChangeOperationContext> retryByMeterId = new ConcurrentHashMap<>();
    // 每企业重算成功后的数据版本号。
    private final Map<Long, AtomicLong> dataVersionByEnterprise = new ConcurrentHashMap<>();

    /**
     * Unknown enterprises, null ids and enterprises cleared by `reset` read as 0; a larger value
     * than one read earlier means a recalculation succeeded since then.
     */
    public long getDataVersion(Long enterpriseId) {
        if (enterpriseId == null) {
            return 0;
        }
        AtomicLong version = dataVersionByEnterprise.get(enterpriseId);
        return version == null ? 0 : version.get();
    }

    private void bumpDataVersion(Long enterpriseId) {
        if (enterpriseId == null) {
            return;
        }
        // `computeIfAbsent` creates the counter atomically, so two concurrent first successes both
        // count.
        dataVersionByEnterprise.computeIfAbsent(enterpriseId, k -> new AtomicLong()).incrementAndGet();
    }

    /** 注册等待阶段一完成的上下文；超出上限时淘汰最老的。 */
    public void register(MeterChangeOperationContext ctx) {
        if (ctx == null || ctx.getEnterpriseId() == null) {
            return;
        }
        // The size check, eviction and add must be atomic with the find-and-remove in
        // `onMeterOperateFinishEvent`, so the list is locked even though it is copy-on-write.
        synchronized (pending) {
            // `while` keeps the list below the cap before the add; at 32 entries one is evicted,
            // giving 31, then the add brings it back to 32.
            while (pending.size() >= MAX_PENDING) {
                MeterChangeOperationContext old = pending.remove(0);
                logE("pending 超限淘汰最老上下文 target=" + (old == null ? null : old.getTargetRecordId()));
            }
            pending.add(ctx);
        }
    }

    // ---------------- 阶段一完成触发 ----------------

    /** 阶段一完成触发入口；先按命令、企业和水表匹配 pending。 */
    @Subscribe
    public void onMeterOperateFinishEvent(MeterOperateFinishEvent e) {
        if (e == null || e.getCmd() == null) {
            return;
        }
        String cmd = e.getCmd();
        // Events for any other command are ignored and leave `pending` unchanged.
        if (!isMeterChangeCmd(cmd)) {
            return;
        }
        MeterChangeOperationContext ctx;
        // Finding and removing under one lock stops two finish events from claiming the same
        // context.
        synchronized (pending) {
            ctx = findPending(cmd, e.getEnterpriseId(), e.getMeterId());
            if (ctx == null) {
                return;
            }
            // The context is removed before the success check, so a failed phase one drops it too.
            pending.remove(ctx);
        }
        if (!e.isSuccess()) {
            logI("阶段一失败，丢弃待补保存上下文 target=" + ctx.getTargetRecordId());
            return;
        }
        start(ctx, 1);
    }

    private boolean isMeterChangeCmd(String cmd) {
        return "change".equals(cmd) || "binddevice".equals(cmd) || "changeUndo".equals(cmd);
    }

    // meterId 为 null（或上下文无水表）时仅按命令和企业匹配。
    private MeterChangeOperationContext findPending(String cmd, Long enterpriseId, Long meterId) {
        // Iteration is in insertion order, so when several contexts match, the oldest registered
        // one wins.
        for (MeterChangeOperationContext c : pending) {
            if (!cmd.equals(c.getOperate())) {
                continue;
            }
            if (c.getEnterpriseId() == null || !c.getEnterpriseId().equals(enterpriseId)) {
                continue;
            }
            // A null meter id on either side acts as a wildcard: an event with no meter matches
            // the first context with the same command and enterprise.
            if (meterId == null || c.getMeterId() == null || c.getMeterId().equals(meterId)) {
                return c;
            }
        }
        return null;
    }

    // ---------------- 阶段二完成回执 ----------------

    // 阶段二完成回执：成功解除隔离并 +1版本号，失败按 attempt 重试或 退化放弃。
    @Subscribe
    public void onMeterChangeRecalcFinishEvent(MeterChangeRecalcFinishEvent e) {
        MeterChangeOperationContext ctx = e == null ? null : e.getContext();
        if (ctx == null) {
            return;
        }
        // Claimed records are freed before branching, so they are released on success, retry and
        // final failure alike.
        releaseRunning(ctx);
        if (e.isSuccess()) {
            if (ctx.getMeterId() != null) {
                activeMeterIds.remove(ctx.getMeterId());
                activeOperateByMeterId.remove(ctx.getMeterId());
                activeContextByMeterId.remove(ctx.getMeterId());
            }
            bumpDataVersion(ctx.getEnterpriseId());
            EventBus.getDefault().post(new MeterChangeRecalcSuccessEvent(ctx.getEnterpriseId(),
                    ctx.getMeterId(), ctx.getTargetRecordId(), ctx.getOperate()));
            return;
        }
        // For example, a failure reported with attempt 1 calls `start(ctx, 2)`; `start` repeats
        // every check, so a retry may also end as skipped.
        if (e.getAttempt() < MAX_ATTEMPTS) {
            logI("阶段二失败，重试 attempt=" + e.getAttempt() + ", target=" + ctx.getTargetRecordId());
            start(ctx, e.getAttempt() + 1);
            return;
        }
        // Without a meter id the context is not parked and cannot be retried with `retryByMeter`.
        if (ctx.getMeterId() != null) {
            activeMeterIds.remove(ctx.getMeterId());
            activeOperateByMeterId.remove(ctx.getMeterId());
            activeContextByMeterId.remove(ctx.getMeterId());
            retryByMeterId.put(ctx.getMeterId(), ctx); // 退化态：留待按水表重试
        }
        logE("阶段二 " + MAX_ATTEMPTS + " 次尝试仍失败, target=" + ctx.getTargetRecordId() + ", " + e.getErrorMsg());
        EventBus.getDefault().post(new MeterChangeRecalcFailedEvent(ctx.getEnterpriseId(),
                ctx.getMeterId(), ctx.getTargetRecordId(), e.getErrorMsg(), ctx.getOperate()));
    }

    // 按水表重试，复用保存的上下文，attempt 从 1重新开始；不存在则无操作。
    public void retryByMeter(Long meterId) {
        if (meterId == null) {
            return;
        }
        // Removing the context means a retry consumes it; if the retry fails again, the finish or
        // precheck path parks it anew.
        MeterChangeOperationContext ctx = retryByMeterId.remove(meterId);
        if (ctx != null) {
            start(ctx, 1);
        }
    }

    public boolean isRecalcActive(Long meterId) {
        return meterId != null && activeMeterIds.contains(meterId);
    }

    // 当前阶段二重算的操作类型（change/binddevice/changeUndo）；无则 null。
    public String getActiveOperate(Long meterId) {
        return meterId == null ? null : activeOperateByMeterId.get(meterId);
    }

    public boolean hasRetry(Long meterId) {
        return meterId != null && retryByMeterId.containsKey(meterId);
    }

    // 当前重算的目标记录 id；无则 null。
    public Long getActiveTargetRecordId(Long meterId) {
        MeterChangeOperationContext c = meterId == null ? null : activeContextByMeterId.get(meterId);
        return c == null ? null : c.getTargetRecordId();
    }

    public Long getRetryTargetRecordId(Long meterId) {
        MeterChangeOperationContext c = meterId == null ? null : retryByMeterId.get(meterId);
        return c == null ? null : c.getTargetRecordId();
    }

    // 清理该企业的内存状态，不回滚数据库。
    public void reset(Long enterpriseId) {
        if (enterpriseId == null) {
            return;
        }
        // Dropping the counter makes `getDataVersion` return 0 for this enterprise afterwards.
        dataVersionByEnterprise.remove(enterpriseId);
        // Matches are collected from all three stores first, then cleared in a second pass, so the
        // maps are not changed while they are being iterated.
        List<MeterChangeOperationContext> toRemove = new ArrayList<>();
        for (MeterChangeOperationContext c : pending) {
            if (c != null && enterpriseId.equals(c.getEnterpriseId())) {
                toRemove.add(c);
            }
        }
        for (MeterChangeOperationContext c : activeContextByMeterId.values()) {
            if (c != null && enterpriseId.equals(c.getEnterpriseId())) {
                toRemove.add(c);
            }
        }
        for (MeterChangeOperationContext c : retryByMeterId.values()) {
            if (c != null && enterpriseId.equals(c.getEnterpriseId())) {
                toRemove.add(c);
            }
        }
        for (MeterChangeOperationContext c : toRemove) {
            clearContext(c);
        }
        // `pending` entries are removed by object identity from the collected list; `clearContext`
        // does not touch `pending`.
        pending.removeAll(toRemove);
    }

    // 清理全部内存状态，不回滚数据库。
    public void resetAll() {
        pending.clear();
        runningRecords.clear();
        runningByTarget.clear();
        activeMeterIds.clear();
        activeOperateByMeterId.clear();
        activeContextByMeterId.clear();
        retryByMeterId.clear();
        dataVersionByEnterprise.clear();
    }

    /**
     * Unlike `abortStart`, this also drops a parked retry context for the meter.
     */
    private void clearContext(MeterChangeOperationContext c) {
        if (c == null) {
            return;
        }
        if (c.getMeterId() != null) {
            activeMeterIds.remove(c.getMeterId());
            activeOperateByMeterId.remove(c.getMeterId());
            activeContextByMeterId.remove(c.getMeterId());
            retryByMeterId.remove(c.getMeterId());
        }
        releaseRunning(c);
    }

    // 记录跳过原因并发布阶段二跳过事件。
    private void postSkipped(MeterChangeOperationContext ctx, String reason) {
        if (ctx == null) {
            return;
        }
        logI("阶段二跳过(" + reason + ") target=" + ctx.getTargetRecordId());
        EventBus.getDefault().post(new MeterChangeRecalcSkippedEvent(
                ctx.getEnterpriseId(), ctx.getMeterId(), ctx.getTargetRecordId()));
    }

    // 预检失败时注册重试态并发布失败事件。
    private void postPrecheckFailed(MeterChangeOperationContext ctx, String reason) {
        if (ctx == null) {
            return;
        }
        if (ctx.getMeterId() != null) {
            // The context is parked so the meter can be retried later; with no meter id it is only
            // reported as failed.
            retryByMeterId.put(ctx.getMeterId(), ctx);
        }
        EventBus.getDefault().post(new MeterChangeRecalcFailedEvent(ctx.getEnterpriseId(),
                ctx.getMeterId(), ctx.getTargetRecordId(), reason, ctx.getOperate()));
    }

    // 测试用：读取与清理 pending。
    int pendingSizeForTest() {
        return pending.size();
    }

    void clearPendingForTest() {
        pending.clear();
    }

    // ---------------- 重算 ----------------
    // 仅 previous 周期类型触发；重算受影响的已提交记录，有变化的提交并同步。
    private void start(MeterChangeOperationContext ctx, int attempt) {
        if (ctx == null) {
            return;
        }
        // Only the `previous` cycle type is recalculated; others publish a skip without touching
        // any tracking state.
        if (!"previous".equals(ctx.getChangeCycleType())) {
            postSkipped(ctx, "not_previous");
            return;
        }
        MeterCycleReadRecord target;
        try {
            target = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(ctx.getTargetRecordId());
        } catch (Exception e) {
            logE("start: getTarget failed", e);
            // Clears the meter's active marks and any claims still registered under this target
            // before reporting the failure.
            abortStart(ctx, null);
            postPrecheckFailed(ctx, "getTarget failed");
            return;
        }
        if (target == null || target.getMeterRecordId() == null) {
            // 目标记录缺失
            abortStart(ctx, null);
            postSkipped(ctx, "target_missing");
            return;
        }
        // The records returned here are the candidate set for recalculation; an empty set ends the
        // run as skipped.
        List<MeterCycleReadRecord> affected = MeterChangeAffectedRecordResolver.affectedCommittedRecords(target);
        if (affected.isEmpty()) {
            abortStart(ctx, null); // 影响范围为空则跳过
            postSkipped(ctx, "no_affected");
            return;
        }
        // The claim set is registered under the target before any record is claimed, so
        // `releaseRunning` can free it on every exit path.
        Set<Long> runSet = Collections.newSetFromMap(new ConcurrentHashMap<>());
        if (ctx.getTargetRecordId() != null) {
            runningByTarget.put(ctx.getTargetRecordId(), runSet);
        }
        List<MeterCycleReadRecord> commitList = new ArrayList<>();
        for (MeterCycleReadRecord rec : affected) {
            // `add` returns false when another target's run already claims the record; that record
            // is left out of this run rather than computed twice.
            if (!runningRecords.add(rec.getMeterRecordId())) {
                continue;
            }
            runSet.add(rec.getMeterRecordId());
            try {
                // The previous record is read fresh from the database by its id instead of being
                // taken from the affected list.
                MeterCycleReadRecord preFresh = MeterCycleReadRecordDaoManager.getInstance()
                        .getCycleReadRecord(rec.getPrevRecordId());
                MeterCycleBill bill = MeterCycleBillDaoManager.getInstance()
                        .queryMeterCycleBill(rec.getMeterRecordId());
                // The price snapshot comes from the record's existing bill; a missing bill passes
                // a null price to the calculator.
                EnterpriseMeterPrice priceSnapshot = toPrice(bill);
                MeterCycleReadRecalcCalculator.Result result = MeterCycleReadRecalcCalculator
                        .compute(rec, preFresh, priceSnapshot,
                                MeterCycleReadRecalcCalculator.prepare(rec));
                // Only results that differ from the stored amount, real amount or amount type are
                // committed.
                if (result != null && !sameValue(rec, result)) {
                    commitList.add(copyForCommit(rec, result));
                }
            } catch (Exception e) {
                logE("阶段二重算失败 recordId=" + rec.getMeterRecordId(), e);
                // Any exception aborts the whole run and frees every claim made so far; nothing
                // has been committed yet at this point.
                abortStart(ctx, runSet);
                postPrecheckFailed(ctx, "recalc failed recordId=" + rec.getMeterRecordId());
                return;
            }
        }
        // Every claimed record recalculated to its stored values, or every affected record was
        // claimed elsewhere.
        if (commitList.isEmpty()) {
            abortStart(ctx, runSet);
            postSkipped(ctx, "no_change"); // 重算结果均未变化
            return;
        }
        // 标记该水表重算中
        if (ctx.getMeterId() != null) {
            activeMeterIds.add(ctx.getMeterId());
            activeOperateByMeterId.put(ctx.getMeterId(), ctx.getOperate());
            activeContextByMeterId.put(ctx.getMeterId(), ctx);
        }
        EventBus.getDefault().post(new MeterChangeRecalcStartedEvent(ctx.getEnterpriseId(),
                ctx.getMeterId(), ctx.getTargetRecordId(), ctx.getOperate()));
        // The checker is built with a finish event carrying this context and attempt number, which
        // `onMeterChangeRecalcFinishEvent` reads back to decide on success, retry or parking.
        EnterpriseDataSyncChecker sync = new EnterpriseDataSyncChecker(ctx.getEnterpriseId(),
                new MeterChangeRecalcFinishEvent(ctx, attempt));
        sync.add(new CommitMeterCycleReadRecordRunner(commitList, sync));
        // One random file key is shared by all five sync runners of this run.
        String fileKey = UUID.randomUUID().toString();
        sync.add(new SyncMeterCycleReadRecordRunner(ctx.getEnterpriseId(), fileKey, sync));
        sync.add(new SyncMeterCycleBillRunner(ctx.getEnterpriseId(), fileKey, sync));
        sync.add(new SyncHouseholdCycleBillRunner(ctx.getEnterpriseId(), fileKey, sync));
        sync.add(new SyncMeterCycleDateRunner(ctx.getEnterpriseId(), fileKey, sync));
        sync.add(new SyncEnterpriseCycleBillRunner(ctx.getEnterpriseId(), fileKey, sync));
        sync.start();
    }

    private void abortStart(MeterChangeOperationContext ctx, Set<Long> runSet) {
        releaseRunning(ctx, runSet);
        if (ctx != null && ctx.getMeterId() != null) {
            activeMeterIds.remove(ctx.getMeterId());
            activeOperateByMeterId.remove(ctx.getMeterId());
            activeContextByMeterId.remove(ctx.getMeterId());
        }
    }

    private void releaseRunning(MeterChangeOperationContext ctx) {
        releaseRunning(ctx, null);
    }

    private void releaseRunning(MeterChangeOperationContext ctx, Set<Long> runSet) {
        if (ctx != null && ctx.getTargetRecordId() != null) {
            // Removing the target's set and subtracting it frees every record this target claimed
            // in one step.
            Set<Long> set = runningByTarget.remove(ctx.getTargetRecordId());
            if (set != null) {
                runningRecords.removeAll(set);
            }
        }
        if (runSet != null) {
            // The explicit set is also freed, covering a context whose target id is null and whose
            // set was therefore never registered.
            runningRecords.removeAll(runSet);
        }
    }

    private boolean sameValue(MeterCycleReadRecord rec, MeterCycleReadRecalcCalculator.Result r) {
        // Null fields count as 0, so a stored null amount and a recalculated 0.0 compare equal.
        // `Double.compare` treats 0.0 and -0.0 as different and NaN as equal to NaN.
        double amount = rec.getAmount() == null ? 0d : rec.getAmount();
        double realAmount = rec.getRealAmount() == null ? 0d : rec.getRealAmount();
        int amountType = rec.getAmountType() == null ? 0 : rec.getAmountType();
        return Double.compare(amount, r.amount) == 0 && Double.compare(realAmount, r.realAmount) == 0 && amountType == r.amountType;
    }

    // 复制记录并写入重算结果（amount/realAmount/amountType），recordTime 置 null、syncStatus=1、updateTime 取当前 UTC。
    private MeterCycleReadRecord copyForCommit(MeterCycleReadRecord rec, MeterCycleReadRecalcCalculator.Result r) {
        // The JSON round trip produces a separate object, so the record from the affected list
        // keeps its old values.
        MeterCycleReadRecord copy = JSONObject.parseObject(JSONObject.toJSONString(rec), MeterCycleReadRecord.class);
        copy.setId(rec.getId());
        copy.setAmount(r.amount);
        copy.setRealAmount(r.realAmount);
        copy.setAmountType(r.amountType);
        copy.setRecordTime(null);
        copy.setUpdateTime(DateUtils.getNowUtcTimeStr());
        copy.setSyncStatus(Constants.sync_local_save);
        return copy;
    }

    /**
     * Only the price id, price type, unit price and three step amounts and prices are copied from
     * the bill; a null bill yields a null price.
     */
    private EnterpriseMeterPrice toPrice(MeterCycleBill bill) {
        if (bill == null) {
            return null;
        }
        EnterpriseMeterPrice price = new EnterpriseMeterPrice();
        price.setMeterPriceId(bill.getMeterPriceId());
        price.setUnitPrice(bill.getUnitPrice());
        price.setPriceType(bill.getPriceType());
        price.setStepOneAmount(bill.getStepOneAmount());
        price.setStepOnePrice(bill.getStepOnePrice());
        price.setStepTwoAmount(bill.getStepTwoAmount());
        price.setStepTwoPrice(bill.getStepTwoPrice());
        price.setStepThreeAmount(bill.getStepThreeAmount());
        price.setStepThreePrice(bill.getStepThreePrice());
        return price;
    }

    /**
     * Logging is skipped silently when no logger instance is available.
     */
    private static void logI(String msg) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.i(TAG + " " + msg);
        }
    }

    private static void logE(String msg) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e(TAG + " " + msg);
        }
    }

    private static void logE(String msg, Throwable t) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e(TAG + " " + msg, t);
        }
    }
}
