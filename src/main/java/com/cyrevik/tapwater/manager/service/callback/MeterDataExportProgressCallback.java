/*
 * Reports each export progress response to the listener as exactly one event. The shared
 * classifier decides success, and a reply that is not a success goes to notifyFailure. A
 * successful reply whose data gives no progress snapshot becomes an invalid-envelope failure.
 * Exceptions thrown by the listener are caught and logged, so they never leave the callback, and
 * every path returns true so the response always counts as consumed.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.MeterDataExportErrorClassifier;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.MeterDataExportProgressVo;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 拉取抄表数据导出任务进度接口的响应回调。<p>
 *
 * <b>结果 → 事件映射：</b>
 * <pre>
 * classify(status, body) != SUCCESS
 *                          → onFailure(kind, code, message)
 * classify(status, body) == SUCCESS && data 解析成功
 *                          → onProgress(MeterDataExportProgressVo)
 * classify(status, body) == SUCCESS && data 解析失败
 *                          → onFailure(Kind.ENVELOPE_INVALID, code, "响应缺少 status")
 * </pre>
 */
public class MeterDataExportProgressCallback extends ResponseCallback {

    private static final String TAG = "tw_" + MeterDataExportProgressCallback.class.getSimpleName();

    /**
     * This may be null. Failures are then only logged and a progress snapshot is dropped.
     */
    private final MeterDataExportListener listener;

    public MeterDataExportProgressCallback(MeterDataExportListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        MeterDataExportErrorClassifier.Kind kind = MeterDataExportErrorClassifier.classify(status, response);
        if (MeterDataExportErrorClassifier.Kind.SUCCESS != kind) {
            notifyFailure(kind, status, "查询导出进度失败");
            return true;
        }

        // Only a SUCCESS classification reaches this line, so the data object is read straight
        // from the response.
        JSONObject data = response.getJSONObject("data");
        MeterDataExportProgressVo progress = MeterDataExportProgressVo.fromJson(data);
        // A null result from fromJson means data held no usable status. A reply classified as
        // successful is then reported as ENVELOPE_INVALID.
        if (progress == null) {
            logError(TAG + " 响应缺少有效 status, data=" + data);
            notifyFailure(MeterDataExportErrorClassifier.Kind.ENVELOPE_INVALID, status, "响应缺少 status");
            return true;
        }

        // With no listener the response is still consumed.
        if (listener == null) {
            return true;
        }
        try {
            // Any exception from the listener is caught below and logged, so it does not escape
            // into the response handling.
            listener.onProgress(progress);
        } catch (Exception e) {
            logError(TAG + " listener.onProgress 异常", e);
        }
        return true;
    }

    private void notifyFailure(MeterDataExportErrorClassifier.Kind kind,
                               ResponseStatus status,
                               String fallbackMessage) {
        // Code and message come from the status when there is one. A null or empty msg falls back
        // to the caller's text, so a null status gives code null and the fallback message.
        Integer code = status == null ? null : status.getCode();
        String message = status == null ? null : status.getMsg();
        if (message == null || message.length() == 0) {
            message = fallbackMessage;
        }
        logError(TAG + " 失败 kind=" + kind + ", code=" + code + ", msg=" + message
                + (status == null ? "" : ", ex=" + status.getException()));
        // The failure is logged before this check, so it is recorded even when there is no
        // listener.
        if (listener == null) {
            return;
        }
        try {
            listener.onFailure(kind, code, message);
        } catch (Exception e) {
            logError(TAG + " listener.onFailure 异常", e);
        }
    }

    /**
     * Both logError overloads log nothing when MyLogger.getInstance returns null.
     */
    private static void logError(String msg) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e(msg);
        }
    }

    private static void logError(String msg, Throwable e) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e(msg, e);
        }
    }

    @Override
    protected String getTableName() {
        // The key is the class's simple name, so it is the same for every request.
        return MeterDataExportProgressCallback.class.getSimpleName();
    }
}
