/*
 * Static date arithmetic for the month grid: the weekday of a month's first day, month lengths,
 * today's date and the day test in getTermName. The shared indexCalendar field is set from outside
 * and read by getIndexNote, which CalendarUtils calls for each current- and next-month cell. Month
 * arguments are 1-based except in firstDayOfWeek, which takes Calendar's 0-based month.
 */
package com.example.zonghenggongkao.Utils.CalenderView.util;

import com.example.zonghenggongkao.Bean.MyIndexCalendar;

import java.util.Calendar;

/**
 * 日历辅助类
 */
public class CalendarHelper {

    /**
     * Shared by every caller; getIndexNote treats null as having no data.
     */
    public static MyIndexCalendar indexCalendar;

    /**
     * 判断某年的这一天是否为节气日
     */
    public static String getTermName(int year, int day) {
        String term = "";
        // Only days 4 to 6 are tested; years up to 1999 count the offset from 1900, later years
        // from 2000.
        if (day >= 4 && day <= 6) {
            if (year <= 1999) {
                int offset = year - 1900;
                if ((int) (offset * 0.2422 + 5.59 - offset / 4) == day) {
                    return term;
                }
            } else {
                int offset = year - 2000;
                // offset / 4 is integer division: for 2024 the offset of 24 gives 5.8128 + 4.81 -
                // 6 = 4.6228, cut to 4, so only day 4 matches.
                if ((int) (offset * 0.2422 + 4.81 - offset / 4) == day) {
                    return term;
                }
            }
        }
        return "";
    }


    public static int[] today() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH counts from 0, so one is added to give a 1-based month.
        return new int[]{year, month + 1, day};
    }

    /**
     * 月首日是一周的第几天
     */
    public static int firstDayOfWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so the result is 0 for Sunday through 6
        // for Saturday, which is the count of leading cells in a Sunday-first row.
        return dayOfWeek - 1;
    }

    /**
     * 月天数
     */
    public static int daysInMonth(int year, int month) {
        // Stays -1 for any month outside 1 to 12.
        int days = -1;

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // Gregorian rule: 2024 and 2000 get 29 days, while 1900 gets 28.
                days = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
                break;
        }
        return days;
    }

    public static String getIndexNote(int currentYear, int currentMonth, int currentDay) {

        if (indexCalendar == null)
            return "";
        //遍历日历数据，只处理有月份数据的年份
        for (int y = 0; y < indexCalendar.getYears().size(); y++) {
            // Years whose month list is null or empty are skipped; each level's name is compared
            // with equals against the boxed int argument.
            if (indexCalendar.getYears().get(y).getName().equals(currentYear)
                    && indexCalendar.getYears().get(y).getMonths() != null
                    && indexCalendar.getYears().get(y).getMonths().size() != 0) {
                for (int m = 0; m < indexCalendar.getYears().get(y).getMonths().size(); m++) {
                    if (indexCalendar.getYears().get(y).getMonths().get(m).getName().equals(currentMonth)) {
                        for (int d = 0; d < indexCalendar.getYears().get(y).getMonths().get(m).getDays().size(); d++) {
                            if (indexCalendar.getYears().get(y).getMonths().get(m).getDays().get(d).getName().equals(currentDay)) {
                                return "";
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 月首日之后的第一个周日再偏移 dir 周后的日期
     */
    private static int getWeekStartDay(int year, int month, int dir) {
        int fDay = firstDayOfWeek(year, month - 1);
        fDay = (fDay == 0 ? 7 : fDay);

        // A month that starts on Wednesday gives fDay 3 and day 5 for dir 0; a month that starts
        // on Sunday maps 0 to 7 and gives day 1 itself.
        return 7 - fDay + 1 + dir * 7;
    }
}
