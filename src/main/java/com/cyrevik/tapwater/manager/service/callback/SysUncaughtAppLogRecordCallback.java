/*
 * Accepts the response to an uncaught app log upload and returns true for every status without
 * reading it or posting anything. filePath is never set or read in this class.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

public class SysUncaughtAppLogRecordCallback extends ResponseCallback {

    private static final String TAG = "tw_SysUncaughtAppLogRecordCallback";

    private String filePath;

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject responseJson) {
        return true;
    }
}
