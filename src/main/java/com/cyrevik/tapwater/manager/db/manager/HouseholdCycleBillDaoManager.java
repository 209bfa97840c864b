/*
 * Reads, counts, sums and saves household cycle bill rows through a greenDAO HouseholdCycleBillDao
 * taken from the application's shared session, covering single bills, per-enterprise lists and
 * per-household or per-enterprise statistics. One instance is created by init and handed out by
 * getInstance, so init must run after MyApplication.mSession exists and before any caller relies
 * on getInstance. The methods that use raw SQL build a WHERE clause in a StringBuilder that starts
 * with "where 1=1" and collect bind values in a parallel list, so every appended "?" must be
 * matched by an argument added in the same order. That text then goes either to the session's
 * queryRaw, which maps rows to HouseholdCycleBill, or to rawQuery on the database, where counts
 * and sums are read from the cursor by column index. saveOrUpdateHouseholdCycleBill is the single
 * write path and posts a HouseholdCycleBillUpdateEvent on the default EventBus for inserts and for
 * updates whose update time changed.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.HouseholdCycleBillConstant;
import com.cyrevik.tapwater.manager.db.HouseholdCycleBillDao;
import com.cyrevik.tapwater.manager.db.HouseholdDao;
import com.cyrevik.tapwater.manager.db.event.HouseholdCycleBillUpdateEvent;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.support.InQueryBatching;
import com.cyrevik.tapwater.manager.ui.newmain.vo.ChargeStatVo;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The class holds no state between calls beyond the DAO and context fields, and its methods are
 * not synchronized; each call builds its own SQL text, argument list and cursor, and cursors
 * opened with rawQuery are closed in a finally block.
 */
public class HouseholdCycleBillDaoManager {

    private final static String TAG = "tw_" + HouseholdCycleBillDaoManager.class.getSimpleName();
    /**
     * Set once in the constructor from the application session; every query here goes through this
     * DAO or the session and database behind it.
     */
    private HouseholdCycleBillDao householdCycleBillDao;
    /**
     * Context given to the first init call; later init calls return the existing instance and do
     * not replace it.
     */
    private Context mContext;
    /**
     * The single instance; it stays null until init runs, so getInstance returns null before then.
     */
    private static HouseholdCycleBillDaoManager manager = null;

    /**
     * 允许的排序字段白名单
     */
    private static final Set<String> ALLOWED_SORT_FIELDS = new HashSet<>(Arrays.asList(
            HouseholdCycleBillDao.Properties.CreateTime.columnName,
            HouseholdCycleBillDao.Properties.UpdateTime.columnName,
            HouseholdCycleBillDao.Properties.PayTime.columnName
    ));

    /**
     * Returns whatever init created without creating anything itself, so a caller that runs before
     * init receives null.
     */
    public static HouseholdCycleBillDaoManager getInstance() {
        return manager;
    }

    /**
     * Creates the instance on the first call and returns it on every later call, ignoring any
     * newer context. The unsynchronized first check returns quickly once the field is set; the
     * second check inside the class lock stops two threads that both passed the first check from
     * each building an instance.
     */
    public static HouseholdCycleBillDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }

        synchronized (HouseholdCycleBillDaoManager.class) {
            if (manager == null) {
                manager = new HouseholdCycleBillDaoManager(context);
            }
        }

        return manager;
    }

    /**
     * Reads the DAO from MyApplication.mSession, so that session must already be set up when init
     * is first called, or construction fails.
     */
    private HouseholdCycleBillDaoManager(Context context) {
        this.mContext = context;
        householdCycleBillDao = MyApplication.mSession.getHouseholdCycleBillDao();
    }

    /**
     * Returns the first non-deleted bill of the household whose CycleDate equals cycleDate after
     * it is formatted and parsed back through DateUtils' yyyyMmDd helpers, rather than the raw
     * Date. No ordering is applied, so when several rows match, the database decides which comes
     * first; no match gives null.
     */
    public HouseholdCycleBill getHouseholdCycleBill(Long householdId, Date cycleDate) {
        List<HouseholdCycleBill> householdCycleBillList = householdCycleBillDao.queryBuilder()
                .where(HouseholdCycleBillDao.Properties.HouseholdId.eq(householdId),
                        HouseholdCycleBillDao.Properties.DelStatus.eq(Constants.del_no),
                        HouseholdCycleBillDao.Properties.CycleDate.eq(DateUtils.getDateByYyyyMmDd(DateUtils.formatDateByYyyyMmDd(cycleDate)))
                ).list();
        if (CollectionUtils.isNotEmpty(householdCycleBillList)) {
            return householdCycleBillList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getHouseholdCycleBill, except that rows whose DelStatus is NULL also match,
     * null arguments return null before any query, and any exception is logged and turned into a
     * null result.
     */
    public HouseholdCycleBill getHouseholdCycleBillIncludeNullDel(Long householdId, Date cycleDate) {
        if (householdId == null || cycleDate == null) {
            return null;
        }
        try {
            // This builder only serves to create the OR condition; the conditions passed to where
            // on the second builder are ANDed, so a row must match the household, (DelStatus
            // equals del_no OR DelStatus IS NULL), and the cycle date together.
            QueryBuilder<HouseholdCycleBill> delStatusQueryBuilder = householdCycleBillDao.queryBuilder();
            QueryBuilder<HouseholdCycleBill> queryBuilder = householdCycleBillDao.queryBuilder();
            List<HouseholdCycleBill> householdCycleBillList = queryBuilder.where(HouseholdCycleBillDao.Properties.HouseholdId.eq(householdId),
                            delStatusQueryBuilder.or(HouseholdCycleBillDao.Properties.DelStatus.eq(Constants.del_no), HouseholdCycleBillDao.Properties.DelStatus.isNull()),
                            HouseholdCycleBillDao.Properties.CycleDate.eq(DateUtils.getDateByYyyyMmDd(DateUtils.formatDateByYyyyMmDd(cycleDate)))
                    )
                    .list();
            if (CollectionUtils.isNotEmpty(householdCycleBillList)) {
                return householdCycleBillList.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " getHouseholdCycleBillIncludeNullDel failed, householdId=" + householdId, e);
            return null;
        }
    }

    /**
     * InQueryBatching.partition splits the ids into sub-lists, one IN query runs per sub-list, and
     * each batch's rows are appended to the result in sub-list order. No ORDER BY is requested, so
     * rows inside one batch come back in database order, not in the order of the input ids.
     */
    public List<HouseholdCycleBill> getListByIds(List<Long> householdCycleBillIds) {
        List<HouseholdCycleBill> result = new ArrayList<>();
        List<List<Long>> partitions = InQueryBatching.partition(householdCycleBillIds, "HouseholdCycleBillDaoManager.getListByIds");
        for (List<Long> partition : partitions) {
            List<HouseholdCycleBill> list = householdCycleBillDao.queryBuilder()
                    .where(HouseholdCycleBillDao.Properties.HouseholdCycleBillId.in(partition))
                    .list();
            result.addAll(list);
        }
        return result;
    }


    /**
     * Looks up one bill by primary key regardless of delete or bill status; greenDAO's unique()
     * returns null when nothing matches and throws when more than one row matches.
     */
    public HouseholdCycleBill getById(Long id) {
        return householdCycleBillDao.queryBuilder()
                .where(HouseholdCycleBillDao.Properties.HouseholdCycleBillId.eq(id))
                .unique();
    }

    /**
     * Returns the household's billed, non-deleted bills with the newest CreateTime first, cut to
     * at most 20 rows by the limit below.
     */
    public List<HouseholdCycleBill> getLastThreeHouseholdCycleBill(Long householdId) {
        return householdCycleBillDao.queryBuilder()
                .where(HouseholdCycleBillDao.Properties.HouseholdId.eq(householdId),
                        HouseholdCycleBillDao.Properties.BillStatus.eq(HouseholdCycleBillConstant.bill_status_billed),
                        HouseholdCycleBillDao.Properties.DelStatus.eq(Constants.del_no)
                )
                .orderDesc(HouseholdCycleBillDao.Properties.CreateTime)
                .limit(20)
                .list();
    }

    /**
     * Shortcut for the whole list of one enterprise cycle: no search text, every pay status and no
     * row limit. It inherits the exception on a null argument and the null result on a query
     * failure from queryHouseholdCycleBillList.
     */
    public List<HouseholdCycleBill> getHouseholdCycleBillList(Long enterpriseId, Date cycleDate) {

        return queryHouseholdCycleBillList(enterpriseId, cycleDate, null, false, false, null);
    }

    /**
     * @param enterpriseId 企业id
     * @param cycleDate    账期日期
     */
    public List<HouseholdCycleBill> queryHouseholdCycleBillList(Long enterpriseId, Date cycleDate, String searchText, boolean onlyNopayBill, boolean isLimitSeven, Integer limitCnt) {
        // Both ids are required; a null argument throws before any SQL is built, whereas failures
        // while building or running the query come back as null.
        if (enterpriseId == null || cycleDate == null) {
            throw new RuntimeException("queryHouseholdCycleBillList failed,case:enterpriseId or cycleDate  is null");
        }

        try {
            //拼接sql语句
            List<String> sqlArgs = new ArrayList<>();
            // Starting with "where 1=1" lets every later condition begin with " and " no matter
            // what was appended before it; greenDAO's queryRaw places this text after its own
            // SELECT of the bill columns.
            StringBuilder whereBuilder = new StringBuilder()
                    .append("where 1=1 ")
                    .append(" and ")
                    .append(HouseholdCycleBillDao.Properties.EnterpriseId.columnName)
                    .append("=?");
            sqlArgs.add(String.valueOf(enterpriseId));

            whereBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.DelStatus.columnName)
                    .append("=?");
            sqlArgs.add(String.valueOf(Constants.del_no));

            whereBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.BillStatus.columnName)
                    .append("=?");
            sqlArgs.add(String.valueOf(HouseholdCycleBillConstant.bill_status_billed));//默认只查询正常的没删除的

            if (cycleDate != null) {
                whereBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.CycleDate.columnName)
                        .append("=?");
                // greenDAO stores Date columns as epoch milliseconds, so the Date is bound as its
                // getTime() digits; for example, a Date whose getTime() is 5000 binds the string
                // "5000".
                sqlArgs.add(String.valueOf(cycleDate.getTime()));
            }

            // Unpaid means PayStatus is NULL or differs from '1'; the 1 is written into the SQL
            // text in quotes rather than bound, so this branch adds no argument and leaves the
            // argument order untouched.
            if (onlyNopayBill) {//未支付
                whereBuilder.append(" and (")
                        .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                        .append(" is null or ")
                        .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                        .append("!='")
                        .append(1)
                        .append("')");

            }

            //搜索框按住户名称、地址、编号模糊搜索
            if (StringUtils.isNotEmpty(searchText)) {
                // Keeps bills whose household id appears in a subquery on the HOUSEHOLD table
                // matching name, address or number; the three LIKE placeholders are filled by the
                // three identical arguments added below, in that order.
                whereBuilder.append(" and (")
                        .append(HouseholdCycleBillDao.Properties.HouseholdId.columnName)
                        .append(" in( select ").append(HouseholdDao.Properties.HouseholdId.columnName)
                        .append(" from ")
                        .append("HOUSEHOLD")
                        .append(" where ")
                        .append(HouseholdDao.Properties.HouseholdName.columnName)
                        .append(" like ?")
                        .append(" or ")
                        .append(HouseholdDao.Properties.HouseholdAddress.columnName)
                        .append(" like ?")
                        .append(" or ")
                        .append(HouseholdDao.Properties.HouseholdNumber.columnName)
                        .append(" like ?")
                        .append(")")
                        .append(")");

                // Wraps the text in % on both sides so it matches anywhere in the field; for
                // example "12" becomes "%12%". Any % or _ the user types also acts as a LIKE
                // wildcard.
                String likeParam = "%" + searchText + "%";
                sqlArgs.add(likeParam);
                sqlArgs.add(likeParam);
                sqlArgs.add(likeParam);
            }

            // isLimitSeven takes priority over limitCnt; in both cases rows are sorted by bill id
            // ascending and cut to the first 7 or the first limitCnt rows. A limitCnt of null,
            // zero or below adds neither ORDER BY nor LIMIT, so every row is returned in SQLite's
            // own order.
            if (isLimitSeven) {
                //查询7条
                whereBuilder.append(" order by ").append(HouseholdCycleBillDao.Properties.HouseholdCycleBillId.columnName).append(" asc").append(" limit 0,7");
            } else if (limitCnt != null && limitCnt > 0) {
                //查询limitCnt条
                whereBuilder.append(" order by ").append(HouseholdCycleBillDao.Properties.HouseholdCycleBillId.columnName).append(" asc").append(" limit 0," + limitCnt);
            }

            // Logs only the clause text; the bind arguments, including the search text, do not
            // appear in this message.
            Log.d(TAG, "queryHouseholdCycleBillList: " + whereBuilder.toString());

            // Arguments are consumed in placeholder order: enterprise, delete status, bill status,
            // cycle date, then the three search patterns when a search is present.
            return householdCycleBillDao.getSession().queryRaw(HouseholdCycleBill.class, whereBuilder.toString(), sqlArgs.toArray(new String[sqlArgs.size()]));
        } catch (Exception e) {
            Log.e(TAG, "queryHouseholdCycleBillList: failed", e);
            // Callers receive null, not an empty list, when building or running the query throws,
            // so they must check for null before iterating.
            return null;
        }

    }

    /*已删除账单*/
    public List<HouseholdCycleBill> queryDeletedCycleBillList(Long enterpriseId, String searchText) {
        // A null enterprise returns an empty list here instead of the exception thrown by the list
        // queries for live bills.
        if (enterpriseId == null) {
            return new ArrayList<>(0);
        }

        try {
            //拼接sql语句
            List<String> sqlArgs = new ArrayList<>();
            StringBuilder whereBuilder = new StringBuilder()
                    .append("where 1=1 ")
                    .append(" and ")
                    .append(HouseholdCycleBillDao.Properties.EnterpriseId.columnName)
                    .append("=?");
            sqlArgs.add(String.valueOf(enterpriseId));

            whereBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.DelStatus.columnName)
                    .append("=?");
            // Selects rows marked deleted with Constants.del_yes; unlike the other list queries,
            // neither bill status nor cycle date narrows this list.
            sqlArgs.add(String.valueOf(Constants.del_yes));

            //搜索框按住户名称、地址、编号模糊搜索
            if (StringUtils.isNotEmpty(searchText)) {
                whereBuilder.append(" and (")
                        .append(HouseholdCycleBillDao.Properties.HouseholdId.columnName)
                        .append(" in( select ").append(HouseholdDao.Properties.HouseholdId.columnName)
                        .append(" from ")
                        .append("HOUSEHOLD")
                        .append(" where ")
                        .append(HouseholdDao.Properties.HouseholdName.columnName)
                        .append(" like ?")
                        .append(" or ")
                        .append(HouseholdDao.Properties.HouseholdAddress.columnName)
                        .append(" like ?")
                        .append(" or ")
                        .append(HouseholdDao.Properties.HouseholdNumber.columnName)
                        .append(" like ?")
                        .append(")")
                        .append(")");

                String likeParam = "%" + searchText + "%";
                sqlArgs.add(likeParam);
                sqlArgs.add(likeParam);
                sqlArgs.add(likeParam);
            }


            // Most recently updated first; the bill id as a second key gives rows that share an
            // UpdateTime a fixed order between calls. There is no LIMIT, so every matching row is
            // returned.
            whereBuilder.append(" order by ").append(HouseholdCycleBillDao.Properties.UpdateTime.columnName).append(" desc ")
                    .append(", ")
                    .append(HouseholdCycleBillDao.Properties.HouseholdCycleBillId.columnName).append(" desc ");


            return householdCycleBillDao.getSession().queryRaw(HouseholdCycleBill.class, whereBuilder.toString(), sqlArgs.toArray(new String[sqlArgs.size()]));
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG +" queryDeletedCycleBillList failed", e);
            // Failures return null, while a null enterprise returns an empty list, so callers see
            // two different shapes for the two cases.
            return null;
        }
    }


    /**
     * 统计查询总数
     */
    public long countHouseholdCycleBillList(Long enterpriseId, Date cycleDate, String searchText, Boolean payStatusFilter, List<Long> removeCollIds) {
        // Only enterpriseId is required here; a null cycleDate simply drops the cycle filter, so
        // the count then covers every cycle of the enterprise.
        if (enterpriseId == null) {
            throw new RuntimeException("queryHouseholdCycleBillList failed,case:enterpriseId is null");
        }

        try {
            //拼接sql语句
            List<String> sqlArgs = new ArrayList<>();
            StringBuilder whereBuilder = new StringBuilder()
                    .append("where 1=1 ")
                    .append(" and ")
                    .append(HouseholdCycleBillDao.Properties.EnterpriseId.columnName)
                    .append("=?");
            sqlArgs.add(String.valueOf(enterpriseId));

            whereBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.DelStatus.columnName)
                    .append("=?");
            sqlArgs.add(String.valueOf(Constants.del_no));

            whereBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.BillStatus.columnName)
                    .append("=?");
            sqlArgs.add(String.valueOf(HouseholdCycleBillConstant.bill_status_billed));//默认只查询正常的没删除的

            if (cycleDate != null) {
                whereBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.CycleDate.columnName)
                        .append("=?");
                sqlArgs.add(String.valueOf(cycleDate.getTime()));
            }

            // payStatusFilter works in three ways: TRUE counts unpaid rows (PayStatus NULL or not
            // '1'), FALSE counts paid rows (PayStatus '1'), and null applies no pay filter at all.
            if (payStatusFilter != null && payStatusFilter) {//未支付
                whereBuilder.append(" and (")
                        .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                        .append(" is null or ")
                        .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                        .append("!='")
                        .append(1)
                        .append("')");
            } else if (payStatusFilter != null && !payStatusFilter) {//已支付
                whereBuilder.append(" and (")
                        .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                        .append(" is not null and ")
                        .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                        .append("='")
                        .append(1)
                        .append("')");
            }

            //搜索框按住户名称、地址、编号模糊搜索
            if (StringUtils.isNotEmpty(searchText)) {

                // The marker must sit after the first character: indexOf returns 0 when the text
                // starts with it, and that case falls through to the fuzzy search like text
                // without the marker. The id comes from SearchActivity.getHouseholdId and is bound
                // as a string.
                if (searchText.indexOf("-^-^-") > 0) {//说明按住户ID搜索的

                    whereBuilder.append(" and (")
                            .append(HouseholdCycleBillDao.Properties.HouseholdId.columnName)
                            .append("=?")
                            .append(")");
                    sqlArgs.add(String.valueOf(SearchActivity.getHouseholdId(searchText)));
                } else {

                    whereBuilder.append(" and (")
                            .append(HouseholdCycleBillDao.Properties.HouseholdId.columnName)
                            .append(" in( select ")
                            .append(HouseholdDao.Properties.HouseholdId.columnName)
                            .append(" from ")
                            .append("HOUSEHOLD")
                            .append(" where ")
                            .append(HouseholdDao.Properties.HouseholdName.columnName)
                            .append(" like ?")
                            .append(" or ")
                            .append(HouseholdDao.Properties.HouseholdAddress.columnName)
                            .append(" like ?")
                            .append(" or ")
                            .append(HouseholdDao.Properties.HouseholdNumber.columnName)
                            .append(" like ?")
                            .append(")")
                            .append(")");

                    String likeParam = "%" + searchText + "%";
                    sqlArgs.add(likeParam);
                    sqlArgs.add(likeParam);
                    sqlArgs.add(likeParam);
                }
            }


            // Excluded household ids are joined straight into the SQL text, for example [3, 7]
            // becomes " and <household id column> not in(3,7)", so they add no bind arguments and
            // cannot shift the order of those already collected. A null or empty list leaves the
            // clause unchanged.
            String sql = "select count(*) from " + "HOUSEHOLD_CYCLE_BILL" + " " + (removeCollIds != null && removeCollIds.size() > 0 ? (whereBuilder.toString() + " and " + HouseholdCycleBillDao.Properties.HouseholdId.columnName + " not in(" + StringUtils.join(removeCollIds, ",") + ")") : whereBuilder.toString());

            // rawQuery returns a cursor over the single count row; the inner finally closes it
            // whether or not reading the value fails.
            Cursor cursor = householdCycleBillDao.getSession().getDatabase().rawQuery(sql, sqlArgs.toArray(new String[sqlArgs.size()]));
            try {
                if (cursor.moveToNext()) {
                    return cursor.getLong(0);
                }
            } catch (Exception e) {
                Log.e(TAG, "countHouseholdCycleBillList: failed", e);
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "queryHouseholdCycleBillList: failed", e);
        }

        // Reached when the cursor has no row or when either catch has logged an exception, so a
        // result of 0 can also stand for a failed query.
        return 0;

    }



    /**
     * Keeps the signature without a pay time range by passing null for both bounds, which leaves
     * the pay time filter out of the query.
     */
    public List<HouseholdCycleBill> queryHouseholdCycleBillListByCursor(Long enterpriseId, Date cycleDate, String searchText,
                                                                        Boolean payStatusFilter, int pageIndex, int pageSize,
                                                                        List<Long> removeCollIds, String orderByFieldName,
                                                                        Date lastOrderByFieldValue, Long lastId, List<Integer> payWays) {
        return queryHouseholdCycleBillListByCursor(enterpriseId, cycleDate, null, null, searchText,
                payStatusFilter, pageIndex, pageSize, removeCollIds, orderByFieldName,
                lastOrderByFieldValue, lastId, payWays);
    }

    /**
     * Converts the caller's "column direction" text and Date cursor into the string form that
     * queryBillListByCursor expects; checking the column against the whitelist and the direction
     * against asc or desc happens there.
     */
    public List<HouseholdCycleBill> queryHouseholdCycleBillListByCursor(Long enterpriseId, Date cycleDate,
                                                                        Long payTimeBegin, Long payTimeEnd,
                                                                        String searchText,
                                                                        Boolean payStatusFilter, int pageIndex, int pageSize,
                                                                        List<Long> removeCollIds, String orderByFieldName,
                                                                        Date lastOrderByFieldValue, Long lastId, List<Integer> payWays) {
        // 默认排序字段，orderByFieldName 格式为 "字段 方向"

        String orderByFieldNameNew = HouseholdCycleBillDao.Properties.CreateTime.columnName;
        String orderByDirection = "asc";
        // Only text containing a space is split; for example "X desc" gives column X and direction
        // desc, while text without a space keeps the CreateTime ascending default. Tokens after
        // the second are ignored, and text starting with a space yields an empty column name,
        // which the whitelist later replaces.
        if (StringUtils.isNotEmpty(orderByFieldName) && orderByFieldName.contains(" ")) {
            orderByFieldNameNew = orderByFieldName.split(" ")[0];
            orderByDirection = orderByFieldName.split(" ")[1];
        }
        // 游标值使用字符串形式的时间戳
        String lastOrderByFieldValueStr = lastOrderByFieldValue != null ?
                String.valueOf(lastOrderByFieldValue.getTime()) : null;


        // A null lastOrderByFieldValue arrives as a null string, which makes the cursor query skip
        // its cursor condition and return the first page.
        return queryBillListByCursor(
                enterpriseId, cycleDate,
                payTimeBegin, payTimeEnd,
                searchText, payStatusFilter,
                pageSize, removeCollIds, orderByFieldNameNew,
                orderByDirection, lastOrderByFieldValueStr, lastId, payWays
        );
    }

    /**
     * 游标分页查询账单列表
     */
    private List<HouseholdCycleBill> queryBillListByCursor(
            Long enterpriseId, Date cycleDate,
            Long payTimeBegin, Long payTimeEnd,
            String searchText, Boolean payStatusFilter, int pageSize,
            List<Long> removeCollIds, String orderByFieldName, String orderDirection,
            String lastOrderByFieldValueStr, Long lastId, List<Integer> payWays) {

        // 1. 参数校验
        if (enterpriseId == null) {
            // A null enterprise is thrown to the caller, while every later failure is only logged
            // and returned as an empty list.
            throw new IllegalArgumentException("enterpriseId must not be null");
        }

        // 排序字段白名单校验
        if (orderByFieldName == null || !ALLOWED_SORT_FIELDS.contains(orderByFieldName)) {
            // The sort column is concatenated into the SQL text, so any name outside
            // ALLOWED_SORT_FIELDS, null included, is replaced by CreateTime rather than rejected,
            // and the query still runs.
            Log.w(TAG, "Invalid orderByFieldName: " + orderByFieldName + ", fallback to createTime");
            orderByFieldName = HouseholdCycleBillDao.Properties.CreateTime.columnName;
        }

        // 排序方向校验，默认为asc
        boolean isAscOrder = "asc".equalsIgnoreCase(orderDirection);
        boolean isDescOrder = "desc".equalsIgnoreCase(orderDirection);
        // A direction matching neither asc nor desc case-insensitively, null included, is treated
        // as ascending; from here on isAscOrder alone decides both the cursor comparison and the
        // ORDER BY direction.
        if (!isAscOrder && !isDescOrder) {
            isAscOrder = true;
        }

        try {
            // 2. 构建基础查询
            List<String> sqlArgs = new ArrayList<>();
            StringBuilder whereBuilder = new StringBuilder("WHERE 1=1 ");

            // 企业ID条件（必需）
            whereBuilder.append(" AND ")
                    .append(HouseholdCycleBillDao.Properties.EnterpriseId.columnName)
                    .append("=?");
            sqlArgs.add(String.valueOf(enterpriseId));

            // 删除状态条件（必需）
            whereBuilder.append(" AND ")
                    .append(HouseholdCycleBillDao.Properties.DelStatus.columnName)
                    .append("=?");
            sqlArgs.add("0");

            // 账单状态条件（必需）
            whereBuilder.append(" AND ")
                    .append(HouseholdCycleBillDao.Properties.BillStatus.columnName)
                    .append("=?");
            sqlArgs.add("1");

            // 账期日期条件（可选）
            if (cycleDate != null) {
                whereBuilder.append(" AND ")
                        .append(HouseholdCycleBillDao.Properties.CycleDate.columnName)
                        .append("=?");
                sqlArgs.add(String.valueOf(cycleDate.getTime()));
            }

            // 支付时间范围筛选（未指定账期时有效）
            if (cycleDate == null && payTimeBegin != null && payTimeEnd != null) {
                // 使用支付时间范围
                whereBuilder.append(" AND ")
                        .append(HouseholdCycleBillDao.Properties.PayTime.columnName)
                        .append(">=?");
                // The pay time range applies only when no cycle date was given and both bounds are
                // present; both ends are inclusive, so a row whose PayTime equals payTimeEnd is
                // returned. A single missing bound drops the range entirely.
                sqlArgs.add(String.valueOf(payTimeBegin));

                whereBuilder.append(" AND ")
                        .append(HouseholdCycleBillDao.Properties.PayTime.columnName)
                        .append("<=?");
                sqlArgs.add(String.valueOf(payTimeEnd));
            }

            // 支付状态筛选（可选）
            if (payStatusFilter != null) {
                // TRUE selects unpaid rows (PayStatus NULL or not '1'); FALSE selects PayStatus =
                // '1', which a NULL PayStatus never matches; a null filter adds nothing.
                if (payStatusFilter) {
                    // 未支付
                    whereBuilder.append(" AND (")
                            .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                            .append(" IS NULL OR ")
                            .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                            .append(" != '")
                            .append(1)
                            .append("')");
                } else {
                    // 已支付
                    whereBuilder.append(" AND ")
                            .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                            .append(" = '")
                            .append(1)
                            .append("'");
                }
            }

            // 支付方式筛选（可选）
            if (payWays != null && !payWays.isEmpty()) {
                whereBuilder.append(" AND ")
                        .append(HouseholdCycleBillDao.Properties.PayWay.columnName)
                        .append(" IN (");

                // One placeholder per pay way, comma-separated, with each value bound in list
                // order; for example [2, 5] yields "IN (?,?)" with arguments "2" and "5".
                for (int i = 0; i < payWays.size(); i++) {
                    if (i > 0) {
                        whereBuilder.append(",");
                    }
                    whereBuilder.append("?");
                    sqlArgs.add(String.valueOf(payWays.get(i)));
                }
                whereBuilder.append(")");
            }

            // 3. 搜索条件
            if (!TextUtils.isEmpty(searchText)) {
                // Any text containing the marker, even at its very start, is treated as a
                // household-id search; the extracted id must be non-null and digits only,
                // otherwise the search is dropped and the page is returned without a household
                // filter.
                if (searchText.contains("-^-^-")) {
                    // 按住户ID精确搜索
                    String householdId = SearchActivity.getHouseholdId(searchText);
                    if (householdId != null && TextUtils.isDigitsOnly(householdId)) {
                        whereBuilder.append(" AND ")
                                .append(HouseholdCycleBillDao.Properties.HouseholdId.columnName)
                                .append("=?");
                        sqlArgs.add(householdId);
                    } else {
                        Log.w(TAG, "Invalid search format, ignoring");
                    }
                } else {
                    // 按关键字模糊搜索（使用参数绑定防止注入）
                    whereBuilder.append(" AND ")
                            .append(HouseholdCycleBillDao.Properties.HouseholdId.columnName)
                            .append(" IN (SELECT ")
                            .append(HouseholdDao.Properties.HouseholdId.columnName)
                            .append(" FROM ")
                            .append("HOUSEHOLD")
                            .append(" WHERE ")
                            .append(HouseholdDao.Properties.HouseholdName.columnName)
                            .append(" LIKE ?")
                            .append(" OR ")
                            .append(HouseholdDao.Properties.HouseholdAddress.columnName)
                            .append(" LIKE ?")
                            .append(" OR ")
                            .append(HouseholdDao.Properties.HouseholdNumber.columnName)
                            .append(" LIKE ?")
                            .append(")");

                    // The same %text% pattern fills the name, address and number LIKE
                    // placeholders, in that order.
                    String likePattern = "%" + searchText + "%";
                    sqlArgs.add(likePattern);
                    sqlArgs.add(likePattern);
                    sqlArgs.add(likePattern);
                }
            }

            // 4. 排除指定的住户
            if (removeCollIds != null && !removeCollIds.isEmpty()) {
                whereBuilder.append(" AND ")
                        .append(HouseholdCycleBillDao.Properties.HouseholdId.columnName)
                        .append(" NOT IN (");
                // Excluded ids get one bound placeholder each here, unlike the joined list in
                // countHouseholdCycleBillList; for example [3, 7] yields "NOT IN (?,?)" with
                // arguments "3" and "7".
                for (int i = 0; i < removeCollIds.size(); i++) {
                    if (i > 0) whereBuilder.append(",");
                    whereBuilder.append("?");
                    sqlArgs.add(String.valueOf(removeCollIds.get(i)));
                }
                whereBuilder.append(")");
            }

            // 5. 添加游标条件
            String idColumnName = HouseholdCycleBillDao.Properties.HouseholdCycleBillId.columnName;

            // 游标比较逻辑：
            // 对于升序：找比上一页最后一个元素更大的记录
            // 对于降序：找比上一页最后一个元素更小的记录
            if (lastOrderByFieldValueStr != null && lastId != null) {
                // Both comparisons follow the sort direction so the predicate picks rows strictly
                // after the previous page's last row in ORDER BY order. Ascending example: the
                // last row had sort value 100 and id 42, so the next page takes sort value above
                // 100, or exactly 100 with id above 42; a row with 100 and id 40 was already shown
                // and is skipped.
                String columnCompareOp = isAscOrder ? ">" : "<";
                String idCompareOp = isAscOrder ? ">" : "<";

                // The sort value is bound twice, once for the strict comparison and once for the
                // tie on equal values. Rows whose sort column is NULL satisfy neither comparison,
                // so they can only appear on a page fetched without a cursor.
                whereBuilder.append(" AND (")
                        .append(orderByFieldName).append(" ").append(columnCompareOp).append(" ?")
                        .append(" OR (")
                        .append(orderByFieldName).append(" = ?")
                        .append(" AND ").append(idColumnName).append(" ").append(idCompareOp).append(" ?")
                        .append("))");

                sqlArgs.add(lastOrderByFieldValueStr);
                sqlArgs.add(lastOrderByFieldValueStr);
                sqlArgs.add(String.valueOf(lastId));
            }

            // 6. 添加排序和限制
            String orderDir = isAscOrder ? "ASC" : "DESC";
            // The id is a second sort key in the same direction as the column, matching the cursor
            // predicate; without it, rows sharing a sort value could come back in varying order
            // and be repeated or skipped across pages. The page size is bound as the LIMIT
            // argument.
            whereBuilder.append(" ORDER BY ").append(orderByFieldName).append(" ").append(orderDir)
                    .append(", ").append(idColumnName).append(" ").append(orderDir)
                    .append(" LIMIT ?");
            sqlArgs.add(String.valueOf(pageSize));

            // 7. 执行查询
            return householdCycleBillDao.getSession().queryRaw(
                    HouseholdCycleBill.class,
                    whereBuilder.toString(),
                    sqlArgs.toArray(new String[0])
            );

        } catch (Exception e) {
            Log.e(TAG, "queryBillListByCursor: failed", e);
            // Errors give Collections.emptyList, which is immutable, so callers can iterate the
            // result without a null check but must not add to it.
            return Collections.emptyList();
        }
    }


    /**
     * Delegates with no pay way filter and no pay time range, so the sum covers every paid bill of
     * the enterprise cycle.
     */
    public Double sumHouseholdCycleBillCostTotal(Long enterpriseId, Date cycleDate) {
        return sumHouseholdCycleBillCostTotal(enterpriseId, cycleDate, null);
    }

    /**
     * Delegates with no pay time range; a null or empty payWays list adds no pay way filter.
     */
    public Double sumHouseholdCycleBillCostTotal(Long enterpriseId, Date cycleDate, List<Integer> payWays) {
        return sumHouseholdCycleBillCostTotal(enterpriseId, cycleDate, null, null, payWays);
    }

    /**
     * 统计
     *
     * @return sum of household_cycle_bill.COST_TOTAL
     */
    public Double sumHouseholdCycleBillCostTotal(Long enterpriseId, Date cycleDate, Long payTimeBegin, Long payTimeEnd, List<Integer> payWays) {
        if (enterpriseId == null) {
            throw new RuntimeException("sumHouseholdCycleBillCostTotal failed, enterpriseId is null");
        }

        Cursor cursor = null;
        // sum starts at 0.0 and is only replaced by a value read from the cursor, so the method
        // returns 0.0 on a failure before reading and never returns null.
        Double sum = 0.0;
        try {
            List<String> sqlParams = new ArrayList<>();
            StringBuilder sqlBuilder = new StringBuilder();

            sqlBuilder.append("where 1=1 ");

            sqlBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.EnterpriseId.columnName)
                    .append("=?");
            sqlParams.add(String.valueOf(enterpriseId));

            sqlBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.DelStatus.columnName)
                    .append("=?");
            sqlParams.add(String.valueOf(Constants.del_no));

            sqlBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.BillStatus.columnName)
                    .append("=?");
            sqlParams.add(String.valueOf(HouseholdCycleBillConstant.bill_status_billed));//默认只查询正常的没删除的

            if (cycleDate != null) {
                sqlBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.CycleDate.columnName)
                        .append("=?");
                sqlParams.add(String.valueOf(cycleDate.getTime()));
            }

            // Same rule as the cursor query: the inclusive pay time range is used only when no
            // cycle date was given and both bounds are set.
            if (cycleDate == null && payTimeBegin != null && payTimeEnd != null) {
                sqlBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.PayTime.columnName)
                        .append(">=?");
                sqlParams.add(String.valueOf(payTimeBegin));

                sqlBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.PayTime.columnName)
                        .append("<=?");
                sqlParams.add(String.valueOf(payTimeEnd));
            }

            if (payWays != null && !payWays.isEmpty()) {
                sqlBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.PayWay.columnName)
                        .append(" in (");

                for (int i = 0; i < payWays.size(); i++) {
                    if (i > 0) {
                        sqlBuilder.append(",");
                    }
                    sqlBuilder.append("?");
                    sqlParams.add(String.valueOf(payWays.get(i)));
                }
                sqlBuilder.append(")");
            }

            // This paid-only condition (PayStatus '1') is always added, so unpaid bills never
            // contribute to the sum whatever the other arguments are.
            sqlBuilder.append(" and (")
                    .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                    .append(" is not null and ")
                    .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                    .append("='")
                    .append(1)
                    .append("')");

            String countSql = "select sum(" + HouseholdCycleBillDao.Properties.CostTotal.columnName + ") from " + "HOUSEHOLD_CYCLE_BILL" + " " + sqlBuilder.toString();
            cursor = householdCycleBillDao.getSession().getDatabase().rawQuery(countSql, sqlParams.toArray(new String[0]));
            // SQL SUM over no matching rows yields NULL; the isNull check turns that case into 0.0
            // so callers always get a number.
            if (cursor != null && cursor.moveToFirst()) {
                sum = cursor.getDouble(0);
                if (cursor.isNull(0)) {
                    sum = 0.0;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "sumHouseholdCycleBillCostTotal failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return sum;
    }

    /**
     * Delegates with no pay way filter and no pay time range.
     */
    public Integer countHouseholdCycleBillCostTotal(Long enterpriseId, Date cycleDate) {
        return countHouseholdCycleBillCostTotal(enterpriseId, cycleDate, null);
    }

    /**
     * Delegates with no pay time range, keeping the pay way filter when the list is non-empty.
     */
    public Integer countHouseholdCycleBillCostTotal(Long enterpriseId, Date cycleDate, List<Integer> payWays) {
        return countHouseholdCycleBillCostTotal(enterpriseId, cycleDate, null, null, payWays);
    }

    /**
     * Uses the same filters as the matching sumHouseholdCycleBillCostTotal overload, always
     * including the paid-only condition, so the count and the sum describe the same set of bills
     * for identical arguments.
     */
    public Integer countHouseholdCycleBillCostTotal(Long enterpriseId, Date cycleDate, Long payTimeBegin, Long payTimeEnd, List<Integer> payWays) {
        if (enterpriseId == null) {
            throw new RuntimeException("countHouseholdCycleBillCostTotal failed, enterpriseId is null");
        }

        Cursor cursor = null;
        try {
            List<String> sqlParams = new ArrayList<>();
            StringBuilder sqlBuilder = new StringBuilder();

            sqlBuilder.append("where 1=1 ");

            sqlBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.EnterpriseId.columnName)
                    .append("=?");
            sqlParams.add(String.valueOf(enterpriseId));

            sqlBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.DelStatus.columnName)
                    .append("=?");
            sqlParams.add(String.valueOf(Constants.del_no));

            sqlBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.BillStatus.columnName)
                    .append("=?");
            sqlParams.add(String.valueOf(HouseholdCycleBillConstant.bill_status_billed));//默认只查询正常的没删除的

            if (cycleDate != null) {
                sqlBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.CycleDate.columnName)
                        .append("=?");
                sqlParams.add(String.valueOf(cycleDate.getTime()));
            }

            if (cycleDate == null && payTimeBegin != null && payTimeEnd != null) {
                sqlBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.PayTime.columnName)
                        .append(">=?");
                sqlParams.add(String.valueOf(payTimeBegin));

                sqlBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.PayTime.columnName)
                        .append("<=?");
                sqlParams.add(String.valueOf(payTimeEnd));
            }

            if (payWays != null && !payWays.isEmpty()) {
                sqlBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.PayWay.columnName)
                        .append(" in (");

                for (int i = 0; i < payWays.size(); i++) {
                    if (i > 0) {
                        sqlBuilder.append(",");
                    }
                    sqlBuilder.append("?");
                    sqlParams.add(String.valueOf(payWays.get(i)));
                }
                sqlBuilder.append(")");
            }

            sqlBuilder.append(" and (")
                    .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                    .append(" is not null and ")
                    .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                    .append("='")
                    .append(1)
                    .append("')");

            // COUNT(*) gives a single row even when nothing matches, so an empty set reads as 0
            // rather than as a missing row.
            String countSql = "select count(*) from " + "HOUSEHOLD_CYCLE_BILL" + " " + sqlBuilder.toString();
            cursor = householdCycleBillDao.getSession().getDatabase().rawQuery(countSql, sqlParams.toArray(new String[0]));
            if (cursor != null && cursor.moveToFirst()) {
                Long cost = cursor.getLong(0);
                if (cursor.isNull(0)) {
                    cost = 0l;
                }
                // The count is read as a long and narrowed to int through intValue before
                // returning.
                return cost.intValue();
            }
        } catch (Exception e) {
            Log.e(TAG, "sumHouseholdCycleBillCostTotal failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached after a logged exception or when the cursor has no row, so 0 also stands for a
        // failed query.
        return 0;
    }


    /**
     * Decides between insert and update by fetching the stored row with the same bill id before
     * writing, and keeps that stored row to compare update times afterwards.
     */
    public void saveOrUpdateHouseholdCycleBill(HouseholdCycleBill householdCycleBillNew) {
        Long id = householdCycleBillNew.getHouseholdCycleBillId();
        HouseholdCycleBill householdCycleBillOld = householdCycleBillDao.queryBuilder().where(HouseholdCycleBillDao.Properties.HouseholdCycleBillId.eq(id)).unique();
        if (householdCycleBillOld == null) {
            householdCycleBillDao.insert(householdCycleBillNew);
            // A newly inserted row is always announced on the default EventBus with the new
            // object.
            EventBus.getDefault().post(new HouseholdCycleBillUpdateEvent(householdCycleBillNew));
        } else {
            householdCycleBillDao.update(householdCycleBillNew);
            // Updates are announced only when the stored UpdateTime was null or differs from the
            // new one; for example, old and new rows carrying the same UpdateTime are written
            // without an event. A new null UpdateTime against a stored non-null one counts as a
            // change and posts.
            if (householdCycleBillOld.getUpdateTime() == null || !householdCycleBillOld.getUpdateTime().equals(householdCycleBillNew.getUpdateTime())) {
                EventBus.getDefault().post(new HouseholdCycleBillUpdateEvent(householdCycleBillNew));
            }
        }
    }

    /**
     * 根据住户ID查询该住户的账单
     *
     * @param householdId 住户ID
     * @param onlyUnpaid  是否只查询未支付账单，null表示全部
     * @param offset      偏移量（分页），0表示从第一条开始
     * @param limit       每页数量（分页），如10表示一页10条
     * @return 该住户的账单列表，按账期倒序排列，出错则返回空列表
     */
    public List<HouseholdCycleBill> queryByHouseholdId(
            Long householdId, Boolean onlyUnpaid, int offset, int limit) {

        // Delete and bill status are bound here as the literal strings "0" and "1"; the household
        // id is always the first argument.
        try {
            List<String> sqlArgs = new ArrayList<>();
            StringBuilder sql = new StringBuilder("WHERE 1=1 ");

            // 住户ID
            sql.append(" AND ").append(HouseholdCycleBillDao.Properties.HouseholdId.columnName).append("=?");
            sqlArgs.add(String.valueOf(householdId));

            // 删除状态
            sql.append(" AND ").append(HouseholdCycleBillDao.Properties.DelStatus.columnName).append("=?");
            sqlArgs.add("0");

            // 账单状态为正常
            sql.append(" AND ").append(HouseholdCycleBillDao.Properties.BillStatus.columnName).append("=?");
            sqlArgs.add("1");

            // 支付状态筛选：payStatus='1' 为已支付，未支付为 IS NULL OR != '1'
            if (onlyUnpaid != null) {
                // Each branch adds exactly one ?, filled by the single pay_status_yes argument
                // added after the if, so that argument exists only when onlyUnpaid is non-null:
                // TRUE keeps PayStatus NULL or unequal to it, FALSE keeps rows equal to it.
                if (onlyUnpaid) {
                    sql.append(" AND (")
                            .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                            .append(" IS NULL OR ")
                            .append(HouseholdCycleBillDao.Properties.PayStatus.columnName)
                            .append(" != ?)");
                } else {
                    sql.append(" AND ").append(HouseholdCycleBillDao.Properties.PayStatus.columnName).append(" = ?");
                }

                sqlArgs.add(String.valueOf(HouseholdCycleBillConstant.pay_status_yes));
            }

            // 按账期倒序
            sql.append(" ORDER BY ")
                    .append(HouseholdCycleBillDao.Properties.CycleDate.columnName)
                    .append(" DESC")
                    .append(" LIMIT ? OFFSET ?");

            // 添加分页参数
            sqlArgs.add(String.valueOf(limit));   // limit
            // LIMIT is bound before OFFSET to match the order of the placeholders; for example
            // offset 20 with limit 10 returns the 21st to 30th bills by descending cycle date.
            sqlArgs.add(String.valueOf(offset));  // offset

            return householdCycleBillDao.getSession().queryRaw(
                    HouseholdCycleBill.class,
                    sql.toString(),
                    sqlArgs.toArray(new String[0])
            );

        } catch (Exception e) {
            Log.e(TAG, "queryByHouseholdId: failed", e);
            // Errors return an immutable empty list rather than null.
            return Collections.emptyList();
        }
    }


    /**
     * 统计住户的缴费情况
     *
     * @param householdId 住户ID
     * @return 统计VO对象，包含应收、已收、欠费情况
     */
    public ChargeStatVo statHouseholdCharge(Long householdId) {

        Cursor cursor = null;

        if (householdId == null) {
            return null;
        }

        try {
            List<String> params = new ArrayList<>();
            StringBuilder clause = new StringBuilder()
                    .append("WHERE 1=1 ")
                    .append(" AND ").append(HouseholdCycleBillDao.Properties.HouseholdId.columnName).append("=?")
                    .append(" AND ");
            params.add(String.valueOf(householdId));
            clause.append(HouseholdCycleBillDao.Properties.DelStatus.columnName).append("=?")
                    .append(" AND ");
            params.add("0");
            // Bill status is written into the text as '1' and needs no argument, so params holds
            // only the household id and "0".
            clause.append(HouseholdCycleBillDao.Properties.BillStatus.columnName).append("='1'");

            ChargeStatVo chargeStatVo = new ChargeStatVo();

            // Groups the household's bills by PayStatus, each result row carrying COUNT(*) of
            // bills, SUM(CostTotal) and the PayStatus value; the AS names are never read, since
            // columns are taken by index 0, 1 and 2.
            String sql = "SELECT COUNT(*) AS cnt, SUM(" + HouseholdCycleBillDao.Properties.CostTotal.columnName + ") AS costTotal, " +
                    HouseholdCycleBillDao.Properties.PayStatus.columnName +
                    " FROM " + "HOUSEHOLD_CYCLE_BILL" + " " + clause +
                    " GROUP BY " + HouseholdCycleBillDao.Properties.PayStatus.columnName;

            cursor = householdCycleBillDao.getSession().getDatabase().rawQuery(sql, params.toArray(new String[0]));
            int totalHousehold = 0;
            double totalMoney = 0.00;

            while (cursor.moveToNext()) {
                int householdCount = cursor.getInt(0);
                double costTotal = cursor.getDouble(1);
                int payStatus = cursor.getInt(2);

                // A group whose PayStatus equals pay_status_no fills the unpaid fields; every
                // other group fills the paid fields, each such group replacing values set by an
                // earlier one. The totals below still add every group, whichever branch it took.
                if (payStatus == HouseholdCycleBillConstant.pay_status_no) {
                    chargeStatVo.setNoPayHousehold(householdCount);
                    chargeStatVo.setNoPayMoney(costTotal);
                } else {
                    chargeStatVo.setPayHousehold(householdCount);
                    chargeStatVo.setPayMoney(costTotal);
                }

                totalHousehold += householdCount;
                totalMoney += costTotal;
            }

            // With no matching bills the loop never runs, so both totals are set to 0 and the
            // unpaid and paid fields are left as the new object had them.
            chargeStatVo.setTotalHousehold(totalHousehold);
            chargeStatVo.setTotalMoney(totalMoney);

            return chargeStatVo;
        } catch (Exception e) {
            Log.e(TAG, "statHouseholdCharge: failed", e);
            // Null is returned both for a null household id and for any query failure, so callers
            // cannot tell the two apart.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }


    /**
     * 查询住户未支付账单的总金额
     *
     * @param householdId 住户ID
     * @return 欠费总金额，如果无欠费或出错则返回 0.00
     */
    public double sumPendingAmount(Long householdId) {
        // A null household gives 0.00 without touching the database, the same value as a household
        // with no unpaid bills.
        if (householdId == null) {
            return 0.00;
        }

        Cursor cursor = null;
        try {
            List<String> params = new ArrayList<>();
            StringBuilder clause = new StringBuilder()
                    .append("WHERE 1=1 ")
                    .append(" AND ").append(HouseholdCycleBillDao.Properties.HouseholdId.columnName).append("=?")
                    .append(" AND ");
            params.add(String.valueOf(householdId));
            clause.append(HouseholdCycleBillDao.Properties.DelStatus.columnName).append("=?")
                    .append(" AND ");
            params.add("0");
            // Unpaid here means PayStatus is NULL or differs from the bound pay_status_yes value,
            // the same test queryByHouseholdId uses for onlyUnpaid TRUE.
            clause.append(HouseholdCycleBillDao.Properties.BillStatus.columnName).append("='1'")
                    .append(" AND (")
                    .append(HouseholdCycleBillDao.Properties.PayStatus.columnName).append(" IS NULL OR ")
                    .append(HouseholdCycleBillDao.Properties.PayStatus.columnName).append(" != ?").append(")");
            params.add(String.valueOf(HouseholdCycleBillConstant.pay_status_yes));

            String sql = "SELECT SUM(" + HouseholdCycleBillDao.Properties.CostTotal.columnName
                    + ") FROM " + "HOUSEHOLD_CYCLE_BILL" + " " + clause.toString();

            cursor = householdCycleBillDao.getSession().getDatabase()
                    .rawQuery(sql, params.toArray(new String[0]));
            // SUM yields NULL when no unpaid bill exists; the isNull check reports that case as
            // 0.00 instead of reading it.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getDouble(0);
            }
            return 0.00;
        } catch (Exception e) {
            Log.e(TAG, "sumPendingAmount: failed", e);
            return 0.00;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询该住户 status 为空或为0 且未支付的账单数量
     *
     * @param householdId 住户ID
     * @return 未确认未支付的账单数量
     */
    public long countUnconfirmedUnpaidBills(Long householdId) {
        if (householdId == null) {
            return 0;
        }

        Cursor cursor = null;
        try {
            List<String> params = new ArrayList<>();
            StringBuilder clause = new StringBuilder()
                    .append("WHERE 1=1 ")
                    .append(" AND ").append(HouseholdCycleBillDao.Properties.HouseholdId.columnName).append("=?")
                    .append(" AND ");
            params.add(String.valueOf(householdId));
            clause.append(HouseholdCycleBillDao.Properties.DelStatus.columnName).append("=?")
                    .append(" AND ");
            params.add("0");
            // Besides the unpaid test, Status must be NULL or equal to the bound 0; the two new
            // placeholders are filled in text order, first pay_status_yes for PayStatus and then 0
            // for Status.
            clause.append(HouseholdCycleBillDao.Properties.BillStatus.columnName).append("='1'")
                    .append(" AND (")
                    .append(HouseholdCycleBillDao.Properties.PayStatus.columnName).append(" IS NULL OR ")
                    .append(HouseholdCycleBillDao.Properties.PayStatus.columnName).append(" != ?").append(")")
                    .append(" AND (")
                    .append(HouseholdCycleBillDao.Properties.Status.columnName).append(" IS NULL OR ")
                    .append(HouseholdCycleBillDao.Properties.Status.columnName).append(" = ?").append(")");
            params.add(String.valueOf(HouseholdCycleBillConstant.pay_status_yes));
            params.add(String.valueOf(0));

            String sql = "SELECT COUNT(*) FROM " + "HOUSEHOLD_CYCLE_BILL" + " " + clause.toString();

            cursor = householdCycleBillDao.getSession().getDatabase()
                    .rawQuery(sql, params.toArray(new String[0]));
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "countUnconfirmedUnpaidBills: failed", e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Enterprise-wide counterpart of statHouseholdCharge: bills of one enterprise, optionally one
     * cycle, minus excluded households, grouped by PayStatus into the same ChargeStatVo fields.
     */
    public ChargeStatVo statEnterpriseCharge(Long enterpriseId, Date cycleDate, List<Long> removeCollIds) {
        if (enterpriseId == null) {
            throw new RuntimeException("statEnterpriseCharge failed,case:enterpriseId or cycleDate  is null");
        }
        Cursor cursor = null;
        try {
            //拼接sql语句
            List<String> sqlArgs = new ArrayList<>();
            StringBuilder whereBuilder = new StringBuilder()
                    .append("where 1=1 ")
                    .append(" and ")
                    .append(HouseholdCycleBillDao.Properties.EnterpriseId.columnName)
                    .append("=?");

            sqlArgs.add(String.valueOf(enterpriseId));

            if (cycleDate != null) {
                whereBuilder.append(" and ")
                        .append(HouseholdCycleBillDao.Properties.CycleDate.columnName)
                        .append("=?");
                // The cycle date is bound as epoch milliseconds like the other queries; a null
                // cycleDate leaves every cycle of the enterprise in the statistics.
                sqlArgs.add(String.valueOf(cycleDate.getTime()));
            }

            whereBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.DelStatus.columnName)
                    .append("=?");
            sqlArgs.add(String.valueOf(Constants.del_no));

            whereBuilder.append(" and ")
                    .append(HouseholdCycleBillDao.Properties.BillStatus.columnName)
                    .append("='1'");//默认只查询正常的没删除的

            // Excluded household ids are joined into the text, as in countHouseholdCycleBillList,
            // so sqlArgs keeps its order; for example [3, 7] appends " and <household id column>
            // not in(3,7)".
            String sql = removeCollIds != null && removeCollIds.size() > 0 ? (whereBuilder.toString() + " and " + HouseholdCycleBillDao.Properties.HouseholdId.columnName + " not in(" + StringUtils.join(removeCollIds, ",") + ")") : whereBuilder.toString();
            ChargeStatVo chargeStatVo = new ChargeStatVo();
            String statSql = "select count(*) as householdSize,sum(" + HouseholdCycleBillDao.Properties.CostTotal.columnName + ") as costTotal," + HouseholdCycleBillDao.Properties.PayStatus.columnName + "  from " + "HOUSEHOLD_CYCLE_BILL" + " " + sql + " group by " + HouseholdCycleBillDao.Properties.PayStatus.columnName;
            cursor = householdCycleBillDao.getSession().getDatabase().rawQuery(statSql, sqlArgs.toArray(new String[sqlArgs.size()]));
            int totalHousehold = 0;
            double totalMoney = 0.00;
            // Same grouping rule as statHouseholdCharge: the pay_status_no group sets the unpaid
            // fields, any other group sets the paid fields, and the totals add every group.
            while (cursor.moveToNext()) {
                int householdSize = cursor.getInt(0);
                double costTotal = cursor.getDouble(1);
                int payStatus = cursor.getInt(2);
                if (payStatus == HouseholdCycleBillConstant.pay_status_no) {
                    chargeStatVo.setNoPayHousehold(householdSize);
                    chargeStatVo.setNoPayMoney(costTotal);
                } else {
                    chargeStatVo.setPayHousehold(householdSize);
                    chargeStatVo.setPayMoney(costTotal);
                }
                totalHousehold += householdSize;
                totalMoney += costTotal;
            }
            chargeStatVo.setTotalHousehold(totalHousehold);
            chargeStatVo.setTotalMoney(totalMoney);
            return chargeStatVo;
        } catch (Exception e) {
            Log.e(TAG, "countHouseholdCycleBillList: failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after a logged exception, so null means a failed query, while a successful
        // query with no bills returns an object with zero totals.
        return null;
    }


}
