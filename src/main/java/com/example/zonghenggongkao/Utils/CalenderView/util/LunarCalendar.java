/*
 * Converts Gregorian dates to Chinese lunar dates and finds the days on which a solar term begins.
 * solarToLunar counts the days from the first lunar new year in the table, then subtracts whole
 * lunar years and then months, using lengths decoded from LUNAR_INFO by yearDays, monthDays and
 * leapDays. getSolarTerm evaluates sunLongitude at the start of the given day and of the next day,
 * and reports a term when the sun crosses that term's longitude in between. Both methods get their
 * day numbers from epochDay.
 */
package com.example.zonghenggongkao.Utils.CalenderView.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Chinese lunar dates and the 24 solar terms for the calendar view.
 * The lunar months come from a table for the lunar years 1900-2100 (1900-01-31 to 2101-01-28);
 * the solar terms are computed from the sun's apparent longitude (low-precision formula from
 * Meeus, "Astronomical Algorithms"), on days counted in China time (UTC+8).
 */
public class LunarCalendar {

    /**
     * One entry per lunar year from 1900: bits 15..4 are months 1..12 (set = 30 days, clear =
     * 29), bits 3..0 the leap month (0 = none), bit 16 set if the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520,
    };

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};

    /**
     * The lunar date of a solar date (month 1-12): {month name such as "正月" or "闰四月",
     * day name such as "初一", lunar festival or ""}.
     */
    public static String[] solarToLunar(int year, int month, int day) {
        // Day 0 is 1900-01-31, so offset 0 is the first day of lunar year 1900.
        int offset = (int) (epochDay(year, month, day) - epochDay(1900, 1, 31));
        int lunarYear = 1900;
        // Each yearDays value is all twelve months plus the leap month, if any, of that lunar
        // year.
        while (offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        // The low four bits give the leap month number; 0 means none, so lunarMonth == leap never
        // matches in such a year.
        int leap = LUNAR_INFO[lunarYear - 1900] & 0xf;
        int lunarMonth = 1;
        boolean isLeap = false;
        int days = monthDays(lunarYear, 1);
        while (offset >= days) {
            offset -= days;
            // A leap month follows the ordinary month with the same number: with leap 4 the order
            // is 4, leap 4, then 5. isLeap blocks a second pass through the same month.
            if (!isLeap && lunarMonth == leap) {
                isLeap = true;
                days = leapDays(lunarYear);
            } else {
                isLeap = false;
                lunarMonth++;
                days = monthDays(lunarYear, lunarMonth);
            }
        }
        // offset is now the 0-based day within the month found, so day 1 is offset 0.
        int lunarDay = offset + 1;

        String festival = "";
        // Lunar New Year's Eve is the last day of the year's final month: the 12th month if there
        // is no leap 12th, otherwise the leap 12th. days still holds the length of the month where
        // the loop stopped.
        if (lunarMonth == 12 && lunarDay == days && (isLeap || leap != 12)) {
            festival = "除夕";
        } else if (!isLeap) {
            // Packs month and day into one key, e.g. month 8 day 15 gives 815; leap months never
            // get these festivals.
            switch (lunarMonth * 100 + lunarDay) {
                case 101: festival = "春节"; break;
                case 115: festival = "元宵节"; break;
                case 505: festival = "端午节"; break;
                case 707: festival = "七夕"; break;
                case 715: festival = "中元节"; break;
                case 815: festival = "中秋节"; break;
                case 909: festival = "重阳节"; break;
                case 1208: festival = "腊八节"; break;
            }
        }
        String monthName = (isLeap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
        String dayName;
        // Multiples of ten are spelled out here because DIGITS has no zero and DIGITS[lunarDay %
        // 10 - 1] would index -1.
        if (lunarDay == 10) {
            dayName = "初十";
        } else if (lunarDay == 20) {
            dayName = "二十";
        } else if (lunarDay == 30) {
            dayName = "三十";
        } else {
            // Tens prefix plus digit: 15 gives 十五, 21 gives 廿一 and 3 gives 初三.
            dayName = DAY_TENS[lunarDay / 10] + DIGITS[lunarDay % 10 - 1];
        }
        return new String[]{monthName, dayName, festival};
    }

    /** The solar term that falls on the given day (month 0-11), or "" if there is none. */
    public static String getSolarTerm(int year, int month, int day) {
        // Julian day of 00:00 China time
        double jd = epochDay(year, month + 1, day) + 2440587.5 - 8 / 24.0;
        // Each solar month checks two candidate terms, TERMS[2*month] and TERMS[2*month+1]; month
        // 0 checks 小寒 and 大寒.
        for (int term = 2 * month; term <= 2 * month + 1; term++) {
            // Term k lies at longitude (285 + 15k) mod 360: 小寒 (k=0) at 285°, 春分 (k=5) at 0° and
            // 冬至 (k=23) at 270°.
            double target = (285 + 15 * term) % 360;
            // angle() maps each difference into [-180, 180), so the wrap from 360° to 0° is
            // handled. The term falls on this day if the sun is short of the target at the start
            // of the day and at or past it one day later.
            if (angle(sunLongitude(jd) - target) < 0 && angle(sunLongitude(jd + 1) - target) >= 0) {
                return TERMS[term];
            }
        }
        return "";
    }

    private static int monthDays(int year, int month) {
        // Month 1 tests bit 15 (0x10000 >> 1 = 0x8000) and month 12 tests bit 4 (0x10).
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int year) {
        // Zero when the year has no leap month; otherwise bit 16 picks 30 or 29 days.
        return (LUNAR_INFO[year - 1900] & 0xf) == 0 ? 0 : ((LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29);
    }

    private static int yearDays(int year) {
        int sum = leapDays(year);
        for (int month = 1; month <= 12; month++) {
            sum += monthDays(year, month);
        }
        return sum;
    }

    private static long epochDay(int year, int month, int day) {
        // A UTC calendar with all fields cleared gives exactly midnight UTC, a whole multiple of
        // 86,400,000 ms, so the division is exact, including for the negative values before 1970.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        // Callers pass months 1-12, while Calendar months are 0-based.
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / 86400000L;
    }

    /** An angle in degrees brought into [-180, 180). */
    private static double angle(double degrees) {
        // Java's % on doubles keeps the sign, so 360 is added before a second %; -370 gives -10,
        // then 350, then -10.
        double a = ((degrees % 360) + 360) % 360;
        return a >= 180 ? a - 360 : a;
    }

    /** Apparent ecliptic longitude of the sun in degrees at Julian day jd. */
    private static double sunLongitude(double jd) {
        // t is in Julian centuries from the epoch J2000.0 (JD 2451545.0).
        double t = (jd - 2451545.0) / 36525;
        double meanLongitude = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double anomaly = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double center = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(anomaly)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * anomaly)
                + 0.000289 * Math.sin(3 * anomaly);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        // The last two terms correct for aberration and nutation, giving apparent longitude. The
        // result is not reduced to [0, 360); callers pass differences through angle().
        return meanLongitude + center - 0.00569 - 0.00478 * Math.sin(omega);
    }
}
