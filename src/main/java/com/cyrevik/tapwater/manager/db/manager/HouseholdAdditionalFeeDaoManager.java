/*
 * Keeps one shared manager around the session's additional-fee DAO and offers save-or-update,
 * lookups by bill id or household id, and deletion. init must run before getInstance, which
 * returns null until then. The DAO is fetched from the application's session when the single
 * instance is built, so that session must already exist at that point.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.HouseholdAdditionalFeeDao;
import com.cyrevik.tapwater.manager.db.model.HouseholdAdditionalFee;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class HouseholdAdditionalFeeDaoManager {

    private static final String TAG = "tw_" + HouseholdAdditionalFeeDaoManager.class.getSimpleName();
    private Context mContext;


    private HouseholdAdditionalFeeDao householdAdditionalFeeDao;

    /** 单例 */
    private static HouseholdAdditionalFeeDaoManager manager = null;

    /**
     * 单例初始化 不允许多次初始化
     */
    public static HouseholdAdditionalFeeDaoManager init(Context context) {
        // The fast path skips the lock once the instance exists. The second null check inside the
        // lock stops two racing threads from each building one. Any later call ignores its context
        // argument.
        if (manager != null) {
            return manager;
        }
        synchronized (HouseholdAdditionalFeeDaoManager.class) {
            if (manager == null) {
                manager = new HouseholdAdditionalFeeDaoManager(context);
            }
        }
        return manager;
    }

    /**
     * 获取单例
     */
    public static HouseholdAdditionalFeeDaoManager getInstance() {
        return manager;
    }

    private HouseholdAdditionalFeeDaoManager(Context context) {
        this.mContext = context;
        householdAdditionalFeeDao = MyApplication.mSession.getHouseholdAdditionalFeeDao();
    }

    /**
     * 保存或更新附加费
     */
    public void saveOrUpdate(HouseholdAdditionalFee additionalFee) {
        // A record whose id is null or empty is logged and dropped, because the existence check
        // below is keyed on that id.
        if (TextUtils.isEmpty(additionalFee.getId())) {
            Log.w(TAG, "saveOrUpdate: id is empty, skip");
            return;
        }
        // In greenDAO, unique() returns null when no row matches, which leads to an insert; a
        // matching row leads to an update instead.
        HouseholdAdditionalFee unique = householdAdditionalFeeDao.queryBuilder()
                .where(HouseholdAdditionalFeeDao.Properties.Id.eq(additionalFee.getId()))
                .unique();
        if (unique == null) {
            householdAdditionalFeeDao.insert(additionalFee);
        } else {
            householdAdditionalFeeDao.update(additionalFee);
        }
    }


    /**
     * 根据账单ID查询附加费列表
     */
    public List<HouseholdAdditionalFee> getByHouseholdCycleBillId(Long householdCycleBillId) {
        return householdAdditionalFeeDao.queryBuilder()
                .where(HouseholdAdditionalFeeDao.Properties.HouseholdCycleBillId.eq(householdCycleBillId))
                .list();
    }

    /**
     * 根据用户ID查询附加费列表
     */
    public List<HouseholdAdditionalFee> getByHouseholdId(Long householdId) {
        return householdAdditionalFeeDao.queryBuilder()
                .where(HouseholdAdditionalFeeDao.Properties.HouseholdId.eq(householdId))
                .list();
    }

    /**
     * 根据账单ID删除附加费
     */
    public void deleteByHouseholdCycleBillId(Long householdCycleBillId) {
        // Loads the bill's fees first and deletes them one at a time; an empty result deletes
        // nothing.
        List<HouseholdAdditionalFee> additionalFees = getByHouseholdCycleBillId(householdCycleBillId);
        if (CollectionUtils.isNotEmpty(additionalFees)) {
            for (HouseholdAdditionalFee fee : additionalFees) {
                householdAdditionalFeeDao.delete(fee);
            }
        }
    }

    /**
     * Clears every additional-fee row, whatever bill or household it belongs to.
     */
    public void deleteAll() {
        householdAdditionalFeeDao.deleteAll();
    }

}
