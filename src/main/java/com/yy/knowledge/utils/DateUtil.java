/*
 * Formats timestamps as Chinese display strings. formatRelativeTime and formatShortRelativeTime
 * share two static Calendar instances, and both are synchronized on the class so neither
 * overwrites the other's calendar values. formatSmartTime and isSameDay build their own calendars
 * instead. The public SimpleDateFormat fields are shared static instances that callers may also
 * use directly.
 */
package com.yy.knowledge.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    public static SimpleDateFormat shortDateFormat = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static SimpleDateFormat twelveHourFormat = new SimpleDateFormat("hh:mm", Locale.CHINA);
    public static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    public static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M月d日  HH:mm");
    public static SimpleDateFormat timeWithSpaceFormat = new SimpleDateFormat(" HH:mm");
    public static String[] weekdayNamesLong = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
    public static String[] weekdayNamesShort = {"周日","周一","周二","周三","周四","周五","周六"};

    /**
     * Clamps a future time to now, then picks a form by calendar position. On the same day it
     * gives "刚刚" within 60 seconds, whole minutes under an hour, and otherwise hours or a
     * period-of-day label. The previous day of the same year gives "昨天 HH:mm", earlier days of
     * this year give month and day, and another year gives yy年M月d日.
     */
    public static synchronized String formatRelativeTime(long timeMillis) {
        String targetTimeStr;
        final long nowMillis = System.currentTimeMillis();
        if(timeMillis > nowMillis)timeMillis = nowMillis;
        targetCalendar.setTimeInMillis(timeMillis);
        nowCalendar.setTimeInMillis(nowMillis);
        if (nowCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)) {
            final int dayNow = nowCalendar.get(Calendar.DAY_OF_YEAR);
            final int targetDay = targetCalendar.get(Calendar.DAY_OF_YEAR);
            if (dayNow == targetDay) {
                long diffSeconds = (nowCalendar.getTimeInMillis() - targetCalendar.getTimeInMillis())
                        / DateUtils.SECOND_IN_MILLIS;
                // The comparison is in seconds: 60000 / 1000 = 60, so a difference of exactly 60
                // seconds still counts as just now.
                if (diffSeconds <= DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) {
                    targetTimeStr = "刚刚";
                } else if (diffSeconds < DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) {
                    // Integer division truncates, so 150 seconds gives 2 minutes.
                    int minus = (int) diffSeconds / 60;
                    targetTimeStr = minus + "分钟前";
                } else {
                    int curHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
                    final int thourOfDay = targetCalendar.get(Calendar.HOUR_OF_DAY);
                    // A period label replaces the hour count only when the target is more than two
                    // hours old and the current hour is past the end of the target's period. A
                    // 03:00 target read at 09:00 gives the early-morning label with 03:00. Read at
                    // 04:30 it is only 5400 seconds old, which gives "1小时前".
                    if (thourOfDay >= 0 && thourOfDay < 6 && diffSeconds > 2 * DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS && curHour >= 6) {
                        targetTimeStr = "凌晨 " + hourMinuteFormat.format(targetCalendar.getTime());
                    } else if (thourOfDay >= 6 && thourOfDay < 12 && diffSeconds > 2 * DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS && curHour >= 12) {
                        targetTimeStr = "早上 " + hourMinuteFormat.format(targetCalendar.getTime());
                    } else if (thourOfDay >= 12 && thourOfDay < 18 && diffSeconds > 2 * DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS && curHour >= 18) {
                        targetTimeStr = "下午 " + hourMinuteFormat.format(targetCalendar.getTime());
                    } else {
                        // Hours are truncated, so 7199 seconds gives 1.
                        long minus = diffSeconds / (DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS);
                        targetTimeStr = minus + "小时前";
                    }
                }
            } else if (dayNow - targetDay == 1) {
                targetTimeStr = "昨天 " + hourMinuteFormat.format(targetCalendar.getTime());
            } else {
                targetTimeStr = chineseMonthDayCnFormat.format(targetCalendar.getTime());
            }
        } else {
            targetTimeStr = yearDateFormat.format(targetCalendar.getTime());
        }
        return targetTimeStr;
    }

    /**
     * Returns an empty string for zero or negative input. Same-day times use the same thresholds
     * as formatRelativeTime but always count whole hours, without period labels. Other days of
     * this year give MM-dd, and other years give yyyy-MM-dd.
     */
    public static synchronized String formatShortRelativeTime(long timeMillis) {
        String targetTimeStr = "";
        if (timeMillis > 0) {
            final long nowMillis = System.currentTimeMillis();
            if(timeMillis > nowMillis)timeMillis = nowMillis;
            targetCalendar.setTimeInMillis(timeMillis);
            nowCalendar.setTimeInMillis(nowMillis);
            if (nowCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)) {
                if (nowCalendar.get(Calendar.DAY_OF_YEAR) == targetCalendar.get(Calendar.DAY_OF_YEAR)) {
                    long diffSeconds = (nowCalendar.getTimeInMillis() -
                            targetCalendar.getTimeInMillis()) / DateUtils.SECOND_IN_MILLIS;
                    if (diffSeconds <= DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) {
                        targetTimeStr = "刚刚";
                    } else if (diffSeconds < DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) {
                        targetTimeStr = (int) diffSeconds / 60 + "分钟前";
                    } else if (diffSeconds < 24 * DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) {
                        targetTimeStr = diffSeconds / (DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS) + "小时前";
                    }
                } else {
                    targetTimeStr = monthDayFormat.format(targetCalendar.getTime());
                }
            } else {
                targetTimeStr = fullDateFormat.format(targetCalendar.getTime());
            }
        }
        return targetTimeStr;
    }

    /**
     * Uses new calendars and does not clamp future times. Another year gives yyyy年M月d日 HH:mm, and
     * another day of this year gives M月d日 HH:mm. When the day-of-year matches today's, it appends
     * a difference taken from the hour and minute fields alone, so 10:05 seen at 12:01 gives
     * "2个小时前".
     */
    public static String formatSmartTime(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);

        StringBuilder sb = new StringBuilder();

        Calendar current = Calendar.getInstance();

        if (c.get(Calendar.YEAR) != current.get(Calendar.YEAR)) {
            sb.append(fullChineseDateFormat.format(c.getTime()));
            sb.append(" ");
            sb.append(timeOnlyFormat.format(c.getTime()));
        } else if (c.get(Calendar.DAY_OF_YEAR) != current.get(Calendar.DAY_OF_YEAR)) {
            sb.append(chineseMonthDayFormat.format(c.getTime()));
            sb.append(" ");
            sb.append(timeOnlyFormat.format(c.getTime()));
        }
        if (current.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
            int hourDiff = current.get(Calendar.HOUR_OF_DAY) - c.get(Calendar.HOUR_OF_DAY);
            // When hourDiff is below 1, the minute fields decide. 10:05 seen at 10:20 gives "
            // 15分钟前", with a leading space, and a difference under one minute gives " 刚刚".
            if (hourDiff < 1) {
                sb.append(" ");
                int minuteDiff = current.get(Calendar.MINUTE) - c.get(Calendar.MINUTE);

                if (minuteDiff >= 1) {
                    sb.append(minuteDiff + "分钟前");
                } else {
                    sb.append("刚刚");
                }

            } else {
                sb.append(hourDiff + "个小时前");
            }
        }
        return sb.toString();
    }

    public static SimpleDateFormat fullChineseDateFormat = new SimpleDateFormat("yyyy年M月d日");
    public static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("M月d日");
    public static SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("HH:mm");

    /**
     * Compares year, month and day of month in the default time zone, so 00:01 and 23:59 on the
     * same date count as the same day.
     */
    public static boolean isSameDay(long t1, long t2){
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(t2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1.get(Calendar.DATE) == c2.get(Calendar.DATE);
    }

    /**
     * Shared by the two synchronized formatters, which set both calendars before reading them, so
     * values left over from earlier calls have no effect.
     */
    private static Calendar targetCalendar = Calendar.getInstance(Locale.CHINA);
    private static Calendar nowCalendar = Calendar.getInstance(Locale.CHINA);
    public static SimpleDateFormat yearDateFormat = new SimpleDateFormat("yy年M月d日", Locale.CHINA);
    public static SimpleDateFormat chineseMonthDayCnFormat = new SimpleDateFormat("M月d日", Locale.CHINA);
    public static SimpleDateFormat yearDateTimeFormat = new SimpleDateFormat("yy年M月d日 HH:mm", Locale.CHINA);
    public static SimpleDateFormat monthDayTimeCnFormat = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
}
