/*
 * Reads and writes meter cycle bills through greenDAO, as a single instance created by init. Every
 * read adds visibleDelStatusCondition, so rows with DelStatus "0" or null are returned and rows
 * with any other DelStatus are hidden. Lookups by id list are split into batches for their IN
 * clauses. Saves fill a missing DelStatus with Constants.del_no before writing.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.MeterCycleBillDao;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.db.support.InQueryBatching;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class MeterCycleBillDaoManager {
    private static final String TAG = "tw_" + MeterCycleBillDaoManager.class.getSimpleName();
    private static MeterCycleBillDaoManager manager;
    private Context mContext;
    private MeterCycleBillDao meterCycleBillDao;

    /**
     * Returns null until init has been called.
     */
    public static MeterCycleBillDaoManager getInstance(){ return manager;}

    public static MeterCycleBillDaoManager init(Context context) {
        if(manager != null){
            return  manager;
        }else {
            synchronized (MeterCycleBillDaoManager.class){
                if(manager==null){
                    manager = new MeterCycleBillDaoManager(context);
                }
            }
            return manager;
        }
    }

    private MeterCycleBillDaoManager(Context context) {
        mContext = context;
        // MyApplication.mSession must be set before the first init call.
        meterCycleBillDao = MyApplication.mSession.getMeterCycleBillDao();
    }

    public MeterCycleBill queryMeterCycleBill(Long cycleRecordId){
        // unique returns null when no visible bill has this CycleRecordId and throws when more
        // than one does.
        return meterCycleBillDao
                .queryBuilder()
                .where(MeterCycleBillDao.Properties.CycleRecordId.eq(cycleRecordId)
                        ,visibleDelStatusCondition())
                .unique();
    }

    public List<MeterCycleBill> queryMeterCycleBillListByHousehold(Long householdId, Date cycleMonth){
        return meterCycleBillDao
                .queryBuilder()
                .where(MeterCycleBillDao.Properties.HouseholdId.eq(householdId)
                        , MeterCycleBillDao.Properties.CycleMonth.eq(cycleMonth)
                        ,visibleDelStatusCondition())
                .list();
    }

    public List<MeterCycleBill> getListByHouseholdCycleBillId(List<Long> householdCycleBillIds){
        // The condition is built once and reused for every batch query.
        WhereCondition visibleWhereCondition = visibleDelStatusCondition();
        List<MeterCycleBill> result = new ArrayList<>();
        for (List<Long> batch : InQueryBatching.partition(householdCycleBillIds, "MeterCycleBillDaoManager.getListByHouseholdCycleBillId")) {
            result.addAll(meterCycleBillDao.queryBuilder()
                    .where(MeterCycleBillDao.Properties.HouseholdBillId.in(batch), visibleWhereCondition)
                    .list());
        }
        return result;
    }

    private WhereCondition visibleDelStatusCondition() {
        // Rows with a null DelStatus count as visible, so rows saved without a status still show
        // up in every read here.
        return meterCycleBillDao
                .queryBuilder()
                .or(MeterCycleBillDao.Properties.DelStatus.eq("0"), MeterCycleBillDao.Properties.DelStatus.isNull());
    }

    public void saveOrUpdateMeterCycleBill(MeterCycleBill meterCycleBill){
        // Filling a null DelStatus with Constants.del_no keeps newly saved bills on the visible
        // side of visibleDelStatusCondition.
        if (meterCycleBill != null && meterCycleBill.getDelStatus() == null) {
            meterCycleBill.setDelStatus(Constants.del_no);
        }
        Log.i(TAG, "saveOrUpdateMeterCycleBill: "+ JSONObject.toJSON(meterCycleBill));
        // insertOrReplace overwrites any row with the same primary key, so this both creates and
        // updates. The whole bill is logged as JSON first.
        meterCycleBillDao.insertOrReplace(meterCycleBill);
    }


}
