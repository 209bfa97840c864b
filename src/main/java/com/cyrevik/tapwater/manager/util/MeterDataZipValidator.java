package com.cyrevik.tapwater.manager.util;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 完整 XLSX（ZIP）只读校验 —— **完整性的唯一判据**。
 *
 * <p>任一 zip 打不开 / 完全没 entry / 体非 zip（含截断、HTML 错误页）→ 不完整。</p>
 *
 * <p>不强制要求 {@code xl/workbook.xml}：只要 zip 能打开且有 entry 即视为完整。</p>
 *
 * <p>返回 {@link Result} 同时承载 false 原因（zip-io / zip-broken / zip-no-entry），外链失败模型
 * 把它们统一折叠成 {@code invalid-xlsx:<reason>}，便于运维排查。</p>
 *
 * <p>纯 Java（java.util.zip），无 Android 依赖，便于单测。</p>
 */
public final class MeterDataZipValidator {

    /** OOXML 标准 entry 路径，命中即视为「能定位 xlsx」直接成功（快路径）。 */
    private static final String WORKBOOK_ENTRY = "xl/workbook.xml";

    private MeterDataZipValidator() {
    }

    /**
     * 校验文件是否为可用的 xlsx（zip 能打开、有 entry）。
     *
     * @param file 临时 part 文件（可为 null）
     * @return true = 完整可用；false = 有问题
     */
    public static boolean isCompleteXlsx(File file) {
        return validate(file).valid;
    }

    /**
     * 详细校验结果。
     *
     * @param file 临时 part 文件（可为 null）
     * @return 结果：valid + reason
     */
    public static Result validate(File file) {
        if (file == null) {
            return Result.fail("file-null");
        }
        if (!file.exists()) {
            return Result.fail("file-not-exist");
        }
        // A zero-byte part file fails here, before ZipFile is ever opened.
        if (file.length() == 0L) {
            return Result.fail("file-empty");
        }

        ZipFile zipFile = null;
        try {
            // ZipFile reads the central directory at the end of the file. A truncated download or
            // an HTML error page therefore fails here.
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            boolean hasEntry = false;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // 快路径：能定位到标准 workbook.xml 即可视为 xlsx
                if (WORKBOOK_ENTRY.equals(entry.getName())) {
                    return Result.ok();
                }
                hasEntry = true;
            }
            // 兜底：zip 打开成功但完全没有 entry 视为不完整
            return hasEntry ? Result.ok() : Result.fail("zip-no-entry");
        } catch (ZipException ex) {
            return Result.fail("zip-broken:" + ex.getMessage());
        } catch (IOException ex) {
            // Reasons carry the exception message verbatim, which may be null and then print as
            // "null".
            return Result.fail("zip-io:" + ex.getMessage());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                    // 关闭异常不影响判定结果
                }
            }
        }
    }

    /**
     * 校验结果，含可用标记与失败原因。
     */
    public static final class Result {
        public final boolean valid;
        /** 失败原因（valid=true 时为 "ok"），便于外链失败模型折叠为 invalid-xlsx:&lt;reason&gt;。 */
        public final String reason;

        private Result(boolean valid, String reason) {
            this.valid = valid;
            this.reason = reason;
        }

        static Result ok() {
            return new Result(true, "ok");
        }

        static Result fail(String reason) {
            return new Result(false, reason);
        }
    }
}
