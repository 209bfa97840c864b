package com.cyrevik.tapwater.manager.util;

/**
 * 共享下载残留判定 —— 纯逻辑，无 Android 依赖。
 * <p>
 * 构造应用下载目录/绝对路径，并判定某 MediaStore 行是否指向该绝对路径且足够新、允许删除。
 * 物理删除由调用方执行。
 */
public final class PublicDownloadOwnership {

    /** MediaStore DATE_ADDED 为整秒，判定时留 2s 容差 */
    private static final long DATE_ADDED_SLACK_MS = 2000L;

    /**
     * Static helpers only; never instantiated.
     */
    private PublicDownloadOwnership() {
    }

    /** 应用下载子目录（相对路径） */
    public static String buildRelativePath() {
        return "Download/laobiaochaobiao";
    }

    /** 根目录拼接应用下载子目录；根目录为空时只返回相对路径 */
    public static String buildAbsoluteDir(String externalFilesDir) {
        String relative = buildRelativePath();
        if (externalFilesDir == null || externalFilesDir.isEmpty()) return relative;
        // Strips only one trailing slash, so "/sdcard/" and "/sdcard" both give
        // "/sdcard/Download/laobiaochaobiao".
        String base = externalFilesDir.endsWith("/") ? externalFilesDir.substring(0, externalFilesDir.length() - 1) : externalFilesDir;
        return base + "/" + relative;
    }

    /** 单个文件绝对路径，fileName 为 null 时按空串处理 */
    public static String buildAbsolutePath(String externalFilesDir, String fileName) {
        // A null name yields a path ending in "/", which is the directory itself.
        String name = fileName == null ? "" : fileName;
        return buildAbsoluteDir(externalFilesDir) + "/" + name;
    }

    /**
     * 判定某 MediaStore 行是否可以删除：
     * <ul>
     *   <li>行路径与目标路径一致</li>
     *   <li>DATE_ADDED 有效（&gt; 0）且不早于 nowMs 减去 2s 容差</li>
     * </ul>
     */
    public static boolean shouldDeleteRow(String targetPath, long rowDateAddedSec, String rowDataPath, long nowMs) {
        // Exact string match only; a row pointing to the same file by another spelling is kept.
        if (rowDataPath == null || !rowDataPath.equals(targetPath)) return false;
        if (rowDateAddedSec <= 0) return false;
        // Example: row added at 1000 s (1,000,000 ms) and nowMs 1,001,500 give a threshold of
        // 999,500, so the row counts as new enough.
        return rowDateAddedSec * 1000L >= nowMs - DATE_ADDED_SLACK_MS;
    }

    /** pending 条目超龄判定 */
    public static boolean isPendingExpired(long rowDateAddedSec, long nowMs, long maxAgeMs) {
        // Rows without a valid DATE_ADDED never expire.
        if (rowDateAddedSec <= 0) return false;
        // The comparison is strict, so a row exactly maxAgeMs old is not yet expired.
        return (nowMs - rowDateAddedSec * 1000L) > maxAgeMs;
    }
}
