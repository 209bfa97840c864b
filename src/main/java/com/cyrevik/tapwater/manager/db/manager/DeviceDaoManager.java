/*
 * Provides one shared access point to the Device table. init builds the instance from the
 * DeviceDao of MyApplication.mSession, and getInstance returns it, or null before init has run.
 * Devices can be looked up by enterprise, by meter or by device id, and insertDevice stores or
 * replaces one device in a transaction.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.DeviceDao;
import com.cyrevik.tapwater.manager.db.model.Device;

import java.util.List;

public class DeviceDaoManager {
    private static final String TAG = "tw_" + DeviceDaoManager.class.getSimpleName();

    private static DeviceDaoManager manager;
    private Context mContext;
    private DeviceDao deviceDao;

    public static DeviceDaoManager getInstance() {
        return manager;
    }

    public static DeviceDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (DeviceDaoManager.class) {
            if (manager == null) {
                manager = new DeviceDaoManager(context);
            }
        }
        return manager;
    }

    private DeviceDaoManager(Context context) {
        this.mContext = context;
        this.deviceDao = MyApplication.mSession.getDeviceDao();
    }

    public List<Device> queryDeviceList(Long enterpriseId) {
        return this.deviceDao.queryBuilder().where(DeviceDao.Properties.EnterpriseId.eq(enterpriseId)).list();
    }

    /**
     * The use of unique() assumes that a meter is bound to at most one device.
     */
    public Device queryDeviceByMeterId(Long meterId) {
        return this.deviceDao.queryBuilder().where(DeviceDao.Properties.MeterId.eq(meterId)).unique();
    }

    public Device queryDeviceById(Long deviceId) {

        // A null id returns null without running a query.
        return (deviceId == null) ? null : deviceDao.queryBuilder().where(DeviceDao.Properties.DeviceId.eq(deviceId)).unique();
    }

    public void insertDevice(Device device) {
        this.deviceDao.insertOrReplaceInTx(device);
    }
}
