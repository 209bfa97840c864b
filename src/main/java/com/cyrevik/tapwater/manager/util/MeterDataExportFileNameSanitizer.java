/*
 * Turns a server-supplied file name into a local .xlsx name through a fixed chain of steps. It
 * keeps the last path segment, replaces illegal and control characters with underscores, deletes
 * '..' runs and trims edge dots and whitespace. If nothing is left, it builds a default name from
 * the export tag. It then forces the .xlsx suffix and trims the result to 200 UTF-8 bytes. The
 * suffix is added before truncation, so the byte limit includes it.
 */
package com.cyrevik.tapwater.manager.util;

import java.io.UnsupportedEncodingException;

/**
 * 外链导出下载文件名清洗。
 *
 * <p>清洗规则：</p>
 * <ol>
 *     <li>取 path / URL 最后一段（剥路径）</li>
 *     <li>替换非法字符 {@code / \ : * ? " < > |} 及控制字符为 {@code _}，删除 {@code ..}</li>
 *     <li>首尾空白与点号清理；清洗后为空回退 {@code 抄表数据_&lt;tag&gt;.xlsx}</li>
 *     <li>保证 {@code .xlsx} 后缀（大小写不敏感）</li>
 *     <li>UTF-8 字节数 &gt; 200 时按字符截尾（保留后缀）</li>
 * </ol>
 *
 * <p>纯 Java，无 Android 依赖，便于单测。</p>
 */
public final class MeterDataExportFileNameSanitizer {

    private static final String DEFAULT_PREFIX = "抄表数据";
    private static final String XLSX_SUFFIX = ".xlsx";
    private static final int MAX_UTF8_BYTES = 200;
    private static final char REPLACEMENT = '_';

    private static final String ILLEGAL_CHARS = "/\\:*?\"<>|";

    private MeterDataExportFileNameSanitizer() {
    }

    /**
     * 清洗文件名。
     *
     * @param rawFileName 后端 {@code fileName} 原始值（可含路径/非法字符；可为空）
     * @param exportTag   可选标签，仅在 rawFileName 清洗后为空时参与默认名拼接
     * @return 合法、非空、带 .xlsx 后缀、字节长度 ≤ 200
     */
    public static String sanitize(String rawFileName, String exportTag) {
        // Null becomes an empty string here, which later drives the fallback name;
        // 'exports/a\b.xlsx' yields 'b.xlsx', and a name ending in a separator yields an empty
        // string.
        String name = lastPathSegment(rawFileName);
        // 替换非法字符 + 删除路径穿越片段，再清首尾点号/空白
        name = removeTraversal(replaceIllegal(name));
        name = trimEdges(name);
        if (name.length() == 0) {
            // exportTag 也走同一清洗
            String fallback = DEFAULT_PREFIX + (exportTag == null ? "" : "_" + exportTag);
            fallback = removeTraversal(replaceIllegal(fallback));
            fallback = trimEdges(fallback);
            name = fallback.length() == 0 ? DEFAULT_PREFIX : fallback;
        }
        // The check is case-insensitive, so 'Data.XLSX' is kept as is, while 'data.xls' becomes
        // 'data.xls.xlsx'.
        name = ensureXlsxSuffix(name);
        name = truncateToBytes(name, MAX_UTF8_BYTES);
        return name;
    }

    /**
     * 取 path / URL 最后一段。兼容 {@code /} 和 {@code \\} 分隔符。
     */
    static String lastPathSegment(String s) {
        if (s == null) return "";
        String t = s.trim();
        int a = t.lastIndexOf('/');
        int b = t.lastIndexOf('\\');
        int idx = Math.max(a, b);
        return idx < 0 ? t : t.substring(idx + 1);
    }

    /**
     * 非法字符集 {@code / \ : * ? " < > |} 与控制字符替换为 {@code _}。
     */
    static String replaceIllegal(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            // Characters below 0x20 and DEL are control characters; tab and newline are caught
            // here, before trimEdges runs.
            if (ILLEGAL_CHARS.indexOf(ch) >= 0 || ch < 0x20 || ch == 0x7F) {
                sb.append(REPLACEMENT);
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * 移除 {@code ..} 路径穿越片段（不引入额外替换字符，直接删除）。
     */
    static String removeTraversal(String s) {
        // String.replace works left to right without overlap, so '...' leaves one '.', which
        // trimEdges then strips when it sits at an edge.
        return s.replace("..", "");
    }

    /**
     * 首尾去空白与点号。中间点号（{@code 文件.xlsx}）保留。
     */
    static String trimEdges(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && isTrimChar(s.charAt(start))) start++;
        while (end > start && isTrimChar(s.charAt(end - 1))) end--;
        return s.substring(start, end);
    }

    private static boolean isTrimChar(char c) {
        return c == ' ' || c == '.' || c == '\t' || c == '\n' || c == '\r';
    }

    /**
     * 保证以 {@code .xlsx} 结尾（小写比较）。
     */
    static String ensureXlsxSuffix(String name) {
        if (name.toLowerCase().endsWith(XLSX_SUFFIX)) return name;
        return name + XLSX_SUFFIX;
    }

    /**
     * 按 UTF-8 字节上限截断，保留 {@code .xlsx} 后缀。
     */
    static String truncateToBytes(String name, int maxBytes) {
        if (maxBytes <= 0) return name;
        if (utf8Length(name) <= maxBytes) return name;

        String suffix = name.toLowerCase().endsWith(XLSX_SUFFIX)
                ? name.substring(name.length() - XLSX_SUFFIX.length())
                : "";
        String body = name.substring(0, name.length() - suffix.length());
        // With the default limit the body gets 200 - 5 = 195 bytes; three-byte CJK characters fit
        // exactly 65 times.
        int bodyBudget = maxBytes - utf8Length(suffix);
        StringBuilder out = new StringBuilder();
        int used = 0;
        int i = 0;
        // Walks whole code points so a surrogate pair is never split, and stops at the first one
        // that would overflow the budget.
        while (i < body.length()) {
            int cp = body.codePointAt(i);
            int byteAdd = utf8Length(new String(Character.toChars(cp)));
            if (used + byteAdd > bodyBudget) break;
            out.appendCodePoint(cp);
            used += byteAdd;
            i += Character.charCount(cp);
        }
        // If not even one code point fits, the default prefix stands in for the body.
        String truncated = out.length() == 0 ? DEFAULT_PREFIX : out.toString();
        return truncated + suffix;
    }

    static int utf8Length(String s) {
        if (s == null) return 0;
        try {
            return s.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 永远可用，不可达
            return s.length();
        }
    }
}
