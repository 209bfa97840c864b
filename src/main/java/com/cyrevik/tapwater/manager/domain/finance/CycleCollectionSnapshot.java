/*
 * A mutable holder for one cycle's collection figures: rate texts, meter-read counts, money totals
 * in cents, per-payWay amounts and bill counts by state. Callers fill the public fields.
 * channelCents looks up one payWay, and channelTotalCents folds the per-channel map together with
 * other, init, unsplit and transfer into one total.
 */
package com.cyrevik.tapwater.manager.domain.finance;

import java.util.LinkedHashMap;
import java.util.Map;

/** 某账期的回款快照。 */
public final class CycleCollectionSnapshot {

    public String cycleKey;
    public String displayName;

    /** 比率文本；"—" 表示无数据。 */
    public String settleRate = "—";
    /**
     * Stays "—" until a caller writes a computed rate.
     */
    public String collectRate = "—";

    /** 抄表完成台数 / 总台数。 */
    public long readDoneTables;
    public long readTotalTables;
    public String readRate = "—";

    /** 应收合计（cents）。 */
    public long receivableCents;
    /** 实收合计（cents）。 */
    public long receivedCents;
    /** 划转合计（cents），在渠道合计中扣除。 */
    public long transferCents;
    /** 未收款（cents）。 */
    public long unclearedCents;
    /** 其他金额（cents）。 */
    public long otherCents;
    /** 初始化金额（cents）。 */
    public long initCents;
    /** 未划分账期金额（cents）。 */
    public long unsplitCents;
    /** 余额（cents）。 */
    public long balanceCents;

    /** 各渠道实收（cents）：key=payWay。 */
    public final Map<Integer, Long> channelCents = new LinkedHashMap<>();

    public long totalBills;
    public long settledBills;
    public long partBills;
    public long unbilledBills;
    public long confirmBills;
    public long zeroBills;
    public long unpaidBills;

    /** 指定 payWay 的渠道实收；无记录返回 0。 */
    public long channelCents(int payWay) {
        // A payWay with no entry reads as 0, so missing channels add nothing to sums.
        Long v = channelCents.get(payWay);
        return v == null ? 0L : v.longValue();
    }

    /** 渠道合计 = 各渠道实收 + 其他 + 初始化 + 未划分账期 - 划转。 */
    public long channelTotalCents() {
        long sum = 0L;
        for (Long v : channelCents.values()) {
            sum += v;
        }
        // Example: channels 1000 and 500, other 200, init 0, unsplit 100, transfer 300 gives 1500
        // + 200 + 0 + 100 - 300 = 1500.
        return sum + otherCents + initCents + unsplitCents - transferCents;
    }
}
