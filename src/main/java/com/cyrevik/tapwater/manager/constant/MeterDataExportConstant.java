/*
 * Collects the fixed settings for exporting meter records to a spreadsheet. They cover task
 * states, backend result codes, polling and backoff timings, staging and download folder names,
 * file-name and space limits, cleanup ages and token-wait timings. The private constructor keeps
 * the class from being instantiated.
 */
package com.cyrevik.tapwater.manager.constant;

/**
 * 表档案导出相关常量及后端错误码。
 */
public final class MeterDataExportConstant {

    private MeterDataExportConstant() {
    }

    // ==================== 任务状态机 ====================
    public static final int STATUS_DOING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    // ==================== Backend 错误码 ====================
    public static final int CODE_SUCCESS = 200;
    /** 导出任务无效 */
    public static final int CODE_TASK_INVALID = 19001;
    /** 抄表日期非法 */
    public static final int CODE_CYCLE_DATE_INVALID = 19002;
    /** 系统繁忙 */
    public static final int CODE_SYSTEM_BUSY = 19003;

    // ==================== 轮询 / 退避 ====================
    public static final long POLL_INTERVAL_MS = 10_000L;
    /**
     * All timings are in milliseconds: 15 * 60 * 1000 is 900,000, or 15 minutes, while the
     * interval above is 10 seconds.
     */
    public static final long POLL_BUDGET_MS = 15 * 60 * 1000L;
    public static final long WATCHDOG_PERIOD_MS = 15_000L;
    public static final long WATCHDOG_STALL_MS = 90_000L;
    /**
     * 30 * 60 * 1000 is 1,800,000, twice the polling budget.
     */
    public static final long TOTAL_WAIT_LIMIT_MS = 30 * 60 * 1000L;
    /**
     * Equals the five entries in NETWORK_BACKOFF_MS.
     */
    public static final int MAX_NETWORK_FAILURES = 5;

    /** 网络失败退避：5, 10, 20, 30, 60s */
    public static final long[] NETWORK_BACKOFF_MS = {5_000, 10_000, 20_000, 30_000, 60_000};
    /** 系统繁忙退避：1, 2, 4s */
    public static final long[] BUSY_BACKOFF_MS = {1_000, 2_000, 4_000};

    /** 可重试服务端错误码 */
    public static final int[] RETRYABLE_CODES = {500, 502, 503, 504, 600};

    // ==================== 阶段 ====================
    public static final int PHASE_GENERATING = 0;
    public static final int PHASE_UPLOADING = 1;

    // ==================== 存储路径 ====================
    public static final String STAGING_DIR_NAME = "meter_export";
    public static final String DOWNLOAD_DIR_NAME = "Download";
    public static final String DOWNLOAD_SUB_DIR = "laobiaochaobiao";
    /**
     * The standard MIME type for Office Open XML .xlsx workbooks.
     */
    public static final String MIME_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    // ==================== 文件名 / 空间 ====================
    public static final int FILE_NAME_MAX_BYTES = 200;
    /**
     * 20L * 1024 * 1024 is 20,971,520 bytes.
     */
    public static final long SPACE_HEADROOM_BYTES = 20L * 1024 * 1024;
    public static final long SPACE_REQUIRED_MULTIPLIER = 2;

    // ==================== TTL ====================
    /** staging 文件超过此时长视为孤儿清理（24h） */
    public static final long STAGING_TTL_MS = 24 * 60 * 60 * 1000L;
    /** PENDING 状态超过此时长视为孤儿（5min） */
    public static final long PENDING_ORPHAN_TTL_MS = 5 * 60 * 1000L;

    // ==================== Envelope key ====================
    public static final String ENVELOPE_DATA = "data";

    // ==================== Token 等待 ====================
    public static final long TOKEN_WAIT_TIMEOUT_MS = 30_000L;
    public static final long TOKEN_WATCH_INTERVAL_MS = 1_000L;
}
