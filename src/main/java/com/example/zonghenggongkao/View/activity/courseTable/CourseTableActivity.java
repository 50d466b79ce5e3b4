/*
 * Shows a course timetable for the chosen course and day. loadCombobox fills a year spinner and a
 * course spinner, and only inside its success callback are the spinner listeners installed, so it
 * must run first. Picking a course or a year fetches that course's calendar, and tapping a
 * calendar day fetches that day's lessons through loadCourseTable. The asynchronous callbacks
 * share state through fields: courseId and courseType come from the course spinner, selectedYear
 * and selectedDate decide which day the calendar opens on, and calendarData and courseIndex hold
 * the last parsed responses. Written lessons go into one content-sized list, while one-to-one
 * courses are rebuilt as a list plus an evaluate link per course.
 */
package com.example.zonghenggongkao.View.activity.courseTable;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.MyIndexCalendar;
import com.example.zonghenggongkao.Bean.MyIndexCombobox;
import com.example.zonghenggongkao.Bean.bean.CourseIndexResponse1v1;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.CalenderView.CalendarDate;
import com.example.zonghenggongkao.Utils.CalenderView.CalendarView;
import com.example.zonghenggongkao.Utils.CalenderView.listener.OnMonthItemClickListener;
import com.example.zonghenggongkao.Utils.CalenderView.listener.OnPagerChangeListener;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.utilView.MyListView;
import com.example.zonghenggongkao.View.activity.AppraiseActivity;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.LessonAdapter;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.ArrayList;
import java.util.List;

public class CourseTableActivity extends BaseActivity {
    private ImageButton backButton;
    private Spinner yearSpinner, courseSpinner;
    private Context context =  this;
    private String courseId, courseType;
    private MyIndexCombobox comboboxData;
    private MyIndexCalendar calendarData;
    private ArrayAdapter<String> yearAdapter, courseAdapter;
    private TextView yearLabel, courseLabel, titleView;
    private List<String> years = new ArrayList<>();
    private List<String> courses = new ArrayList<>();
    private CalendarView calendarView;
    private String selectedDate;
    private int selectedYear;
    private LinearLayout writtenLayout, oneToOneLayout;
    private MyListView liveWrittenList;
    private CourseIndexResponse1v1 courseIndex;
    /**
     * Spinner delivers an onItemSelected callback right after its adapter is set, so these flags
     * make that first callback behave differently; nothing here sets them back to true, so every
     * later callback, including those after an onRestart reload, takes the else branches.
     */
    private boolean isFirstYearSelect = true;
    private boolean isFirstCourseSelect = true;


    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yearLabel = (TextView) findViewById(R.id.spinnerText1);
        yearSpinner = (Spinner) findViewById(R.id.spinner1);
        courseLabel = (TextView) findViewById(R.id.spinnerText2);
        courseSpinner = (Spinner) findViewById(R.id.spinner2);
        calendarView = findViewById(R.id.calendar);
        titleView = findViewById(R.id.title);
        writtenLayout = findViewById(R.id.ll_written);
        liveWrittenList = findViewById(R.id.list_live_written);
        oneToOneLayout = findViewById(R.id.ll_1v1);
    }

    /**
     * Expects a "year-month-day" string: the first two dash-separated parts become the title. The
     * title is updated even before a course is chosen, but no request is made while courseId is
     * null.
     */
    private void loadCourseTable(String date){
        String[] s = date.split("-");
        titleView.setText(s[0]+"年"+s[1]+"月");
        if (courseId == null){
            return;
        }
        new NetRequest("get"){
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String responseUrl) {
                // A null response is ignored, so the previously shown lessons and the old
                // courseIndex stay in place.
                if (responseUrl == null){
                    return;
                }
                // Both refresh methods read courseIndex, so it must be assigned before they run.
                courseIndex =  JSON.parseObject(responseUrl,CourseIndexResponse1v1.class);
                refreshWrittenLessons();
                refresh1v1Courses();
            }

            @Override
            public String getUrl() {
                return ApiUrls.COURSE_INDEX_URL+
                        "?day=" + date +
                        "&courseId=" +courseId +
                        "&type=" + courseType;
            }
        }.setContext(context);
    }

    /**
     * Called on every applyCalendarSelection, so the data and both listeners are set again each
     * time a calendar response arrives.
     */
    private void bindCalendar(MyIndexCalendar courseCalendarResponse){
        if (calendarView == null){
            return;
        }
        calendarView.setCalendarData(courseCalendarResponse);
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Paging only changes the title; lessons load only when a day is tapped.
                titleView.setText(date[0] + "年" + date[1] + "月");
            }

        });
        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, CalendarDate date) {
                // The date parts are ints joined with dashes, so there is no zero padding; for
                // example parts 2024, 3 and 7 give "2024-3-7", not "2024-03-07".
                String time = date.getDate()[0] + "-" + date.getDate()[1] + "-" + date.getDate()[2];
                loadCourseTable(time);
            }
        });
    }

    private void refreshWrittenLessons(){
        // The layout is hidden first so that an empty written-lesson list leaves it hidden.
        writtenLayout.setVisibility(View.GONE);
        if (courseIndex.getWrittenLesson().size() != 0){
            writtenLayout.setVisibility(View.VISIBLE);
            LessonAdapter adapter = new LessonAdapter(context, "usually");
            adapter.setLessons(courseIndex.getWrittenLesson());
            liveWrittenList.setAdapter(adapter);
            // The list height is set from its items once the adapter is attached, because
            // setListViewHeight reads the adapter from the list.
            setListViewHeight(liveWrittenList);
        }
    }

    /** 当日1v1课程：课次列表，及评价入口 */
    private void refresh1v1Courses(){
        // Clearing first keeps repeated day loads from stacking old course views under the new
        // ones.
        oneToOneLayout.removeAllViews();
        for (final CourseIndexResponse1v1.Course1v1 course : courseIndex.getCourse1v1s()) {
            MyListView lessonList = new MyListView(context, null);
            LessonAdapter adapter = new LessonAdapter(context, "1v1");
            adapter.setLessons(course.getLessons());
            lessonList.setAdapter(adapter);
            oneToOneLayout.addView(lessonList);
            TextView evaluateView = new TextView(context);
            evaluateView.setText("评价课程");
            evaluateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click handler captures its own loop variable, which is declared final
                    // for that reason, so every link opens the evaluation of the course it was
                    // built for.
                    AppraiseActivity.start(context, course.getEvaluation());
                }
            });
            oneToOneLayout.addView(evaluateView);
        }
    }

    /**
     *  打开页面选择指定年月第一天
     */
    private void applyCalendarSelection() {
        // Does nothing until a calendar response has been parsed.
        if (calendarData != null) {
            bindCalendar(calendarData);
            // The calendar's initial date is the fallback when no year-based date has been picked.
            CalendarDate date = calendarView.getDateInit();
            String time = date.getDate()[0] + "-" + date.getDate()[1] + "-" + date.getDate()[2];
            // selectedDate is only ever assigned in loadCalendarForYear and is never cleared, so
            // once a year has been chosen, later plain calendar loads also jump to that date.
            if (selectedDate != null) {
                String[] date2 = selectedDate.split("-");
                // Jumps the view to the month first and then marks the day, using the same three
                // parsed parts.
                calendarView.jumpToDate(Integer.parseInt(date2[0]), Integer.parseInt(date2[1]), Integer.parseInt(date2[2]));
                calendarView.setCurrentDay(new int[]{Integer.parseInt(date2[0]), Integer.parseInt(date2[1]), Integer.parseInt(date2[2])});
                loadCourseTable(selectedDate);
            }else {
                calendarView.setCurrentDay(new int[]{date.getDate()[0], date.getDate()[1], date.getDate()[2]});
                loadCourseTable(time);
            }
        }
    }

    private void loadCalendarForYear(){
        new NetRequest("get") {
            @Override
            protected void onSuccess(String responseUrl) {
                if (responseUrl == null) {

                    return;
                }
                calendarData = JSON.parseObject(responseUrl,MyIndexCalendar.class);
                // Looks for the year that matches selectedYear and targets the first day of that
                // year's first month, for example year 2024 with first month 9 and first day 1
                // gives "2024-9-1". The loop does not break, so the last match wins. If nothing
                // matches, selectedDate keeps its previous value. A matching year must have at
                // least one month, and that month at least one day.
                if (calendarData.getYears().size() != 0) {
                    for (int i = 0; i < calendarData.getYears().size(); i ++) {
                        if (selectedYear == calendarData.getYears().get(i).getName().intValue()) {
                            selectedDate = calendarData.getYears().get(i).getName() + "-" + calendarData.getYears().get(i).getMonths().get(0).getName() + "-" + calendarData.getYears().get(i).getMonths().get(0).getDays().get(0).getName();
                        }
                    }
                }
                applyCalendarSelection();
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            public String getUrl() {
                return ApiUrls.COURSE_CALENDAR_URL+courseId;
            }
        }.setContext(context);
    }

    /**
     * Uses the same endpoint as loadCalendarForYear but leaves selectedDate as it is.
     */
    private void loadCalendar(){
        new NetRequest("get") {
            @Override
            protected void onSuccess(String responseUrl) {
                if (responseUrl == null) {
                    return;
                }
                calendarData = JSON.parseObject(responseUrl,MyIndexCalendar.class);
                applyCalendarSelection();
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            public String getUrl() {
                return ApiUrls.COURSE_CALENDAR_URL+courseId;
            }
        }.setContext(context);
    }

    public void loadCombobox(){
        new NetRequest("get") {
            @Override
            protected void onSuccess(String responseUrl) {
                if (responseUrl == null) {
                    return;
                }
                comboboxData = JSON.parseObject(responseUrl, MyIndexCombobox.class);

                // Both lists are cleared because onRestart calls this method again, and the
                // adapters wrap these same list objects.
                years.clear();
                courses.clear();
                for (int i = 0; i < comboboxData.getYears().size(); i++) {
                    // Labels are the year names with "年" appended, and their positions line up
                    // with comboboxData.getYears(), which the year listener uses when it looks up
                    // a year by position.
                    years.add(comboboxData.getYears().get(i).getName() + "年");
                }
                // 初始化适配器
                yearAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, years);
                // 下拉时出现的列表的样式
                yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                yearSpinner.setAdapter(yearAdapter);

                yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        //不检查的话上面刚加载完就会调这里
                        if (isFirstYearSelect){
                            // On the first callback the calendar loads only if the course spinner
                            // has already set courseId; otherwise the course listener loads it.
                            if (courseId != null) {
                                loadCalendar();
                            }
                            isFirstYearSelect = false;
                        }else {
                            // selectedYear is an int field that stays 0 until this line runs.
                            // loadCalendarForYear then opens the calendar on the first day of this
                            // year.
                            selectedYear = comboboxData.getYears().get(position).getName();
                            yearLabel.setVisibility(View.GONE);
                            loadCalendarForYear();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                for (int i = 0; i < comboboxData.getCourses().size(); i++) {
                    courses.add(comboboxData.getCourses().get(i).getName());
                }

                // 初始化适配器
                courseAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, courses);
                // 下拉时出现的列表的样式
                courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                courseSpinner.setAdapter(courseAdapter);

                courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        courseLabel.setVisibility(View.GONE);
                        // String concatenation turns the numeric id into the text used in both
                        // request URLs.
                        courseId = ""+comboboxData.getCourses().get(position).getCourseId();
                        courseType = comboboxData.getCourses().get(position).getType();
                        // The first course selection loads the calendar without a target year.
                        // Later selections go through loadCalendarForYear, which matches on
                        // selectedYear, so with no year picked yet it only moves the date when a
                        // year is named 0.
                        if (isFirstCourseSelect){
                            loadCalendar();
                            isFirstCourseSelect = false;
                        }else {
                            loadCalendarForYear();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            public String getUrl() {
                return ApiUrls.COURSE_COMBOBOX_URL;
            }
        }.setContext(context);
    }

    /**
     * Measures each item with measure(0, 0), which means unspecified width and height, then adds
     * one divider between each pair of items. For example, 3 items of 100 px with a 2 px divider
     * give 300 + 2 × 2 = 304 px. Only lists backed by LessonAdapter are accepted, because of the
     * cast.
     */
    public void setListViewHeight(ListView listView) {
        LessonAdapter listAdapter = (LessonAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() -1));
        listView.setLayoutParams(params);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Phones are locked to portrait, while tablets keep the default orientation.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_course_table);
        initViews();
    }

    @Override
    protected void initSavedState(Bundle bundle) {

    }

    @Override
    protected void initData() {
        loadCombobox();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the spinners on returning to this screen, which starts the calendar and lesson
        // requests again through the listeners.
        loadCombobox();

    }

}
