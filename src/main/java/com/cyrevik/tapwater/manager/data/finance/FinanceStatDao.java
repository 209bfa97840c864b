/*
 * Reads finance figures for one enterprise from the app's SQLite database with raw SQL and turns
 * the rows into domain objects for the finance screens. Covered areas include bill-cycle
 * statistics, the split of received money by payment channel, household balances, meter reads,
 * data-sync times, daily cash flow and household arrears. SQL text and column-name constants come
 * from FinanceSql, and each method binds its arguments positionally, so their order must match the
 * placeholders in that SQL. Failures are logged and rethrown as FinanceDataException, except
 * countPayOrdersByStatus and the two name-fill helpers, which log and carry on.
 */
package com.cyrevik.tapwater.manager.data.finance;

import static com.cyrevik.tapwater.manager.data.finance.FinanceSql.*;

import android.database.Cursor;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsBill;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsHousehold;
import com.cyrevik.tapwater.manager.domain.finance.ArrearsSummary;
import com.cyrevik.tapwater.manager.domain.finance.BillSnapshot;
import com.cyrevik.tapwater.manager.domain.finance.DataFreshness;
import com.cyrevik.tapwater.manager.domain.finance.ReceivedComposition;
import com.cyrevik.tapwater.manager.domain.finance.model.BalanceRow;
import com.cyrevik.tapwater.manager.domain.finance.model.CashflowBalanceRow;
import com.cyrevik.tapwater.manager.domain.finance.model.CashflowBalanceStat;
import com.cyrevik.tapwater.manager.domain.finance.model.CashflowPayStat;
import com.cyrevik.tapwater.manager.domain.finance.model.CycleRawRow;
import com.cyrevik.tapwater.manager.domain.finance.model.PayRow;
import com.cyrevik.tapwater.manager.domain.finance.model.ReadRecordRow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

/**
 * Holds no state of its own: every query asks the application session for the database again, and
 * every cursor is opened and closed within one method call.
 */
public class FinanceStatDao {

    /**
     * Bound as the row limit for loadHouseholdBills, which takes no limit from its caller.
     */
    private static final int PAGE_SIZE = 500;
    /**
     * Prefix for every log line written here, followed by the failing method's name.
     */
    private static final String TAG = "tw_FinanceStatDao";

    /**
     * Looked up on each call rather than cached, so a query always uses whatever database the
     * session holds at that moment.
     */
    private Database db() {
        return MyApplication.mSession.getDatabase();
    }

    /**
     * Counts PAY_ORDER rows in status 9 whose pay time is NULL. COUNT(*) always yields one row, so
     * the 0 fallback is only a guard.
     */
    public int countNullPayTime(long enterpriseId) {
        Cursor c = null;
        try {
            c = db().rawQuery(
                "SELECT COUNT(*) FROM PAY_ORDER WHERE " + P_ENTERPRISE_ID + "=? AND "
                    + P_STATUS + "=9 AND " + P_PAY_TIME + " IS NULL",
                new String[]{String.valueOf(enterpriseId)});
            return c.moveToNext() ? c.getInt(0) : 0;
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " countNullPayTime failed, enterpriseId=" + enterpriseId, e);
            throw new FinanceDataException("财务统计取数失败", e);
        } finally {
            close(c);
        }
    }

    /**
     * Arguments are bound by position. The list holds the enterprise id, then the enterprise id
     * and cycle date only when a cycle is given, then the enterprise id twice, then the cycle date
     * again only when a cycle is given. With a cycle that is six values; without one it is three.
     * This must match the placeholders that billStatsSql emits for the same hasCycle flag.
     */
    public List<BillSnapshot.CycleStat> loadBillCycleStats(
            long enterpriseId, Long cycleDate, boolean includeOffline) {
        List<BillSnapshot.CycleStat> list = new ArrayList<>();
        boolean hasCycle = cycleDate != null;
        Cursor c = null;
        try {
            String sql = FinanceSql.billStatsSql(includeOffline, hasCycle);
            List<String> a = new ArrayList<>();
            a.add(String.valueOf(enterpriseId));
            // These two arguments are added only when billStatsSql is built with hasCycle true.
            if (cycleDate != null) { a.add(String.valueOf(enterpriseId)); a.add(String.valueOf(cycleDate)); }
            a.add(String.valueOf(enterpriseId));
            a.add(String.valueOf(enterpriseId));
            if (cycleDate != null) a.add(String.valueOf(cycleDate));
            c = db().rawQuery(sql, a.toArray(new String[a.size()]));
            while (c.moveToNext()) {
                // Column 0 fills both of the first two constructor arguments.
                BillSnapshot.CycleStat cs = new BillSnapshot.CycleStat(
                    c.getString(0), c.getString(0), false);
                cs.n1 = c.getLong(1); cs.n2 = c.getLong(2);
                cs.n3 = c.getLong(3); cs.n4 = c.getLong(4);
                cs.n5 = c.getLong(5); cs.n6 = c.getLong(6);
                cs.n8 = c.getLong(7);
                cs.b1 = c.getLong(8); cs.b2 = c.getLong(9);
                cs.b3 = c.getLong(10); cs.b4 = c.getLong(11);
                cs.b6 = c.getLong(12); cs.paidDueCents = c.getLong(13);
                cs.partDueCents = c.getLong(14); cs.unbilledCents = c.getLong(15);
                // settled is not read from the cursor; it repeats the value of column 2.
                cs.settled = cs.n2;
                // Column 16 is the last column read, so the SQL must return at least 17 columns in
                // this order.
                cs.collectible = c.getLong(16);
                list.add(cs);
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadBillCycleStats failed", e);
            throw new FinanceDataException("财务统计取数失败", e);
        } finally {
            close(c);
        }
        return list;
    }

    /**
     * Builds the page query with FinanceSql.billItemsQuery and runs it through exec, so the
     * bound-argument check runs before anything touches the database. Household number and name
     * start as empty strings and are filled in afterwards by one extra lookup.
     */
    public List<BillSnapshot.BillItem> loadBillItemsPage(
            long enterpriseId, long cycleDate, String filter, Long afterBillId, int limit) {
        List<BillSnapshot.BillItem> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = exec(FinanceSql.billItemsQuery(enterpriseId, cycleDate, filter, afterBillId, limit),
                "loadBillItemsPage filter=" + filter + ", afterBillId=" + afterBillId);
            while (c.moveToNext()) {
                list.add(new BillSnapshot.BillItem(c.getLong(0), c.getLong(1), "", "",
                    c.getString(2), c.getLong(3), c.getLong(4), c.getString(5),
                    c.getInt(6)));
            }
            // Runs inside the try block, but the helper catches its own errors. A failed name
            // lookup therefore leaves the empty strings in place and does not fail the page.
            fillHouseholdNamesForItems(list);
        } catch (FinanceDataException fde) {
            MyLogger.getInstance().e(TAG + " loadBillItemsPage guard failed, enterpriseId="
                + enterpriseId + ", cycleDate=" + cycleDate + ", filter=" + filter
                + ", afterBillId=" + afterBillId, fde);
            throw fde;
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadBillItemsPage failed, enterpriseId="
                + enterpriseId + ", cycleDate=" + cycleDate + ", filter=" + filter
                + ", afterBillId=" + afterBillId, e);
            throw new FinanceDataException("财务统计取数失败", e);
        } finally {
            close(c);
        }
        return list;
    }

    /**
     * requireBound runs first; if it throws, no query is issued. Callers catch its
     * FinanceDataException separately.
     */
    private Cursor exec(FinanceSql.Query q, String source) {
        FinanceSql.requireBound(q, source);
        return db().rawQuery(q.sql, q.args);
    }

    /**
     * Each billed cycle bill is joined to its latest_pay row. When a pay row exists, the bill's
     * amounts are split by channel. When a bill is marked paid (pay status 1) but has no pay row,
     * its whole cost is counted as unsplit. Only bills that are not deleted, whose status is not
     * -1, whose bill status is 1, and whose household type is '1' or NULL are counted.
     */
    public ReceivedComposition loadReceivedComposition(long enterpriseId, long cycleDate) {
        ReceivedComposition rc = new ReceivedComposition();
        Cursor c = null;
        try {
            // SQL fragment that turns the bill's cost total into cents; it is reused for every
            // unsplit and expected amount.
            String cents = cents("b." + B_COST_TOTAL);
            // The CTE text comes before the main query, so its placeholders take the first three
            // values of the argument array. The last three values (enterprise, cycle date,
            // enterprise) feed the main query's bill and household filters.
            String payLatest = latestPayCte(true);
            c = db().rawQuery("WITH " + payLatest
                + " SELECT "
                + "SUM(CASE WHEN lp.BILL_ID IS NOT NULL AND lp.PAY_WAY=5 THEN lp.CASH_CENTS ELSE 0 END) INIT_CENTS, "
                + "SUM(CASE WHEN lp.BILL_ID IS NOT NULL AND COALESCE(lp.PAY_WAY,-1)=1 THEN lp.CASH_CENTS ELSE 0 END) CASH_CENTS, "
                + "SUM(CASE WHEN lp.BILL_ID IS NOT NULL AND COALESCE(lp.PAY_WAY,-1)=2 THEN lp.CASH_CENTS ELSE 0 END) WECHAT_CENTS, "
                + "SUM(CASE WHEN lp.BILL_ID IS NOT NULL AND COALESCE(lp.PAY_WAY,-1)=4 THEN lp.CASH_CENTS ELSE 0 END) WXQR_CENTS, "
                + "SUM(CASE WHEN lp.BILL_ID IS NOT NULL AND COALESCE(lp.PAY_WAY,-1)=6 THEN lp.CASH_CENTS ELSE 0 END) SQB_CENTS, "
                + "SUM(CASE WHEN lp.BILL_ID IS NOT NULL AND COALESCE(lp.PAY_WAY,-1) NOT IN (1,2,4,5,6) THEN lp.CASH_CENTS ELSE 0 END) OTHER_CENTS, "
                + "SUM(CASE WHEN lp.BILL_ID IS NOT NULL THEN lp.USE_CENTS ELSE 0 END) BALANCE_CENTS, "
                + "SUM(CASE WHEN lp.BILL_ID IS NOT NULL THEN lp.TRANSFER_CENTS ELSE 0 END) TRANSFER_CENTS, "
                + "SUM(CASE WHEN lp.BILL_ID IS NOT NULL THEN lp.COVERED"
                + " WHEN COALESCE(b." + B_PAY_STATUS + ",0)=1 THEN " + cents + " ELSE 0 END) EXPECTED_B2, "
                + "SUM(CASE WHEN lp.BILL_ID IS NULL AND COALESCE(b." + B_PAY_STATUS + ",0)=1"
                +   " AND COALESCE(b." + B_PAY_WAY + ",-1)=5 THEN " + cents + " ELSE 0 END) INIT_UNSPLIT, "
                + "SUM(CASE WHEN lp.BILL_ID IS NULL AND COALESCE(b." + B_PAY_STATUS + ",0)=1"
                +   " AND COALESCE(b." + B_PAY_WAY + ",-1)<>5 THEN " + cents + " ELSE 0 END) UNSPLIT, "
                + "SUM(CASE WHEN lp.BILL_ID IS NULL AND COALESCE(b." + B_PAY_STATUS + ",0)=1"
                +   " AND COALESCE(b." + B_PAY_WAY + ",-1)<>5 THEN 1 ELSE 0 END) UNSPLIT_COUNT"
                + " FROM HOUSEHOLD_CYCLE_BILL b LEFT JOIN latest_pay lp ON lp.BILL_ID=b." + B_ID
                + " WHERE b." + B_ENTERPRISE_ID + "=? AND b." + B_CYCLE_DATE + "=?"
                + " AND COALESCE(b." + B_DEL_STATUS + ",0)=0"
                + " AND COALESCE(b." + B_STATUS + ",0)<>-1"
                + " AND COALESCE(b." + B_BILL_STATUS + ",0)=1"
                + " AND b." + B_HOUSEHOLD_ID + " NOT IN (SELECT h." + H_ID + " FROM HOUSEHOLD h WHERE h."
                + H_ENTERPRISE_ID + "=? AND COALESCE(h." + H_TYPE + ",'1')<>'1')",
                new String[]{String.valueOf(enterpriseId), String.valueOf(enterpriseId),
                    String.valueOf(cycleDate), String.valueOf(enterpriseId),
                    String.valueOf(cycleDate), String.valueOf(enterpriseId)});
            // An aggregate with no GROUP BY returns exactly one row even when no bills match, so
            // this branch runs in either case.
            if (c.moveToFirst()) {
                rc.initCents = c.getLong(0);
                rc.cashCents = c.getLong(1);
                rc.wechatCents = c.getLong(2);
                rc.wxqrCents = c.getLong(3);
                rc.sqbCents = c.getLong(4);
                rc.otherCents = c.getLong(5);
                rc.balanceCents = c.getLong(6);
                rc.transferCents = c.getLong(7);
                rc.expectedB2Cents = c.getLong(8);
                // Columns 9 and 10 are merged here, so bills with pay way 5 and other bills that
                // lack a pay split all count as unsplit. unsplitCount, however, counts only the
                // bills whose pay way is not 5.
                rc.unsplitCents = c.getLong(9) + c.getLong(10);
                rc.unsplitCount = c.getInt(11);
                // Adds every channel, the initial amount, balance use and unsplit amounts, then
                // subtracts transfers. For example, cash 1000 + balance 200 − transfer 50 +
                // unsplit 300 = 1450.
                rc.totalCents = rc.cashCents + rc.wechatCents + rc.wxqrCents + rc.sqbCents
                    + rc.otherCents + rc.initCents + rc.balanceCents - rc.transferCents
                    + rc.unsplitCents;
                // Compares received money with the expected covered total. With the 1450 above and
                // an expected amount of 1450 the difference is 0; a positive value means more was
                // received than bills expect.
                rc.diffCents = rc.totalCents - rc.expectedB2Cents;
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadReceivedComposition failed", e);
            throw new FinanceDataException("财务统计取数失败", e);
        } finally {
            close(c);
        }
        return rc;
    }

    /**
     * Paged by household id: rows come back with id greater than afterHouseholdId, in ascending id
     * order, up to limit rows. Passing the last id of one page fetches the next page. The id is
     * selected twice to fill the first two BalanceRow arguments.
     */
    public List<BalanceRow> loadBalancesPage(
            long enterpriseId, boolean excludeTransfer, long afterHouseholdId, int limit) {
        List<BalanceRow> list = new ArrayList<>();
        Cursor c = null;
        try {
            StringBuilder sb = new StringBuilder(
                "SELECT " + H_ID + "," + H_ID + "," + cents(H_BALANCES) +
                    ",COALESCE(" + H_DEL_STATUS + ",0) FROM HOUSEHOLD WHERE " + H_ENTERPRISE_ID + "=?");
            // A household with a NULL type is treated as type '1', so it stays in the list even
            // when type '2' households are excluded.
            if (excludeTransfer) sb.append(" AND COALESCE(").append(H_TYPE).append(",'1') <> '2'");
            // The limit is bound as a string parameter like the other values, not pasted into the
            // SQL text.
            sb.append(" AND ").append(H_ID).append(">? ORDER BY ").append(H_ID).append(" LIMIT ?");
            c = db().rawQuery(sb.toString(), new String[]{
                String.valueOf(enterpriseId), String.valueOf(afterHouseholdId), String.valueOf(limit)});
            while (c.moveToNext()) {
                list.add(new BalanceRow(c.getLong(0), c.getLong(1), c.getLong(2), c.getInt(3)));
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadBalancesPage failed", e);
            throw new FinanceDataException("财务统计取数失败", e);
        } finally {
            close(c);
        }
        return list;
    }

    /**
     * Returns meter reads in pages ordered by record id, continuing after afterRecordId. Deleted
     * and initial records are skipped, as is the household that getHouseholdIdOrSentinel returns.
     * Only households of type '1' are kept. Because the join is a LEFT JOIN, a read with no
     * matching household row has a NULL type, which COALESCE turns into '1', so that read is kept.
     */
    public List<ReadRecordRow> loadReadRecordsPage(
            long enterpriseId, String cycleFrom, String cycleTo, long afterRecordId, int limit) {
        List<ReadRecordRow> list = new ArrayList<>();
        Cursor c = null;
        try {
            String sql = "SELECT r." + R_ID + ",r." + R_CYCLE_MONTH + ",r." + R_METER_VALUE
                + ",r." + R_COMMIT_TIME + ",COALESCE(r." + R_SYNC_STATUS + ",0) FROM METER_CYCLE_READ_RECORD r"
                + " LEFT JOIN HOUSEHOLD h ON h." + H_ID + " = r." + R_HOUSEHOLD_ID
                + " WHERE r." + R_ENTERPRISE_ID + "=? AND COALESCE(r." + R_DEL_STATUS + ",0)=0"
                + " AND COALESCE(r." + R_IS_INIT + ",0)=0"
                + " AND COALESCE(h." + H_TYPE + ",'1')='1'"
                + " AND r." + R_HOUSEHOLD_ID + "<>?"
                + " AND r." + R_CYCLE_MONTH + ">=? AND r." + R_CYCLE_MONTH + "<=?"
                + " AND r." + R_ID + ">? ORDER BY r." + R_ID + " LIMIT ?";
            c = db().rawQuery(sql, new String[]{
                String.valueOf(enterpriseId),
                String.valueOf(MyApplication.getHouseholdIdOrSentinel()),
                cycleFrom, cycleTo,
                String.valueOf(afterRecordId), String.valueOf(limit)});
            while (c.moveToNext()) {
                // Meter value and commit time stay null when the column is NULL instead of being
                // read as zero.
                Double cur = c.isNull(2) ? null : c.getDouble(2);
                Long commit = c.isNull(3) ? null : c.getLong(3);
                list.add(new ReadRecordRow(c.getLong(0), c.getString(1), cur, commit, c.getInt(4)));
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadReadRecordsPage failed", e);
            throw new FinanceDataException("财务统计取数失败", e);
        } finally {
            close(c);
        }
        return list;
    }

    /**
     * Returns the enterprise's cycles that are not deleted, ordered by cycle date. A NULL cycle
     * date is passed on as null, and SQLite sorts NULLs first in ascending order.
     */
    public List<CycleRawRow> loadCycleRows(long enterpriseId) {
        List<CycleRawRow> list = new ArrayList<>();
        Cursor c = null;
        try {
            String sql = "SELECT " + C_ID + "," + C_CYCLE_DATE + "," + C_CYCLE_DISPLAY_NAME
                + " FROM ENTERPRISE_CYCLE_BILL WHERE " + C_ENTERPRISE_ID + "=? AND COALESCE("
                + C_DEL_STATUS + ",0)=0 ORDER BY " + C_CYCLE_DATE;
            c = db().rawQuery(sql, new String[]{String.valueOf(enterpriseId)});
            while (c.moveToNext()) {
                Long d = c.isNull(1) ? null : c.getLong(1);
                list.add(new CycleRawRow(c.getLong(0), d, c.getString(2)));
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadCycleRows failed, enterpriseId=" + enterpriseId, e);
            throw new FinanceDataException("财务统计取数失败", e);
        } finally {
            close(c);
        }
        return list;
    }

    /**
     * Collects the last sync time per table name from the sync-record table and passes each to
     * DataFreshness.accept.
     */
    public DataFreshness loadFreshness(long enterpriseId) {
        DataFreshness df = new DataFreshness();
        Cursor c = null;
        try {
            c = db().rawQuery(
                "SELECT " + S_TABLE_NAME + "," + S_SYNC_TIME
                    + " FROM SYS_DATA_SYNC_RECORD WHERE " + S_ENTERPRISE_ID + "=?",
                new String[]{String.valueOf(enterpriseId)});
            while (c.moveToNext()) {
                String table = c.getString(0);
                // Rows with no sync time are skipped, so those tables never reach DataFreshness.
                if (c.isNull(1)) continue;
                // The stored value is used as epoch milliseconds, which is what the Date(long)
                // constructor expects.
                df.accept(table, new Date(c.getLong(1)));
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadFreshness failed, enterpriseId=" + enterpriseId, e);
            throw new FinanceDataException("财务统计取数失败", e);
        } finally {
            close(c);
        }
        return df;
    }

    /**
     * Groups status-9 pay orders by day and pay way. Each row's day comes from its pay time, or
     * its end time when pay time is NULL; when neither gives a day, a fixed label is used. Rows
     * are ordered by day key, newest first.
     */
    public List<CashflowPayStat> loadCashflowPayStats(long enterpriseId) {
        List<CashflowPayStat> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Cash is the paid amount minus the back amount when settlement type is 1, or minus
            // the balance amount when settlement type is 2. For example, a pay of 10000 cents with
            // settlement type 1 and back amount 2000 gives cash 8000.
            String cash = "(" + cents("p." + P_PAY_AMOUNT)
                + " - CASE WHEN COALESCE(p." + P_SETTLEMENT_TYPE + ",-1)=1 THEN " + cents("p." + P_BACK_AMOUNT) + " ELSE 0 END"
                + " - CASE WHEN COALESCE(p." + P_SETTLEMENT_TYPE + ",-1)=2 THEN " + cents("p." + P_BALANCE_AMOUNT) + " ELSE 0 END)";
            // Only pay ways other than 0 and 5 with positive cash count toward the direct total
            // and count. Balance use (USE_CENTS) is summed over every row in the group.
            String sql = "WITH pay AS ( SELECT "
                + "COALESCE(" + dayOf("COALESCE(p." + P_PAY_TIME + ",p." + P_END_TIME + ")") + ",'未知') AS PAY_DAY, "
                + "COALESCE(p." + P_PAY_WAY + ",-1) AS PAY_WAY, "
                + cash + " AS CASH, "
                + cents("p." + P_USE_BALANCE) + " AS USE_CENTS "
                + "FROM PAY_ORDER p WHERE p." + P_ENTERPRISE_ID + "=? AND p." + P_STATUS + "=9) "
                + "SELECT PAY_DAY, PAY_WAY, "
                + "SUM(CASE WHEN PAY_WAY NOT IN (0,5) AND CASH>0 THEN CASH ELSE 0 END) AS DIRECT_CENTS, "
                + "SUM(CASE WHEN PAY_WAY NOT IN (0,5) AND CASH>0 THEN 1 ELSE 0 END) AS DIRECT_COUNT, "
                + "SUM(USE_CENTS) AS USE_CENTS "
                + "FROM pay GROUP BY PAY_DAY, PAY_WAY ORDER BY PAY_DAY DESC";
            c = db().rawQuery(sql, new String[]{String.valueOf(enterpriseId)});
            while (c.moveToNext()) {
                list.add(new CashflowPayStat(c.getString(0), c.getInt(1),
                    c.getLong(2), c.getInt(3), c.getLong(4)));
            }
        } catch (Exception e) { MyLogger.getInstance().e(TAG + " loadCashflowPayStats failed", e);
            throw new FinanceDataException("财务统计取数失败", e); } finally { close(c); }
        return list;
    }

    /**
     * Sorts each balance record into one kind (0 to 5) and sums the amount and count per day and
     * kind. Records that fit no kind get -1 and are dropped by the HAVING clause.
     */
    public List<CashflowBalanceStat> loadCashflowBalanceStats(long enterpriseId) {
        List<CashflowBalanceStat> list = new ArrayList<>();
        Cursor c = null;
        try {
            String amt = cents("b." + BR_OPERATE_AMOUNT);
            String sql = "WITH bal AS ( SELECT "
                + "COALESCE(" + dayOf("b." + BR_CREATE_TIME) + ",'未知') AS PAY_DAY, "
                + "COALESCE(b." + BR_OPERATE_TYPE + ",-1) AS OT, "
                + "COALESCE(b." + BR_OPERATE_SUB_TYPE + ",0) AS OST, "
                + "COALESCE(b." + BR_SOURCE_TYPE + ",0) AS ST, "
                + amt + " AS AMOUNT, "
                + "CASE WHEN COALESCE(b." + BR_SOURCE_TYPE + ",0)=1 AND EXISTS (SELECT 1 FROM PAY_ORDER p WHERE p." + P_ID + "=b." + BR_SOURCE_ID + " AND p." + P_STATUS + "=9 AND COALESCE(p." + P_SETTLEMENT_TYPE + ",-1)=2) THEN 1 ELSE 0 END AS TRANSFER "
                + "FROM HOUSEHOLD_BALANCES_RECORD b WHERE b." + BR_ENTERPRISE_ID + "=?) "
                + "SELECT PAY_DAY, "
                + "CASE WHEN OT=1 AND OST=21 THEN 0 "
                + "WHEN OT=1 AND OST=11 AND ST=4 THEN 1 "
                + "WHEN OT=1 AND OST=11 AND ST=1 AND TRANSFER=1 THEN 2 "
                + "WHEN OT=0 AND OST=1 THEN 3 "
                + "WHEN OT=0 AND OST=2 THEN 4 "
                + "WHEN OT=1 AND (OST=11 OR OST=21) THEN 5 ELSE -1 END AS KIND, "
                + "SUM(AMOUNT), COUNT(*) FROM bal GROUP BY PAY_DAY, KIND HAVING KIND>=0 ORDER BY PAY_DAY DESC";
            c = db().rawQuery(sql, new String[]{String.valueOf(enterpriseId)});
            while (c.moveToNext()) {
                list.add(new CashflowBalanceStat(c.getString(0), c.getInt(1),
                    c.getLong(2), c.getInt(3)));
            }
        } catch (Exception e) { MyLogger.getInstance().e(TAG + " loadCashflowBalanceStats failed", e);
            throw new FinanceDataException("财务统计取数失败", e); } finally { close(c); }
        return list;
    }

    /**
     * The filter in balanceSql with anomalyOnly set keeps exactly the records that
     * loadCashflowBalanceStats counts as kind 5: operate type 1, sub type 11, source type not 4,
     * and not a source-type-1 transfer. The two methods must change together. With byTime false
     * the enterprise id is the only argument.
     */
    public List<CashflowBalanceRow> loadCashflowAnomalyRows(long enterpriseId) {
        return queryBalances(balanceSql(false, true), new String[]{String.valueOf(enterpriseId)});
    }

    /**
     * Shared runner for pay-order queries. Each row is mapped by readPayRow, so the SQL must
     * return that method's 19 columns in its order.
     */
    private List<PayRow> queryPays(String sql, String[] args) {
        List<PayRow> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = db().rawQuery(sql, args);
            while (c.moveToNext()) list.add(readPayRow(c));
        } catch (Exception e) { MyLogger.getInstance().e(TAG + " queryPays failed", e);
            throw new FinanceDataException("财务统计取数失败", e); } finally { close(c); }
        return list;
    }

    public List<PayRow> loadCashflowPaysByDayKey(long enterpriseId, String dayKey) {
        // Arguments are the enterprise id and then the day key, in the order the FinanceSql
        // statement expects.
        return queryPays(FinanceSql.selectCashflowPaysByDayKey(), new String[]{String.valueOf(enterpriseId), dayKey});
    }

    /**
     * Builds the 15-column select that queryBalances reads by position. A pay order is joined only
     * when the record's source type is 1, and the bill only through that pay order, so the bill id
     * and bill cycle day are NULL for other records. byTime adds a half-open range, from inclusive
     * to before-end, which needs two more arguments after the enterprise id. Rows are ordered
     * newest first, with id descending to break ties.
     */
    private static String balanceSql(boolean byTime, boolean anomalyOnly) {
        return "SELECT b." + BR_ID + ",b." + BR_HOUSEHOLD_ID + ",COALESCE(b." + BR_SOURCE_ID + ",0),"
            + cents("b." + BR_OPERATE_AMOUNT) + ",b." + BR_CREATE_TIME + ",COALESCE(b." + BR_SOURCE_TYPE + ",0),"
            + "COALESCE(b." + BR_PAY_WAY + ",-1),COALESCE(b." + BR_OPERATE_TYPE + ",-1),COALESCE(b." + BR_OPERATE_SUB_TYPE + ",0),"
            + dayOf("b." + BR_CREATE_TIME) + ",b." + BR_REMARK + ",h." + H_NAME + ",h." + H_NUMBER + ",p." + P_BILL_ID + ","
            + dayOf("bl." + B_CYCLE_DATE)
            + " FROM HOUSEHOLD_BALANCES_RECORD b LEFT JOIN HOUSEHOLD h ON h." + H_ID + "=b." + BR_HOUSEHOLD_ID
            + " LEFT JOIN PAY_ORDER p ON p." + P_ID + "=b." + BR_SOURCE_ID + " AND COALESCE(b." + BR_SOURCE_TYPE + ",0)=1"
            + " LEFT JOIN HOUSEHOLD_CYCLE_BILL bl ON bl." + B_ID + "=p." + P_BILL_ID
            + " WHERE b." + BR_ENTERPRISE_ID + "=?"
            + (byTime ? " AND b." + BR_CREATE_TIME + ">=? AND b." + BR_CREATE_TIME + "<?" : "")
            + (anomalyOnly ? " AND COALESCE(b." + BR_OPERATE_TYPE + ",-1)=1 AND COALESCE(b." + BR_OPERATE_SUB_TYPE + ",0) IN (11,21)"
                + " AND NOT (COALESCE(b." + BR_OPERATE_SUB_TYPE + ",0)=21)"
                + " AND NOT (COALESCE(b." + BR_OPERATE_SUB_TYPE + ",0)=11 AND COALESCE(b." + BR_SOURCE_TYPE + ",0)=4)"
                + " AND NOT (COALESCE(b." + BR_OPERATE_SUB_TYPE + ",0)=11 AND COALESCE(b." + BR_SOURCE_TYPE + ",0)=1"
                + " AND EXISTS (SELECT 1 FROM PAY_ORDER p2 WHERE p2." + P_ID + "=b." + BR_SOURCE_ID
                + " AND p2." + P_STATUS + "=9 AND COALESCE(p2." + P_SETTLEMENT_TYPE + ",-1)=2))"
                : "")
            + " ORDER BY b." + BR_CREATE_TIME + " DESC, b." + BR_ID + " DESC";
    }

    /**
     * Maps the 15 columns of balanceSql and loadCashflowBalancesByDayKey by position. Only the
     * bill id in column 13 is turned into null when it is NULL.
     */
    private List<CashflowBalanceRow> queryBalances(String sql, String[] args) {
        List<CashflowBalanceRow> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = db().rawQuery(sql, args);
            while (c.moveToNext()) {
                list.add(new CashflowBalanceRow(c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getLong(4),
                    c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12),
                    c.isNull(13) ? null : c.getLong(13), c.getString(14)));
            }
        } catch (Exception e) { MyLogger.getInstance().e(TAG + " queryBalances failed", e);
            throw new FinanceDataException("财务统计取数失败", e); } finally { close(c); }
        return list;
    }

    /**
     * Uses the same column list and joins as balanceSql, but filters on the record's computed day
     * key, so it must stay aligned with queryBalances column by column. A record whose day key is
     * NULL never matches.
     */
    public List<CashflowBalanceRow> loadCashflowBalancesByDayKey(long enterpriseId, String dayKey) {
        return queryBalances("SELECT b." + BR_ID + ",b." + BR_HOUSEHOLD_ID + ",COALESCE(b." + BR_SOURCE_ID + ",0),"
            + cents("b." + BR_OPERATE_AMOUNT) + ",b." + BR_CREATE_TIME + ",COALESCE(b." + BR_SOURCE_TYPE + ",0),"
            + "COALESCE(b." + BR_PAY_WAY + ",-1),COALESCE(b." + BR_OPERATE_TYPE + ",-1),COALESCE(b." + BR_OPERATE_SUB_TYPE + ",0),"
            + dayOf("b." + BR_CREATE_TIME) + ",b." + BR_REMARK + ",h." + H_NAME + ",h." + H_NUMBER + ",p." + P_BILL_ID + ","
            + dayOf("bl." + B_CYCLE_DATE)
            + " FROM HOUSEHOLD_BALANCES_RECORD b LEFT JOIN HOUSEHOLD h ON h." + H_ID + "=b." + BR_HOUSEHOLD_ID
            + " LEFT JOIN PAY_ORDER p ON p." + P_ID + "=b." + BR_SOURCE_ID + " AND COALESCE(b." + BR_SOURCE_TYPE + ",0)=1"
            + " LEFT JOIN HOUSEHOLD_CYCLE_BILL bl ON bl." + B_ID + "=p." + P_BILL_ID
            + " WHERE b." + BR_ENTERPRISE_ID + "=? AND " + dayOf("b." + BR_CREATE_TIME) + "=?"
            + " ORDER BY b." + BR_CREATE_TIME + " DESC, b." + BR_ID + " DESC", new String[]{String.valueOf(enterpriseId), dayKey});
    }

    /**
     * Unlike the other readers, this method logs a failure and returns 0 instead of throwing, so a
     * caller cannot tell a failed query from a count of zero.
     */
    public int countPayOrdersByStatus(long enterpriseId, int status) {
        Cursor c = null;
        try {
            c = db().rawQuery(
                "SELECT COUNT(*) FROM PAY_ORDER WHERE " + P_ENTERPRISE_ID + "=? AND " + P_STATUS + "=?",
                new String[]{String.valueOf(enterpriseId), String.valueOf(status)});
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " countPayOrdersByStatus failed", e);
            return 0;
        } finally {
            close(c);
        }
    }

    /**
     * Reads 19 columns, 0 to 18. The bill id and the pay-cover bill id become null when NULL. Pay
     * time is passed as null when the reset flag in column 7 equals 1. Column 14 becomes a boolean
     * that is true only for the value 1.
     */
    private static PayRow readPayRow(Cursor c) {
        Long billId = c.isNull(1) ? null : c.getLong(1);
        long payTime = c.getLong(6);
        int needResetTime = c.getInt(7);
        Long payCoverBillId = c.isNull(11) ? null : c.getLong(11);
        return new PayRow(c.getLong(0), billId, c.getLong(2), c.getLong(3), c.getLong(4),
            c.getLong(5), needResetTime == 1 ? null : payTime, c.getLong(8),
            c.getInt(9), c.getInt(10), payCoverBillId, c.getString(12),
            c.getString(13), c.getInt(14) == 1, c.getInt(15),
            c.getInt(16), c.getString(17), c.getString(18));
    }

    /**
     * The summary SQL takes the enterprise id four times. When no row comes back the result is an
     * empty ArrearsSummary, not null.
     */
    public ArrearsSummary loadArrearsSummary(long enterpriseId) {
        Cursor c = null;
        try {
            c = db().rawQuery(FinanceSql.arrearsSummarySql(), new String[]{
                String.valueOf(enterpriseId), String.valueOf(enterpriseId),
                String.valueOf(enterpriseId), String.valueOf(enterpriseId)});
            ArrearsSummary s = new ArrearsSummary();
            if (c.moveToNext()) {
                s.totalHouseholds = c.getLong(0);
                s.issuedHouseholds = c.getLong(1);
                s.arrearsHouseholds = c.getLong(2);
                s.issuedBills = c.getLong(3);
                s.arrearsBills = c.getLong(4);
                s.arrearsCents = c.getLong(5);
                s.confirmBills = c.getLong(6);
                s.confirmCents = c.getLong(7);
                s.partBills = c.getLong(8);
                s.partCents = c.getLong(9);
                s.unpaidBills = c.getLong(10);
                s.unpaidCents = c.getLong(11);
                // Called after all twelve counts and amounts have been set.
                s.deriveBuckets();
            }
            return s;
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadArrearsSummary failed, enterpriseId=" + enterpriseId, e);
            throw new FinanceDataException("欠费户统计取数失败", e);
        } finally {
            close(c);
        }
    }

    /**
     * Returns one page of arrears households using an after-id and a limit. Each page row carries
     * only the household id and its figures; number, name and status are loaded afterwards by one
     * IN query.
     */
    public List<ArrearsHousehold> loadArrearsHouseholdPage(long enterpriseId, long afterHouseholdId, int limit) {
        List<ArrearsHousehold> page = new ArrayList<>();
        Cursor c = null;
        try {
            c = db().rawQuery(FinanceSql.arrearsHouseholdPageSql(), new String[]{
                String.valueOf(enterpriseId), String.valueOf(enterpriseId), String.valueOf(enterpriseId),
                String.valueOf(afterHouseholdId), String.valueOf(limit)});
            while (c.moveToNext()) {
                ArrearsHousehold h = new ArrearsHousehold(c.getLong(0));
                h.issuedBills = c.getLong(1);
                h.arrearsBills = c.getLong(2);
                h.arrearsCents = c.getLong(3);
                h.confirmBills = c.getLong(4);
                h.confirmCents = c.getLong(5);
                h.partBills = c.getLong(6);
                h.partCents = c.getLong(7);
                h.unpaidBills = c.getLong(8);
                h.unpaidCents = c.getLong(9);
                h.oldestCycleDate = c.getLong(10);
                page.add(h);
            }
            // The helper catches its own query errors, so a failed lookup leaves these households
            // without number, name or status and does not fail the page.
            fillHouseholdInfoForArrears(page);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadArrearsHouseholdPage failed, enterpriseId=" + enterpriseId, e);
            throw new FinanceDataException("欠费户列表取数失败", e);
        } finally {
            close(c);
        }
        return page;
    }

    /**
     * Unlike loadArrearsHouseholdPage, the SQL returns household number, name and status in
     * columns 1 to 3, so no second lookup is needed. arrearsVariant chooses which FinanceSql
     * variant runs; the arguments are the enterprise id four times, then the after-id and the
     * limit.
     */
    public List<ArrearsHousehold> loadHouseholdPage(long enterpriseId, boolean arrearsVariant,
                                                    long afterHouseholdId, int limit) {
        List<ArrearsHousehold> page = new ArrayList<>();
        Cursor c = null;
        try {
            c = db().rawQuery(FinanceSql.householdPageSql(arrearsVariant), new String[]{
                String.valueOf(enterpriseId), String.valueOf(enterpriseId), String.valueOf(enterpriseId),
                String.valueOf(enterpriseId), String.valueOf(afterHouseholdId), String.valueOf(limit)});
            while (c.moveToNext()) {
                ArrearsHousehold h = new ArrearsHousehold(c.getLong(0), c.getString(1), c.getString(2),
                    c.getInt(3));
                h.issuedBills = c.getLong(4);
                h.arrearsBills = c.getLong(5);
                h.arrearsCents = c.getLong(6);
                h.confirmBills = c.getLong(7);
                h.confirmCents = c.getLong(8);
                h.partBills = c.getLong(9);
                h.partCents = c.getLong(10);
                h.unpaidBills = c.getLong(11);
                h.unpaidCents = c.getLong(12);
                h.oldestCycleDate = c.getLong(13);
                page.add(h);
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadHouseholdPage failed, enterpriseId=" + enterpriseId, e);
            throw new FinanceDataException("欠费户列表取数失败", e);
        } finally {
            close(c);
        }
        return page;
    }

    /**
     * Returns the single household row, or null when the SQL yields nothing. The arguments are the
     * enterprise id three times, the household id, the enterprise id again, then the household id
     * again, in the order that householdArrearsSql expects.
     */
    public ArrearsHousehold loadHouseholdArrears(long enterpriseId, long householdId) {
        Cursor c = null;
        try {
            c = db().rawQuery(FinanceSql.householdArrearsSql(), new String[]{
                String.valueOf(enterpriseId), String.valueOf(enterpriseId), String.valueOf(enterpriseId),
                String.valueOf(householdId),
                String.valueOf(enterpriseId), String.valueOf(householdId)});
            if (c.moveToNext()) {
                ArrearsHousehold h = new ArrearsHousehold(c.getLong(0), c.getString(1), c.getString(2),
                    c.getInt(3));
                h.issuedBills = c.getLong(4);
                h.arrearsBills = c.getLong(5);
                h.arrearsCents = c.getLong(6);
                h.confirmBills = c.getLong(7);
                h.confirmCents = c.getLong(8);
                h.partBills = c.getLong(9);
                h.partCents = c.getLong(10);
                h.unpaidBills = c.getLong(11);
                h.unpaidCents = c.getLong(12);
                h.oldestCycleDate = c.getLong(13);
                return h;
            }
            return null;
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadHouseholdArrears failed, enterpriseId="
                + enterpriseId + ", householdId=" + householdId, e);
            throw new FinanceDataException("欠费户明细取数失败", e);
        } finally {
            close(c);
        }
    }

    /**
     * No after-id is passed and PAGE_SIZE is bound as the last argument, so this is one fetch with
     * no continuation.
     */
    public List<ArrearsBill> loadHouseholdBills(long enterpriseId, long householdId, boolean variant) {
        List<ArrearsBill> bills = new ArrayList<>();
        Cursor c = null;
        try {
            c = db().rawQuery(FinanceSql.householdBillsSql(variant), new String[]{
                String.valueOf(enterpriseId), String.valueOf(enterpriseId),
                String.valueOf(enterpriseId), String.valueOf(householdId),
                String.valueOf(PAGE_SIZE)});
            while (c.moveToNext()) {
                bills.add(new ArrearsBill(c.getLong(0), c.getLong(1), c.getLong(2),
                    c.getString(3), c.getLong(4), c.getLong(5), c.getLong(6), c.getString(7)));
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadHouseholdBills failed, enterpriseId=" + enterpriseId
                + ", householdId=" + householdId, e);
            throw new FinanceDataException("欠费户账单取数失败", e);
        } finally {
            close(c);
        }
        return bills;
    }

    /**
     * Looks up number, name and status for every household on the page in one query with one
     * placeholder per row. Errors are logged and swallowed, so any household missing from the
     * result simply keeps its current fields.
     */
    private void fillHouseholdInfoForArrears(List<ArrearsHousehold> page) {
        if (page == null || page.isEmpty()) return;
        Map<Long, String[]> info = new HashMap<>();
        StringBuilder in = new StringBuilder("SELECT h." + H_ID + ",h." + H_NUMBER + ",h." + H_NAME
            + ",COALESCE(h." + H_STATUS + ",1) FROM HOUSEHOLD h WHERE h." + H_ID + " IN (");
        for (int i = 0; i < page.size(); i++) {
            if (i > 0) in.append(',');
            in.append('?');
        }
        in.append(')');
        List<String> a = new ArrayList<>();
        for (ArrearsHousehold h : page) a.add(String.valueOf(h.householdId));
        Cursor c = null;
        try {
            c = db().rawQuery(in.toString(), a.toArray(new String[a.size()]));
            while (c.moveToNext()) {
                // Status defaults to 1 in SQL when NULL. It is stored as text so that one String
                // array can hold all three values, and it is parsed back below.
                info.put(c.getLong(0), new String[]{c.getString(1), c.getString(2),
                    String.valueOf(c.getInt(3))});
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " fillHouseholdInfoForArrears failed", e);
        } finally {
            close(c);
        }
        for (ArrearsHousehold h : page) {
            String[] ni = info.get(h.householdId);
            if (ni == null) continue;
            h.householdNumber = ni[0];
            h.householdName = ni[1];
            // Falls back to status 1 if the stored text cannot be parsed.
            try { h.householdStatus = Integer.parseInt(ni[2]); }
            catch (NumberFormatException e) { h.householdStatus = 1; }
        }
    }

    /**
     * Works like fillHouseholdInfoForArrears but only for number and name. Items are replaced, not
     * changed in place, so the list must allow set(). An item whose household is not found keeps
     * its empty strings.
     */
    private void fillHouseholdNamesForItems(List<BillSnapshot.BillItem> items) {
        if (items == null || items.isEmpty()) return;
        Map<Long, String[]> names = new HashMap<>();
        StringBuilder in = new StringBuilder("SELECT h." + H_ID + ",h." + H_NUMBER + ",h." + H_NAME + " FROM HOUSEHOLD h WHERE h." + H_ID + " IN (");
        for (int i = 0; i < items.size(); i++) { if (i > 0) in.append(','); in.append('?'); }
        in.append(')');
        List<String> a = new ArrayList<>();
        for (BillSnapshot.BillItem it : items) a.add(String.valueOf(it.householdId));
        Cursor c = null;
        try {
            c = db().rawQuery(in.toString(), a.toArray(new String[a.size()]));
            while (c.moveToNext()) names.put(c.getLong(0), new String[]{c.getString(1), c.getString(2)});
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " fillHouseholdNamesForItems failed", e);
        } finally {
            close(c);
        }
        for (int i = 0; i < items.size(); i++) {
            BillSnapshot.BillItem it = items.get(i);
            String[] nh = names.get(it.householdId);
            if (nh == null) continue;
            // Number goes in the third constructor argument and name in the fourth, matching the
            // empty strings used in loadBillItemsPage.
            items.set(i, new BillSnapshot.BillItem(it.billId, it.householdId, nh[0], nh[1],
                it.cycleKey, it.costCents, it.coveredCents, it.category, it.payWay));
        }
    }

    /**
     * Accepts null and ignores errors from close, so a call in a finally block never hides the
     * exception that was already being thrown.
     */
    private static void close(Cursor c) { if (c != null) { try { c.close(); } catch (Exception ignored) {} } }
}
