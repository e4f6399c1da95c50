/*
 * Stateless helpers that turn timestamps into display text or compare them with the current device
 * clock. Most take milliseconds, but the two formatting methods at the end take seconds.
 */
package com.pelderia.pay.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
    /**
     * 格式化下载时间
     *
     * @param time 下载时间 时间戳
     * @return 下载时间提示语
     */
    public static String FormatForDownloadTime(long time) {
        // A future timestamp gives a negative elapsed value and so falls into the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 60 * 1000) {
            return "刚刚";
        } else if (elapsed < 60 * 60 * 1000) {
            return (elapsed / (60 * 1000)) + "分钟前";
        } else if (elapsed < 60 * 60 * 24 * 1000) {
            return (elapsed / (60 * 60 * 1000)) + "小时前";
        } else if (elapsed < 60L * 60 * 24 * 1000 * 30) {
            return (elapsed / (60 * 60 * 24 * 1000)) + "天前";
        } else if (elapsed < 12L * 60 * 60 * 24 * 1000 * 30) {
            return (elapsed / (60L * 60 * 24 * 1000 * 30)) + "月前";
        } else {
            return (elapsed / (12L * 60 * 60 * 24 * 1000 * 30)) + "年前";
        }
    }

    public static String generateTime(long time) {
        // Hours do not wrap at 24. For example, 3,725,000 ms becomes 3725 s, which gives
        // "01:02:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = (totalSeconds / 3600);
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Compares year, month and day in the default time zone.
     */
    public static boolean isToday(long when) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(when);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(System.currentTimeMillis());
        return (year == calendar.get(Calendar.YEAR) &&
                month == calendar.get(Calendar.MONTH) &&
                day == calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String longToStrTime(long startTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The input is in seconds, so it is scaled to milliseconds first.
        return df.format(startTime * 1000L);
    }


    public static String longToStrTimeYYYMM(long startTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(startTime * 1000L);
    }
}
