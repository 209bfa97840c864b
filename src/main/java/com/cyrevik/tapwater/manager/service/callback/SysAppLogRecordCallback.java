/*
 * Handles the server's reply to a log-record sync request for one local log file, which is
 * identified by its path. On a successful status, when a local record exists for that path, it
 * marks the record synced with the server id from the reply and posts a SysAppLogRecordEvent on
 * the default EventBus. Any other status is only logged. It returns true in both branches.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.db.manager.SysAppLogRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysAppLogRecord;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.SysAppLogRecordEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import org.greenrobot.eventbus.EventBus;

public class SysAppLogRecordCallback extends ResponseCallback {

    /**
     * Key for the local record lookup; it is fixed when the request is created, so one callback
     * instance serves one file.
     */
    private String filePath;

    public SysAppLogRecordCallback(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject data) {
        if(status.isSuccess()){
            // A null result means no local record for this path, so nothing is updated and no
            // event is posted.
            SysAppLogRecord sysLogRecord =  SysAppLogRecordDaoManager.getInstance().getSysLogRecord(filePath);
            if(sysLogRecord!=null){
                // The server id is read from the reply's "data" field as a long.
                SysAppLogRecordDaoManager.getInstance().syncSuccess(filePath, data.getLong("data"));
                // The event carries the local id of the record that was read before syncSuccess
                // ran, so listeners can find the affected row.
                SysAppLogRecordEvent sysAppLogRecordEvent = new SysAppLogRecordEvent(status, sysLogRecord.getLocalId());
                EventBus.getDefault().post(sysAppLogRecordEvent);
            }
        }else{
            LogUtils.i("[][][sync sysLogRecord failed,path:"+filePath+",status:"+status+"]");
        }


        return true;
    }
}
