/*
 * Handles the reply to a token request. On success it stores the token, plus the lifetime when the
 * reply includes one, through appService.setToken, logs the outcome and posts a LoginEvent with
 * the token. On failure it logs code and message and posts a LoginEvent with only the status. The
 * uuid and onlyGetToken given at construction go into the event unchanged, and source appears only
 * in the log lines.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.LoginEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.util.LogSafe;

import org.greenrobot.eventbus.EventBus;

public class LoginCallback extends ResponseCallback{
    private final String TAG = "tw_LoginCallback";
    /**
     * Source labels a caller can pass in; here source is only written into the startup log lines.
     */
    public static final String source_login = "login";
    public static final String source_token = "token";
    public String source;
    private boolean onlyGetToken;
    private String uuid;

    public LoginCallback(String uuid,String source,boolean onlyGetToken){
        this.source = source;
        this.onlyGetToken = onlyGetToken;
        this.uuid = uuid;
    }

    public String getSource(){
        return source;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject object) {
        LoginEvent event = null;
        if(status.isSuccess()) {
            String token = object.getString("token");
            // Stays null when the reply has no "tokenTimeoutMillis" key, and setToken then
            // receives null for the lifetime.
            Long tokenTimeoutMillis = null;
            if(object.containsKey("tokenTimeoutMillis")){
                tokenTimeoutMillis = object.getLong("tokenTimeoutMillis");
            }
            appService.setToken(token, tokenTimeoutMillis);
            MyLogger myLogger = MyLogger.getInstance();
            if (myLogger != null) {
                // Logs the token length via LogSafe, never the token text itself.
                myLogger.i("[STARTUP][token callback] success,source=" + source + ",ttlMs=" + tokenTimeoutMillis
                        + ",tokenLen=" + LogSafe.tokenLen(token));
            }
            event = new LoginEvent(uuid, status, token, onlyGetToken);
        } else {
            MyLogger myLogger = MyLogger.getInstance();
            if (myLogger != null) {
                myLogger.e("[STARTUP][token callback] failed,source=" + source
                        + ",code=" + (status == null ? null : status.getCode())
                        + ",msg=" + (status == null ? null : status.getMsg()));
            }
            // The failure event carries the status but no token.
            event = new LoginEvent(uuid, status);
        }
        // One event is posted per reply, on success and failure alike.
        EventBus.getDefault().post(event);
        return true;
    }
}
