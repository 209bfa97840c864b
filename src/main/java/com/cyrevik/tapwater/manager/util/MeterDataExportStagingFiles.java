package com.cyrevik.tapwater.manager.util;

import java.io.File;

/**
 * 外链导出下载的中间文件命名。
 */
public final class MeterDataExportStagingFiles {

    /**
     * 同名取号重试上限：{@code (2)} 起算，{@code (9)} 之后退化为时间戳命名。
     */
    private static final int MAX_RETRY = 8;

    private MeterDataExportStagingFiles() {
    }

    /**
     * 若 {@code outName} 已存在则按 {@code (2)..(9)} 取第一个不存在的；全冲突退化为
     * {@code (<epochMillis>)} 后缀命名。
     *
     * <p>本工具只解析文件名，不落盘。</p>
     *
     * @param directory 目标目录
     * @param desiredName 期望文件名（含后缀）
     * @return 不存在的 {@link File}（或时间戳退化命名）
     */
    public static File resolve(File directory, String desiredName) {
        File candidate = new File(directory, desiredName);
        if (!candidate.exists()) {
            return candidate;
        }
        // 处理后缀切分（xlsx → base + ext）
        int dot = desiredName.lastIndexOf('.');
        String base = dot > 0 ? desiredName.substring(0, dot) : desiredName;
        String ext = dot > 0 ? desiredName.substring(dot) : "";
        // Tries suffixes (2) through (9), eight candidates in all. For example, "a.xlsx" becomes
        // "a(2).xlsx".
        for (int index = 2; index <= MAX_RETRY + 1; index++) {
            File alt = new File(directory, base + "(" + index + ")" + ext);
            if (!alt.exists()) {
                return alt;
            }
        }
        // 全冲突：fallback 时间戳
        long ts = System.currentTimeMillis();
        return new File(directory, base + "(" + ts + ")" + ext);
    }
}
