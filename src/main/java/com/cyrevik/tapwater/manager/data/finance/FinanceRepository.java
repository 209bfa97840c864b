/*
 * Serves finance statistics for one site by querying the local database through a single
 * FinanceStatDao and shaping the rows in memory. Many public loaders time themselves with
 * SystemClock.elapsedRealtime and report the cost through logCost. Cycle keys become millisecond
 * ranges through cycleBounds and dayStart before they reach the DAO. buildCalendar rebuilds the
 * key-to-display-name calendar from cycle rows on every call that needs it, so nothing is cached
 * between calls. Paged loaders ask for one row beyond the page size, and the balance and
 * meter-read scans walk their tables with an id cursor in fixed-size pages.
 */
package com.cyrevik.tapwater.manager.data.finance;

import android.os.SystemClock;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.constant.PayOrderConstant;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsBill;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsHousehold;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsSummary;
import com.cyrevik.tapwater.manager.domain.finance.BillAggregator;
import com.cyrevik.tapwater.manager.domain.finance.BillSnapshot;
import com.cyrevik.tapwater.manager.domain.finance.CashflowAggregator;
import com.cyrevik.tapwater.manager.domain.finance.CashflowSnapshot;
import com.cyrevik.tapwater.manager.domain.finance.CycleBillPage;
import com.cyrevik.tapwater.manager.domain.finance.CycleCalendar;
import com.cyrevik.tapwater.manager.domain.finance.CycleCollectionSnapshot;
import com.cyrevik.tapwater.manager.domain.finance.CycleRange;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;
import com.cyrevik.tapwater.manager.domain.finance.FinanceChannel;
import com.cyrevik.tapwater.manager.domain.finance.ReceivedComposition;
import com.cyrevik.tapwater.manager.domain.finance.model.BalanceRow;
import com.cyrevik.tapwater.manager.domain.finance.model.CashflowBalanceRow;
import com.cyrevik.tapwater.manager.domain.finance.model.CashflowBalanceStat;
import com.cyrevik.tapwater.manager.domain.finance.model.CashflowPayStat;
import com.cyrevik.tapwater.manager.domain.finance.model.CycleRawRow;
import com.cyrevik.tapwater.manager.domain.finance.model.LedgerRow;
import com.cyrevik.tapwater.manager.domain.finance.model.PayRow;
import com.cyrevik.tapwater.manager.domain.finance.model.ReadRecordRow;
import com.cyrevik.tapwater.manager.domain.finance.model.ReadStatRow;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.MoneyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 财务统计数据仓库：从本地库读取，读侧只做 SQL + 轻量内存聚合。
 */
public class FinanceRepository {
    private static final String TAG = "tw_" + FinanceRepository.class.getSimpleName();

    /**
     * The only DAO instance this repository uses; the dao() accessor hands the same object to
     * callers.
     */
    private final FinanceStatDao dao = new FinanceStatDao();

    public FinanceStatDao dao() { return dao; }

    /**
     * The in-flight flag comes from app-wide state in MyAppData, not from the local database.
     */
    public boolean isSyncInFlight(long siteId) { return MyAppData.isGlobalSyncInFlight(siteId); }

    public DataFreshness loadFreshness(long siteId) {
        long t0 = SystemClock.elapsedRealtime();
        DataFreshness f = dao.loadFreshness(siteId);
        logCost("loadFreshness", t0);
        return f;
    }

    /** 周期日历 */
    public CycleCalendar loadCalendar(long siteId) {
        long t0 = SystemClock.elapsedRealtime();
        CycleCalendar c = buildCalendar(siteId);
        logCost("loadCalendar", t0);
        return c;
    }

    /** 实收分渠道 */
    public ReceivedComposition loadReceivedComposition(long siteId, String cycleKey) {
        long t0 = SystemClock.elapsedRealtime();
        // A null cycle returns an empty composition before any query runs, so no cost line is
        // logged for that case.
        if (cycleKey == null) {
            return new ReceivedComposition();
        }
        ReceivedComposition composition =
                dao.loadReceivedComposition(siteId, cycleBounds(Collections.singletonList(cycleKey))[0]);
        logCost("loadReceivedComposition", t0);
        return composition;
    }

    /**
     * 按周期与关键字分页加载账单；多取一条用于判断是否还有下一页。
     */
    public CycleBillPage loadCycleBillPage(long siteId, String cycleKey, String keyword, Long afterId) {
        CycleBillPage out = new CycleBillPage(cycleKey, keyword);
        // A null cycle returns an empty page with hasMore left at its default.
        if (cycleKey == null) return out;
        long[] bounds = cycleBounds(Collections.singletonList(cycleKey));
        // One extra row is requested to detect a next page: with BILL_PAGE_SIZE 20 the DAO is
        // asked for 21, and if 21 come back hasMore is true and only the first 20 are shown. The
        // afterId cursor for the next request is supplied by the caller.
        List page = dao.loadBillItemsPage(siteId, bounds[0], keyword, afterId, BILL_PAGE_SIZE + 1);
        out.hasMore = page.size() > BILL_PAGE_SIZE;
        // The sublist is copied so the items do not stay a view backed by the DAO's list.
        List visiblePage = out.hasMore ? new ArrayList<>(page.subList(0, BILL_PAGE_SIZE)) : page;
        out.items.addAll(visiblePage);
        return out;
    }

    // ==================== 欠费（分页，本地库 SQL） ====================

    public ArrearsSummary loadArrearsSummary(long siteId) {
        long t0 = SystemClock.elapsedRealtime();
        ArrearsSummary s = dao.loadArrearsSummary(siteId);
        logCost("loadArrearsSummary", t0);
        return s;
    }

    /** 欠费户列表一页（多取一条用于判断是否还有下一页） */
    public List<ArrearsHousehold> loadArrearsHouseholdPage(long siteId, long afterHouseholdId) {
        long t0 = SystemClock.elapsedRealtime();
        // Unlike loadCycleBillPage, the extra row is not trimmed here, so the caller receives up
        // to ARREARS_PAGE_SIZE + 1 rows and must drop the last one itself when it checks for a
        // next page.
        List<ArrearsHousehold> page = dao.loadArrearsHouseholdPage(siteId, afterHouseholdId, ARREARS_PAGE_SIZE + 1);
        logCost("loadArrearsHouseholdPage", t0);
        return page;
    }

    public List<ArrearsHousehold> loadHouseholdPage(long siteId, boolean unpaidOnly, long afterHouseholdId) {
        long t0 = SystemClock.elapsedRealtime();
        // Same one-extra-row contract as loadArrearsHouseholdPage; unpaidOnly is forwarded to the
        // DAO as a filter.
        List<ArrearsHousehold> page = dao.loadHouseholdPage(siteId, unpaidOnly, afterHouseholdId, ARREARS_PAGE_SIZE + 1);
        logCost("loadHouseholdPage", t0);
        return page;
    }

    /** 单户欠费汇总 */
    public ArrearsHousehold loadHouseholdArrears(long siteId, long householdId) {
        long t0 = SystemClock.elapsedRealtime();
        ArrearsHousehold h = dao.loadHouseholdArrears(siteId, householdId);
        logCost("loadHouseholdArrears", t0);
        return h;
    }

    /** 单户亏欠账单（详情页） */
    public List<ArrearsBill> loadHouseholdBills(long siteId, long householdId, boolean outstandingOnly) {
        long t0 = SystemClock.elapsedRealtime();
        List<ArrearsBill> bills = dao.loadHouseholdBills(siteId, householdId, outstandingOnly);
        logCost("loadHouseholdBills", t0);
        return bills;
    }

    // ==================== 流水 ====================

    /**
     * 现金流：聚合支付与余额统计，并结合全量账单统计与余额；附带异常/待核行。
     */
    public CashflowSnapshot loadCashflow(long siteId) {
        long t0 = SystemClock.elapsedRealtime();
        List<CashflowPayStat> paySt = dao.loadCashflowPayStats(siteId);
        List<CashflowBalanceStat> balSt = dao.loadCashflowBalanceStats(siteId);
        // Totals are built from the bill statistics of every cycle before balances are folded in.
        BillSnapshot totals = loadBillTotalsAll(siteId);
        // Balances are streamed in pages with outstandingOnly set to true and applied onto the
        // same totals object, so the aggregation below sees the adjusted figures.
        BillAggregator.applyBalances(totals, balancePages(siteId, true));
        // The three extra counts are the orders with a null pay time, the orders in PAYING status
        // and the orders in CANCEL status, each queried separately.
        CashflowSnapshot c = CashflowAggregator.aggregateStats(paySt, balSt, totals,
                dao.countNullPayTime(siteId),
                dao.countPayOrdersByStatus(siteId, PayOrderConstant.STATUS_PAYING),
                dao.countPayOrdersByStatus(siteId, PayOrderConstant.STATUS_CANCEL));
        // 追加异常/待核行
        for (CashflowBalanceRow r : dao.loadCashflowAnomalyRows(siteId)) {
            // Each anomaly balance row becomes a ledger row with a fixed label and a non-negative
            // flag, appended after aggregation so it does not feed the aggregated totals.
            c.anomalyRows.add(new LedgerRow(LedgerRow.KIND_ANOMALY, r.id, r.createTimeMillis, r.amountCents, false,
                    r.householdId, r.billId, r.cycleKey, r.householdName,
                    "异常/待核 · 余额增加，关联支付单未完成", r.payWay));
        }
        logCost("loadCashflow", t0);
        return c;
    }

    /**
     * 加载全部周期的账单分周期统计。
     */
    public BillSnapshot loadBillTotalsAll(long siteId) {
        long t0 = SystemClock.elapsedRealtime();
        BillSnapshot s = loadBillCycleStats(siteId, false);
        logCost("loadBillTotalsAll", t0);
        return s;
    }

    // ==================== 账单应收/实收（分周期聚合） ====================

    public BillSnapshot loadBillCycleStats(long siteId, boolean currentOnly) {
        long t0 = SystemClock.elapsedRealtime();
        CycleCalendar calendar = buildCalendar(siteId);
        // A null start bound with currentOnly false asks the DAO for every cycle; each stat then
        // takes its display name from a freshly built calendar.
        List<BillSnapshot.CycleStat> stats = dao.loadBillCycleStats(siteId, null, currentOnly);
        for (BillSnapshot.CycleStat stat : stats) stat.displayName = calendar.displayName(stat.cycleKey);
        BillSnapshot s = BillAggregator.fromCycleStats(stats);
        logCost("loadBillCycleStats", t0);
        return s;
    }

    /** 只聚合指定周期的账单统计。 */
    public BillSnapshot loadBillCycleStatsForCycle(long siteId, String cycleKey) {
        long t0 = SystemClock.elapsedRealtime();
        if (cycleKey == null) {
            return new BillSnapshot();
        }
        CycleCalendar calendar = buildCalendar(siteId);
        long[] bounds = cycleBounds(Collections.singletonList(cycleKey));
        // Here the cycle's start bound is passed with currentOnly set to true, limiting the
        // statistics to that one cycle.
        List<BillSnapshot.CycleStat> stats = dao.loadBillCycleStats(siteId, bounds[0], true);
        for (BillSnapshot.CycleStat stat : stats) stat.displayName = calendar.displayName(stat.cycleKey);
        BillSnapshot s = BillAggregator.fromCycleStats(stats);
        logCost("loadBillCycleStatsForCycle", t0);
        return s;
    }

    /** 当前周期：单周期范围时取其周期，否则取日历最新周期，日历为空时取最近有账单的周期。 */
    public String currentCycleKey(long siteId, CycleRange range) {
        // An explicit single-cycle range wins over everything else, as long as its key is set.
        if (range != null && range.type == CycleRange.Type.SINGLE && range.singleKey != null) {
            return range.singleKey;
        }
        CycleCalendar cal = buildCalendar(siteId);
        // With cycle rows present, the calendar's latest key is used.
        if (!cal.isEmpty()) return cal.latestKey();

        // With an empty calendar, the first cycle returned by the current-only bill statistics is
        // used, or null when there are no bills.
        BillSnapshot recent = loadBillCycleStats(siteId, true);
        return recent.cycles.isEmpty() ? null : recent.cycles.get(0).cycleKey;
    }

    /** 指定周期的收缴快照：账单统计、抄表进度与实收渠道构成。 */
    public CycleCollectionSnapshot loadCurrentCycleCollection(long siteId, String cycleKey) {
        long t0 = SystemClock.elapsedRealtime();
        CycleCollectionSnapshot s = new CycleCollectionSnapshot();
        // A null cycle yields an empty snapshot with no cycle key, but the cost is still logged.
        if (cycleKey == null) {
            logCost("loadCurrentCycleCollection", t0);
            return s;
        }
        CycleCalendar cal = buildCalendar(siteId);
        BillSnapshot bills = loadBillCycleStatsForCycle(siteId, cycleKey);
        s.cycleKey = cycleKey;
        // The calendar name is the fallback; when the cycle has bills, the stat's own display name
        // replaces it below.
        s.displayName = cal.displayName(cycleKey);
        if (bills.cycles.isEmpty()) {
            s.displayName = cal.displayName(cycleKey);
        } else {
            BillSnapshot.CycleStat cyc = bills.cycles.get(0);
            s.displayName = cyc.displayName;
            // The counters are copied from the single cycle stat as they stand; the uncleared
            // amount and both rates come from that stat's own methods.
            s.receivableCents = cyc.b1;
            s.receivedCents = cyc.b2;
            s.unclearedCents = cyc.unclearedCents();
            s.totalBills = cyc.n1;
            s.settledBills = cyc.n2;
            s.partBills = cyc.n3;
            s.unpaidBills = cyc.n4;
            s.confirmBills = cyc.n5;
            s.zeroBills = cyc.n6;
            s.unbilledBills = cyc.n8;
            s.settleRate = cyc.settleRate();
            s.collectRate = cyc.collectRate();
        }

        // Meter-read progress is summed over every month row returned for this one key; null rows
        // are skipped.
        List<ReadStatRow> readRows = buildReadStats(siteId, Collections.singletonList(cycleKey));
        for (ReadStatRow row : readRows) {
            if (row == null) continue;
            s.readTotalTables += row.totalTables;
            s.readDoneTables += row.readTables;
        }
        // The rate is formatted from the done and total counts, so a cycle with no read records
        // passes zero for both.
        s.readRate = MoneyUtils.formatRate(s.readDoneTables, s.readTotalTables);

        ReceivedComposition rc = loadReceivedComposition(siteId, cycleKey);
        // Each channel amount is stored under its payWay code; the balance amount goes both into
        // this map and into balanceCents.
        s.channelCents.put(FinanceChannel.CASH.payWay, rc.cashCents);
        s.channelCents.put(FinanceChannel.WECHAT.payWay, rc.wechatCents);
        s.channelCents.put(FinanceChannel.WXQR.payWay, rc.wxqrCents);
        s.channelCents.put(FinanceChannel.SQB.payWay, rc.sqbCents);
        s.balanceCents = rc.balanceCents;
        s.channelCents.put(FinanceChannel.BALANCE.payWay, rc.balanceCents);
        s.otherCents = rc.otherCents;
        s.initCents = rc.initCents;
        s.transferCents = rc.transferCents;
        s.unsplitCents = rc.unsplitCents;
        logCost("loadCurrentCycleCollection", t0);
        return s;
    }

    /** 单日流水明细：合并支付单与余额变动，拼成收入/充值/抵扣/扣减/回退行，按时间倒序。 */
    public List<LedgerRow> loadDayLedger(long siteId, String dayKey) {
        long t0 = SystemClock.elapsedRealtime();
        List<PayRow> payRows = dao.loadCashflowPaysByDayKey(siteId, dayKey);
        List<CashflowBalanceRow> balRows = dao.loadCashflowBalancesByDayKey(siteId, dayKey);
        // The index by order id lets balance rows look up their originating pay order through
        // sourceId.
        Map<Long, PayRow> payByOrder = new HashMap<>();
        for (PayRow p : payRows) payByOrder.put(p.orderId, p);
        // 已有余额抵扣记录的支付单，避免重复生成抵扣行
        Set<Long> balCashPays = new HashSet<>();
        // Only balance rows that spend balance on a bill and that came from a pay order are
        // collected here. For those orders the pay-row loop skips its own offset row, and the
        // balance loop emits the offset instead, so the same deduction is never shown twice.
        for (CashflowBalanceRow b : balRows)
            if (b.operateType == HouseholdConstant.operate_type_use && b.operateSubType == HouseholdConstant.operate_sub_type_use_bill
                    && b.sourceType == HouseholdConstant.source_type_payorder) balCashPays.add(b.sourceId);
        List<LedgerRow> out = new ArrayList<>();
        for (PayRow p : payRows) {
            // Net cash removes the backed and transferred parts: payCents 1000 with backCents 200
            // and transferCents 300 gives 500, which becomes a bill row of 500 if the pay way is a
            // channel.
            long netCash = p.payCents - p.backCents() - p.transferCents();
            if (CashflowAggregator.isChannel(p.payWay) && netCash > 0) {
                // A missing pay time is recorded as 0, which places the row last in the
                // newest-first sort.
                out.add(new LedgerRow(LedgerRow.KIND_BILL, p.orderId, p.payTimeMillis == null ? 0L : p.payTimeMillis,
                        netCash, false, p.householdId, p.billId, p.billCycleKey, title(p.householdName, p.householdNumber, p.householdId),
                        "账单收款 · " + payWayLabel(p.payWay) + (p.billCycleKey == null ? "" : " · " + p.billCycleKey), p.payWay));
            }
            // Offset rows carry true in the boolean after the amount, as the admin deduction rows
            // do.
            if (p.useCents > 0 && !balCashPays.contains(p.orderId)) {
                out.add(new LedgerRow(LedgerRow.KIND_OFFSET, p.orderId, p.payTimeMillis == null ? 0L : p.payTimeMillis,
                        p.useCents, true, p.householdId, p.billId, p.billCycleKey, title(p.householdName, p.householdNumber, p.householdId),
                        "余额抵扣 · 抵扣账单" + (p.billCycleKey == null ? "" : " · " + p.billCycleKey), p.payWay));
            }
        }
        for (CashflowBalanceRow b : balRows) {
            String title = title(b.householdName, b.householdNumber, b.householdId);
            // Top-up rows come from two add subtypes, but they are only emitted when a label can
            // be chosen.
            if (b.operateType == HouseholdConstant.operate_type_add
                    && (b.operateSubType == HouseholdConstant.operate_sub_type_add_pay || b.operateSubType == HouseholdConstant.operate_sub_type_user_recharge)) {
                PayRow pr = payByOrder.get(b.sourceId);
                // The label is chosen in this order: user self-recharge first, then sourceType 4,
                // then a pay-order source whose order is settled to balance. Anything else gives
                // null and the row is dropped.
                String lbl = b.operateSubType == HouseholdConstant.operate_sub_type_user_recharge ? "自助充值"
                        : (b.sourceType == 4 ? "管理员充值"
                        : (b.sourceType == HouseholdConstant.source_type_payorder && pr != null && pr.settlementType == PayOrderConstant.PAY_SETTLEMENT_TYPE_BALANCE ? "转存" : null));
                if (lbl == null) continue;
                out.add(new LedgerRow(LedgerRow.KIND_RECHARGE, b.id, b.createTimeMillis, b.amountCents, false,
                        b.householdId, null, null, title, lbl + " · " + payWayLabel(b.payWay), b.payWay));
            } else if (b.operateType == HouseholdConstant.operate_type_use
                    && b.operateSubType == HouseholdConstant.operate_sub_type_use_bill) {
                // The bill and cycle for an offset row come from the linked pay order; when that
                // order is not among the day's pay rows, both stay null.
                PayRow pr = payByOrder.get(b.sourceId);
                Long billId = pr == null ? null : pr.billId;
                String cycleKey = pr == null ? null : pr.billCycleKey;
                out.add(new LedgerRow(LedgerRow.KIND_OFFSET, b.id, b.createTimeMillis, b.amountCents, true,
                        b.householdId, billId, cycleKey, title, "抵扣账单" + (cycleKey == null ? "" : " · " + cycleKey), b.payWay));
            } else if (b.operateType == HouseholdConstant.operate_type_use
                    && b.operateSubType == HouseholdConstant.operate_sub_type_admin_deduction) {
                out.add(new LedgerRow(LedgerRow.KIND_ADMIN_DEDUCT, b.id, b.createTimeMillis, b.amountCents, true,
                        b.householdId, null, null, title, "管理员扣减", b.payWay));
            } else if (b.operateType == HouseholdConstant.operate_type_add
                    && (b.operateSubType == HouseholdConstant.operate_sub_type_pay_refund || b.operateSubType == HouseholdConstant.operate_sub_type_init_balance)) {
                // The refund and initial-balance subtypes share one kind; only the label tells
                // them apart.
                out.add(new LedgerRow(LedgerRow.KIND_OTHER, b.id, b.createTimeMillis, b.amountCents, false,
                        b.householdId, null, null, title,
                        b.operateSubType == HouseholdConstant.operate_sub_type_pay_refund ? "支付回退" : "初始余额", b.payWay));
            }
        }
        // The sort puts the newest rows first. Rows with equal times are ordered by kind
        // descending and then by id descending, which keeps the order stable across reloads.
        Collections.sort(out, new Comparator<LedgerRow>() { @Override public int compare(LedgerRow a, LedgerRow b) {
            int c = Long.compare(b.timeMillis, a.timeMillis);
            if (c != 0) return c;
            c = Integer.compare(b.kind, a.kind);
            return c != 0 ? c : Long.compare(b.id, a.id);
        }});
        logCost("loadDayLedger", t0);
        return out;
    }

    /**
     * Falls back to the Chinese household label followed by the id when the name is empty, and
     * appends the table number when one exists.
     */
    private static String title(String name, String tableNo, long id) {
        String h = (name == null || name.isEmpty()) ? ("户" + id) : name;
        return (tableNo == null || tableNo.isEmpty()) ? h : h + " · " + tableNo;
    }

    private static String payWayLabel(int payWay) { return FinanceChannel.name(payWay); }

    /** 余额与抄表记录按 id 分页的每页条数。 */
    private static final int PAGE_SIZE = 500;

    /** 欠费分页条数。 */
    private static final int ARREARS_PAGE_SIZE = 20;

    /**
     * Page size for the cycle bill list; loadCycleBillPage requests one row more than this.
     */
    private static final int BILL_PAGE_SIZE = 20;

    /**
     * The one-element array is a mutable cursor the lambda can update. Each supplier call fetches
     * PAGE_SIZE rows after the last id seen and then moves the cursor to the last returned row's
     * id.
     */
    private Iterable<BalanceRow> balancePages(final long siteId, final boolean outstandingOnly) {
        final long[] lastId = {0L};
        return new PagedIterable<>(() -> {
            List<BalanceRow> rows = dao.loadBalancesPage(siteId, outstandingOnly, lastId[0], PAGE_SIZE);
            // The cursor only advances on a non-empty page, so an empty result leaves it in place.
            if (!rows.isEmpty()) lastId[0] = rows.get(rows.size() - 1).id;
            return rows;
        });
    }

    /** 周期日历：按周期日期去重，生成周期 key 到展示名的映射。 */
    private CycleCalendar buildCalendar(long siteId) {
        // The LinkedHashMap keeps keys in the order the DAO first returns them, and that order
        // becomes the calendar's key list.
        Map<String, String> displayNameMap = new LinkedHashMap<>();
        for (CycleRawRow r : dao.loadCycleRows(siteId)) {
            // Rows without a cycle date are skipped and never enter the calendar.
            if (r.cycleDate == null) continue;
            String cycleKey = DateUtils.formatDateByYyyyMmDd(new Date(r.cycleDate));
            // 同 key 多行取展示名排序最大者
            String existing = displayNameMap.get(cycleKey);
            // The comparison is a string comparison of display names. A stored null counts as
            // absent, so any later row for the same key replaces it, even one whose name is also
            // null.
            if (existing == null || (r.displayName != null && r.displayName.compareTo(existing) > 0)) {
                displayNameMap.put(cycleKey, r.displayName);
            }
        }
        return CycleCalendar.of(new ArrayList<>(displayNameMap.keySet()), displayNameMap);
    }

    private List<ReadStatRow> buildReadStats(long siteId, List<String> cycleKeys) {
        // A null or empty key list, or a list made only of null keys, yields no statistics and no
        // query.
        if (cycleKeys == null || cycleKeys.isEmpty()) return Collections.emptyList();
        String startKey = null;
        String endKey = null;
        for (String key : cycleKeys) {
            if (key == null) continue;
            // The minimum and maximum keys are found by string comparison and used as the query's
            // key range.
            if (startKey == null || key.compareTo(startKey) < 0) startKey = key;
            if (endKey == null || key.compareTo(endKey) > 0) endKey = key;
        }
        if (startKey == null) return Collections.emptyList();
        Map<String, long[]> statMap = new LinkedHashMap<>();
        long afterId = 0L;
        // The loop stops on an empty page or on a page shorter than PAGE_SIZE. For example, 500
        // rows followed by 120 rows takes two queries.
        while (true) {
            List<ReadRecordRow> rows = dao.loadReadRecordsPage(siteId, startKey, endKey, afterId, PAGE_SIZE);
            if (rows.isEmpty()) break;
            for (ReadRecordRow r : rows) {
                // Counts are grouped by the record's cycleMonth, with index 0 for total records
                // and index 1 for read ones.
                long[] stat = statMap.get(r.cycleMonth);
                if (stat == null) {
                    stat = new long[2];
                    statMap.put(r.cycleMonth, stat);
                }
                stat[0]++;
                // A record counts as read only when it has a meter value and at least one of these
                // holds: it has a commit time, its syncStatus equals 1, or its value is non-zero.
                if (r.meterValue != null
                        && (r.commitTime != null || r.syncStatus == 1 || r.meterValue.doubleValue() != 0.0)) {
                    stat[1]++;
                }
            }
            // The cursor moves to the last row's id so the next query resumes after it.
            afterId = rows.get(rows.size() - 1).id;
            if (rows.size() < PAGE_SIZE) break;
        }
        List<ReadStatRow> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : statMap.entrySet())
            out.add(new ReadStatRow(e.getKey(), e.getValue()[0], e.getValue()[1]));
        return out;
    }

    /** cycle_key [start, end) 毫秒区间（end = 末周期解析出的日期 +1 天）。 */
    static long[] cycleBounds(List<String> keys) {
        // The keys are sorted as strings on a copy, so the caller's list is untouched. The list
        // must be non-empty, because the first and last elements are read.
        List<String> sorted = new ArrayList<>(keys);
        Collections.sort(sorted);
        long from = dayStart(sorted.get(0));
        long to = dayStart(sorted.get(sorted.size() - 1));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(to);
        // Adding one day to the last key's midnight makes the end exclusive. Keys A and B give the
        // range from midnight of A to midnight of the day after B.
        c.add(Calendar.DATE, 1);
        return new long[]{from, c.getTimeInMillis()};
    }

    private static long dayStart(String yyyyMmDd) {
        Date d = DateUtils.getDateByYyyyMmDd(yyyyMmDd);
        // Calendar.getInstance uses the default time zone, so the bounds are local midnights.
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static void logCost(String api, long t0) {
        // elapsedRealtime is monotonic, so the measured cost is unaffected by wall-clock changes.
        long ms = SystemClock.elapsedRealtime() - t0;
        MyLogger.getInstance().i(TAG + " " + api + " cost=" + ms + "ms");
    }
}
