/*
 * Converts between the server's "yyyy-MM-dd HH:mm:ss" timestamps and the shorter date strings
 * shown in the UI, and also rounds floats. All parsing and formatting goes through the two private
 * helpers. They build a new SimpleDateFormat for every call, so no formatter instance is shared
 * between calls. A parse failure becomes null, and the public methods then fall back to the input
 * or to StringUtils.StrNullHr of it rather than throwing.
 */
package com.solvador.teachers.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 时间格式 (服务器时间 yyyy-MM-dd HH:mm:ss) */
public class DataUtils {

    private static final String TOTAL = "yyyy-MM-dd HH:mm:ss";
    private static final String YMD = "yyyy-MM-dd";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 消息时间：今天 HH:mm，昨天，今年 MM-dd，更早 yyyy-MM-dd */
    public static String judgeTime(String time) {
        return judgeTime(time, true);
    }

    /** showHm: 昨天及今年的日期后是否带 HH:mm */
    public static String judgeTime(String time, boolean showHm) {
        Date date = time == null ? null : parse(TOTAL, time);
        if (date == null) {
            // Unparseable or null input is passed through StrNullHr instead of being formatted.
            return StringUtils.StrNullHr(time);
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String hm = showHm ? " " + format("HH:mm", date) : "";
        // Comparing formatted yyyy-MM-dd strings matches calendar days, not a 24-hour window:
        // 23:59 yesterday and 00:01 today fall on different days.
        if (format(YMD, date).equals(getFormatYmd())) {
            return format("HH:mm", date);
        }
        // Stepping back one day of the year rolls over month and year ends as needed, e.g. from
        // the first of January to the last day of December.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (format(YMD, date).equals(format(YMD, now.getTime()))) {
            return "昨天" + hm;
        }
        if (cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {//与今年比(now已退到昨天)
            return format("MM-dd", date) + hm;
        }
        // Dates from earlier years never carry the time, whatever showHm says.
        return format(YMD, date);
    }

    /** 日历选中的日期 yyyy-MM-dd */
    public static String getTime(Date date) {
        return format(YMD, date);
    }

    /** 保留 scale 位小数 */
    public static BigDecimal format2Dot(int scale, Float value) {
        // Going through String.valueOf avoids the float's binary expansion. 2.675f becomes "2.675"
        // and rounds half up to 2.68 at scale 2, while its exact value lies slightly below and
        // would round to 2.67. A null value gives "null" and throws NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static String formatTotalTime(long time) {
        return format(TOTAL, new Date(time));
    }

    public static long String2Long(String time) {
        Date date = parse(TOTAL, time);
        // Unparseable input gives 0, the epoch, rather than an error.
        return date == null ? 0 : date.getTime();
    }

    /** 今天 yyyy-MM-dd */
    public static String getFormatYmd() {
        return format(YMD, new Date());
    }

    /** yyyy-MM-dd... 转为 yyyy-MM-dd */
    public static String formatYmd(String time) {
        // parse reads only the leading yyyy-MM-dd fields, so a full server timestamp is cut to its
        // date part.
        Date date = time == null ? null : parse(YMD, time);
        return date == null ? StringUtils.StrNullHr(time) : format(YMD, date);
    }

    /** yyyy-MM-dd... 转为 MM月dd日 */
    public static String format2MD(String time) {
        Date date = time == null ? null : parse(YMD, time);
        return date == null ? StringUtils.StrNullHr(time) : format("MM月dd日", date);
    }

    /** type 0 yyyy年，1 yyyy年MM月，2 MM月dd日 */
    public static String str2YMD(String time, String pattern, int type) {
        String[] patterns = {"yyyy年", "yyyy年MM月", "MM月dd日"};
        Date date = parse(pattern, time);
        // type indexes the local patterns array, so only 0, 1 and 2 are valid; pattern describes
        // the input, e.g. TOTAL for server timestamps.
        return date == null ? time : format(patterns[type], date);
    }

    /** 转为 HH:mm */
    public static String str2HM(String time, String pattern) {
        Date date = parse(pattern, time);
        return date == null ? time : format("HH:mm", date);
    }

    public static String getNowTime(String pattern) {
        return format(pattern, new Date());
    }
}
