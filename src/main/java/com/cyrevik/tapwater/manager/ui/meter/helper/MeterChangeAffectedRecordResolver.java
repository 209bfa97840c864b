package com.cyrevik.tapwater.manager.ui.meter.helper;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rule for "which records does a change affect".
 * <p>
 * The affected set is every later cycle record linked to the target along the
 * {@code meter_record_id} chain (the successors), filtered to committed, unconfirmed records.
 * Read-only: used for the "is there paid data" and "is any bill state unknown" checks.
 */
public final class MeterChangeAffectedRecordResolver {

    /** Bill state: unknown (no bill found or read failed). */
    public static final int BILL_STATE_NONE = 0;
    /** Bill state: unpaid. */
    public static final int BILL_STATE_UNPAID = 1;
    /** Bill state: paid. */
    public static final int BILL_STATE_PAID = 2;
    /** Bill state: billing not applicable (enterprise business type 1). */
    public static final int BILL_STATE_NOT_APPLICABLE = 3;

    /** Safety cap on chain traversal depth. */
    private static final int MAX_CHAIN = 64;

    private MeterChangeAffectedRecordResolver() {
    }

    /**
     * List the committed, unconfirmed successor records of the target along the chain.
     */
    public static List<MeterCycleReadRecord> affectedCommittedRecords(MeterCycleReadRecord target) {
        return affectedCommittedRecords(target, new boolean[1]);
    }

    /**
     * As {@link #affectedCommittedRecords(MeterCycleReadRecord)}; failed[0] is set when a successor
     * lookup failed, so the list may be partial.
     */
    private static List<MeterCycleReadRecord> affectedCommittedRecords(MeterCycleReadRecord target, boolean[] failed) {
        List<MeterCycleReadRecord> result = new ArrayList<>();
        // A target without an id yields an empty list and no database lookup.
        if (target == null || target.getMeterRecordId() == null) {
            return result;
        }
        // visited keeps a record from being expanded twice through cycles or shared successors.
        // addedUnconfirmedIds lists a record once even when two parents reach it.
        Set<Long> visited = new HashSet<>();
        Set<Long> addedUnconfirmedIds = new HashSet<>();
        List<MeterCycleReadRecord> frontier = new ArrayList<>();
        frontier.add(target);
        // Breadth-first walk: only records with a commitTime are followed further.
        int depth = 0;
        // Each pass walks one chain level, up to 64 levels. A non-empty frontier after the loop
        // means the walk was cut short.
        while (depth < MAX_CHAIN && !frontier.isEmpty()) {
            List<MeterCycleReadRecord> next = new ArrayList<>();
            for (MeterCycleReadRecord r : frontier) {
                if (r == null || r.getMeterRecordId() == null) {
                    continue;
                }
                if (!visited.add(r.getMeterRecordId())) {
                    continue;
                }
                List<MeterCycleReadRecord> successors;
                try {
                    successors = MeterCycleReadRecordDaoManager.getInstance().getNextCycleReadRecord(r.getMeterRecordId());
                } catch (Exception e) {
                    logE("affectedCommittedRecords: getNext failed", e);
                    // A failed successor lookup drops only that branch. The walk goes on with the
                    // rest of the frontier, and failed marks the result as partial.
                    failed[0] = true;
                    continue;
                }
                if (successors == null || successors.isEmpty()) {
                    continue;
                }
                for (MeterCycleReadRecord one : successors) {
                    if (one == null || one.getMeterRecordId() == null) {
                        continue;
                    }
                    // Only successors are added, so the target itself never appears in the result.
                    if (isCommittedUnconfirmed(one) && addedUnconfirmedIds.add(one.getMeterRecordId())) {
                        result.add(one);
                    }
                    // Committed records are walked further regardless of confirmation state.
                    if (one.getCommitTime() != null) {
                        // An uncommitted successor ends its branch: it is neither listed nor
                        // followed. Committed records that are confirmed or deleted are followed
                        // but not listed.
                        next.add(one);
                    }
                }
            }
            frontier = next;
            depth++;
        }
        if (!frontier.isEmpty()) {
            logE("affectedCommittedRecords: chain exceeds MAX_CHAIN=" + MAX_CHAIN + ", truncated, target="
                    + target.getMeterRecordId());
        }
        return result;
    }

    /**
     * True when the record is committed (commitTime != null), not deleted (delStatus != 1)
     * and not confirmed (status != 1).
     */
    private static boolean isCommittedUnconfirmed(MeterCycleReadRecord record) {
        if (record == null || record.getCommitTime() == null) {
            return false;
        }
        // A null delStatus counts as not deleted, and a null status counts as not confirmed.
        if (record.getDelStatus() != null && record.getDelStatus().intValue() == Constants.del_yes) {
            return false;
        }
        return record.getStatus() == null || record.getStatus().intValue() != MeterCycleReadRecordConstant.status_ok;
    }

    /**
     * Whether any affected record has billState == PAID.
     * <p>
     * Short-circuits on the first hit.
     */
    public static boolean hasPaidAffectedCycle(MeterCycleReadRecord target) {
        // Each call walks the chain again and reads one bill per record. Calling both has-checks
        // walks it twice.
        for (MeterCycleReadRecord r : affectedCommittedRecords(target)) {
            if (billState(r) == BILL_STATE_PAID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether any affected record has an unknown bill state.
     */
    public static boolean hasAffectedBillUnknown(MeterCycleReadRecord target) {
        boolean[] failed = new boolean[1];
        for (MeterCycleReadRecord r : affectedCommittedRecords(target, failed)) {
            // NOT_APPLICABLE is not NONE, so an enterprise with billing disabled never reports an
            // unknown bill.
            if (billState(r) == BILL_STATE_NONE) {
                return true;
            }
        }
        // A walk cut short by a failed lookup may have missed a paid bill: unknown, as above.
        return failed[0] && isBillingEnabled(target.getEnterpriseId());
    }

    /**
     * Whether the enterprise has billing enabled (business type != 1).
     */
    public static boolean isBillingEnabled(Long enterpriseId) {
        if (enterpriseId == null) {
            return true; // no enterprise context: fall back to the billing path
        }
        try {
            int bizType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
            return bizType != EnterpriseConfigConstant.config_value_businessType_read;
        } catch (Exception e) {
            logE("isBillingEnabled: failed, enterpriseId=" + enterpriseId, e);
            return true; // read failure falls back to the billing path
        }
    }

    /**
     * Bill state of a single household-cycle record.
     * <ul>
     *   <li>{@link #BILL_STATE_NOT_APPLICABLE}: enterprise has billing disabled</li>
     *   <li>{@link #BILL_STATE_NONE}: missing household/cycle, no bill found, or read failed</li>
     *   <li>{@link #BILL_STATE_PAID}: payStatus == 1</li>
     *   <li>{@link #BILL_STATE_UNPAID}: otherwise</li>
     * </ul>
     */
    public static int billState(MeterCycleReadRecord record) {
        if (record == null) {
            return BILL_STATE_NONE;
        }
        // The billing check runs first. A disabled enterprise gets NOT_APPLICABLE even when the
        // household or cycle is missing.
        if (!isBillingEnabled(record.getEnterpriseId())) {
            return BILL_STATE_NOT_APPLICABLE;
        }
        if (record.getHouseholdId() == null || record.getCycleMonth() == null || record.getCycleMonth().length() == 0) {
            return BILL_STATE_NONE;
        }
        try {
            Date cycleDate = DateUtils.getDateByYyyyMmDd(record.getCycleMonth());
            HouseholdCycleBill bill = HouseholdCycleBillDaoManager.getInstance()
                    .getHouseholdCycleBillIncludeNullDel(record.getHouseholdId(), cycleDate);
            if (bill == null) {
                return BILL_STATE_NONE;
            }
            Integer payStatus = bill.getPayStatus();
            // A null payStatus or any value other than 1 counts as unpaid, not unknown.
            if (payStatus != null && payStatus == HouseholdCycleBillConstant.pay_status_yes) { // 1表示已支付
                return BILL_STATE_PAID;
            }
            return BILL_STATE_UNPAID;
        } catch (Exception e) {
            // Any parse or lookup exception counts as unknown, so it blocks like a missing bill
            // would.
            logE("billState: failed, recordId=" + record.getMeterRecordId(), e);
            return BILL_STATE_NONE;
        }
    }

    private static void logE(String msg) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e("MeterChangeAffectedRecordResolver " + msg);
        }
    }

    private static void logE(String msg, Throwable t) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e("MeterChangeAffectedRecordResolver " + msg, t);
        }
    }
}
