/*
 * Reads and writes DeviceCmd rows through the greenDAO DAO held by MyApplication.mSession; init
 * creates the single shared instance that getInstance returns. Commands can be listed for an
 * enterprise, listed for one meter and device pair with an optional type filter, or fetched by
 * CmdId. insertDeviceCmd stores or replaces one command in its own transaction.
 */
package com.cyrevik.tapwater.manager.db.manager;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.DeviceCmdDao;
import com.cyrevik.tapwater.manager.db.model.DeviceCmd;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DeviceCmdDaoManager {
    private static final String TAG = "tw_" + DeviceCmdDaoManager.class.getSimpleName();

    private static DeviceCmdDaoManager manager;
    private Context mContext;
    private DeviceCmdDao deviceCmdDao;

    public static DeviceCmdDaoManager getInstance() {
        return manager;
    }

    public static DeviceCmdDaoManager init(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (DeviceCmdDaoManager.class) {
            if (manager == null) {
                manager = new DeviceCmdDaoManager(context);
            }
        }
        return manager;
    }

    private DeviceCmdDaoManager(Context context) {
        this.mContext = context;
        this.deviceCmdDao = MyApplication.mSession.getDeviceCmdDao();
    }

    public List<DeviceCmd> queryDeviceList(Long enterpriseId) {
        return this.deviceCmdDao.queryBuilder().where(DeviceCmdDao.Properties.EnterpriseId.eq(enterpriseId)).list();
    }

    public List<DeviceCmd> queryDeviceCmdList(Long meterId, Long deviceId, String type) {
        QueryBuilder<DeviceCmd> builder = this.deviceCmdDao.queryBuilder();
        builder.where(DeviceCmdDao.Properties.MeterId.eq(meterId), DeviceCmdDao.Properties.DeviceId.eq(deviceId));
        // Successive where calls on a greenDAO QueryBuilder are joined with AND, so a non-null
        // type narrows the meter and device match, and a null type returns commands of every type.
        if (null != type) {
            builder.where(DeviceCmdDao.Properties.Type.eq(type));
        }

        // Newest commands come first because the results are sorted by CreateTime in descending
        // order.
        return builder.orderDesc(DeviceCmdDao.Properties.CreateTime).list();
    }

    /**
     * unique() returns null when no row has this CmdId.
     */
    public DeviceCmd queryDeviceCmd(Long cmdId) {
        QueryBuilder<DeviceCmd> builder = this.deviceCmdDao.queryBuilder();
        builder.where(DeviceCmdDao.Properties.CmdId.eq(cmdId));

        return builder.unique();
    }

    public void insertDeviceCmd(DeviceCmd deviceCmd) {
        this.deviceCmdDao.insertOrReplaceInTx(deviceCmd);
    }
}
