/*
 * Stores and loads each household's history bill through greenDAO, as a single instance created by
 * init. Saving checks by BillHistoryId whether the row already exists, then inserts or updates it.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.HouseholdHistoryBillDao;
import com.cyrevik.tapwater.manager.db.model.HouseholdHistoryBill;

public class HouseholdHistoryBillDaoManager {
    private static final String TAG = "tw_" + HouseholdHistoryBillDaoManager.class.getSimpleName();
    private static HouseholdHistoryBillDaoManager manager;
    private Context mContext;
    private HouseholdHistoryBillDao householdHistoryBillDao;

    /**
     * Returns null until init has been called.
     */
    public static HouseholdHistoryBillDaoManager getInstance(){ return manager;}

    public static HouseholdHistoryBillDaoManager init(Context context) {
        if(manager != null){
            return  manager;
        }else {
            synchronized (HouseholdHistoryBillDaoManager.class){
                if(manager==null){
                    manager = new HouseholdHistoryBillDaoManager(context);
                }
            }
            return manager;
        }
    }

    private HouseholdHistoryBillDaoManager(Context context) {
        mContext = context;
        // MyApplication.mSession must be set before the first init call.
        householdHistoryBillDao = MyApplication.mSession.getHouseholdHistoryBillDao();
    }

    public HouseholdHistoryBill getHouseholdHistoryBill(Long householdId){
        // unique returns null when the household has no history bill and throws when it has more
        // than one.
        return householdHistoryBillDao.queryBuilder().where(HouseholdHistoryBillDao.Properties.HouseholdId.eq(householdId)).unique();
    }

    public void saveOrUpdate(HouseholdHistoryBill householdHistoryBill){
        Long billHistoryId = householdHistoryBill.getBillHistoryId();
        // The existing row is found by BillHistoryId, not by household. When no row has that id
        // the bill is inserted; otherwise the stored row is updated from the given object.
        HouseholdHistoryBill householdHistoryBillDbObj = householdHistoryBillDao.queryBuilder().where(HouseholdHistoryBillDao.Properties.BillHistoryId.eq(billHistoryId)).unique();
        if(householdHistoryBillDbObj==null){
            householdHistoryBillDao.insert(householdHistoryBill);
        }else{
            householdHistoryBillDao.update(householdHistoryBill);
        }
    }
}
