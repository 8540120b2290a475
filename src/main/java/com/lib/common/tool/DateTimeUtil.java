package com.lib.common.tool;

import com.pp.assistant.manager.SettingsManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date/time formatting helpers with reusable static formatters.
 * 日期时间格式化工具
 */
public final class DateTimeUtil {

    /**
     * Shared backing buffer for formatter; formatDuration empties it before each use because
     * Formatter appends.
     */
    private static final StringBuilder formatBuffer = new StringBuilder();
    private static final Formatter formatter = new Formatter(formatBuffer, Locale.getDefault());
    /**
     * Formatters below are created lazily on first use and then shared by every caller, so a
     * setting changed on one instance affects all later callers.
     */
    private static SimpleDateFormat fullFormat;
    private static SimpleDateFormat dayFormat;
    private static SimpleDateFormat hourMinuteFormat;
    private static SimpleDateFormat shortFormat;
    private static SimpleDateFormat chineseShortDateFormat;
    private static SimpleDateFormat minuteFormat;
    private static SimpleDateFormat millisFormat;
    private static SimpleDateFormat chineseDateFormat;
    private static SimpleDateFormat httpDateFormat;
    private static SimpleDateFormat timestampFormat;

    /**
     * @return epoch millis for today at the given hour and minute (seconds set to 0).
     */
    public static long todayAt(int hourOfDay, int minute) {
        // Only seconds are cleared; milliseconds keep the current value (0–999).
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Check whether the supplied date falls on today.
     * 日期是否在今天
     */
    public static boolean isToday(Date date) {
        // True only when both dates fall on the same calendar day in the default time zone.
        return startOfToday().compareTo(startOfDay(date)) == 0;
    }

    /**
     * Check whether the supplied epoch timestamp occurred today.
     * 时间戳是否在今天
     */
    public static boolean isToday(long timestampMillis) {
        // Negative timestamps always report false, even when they would map to today.
        if (timestampMillis < 0) {
            return false;
        }
        Date date = new Date(timestampMillis);
        return startOfToday().compareTo(startOfDay(date)) == 0;
    }

    /**
     * Format epoch millis as "yyyy-MM-dd HH:mm:ss".
     * 把毫秒转换成：yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(long epochMillis) {
        if (fullFormat == null) {
            fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
        return formatWithPattern(epochMillis, fullFormat);
    }

    /**
     * Format epoch millis as "HH:mm".
     * 把毫秒转换成：HH:mm
     */
    public static String formatTimeOfDay(long epochMillis) {
        return formatWithPattern(epochMillis, getHourMinuteFormat());
    }

    /**
     * Format epoch seconds as "yyyy-MM-dd".
     * 把秒转换成日期
     */
    public static String formatEpochSecondsDay(int seconds) {
        // The 1000L literal makes the multiply a long, so 2,000,000,000 seconds gives
        // 2,000,000,000,000 ms.
        return formatWithPattern(seconds * 1000L, getDayFormat());
    }

    /**
     * Format epoch millis as "yyyy-MM-dd".
     * 把毫秒转换成：yyyy-MM-dd
     */
    public static String formatDay(long epochMillis) {
        return formatWithPattern(epochMillis, getDayFormat());
    }

    /**
     * @return current date in "yyyy-MM-dd".
     * 返回当前日期
     */
    public static String formatToday() {
        return formatWithPattern(System.currentTimeMillis(), getDayFormat());
    }

    /**
     * Absolute difference in whole days.
     * 相隔天数
     */
    public static long daysBetween(long epochMillisA, long epochMillisB) {
        // 86,400,000 ms per day. Each timestamp is truncated to whole days since the epoch before
        // subtracting, so day boundaries are UTC midnights. For example, UTC 23:00 and 01:00 the
        // next day give 1, while 00:10 and 23:50 of the same UTC day give 0.
        long dayLength = 24L * 60L * 60L * 1000L;
        return Math.abs(epochMillisA / dayLength - epochMillisB / dayLength);
    }

    /**
     * Milliseconds since the timestamp stored under the given key.
     * 当前时间与上次记录相隔的时间
     */
    public static long elapsedSince(String key) {
        long previous = SettingsManager.getInstance().getLong(key);
        // Negative when the stored value lies in the future.
        return System.currentTimeMillis() - previous;
    }

    /**
     * @return current time in "yyyy-MM-dd HH:mm:ss".
     * 返回当前时间
     */
    public static String formatNow() {
        return formatDateTime(System.currentTimeMillis());
    }

    /**
     * Parses both "HH:mm" strings and compares them with today's date. Both bounds are exclusive.
     * A range that crosses midnight, such as "22:00" to "06:00", always gives false. Unparseable
     * input also gives false.
     */
    public static boolean isWithinTimeRange(String startHm, String endHm) {
        try {
            SimpleDateFormat format = getHourMinuteFormat();
            Date start = format.parse(startHm);
            Date end = format.parse(endHm);

            // Only hour and minute are copied, so the bounds keep today's date and the seconds of
            // this moment.
            Date startTime = new Date();
            startTime.setHours(start.getHours());
            startTime.setMinutes(start.getMinutes());

            Date endTime = new Date();
            endTime.setHours(end.getHours());
            endTime.setMinutes(end.getMinutes());

            Date now = new Date();
            return now.after(startTime) && now.before(endTime);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * @return today's calendar start (00:00:00.000).
     * 返回今天的开始时间
     */
    public static Date startOfToday() {
        // Midnight in the default time zone. startOfTodayMillis returns the same instant as epoch
        // millis.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTime();
    }

    /**
     * @return today's calendar start in epoch millis.
     * 返回今天的时间戳
     */
    public static long startOfTodayMillis() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        return now.getTime().getTime();
    }

    /**
     * Truncates to midnight of baseDate's day in the default time zone.
     */
    private static Date startOfDay(Date baseDate) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(baseDate);
        calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
        calendar.set(GregorianCalendar.MINUTE, 0);
        calendar.set(GregorianCalendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * @return reusable "HH:mm" formatter.
     * HH:mm
     */
    public static SimpleDateFormat getHourMinuteFormat() {
        if (hourMinuteFormat == null) {
            // Uses the default locale, unlike the day and minute formatters, which use
            // Locale.CHINA.
            hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        }
        return hourMinuteFormat;
    }

    /**
     * @return reusable "yyyy-MM-dd" formatter.
     */
    public static SimpleDateFormat getDayFormat() {
        if (dayFormat == null) {
            dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        return dayFormat;
    }

    /**
     * @return reusable "'Timestamp:' HH:mm:ss.SSS" formatter.
     */
    public static SimpleDateFormat getTimestampFormat() {
        if (timestampFormat == null) {
            timestampFormat = new SimpleDateFormat("'Timestamp:' HH:mm:ss.SSS", Locale.US);
        }
        return timestampFormat;
    }

    /**
     * @return reusable minute-resolution formatter.
     * yyyy-MM-dd HH:mm
     */
    public static SimpleDateFormat getMinuteFormat() {
        if (minuteFormat == null) {
            minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        }
        return minuteFormat;
    }

    /**
     * Format epoch seconds as a minute-resolution string.
     * 把秒转换成：yyyy-MM-dd HH:mm
     */
    public static String formatEpochSecondsMinute(int seconds) {
        return formatWithPattern(seconds * 1000L, getMinuteFormat());
    }

    /**
     * Convert a duration in milliseconds to "h:mm:ss" or "mm:ss" strings.
     * 把毫秒转换成：mm:ss
     */
    public static String formatDuration(int milliseconds) {
        // Example: 3,725,000 ms gives 3725 s, which is 1 h 2 min 5 s and formats as "1:02:05".
        // 65,000 ms formats as "01:05". Remainders under a second are dropped, and hours do not
        // wrap at 24.
        int totalSeconds = milliseconds / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuffer.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Format epoch millis as "MM/dd HH:mm".
     */
    public static String formatShort(long epochMillis) {
        if (shortFormat == null) {
            shortFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        }
        return formatWithPattern(epochMillis, shortFormat);
    }

    /**
     * @return reusable Chinese date formatter.
     */
    public static SimpleDateFormat getChineseDateFormat() {
        if (chineseDateFormat == null) {
            chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        }
        return chineseDateFormat;
    }

    /**
     * Format epoch millis as a Chinese short date (month and day).
     */
    public static String formatChineseShortDate(long epochMillis) {
        if (chineseShortDateFormat == null) {
            chineseShortDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        }
        return formatWithPattern(epochMillis, chineseShortDateFormat);
    }

    /**
     * Formatter for HTTP Date header (EEE, dd MMM yyyy HH:mm:ss GMT).
     */
    public static SimpleDateFormat getHttpDateFormat() {
        if (httpDateFormat == null) {
            // 'Date:' and 'GMT' are literal text. The hours are printed in this instance's time
            // zone, which is GMT unless a caller sets another.
            httpDateFormat = new SimpleDateFormat("'Date:' EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return httpDateFormat;
    }

    /**
     * @return "yyyy-MM-dd HH:mm:ss:SSS" for the provided timestamp.
     * yyyy-MM-dd HH:mm:ss:SSS
     */
    public static String formatMillis(long epochMillis) {
        if (millisFormat == null) {
            // Milliseconds are separated by a colon, not a dot, e.g. "2000-01-01 08:30:15:042".
            millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
        }
        return formatWithPattern(epochMillis, millisFormat);
    }

    /**
     * Format epochMillis with the given formatter.
     */
    public static String formatWithPattern(long epochMillis, SimpleDateFormat pattern) {
        return pattern.format(new Date(epochMillis));
    }

    public static int getHourOfDay(long epochMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epochMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY gives 0–23, so the result stays in that range.
        return hour < 0 ? 0 : hour;
    }
}
