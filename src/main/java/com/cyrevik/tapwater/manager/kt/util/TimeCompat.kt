package com.cyrevik.tapwater.manager.kt.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 通用时间解析工具（兼容多种时间格式）
 * 支持格式：
 * - "2026-07-21 02:00:00+0000"  （空格分隔 + +0000偏移）
 * - "2026-07-21 02:00:00"        （无时区）
 * - "2026-07-20T18:00:00.000Z"   （ISO8601 + Z）
 * - "2026-07-20T18:00:00Z"
 * - "2026-07-21 02:00:00+08:00"  （带冒号偏移）
 * - "2026-07-21"                 （纯日期）
 */
object TimeCompat {

    const val PATTERN_DATE = "yyyy-MM-dd"
    const val PATTERN_DATETIME = "yyyy-MM-dd HH:mm:ss"

    // 时间戳自动识别的常用格式列表（按顺序尝试）
    private val PATTERNS = listOf(
        "yyyy-MM-dd HH:mm:ssZ",          // 空格分隔 + 时区偏移
        "yyyy-MM-dd HH:mm:ss",           // 标准MySQL格式
        "yyyy-MM-dd HH:mm:ss.SSS",       // 带毫秒
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",    // ISO8601带毫秒+时区
        "yyyy-MM-dd'T'HH:mm:ssZ",        // ISO8601带时区（无毫秒）
        "yyyy-MM-dd'T'HH:mm:ss.SSS",     // ISO8601带毫秒（无时区）
        "yyyy-MM-dd'T'HH:mm:ss",         // ISO8601无毫秒无时区
        "yyyy-MM-dd"                     // 纯日期
    )

    // 末尾形如 +HH:MM 的时区偏移
    private val OFFSET_WITH_COLON = Regex("([+-]\\d{2}):(\\d{2})$")

    // 规范化时区后缀，使其可被 Z 模式解析
    internal fun normalize(raw: String): String {
        // A trailing Z becomes +0000 and a trailing +HH:MM becomes +HHMM, so the Z patterns can
        // read it. For example, "2026-07-20T18:00:00Z" becomes "2026-07-20T18:00:00+0000" and
        // "+08:00" becomes "+0800".
        var s = raw.trim()
        // Z -> +0000
        if (s.endsWith("Z") || s.endsWith("z")) {
            s = s.dropLast(1) + "+0000"
        }
        // 把 +08:00 / -05:30 这种带冒号的偏移量，去掉冒号 → +0800
        // 只处理末尾形如 +HH:MM 的情况
        val match = OFFSET_WITH_COLON.find(s)
        if (match != null) {
            s = s.substring(0, match.range.first) + match.groupValues[1] + match.groupValues[2]
        }
        return s
    }

    /**
     * 解析时间字符串，成功返回 Date，失败返回 null
     */
    fun parse(raw: String?): Date? {
        // Null, empty or blank input gives null without trying any pattern.
        if (raw.isNullOrBlank()) return null
        val normalized = try { normalize(raw) } catch (e: Exception) { null } ?: return null
        // Patterns are tried in list order and the first that parses wins. parse(String) may stop
        // before the end of the text, so a pattern that matches only a leading part still succeeds
        // and the rest is not read.
        for (pattern in PATTERNS) {
            try {
                val sdf = SimpleDateFormat(pattern, Locale.getDefault()).apply {
                    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them over.
                    isLenient = false
                    // Server times are UTC wall-clock, so a text without its own offset is read as UTC.
                    timeZone = java.util.TimeZone.getTimeZone("UTC")
                }
                val result = sdf.parse(normalized)
                if (result != null) return result
            } catch (_: Exception) {
                continue
            }
        }
        return null
    }

    /**
     * 解析并格式化为指定模式
     * @param raw 原始时间字符串
     * @param pattern 输出格式，默认 "yyyy-MM-dd HH:mm:ss"
     * @return 格式化后的字符串，解析失败返回 null
     */
    fun format(raw: String?, pattern: String = PATTERN_DATETIME): String? {
        val date = parse(raw) ?: return null
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 格式化为用户友好的本地时间字符串
     * @param raw 原始 UTC 时间
     * @return 转换后的当地时间字符串，默认 yyyy-MM-dd HH:mm:ss
     */
    fun toLocalDateTime(raw: String?): String? = format(raw, PATTERN_DATETIME)

    /**
     * 格式化为简洁日期（自动判断今年/今年以前）
     * 今年：M月d日
     * 不是今年：yyyy年M月d日
     */
    fun toShortDate(raw: String?): String? {
        val date = parse(raw) ?: return null
        // 判断是否同年
        val currentYear = SimpleDateFormat("yyyy", Locale.getDefault()).format(Date())
        val targetYear = SimpleDateFormat("yyyy", Locale.getDefault()).format(date)
        val pattern = if (currentYear == targetYear) "M月d日" else "yyyy年M月d日"
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        } catch (_: Exception) {
            null
        }
    }

}
