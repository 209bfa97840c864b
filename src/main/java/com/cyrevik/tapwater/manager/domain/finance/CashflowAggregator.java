/*
 * Builds a CashflowSnapshot of bill income, balance recharges, balance expenses and anomalies,
 * bucketed by day. aggregate classifies raw pay orders by channel and raw balance ledger rows by
 * operate type, subtype and source; aggregateStats adds rows already grouped by day and kind into
 * the same totals. Both copy receivable, received and balance totals from an optional
 * BillSnapshot, compute the gap between bill income and received, and return days sorted by key
 * descending with the unknown-day bucket last. Day rows are created on first use through day().
 */
package com.cyrevik.tapwater.manager.domain.finance;

import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.constant.PayOrderConstant;
import com.cyrevik.tapwater.manager.domain.finance.model.CashflowBalanceRow;
import com.cyrevik.tapwater.manager.domain.finance.model.CashflowBalanceStat;
import com.cyrevik.tapwater.manager.domain.finance.model.CashflowPayStat;
import com.cyrevik.tapwater.manager.domain.finance.model.LedgerRow;
import com.cyrevik.tapwater.manager.domain.finance.model.PayRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** 汇总支付与余额流水，得出按日的现金流快照。 */
public final class CashflowAggregator {
    /**
     * Bucket key for rows whose day is null or empty; it is sorted after every real day.
     */
    private static final String UNKNOWN_DAY = "未知";

    private CashflowAggregator() {}

    public static CashflowSnapshot aggregate(List<PayRow> pays,
                                             List<CashflowBalanceRow> balanceRows,
                                             BillSnapshot bills,
                                             int nullPayTimeCount,
                                             int inProgressCount,
                                             int revokedCount) {
        // These three counts are only stored on the result, never computed here.
        CashflowSnapshot s = new CashflowSnapshot();
        s.nullPayTimeCount = nullPayTimeCount;
        s.inProgressCount = inProgressCount;
        s.revokedCount = revokedCount;
        // Pay orders indexed by id so balance rows can look up their source order; a duplicate id
        // keeps the last row.
        Map<Long, PayRow> payById = new HashMap<>();
        if (pays != null) {
            for (PayRow pay : pays) {
                if (pay != null) payById.put(pay.orderId, pay);
            }
        }
        // Keys are re-sorted into the final order at the end, so this map only gives get-or-create
        // by day.
        Map<String, CashflowSnapshot.Day> byDay = new TreeMap<>();

        if (pays != null) {
            for (PayRow pay : pays) {
                if (pay == null) continue;
                String day = dayKey(pay.payDay);
                // Net income is payCents minus backCents and transferCents: 1000, 200 and 300 give
                // 500.
                long incoming = pay.payCents - pay.backCents() - pay.transferCents();
                CashflowSnapshot.Day row = null;
                // Only income channels with a positive net count as direct income; otherwise
                // nothing is added and no day row is created for it.
                if (isChannel(pay.payWay) && incoming > 0) {
                    row = day(byDay, day);
                    s.directCents += incoming;
                    s.directCount++;
                    s.channelCents.merge(pay.payWay, incoming, (a, b) -> a + b);
                    row.billIncomeCents += incoming;
                    row.count++;
                }
                // Balance used on the order counts as bill income even without direct income,
                // reusing the day row if one was just created.
                if (pay.useCents > 0) {
                    if (row == null) row = day(byDay, day);
                    s.useBalanceCents += pay.useCents;
                    row.billIncomeCents += pay.useCents;
                }
            }
        }

        if (balanceRows != null) {
            for (CashflowBalanceRow row : balanceRows) {
                if (row == null) continue;
                // 余额增加：子类型 21 为自助充值，11 按来源区分管理员充值、转入或异常
                if (row.operateType == HouseholdConstant.operate_type_add
                        && (row.operateSubType == HouseholdConstant.operate_sub_type_add_pay
                            || row.operateSubType == HouseholdConstant.operate_sub_type_user_recharge)) {
                    if (row.operateSubType == HouseholdConstant.operate_sub_type_user_recharge) {
                        s.rechargeSelfCents += row.amountCents;
                    } else if (row.sourceType == 4) {
                        s.rechargeAdminCents += row.amountCents;
                    } else if (row.sourceType == HouseholdConstant.source_type_payorder
                            && isTransfer(payById.get(row.sourceId))) {
                        s.rechargeTransferCents += row.amountCents;
                    } else {
                        // Unclassified increases go only to anomaly totals and a LedgerRow, never
                        // into recharge totals or a day row.
                        s.anomalyCents += row.amountCents;
                        s.anomalyCount++;
                        s.anomalyRows.add(new LedgerRow(
                                LedgerRow.KIND_ANOMALY, row.id, row.createTimeMillis,
                                row.amountCents, false, row.householdId,
                                row.billId, row.cycleKey,
                                title(row.householdName, row.householdNumber, row.householdId),
                                "异常/待核 · 余额增加，关联支付单未完成",
                                row.payWay
                        ));
                        continue;
                    }
                    // Self, admin and transfer recharges all reach here, so rechargeCents equals
                    // the sum of the three sub-buckets.
                    s.rechargeCents += row.amountCents;
                    s.rechargeCount++;
                    // Recharge rows use their own create day, not a pay day.
                    CashflowSnapshot.Day day = day(byDay, dayKey(row.createDay));
                    day.rechargeCents += row.amountCents;
                    day.count++;
                    // Rows with other operate types or subtypes fall through to the use check and
                    // are ignored if that does not match either.
                    continue;
                }
                // 余额减少：子类型 1 为账单抵扣，2 为管理员扣减
                if (row.operateType == HouseholdConstant.operate_type_use
                        && (row.operateSubType == HouseholdConstant.operate_sub_type_use_bill
                            || row.operateSubType == HouseholdConstant.operate_sub_type_admin_deduction)) {
                    // Both subtypes count as expense and are then split between offset and admin
                    // deduction.
                    s.balanceExpenseCents += row.amountCents;
                    s.expenseCount++;
                    CashflowSnapshot.Day day = day(byDay, dayKey(row.createDay));
                    day.expenseCents += row.amountCents;
                    day.count++;
                    if (row.operateSubType == HouseholdConstant.operate_sub_type_use_bill) {
                        s.balanceOffsetCents += row.amountCents;
                    } else {
                        s.balanceAdminDeductCents += row.amountCents;
                    }
                }
            }
        }

        if (bills != null) {
            if (bills.totals != null) {
                // With no bill totals both stay 0, so the gap then equals bill income.
                s.receivableCents = bills.totals.b1;
                s.receivedCents = bills.totals.b2;
            }
            // Balance fields are copied as they are, so they reflect whatever applyBalances put on
            // the BillSnapshot.
            s.balancePositiveCents = bills.balancePositiveCents;
            s.balanceNegativeCents = bills.balanceNegativeCents;
            s.balanceDeletedPositiveCents = bills.balanceDeletedPositiveCents;
            s.balanceAvailableCents = bills.balanceAvailableCents;
        }
        // Bill income minus received: direct 5000 plus balance use 1000 against received 5500
        // gives 500; the result can be negative.
        s.gapCents = s.billIncomeCents() - s.receivedCents;

        ArrayList<CashflowSnapshot.Day> out = new ArrayList<>(byDay.values());
        // The unknown-day bucket goes last and the rest sort descending by key string.
        Collections.sort(out, new Comparator<CashflowSnapshot.Day>() {
            @Override
            public int compare(CashflowSnapshot.Day a, CashflowSnapshot.Day b) {
                boolean au = UNKNOWN_DAY.equals(a.key);
                boolean bu = UNKNOWN_DAY.equals(b.key);
                if (au != bu) return au ? 1 : -1;
                return b.key.compareTo(a.key);
            }
        });
        s.days.addAll(out);
        return s;
    }

    /**
     * Same result shape as aggregate, built from pre-grouped stats; it fills anomaly totals but
     * adds no anomalyRows entries.
     */
    public static CashflowSnapshot aggregateStats(List<CashflowPayStat> pays,
                                                  List<CashflowBalanceStat> balances,
                                                  BillSnapshot bills,
                                                  int nullPayTimeCount,
                                                  int inProgressCount,
                                                  int revokedCount) {
        CashflowSnapshot s = new CashflowSnapshot();
        s.nullPayTimeCount = nullPayTimeCount;
        s.inProgressCount = inProgressCount;
        s.revokedCount = revokedCount;
        Map<String, CashflowSnapshot.Day> byDay = new TreeMap<>();
        if (pays != null) {
            for (CashflowPayStat pay : pays) {
                if (pay == null) continue;
                String key = dayKey(pay.day);
                CashflowSnapshot.Day row = null;
                // No channel check here: any positive directCents counts, and the stat's own count
                // is added instead of one per order.
                if (pay.directCents > 0) {
                    row = day(byDay, key);
                    s.directCents += pay.directCents;
                    s.directCount += pay.directCount;
                    s.channelCents.merge(pay.payWay, pay.directCents, (a, b) -> a + b);
                    row.billIncomeCents += pay.directCents;
                    row.count += pay.directCount;
                }
                if (pay.useCents > 0) {
                    if (row == null) row = day(byDay, key);
                    s.useBalanceCents += pay.useCents;
                    row.billIncomeCents += pay.useCents;
                }
            }
        }
        if (balances != null) {
            for (CashflowBalanceStat stat : balances) {
                if (stat == null) continue;
                // kind：0 自助充值、1 管理员充值、2 转入、3 账单抵扣、4 管理员扣减、5 异常
                if (stat.kind == CashflowBalanceStat.ANOMALY) {
                    s.anomalyCents += stat.cents;
                    s.anomalyCount += stat.count;
                    continue;
                }
                // Created before the kind check, so every non-anomaly stat gets a day row, even
                // one with zero cents.
                CashflowSnapshot.Day row = day(byDay, dayKey(stat.day));
                if (stat.kind == CashflowBalanceStat.SELF) {
                    s.rechargeSelfCents += stat.cents;
                } else if (stat.kind == CashflowBalanceStat.ADMIN) {
                    s.rechargeAdminCents += stat.cents;
                } else if (stat.kind == CashflowBalanceStat.TRANSFER) {
                    s.rechargeTransferCents += stat.cents;
                } else if (stat.kind == CashflowBalanceStat.OFFSET) {
                    // Offset and admin deduction both count as expense; their continue skips the
                    // recharge totals below.
                    s.balanceExpenseCents += stat.cents;
                    s.balanceOffsetCents += stat.cents;
                    s.expenseCount += stat.count;
                    row.expenseCents += stat.cents;
                    row.count += stat.count;
                    continue;
                } else if (stat.kind == CashflowBalanceStat.ADMIN_DEDUCT) {
                    s.balanceExpenseCents += stat.cents;
                    s.balanceAdminDeductCents += stat.cents;
                    s.expenseCount += stat.count;
                    row.expenseCents += stat.cents;
                    row.count += stat.count;
                    continue;
                }
                // Reached by self, admin and transfer stats and by any unrecognised kind, which
                // then counts as recharge with no sub-bucket.
                s.rechargeCents += stat.cents;
                s.rechargeCount += stat.count;
                row.rechargeCents += stat.cents;
                row.count += stat.count;
            }
        }
        if (bills != null) {
            if (bills.totals != null) {
                s.receivableCents = bills.totals.b1;
                s.receivedCents = bills.totals.b2;
            }
            s.balancePositiveCents = bills.balancePositiveCents;
            s.balanceNegativeCents = bills.balanceNegativeCents;
            s.balanceDeletedPositiveCents = bills.balanceDeletedPositiveCents;
            s.balanceAvailableCents = bills.balanceAvailableCents;
        }
        s.gapCents = s.billIncomeCents() - s.receivedCents;
        ArrayList<CashflowSnapshot.Day> out = new ArrayList<>(byDay.values());
        Collections.sort(out, new Comparator<CashflowSnapshot.Day>() {
            @Override
            public int compare(CashflowSnapshot.Day a, CashflowSnapshot.Day b) {
                boolean au = UNKNOWN_DAY.equals(a.key);
                boolean bu = UNKNOWN_DAY.equals(b.key);
                if (au != bu) return au ? 1 : -1;
                return b.key.compareTo(a.key);
            }
        });
        s.days.addAll(out);
        return s;
    }

    public static boolean isChannel(int payWay) {
        return FinanceChannel.isIncomeChannel(payWay);
    }

    private static boolean isTransfer(PayRow pay) {
        // An order not present in pays arrives as null and counts as not a transfer.
        return pay != null && pay.settlementType == PayOrderConstant.PAY_SETTLEMENT_TYPE_BALANCE;
    }

    /**
     * Get-or-create; a new Day starts with all sums and count at zero.
     */
    private static CashflowSnapshot.Day day(Map<String, CashflowSnapshot.Day> byDay, String key) {
        CashflowSnapshot.Day row = byDay.get(key);
        if (row == null) {
            row = new CashflowSnapshot.Day(key);
            byDay.put(key, row);
        }
        return row;
    }

    private static String title(String householdName, String householdNumber, long householdId) {
        // Falls back to 户 plus the id for a null or empty name and appends the number only when
        // present: id 42, no name, number A7 gives 户42 · A7.
        String name = householdName == null || householdName.isEmpty()
                ? "户" + householdId : householdName;
        return householdNumber == null || householdNumber.isEmpty()
                ? name : name + " · " + householdNumber;
    }

    private static String dayKey(String day) {
        return day == null || day.isEmpty() ? UNKNOWN_DAY : day;
    }
}
