/*
 * Singleton wrapper around PayOrderDao that reads, saves and deletes payment orders tied to a
 * household cycle bill. Like its sibling managers, it is built once by init from
 * MyApplication.mSession and reached through getInstance, which returns null before that.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.PayOrderConstant;
import com.cyrevik.tapwater.manager.db.PayOrderDao;
import com.cyrevik.tapwater.manager.db.model.PayOrder;

import java.util.List;

public class PayOrderDaoManager {
    private static final String TAG = "tw_PayOrderDaoManager";

    private PayOrderDao payOrderDao;
    private static PayOrderDaoManager manager;
    private Context mContext;

    public static PayOrderDaoManager getInstance() {
        return manager;
    }

    public static PayOrderDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (PayOrderDaoManager.class) {
            if (manager == null) {
                manager = new PayOrderDaoManager(context);
            }
        }
        return manager;
    }

    private PayOrderDaoManager(Context context) {
        this.mContext = context;
        payOrderDao = MyApplication.mSession.getPayOrderDao();
    }

    /**
     * Several complete orders may exist for one bill. Sorting by PayTime descending makes the
     * latest payment the one returned, and an empty result gives null.
     */
    public PayOrder getCompleteOrderByCycleBill(Long householdCycleBillId) {
        List<PayOrder> list = payOrderDao.queryBuilder()
                .where(PayOrderDao.Properties.HouseholdCycleBillId.eq(householdCycleBillId)
                        , PayOrderDao.Properties.Status.eq(PayOrderConstant.STATUS_COMPLETE))
                .orderDesc(PayOrderDao.Properties.PayTime)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Insert-or-replace: an order whose key already exists overwrites the stored row.
     */
    public void save(PayOrder order) {
        payOrderDao.insertOrReplace(order);
    }

    /**
     * Removes every order for the bill whatever its status. Each row is deleted separately, with
     * no enclosing transaction.
     */
    public void deleteByHouseholdCycleBillId(Long householdCycleBillId) {
        List<PayOrder> list = payOrderDao.queryBuilder()
                .where(PayOrderDao.Properties.HouseholdCycleBillId.eq(householdCycleBillId))
                .list();
        for (PayOrder order : list) {
            payOrderDao.delete(order);
        }
    }

}
