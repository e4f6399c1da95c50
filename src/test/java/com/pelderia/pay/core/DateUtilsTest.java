/*
 * Checks DateUtils three ways: ages relative to now (just now, minutes, hours, days), durations in
 * milliseconds as hh:mm:ss or mm:ss, and epoch seconds as date strings in the default time zone.
 */
package com.pelderia.pay.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void agesAndDatesAsTheGiftAndActivityScreensShowThem() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.FormatForDownloadTime(now - 5_000));
        // The extra 1 000 ms puts each age clearly past its boundary, so the clock moving during
        // the test cannot drop it to the unit below.
        assertEquals("5分钟前", DateUtils.FormatForDownloadTime(now - 5 * 60_000 - 1_000));
        assertEquals("3小时前", DateUtils.FormatForDownloadTime(now - 3 * 3_600_000L - 1_000));
        assertEquals("2天前", DateUtils.FormatForDownloadTime(now - 2 * 86_400_000L - 1_000));
        // 3 725 000 ms is 1 h 2 min 5 s, so hours are shown; 125 000 ms is 2 min 5 s, so the hours
        // field is dropped.
        assertEquals("01:02:05", DateUtils.generateTime(3_725_000));
        assertEquals("02:05", DateUtils.generateTime(125_000));
        // seconds, not milliseconds
        long noon = java.time.LocalDateTime.of(2024, 3, 9, 12, 30)
                .atZone(java.util.TimeZone.getDefault().toZoneId()).toEpochSecond();
        // noon is in seconds because longToStrTime and longToStrTimeYYYMM take seconds;
        // milliseconds would give a different date.
        assertEquals("2024-03-09 12:30", DateUtils.longToStrTime(noon));
        assertEquals("2024-03-09", DateUtils.longToStrTimeYYYMM(noon));
    }
}
