/*
 * Turns a local response status and its parsed JSON body into one export error `Kind`, used while
 * polling an export task. Checks run in a fixed order: a local failure (code -1) is split by
 * exception message, then login failures, then a missing body, then specific business codes, then
 * the retryable list, and anything else is terminal. Two predicates then decide from the `Kind`
 * whether polling goes on and whether a token must be recovered.
 */
package com.cyrevik.tapwater.manager.service;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.constant.MeterDataExportConstant;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 表数据导出错误分类器（仅负责定义与判定）。
 */
public final class MeterDataExportErrorClassifier {

    /** 导出轮询/任务失败错误分类。 */
    public enum Kind {
        SUCCESS,              // 业务码 200
        RETRYABLE,            // 可重试业务码（RETRYABLE_CODES）
        BUSY,                 // 限流/忙（19003）
        TASK_INVALID,         // 任务失效（19001）
        PARAM_INVALID,        // 参数非法（19002）
        LOGIN_INVALID,        // 登录/认证失效（401/-10001）
        TOKEN_TIMEOUT,        // 本地 token 过期（-1|TokenTimeout）
        SERVER_LOSE,          // 本地服务不可用（-1|ServerLose）
        NETWORK,              // 其余本地网络失败
        ENVELOPE_INVALID,     // 业务体缺失
        BUSINESS_TERMINAL     // 其他业务错误
    }

    private MeterDataExportErrorClassifier() {
    }

    /** 根据本地状态与业务体归类错误。 */
    public static Kind classify(ResponseStatus status, JSONObject body) {
        // A null status and a null code both become -1, so both are treated as local failures; a
        // null status ends up as `NETWORK`.
        Integer code = status == null ? null : status.getCode();
        int statusCode = code == null ? -1 : code;
        // 本地侧失败：code=-1，需要继续按 exception.message 分叉为 token/service/network
        if (-1 == statusCode) {
            return classifyLocalRejection(status == null ? null : status.getException());
        }
        // 401 或 -10001 统一视作登录失效
        if (401 == statusCode || -10001 == statusCode) {
            return Kind.LOGIN_INVALID;
        }
        // 业务体缺失，统一判为 ENVELOPE_INVALID
        if (body == null) {
            return Kind.ENVELOPE_INVALID;
        }
        // The specific constants are tested before `RETRYABLE_CODES`, so a code in both sets gets
        // the specific `Kind`.
        if (MeterDataExportConstant.CODE_SUCCESS == statusCode) {
            return Kind.SUCCESS;
        }
        if (MeterDataExportConstant.CODE_TASK_INVALID == statusCode) {
            return Kind.TASK_INVALID;
        }
        if (MeterDataExportConstant.CODE_CYCLE_DATE_INVALID == statusCode) {
            return Kind.PARAM_INVALID;
        }
        if (MeterDataExportConstant.CODE_SYSTEM_BUSY == statusCode) {
            return Kind.BUSY;
        }
        // 命中可重试码时归为 RETRYABLE
        if (isRetryableCode(statusCode)) {
            return Kind.RETRYABLE;
        }
        return Kind.BUSINESS_TERMINAL;
    }

    /** 判断业务码是否属于可重试码。 */
    private static boolean isRetryableCode(int code) {
        for (int item : MeterDataExportConstant.RETRYABLE_CODES) {
            if (item == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * 命中 code=-1 时按 exception.message 做二级分类（token/serverLose/network）。
     */
    private static Kind classifyLocalRejection(Throwable exception) {
        String message = exception == null ? null : exception.getMessage();
        if (message == null) {
            return Kind.NETWORK;
        }
        if (message.startsWith("TokenTimeout:")) {
            return Kind.TOKEN_TIMEOUT;
        }
        if (message.startsWith("ServerLose:")) {
            return Kind.SERVER_LOSE;
        }
        return Kind.NETWORK;
    }

    /** 判断当前错误是否仍允许轮询主循环继续。 */
    public static boolean shouldKeepPolling(Kind kind) {
        return Kind.RETRYABLE == kind
                || Kind.NETWORK == kind
                || Kind.SERVER_LOSE == kind
                || Kind.TOKEN_TIMEOUT == kind
                || Kind.BUSY == kind;
    }

    /** 判断当前错误是否应触发 token 恢复。 */
    public static boolean needsTokenRecovery(Kind kind) {
        return Kind.TOKEN_TIMEOUT == kind || Kind.LOGIN_INVALID == kind;
    }
}
