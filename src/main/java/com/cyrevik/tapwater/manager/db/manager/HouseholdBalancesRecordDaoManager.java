/*
 * Reads and writes a household's balance-change records and computes statistics over them.
 * Per-record access goes through greenDAO query builders. The statistics go through raw SQL: each
 * public recharge or consumption method fixes the operate type and passes the shared filters
 * (enterprise, optional time range, optional pay ways) to a private worker. The worker builds its
 * WHERE clause with buildStatsWhereClause, runs the query on the session's database and maps the
 * cursor rows. Two paged queries return records newest first. init must run once before
 * getInstance is used.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;
import android.util.Log;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.HouseholdBalancesRecordDao;
import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class HouseholdBalancesRecordDaoManager {

    private static final String TAG = "tw_" + HouseholdBalancesRecordDaoManager.class.getSimpleName();
    private Context mContext;


    private HouseholdBalancesRecordDao householdBalancesRecordDao;

    /** 单例 */
    private static HouseholdBalancesRecordDaoManager manager = null;

    /**
     * 单例初始化
     */
    public static HouseholdBalancesRecordDaoManager init(Context context) {
        // Double-checked creation: the check inside the lock keeps racing first calls from
        // building two instances. Later calls return the existing one and ignore their context.
        if (manager != null) {
            return manager;
        }
        synchronized (HouseholdBalancesRecordDaoManager.class) {
            if (manager == null) {
                manager = new HouseholdBalancesRecordDaoManager(context);
            }
        }

        return manager;
    }

    /**
     * 单例获取 单例初始化后才能获取得到
     */
    public static HouseholdBalancesRecordDaoManager getInstance() {
        // Returns null if init has not been called yet.
        return manager;
    }

    private HouseholdBalancesRecordDaoManager(Context context) {
        this.mContext = context;
        // The DAO comes from the application-wide session, so that session must be open before
        // init runs.
        householdBalancesRecordDao = MyApplication.mSession.getHouseholdBalancesRecordDao();
    }

    /**
     * 获取当前用户的账单记录
     */
    public List<HouseholdBalancesRecord> queryListByHousehold(Long householdId) {
        // Returns every balance record of the household with no ordering applied; an unknown id
        // gives an empty list.
        return householdBalancesRecordDao.queryBuilder()
                .where(HouseholdBalancesRecordDao.Properties.HouseholdId.eq(householdId))
                .list();
    }

    /**
     * 获取抵扣账单id对应的账单记录
     */
    public HouseholdBalancesRecord getUseRecordByPayOrder(Long payOrderId) {
        // Matches the spending record tied to a pay order by all four fields together. greenDAO's
        // unique() returns null for no match and throws if more than one row matches.
        return householdBalancesRecordDao.queryBuilder()
                .where(HouseholdBalancesRecordDao.Properties.SourceId.eq(payOrderId),
                        HouseholdBalancesRecordDao.Properties.SourceType.eq(HouseholdConstant.source_type_payorder),
                        HouseholdBalancesRecordDao.Properties.OperateType.eq(HouseholdConstant.operate_type_use),
                        HouseholdBalancesRecordDao.Properties.OperateSubType.eq(HouseholdConstant.operate_sub_type_use_bill))
                .unique();
    }

    /**
     * 获取充值账单id对应的账单记录
     */
    public HouseholdBalancesRecord getAddRecordByPayOrder(Long payOrderId) {
        // Mirrors the use-record lookup but selects the add operation with its pay sub-type, so
        // the same pay order id can have both a use record and an add record.
        return householdBalancesRecordDao.queryBuilder()
                .where(HouseholdBalancesRecordDao.Properties.SourceId.eq(payOrderId),
                        HouseholdBalancesRecordDao.Properties.SourceType.eq(HouseholdConstant.source_type_payorder),
                        HouseholdBalancesRecordDao.Properties.OperateType.eq(HouseholdConstant.operate_type_add),
                        HouseholdBalancesRecordDao.Properties.OperateSubType.eq(HouseholdConstant.operate_sub_type_add_pay))
                .unique();
    }

    /**
     * insertOrReplace overwrites any stored row that has the same key instead of failing on it.
     */
    public void save(HouseholdBalancesRecord record) {
        householdBalancesRecordDao.insertOrReplace(record);
    }

    /**
     * One row of the pay-way breakdown: the pay way, the summed amount and the number of records.
     */
    public static class PayWayStat {
        public int payWay;
        public double totalAmount;
        public long recordCount;
    }

    public static class OperateSubTypeStat {
        public int operateSubType;
        public double totalAmount;
        public long recordCount;
    }

    /**
     * rangeIndex runs from 0 to 4 and follows the amount buckets defined in getStatsByAmountRange.
     */
    public static class AmountRangeStat {
        public int rangeIndex;
        public double totalAmount;
        public long recordCount;
    }

    /**
     * One row of the top-customer ranking, grouped by household id.
     */
    public static class TopCustomerStat {
        public long householdId;
        public double totalAmount;
        public long recordCount;
    }

    /**
     * Returns a two-element array. Element 0 is the WHERE text and element 1 is a List<String> of
     * bind values, in the same order as the '?' placeholders. Callers cast the elements back, and
     * getTopCustomers appends to that list.
     */
    private Object[] buildStatsWhereClause(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays, int operateType) {
        List<String> args = new java.util.ArrayList<>();
        StringBuilder whereClause = new StringBuilder();
        // "1=1" lets every filter below begin with " and " without tracking whether it is the
        // first one.
        whereClause.append("where 1=1 ");

        whereClause.append(" and ");
        whereClause.append(HouseholdBalancesRecordDao.Properties.EnterpriseId.columnName).append("=?");
        args.add(String.valueOf(enterpriseId));
        whereClause.append(" and ");
        whereClause.append(HouseholdBalancesRecordDao.Properties.OperateType.columnName).append("=?");
        args.add(String.valueOf(operateType));

        // The time filter applies only when both bounds are given; a single bound is ignored. Both
        // ends are inclusive and compared as raw millisecond values.
        if (startTime != null && endTime != null) {
            whereClause.append(" and ");
            whereClause.append(HouseholdBalancesRecordDao.Properties.CreateTime.columnName).append(">=?");
            args.add(String.valueOf(startTime));
            whereClause.append(" and ");
            whereClause.append(HouseholdBalancesRecordDao.Properties.CreateTime.columnName).append("<=?");
            args.add(String.valueOf(endTime));
        }

        // Adds one placeholder per pay way. For example, [1, 3] yields "in (?,?)" with bind values
        // "1" and "3". A null or empty list leaves pay way unfiltered.
        if (payWays != null && !payWays.isEmpty()) {
            whereClause.append(" and ");
            whereClause.append(HouseholdBalancesRecordDao.Properties.PayWay.columnName).append(" in (");
            for (int i = 0; i < payWays.size(); i++) {
                if (i > 0) whereClause.append(",");
                whereClause.append("?");
                args.add(String.valueOf(payWays.get(i)));
            }
            whereClause.append(")");
        }

        return new Object[]{whereClause.toString(), args};
    }

    /**
     * The recharge statistics use the add operate type. The consumption methods below use the use
     * type with the same filters.
     */
    public double sumRechargeAmount(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays) {
        return sumAmount(enterpriseId, startTime, endTime, payWays, HouseholdConstant.operate_type_add);
    }

    public long countRechargeRecords(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays) {
        return countRecords(enterpriseId, startTime, endTime, payWays, HouseholdConstant.operate_type_add);
    }

    public List<PayWayStat> getRechargeStatsByPayWay(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays) {
        return getStatsByPayWay(enterpriseId, startTime, endTime, payWays, HouseholdConstant.operate_type_add);
    }

    public List<OperateSubTypeStat> getRechargeStatsByOperateSubType(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays) {
        return getStatsByOperateSubType(enterpriseId, startTime, endTime, payWays, HouseholdConstant.operate_type_add);
    }

    public List<AmountRangeStat> getRechargeStatsByAmountRange(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays) {
        return getStatsByAmountRange(enterpriseId, startTime, endTime, payWays, HouseholdConstant.operate_type_add);
    }

    public List<TopCustomerStat> getTopRechargeCustomers(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays, int limit) {
        return getTopCustomers(enterpriseId, startTime, endTime, payWays, HouseholdConstant.operate_type_add, limit);
    }

    public double sumConsumptionAmount(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays) {
        return sumAmount(enterpriseId, startTime, endTime, payWays, HouseholdConstant.operate_type_use);
    }

    public long countConsumptionRecords(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays) {
        return countRecords(enterpriseId, startTime, endTime, payWays, HouseholdConstant.operate_type_use);
    }

    public List<OperateSubTypeStat> getConsumptionStatsByOperateSubType(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays) {
        return getStatsByOperateSubType(enterpriseId, startTime, endTime, payWays, HouseholdConstant.operate_type_use);
    }

    /**
     * A null enterprise id short-circuits to 0. Any query failure is logged and also yields 0, so
     * callers cannot tell an error from an empty total.
     */
    private double sumAmount(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays, int operateType) {
        if (enterpriseId == null) {
            return 0.0;
        }
        android.database.Cursor cursor = null;
        try {
            Object[] clause = buildStatsWhereClause(enterpriseId, startTime, endTime, payWays, operateType);
            String whereClause = (String) clause[0];
            java.util.List<String> args = (java.util.List<String>) clause[1];

            // The amount is cast to REAL inside SQLite so the sum is numeric whatever the stored
            // type. sum over zero rows returns NULL, which is handled below.
            String sql = "select sum(CAST(" + HouseholdBalancesRecordDao.Properties.OperateAmount.columnName + " AS REAL)) "
                    + "from HOUSEHOLD_BALANCES_RECORD " + whereClause;
            cursor = householdBalancesRecordDao.getSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
            if (cursor != null && cursor.moveToFirst()) {
                // A NULL sum, meaning no matching rows, is reported as 0.0.
                return cursor.isNull(0) ? 0.0 : cursor.getDouble(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "sumAmount failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0.0;
    }

    private long countRecords(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays, int operateType) {
        if (enterpriseId == null) {
            return 0L;
        }
        android.database.Cursor cursor = null;
        try {
            Object[] clause = buildStatsWhereClause(enterpriseId, startTime, endTime, payWays, operateType);
            String whereClause = (String) clause[0];
            java.util.List<String> args = (java.util.List<String>) clause[1];

            // count(*) always returns exactly one row, so moveToFirst fails only on an unusual
            // cursor. Errors are logged and return 0.
            String sql = "select count(*) from HOUSEHOLD_BALANCES_RECORD " + whereClause;
            cursor = householdBalancesRecordDao.getSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "countRecords failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0L;
    }

    /**
     * Groups matching records by pay way, ordered by summed amount with the largest first. A
     * failure partway through is logged and returns whatever rows were mapped before it.
     */
    private List<PayWayStat> getStatsByPayWay(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays, int operateType) {
        List<PayWayStat> stats = new java.util.ArrayList<>();
        if (enterpriseId == null) {
            return stats;
        }
        android.database.Cursor cursor = null;
        try {
            Object[] clause = buildStatsWhereClause(enterpriseId, startTime, endTime, payWays, operateType);
            String whereClause = (String) clause[0];
            java.util.List<String> args = (java.util.List<String>) clause[1];

            String sql = "select " + HouseholdBalancesRecordDao.Properties.PayWay.columnName + ", "
                    + "sum(CAST(" + HouseholdBalancesRecordDao.Properties.OperateAmount.columnName + " AS REAL)), "
                    + "count(*) from HOUSEHOLD_BALANCES_RECORD "
                    + whereClause + " group by " + HouseholdBalancesRecordDao.Properties.PayWay.columnName
                    + " order by sum(CAST(" + HouseholdBalancesRecordDao.Properties.OperateAmount.columnName + " AS REAL)) desc";
            cursor = householdBalancesRecordDao.getSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
            // Column order is pay way, sum, count, and the indices below depend on it.
            while (cursor != null && cursor.moveToNext()) {
                PayWayStat item = new PayWayStat();
                item.payWay = cursor.getInt(0);
                item.totalAmount = cursor.isNull(1) ? 0.0 : cursor.getDouble(1);
                item.recordCount = cursor.getLong(2);
                stats.add(item);
            }
        } catch (Exception e) {
            Log.e(TAG, "getStatsByPayWay failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stats;
    }

    /**
     * Same shape as the pay-way breakdown, grouped by operate sub-type. Recharge and consumption
     * each pass their own operate type.
     */
    private List<OperateSubTypeStat> getStatsByOperateSubType(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays, int operateType) {
        List<OperateSubTypeStat> stats = new java.util.ArrayList<>();
        if (enterpriseId == null) {
            return stats;
        }
        android.database.Cursor cursor = null;
        try {
            Object[] clause = buildStatsWhereClause(enterpriseId, startTime, endTime, payWays, operateType);
            String whereClause = (String) clause[0];
            java.util.List<String> args = (java.util.List<String>) clause[1];

            String sql = "select " + HouseholdBalancesRecordDao.Properties.OperateSubType.columnName + ", "
                    + "sum(CAST(" + HouseholdBalancesRecordDao.Properties.OperateAmount.columnName + " AS REAL)), "
                    + "count(*) from HOUSEHOLD_BALANCES_RECORD "
                    + whereClause + " group by " + HouseholdBalancesRecordDao.Properties.OperateSubType.columnName
                    + " order by sum(CAST(" + HouseholdBalancesRecordDao.Properties.OperateAmount.columnName + " AS REAL)) desc";
            cursor = householdBalancesRecordDao.getSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
            while (cursor != null && cursor.moveToNext()) {
                OperateSubTypeStat item = new OperateSubTypeStat();
                item.operateSubType = cursor.getInt(0);
                item.totalAmount = cursor.isNull(1) ? 0.0 : cursor.getDouble(1);
                item.recordCount = cursor.getLong(2);
                stats.add(item);
            }
        } catch (Exception e) {
            Log.e(TAG, "getStatsByOperateSubType failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stats;
    }

    /**
     * Buckets each record by amount and returns one entry per non-empty bucket in index order.
     * Empty buckets are simply missing, so the list can be shorter than five.
     */
    private List<AmountRangeStat> getStatsByAmountRange(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays, int operateType) {
        List<AmountRangeStat> stats = new java.util.ArrayList<>();
        if (enterpriseId == null) {
            return stats;
        }
        android.database.Cursor cursor = null;
        try {
            Object[] clause = buildStatsWhereClause(enterpriseId, startTime, endTime, payWays, operateType);
            String whereClause = (String) clause[0];
            java.util.List<String> args = (java.util.List<String>) clause[1];

            String amountCol = HouseholdBalancesRecordDao.Properties.OperateAmount.columnName;
            // The case branches are tested in order, so each bound is exclusive. For example,
            // 49.99 gives 0, 50 gives 1, 120 gives 2, 499 gives 3, and 500 or more gives 4.
            String sql = "select case "
                    + "when CAST(" + amountCol + " AS REAL) < 50 then 0 "
                    + "when CAST(" + amountCol + " AS REAL) < 100 then 1 "
                    + "when CAST(" + amountCol + " AS REAL) < 200 then 2 "
                    + "when CAST(" + amountCol + " AS REAL) < 500 then 3 "
                    + "else 4 end as range_index, "
                    + "count(*), "
                    + "sum(CAST(" + amountCol + " AS REAL)) "
                    + "from HOUSEHOLD_BALANCES_RECORD "
                    + whereClause + " group by range_index order by range_index";

            cursor = householdBalancesRecordDao.getSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
            while (cursor != null && cursor.moveToNext()) {
                AmountRangeStat item = new AmountRangeStat();
                item.rangeIndex = cursor.getInt(0);
                // This query selects count before sum, the reverse of the other breakdowns, so the
                // column indices differ here.
                item.recordCount = cursor.getLong(1);
                item.totalAmount = cursor.isNull(2) ? 0.0 : cursor.getDouble(2);
                stats.add(item);
            }
        } catch (Exception e) {
            Log.e(TAG, "getStatsByAmountRange failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stats;
    }

    /**
     * Ranks households by summed amount, highest first, and keeps at most limit rows.
     */
    private List<TopCustomerStat> getTopCustomers(Long enterpriseId, Long startTime, Long endTime, List<Integer> payWays, int operateType, int limit) {
        List<TopCustomerStat> stats = new java.util.ArrayList<>();
        if (enterpriseId == null) {
            return stats;
        }
        android.database.Cursor cursor = null;
        try {
            Object[] clause = buildStatsWhereClause(enterpriseId, startTime, endTime, payWays, operateType);
            String whereClause = (String) clause[0];
            java.util.List<String> args = (java.util.List<String>) clause[1];
            // The limit value must be the last bind value because "limit ?" is the final
            // placeholder in the SQL; the WHERE values come before it.
            args.add(String.valueOf(limit));

            String sql = "select " + HouseholdBalancesRecordDao.Properties.HouseholdId.columnName + ", "
                    + "sum(CAST(" + HouseholdBalancesRecordDao.Properties.OperateAmount.columnName + " AS REAL)), "
                    + "count(*) from HOUSEHOLD_BALANCES_RECORD "
                    + whereClause + " group by " + HouseholdBalancesRecordDao.Properties.HouseholdId.columnName
                    + " order by sum(CAST(" + HouseholdBalancesRecordDao.Properties.OperateAmount.columnName + " AS REAL)) desc limit ?";
            cursor = householdBalancesRecordDao.getSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
            while (cursor != null && cursor.moveToNext()) {
                TopCustomerStat item = new TopCustomerStat();
                item.householdId = cursor.getLong(0);
                item.totalAmount = cursor.isNull(1) ? 0.0 : cursor.getDouble(1);
                item.recordCount = cursor.getLong(2);
                stats.add(item);
            }
        } catch (Exception e) {
            Log.e(TAG, "getTopCustomers failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stats;
    }


    /**
     * 游标分页查询充值记录（operateType=1）
     * @param offset 偏移量
     * @param pageSize 每页大小
     * @return 充值记录列表
     */
    public List<HouseholdBalancesRecord> queryRechargeRecordsByCursor(Long enterpriseId, Long startTime, Long endTime,
                                                                       List<Integer> payWays, int offset, int pageSize) {
        // The enterprise id and the add operate type are always applied. Each further where call
        // is ANDed with them.
        QueryBuilder<HouseholdBalancesRecord> queryBuilder = householdBalancesRecordDao.queryBuilder();
        queryBuilder.where(HouseholdBalancesRecordDao.Properties.EnterpriseId.eq(enterpriseId),
                HouseholdBalancesRecordDao.Properties.OperateType.eq(HouseholdConstant.operate_type_add));

        // 添加时间筛选
        if (startTime != null && endTime != null) {
            // Like the statistics filter, the range applies only when both bounds are present,
            // inclusive at both ends, and compared as Date values.
            queryBuilder.where(HouseholdBalancesRecordDao.Properties.CreateTime.ge(new Date(startTime)),
                    HouseholdBalancesRecordDao.Properties.CreateTime.le(new Date(endTime)));
        }

        // 添加支付方式筛选
        if (payWays != null && !payWays.isEmpty()) {
            // The in() condition is added only for a non-empty list, so an empty list means every
            // pay way.
            queryBuilder.where(HouseholdBalancesRecordDao.Properties.PayWay.in(payWays));
        }

        // 排序和分页
        queryBuilder.orderDesc(HouseholdBalancesRecordDao.Properties.CreateTime);
        queryBuilder.orderDesc(HouseholdBalancesRecordDao.Properties.BalancesRecordId); // 二级排序保证稳定性
        // The offset counts rows into the ordered result, for example 40 with pageSize 20 returns
        // rows 41 to 60. greenDAO accepts an offset only together with a limit, so the limit call
        // must stay.
        queryBuilder.offset(offset);
        queryBuilder.limit(pageSize);
        return queryBuilder.list();
    }

    /**
     * 游标分页查询账户余额变动记录（全部类型）
     * @param offset 偏移量
     * @param pageSize 每页大小
     * @return 余额变动记录列表
     */
    public List<HouseholdBalancesRecord> queryBalanceChangeRecordsByCursor(Long enterpriseId, Long startTime, Long endTime,
                                                                            List<Integer> payWays, int offset, int pageSize) {
        // Same paging as the recharge query but without an operate-type filter, so every kind of
        // balance change for the enterprise is returned.
        QueryBuilder<HouseholdBalancesRecord> queryBuilder = householdBalancesRecordDao.queryBuilder();
        queryBuilder.where(HouseholdBalancesRecordDao.Properties.EnterpriseId.eq(enterpriseId));

        // 添加时间筛选
        if (startTime != null && endTime != null) {
            queryBuilder.where(HouseholdBalancesRecordDao.Properties.CreateTime.ge(new Date(startTime)),
                    HouseholdBalancesRecordDao.Properties.CreateTime.le(new Date(endTime)));
        }

        // 添加支付方式筛选
        if (payWays != null && !payWays.isEmpty()) {
            queryBuilder.where(HouseholdBalancesRecordDao.Properties.PayWay.in(payWays));
        }
        // 排序和分页
        queryBuilder.orderDesc(HouseholdBalancesRecordDao.Properties.CreateTime);
        // The record id breaks ties between equal creation times, so consecutive pages neither
        // repeat nor skip such records.
        queryBuilder.orderDesc(HouseholdBalancesRecordDao.Properties.BalancesRecordId); // 二级排序保证稳定性
        // 从偏移位置开始查询
        queryBuilder.offset(offset);
        queryBuilder.limit(pageSize);
        return queryBuilder.list();
    }
}
