/*
 * Static helpers that turn Date values into fixed text patterns and parse such text back into
 * Dates. They also build month and quarter labels in "yyyy年M月" and "yyyy年N季度" form from the
 * current day or a given date. Two time conventions are used. The plain methods read and write in
 * the device's default zone. The "Utc" methods take a Date whose local fields hold UTC wall time,
 * as getNowUtcTime makes, and shift it by the zone offset through DateUtilsV2.formatUtcToLocal or
 * getTime4Locale. Each call builds its own SimpleDateFormat, so the only shared state is
 * defaultTimeZone. Most parsers return the current time for empty text and null when parsing
 * fails, and callers that chain them, such as backToLastMonth, getCycleReadDate4Day and
 * formatDateByRelativeTime, take on those rules.
 */
package com.cyrevik.tapwater.manager.util;

import android.util.Log;

import com.cyrevik.tapwater.manager.exception.ServiceException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class DateUtils {

    private static final String TAG = "tapWater_DateUtils";

    private static final String format_yyyy_mm_dd = "yyyy-MM-dd";
    private static final String format_m_d = "M月d日";
    private static final String format_mm = "MM月";
    private static final String format_yyyy_m_d_02 = "yyyy-M-d";
    private static final String format_yyyy_m_d = "yyyy年M月d日";
    /**
     * The digits 01 are not pattern letters, so SimpleDateFormat copies them as they are and any
     * date formatted with this pattern prints as the first day of its month.
     */
    private static final String format_yyyy_mm = "yyyy-MM-01";
    private static final String format_hhmmss = "HH:mm:ss";
    private static final String format_display_ymd = "yy/M/d";
    private static final String format_display_yyyy_m = "yyyy年M月";
    private static final String format_display_yyyy = "yyyy年";
    public static final String format_yyyy_mm_dd_hhmmss = "yyyy-MM-dd HH:mm:ss";
    public static final String format_yyyy_mm_dd_hhmm = "yyyy-MM-dd HH:mm";

    /**
     * This zone is read once, when the class loads. getTime4Locale uses it as its output zone,
     * while each new SimpleDateFormat takes the default zone that is current when it is built.
     */
    private static TimeZone defaultTimeZone = Calendar.getInstance().getTimeZone();

    public static String getNowTime() {
        Date d = new Date(System.currentTimeMillis());
        // Formats in the device's default zone with zero padding, for example 08:05:09 rather than
        // 8:5:9.
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd_hhmmss);//24小时制
        return sdf.format(d);
    }

    /**
     * 获取当前UTC时间字符串（已偏移为UTC时间）
     */
    public static String getNowUtcTimeStr() {
        // Formats the current instant in UTC, so the text is the UTC wall clock, daylight saving
        // included. At UTC+8 (28,800,000 ms), local 10:00 prints as 02:00.
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd_hhmmss);//24小时制
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(d);
    }

    /**
     * The returned Date is shifted by the zone offset: its local fields read as UTC wall time.
     * formatUtcToLocal expects exactly this kind of value. A parse failure is rethrown as
     * ServiceException.
     */
    public static Date getNowUtcTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd_hhmmss);//24小时制
        String nowUtcTimeStr = getNowUtcTimeStr();
        try {
            return sdf.parse(nowUtcTimeStr);
        } catch (Exception ex) {
            Log.e(TAG, "getNowUtcTime: failed", ex);
            throw new ServiceException("时间转换失败：" + nowUtcTimeStr);
        }
    }

    public static String getNowDate() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd);
        return sdf.format(d);
    }

    /**
     * Yesterday in local time, found by Calendar.add, so the first day of a month or year rolls
     * back into the previous month or year.
     */
    public static String getLastDate() {
        Date d = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_YEAR, -1);
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd);
        return sdf.format(c.getTime());
    }

    public static String getNowDateByDisplayFormat() {
        Date d = new Date(System.currentTimeMillis());
        // The single M and d give no zero padding, so the third day of the seventh month prints as
        // 7月3日 after the year.
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_m_d);
        return sdf.format(d);
    }

    public static String formatDateByYyyyMmDdhhmmss(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd_hhmmss);//24小时制
        return sdf.format(date);
    }

    /**
     * 格式化UTC时间：不需要转时区
     */
    public static String formatDateByYyyyMmDdhhmmssWithUtc(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd_hhmmss);//24小时制
        // GMT+00 has no offset and no daylight saving, so the text is the instant's UTC wall time
        // whatever zone the device uses.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00"));
        return sdf.format(date);
    }

    public static String formatDateByHhmmss(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format_hhmmss);//24小时制
        return sdf.format(date);
    }

    /**
     * 日期转M月d日
     */
    public static String formatDateByMmDd(Date date) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format_m_d);
        return sdf.format(date);
    }

    public static String formatDateByYyyyMmDd(Date date) {
        if (date == null) {
            // Returns the four letters "null" rather than an empty string. Because of this,
            // getCycleReadDate4Day on a null date parses "null", fails, and returns null.
            return "null";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd);
        return sdf.format(date);
    }


    public static String formatDateByYyyyM(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format_display_yyyy_m);
        return sdf.format(date);
    }

    /**
     * 将UTC时间转为M月d日
     */
    public static String formatUtcDateByMmDd(Date date) {
        if (date == null) {
            return "";
        }

        // formatUtcToLocal adds the default zone's offset at this instant to the millis and
        // formats the result in the default zone. On a UTC+8 device, a Date that prints locally as
        // 02:00 is shown as 10:00.
        return DateUtilsV2.formatUtcToLocal(date, format_m_d);
    }

    /**
     * 将UTC时间转为yyyy-MM-dd HH:mm:ss
     */
    public static String formatUtcDateByYyyyMmDdhhmmss(Date date) {
        if (date == null) {
            return "";
        }

        return DateUtilsV2.formatUtcToLocal(date, DateUtilsV2.PATTERN_FULL);
    }

    /**
     * 将UTC时间转为yyyy-MM-dd HH:mm
     */
    public static String formatUtcDateByYyyyMmDdhhmm(Date date) {
        if (date == null) {
            return "";
        }

        return DateUtilsV2.formatUtcToLocal(date, format_yyyy_mm_dd_hhmm);
    }

    /**
     * 将UTC时间转为yyyy-MM-dd
     */
    public static String formatUtcDateByYyyyMmDd(Date date) {
        if (date == null) {
            // Matches formatDateByYyyyMmDd: a null date gives the text "null", not an empty
            // string.
            return "null";
        }

        return DateUtilsV2.formatUtcToLocal(date, DateUtilsV2.PATTERN_DATE_ONLY);
    }

    public static Date getDateByYyyyM(String str) {
        // Empty or null text gives the current time instead of a parse. A parse failure is logged
        // and returns null, so callers must handle both outcomes.
        if (StringUtils.isEmpty(str)) {
            return new Date(System.currentTimeMillis());
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format_display_yyyy_m);
        try {
            // DateFormat.parse(String) reads only as much leading text as the pattern needs, so
            // "2024年3月5日" would also parse here and text after the month is ignored.
            return sdf.parse(str);
        } catch (ParseException e) {
            Log.e(TAG, "getDateByYyyyMmDd: failed", e);
            return null;
        }
    }

    public static Date getDateByYyyyMmDdHhmmss(String str) {
        if (StringUtils.isEmpty(str)) {
            return new Date(System.currentTimeMillis());
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd_hhmmss);//24小时制
        try {
            return sdf.parse(str);
        } catch (ParseException e) {
            Log.e(TAG, "getDateByYyyyMmDdHhmmss: failed", e);
            return null;
        }
    }

    public static Date getDateByYyyyMmDdHhmmssNoDefault(String str) {
        // Unlike its neighbour, empty input gives null rather than the current time, so a caller
        // can tell a missing value from a present one.
        if (StringUtils.isEmpty(str)) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd_hhmmss);//24小时制
        try {
            return sdf.parse(str);
        } catch (ParseException e) {
            Log.e(TAG, "getDateByYyyyMmDdHhmmss: failed", e);
            return null;
        }
    }

    public static int getMonth() {
        Date d = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 through 12.
        return c.get(Calendar.MONTH) + 1;
    }

    public static Date getDateByYyyyMmDd(String str) {
        if (StringUtils.isEmpty(str)) {
            return new Date(System.currentTimeMillis());
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd);
        try {
            // Trailing text is ignored, so a full "yyyy-MM-dd HH:mm:ss" string parses to local
            // midnight of that day.
            return sdf.parse(str);
        } catch (ParseException e) {
            Log.e(TAG, "getDateByYyyyMmDd: failed", e);
            return null;
        }
    }

    public static Date getDateByNyr(String str) {
        if (StringUtils.isEmpty(str)) {
            return new Date(System.currentTimeMillis());
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_m_d);
        try {
            return sdf.parse(str);
        } catch (ParseException e) {
            Log.e(TAG, "getDateByNyr: failed", e);
            return null;
        }
    }

    public static Date getDateByYyyyMmDd02(String str) {
        if (StringUtils.isEmpty(str)) {
            return new Date(System.currentTimeMillis());
        }

        // The single M and d also accept two-digit fields when parsing, so both "yyyy-3-5" and
        // "yyyy-03-05" are read.
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_m_d_02);
        try {
            return sdf.parse(str);
        } catch (ParseException e) {
            Log.e(TAG, "getDateByYyyyMmDd: failed", e);
            return null;
        }
    }

    /**
     * 获取开户表底日期
     *
     * @param monthIncrement 月份添加X个月 >0有效
     * @param days           日期
     */
    public static String getSetupDate(int monthIncrement, int days) {
        Log.d(TAG, "getSetupDate: monthIncrement=" + monthIncrement + ",days=" + days);
        Date d = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(d);

        // Zero or negative increments are ignored, so the month stays the current one.
        if (monthIncrement > 0) {
            c.add(Calendar.MONTH, monthIncrement);
        }

        // The month's length is taken after the month shift, so the clamp uses the target month's
        // length.
        int maxDays = c.getActualMaximum(Calendar.DATE);
        Log.d(TAG, "getSetupDate: maxDays=" + maxDays);
        // Clamps the requested day to the month's length. Asking for day 31 in a 30-day month
        // gives the 30th, and in a 28-day February it gives the 28th.
        if (days >= maxDays) {
            c.set(Calendar.DAY_OF_MONTH, maxDays);
        } else {
            // With days of 0 or less, lenient Calendar rolls back into the previous month. For
            // example, day 0 becomes the last day of the prior month.
            c.set(Calendar.DAY_OF_MONTH, days);
        }

        return formatDateByYyyyMmDd(c.getTime());
    }

    /**
     * Calculates the difference between the given date and the current time in days.
     * @param sourceDate 原始日期
     * @return 当前时间和原始时间的天数差
     */
    public static int diffNow(String sourceDate) {
        // The source text is parsed to local midnight, so the day count runs from the start of
        // that day.
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd);
        try {
            Date date = sdf.parse(sourceDate);
            long nowLong = new Date(System.currentTimeMillis()).getTime();
            // Whole hours between now and the parsed date. Any leftover minutes are truncated
            // here, before the day count is taken.
            long diff = (nowLong - date.getTime()) / (60 * 60 * 1000);
            int days = (int) diff / 24;
            // Partial days round up. For 50 hours, days=2 and 50%24=2, so the result is 3. For a
            // future date, diff is negative, the remainder is never above 0, and integer division
            // truncates toward zero.
            return diff % 24 > 0 ? (days + 1) : days;
        } catch (ParseException e) {
            throw new RuntimeException("diffNow failed,case:" + e.getLocalizedMessage());
        }
    }

    public static Date backToLastMonth(String currentMonthStr) {
        Calendar c = Calendar.getInstance();
        Date currentMonth = getDateByYyyyMmDd(currentMonthStr);
        c.setTime(currentMonth);
        // Calendar.add keeps the day but clamps it to the target month's length, so day 31 becomes
        // the last day of a shorter previous month.
        c.add(Calendar.MONTH, -1);
        return c.getTime();
    }


    public static Date backToLastMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, -1);
        return c.getTime();
    }

    public static Date backToLastQuarter(String currentMonthStr) {
        return backToLastQuarter(getDateByYyyyMmDd(currentMonthStr));
    }

    public static Date backToLastQuarter(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Gives the position within the calendar quarter as 0, 1 or 2, because Calendar.MONTH
        // counts from 0.
        int monthOfThisQuarter = c.get(Calendar.MONTH) % 3;
        // Moves back 2, 3 or 4 months, which always lands on the middle month of the previous
        // quarter. For example, May (MONTH 4) has position 1, goes back 3 months, and lands on
        // February; January goes back 2 and lands on November of the previous year.
        c.add(Calendar.MONTH, - (monthOfThisQuarter + 2));
        return c.getTime();
    }

    /***
     * 输入时间，查询当天
     */
    public static Date getCycleReadDate4Day(Date date) {
        // Formats to yyyy-MM-dd and parses back, which drops the time of day and leaves local
        // midnight. A null date gives null through the "null" text path.
        return DateUtils.getDateByYyyyMmDd(DateUtils.formatDateByYyyyMmDd(date));
    }

    public static String formatByMm(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format_mm);
        return sdf.format(date);
    }

    public static String formatByYmd(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format_display_ymd);
        return sdf.format(date);
    }

    public static String formatByYmdWithNyr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_m_d);
        return sdf.format(date);
    }

    public static int formatByQuarter(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // MONTH 0 to 2 gives quarter 1, 3 to 5 gives 2, 6 to 8 gives 3, and 9 to 11 gives 4.
        return ((c.get(Calendar.MONTH)) / 3) + 1;
    }

    public static String getMonthCycleReadDateDisplay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format_display_yyyy_m);
        return sdf.format(date);
    }

    public static String getQuarterCycleReadDateDisplay(Date date) {
        int quarter = formatByQuarter(date);
        SimpleDateFormat sdf = new SimpleDateFormat(format_display_yyyy);
        // A date in the eighth month gives the year followed by 年3季度.
        return sdf.format(date) + quarter + "季度";
    }

    /**
     * 指定日期及之前的6个月(含指定日期所在月）
     */
    public static List<String> getDateList(String sourceDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd);
        try {
            Date date = sdf.parse(sourceDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Entries are added oldest first and end with the source month, so six strings come
            // back.
            List<String> result = new ArrayList<>(6);

            // Goes back six months, then each loop step moves forward one. The steps add up, so a
            // day-of-month that was clamped in a short month, such as 31 becoming 28, stays at the
            // smaller value for the later entries.
            c.add(Calendar.MONTH,-6);

            for (int i = 0; i < 6; i++) {
                c.add(Calendar.MONTH,1);
                result.add(sdf.format(c.getTime()));
            }

            return result;

        } catch (ParseException e) {
            // On bad input the stack trace is printed and null is returned instead of a list.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * yyyy年M月->M月|去年M月|前年M月
     * yyyy年M季度->M季度|去年M季度|前年M季度
     */
    public static String getShortDisplayCycleDate(String cycleDate) {
        // The input must contain 年, or datas[1] does not exist. datas[0] is the year text and
        // datas[1] the remainder, such as "3月" or "2季度".
        String[] datas = cycleDate.split("年");

        int curYear = 0;
        int curMonth = 0;

        Pattern pattern = Pattern.compile("\\d+");
        String month = datas[1];
        // 获取匹配到的结果
        Matcher matcher = pattern.matcher(month);
        // Only the first run of digits is taken, so "2季度" gives 2 and the unit is dropped.
        if (matcher.find()) {
            curMonth = Integer.valueOf(matcher.group());
        }

        int dataYear = Integer.valueOf(datas[0]);

        Date curTime = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(curTime);
        curYear = c.get(Calendar.YEAR);
        // In the current year the remainder is returned as it is, without the year.
        if (curYear == dataYear) {
            return month;
        }

        int diffYear = curYear - dataYear;
        if (diffYear == 1) {
            return "去年 " + month;
        }

        if (diffYear == 2) {
            return "前年 " + month;
        }

        // Three or more years apart, or a year in the future, gives the last two digits of the
        // year, then 年, then the bare number without 月 or 季度. A four-character year is needed for
        // substring(2, 4).
        return datas[0].substring(2, 4) + "年" +  curMonth;
    }

    public static String getLastQuarter4Cycle() {
        Date curTime = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(curTime);
        int curYear = c.get(Calendar.YEAR);
        // (1-based month)/3 maps months 1 and 2 to 0, which the next branch turns into quarter 4
        // of last year. Months 3 to 5 give 1, 6 to 8 give 2, 9 to 11 give 3, and 12 gives 4 of the
        // current year.
        int lastQuarter = ((c.get(Calendar.MONTH) + 1) / 3);
        if (lastQuarter == 0) {
            lastQuarter = 4;
            curYear = curYear - 1;
        }

        return  curYear + "年" + lastQuarter + "季度";
    }

    public static String getLastMonth4Cycle() {
        Date curTime = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(curTime);
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DATE);
        int lastMonth = curMonth - 1;
        // In January the previous month is December of the previous year.
        if (lastMonth == 0) {
            lastMonth = 12;
            curYear = curYear - 1;
        }

        return curYear + "年" + lastMonth + "月";
    }

    public static String getDefaultMonth4Cycle() {
        Date curTime = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(curTime);
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DATE);

        // Days 1 to 15 point to the previous month, with January going back to December of last
        // year, and days 16 onward point to the current month.
        if (curDay <= 15) {
            if (curMonth == 1) {
                return (curYear - 1)  + "年" + 12 + "月";
            }
            return curYear + "年" + (curMonth - 1) + "月";
        } else {
            return curYear + "年" + curMonth + "月";
        }
    }

    /**
     * 当前日期的当月
     */
    public static String getAlternativeMonth4Cycle() {
        Date curTime = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(curTime);
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DATE);
        // This is the opposite split from getDefaultMonth4Cycle: days 1 to 15 keep the current
        // month, and later days go back one month.
        if (curDay <= 15) {
            return curYear + "年" + curMonth + "月";
        } else {
            if (curMonth == 1) {
                return (curYear - 1)  + "年" + 12 + "月";
            }

            return curYear + "年" + (curMonth - 1) + "月";
        }
    }

    public static String getLastDay4Cycle(Date averageEndDate) {
        Calendar c = Calendar.getInstance();
        // With no end date the label is today. Otherwise it is the day after averageEndDate, with
        // Calendar.add rolling over month and year ends.
        if (averageEndDate == null) {
            c.setTime(new Date(System.currentTimeMillis()));
        } else {
            c.setTime(averageEndDate);
            c.add(Calendar.DATE, 1);
        }
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DATE);
        // No zero padding, so the label looks like 2024年3月5日.
        return  curYear + "年" + curMonth + "月" + curDay + "日";
    }

    /**
     * 当前default时区时间转为其他本地时区时间
     *
     * @param date default时区时间
     */
    public static String getTime4Locale(Date date) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format_yyyy_mm_dd_hhmmss);
        // Writes the date's wall fields in the default zone, so the next parse can read those same
        // fields as if they were UTC.
        String format = sdf.format(date);//24小时制
        try {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Reading the local text as UTC shifts the instant by the zone offset. Formatting it
            // in defaultTimeZone then adds the offset back, so at UTC+8 a value shown as 02:00
            // comes out as 10:00.
            Date gmtTime = sdf.parse(format);
            sdf.setTimeZone(defaultTimeZone);
            return sdf.format(gmtTime);
        }catch (Exception ex) {
            Log.e(TAG, "getTime4Locle: failed", ex);
            // A failure returns null. formatDateByRelativeTime passes that to
            // getDateByYyyyMmDdHhmmss, which treats empty input as now and so shows "刚刚".
            return null;
        }
    }

    public static String getShortTime4Locale(Date date) {
        if (date == null) {
            return null;
        }
        // 传入时间
        LocalDateTime createTime = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        // 当前时间
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter formatter;
        // A date in the current year leaves out the year. Any other year, past or future, shows it
        // in full.
        if (createTime.getYear() == now.getYear()) {
            formatter = DateTimeFormatter.ofPattern("M月d日 HH:mm");
        } else {
            formatter = DateTimeFormatter.ofPattern("yyyy年M月d日 HH:mm");
        }

        return createTime.atZone(ZoneId.systemDefault()).format(formatter);
    }

    public static String getShortDate4Locale(Date date) {
        if (date == null) {
            return null;
        }
        // 传入时间
        LocalDateTime createTime = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        // 当前时间
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter formatter;
        // Uses the same year test as getShortTime4Locale, without the time of day.
        if (createTime.getYear() == now.getYear()) {
            formatter = DateTimeFormatter.ofPattern("M月d日");
        } else {
            formatter = DateTimeFormatter.ofPattern("yyyy年M月d日");
        }

        return createTime.atZone(ZoneId.systemDefault()).format(formatter);
    }

    /**
     * First shifts the UTC-style date to local time through getTime4Locale and a reparse, then
     * takes the elapsed time since then.
     */
    public static String formatDateByRelativeTime(Date date) {
        if (date == null) {
            return "";
        }
        // UTC时间转当前时区时间
        Date _localDate = getDateByYyyyMmDdHhmmss(getTime4Locale(date));
        long ldate = new Date().getTime(); // 当前时间
        long ltime = _localDate.getTime(); // 建立时间
        long time = ldate - ltime; // 时间差
        // Future times clamp to zero and so show as "刚刚".
        if (time <= 0) {
            time = 0;
        }
        long minute = time / 1000 / 60;  // 分钟时间差
        long hour = minute / 60; // 小时差
        long day = hour / 24; // 天数差
        // Months are taken as 30 days and years as 365 days. For example, 45 days gives month=1
        // and year=0, so "1个月前" is shown, and 400 days gives "1年前".
        long month = day / 30; // 月数
        long year = day / 365; // 年数
        // 格式化时间显示
        if (year > 0) {
            return year + "年前";
        } else if (month > 0) {
            return month + "个月前";
        } else if (day > 0) {
            return day + "天前";
        } else if (hour > 0) {
            return hour + "小时前";
        } else if (minute > 0) {
            return minute + "分钟前";

        } else {
            return "刚刚";
        }
    }

    /**
     * 传入时间只保留年月日
     */
    public static String formatDateByShortTime(String dateStr){
        if (StringUtils.isEmpty(dateStr)) {
            return "";
        }

        // Only text with a space between a date part and a time part is accepted. A bare date
        // returns an empty string.
        if (!dateStr.contains(" ")) {
            return "";
        }

        // The date part must split into at least three pieces on '-'. Pieces that are not numbers
        // make Integer.parseInt throw.
        String[] ymd=dateStr.split(" ")[0].split("-");
        if (ymd.length < 3) {
            return "";
        }

        // 日期解析
        int year = Integer.parseInt(ymd[0]);
        int month = Integer.parseInt(ymd[1]);
        int day = Integer.parseInt(ymd[2]);

        // 当前时间
        Date now = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int curYear = calendar.get(Calendar.YEAR);
        // parseInt drops leading zeros, so month "03" and day "07" show as 3月7日 in the current
        // year. Other years add the year in front.
        if (curYear == year) {
            return month+"月"+day+"日";
        }else {
            return  year+"年"+month+"月"+day+"日";
        }
    }

    /**
     * 根据dayOfWeek获取具体星期几
     *
     * @param dayOfWeek 周开始的天为周日
     *                  1-周日
     *                  2-周一
     *                  3-周二
     *                  4-周三
     *                  5-周四
     *                  6-周五
     *                  7-周六
     */
    public static String getWeekDay(int dayOfWeek) {
        // The numbering follows Calendar.DAY_OF_WEEK, where SUNDAY is 1 and SATURDAY is 7. Any
        // other value gives an empty string.
        return switch (dayOfWeek) {
            case 1 -> "周日";
            case 2 -> "周一";
            case 3 -> "周二";
            case 4 -> "周三";
            case 5 -> "周四";
            case 6 -> "周五";
            case 7 -> "周六";
            default -> "";
        };
    }
}
