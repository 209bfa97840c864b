/*
 * Handles the server's reply to a log file upload. On success it parses the returned log id, marks
 * the local record for the file path as uploaded, and then calls EnterpriseService.recordAppLog
 * with that record's device, enterprise, user, name and type plus the new id. The upload therefore
 * has to finish before the log is recorded with the service. A failed status is only logged, with
 * its code and message.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.db.manager.SysAppLogRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysAppLogRecord;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class SysAppLogRecordUploadCallback extends ResponseCallback {

    private String filePath;

    public SysAppLogRecordUploadCallback(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject data) {
        if(status.isSuccess()){
            // Long.valueOf throws NumberFormatException when the "data" string is null or is not a
            // whole number, so the reply must carry the id as digits.
            Long logId = Long.valueOf(data.getString("data"));
            SysAppLogRecord sysLogRecord =  SysAppLogRecordDaoManager.getInstance().getSysLogRecord(filePath);
            // With no local record for the path, neither the uploaded mark nor the follow-up
            // record call happens.
            if(sysLogRecord!=null){
                SysAppLogRecordDaoManager.getInstance().uploadSuccess(filePath,logId);
                // The same logId that was just stored locally is passed on, which ties the
                // service-side entry to the uploaded file.
                EnterpriseService.recordAppLog(filePath,sysLogRecord.getDeviceId(),sysLogRecord.getEnterpriseId(),sysLogRecord.getUserId(),sysLogRecord.getLogName(),sysLogRecord.getLogType(),logId);
            }
        }else{
            LogUtils.i("[][][log file upload failed,case:"+status.getCode()+",msg:"+status.getMsg()+"]");
        }


        return true;
    }
}
