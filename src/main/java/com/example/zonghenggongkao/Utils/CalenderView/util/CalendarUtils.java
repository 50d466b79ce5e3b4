/*
 * Builds the list of CalendarDate cells for one month's grid and converts between pager positions
 * and year/month pairs, with dp, sp and px helpers besides. getMonthDates relies on CalendarHelper
 * for the first weekday and month lengths, and on buildDate for each cell's lunar, term and note
 * data.
 */
package com.example.zonghenggongkao.Utils.CalenderView.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.example.zonghenggongkao.Utils.CalenderView.CalendarDate;

import java.util.ArrayList;
import java.util.List;

// 日历视图辅助类
public class CalendarUtils {

    public static List<CalendarDate> getMonthDates(int year, int month) {
        List<CalendarDate> dates = new ArrayList<>();

        // Count of previous-month cells, 0 for a Sunday start; the month is shifted to Calendar's
        // 0-based form.
        int preDay = CalendarHelper.firstDayOfWeek(year, month - 1);
        int preMonth = month == 1 ? 12 : (month - 1);
        int preYear = month == 1 ? (year - 1) : year;
        int preCount = CalendarHelper.daysInMonth(preYear, preMonth);
        int nextYear = month == 12 ? (year + 1) : year;
        int nextMonth = month == 12 ? 1 : (month + 1);
        // Holds the requested month's own length, used both for the current-month cells and for
        // the trailing fill.
        int nextCount = CalendarHelper.daysInMonth(year, month);

        for (int i = 0; i < preDay; ++i) {
            int day = preCount - preDay + i + 1;
            CalendarDate date = buildDate(preYear, preMonth, day, 0);
            dates.add(date);
        }

        for (int i = 0; i < nextCount; ++i) {
            int day = i + 1;
            CalendarDate date = buildDate(year, month, day, 1);
            dates.add(date);
        }

        // Fills out the last row: February 2015 starts on Sunday with 28 days, getWeekCount raises
        // 4 rows to 5, so 35 - 28 - 0 = 7 March cells follow.
        for (int i = 0; i < getWeekCount(year, month) * 7 - nextCount - preDay; ++i) {
            int day = i + 1;
            CalendarDate date = buildDate(nextYear, nextMonth, day, 2);
            dates.add(date);
        }

        return dates;
    }



    private static CalendarDate buildDate(int year, int month, int day, int type) {
        CalendarDate date = new CalendarDate();
        date.setDate(year, month, day);
        String[] lunar = LunarCalendar.solarToLunar(year, month, day);
        date.setLunar(new String[]{lunar[0], lunar[1]});
        date.setType(type);
        // The solar-term lookup takes a 0-based month, unlike solarToLunar.
        date.setTerm(LunarCalendar.getSolarTerm(year, month - 1, day));
        date.setLunarHoliday(lunar[2]);

        // Previous-month cells (type 0) keep a null solar holiday; current- and next-month cells
        // get the getIndexNote result.
        if (type != 0)
            date.setSolarHoliday(CalendarHelper.getIndexNote(year, month, day));

        return date;
    }


    public static CalendarDate createDate(int year, int month, int day) {
        return buildDate(year, month, day, 1);
    }

    public static int getWeekCount(int year, int month) {
        int firstDay = CalendarHelper.firstDayOfWeek(year, month - 1);
        int dayCount = CalendarHelper.daysInMonth(year, month);
        // The number of rows is the ceiling of (leading cells + days) / 7: a Saturday start (6)
        // with 31 days gives 37, so 6 rows.
        int tmpWeekCount = (firstDay + dayCount) % 7;
        int weekCount = 0;

        if (tmpWeekCount == 0)
            weekCount = (firstDay + dayCount) / 7;
        else
            weekCount = (firstDay + dayCount) / 7 + 1;
        // Keeps every grid at 5 rows or more; only a 28-day February that starts on Sunday reaches
        // 4.
        if (weekCount == 4)
            weekCount = 5;
        return weekCount;
    }

    public static int getMonthOffset(int year, int month, int lYear, int lMonth) {
        // Counts months from (lYear, lMonth) to (year, month): March 2024 from November 2023 is 12
        // - 8 = 4.
        return (year - lYear) * 12 + (month - lMonth);
    }


    public static int[] getYearMonth(int position, int startYear, int startMonth) {
        int year = position / 12 + startYear;
        // Inverse of getMonthOffset: position 14 from November 2023 gives 2024 and 13, which rolls
        // over to January 2025. The month can reach at most 23, so the modulo never yields 0.
        int month = position % 12 + startMonth;
        if (month > 12) {
            year++;
            month = month % 12;
        }
        return new int[]{year, month};
    }


    public static int dpToPx(Context context, int dp) {
        // Truncates rather than rounds: 35dp at density 2.75 is 96.25, giving 96.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static int applyPx(Context context, int unit) {
        // With COMPLEX_UNIT_PX the value comes back unchanged, so this only casts it to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, unit, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, int sp) {
        // scaledDensity includes the user's font-size setting, unlike the density that dpToPx
        // uses.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int[] parseIntArray(String pattern) {
        if (!TextUtils.isEmpty(pattern)) {
            String[] tmp = pattern.split("\\.");
            int[] array = new int[tmp.length];
            for (int i = 0; i < tmp.length; ++i) {
                // Any piece that is not an integer, such as the empty middle piece of "1..2",
                // makes Integer.valueOf throw NumberFormatException.
                array[i] = Integer.valueOf(tmp[i]);
            }
            return array;
        }
        // Returns null, not an empty array, for null or empty input.
        return null;
    }
}
