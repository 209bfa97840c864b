/*
 * Base OkHttp callback that turns every network outcome into a `ResponseStatus`. It also updates
 * the shared `MyAppService` flags for server and token state. It passes the status and parsed JSON
 * to the subclass's `dealWithResponseWithFinishStatus`, then may call `complete`, which reports to
 * a `BusinessChecker` only when a subclass supplies one. Transport failures and body-read errors
 * always reach `complete`; a received response reaches it only when the handler returns true.
 * Other exceptions go to `MyAppData.commitUncaughtException` instead of back to OkHttp.
 */
package com.cyrevik.tapwater.manager.service;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * description 对返回结果的统一分析处理
 */
public abstract class ResponseCallback implements Callback {
    private static final String TAG = "tw_ResponseCallback";

    /** 网络回调异常也写入持久化日志，便于线上排查。 */
    private static void logPersistentE(String msg) {
        MyLogger appLogger = MyLogger.getInstance();
        if (appLogger != null) {
            appLogger.e(msg);
        }
    }

    /**
     * Taken from the singleton when the callback is constructed, and shared with every other user
     * of that service.
     */
    protected MyAppService appService = MyAppService.getInstance();

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            Log.e(TAG, "onFailure: ", e);
            String url = "unknown";
            // The URL is logged as `unknown` when no call or request is available.
            if (call != null && call.request() != null) {
                url = call.request().url().toString();
            }
            // 失败信息同时写入持久化日志
            logPersistentE(TAG + " onFailure url=" + url + ", err=" + e);

            // Only timeouts and refused connections mark the server as lost; other I/O errors
            // still produce a failure status.
            if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                appService.setServerLose();
                Log.e(TAG, "server lose");
            }
            // Code -1 with the I/O exception attached, so consumers can inspect the cause.
            ResponseStatus responseStatus = new ResponseStatus(-1, "http request exception", e);
            // The handler's return value is ignored here, so a transport failure always reaches
            // `complete`.
            dealWithResponseWithFinishStatus(responseStatus, null);
            complete(responseStatus);
        } catch (Exception e2) {
            MyAppData.getInstance().commitUncaughtException(e2);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        // With no body, the server still counts as reachable, the status carries the raw HTTP
        // code, and the handler receives a null result.
        if (null == responseBody) {
            appService.setServerOk();
            ResponseStatus responseStatus = new ResponseStatus(response.code(), "", null);
            if (dealWithResponseWithFinishStatus(responseStatus, null)) {
                complete(responseStatus);
            }
            // Closed here because the finally block below covers only the following try.
            response.close();
            return;
        }
        try {
            appService.setServerOk();
            // The bytes are decoded with the platform default charset. A body that is empty or not
            // JSON throws or yields null, ends in the generic catch, and never reaches the handler
            // or `complete`.
            JSONObject result = JSONObject.parseObject(new String(responseBody.bytes()));
            // A missing `code` becomes -1 with no exception attached, unlike the -1 from transport
            // failures.
            Integer code = result.containsKey("code") ? result.getInteger("code") : -1;
            // A 401 marks the token as timed out before the subclass sees the status.
            if (code == 401) {
                appService.setTokenTimout();
            }
            String msg = result.containsKey("msg") ? result.getString("msg") : "";
            ResponseStatus responseStatus = new ResponseStatus(code, msg, null);
            // `total` is copied only when the body contains it, so the status keeps its default
            // otherwise.
            Integer total = result.containsKey("total") ? result.getInteger("total") : null;
            if (total != null) { //总数据量
                responseStatus.setTotal(total);
            }
            if (dealWithResponseWithFinishStatus(responseStatus, result)) {
                complete(responseStatus);
            }
        } catch (IOException e) {
            Log.e(TAG, "onResponse body read error: ", e);
            // 读取异常同样写入持久化日志
            logPersistentE(TAG + " onResponse read error url=" + (response.request() == null ? null : response.request().url())
                    + ", err=" + e);

            if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                appService.setServerLose();
                Log.e(TAG, "server lose");
            }
            ResponseStatus responseStatus = new ResponseStatus(-1, "http request exception", e);
            dealWithResponseWithFinishStatus(responseStatus, null);
            complete(responseStatus);
        } catch (Exception e) {
            MyAppData.getInstance().commitUncaughtException(e);
        } finally {
            // Closes the response on every path out of this try, including the reporting of
            // unexpected exceptions.
            response.close();
        }
    }

    /**
     * Does nothing unless a subclass overrides `getChecker`; otherwise the result is stored under
     * `getTableName()`.
     */
    protected void complete(ResponseStatus responseStatus) {
        BusinessChecker checker = getChecker();
        if (null == checker) {
            return;
        }
        checker.setResult(getTableName(), responseStatus);
    }

    protected BusinessChecker getChecker() {
        return null;
    }

    protected String getTableName() {
        return null;
    }

    /**
     * Called on every path that reaches it: return true to have `complete` report the status.
     * `result` is null for failures and empty bodies.
     */
    public abstract boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject result);

}
