/*
 * Builds SQLite query text for finance reporting: a bill list and per-cycle statistics, paid-order
 * lists, cash-flow lists, and arrears per enterprise and per household. Money columns are turned
 * into integer cents inside the SQL. Column names are read from the DAO property metadata. Shared
 * fragments (cents conversion, local-day conversion, the latest_pay CTE and the bill_raw/bill_base
 * CTEs) are reused across statements so every query that classifies bills does it the same way.
 * Callers must bind string arguments in the exact order the ? marks appear. billItemsQuery
 * packages text and arguments in a Query, and requireBound checks that their counts agree.
 */
package com.cyrevik.tapwater.manager.data.finance;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务、账单、欠费与收款相关 SQL 模板与下推查询构建。
 * 涉及覆盖、欠费等关键金额口径均统一使用分。
 */
public final class FinanceSql {

    /**
     * Holds only static members; no instance is ever needed.
     */
    private FinanceSql() {
    }

    /**
     * Table names. The SQL below also writes PAY_ORDER, HOUSEHOLD_CYCLE_BILL and HOUSEHOLD as
     * literals, so renaming a table means changing both this constant and that literal text.
     */
    public static final String T_SYNC_RECORD = "SYS_DATA_SYNC_RECORD";
    public static final String T_PAY_ORDER = "PAY_ORDER";
    public static final String T_BILL = "HOUSEHOLD_CYCLE_BILL";
    public static final String T_HOUSEHOLD = "HOUSEHOLD";
    public static final String T_BALANCES_RECORD = "HOUSEHOLD_BALANCES_RECORD";
    public static final String T_READ_RECORD = "METER_CYCLE_READ_RECORD";
    public static final String T_ENTERPRISE_CYCLE = "ENTERPRISE_CYCLE_BILL";
    public static final String T_ADDITIONAL_FEE = "HOUSEHOLD_ADDITIONAL_FEE";
    public static final String T_HISTORY_BILL = "HOUSEHOLD_HISTORY_BILL";

    /**
     * Column names are resolved from each Dao's Properties when the class loads, so a column
     * renamed there reaches every statement built here. The prefix tells the table: S_ sync
     * record, P_ pay order, B_ household cycle bill, H_ household, BR_ balances record, R_ meter
     * read record, C_ enterprise cycle bill, HB_ history bill.
     */
    public static final String S_TABLE_NAME = com.cyrevik.tapwater.manager.db.SysDataSyncRecordDao.Properties.TableName.columnName;
    public static final String S_ENTERPRISE_ID = com.cyrevik.tapwater.manager.db.SysDataSyncRecordDao.Properties.EnterpriseId.columnName;
    public static final String S_SYNC_TIME = com.cyrevik.tapwater.manager.db.SysDataSyncRecordDao.Properties.SyncTime.columnName;

    /**
     * Pay order columns. Every PAY_ORDER query in this class keeps only rows whose STATUS is 9.
     */
    public static final String P_ID = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.PayOrderId.columnName;
    public static final String P_BILL_ID = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.HouseholdCycleBillId.columnName;
    public static final String P_HOUSEHOLD_ID = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.HouseholdId.columnName;
    public static final String P_ENTERPRISE_ID = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.EnterpriseId.columnName;
    public static final String P_PAY_AMOUNT = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.PayAmount.columnName;
    public static final String P_USE_BALANCE = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.UseBalanceAmount.columnName;
    public static final String P_BACK_AMOUNT = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.BackAmount.columnName;
    public static final String P_LEAVE_AMOUNT = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.LeaveAmount.columnName;
    public static final String P_BALANCE_AMOUNT = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.BalanceAmount.columnName;
    public static final String P_SETTLEMENT_TYPE = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.PaySettlementType.columnName;
    public static final String P_PAY_WAY = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.PayWay.columnName;
    public static final String P_PAY_TIME = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.PayTime.columnName;
    public static final String P_END_TIME = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.PayEndTime.columnName;
    public static final String P_STATUS = com.cyrevik.tapwater.manager.db.PayOrderDao.Properties.Status.columnName;

    /**
     * Household cycle bill columns. The classifying queries drop bills whose DEL_STATUS is not 0
     * or whose STATUS is -1, treating NULL as 0 in both cases.
     */
    public static final String B_ID = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.HouseholdCycleBillId.columnName;
    public static final String B_HOUSEHOLD_ID = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.HouseholdId.columnName;
    public static final String B_ENTERPRISE_ID = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.EnterpriseId.columnName;
    public static final String B_CYCLE_DATE = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.CycleDate.columnName;
    public static final String B_CYCLE_DISPLAY_NAME = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.CycleDisplayName.columnName;
    public static final String B_COST_TOTAL = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.CostTotal.columnName;
    public static final String B_BILL_STATUS = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.BillStatus.columnName;
    public static final String B_STATUS = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.Status.columnName;
    public static final String B_PAY_STATUS = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.PayStatus.columnName;
    public static final String B_PAY_WAY = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.PayWay.columnName;
    public static final String B_DEL_STATUS = com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao.Properties.DelStatus.columnName;

    /**
     * Household columns. HOUSEHOLD_TYPE is compared as text, and a NULL type counts as '1'
     * wherever it is tested.
     */
    public static final String H_ID = com.cyrevik.tapwater.manager.db.HouseholdDao.Properties.HouseholdId.columnName;
    public static final String H_ENTERPRISE_ID = com.cyrevik.tapwater.manager.db.HouseholdDao.Properties.EnterpriseId.columnName;
    public static final String H_BALANCES = com.cyrevik.tapwater.manager.db.HouseholdDao.Properties.Balances.columnName;
    public static final String H_DEL_STATUS = com.cyrevik.tapwater.manager.db.HouseholdDao.Properties.DelStatus.columnName;
    public static final String H_TYPE = com.cyrevik.tapwater.manager.db.HouseholdDao.Properties.HouseholdType.columnName;
    public static final String H_NUMBER = com.cyrevik.tapwater.manager.db.HouseholdDao.Properties.HouseholdNumber.columnName;
    public static final String H_NAME = com.cyrevik.tapwater.manager.db.HouseholdDao.Properties.HouseholdName.columnName;
    public static final String H_STATUS = com.cyrevik.tapwater.manager.db.HouseholdDao.Properties.HouseholdStatus.columnName;

    public static final String BR_ID = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.BalancesRecordId.columnName;
    public static final String BR_ENTERPRISE_ID = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.EnterpriseId.columnName;
    public static final String BR_HOUSEHOLD_ID = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.HouseholdId.columnName;
    public static final String BR_OPERATE_TYPE = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.OperateType.columnName;
    public static final String BR_OPERATE_SUB_TYPE = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.OperateSubType.columnName;
    public static final String BR_OPERATE_AMOUNT = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.OperateAmount.columnName;
    public static final String BR_CREATE_TIME = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.CreateTime.columnName;
    public static final String BR_SOURCE_TYPE = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.SourceType.columnName;
    public static final String BR_SOURCE_ID = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.SourceId.columnName;
    public static final String BR_PAY_WAY = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.PayWay.columnName;
    public static final String BR_REMARK = com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao.Properties.Remark.columnName;

    public static final String R_ID = com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao.Properties.Id.columnName;
    public static final String R_ENTERPRISE_ID = com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao.Properties.EnterpriseId.columnName;
    public static final String R_CYCLE_MONTH = com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao.Properties.CycleMonth.columnName;
    public static final String R_DEL_STATUS = com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao.Properties.DelStatus.columnName;
    public static final String R_IS_INIT = com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao.Properties.IsInitRecord.columnName;
    public static final String R_HOUSEHOLD_ID = com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao.Properties.HouseholdId.columnName;
    public static final String R_COMMIT_TIME = com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao.Properties.CommitTime.columnName;
    public static final String R_SYNC_STATUS = com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao.Properties.SyncStatus.columnName;
    public static final String R_METER_VALUE = com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao.Properties.MeterValue.columnName;

    public static final String C_ID = com.cyrevik.tapwater.manager.db.EnterpriseCycleBillDao.Properties.EnterpriseCycleBillId.columnName;
    public static final String C_ENTERPRISE_ID = com.cyrevik.tapwater.manager.db.EnterpriseCycleBillDao.Properties.EnterpriseId.columnName;
    public static final String C_CYCLE_DATE = com.cyrevik.tapwater.manager.db.EnterpriseCycleBillDao.Properties.CycleDate.columnName;
    public static final String C_CYCLE_DISPLAY_NAME = com.cyrevik.tapwater.manager.db.EnterpriseCycleBillDao.Properties.CycleDisplayName.columnName;
    public static final String C_DEL_STATUS = com.cyrevik.tapwater.manager.db.EnterpriseCycleBillDao.Properties.DelStatus.columnName;

    public static final String ADDITIONAL_FEE_BILL_ID = com.cyrevik.tapwater.manager.db.HouseholdAdditionalFeeDao.Properties.HouseholdCycleBillId.columnName;
    public static final String ADDITIONAL_FEE_NAME = com.cyrevik.tapwater.manager.db.HouseholdAdditionalFeeDao.Properties.FeeName.columnName;
    public static final String ADDITIONAL_FEE_COST = com.cyrevik.tapwater.manager.db.HouseholdAdditionalFeeDao.Properties.Cost.columnName;

    public static final String HB_ID = com.cyrevik.tapwater.manager.db.HouseholdHistoryBillDao.Properties.BillHistoryId.columnName;
    public static final String HB_ENTERPRISE_ID = com.cyrevik.tapwater.manager.db.HouseholdHistoryBillDao.Properties.EnterpriseId.columnName;
    public static final String HB_HOUSEHOLD_ID = com.cyrevik.tapwater.manager.db.HouseholdHistoryBillDao.Properties.HouseholdId.columnName;
    public static final String HB_BILL_COST = com.cyrevik.tapwater.manager.db.HouseholdHistoryBillDao.Properties.BillCost.columnName;
    public static final String HB_PAY_BILL_COST = com.cyrevik.tapwater.manager.db.HouseholdHistoryBillDao.Properties.PayBillCost.columnName;
    public static final String HB_STATUS = com.cyrevik.tapwater.manager.db.HouseholdHistoryBillDao.Properties.Status.columnName;

    // ===== SQL 公共片段 =====

    /** REAL 金额规整为分（四舍五入，避免浮点误差）。 */
    public static String cents(String expr) {
        // NULLIF turns an empty string into NULL, and COALESCE then turns NULL into '0', so both
        // NULL and '' become 0 cents. Rounding after the multiply matters because 0.29*100 is
        // 28.999999999999996 as a REAL: a plain integer cast would give 28, while ROUND gives 29.
        return "CAST(ROUND(CAST(COALESCE(NULLIF(" + expr + ",''),'0') AS REAL)*100) AS INTEGER)";
    }

    /**
     * 每个账单"最新有效已付订单"聚合为一行（分）。
     * entOnly=true 时额外限定为指定企业、指定账期的账单（多绑定两个参数）。
     */
    public static String latestPayCte(boolean entOnly) {
        // One row per bill id, taken from the order with the greatest PAY_TIME (NULL counts as 0).
        // Ties go to the larger order id, and this is enforced by the NOT EXISTS test. COVERED =
        // balance used + paid − refund (only when settlement type is 1) − transfer (only when
        // settlement type is 2). For example, 5.00 used + 20.00 paid with type 1 and 3.00 back
        // gives 2200. LEAVE_CENTS stays NULL when the column is NULL. The CTE needs one argument,
        // the enterprise id. With entOnly it needs three: enterprise, enterprise, cycle date.
        return "latest_pay AS ("
                + " SELECT p." + P_BILL_ID + " AS BILL_ID,"
                + " (" + cents("p." + P_USE_BALANCE) + " + " + cents("p." + P_PAY_AMOUNT)
                + " - CASE WHEN COALESCE(p." + P_SETTLEMENT_TYPE + ",-1)=1 THEN " + cents("p." + P_BACK_AMOUNT) + " ELSE 0 END"
                + " - CASE WHEN COALESCE(p." + P_SETTLEMENT_TYPE + ",-1)=2 THEN " + cents("p." + P_BALANCE_AMOUNT) + " ELSE 0 END) AS COVERED,"
                + " (" + cents("p." + P_PAY_AMOUNT) + " - CASE WHEN COALESCE(p." + P_SETTLEMENT_TYPE + ",-1)=1 THEN " + cents("p." + P_BACK_AMOUNT) + " ELSE 0 END) AS CASH_CENTS,"
                + " " + cents("p." + P_USE_BALANCE) + " AS USE_CENTS,"
                + " CASE WHEN COALESCE(p." + P_SETTLEMENT_TYPE + ",-1)=2 THEN " + cents("p." + P_BALANCE_AMOUNT) + " ELSE 0 END AS TRANSFER_CENTS,"
                + " COALESCE(p." + P_PAY_WAY + ",-1) AS PAY_WAY,"
                + " CASE WHEN p." + P_LEAVE_AMOUNT + " IS NULL THEN NULL ELSE " + cents("p." + P_LEAVE_AMOUNT) + " END AS LEAVE_CENTS"
                + " FROM PAY_ORDER p"
                + " WHERE p." + P_ENTERPRISE_ID + "=? AND p." + P_STATUS + "=9"
                + " AND p." + P_BILL_ID + " IS NOT NULL"
                + (entOnly ? " AND p." + P_BILL_ID
                + " IN (SELECT b." + B_ID + " FROM HOUSEHOLD_CYCLE_BILL b WHERE b." + B_ENTERPRISE_ID + "=? AND b." + B_CYCLE_DATE + "=?)" : "")
                + " AND NOT EXISTS ("
                + "SELECT 1 FROM PAY_ORDER q"
                + " WHERE q." + P_ENTERPRISE_ID + "=p." + P_ENTERPRISE_ID
                + " AND q." + P_STATUS + "=9"
                + " AND q." + P_BILL_ID + "=p." + P_BILL_ID
                + " AND (COALESCE(q." + P_PAY_TIME + ",0)>COALESCE(p." + P_PAY_TIME + ",0)"
                + " OR (COALESCE(q." + P_PAY_TIME + ",0)=COALESCE(p." + P_PAY_TIME + ",0) AND q." + P_ID + ">p." + P_ID + ")))"
                + ")";
    }

    /** date(x/1000,'unixepoch','localtime') 毫秒时间戳转本地日期。 */
    public static String dayOf(String tsExpr) {
        // Integer division by 1000 converts milliseconds to seconds. The date string is YYYY-MM-DD
        // in the device's local timezone, so the same timestamp can fall on different days under
        // different zones.
        return "date(" + tsExpr + "/1000,'unixepoch','localtime')";
    }

    /**
     * Pairs finished SQL with its positional arguments, so the two can be checked together by
     * requireBound.
     */
    public static final class Query {
        public final String sql;
        public final String[] args;

        /**
         * Copies the list into an array. Later changes to the caller's list do not reach args.
         */
        public Query(String sql, List<String> args) {
            this.sql = sql;
            this.args = args.toArray(new String[0]);
        }

        /**
         * The count is recomputed from the text on each call.
         */
        public int placeholderCount() {
            return countPlaceholders(sql);
        }
    }

    /** 统计 SQL 中的 ? 占位符个数（忽略单引号字符串内的 ?）。 */
    public static int countPlaceholders(String sql) {
        // Scans once. A quote flips the in-string state, so a ? between quotes is skipped. For
        // "a='?' AND b=?" the result is 1. A doubled '' flips the state twice and leaves it as it
        // was.
        int n = 0;
        boolean inString = false;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') {
                inString = !inString;
            } else if (c == '?' && !inString) {
                n++;
            }
        }
        return n;
    }

    /** 账单明细分页查询（可按类别过滤，按 BILL_ID 游标倒序翻页）。 */
    private static String billItemsSql(boolean categoryFilter, boolean cursor) {
        // The cents expression for the bill total is built once and spliced into the COST, COVERED
        // and CATEGORY expressions.
        String costC = cents("b." + B_COST_TOTAL);
        // Categories are tested in this order. unbilled if BILL_STATUS≠1. zero if the cost is 0.
        // If PAY_STATUS=1, then paid when coverage ≥ cost, otherwise part. unpaid if STATUS=1.
        // confirm otherwise. So an unbilled zero-cost bill is reported as unbilled. When no paid
        // order exists but PAY_STATUS is 1, coverage is taken to be the full cost. For example,
        // cost 5000 with PAY_STATUS 1 and COVERED 3000 gives part. Households whose type is not
        // '1' are left out. The ? marks come in this order: latest_pay's three, then enterprise,
        // cycle date, enterprise.
        StringBuilder s = new StringBuilder("WITH ")
                .append(latestPayCte(true))
                .append(", bill_base AS ("
                        + " SELECT b.").append(B_ID).append(" AS BILL_ID, b.").append(B_HOUSEHOLD_ID).append(" AS HOUSEHOLD_ID,"
                        + " ").append(dayOf("b." + B_CYCLE_DATE)).append(" AS CYCLE_KEY,"
                        + " ").append(costC).append(" AS COST,"
                        + " COALESCE(b.").append(B_PAY_WAY).append(",-1) AS PAY_WAY,"
                        + " CASE WHEN lp.BILL_ID IS NULL AND COALESCE(b.").append(B_PAY_STATUS).append(",0)=1 THEN ").append(costC)
                .append(" ELSE COALESCE(lp.COVERED,0) END AS COVERED,"
                        + " CASE WHEN COALESCE(b.").append(B_BILL_STATUS).append(",0)<>1 THEN 'unbilled'"
                        + " WHEN ").append(costC).append("=0 THEN 'zero'"
                        + " WHEN COALESCE(b.").append(B_PAY_STATUS).append(",0)=1 THEN"
                        + " CASE WHEN (CASE WHEN lp.BILL_ID IS NULL THEN ").append(costC).append(" ELSE COALESCE(lp.COVERED,0) END)>=").append(costC).append(" THEN 'paid' ELSE 'part' END"
                        + " WHEN COALESCE(b.").append(B_STATUS).append(",0)=1 THEN 'unpaid' ELSE 'confirm' END AS CATEGORY"
                        + " FROM HOUSEHOLD_CYCLE_BILL b"
                        + " LEFT JOIN latest_pay lp ON lp.BILL_ID=b.").append(B_ID)
                .append(" WHERE b.").append(B_ENTERPRISE_ID).append("=? AND b.").append(B_CYCLE_DATE).append("=?"
                        + " AND COALESCE(b.").append(B_DEL_STATUS).append(",0)=0 AND COALESCE(b.").append(B_STATUS).append(",0)<>-1"
                        + " AND b.").append(B_HOUSEHOLD_ID).append(" NOT IN (SELECT h.").append(H_ID).append(" FROM HOUSEHOLD h WHERE h.").append(H_ENTERPRISE_ID).append("=? AND COALESCE(h.").append(H_TYPE).append(",'1')<>'1')"
                        + ")"
                        + " SELECT BILL_ID," + "HOUSEHOLD_ID,CYCLE_KEY,COST,"
                        + " CASE WHEN CATEGORY='zero' THEN 0 ELSE COVERED END COVERED, CATEGORY,PAY_WAY FROM bill_base WHERE 1=1");
        // The category filter applies to the computed CATEGORY, so it can match only the values
        // produced above.
        if (categoryFilter) s.append(" AND CATEGORY=?");
        // Keyset paging. Rows come in descending BILL_ID order, so passing the last BILL_ID of the
        // previous page continues from there without any offset.
        if (cursor) s.append(" AND BILL_ID<?");
        // LIMIT is always the last ? mark, whichever optional filters were added.
        s.append(" ORDER BY BILL_ID DESC LIMIT ?");
        return s.toString();
    }

    /**
     * cycleKey is compared with the raw cycle date column, not with the local-day CYCLE_KEY string
     * returned in each row.
     */
    public static Query billItemsQuery(long entId, long cycleKey, String category, Long cursorBillId, int limit) {
        // Both null and "all" mean no category filter, and then no category argument is bound.
        boolean catFilter = category != null && !"all".equals(category);
        // Holds between 7 and 9 arguments: 6 fixed, up to 2 optional, and the limit.
        List<String> args = new ArrayList<>(9);
        args.add(String.valueOf(entId)); // latest_pay p.enterprise
        args.add(String.valueOf(entId)); // latest_pay 账单子查询 b.enterprise
        args.add(String.valueOf(cycleKey));     // latest_pay 账单子查询 b.cycle_date
        args.add(String.valueOf(entId)); // bill_base WHERE b.enterprise
        args.add(String.valueOf(cycleKey));     // b.cycle_date
        args.add(String.valueOf(entId)); // NOT IN HOUSEHOLD
        // Optional arguments are appended in the same order billItemsSql appends their clauses:
        // category, then cursor, then limit. Reordering either side misaligns the bindings.
        if (catFilter) args.add(category);
        if (cursorBillId != null) args.add(String.valueOf(cursorBillId));
        // With category "paid" and a cursor, the query has 9 placeholders and 9 arguments, which
        // satisfies requireBound.
        args.add(String.valueOf(limit));
        return new Query(billItemsSql(catFilter, cursorBillId != null), args);
    }

    /** 账单按账期分类统计 */
    public static String billStatsSql(boolean unbilledFilter, boolean cycleFilter) {
        // Classifies bills exactly as billItemsSql does, but without a household or page filter,
        // and carries LEAVE_CENTS for the part-paid outstanding sum.
        String costC = cents("b." + B_COST_TOTAL);
        // The ? marks appear in this order: latest_pay's (1 without a cycle filter, 3 with one),
        // then the bill's enterprise and the household's enterprise, then the optional cycle date.
        // That gives 3 arguments in total, or 6 with the cycle filter.
        StringBuilder s = new StringBuilder("WITH ").append(latestPayCte(cycleFilter)).append(", bill_base AS ("
                + " SELECT b.").append(B_ID).append(" AS BILL_ID, ").append(dayOf("b." + B_CYCLE_DATE)).append(" AS CYCLE_KEY,"
                + " ").append(costC).append(" AS COST,"
                + " COALESCE(b.").append(B_PAY_STATUS).append(",0) AS PAY_STATUS,"
                + " COALESCE(b.").append(B_STATUS).append(",0) AS CONFIRM_STATUS,"
                + " COALESCE(b.").append(B_BILL_STATUS).append(",0) AS BILL_STATUS,"
                + " CASE WHEN lp.BILL_ID IS NULL AND COALESCE(b.").append(B_PAY_STATUS).append(",0)=1 THEN ").append(costC)
                .append(" ELSE COALESCE(lp.COVERED,0) END AS COVERED,"
                        + " lp.LEAVE_CENTS AS LEAVE_CENTS,"
                + " CASE WHEN COALESCE(b.").append(B_BILL_STATUS).append(",0)<>1 THEN 'unbilled'"
                + " WHEN ").append(costC).append("=0 THEN 'zero'"
                + " WHEN COALESCE(b.").append(B_PAY_STATUS).append(",0)=1 THEN"
                + " CASE WHEN (CASE WHEN lp.BILL_ID IS NULL THEN ").append(costC).append(" ELSE COALESCE(lp.COVERED,0) END)>=").append(costC).append(" THEN 'paid' ELSE 'part' END"
                + " WHEN COALESCE(b.").append(B_STATUS).append(",0)=1 THEN 'unpaid' ELSE 'confirm' END AS CATEGORY"
                + " FROM HOUSEHOLD_CYCLE_BILL b"
                + " LEFT JOIN latest_pay lp ON lp.BILL_ID=b.").append(B_ID)
                .append(" WHERE b.").append(B_ENTERPRISE_ID).append("=? AND COALESCE(b.").append(B_DEL_STATUS).append(",0)=0 AND COALESCE(b.").append(B_STATUS).append(",0)<>-1"
                + " AND b.").append(B_HOUSEHOLD_ID).append(" NOT IN (SELECT h.").append(H_ID).append(" FROM HOUSEHOLD h WHERE h.").append(H_ENTERPRISE_ID).append("=? AND COALESCE(h.").append(H_TYPE).append(",'1')<>'1')");
        // When unbilled bills are not wanted they are removed in the WHERE clause, so N8 and
        // UNBILLED come out 0.
        if (!unbilledFilter) s.append(" AND COALESCE(b.").append(B_BILL_STATUS).append(",0)=1");
        // Here cycleFilter also narrows latest_pay to the same cycle, so its extra two arguments
        // must lead the list.
        if (cycleFilter) s.append(" AND b.").append(B_CYCLE_DATE).append("=?");
        // 按账期分组汇总各类别的笔数与金额（分）。
        s.append(") SELECT CYCLE_KEY,"
                + " SUM(CASE WHEN CATEGORY<>'unbilled' THEN 1 ELSE 0 END) AS N1,"
                + " SUM(CASE WHEN CATEGORY='paid' THEN 1 ELSE 0 END) AS N2,"
                + " SUM(CASE WHEN CATEGORY='part' THEN 1 ELSE 0 END) AS N3,"
                + " SUM(CASE WHEN CATEGORY='unpaid' THEN 1 ELSE 0 END) AS N4,"
                + " SUM(CASE WHEN CATEGORY='confirm' THEN 1 ELSE 0 END) AS N5,"
                + " SUM(CASE WHEN CATEGORY='zero' THEN 1 ELSE 0 END) AS N6,"
                + " SUM(CASE WHEN CATEGORY='unbilled' THEN 1 ELSE 0 END) AS N8,"
                + " SUM(CASE WHEN CATEGORY<>'unbilled' THEN COST ELSE 0 END) AS B1,"
                + " SUM(CASE WHEN CATEGORY<>'unbilled' AND CATEGORY<>'zero' THEN COVERED ELSE 0 END) AS B2,"
                + " SUM(CASE WHEN CATEGORY='unpaid' THEN COST ELSE 0 END) AS B3,"
                + " SUM(CASE WHEN CATEGORY='part' THEN MAX(0, CASE WHEN LEAVE_CENTS IS NOT NULL THEN LEAVE_CENTS ELSE COST-COVERED END) ELSE 0 END) AS B4,"
                + " SUM(CASE WHEN CATEGORY='confirm' THEN COST ELSE 0 END) AS B6,"
                + " SUM(CASE WHEN CATEGORY='paid' THEN COST ELSE 0 END) AS PAID_DUE,"
                + " SUM(CASE WHEN CATEGORY='part' THEN COST ELSE 0 END) AS PART_DUE,"
                + " SUM(CASE WHEN CATEGORY='unbilled' THEN COST ELSE 0 END) AS UNBILLED,"
                + " SUM(CASE WHEN CATEGORY IN ('paid','part','unpaid','confirm') THEN 1 ELSE 0 END) AS COLLECTIBLE"
                + " FROM bill_base GROUP BY CYCLE_KEY ORDER BY CYCLE_KEY DESC");
        // Each row summarizes one local cycle day, newest first. B4 sums what is still owed on
        // part bills, using the order's leave amount when present and otherwise max(0, cost −
        // covered). For example, cost 5000 and covered 3000 give 2000, but LEAVE_CENTS 1800 gives
        // 1800. Zero-cost bills count in N1 and B1 but not in B2 or COLLECTIBLE.
        return s.toString();
    }

    // ===== 订单分页（下推时区窗口 + status=9 + bill 展示过滤） =====

    /** 缴费订单分页展示项目 SQL（下推时间窗口过滤）。 */
    public static String selectPayOrdersWithBill() {
        // Arguments are the enterprise id and a half-open millisecond range [start, end) on
        // PAY_TIME. The bill and household are LEFT joined, so orders with no bill, or with a
        // deleted bill, still appear, and BILL_DEL and the status columns let the caller decide
        // what to show.
        return payOrderColumns() + " LEFT JOIN HOUSEHOLD_CYCLE_BILL b ON b." + B_ID + " = p." + P_BILL_ID
                + " LEFT JOIN HOUSEHOLD h ON h." + H_ID + " = p." + P_HOUSEHOLD_ID
                + payOrderWhere() + payOrderOrderBy();
    }

    /** 缴费订单按账期范围查询（显式 join bill，排除已删除与作废账单）。 */
    public static String selectPayOrdersForBillCycles() {
        // The inner join drops orders with no matching bill. Arguments are the enterprise id and a
        // half-open range [from, to) on the raw bill cycle date.
        return payOrderColumns()
                + " JOIN HOUSEHOLD_CYCLE_BILL b ON b." + B_ID + " = p." + P_BILL_ID
                + " LEFT JOIN HOUSEHOLD h ON h." + H_ID + " = p." + P_HOUSEHOLD_ID
                + " WHERE p." + P_ENTERPRISE_ID + "=? AND p." + P_STATUS + "=9"
                + " AND b." + B_CYCLE_DATE + ">=? AND b." + B_CYCLE_DATE + "<?"
                + " AND COALESCE(b." + B_DEL_STATUS + ",0)=0 AND COALESCE(b." + B_STATUS + ",0)<>-1"
                + payOrderOrderBy();
    }

    /** 按账期范围分页读取订单（同上，不带排序）。 */
    public static String selectPayOrdersForBillCyclesPage() {
        // Same filter as selectPayOrdersForBillCycles but with no ORDER BY, so this text does not
        // fix the row order.
        return payOrderColumns()
                + " JOIN HOUSEHOLD_CYCLE_BILL b ON b." + B_ID + " = p." + P_BILL_ID
                + " LEFT JOIN HOUSEHOLD h ON h." + H_ID + " = p." + P_HOUSEHOLD_ID
                + " WHERE p." + P_ENTERPRISE_ID + "=? AND p." + P_STATUS + "=9"
                + " AND b." + B_CYCLE_DATE + ">=? AND b." + B_CYCLE_DATE + "<?"
                + " AND COALESCE(b." + B_DEL_STATUS + ",0)=0 AND COALESCE(b." + B_STATUS + ",0)<>-1";
    }

    /**
     * Same as selectPayOrdersWithBill without the ORDER BY, taking the same three arguments.
     */
    public static String selectPayOrdersPage() {
        return payOrderColumns() + " LEFT JOIN HOUSEHOLD_CYCLE_BILL b ON b." + B_ID + " = p." + P_BILL_ID
                + " LEFT JOIN HOUSEHOLD h ON h." + H_ID + " = p." + P_HOUSEHOLD_ID
                + payOrderWhere();
    }

    private static String payOrderOrderBy() {
        // Sorting by order id as well as pay time gives a fixed order among orders paid in the
        // same millisecond.
        return " ORDER BY p." + P_PAY_TIME + " DESC, p." + P_ID + " DESC";
    }

    private static String payOrderColumns() {
        // With no joined bill, the cycle expression is NULL, so BILL_CYCLE is NULL for orders
        // without a bill.
        String payTimeExpr = dayOf("p." + P_PAY_TIME);
        String cycleExpr = dayOf("b." + B_CYCLE_DATE);
        // Amounts are returned raw rather than combined by settlement type, leaving that to the
        // reader of the row. cents turns a NULL leave amount into 0, so LEAVE_NULL is what tells a
        // missing value from a real 0.
        return "SELECT p." + P_ID + " AS ORDER_ID, p." + P_BILL_ID + " AS BILL_ID,"
                + " p." + P_HOUSEHOLD_ID + " AS HOUSEHOLD_ID,"
                + " " + cents("p." + P_PAY_AMOUNT) + " AS PAY_CENTS,"
                + " " + cents("p." + P_BACK_AMOUNT) + " AS BACK_RAW_CENTS,"
                + " " + cents("p." + P_BALANCE_AMOUNT) + " AS TRANSFER_RAW_CENTS,"
                + " " + cents("p." + P_LEAVE_AMOUNT) + " AS LEAVE_CENTS,"
                + " CASE WHEN p." + P_LEAVE_AMOUNT + " IS NULL THEN 1 ELSE 0 END AS LEAVE_NULL,"
                + " " + cents("p." + P_USE_BALANCE) + " AS USE_CENTS,"
                + " COALESCE(p." + P_SETTLEMENT_TYPE + ",-1) AS SETTLE_TYPE,"
                + " COALESCE(p." + P_PAY_WAY + ",-1) AS PAY_WAY,"
                + " p." + P_PAY_TIME + " AS PAY_TIME,"
                + " " + payTimeExpr + " AS PAY_DAY,"
                + " " + cycleExpr + " AS BILL_CYCLE,"
                + " COALESCE(b." + B_DEL_STATUS + ",0) AS BILL_DEL,"
                + " COALESCE(b." + B_BILL_STATUS + ",0) AS BILL_STATUS,"
                + " COALESCE(b." + B_PAY_STATUS + ",0) AS BILL_PAY_STATUS,"
                + " h." + H_NUMBER + " AS HOUSEHOLD_NUMBER, h." + H_NAME + " AS HOUSEHOLD_NAME"
                + " FROM PAY_ORDER p";
    }

    private static String payOrderWhere() {
        // The range is half-open, so adjacent windows such as consecutive days never count an
        // order twice.
        return " WHERE p." + P_ENTERPRISE_ID + " = ?"
                + " AND p." + P_STATUS + " = 9"
                + " AND p." + P_PAY_TIME + " >= ? AND p." + P_PAY_TIME + " < ?";
    }

    // ===== 资金流水（cashflow） =====

    /** 资金流水缴费段 SQL（企业全部已付订单）。 */
    public static String selectCashflowPays() {
        // Returns all of the enterprise's paid orders, newest effective time first. The effective
        // time is PAY_TIME, or PAY_END_TIME when PAY_TIME is NULL.
        return cashflowPayColumns() + " LEFT JOIN HOUSEHOLD_CYCLE_BILL b ON b." + B_ID + " = p." + P_BILL_ID
                + " LEFT JOIN HOUSEHOLD h ON h." + H_ID + " = p." + P_HOUSEHOLD_ID
                + " WHERE p." + P_ENTERPRISE_ID + "=? AND p." + P_STATUS + "=9"
                + " ORDER BY COALESCE(p." + P_PAY_TIME + ",p." + P_END_TIME + ") DESC, p." + P_ID + " DESC";
    }

    public static String selectCashflowPaysByDay() {
        // Arguments are the enterprise id and a half-open millisecond range [start, end) on the
        // effective time.
        return cashflowPayColumns() + " LEFT JOIN HOUSEHOLD_CYCLE_BILL b ON b." + B_ID + " = p." + P_BILL_ID
                + " LEFT JOIN HOUSEHOLD h ON h." + H_ID + " = p." + P_HOUSEHOLD_ID
                + " WHERE p." + P_ENTERPRISE_ID + "=? AND p." + P_STATUS + "=9"
                + " AND COALESCE(p." + P_PAY_TIME + ",p." + P_END_TIME + ")>=?"
                + " AND COALESCE(p." + P_PAY_TIME + ",p." + P_END_TIME + ")<?"
                + " ORDER BY COALESCE(p." + P_PAY_TIME + ",p." + P_END_TIME + ") DESC, p." + P_ID + " DESC";
    }

    /** 缴费流水逐日读取：按 COALESCE(支付时间,结束时间) 的本地日期匹配。 */
    public static String selectCashflowPaysByDayKey() {
        // The second argument must be a local date string in the YYYY-MM-DD form that SQLite
        // date() returns, because it is compared as text with the converted effective time.
        return cashflowPayColumns() + " LEFT JOIN HOUSEHOLD_CYCLE_BILL b ON b." + B_ID + " = p." + P_BILL_ID
                + " LEFT JOIN HOUSEHOLD h ON h." + H_ID + " = p." + P_HOUSEHOLD_ID
                + " WHERE p." + P_ENTERPRISE_ID + "=? AND p." + P_STATUS + "=9"
                + " AND " + dayOf("COALESCE(p." + P_PAY_TIME + ",p." + P_END_TIME + ")") + "=?"
                + " ORDER BY COALESCE(p." + P_PAY_TIME + ",p." + P_END_TIME + ") DESC, p." + P_ID + " DESC";
    }

    private static String cashflowPayColumns() {
        // The same fallback expression feeds PAY_TIME, PAY_DAY and the filters of the callers, so
        // all three agree on which day an order belongs to.
        String payTimeExpr = "COALESCE(p." + P_PAY_TIME + ",p." + P_END_TIME + ")";
        return "SELECT p." + P_ID + " AS ORDER_ID, p." + P_BILL_ID + " AS BILL_ID,"
                + " p." + P_HOUSEHOLD_ID + " AS HOUSEHOLD_ID,"
                + " " + cents("p." + P_PAY_AMOUNT) + " AS PAY_CENTS,"
                + " " + cents("p." + P_BACK_AMOUNT) + " AS BACK_RAW_CENTS,"
                + " " + cents("p." + P_BALANCE_AMOUNT) + " AS TRANSFER_RAW_CENTS,"
                + " " + cents("p." + P_LEAVE_AMOUNT) + " AS LEAVE_CENTS,"
                + " CASE WHEN p." + P_LEAVE_AMOUNT + " IS NULL THEN 1 ELSE 0 END AS LEAVE_NULL,"
                + " " + cents("p." + P_USE_BALANCE) + " AS USE_CENTS,"
                + " COALESCE(p." + P_SETTLEMENT_TYPE + ",-1) AS SETTLE_TYPE,"
                + " COALESCE(p." + P_PAY_WAY + ",-1) AS PAY_WAY,"
                + " " + payTimeExpr + " AS PAY_TIME,"
                + " " + dayOf(payTimeExpr) + " AS PAY_DAY,"
                + " " + dayOf("b." + B_CYCLE_DATE) + " AS BILL_CYCLE,"
                + " COALESCE(b." + B_DEL_STATUS + ",0) AS BILL_DEL,"
                + " COALESCE(b." + B_BILL_STATUS + ",0) AS BILL_STATUS,"
                + " COALESCE(b." + B_PAY_STATUS + ",0) AS BILL_PAY_STATUS,"
                + " h." + H_NUMBER + " AS HOUSEHOLD_NUMBER, h." + H_NAME + " AS HOUSEHOLD_NAME"
                + " FROM PAY_ORDER p";
    }

    // ===== 欠费 / 部分缴费 =====

    /** 欠费相关账单基础 CTE（bill_raw + bill_base）。 */
    public static String arrearsBillBaseCte() {
        // The fragment references lp, so it must follow latestPayCte in the same WITH clause.
        String costC = cents("b." + B_COST_TOTAL);
        // Matches the coverage rule of billItemsSql: a bill marked paid with no paid order counts
        // as fully covered.
        String coveredExpr = "CASE WHEN lp.BILL_ID IS NULL AND COALESCE(b." + B_PAY_STATUS + ",0)=1 THEN " + costC + " ELSE COALESCE(lp.COVERED,0) END";
        // Takes two arguments, both the enterprise id. Only issued bills (BILL_STATUS 1) of
        // non-deleted, type-'1' households are kept, so there is no unbilled category. OUTSTANDING
        // = max(0, cost − covered). For example, cost 5000 and covered 6000 give 0 rather than
        // −1000, so overpayment never offsets another bill.
        return "bill_raw AS ("
                + " SELECT b." + B_ID + " AS BILL_ID, b." + B_HOUSEHOLD_ID + " AS HOUSEHOLD_ID, b." + B_CYCLE_DATE + " AS CYCLE_DATE,"
                + " b." + B_CYCLE_DISPLAY_NAME + " AS CYCLE_DISPLAY_NAME,"
                + " " + costC + " AS COST, " + coveredExpr + " AS COVERED,"
                + " COALESCE(b." + B_PAY_STATUS + ",0) AS PAY_STATUS, COALESCE(b." + B_STATUS + ",0) AS CONFIRM_STATUS"
                + " FROM HOUSEHOLD_CYCLE_BILL b LEFT JOIN latest_pay lp ON lp.BILL_ID=b." + B_ID
                + " WHERE b." + B_ENTERPRISE_ID + "=? AND b." + B_HOUSEHOLD_ID + " IN (SELECT h." + H_ID + " FROM HOUSEHOLD h WHERE h." + H_ENTERPRISE_ID + "=? AND COALESCE(h." + H_DEL_STATUS + ",0)=0 AND COALESCE(h." + H_TYPE + ",'1')='1')"
                + " AND COALESCE(b." + B_DEL_STATUS + ",0)=0 AND COALESCE(b." + B_STATUS + ",0)<>-1 AND COALESCE(b." + B_BILL_STATUS + ",0)=1"
                + "), bill_base AS ("
                + " SELECT BILL_ID,HOUSEHOLD_ID,CYCLE_DATE,CYCLE_DISPLAY_NAME,COST,COVERED,"
                + " CASE WHEN COST=0 THEN 'zero' WHEN PAY_STATUS=1 THEN CASE WHEN COVERED>=COST THEN 'paid' ELSE 'part' END WHEN CONFIRM_STATUS=1 THEN 'unpaid' ELSE 'confirm' END AS CATEGORY,"
                + " MAX(0,COST-COVERED) AS OUTSTANDING FROM bill_raw)";
    }

    public static String arrearsSummarySql() {
        // Takes four arguments, all the enterprise id: one for latest_pay, two for bill_raw, one
        // for the household count. The aggregate has no GROUP BY, so it always returns exactly one
        // row. The COALESCE calls turn the NULL sums of an enterprise without bills into 0.
        // TOTAL_HOUSEHOLDS also counts households that have no bills.
        return "WITH " + latestPayCte(false) + ", " + arrearsBillBaseCte()
                + " SELECT (SELECT COUNT(*) FROM HOUSEHOLD h WHERE h." + H_ENTERPRISE_ID + "=? AND COALESCE(h." + H_DEL_STATUS + ",0)=0 AND COALESCE(h." + H_TYPE + ",'1')='1') AS TOTAL_HOUSEHOLDS,"
                + " COUNT(DISTINCT b.HOUSEHOLD_ID) AS ISSUED_HOUSEHOLDS,"
                + " COUNT(DISTINCT CASE WHEN b.OUTSTANDING>0 THEN b.HOUSEHOLD_ID END) AS ARREARS_HOUSEHOLDS,"
                + " COUNT(*) AS ISSUED_BILLS,"
                + " COALESCE(SUM(CASE WHEN b.OUTSTANDING>0 THEN 1 ELSE 0 END),0) AS ARREARS_BILLS,"
                + " COALESCE(SUM(b.OUTSTANDING),0) AS ARREARS_CENTS,"
                + " COALESCE(SUM(CASE WHEN b.CATEGORY='confirm' AND b.OUTSTANDING>0 THEN 1 ELSE 0 END),0) AS CONFIRM_BILLS,"
                + " COALESCE(SUM(CASE WHEN b.CATEGORY='confirm' AND b.OUTSTANDING>0 THEN b.OUTSTANDING ELSE 0 END),0) AS CONFIRM_CENTS,"
                + " COALESCE(SUM(CASE WHEN b.CATEGORY='part' AND b.OUTSTANDING>0 THEN 1 ELSE 0 END),0) AS PART_BILLS,"
                + " COALESCE(SUM(CASE WHEN b.CATEGORY='part' AND b.OUTSTANDING>0 THEN b.OUTSTANDING ELSE 0 END),0) AS PART_CENTS,"
                + " COALESCE(SUM(CASE WHEN b.CATEGORY='unpaid' AND b.OUTSTANDING>0 THEN 1 ELSE 0 END),0) AS UNPAID_BILLS,"
                + " COALESCE(SUM(CASE WHEN b.CATEGORY='unpaid' AND b.OUTSTANDING>0 THEN b.OUTSTANDING ELSE 0 END),0) AS UNPAID_CENTS"
                + " FROM bill_base b";
    }

    public static String arrearsHouseholdPageSql() {
        // Takes five arguments: enterprise ×3, the last household id of the previous page, and the
        // limit. The first page needs a value below every household id. HAVING keeps only
        // households that still owe something. OLDEST_CYCLE is the smallest raw cycle date among
        // the bills that are owed.
        return "WITH " + latestPayCte(false) + ", " + arrearsBillBaseCte()
                + " SELECT b.HOUSEHOLD_ID, COUNT(*) AS ISSUED_BILLS, SUM(CASE WHEN b.OUTSTANDING>0 THEN 1 ELSE 0 END) AS ARREARS_BILLS,"
                + " SUM(b.OUTSTANDING) AS ARREARS_CENTS,"
                + " SUM(CASE WHEN b.CATEGORY='confirm' AND b.OUTSTANDING>0 THEN 1 ELSE 0 END) AS CONFIRM_BILLS,"
                + " SUM(CASE WHEN b.CATEGORY='confirm' AND b.OUTSTANDING>0 THEN b.OUTSTANDING ELSE 0 END) AS CONFIRM_CENTS,"
                + " SUM(CASE WHEN b.CATEGORY='part' AND b.OUTSTANDING>0 THEN 1 ELSE 0 END) AS PART_BILLS,"
                + " SUM(CASE WHEN b.CATEGORY='part' AND b.OUTSTANDING>0 THEN b.OUTSTANDING ELSE 0 END) AS PART_CENTS,"
                + " SUM(CASE WHEN b.CATEGORY='unpaid' AND b.OUTSTANDING>0 THEN 1 ELSE 0 END) AS UNPAID_BILLS,"
                + " SUM(CASE WHEN b.CATEGORY='unpaid' AND b.OUTSTANDING>0 THEN b.OUTSTANDING ELSE 0 END) AS UNPAID_CENTS,"
                + " MIN(CASE WHEN b.OUTSTANDING>0 THEN b.CYCLE_DATE END) AS OLDEST_CYCLE"
                + " FROM bill_base b WHERE b.HOUSEHOLD_ID>? GROUP BY b.HOUSEHOLD_ID HAVING SUM(b.OUTSTANDING)>0"
                + " ORDER BY b.HOUSEHOLD_ID ASC LIMIT ?";
    }

    // 户列表分页 = HOUSEHOLD LEFT JOIN agg 聚合子查询；settledOnly=true 时只取无欠费账单的户。
    public static String householdPageSql(boolean settledOnly) {
        // Starts from HOUSEHOLD, so households without bills are listed with zero counts and
        // OLDEST_CYCLE 0. Takes six arguments: enterprise ×3 for the CTEs, then the household
        // enterprise, the last household id, and the limit.
        StringBuilder s = new StringBuilder("WITH ").append(latestPayCte(false)).append(", ").append(arrearsBillBaseCte())
                .append(", agg AS (SELECT HOUSEHOLD_ID, COUNT(*) AS ISSUED_BILLS, SUM(CASE WHEN OUTSTANDING>0 THEN 1 ELSE 0 END) AS ARREARS_BILLS,"
                        + " SUM(OUTSTANDING) AS ARREARS_CENTS,"
                        + " SUM(CASE WHEN CATEGORY='confirm' AND OUTSTANDING>0 THEN 1 ELSE 0 END) AS CONFIRM_BILLS,"
                        + " SUM(CASE WHEN CATEGORY='confirm' AND OUTSTANDING>0 THEN OUTSTANDING ELSE 0 END) AS CONFIRM_CENTS,"
                        + " SUM(CASE WHEN CATEGORY='part' AND OUTSTANDING>0 THEN 1 ELSE 0 END) AS PART_BILLS,"
                        + " SUM(CASE WHEN CATEGORY='part' AND OUTSTANDING>0 THEN OUTSTANDING ELSE 0 END) AS PART_CENTS,"
                        + " SUM(CASE WHEN CATEGORY='unpaid' AND OUTSTANDING>0 THEN 1 ELSE 0 END) AS UNPAID_BILLS,"
                        + " SUM(CASE WHEN CATEGORY='unpaid' AND OUTSTANDING>0 THEN OUTSTANDING ELSE 0 END) AS UNPAID_CENTS,"
                        + " MIN(CASE WHEN OUTSTANDING>0 THEN CYCLE_DATE END) AS OLDEST_CYCLE"
                        + " FROM bill_base GROUP BY HOUSEHOLD_ID)"
                        + " SELECT h." + H_ID + " AS HOUSEHOLD_ID, h." + H_NUMBER + " AS HOUSEHOLD_NUMBER, h." + H_NAME + " AS HOUSEHOLD_NAME,"
                        + " COALESCE(h." + H_STATUS + ",1) AS HOUSEHOLD_STATUS, COALESCE(a.ISSUED_BILLS,0) AS ISSUED_BILLS,"
                        + " COALESCE(a.ARREARS_BILLS,0) AS ARREARS_BILLS, COALESCE(a.ARREARS_CENTS,0) AS ARREARS_CENTS,"
                        + " COALESCE(a.CONFIRM_BILLS,0) AS CONFIRM_BILLS, COALESCE(a.CONFIRM_CENTS,0) AS CONFIRM_CENTS,"
                        + " COALESCE(a.PART_BILLS,0) AS PART_BILLS, COALESCE(a.PART_CENTS,0) AS PART_CENTS,"
                        + " COALESCE(a.UNPAID_BILLS,0) AS UNPAID_BILLS, COALESCE(a.UNPAID_CENTS,0) AS UNPAID_CENTS,"
                        + " COALESCE(a.OLDEST_CYCLE,0) AS OLDEST_CYCLE FROM HOUSEHOLD h LEFT JOIN agg a ON a.HOUSEHOLD_ID=h.").append(H_ID)
                .append(" WHERE h.").append(H_ENTERPRISE_ID).append("=? AND COALESCE(h.").append(H_DEL_STATUS).append(",0)=0 AND COALESCE(h.").append(H_TYPE).append(",'1')='1'")
                .append(" AND h.").append(H_ID).append(">?");
        // Also keeps households that have no bills at all, since their missing arrears count
        // becomes 0.
        if (settledOnly) s.append(" AND COALESCE(a.ARREARS_BILLS,0)=0");
        // Keyset paging: sorting by household id ascending works with the h.id > ? filter.
        s.append(" ORDER BY h.").append(H_ID).append(" ASC LIMIT ?");
        return s.toString();
    }

    public static String householdArrearsSql() {
        // Returns at most one row per matching household id, and none when the household is
        // deleted, has another type, or belongs to another enterprise. Takes six arguments in this
        // order: enterprise ×3, household id for the inner aggregate, enterprise, household id.
        // latest_pay still scans the whole enterprise.
        return "WITH " + latestPayCte(false) + ", " + arrearsBillBaseCte()
                + " SELECT h." + H_ID + " AS HOUSEHOLD_ID, h." + H_NUMBER + " AS HOUSEHOLD_NUMBER, h." + H_NAME + " AS HOUSEHOLD_NAME,"
                + " COALESCE(h." + H_STATUS + ",1) AS HOUSEHOLD_STATUS,"
                + " COALESCE(a.ISSUED_BILLS,0) AS ISSUED_BILLS, COALESCE(a.ARREARS_BILLS,0) AS ARREARS_BILLS,"
                + " COALESCE(a.ARREARS_CENTS,0) AS ARREARS_CENTS, COALESCE(a.CONFIRM_BILLS,0) AS CONFIRM_BILLS,"
                + " COALESCE(a.CONFIRM_CENTS,0) AS CONFIRM_CENTS, COALESCE(a.PART_BILLS,0) AS PART_BILLS,"
                + " COALESCE(a.PART_CENTS,0) AS PART_CENTS, COALESCE(a.UNPAID_BILLS,0) AS UNPAID_BILLS,"
                + " COALESCE(a.UNPAID_CENTS,0) AS UNPAID_CENTS, COALESCE(a.OLDEST_CYCLE,0) AS OLDEST_CYCLE"
                + " FROM HOUSEHOLD h LEFT JOIN (SELECT HOUSEHOLD_ID, COUNT(*) AS ISSUED_BILLS,"
                + " SUM(CASE WHEN OUTSTANDING>0 THEN 1 ELSE 0 END) AS ARREARS_BILLS, SUM(OUTSTANDING) AS ARREARS_CENTS,"
                + " SUM(CASE WHEN CATEGORY='confirm' AND OUTSTANDING>0 THEN 1 ELSE 0 END) AS CONFIRM_BILLS,"
                + " SUM(CASE WHEN CATEGORY='confirm' AND OUTSTANDING>0 THEN OUTSTANDING ELSE 0 END) AS CONFIRM_CENTS,"
                + " SUM(CASE WHEN CATEGORY='part' AND OUTSTANDING>0 THEN 1 ELSE 0 END) AS PART_BILLS,"
                + " SUM(CASE WHEN CATEGORY='part' AND OUTSTANDING>0 THEN OUTSTANDING ELSE 0 END) AS PART_CENTS,"
                + " SUM(CASE WHEN CATEGORY='unpaid' AND OUTSTANDING>0 THEN 1 ELSE 0 END) AS UNPAID_BILLS,"
                + " SUM(CASE WHEN CATEGORY='unpaid' AND OUTSTANDING>0 THEN OUTSTANDING ELSE 0 END) AS UNPAID_CENTS,"
                + " MIN(CASE WHEN OUTSTANDING>0 THEN CYCLE_DATE END) AS OLDEST_CYCLE"
                + " FROM bill_base WHERE HOUSEHOLD_ID=? GROUP BY HOUSEHOLD_ID) a ON a.HOUSEHOLD_ID=h." + H_ID
                + " WHERE h." + H_ENTERPRISE_ID + "=? AND h." + H_ID + "=? AND COALESCE(h." + H_DEL_STATUS + ",0)=0 AND COALESCE(h." + H_TYPE + ",'1')='1'";
    }

    public static String householdBillsSql(boolean outstandingOnly) {
        // Takes five arguments: enterprise ×3, household id, and the limit. Rows come newest cycle
        // first, with the bill id breaking ties.
        StringBuilder s = new StringBuilder("WITH ").append(latestPayCte(false)).append(", ").append(arrearsBillBaseCte())
                .append(" SELECT BILL_ID,HOUSEHOLD_ID,CYCLE_DATE,CYCLE_DISPLAY_NAME,COST,COVERED,OUTSTANDING,CATEGORY FROM bill_base WHERE HOUSEHOLD_ID=?");
        // Restricts the rows to bills with a positive OUTSTANDING, dropping paid and zero-cost
        // bills.
        if (outstandingOnly) s.append(" AND OUTSTANDING>0");
        // LIMIT is the last bound argument whether or not outstandingOnly is set.
        s.append(" ORDER BY CYCLE_DATE DESC, BILL_ID DESC LIMIT ?");
        return s.toString();
    }

    /** 查询+绑定一致性断言：对拼装完成的最终 Query 审计。 */
    public static void requireBound(Query query, String name) {
        // Counts ? marks outside single-quoted literals and compares that with the number of bound
        // arguments. name only labels the exception message.
        int placeholders = query.placeholderCount();
        // A mismatch throws before execution. An extra or missing argument would otherwise bind
        // values to the wrong positions.
        if (placeholders != query.args.length) {
            throw new FinanceDataException("SQL 占位符与参数不一致 [" + name + "] placeholders=" + placeholders + ", args=" + query.args.length);
        }
    }
}
