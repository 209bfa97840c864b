/*
 * Turns the response to the request that starts a meter data export into one listener event. The
 * listener gets onTriggered with the parsed task when the classifier reports SUCCESS and data
 * yields a task, and onFailure otherwise. A reply classified as successful but without a valid
 * task id is reported as ENVELOPE_INVALID. Listener errors are caught and logged, and every path
 * returns true.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.MeterDataExportErrorClassifier;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.MeterDataExportTriggerVo;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 触发抄表数据导出接口的响应回调。<p>
 *
 * 结果由 {@link MeterDataExportErrorClassifier} 归类为
 * {@link MeterDataExportErrorClassifier.Kind}，本类只负责解析 data 并把事件透传给 listener。
 */
public class MeterDataExportTriggerCallback extends ResponseCallback {

    private static final String TAG = "tw_" + MeterDataExportTriggerCallback.class.getSimpleName();

    /**
     * Null is allowed. Failures are still logged, but a triggered task is then delivered nowhere.
     */
    private final MeterDataExportListener listener;

    public MeterDataExportTriggerCallback(MeterDataExportListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject response) {
        MeterDataExportErrorClassifier.Kind kind = MeterDataExportErrorClassifier.classify(status, response);
        if (MeterDataExportErrorClassifier.Kind.SUCCESS != kind) {
            // The fallback text is used only when the status carries no message of its own.
            notifyFailure(kind, status, "触发导出失败");
            return true;
        }

        // Reaching this line requires a SUCCESS classification, which is why data is read without
        // further checks on the envelope.
        JSONObject data = response.getJSONObject("data");
        MeterDataExportTriggerVo triggered = MeterDataExportTriggerVo.fromJson(data);
        // A null result means data gave no valid task id.
        if (triggered == null) {
            logError(TAG + " 响应缺少有效 taskId, data=" + data);
            notifyFailure(MeterDataExportErrorClassifier.Kind.ENVELOPE_INVALID, status, "响应缺少 taskId");
            return true;
        }

        if (listener == null) {
            return true;
        }
        try {
            // An exception from onTriggered is caught and logged, not passed back to the caller.
            listener.onTriggered(triggered);
        } catch (Exception e) {
            logError(TAG + " listener.onTriggered 异常", e);
        }
        return true;
    }

    private void notifyFailure(MeterDataExportErrorClassifier.Kind kind,
                               ResponseStatus status,
                               String fallbackMessage) {
        // A null status gives code null and the fallback message. An empty msg is treated the same
        // as a missing one.
        Integer code = status == null ? null : status.getCode();
        String message = status == null ? null : status.getMsg();
        if (message == null || message.length() == 0) {
            message = fallbackMessage;
        }
        logError(TAG + " 失败 kind=" + kind + ", code=" + code + ", msg=" + message
                + (status == null ? "" : ", ex=" + status.getException()));
        if (listener == null) {
            return;
        }
        try {
            listener.onFailure(kind, code, message);
        } catch (Exception e) {
            logError(TAG + " listener.onFailure 异常", e);
        }
    }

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
        // The key is the class's simple name and does not vary between requests.
        return MeterDataExportTriggerCallback.class.getSimpleName();
    }
}
