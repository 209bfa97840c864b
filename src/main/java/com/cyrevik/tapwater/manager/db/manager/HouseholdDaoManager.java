/*
 * Reads and writes household rows through the greenDAO HouseholdDao taken from the application
 * session, and posts a HouseholdUpdateEvent after each save. A single instance is created by init
 * and returned by getInstance. Most list and count queries share one set of filters: the
 * enterprise id, HouseholdType equal to type_user, and a delete status of not deleted. The raw-SQL
 * methods build a where clause as a string and collect the values for its "?" placeholders in a
 * list in the same order. The paged list and the filtered count add the same search and enabled
 * filters, so one can be used to page the other.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.HouseholdConstant;
import com.cyrevik.tapwater.manager.db.HouseholdDao;
import com.cyrevik.tapwater.manager.db.event.HouseholdUpdateEvent;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.support.InQueryBatching;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class HouseholdDaoManager {
    private static final String TAG = "tw_" + HouseholdDaoManager.class.getSimpleName();
    /**
     * Shared singleton; it stays null until init has run, so getInstance returns null before then.
     */
    private static HouseholdDaoManager manager;
    private Context mContext;
    private HouseholdDao householdDao;

    public static HouseholdDaoManager getInstance() {
        return manager;
    }

    /**
     * Double-checked locking: the unsynchronized check returns quickly once the instance exists,
     * and the second check inside the lock makes sure only one instance is ever built.
     */
    public static HouseholdDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        } else {
            synchronized (HouseholdDaoManager.class) {
                if (manager == null) {
                    manager = new HouseholdDaoManager(context);
                }
            }
            return manager;
        }
    }

    private HouseholdDaoManager(Context context) {
        mContext = context;
        // MyApplication.mSession must already be set when init first runs, because the DAO is read
        // from it only once, here.
        householdDao = MyApplication.mSession.getHouseholdDao();
    }

    //获取住户列表
    public List<Household> queryHouseholdList(Long enterpriseId) {
        // Returns every non-deleted household of the user type for one enterprise, in the order
        // the database returns them.
        return householdDao.queryBuilder()
                .where(HouseholdDao.Properties.EnterpriseId.eq(enterpriseId)
                        , HouseholdDao.Properties.HouseholdType.eq(HouseholdConstant.type_user)
                        , HouseholdDao.Properties.DelStatus.eq(Constants.del_no))
                .list();
    }

    /**
     * Counts the same rows that queryHouseholdList returns, using a COUNT query instead of loading
     * the entities.
     */
    public Long countHouseholdList(Long enterpriseId) {
        return householdDao.queryBuilder()
                .where(HouseholdDao.Properties.EnterpriseId.eq(enterpriseId)
                        , HouseholdDao.Properties.HouseholdType.eq(HouseholdConstant.type_user)
                        , HouseholdDao.Properties.DelStatus.eq(Constants.del_no))
                .count();
    }


    /**
     * Returns true when the enterprise has at least one non-deleted household of the user type. It
     * fetches at most the oldest such row by CreateTime and checks whether the result is empty.
     */
    public boolean isAddHousehold(Long enterpriseId) {
        List<String> args = new ArrayList<>();
        // Starting with "1=1" lets each later condition begin with " and ", whichever conditions
        // are added.
        String sql = "where 1=1 ";
        sql += " and " + HouseholdDao.Properties.EnterpriseId.columnName + "=?";
        args.add(String.valueOf(enterpriseId));
        sql += " and " + HouseholdDao.Properties.HouseholdType.columnName + "=?";
        args.add(HouseholdConstant.type_user);
        sql += " and " + HouseholdDao.Properties.DelStatus.columnName + "=?";
        args.add("0");
        sql += " order by " + HouseholdDao.Properties.CreateTime.columnName + " asc";
        sql += " limit 0,1";
        // greenDAO queryRaw puts its own SELECT of the entity columns in front of this where
        // clause, and binds args to the "?" marks in order.
        return !CollectionUtils.isEmpty(householdDao.getSession().queryRaw(Household.class, sql, args.toArray(new String[args.size()])));
    }

    public List<Household> queryHouseholdList4SearchView(Long enterpriseId, String search) {
        List<String> args = new ArrayList<>();
        String sql = "where 1=1 ";
        sql += " and " + HouseholdDao.Properties.EnterpriseId.columnName + "=?";
        args.add(String.valueOf(enterpriseId));
        sql += " and " + HouseholdDao.Properties.HouseholdType.columnName + "=?";
        args.add(HouseholdConstant.type_user);
        // A blank search adds no text filter. For a search such as "12", the pattern "%12%" is
        // bound three times, so a row matches when its number, name or address contains "12".
        if (StringUtils.isNotBlank(search)) {
            sql += " and (" + HouseholdDao.Properties.HouseholdNumber.columnName + " like ?";
            sql += " or " + HouseholdDao.Properties.HouseholdName.columnName + " like ?";
            sql += " or " + HouseholdDao.Properties.HouseholdAddress.columnName + " like ? )";
            search = "%" + search + "%";
            args.add(search);
            args.add(search);
            args.add(search);
        }
        sql += " and " + HouseholdDao.Properties.DelStatus.columnName + "=?";
        args.add("0");

        // Results are sorted by CreateTime in ascending order, with no limit.
        sql += " order by " + HouseholdDao.Properties.CreateTime.columnName ;

        return householdDao.getSession().queryRaw(Household.class, sql, args.toArray(new String[args.size()]));
    }

    //获取住户列表
    public List<Household> queryHouseholdPageList(Long enterpriseId, String search, boolean isEnable, int offset, int limit) {
        List<String> args = new ArrayList<>();
        String sql = "where 1=1 ";
        sql += " and " + HouseholdDao.Properties.EnterpriseId.columnName + "=?";
        args.add(String.valueOf(enterpriseId));
        sql += " and " + HouseholdDao.Properties.HouseholdType.columnName + "=?";
        args.add(HouseholdConstant.type_user);
        if (StringUtils.isNotBlank(search)) {
            // A search containing the marker "-^-^-" skips the text match.
            // SearchActivity.getHouseholdId extracts a single id from it, and the query matches
            // only that HouseholdId.
            if (search.indexOf("-^-^-") != -1) { //直接查
                sql += " and (" + HouseholdDao.Properties.HouseholdId.columnName + " =?";
                sql += " )";
                args.add(String.valueOf(SearchActivity.getHouseholdId(search)));
            } else {
                sql += " and (" + HouseholdDao.Properties.HouseholdNumber.columnName + " like ?";
                sql += " or " + HouseholdDao.Properties.HouseholdName.columnName + " like ?";
                sql += " or " + HouseholdDao.Properties.HouseholdAddress.columnName + " like ? )";
                String likeSearch = "%" + search + "%";
                args.add(likeSearch);
                args.add(likeSearch);
                args.add(likeSearch);
            }
        }

        // When isEnable is true, only rows with HouseholdStatus "1" are kept.
        if (isEnable) {
            sql += " and " + HouseholdDao.Properties.HouseholdStatus.columnName + "=?";
            args.add("1");
        }
        sql += " and " + HouseholdDao.Properties.DelStatus.columnName + "=?";
        args.add("0");
        // In SQLite, "X is null" gives 0 or 1, so rows with a ReservedFieldInt1 value come first,
        // sorted by that value. Rows without one follow, and HouseholdId breaks ties. For example,
        // values 3, null, 1 come back in the order 1, 3, null.
        sql += " order by "+HouseholdDao.Properties.ReservedFieldInt1.columnName + " is null ," + HouseholdDao.Properties.ReservedFieldInt1.columnName + " asc ," + HouseholdDao.Properties.HouseholdId.columnName + " asc";
        // SQLite "limit offset,count" syntax: offset 20 and limit 10 return the 21st through 30th
        // rows. Both numbers are placed in the SQL text rather than bound as arguments.
        sql += " limit " + offset + "," + limit;

        return householdDao.getSession().queryRaw(Household.class, sql, args.toArray(new String[args.size()]));
    }

    public List<Household> queryHouseholdListOrderByIndex(Long enterpriseId) {
        List<String> args = new ArrayList<>();
        String sql = "where 1=1 ";
        sql += " and " + HouseholdDao.Properties.EnterpriseId.columnName + "=?";
        args.add(String.valueOf(enterpriseId));
        sql += " and " + HouseholdDao.Properties.HouseholdType.columnName + "=?";
        args.add(HouseholdConstant.type_user);

        sql += " and " + HouseholdDao.Properties.DelStatus.columnName + "=?";
        args.add("0");
        // Same ordering as the paged query, but every matching row is returned.
        sql += " order by " + HouseholdDao.Properties.ReservedFieldInt1.columnName + " is null ," + HouseholdDao.Properties.ReservedFieldInt1.columnName + " asc ," + HouseholdDao.Properties.HouseholdId.columnName + " asc ";

        return householdDao.getSession().queryRaw(Household.class, sql, args.toArray(new String[args.size()]));
    }


    /**
     * 根据筛选条件获取住户总数
     *
     * @param isEnable     是否只查询可抄表住户
     */
    public Long countHouseholdList(Long enterpriseId, String search, boolean isEnable) {
        List<String> args = new ArrayList<>();
        // The filters match queryHouseholdPageList except for ordering and limit, so this count
        // gives the page total for the same search and isEnable values.
        String sql = "select count(*) from  HOUSEHOLD where 1=1 ";
        sql += " and " + HouseholdDao.Properties.EnterpriseId.columnName + "=?";
        args.add(String.valueOf(enterpriseId));
        sql += " and " + HouseholdDao.Properties.HouseholdType.columnName + "=?";
        args.add(HouseholdConstant.type_user);
        if (StringUtils.isNotBlank(search)) {
            if (search.indexOf("-^-^-") != -1) { //直接查
                sql += " and (" + HouseholdDao.Properties.HouseholdId.columnName + " =?";
                sql += " )";
                args.add(String.valueOf(SearchActivity.getHouseholdId(search)));
            } else {
                sql += " and (" + HouseholdDao.Properties.HouseholdNumber.columnName + " like ?";
                sql += " or " + HouseholdDao.Properties.HouseholdName.columnName + " like ?";
                sql += " or " + HouseholdDao.Properties.HouseholdAddress.columnName + " like ? )";
                String likeSearch = "%" + search + "%";
                args.add(likeSearch);
                args.add(likeSearch);
                args.add(likeSearch);
            }
        }
        if (isEnable) {
            sql += " and " + HouseholdDao.Properties.HouseholdStatus.columnName + "=?";
            args.add("1");
        }
        sql += " and " + HouseholdDao.Properties.DelStatus.columnName + "=?";
        args.add("0");
        Cursor cursor = null;
        try {
            cursor = householdDao.getSession().getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
            // The COUNT result is in column 0 of the first row.
            if (cursor.moveToNext()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "countHouseholdList: ", e);
        } finally {
            try {
                if (cursor!=null) cursor.close();
            }catch (Exception e){
                Log.e(TAG, "countHouseholdList: close cursor failed.", e);
            }
        }
        // Reached when the cursor has no row or the query threw; in both cases the count is 0.
        return 0L;
    }

    public List<Household> getListByIds(List<Long> householdIds){
        List<Household> result = new ArrayList<>();
        // The id list is split into batches, each batch is queried with an IN clause, and the
        // results are appended batch by batch. The returned order follows the batches, not the
        // input ids.
        for (List<Long> batch : InQueryBatching.partition(householdIds, "HouseholdDaoManager.getListByIds")) {
            result.addAll(householdDao.queryBuilder()
                    .where(HouseholdDao.Properties.HouseholdId.in(batch))
                    .list());
        }
        return result;
    }

    //根据ID获取住户
    public Household getHousehold(Long householdId) {
        // unique returns null when no row matches and throws when more than one does.
        return householdDao.queryBuilder()
                .where(HouseholdDao.Properties.HouseholdId.eq(householdId))
                .unique();
    }


    //获取管理住户列表
    public List<Household> getManagerHouseholdList(Long enterpriseId) {
        // Households of any type other than type_user, not deleted, for the enterprise.
        return householdDao.queryBuilder()
                .where(HouseholdDao.Properties.EnterpriseId.eq(enterpriseId)
                        , HouseholdDao.Properties.HouseholdType.notEq(HouseholdConstant.type_user)
                        , HouseholdDao.Properties.DelStatus.eq(Constants.del_no))
                .list();
    }

    //获取默认住户
    public Household getDefaultHousehold(Long enterpriseId) {
        // The enterprise's default household. It throws if more than one non-deleted row has this
        // type.
        return householdDao.queryBuilder()
                .where(HouseholdDao.Properties.EnterpriseId.eq(enterpriseId)
                        , HouseholdDao.Properties.HouseholdType.eq(HouseholdConstant.type_enterprise_default_user)
                        , HouseholdDao.Properties.DelStatus.eq(Constants.del_no))
                .unique();
    }

    //保存住户信息
    public void saveHousehold(Household household) {
        householdDao.insertOrReplace(household);
        // The event is posted after the write, so subscribers that re-read the database see the
        // stored row.
        EventBus.getDefault().post(new HouseholdUpdateEvent(household));
    }

    /**
     * 汇总企业下全部住户余额（SQL SUM）。
     *
     * @param enterpriseId 企业ID
     * @return 余额之和
     */
    public double sumAllBalances(Long enterpriseId) {
        // A null enterprise id returns 0 without querying.
        if (enterpriseId == null) {
            return 0;
        }
        Cursor cursor = null;
        try {

            // CAST to REAL makes Balances add up as numbers even when the column holds text. The
            // sum covers every HOUSEHOLD row of the enterprise, with no type or delete-status
            // filter.
            String sql = "select sum(CAST(" + HouseholdDao.Properties.Balances.columnName + " AS REAL))";
            sql += " from HOUSEHOLD where " + HouseholdDao.Properties.EnterpriseId.columnName + "=?";
            cursor = householdDao.getSession().getDatabase().rawQuery(sql, new String[]{String.valueOf(enterpriseId)});
            if (cursor != null && cursor.moveToFirst()) {
                // SUM gives NULL when no rows match, which is returned as 0.0. Errors are logged
                // and also give 0.0.
                if (!cursor.isNull(0)) {
                    return cursor.getDouble(0);
                }
                return 0.0d;
            }
        } catch (Exception e) {
            Log.e(TAG, "sumAllBalances failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0.0d;
    }


}
