package com.cyrevik.tapwater.manager.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Each call creates its own formatter. The string methods return "" on any failure. The Date
 * methods return null only for null input.
 */
public class DateUtilsV2 {

    private static final String TAG = "tw_DateUtilsV2";

    // 常用的日期时间格式
    public static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATE_ONLY = "yyyy-MM-dd";
    public static final String PATTERN_TIME_ONLY = "HH:mm:ss";
    public static final String PATTERN_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String PATTERN_CHINESE = "yyyy年MM月dd日 HH时mm分ss秒";

    /**
     * 将 UTC 时间转换为本地时间
     * @param date UTC 时间
     * @param pattern 输出格式
     * @return 格式化后的本地时间字符串
     */
    public static String formatUtcToLocal(Date date, String pattern) {
        if (date == null) {
            return "";
        }

        // 获取UTC时间的毫秒数
        long utcTimeInMillis = date.getTime();
        
        try {
            // 获取当前时区相对于UTC的偏移量（毫秒）
            int offset = TimeZone.getDefault().getOffset(utcTimeInMillis);
            // 将UTC时间转换为本地时间
            long localTimeInMillis = utcTimeInMillis + offset;
            Date localDate = new Date(localTimeInMillis);

            // An invalid pattern throws inside the try and yields "".
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            return sdf.format(localDate);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 将 UTC 时间字符串转换为本地时间字符串
     * @param utcTime UTC 时间字符串
     * @param inputPattern 输入的 UTC 时间格式
     * @param outputPattern 输出的本地时间格式
     * @return 本地时间字符串
     */
    public static String convertUtcToLocal(String utcTime, String inputPattern, String outputPattern) {
        try {
            // 设置输入格式并指定时区为 UTC
            SimpleDateFormat inputSdf = new SimpleDateFormat(inputPattern, Locale.getDefault());
            // The text is read as UTC and the output is written in the default zone. The instant
            // itself is unchanged: "2024-01-15 10:30:00" gives 18:30 at UTC+8. Null or unparseable
            // input gives "".
            inputSdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            // 解析 UTC 时间
            Date utcDate = inputSdf.parse(utcTime);

            // 设置输出格式（使用默认时区）
            SimpleDateFormat outputSdf = new SimpleDateFormat(outputPattern, Locale.getDefault());
            outputSdf.setTimeZone(TimeZone.getDefault());

            return outputSdf.format(utcDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将本地时间字符串转换为 UTC 时间字符串
     * @param localTime 本地时间字符串
     * @param inputPattern 输入的本地时间格式
     * @param outputPattern 输出的 UTC 时间格式
     * @return UTC 时间字符串
     */
    public static String convertLocalToUtc(String localTime, String inputPattern, String outputPattern) {
        try {
            // 设置输入格式
            SimpleDateFormat inputSdf = new SimpleDateFormat(inputPattern, Locale.getDefault());
            // The reverse of convertUtcToLocal: parse in the default zone, then write in UTC.
            inputSdf.setTimeZone(TimeZone.getDefault());
            
            // 解析本地时间
            Date localDate = inputSdf.parse(localTime);
            
            // 设置输出格式并指定时区为 UTC
            SimpleDateFormat outputSdf = new SimpleDateFormat(outputPattern, Locale.getDefault());
            outputSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            
            return outputSdf.format(localDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前 UTC 时间字符串
     * @param pattern 时间格式
     * @return 当前 UTC 时间字符串
     */
    public static String getCurrentUtcString(String pattern) {
        try {
            // 获取当前时间
            Date now = new Date();

            // 设置输出格式并指定时区为 UTC
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            return sdf.format(now);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前本地时间字符串
     * @param pattern 时间格式
     * @return 当前本地时间字符串
     */
    public static String getCurrentLocalString(String pattern) {
        try {
            Date now = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(now);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将 UTC 时间对象转换为本地时间对象
     * @param utcDate UTC 时间对象
     * @return 本地时间对象
     */
    public static Date convertUtcToLocalDate(Date utcDate) {
        if (utcDate == null) return null;
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(utcDate);
        
        // 获取时区偏移量并转换为本地时间
        int offset = TimeZone.getDefault().getOffset(utcDate.getTime());
        // Unlike convertUtcToLocal, this changes the instant itself, by +8 h at UTC+8. The offset
        // is taken at the input instant, so near a daylight-saving switch, going there and back
        // with convertLocalToUtcDate may not return the original.
        cal.add(Calendar.MILLISECOND, offset);
        
        return cal.getTime();
    }

    /**
     * 将本地时间对象转换为 UTC 时间对象
     * @param localDate 本地时间对象
     * @return UTC 时间对象
     */
    public static Date convertLocalToUtcDate(Date localDate) {
        if (localDate == null) return null;
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(localDate);
        
        // 减去时区偏移量转换为 UTC 时间
        int offset = TimeZone.getDefault().getOffset(localDate.getTime());
        // Subtracts the offset valid at the given instant.
        cal.add(Calendar.MILLISECOND, -offset);
        
        return cal.getTime();
    }

    /**
     * 给日期添加时间（支持负数表示减法）
     * @param date 原始日期
     * @param field 日历字段（如 Calendar.DAY_OF_MONTH）
     * @param amount 要添加的数量（负数表示减法）
     * @return 计算后的日期
     */
    public static Date addToDate(Date date, int field, int amount) {
        // There is no null guard. Calendar.add normalises overflow, so Jan 31 plus one month gives
        // the last day of February.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(field, amount);
        return cal.getTime();
    }

    // 使用示例
    public static void main(String[] args) {
        Date now = new Date();

        // UTC 转本地
        String localTime = DateUtilsV2.formatUtcToLocal(now, PATTERN_FULL);
        System.out.println("本地时间: " + localTime);

        // 转换新的 UTC 字符串
        String utcString = "2024-01-15 10:30:00";
        String convertedLocal = DateUtilsV2.convertUtcToLocal(utcString, PATTERN_FULL, PATTERN_CHINESE);
        System.out.println("转换后的本地时间: " + convertedLocal);

        // 获取当前 UTC 字符串
        String currentUtc = DateUtilsV2.getCurrentUtcString(PATTERN_ISO8601);
        System.out.println("当前 UTC 时间: " + currentUtc);

        // 日期对象转换
        Date localDate = DateUtilsV2.convertUtcToLocalDate(now);
        System.out.println("转换为本地 Date: " + DateUtilsV2.formatUtcToLocal(localDate, PATTERN_FULL));

        // 给日期添加1天
        Date tomorrow = DateUtilsV2.addToDate(now, Calendar.DAY_OF_MONTH, 1);
        System.out.println("明天: " + DateUtilsV2.formatUtcToLocal(tomorrow, PATTERN_FULL));
    }
}
