/*
 * Shows one month per ViewPager page, from January 1900 to December 2049, each page a seven-column
 * GridView of CalendarDate cells from CalendarUtils.getMonthDates. Page positions and months are
 * converted both ways through CalendarUtils.getMonthOffset and getYearMonth, always anchored at
 * START_YEAR/START_MONTH, so both calls must use the same anchor. The highlighted day (currentDay)
 * and the course data in the static CalendarHelper.indexCalendar are read by every page. Changing
 * either calls notifyDataSetChanged, which rebuilds every live page.
 */
package com.example.zonghenggongkao.Utils.CalenderView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.zonghenggongkao.Bean.MyIndexCalendar;
import com.example.zonghenggongkao.Utils.CalenderView.listener.OnMonthItemClickListener;
import com.example.zonghenggongkao.Utils.CalenderView.listener.OnPagerChangeListener;
import com.example.zonghenggongkao.Utils.CalenderView.util.CalendarHelper;
import com.example.zonghenggongkao.Utils.CalenderView.util.CalendarUtils;

import java.util.List;

/**
 * 月历：左右翻页，每页是一个月（7 列，含上下月补位日）。每格显示日期，下面是课程备注
 * （CalendarHelper.getIndexNote）、节气、农历节日或农历日。当前日（setCurrentDay）高亮。
 * 翻页回调 OnPagerChangeListener（{年, 月}），点日期回调 OnMonthItemClickListener 并设为当前日，
 * 点到补位日时翻到那个月。
 */
public class CalendarView extends ViewPager {

    private static final int START_YEAR = 1900;
    private static final int START_MONTH = 1;
    private static final int END_YEAR = 2049;
    private static final int END_MONTH = 12;

    /**
     * Holds {year, month, day}; isCurrentDay compares all three fields, so the same day number in
     * another month is not highlighted.
     */
    private int[] currentDay = CalendarHelper.today();
    private OnMonthItemClickListener itemClickListener;
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new MonthPagerAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPagerChanged(CalendarUtils.getYearMonth(position, START_YEAR, START_MONTH));
                }
            }
        });
        // Opens on the page of currentDay's month, which at construction is today, without a
        // scroll animation.
        setCurrentItem(CalendarUtils.getMonthOffset(currentDay[0], currentDay[1], START_YEAR, START_MONTH), false);
    }

    /** 设置课程日历数据（日期备注由它得出）并刷新 */
    public void setCalendarData(MyIndexCalendar data) {
        // The data is stored in a static field of CalendarHelper, so it is shared with every
        // CalendarView and every other reader of that field; the refresh makes the visible pages
        // read their notes again.
        CalendarHelper.indexCalendar = data;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    public void setOnItemClickListener(OnMonthItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** 初始日期（今天） */
    public CalendarDate getDateInit() {
        int[] today = CalendarHelper.today();
        return CalendarUtils.createDate(today[0], today[1], today[2]);
    }

    /** 翻到该日期所在的月 */
    public void jumpToDate(int year, int month, int day) {
        // Only year and month pick the page; day is ignored here, and the highlight is set
        // separately through setCurrentDay.
        setCurrentItem(CalendarUtils.getMonthOffset(year, month, START_YEAR, START_MONTH), false);
    }

    /** 设置高亮的当前日 {年, 月, 日} */
    public void setCurrentDay(int[] date) {
        currentDay = date;
        getAdapter().notifyDataSetChanged();
    }

    private boolean isCurrentDay(int[] date) {
        return date[0] == currentDay[0] && date[1] == currentDay[1] && date[2] == currentDay[2];
    }

    private class MonthPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per month from the start month through the end month inclusive, hence the
            // +1.
            return CalendarUtils.getMonthOffset(END_YEAR, END_MONTH, START_YEAR, START_MONTH) + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every live page,
            // which is how new notes and a moved highlight reach pages that are already built.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int[] ym = CalendarUtils.getYearMonth(position, START_YEAR, START_MONTH);
            // Declared final so the click listener can read it; list index equals grid position,
            // so dates.get(pos) is the tapped cell.
            final List<CalendarDate> dates = CalendarUtils.getMonthDates(ym[0], ym[1]);
            GridView grid = new GridView(getContext());
            grid.setNumColumns(7);
            grid.setAdapter(new DayAdapter(dates));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    CalendarDate date = dates.get(pos);
                    int[] d = date.getDate();
                    // The highlight is set first and the pages are rebuilt; for a cell whose type
                    // is not 1, jumpToDate then moves to that day's own month, where the same day
                    // is already highlighted.
                    setCurrentDay(d);
                    if (date.getType() != 1) {
                        jumpToDate(d[0], d[1], d[2]);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onMonthItemClick(view, date);
                    }
                }
            });
            // The grid is both added to the container and returned as the page key;
            // isViewFromObject depends on these being the same object.
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private class DayAdapter extends BaseAdapter {
        private final List<CalendarDate> dates;

        DayAdapter(List<CalendarDate> dates) {
            this.dates = dates;
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the TextView that GridView hands back for recycling; otherwise a new one is
            // made.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            CalendarDate date = dates.get(position);
            cell.setGravity(Gravity.CENTER);
            cell.setText(date.getDate()[2] + "\n" + note(date));
            // Cells of type 1 are black and all other cells light grey.
            cell.setTextColor(date.getType() == 1 ? Color.BLACK : Color.LTGRAY);
            cell.setBackgroundColor(isCurrentDay(date.getDate()) ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
            return cell;
        }

        /**
         * The text under the day number is chosen in this order: solar holiday, then solar term,
         * then lunar holiday. If none of these is set, it falls back to the second entry of
         * getLunar().
         */
        private String note(CalendarDate date) {
            if (!TextUtils.isEmpty(date.getSolarHoliday())) {
                return date.getSolarHoliday();
            }
            if (!TextUtils.isEmpty(date.getTerm())) {
                return date.getTerm();
            }
            if (!TextUtils.isEmpty(date.getLunarHoliday())) {
                return date.getLunarHoliday();
            }
            return date.getLunar()[1];
        }
    }
}
