/*
 * Wraps the greenDAO MeterCycleDateDao taken from the application session in one shared instance
 * that init creates and getInstance returns, which is null until init has run. Its queries select
 * an enterprise's cycle records by meter type and cycle date, and count a row as live when
 * DelStatus is del_no or null. saveCycleDate writes a record and posts a MeterCycleDateUpdateEvent
 * on the default EventBus. updateFinishAmount reads one record, adjusts its finished count within
 * the total, and saves it through that shared instance.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;
import android.util.Log;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.MeterCycleDateDao;
import com.cyrevik.tapwater.manager.db.event.MeterCycleDateUpdateEvent;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeterCycleDateDaoManager {

    private static MeterCycleDateDaoManager manager = null;

    private Context mContext;

    public static MeterCycleDateDaoManager getInstance() {
        return manager;
    }

    private static final String TAG = "tw_MeterCycleDateDaoManager";
    /**
     * The first check skips the lock once the instance exists, and the second check, inside the
     * class lock, stops two threads that both saw null from each building one; later calls get the
     * first instance whatever context they pass.
     */
    public static MeterCycleDateDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager.class) {
            if (manager == null) {
                manager = new com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager(context);
            }
        }
        return manager;
    }

    private MeterCycleDateDao meterCycleDateDao;

    private MeterCycleDateDaoManager(Context mContext) {
        this.mContext = mContext;
        // MyApplication.mSession must be ready before init, because the DAO is fetched only here
        // and reused by every method.
        meterCycleDateDao = MyApplication.mSession.getMeterCycleDateDao();
    }

    /**
     * Cycle dates match by exact epoch milliseconds from getTime, so a Date with a different time
     * of day finds nothing, and a null cycleDate throws before any query runs; results are ordered
     * by MeterType ascending.
     */
    public List<MeterCycleDate> queryMeterCycleDateList(Long enterpriseId, Date cycleDate) {
        return meterCycleDateDao.queryBuilder()
                .where(MeterCycleDateDao.Properties.EnterpriseId.eq(enterpriseId),
                        MeterCycleDateDao.Properties.CycleDate.eq(cycleDate.getTime()),
                        meterCycleDateDao.queryBuilder().or(MeterCycleDateDao.Properties.DelStatus.eq(Constants.del_no), MeterCycleDateDao.Properties.DelStatus.isNull()))
                .orderAsc(MeterCycleDateDao.Properties.MeterType)
                .list();
    }

    /**
     * Uses a strictly-earlier date, newest first, limited to one row, so it returns the most
     * recent earlier cycle of that meter type, or null if none exists.
     */
    public MeterCycleDate queryLastMeterCycleDate(Long enterpriseId, Integer meterType,Date cycleDate) {
        return meterCycleDateDao.queryBuilder()
                .where(MeterCycleDateDao.Properties.EnterpriseId.eq(enterpriseId),
                        MeterCycleDateDao.Properties.CycleDate.lt(cycleDate.getTime()),
                        MeterCycleDateDao.Properties.MeterType.eq(meterType),
                        meterCycleDateDao.queryBuilder().or(MeterCycleDateDao.Properties.DelStatus.eq(Constants.del_no), MeterCycleDateDao.Properties.DelStatus.isNull()))
                .orderDesc(MeterCycleDateDao.Properties.CycleDate)
                .limit(1)
                .unique();
    }

    public void saveCycleDate(MeterCycleDate meterCycleDate) {
        // Filling a missing DelStatus with del_no makes new rows match the live filters used by
        // the queries here.
        if(meterCycleDate!=null && meterCycleDate.getDelStatus()==null){
            meterCycleDate.setDelStatus(Constants.del_no);
        }
        meterCycleDateDao.insertOrReplaceInTx(meterCycleDate);
        // The event is posted only after the insert-or-replace call returns, so subscribers that
        // re-query see the new row.
        EventBus.getDefault().post(new MeterCycleDateUpdateEvent(meterCycleDate));
    }

    public void updateFinishAmount(Long enterpriseId,Integer meterType,String cycleDate,int finishAmount){
        // The yyyyMMdd string is converted by DateUtils.getDateByYyyyMmDd and compared with the
        // stored column; if no live row matches, nothing changes.
        MeterCycleDate meterCycleDate = meterCycleDateDao.queryBuilder()
                .where(MeterCycleDateDao.Properties.EnterpriseId.eq(enterpriseId),
                        MeterCycleDateDao.Properties.MeterType.eq(meterType),
                        MeterCycleDateDao.Properties.CycleDate.eq(DateUtils.getDateByYyyyMmDd(cycleDate)),
                        meterCycleDateDao.queryBuilder().or(MeterCycleDateDao.Properties.DelStatus.eq(Constants.del_no), MeterCycleDateDao.Properties.DelStatus.isNull()))
                .unique();
        if (meterCycleDate == null) {
            return;
        }
        int oldFinishAmount = meterCycleDate.getFinishAmount();
        int totalAmount = meterCycleDate.getTotalAmount();
        // Records already at or above their total are left alone; finishAmount may be negative.
        // For example, with total 10 and old 8, adding 5 gives 13, which is clamped to 10, and
        // with old 3, adding -5 gives -2, which is stored as 0.
        if(oldFinishAmount<totalAmount) {
            int newFinishAmount = oldFinishAmount + finishAmount;
            if (newFinishAmount >= 0) {
                if (newFinishAmount > totalAmount) {
                    newFinishAmount = totalAmount;
                }
                meterCycleDate.setFinishAmount(newFinishAmount);
            } else {
                meterCycleDate.setFinishAmount(0);
            }
            // This goes through getInstance, so init must have run, and this step is what posts
            // the update event; the direct insertOrReplace after it writes the same object again.
            MeterCycleDateDaoManager.getInstance().saveCycleDate(meterCycleDate);
            meterCycleDateDao.insertOrReplace(meterCycleDate);
        }
    }

    public void clearAll() {
        // Deletes every row for every enterprise, including soft-deleted ones, and posts no event.
        meterCycleDateDao.deleteAll();
        Log.d(TAG, "clearAll: success");
    }
}
