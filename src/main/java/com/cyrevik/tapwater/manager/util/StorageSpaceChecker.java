package com.cyrevik.tapwater.manager.util;

import java.io.File;

/**
 * 存储剩余空间预检 —— 纯逻辑。
 * <p>
 * 所需空间 = 2*文件大小 + 20MB。
 * 目录为 null、usableSpace 不可得（≤0）或读取异常时放行（返回 true）。
 */
public final class StorageSpaceChecker {

    private static final long MB = 1024L * 1024L;
    /** 预留缓冲：20MB */
    private static final long RESERVE_BYTES = 20L * MB;

    private StorageSpaceChecker() {
    }

    /**
     * 由文件大小推算需预留的最小可用空间（字节）。
     * <p>
     * fileSizeBytes 未知（≤0 或 null）时只返回 20MB 预留；
     * 超大值做上限裁剪防溢出。
     */
    public static long requiredBytes(Long fileSizeBytes) {
        if (fileSizeBytes == null || fileSizeBytes <= 0) {
            return RESERVE_BYTES;
        }
        long size = fileSizeBytes;
        // Clamp before doubling so 2*size cannot overflow into a negative value.
        if (size > Long.MAX_VALUE / 2) {
            return Long.MAX_VALUE;
        }
        long doubled = 2L * size;
        if (doubled > Long.MAX_VALUE - RESERVE_BYTES) {
            return Long.MAX_VALUE;
        }
        // Example: a 100MB file needs 200MB + 20MB = 230,686,720 bytes.
        return doubled + RESERVE_BYTES;
    }

    /**
     * 判定 dir 所在分区可用空间是否足够覆盖 requiredBytes。
     * <p>
     * 放行条件：dir 为 null / usableSpace ≤ 0 / 读取异常。
     */
    public static boolean hasEnoughSpace(File dir, long requiredBytes) {
        if (dir == null) {
            return true;
        }
        try {
            long usable = dir.getUsableSpace();
            // A non-positive reading is taken as unknown, so the check passes rather than
            // blocking.
            if (usable <= 0) {
                return true;
            }
            return usable >= requiredBytes;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 字节转 MB（向上取整，负值/0 返回 0）。
     */
    public static long toMb(long bytes) {
        if (bytes <= 0) {
            return 0L;
        }
        // Clamp so that bytes + MB - 1 cannot overflow.
        if (bytes > Long.MAX_VALUE - MB) {
            return Long.MAX_VALUE / MB;
        }
        // Rounds up: 1 byte gives 1, and 1,048,577 bytes give 2.
        return (bytes + MB - 1) / MB;
    }
}
