/*
 * Shows the tasks of one course: loadData asks for a LessonTask at the lesson-task URL with the
 * courseId from the Intent appended, parses the reply with fastjson and hands it to
 * bindLessonLists. That method fills up to four lists (after class, before class, courseware,
 * material), making a list and its title visible only when its data is non-empty, then fixes each
 * list's height to the sum of its rows. The activity registers itself in ActivityStack and its
 * back button finishes it through the stack.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.bean.LessonTask;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.utilView.MyListView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.LessonTaskAdapter;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.List;

public class CourseLiveItemActivity extends BaseActivity {

    /**
     * Set in initActivity; loadData passes it to the request, so it relies on initActivity having
     * run first.
     */
    private Context context;
    private TextView titleView;
    private ImageButton backView;
    private String courseId;
    private MyListView beforeClassList, afterClassList, courseWareList, materialList;
    private TextView afterClassTitle, beforeClassTitle, courseWareTitle, materialTitle;

    /**
     * Filled by the network reply; bindLessonLists reads it and runs only after it is parsed.
     */
    private LessonTask lessonTask;

    private void initViews() {
        backView = (ImageButton) findViewById(R.id.ib_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The after-class list and title use the ids numbered 1 and the before-class ones the ids
        // numbered 2.
        afterClassList = findViewById(R.id.list_task1);
        beforeClassList = findViewById(R.id.list_task2);
        courseWareList = findViewById(R.id.list_task3);
        materialList = findViewById(R.id.list_task4);

        afterClassTitle = findViewById(R.id.tv1);
        beforeClassTitle = findViewById(R.id.tv2);
        courseWareTitle = findViewById(R.id.tv3);
        materialTitle = findViewById(R.id.tv4);


    }

    /**
     * A section with a null or empty list gets no adapter and keeps the layout's visibility for
     * its list and title.
     */
    private void bindLessonLists() {
        List<LessonTask.Item> afterList;
        LessonTaskAdapter myLessonAdapter;

        boolean afterValidity = lessonTask.getAfterClass() != null && lessonTask.getAfterClass().size() != 0;
        if (afterValidity){
            afterList = lessonTask.getAfterClass();
            afterClassList.setVisibility(View.VISIBLE);
            afterClassTitle.setVisibility(View.VISIBLE);
            myLessonAdapter = new LessonTaskAdapter(context, afterList);
            afterClassList.setAdapter(myLessonAdapter);
        }

        List<LessonTask.Item> beforeList;
        LessonTaskAdapter beforeLessonAdapter;

        boolean beforeValidity = lessonTask.getBeforeClass() != null && lessonTask.getBeforeClass().size() != 0;
        if (beforeValidity){
            beforeList = lessonTask.getBeforeClass();
            beforeClassList.setVisibility(View.VISIBLE);
            beforeClassTitle.setVisibility(View.VISIBLE);
            beforeLessonAdapter = new LessonTaskAdapter(context, beforeList);
            beforeClassList.setAdapter(beforeLessonAdapter);
        }

        List<LessonTask.Item> cwList;
        LessonTaskAdapter cwAdapter;

        boolean cwValidity = lessonTask.getCourseWare() != null && lessonTask.getCourseWare().size() != 0;
        if (cwValidity){
            cwList = lessonTask.getCourseWare();
            courseWareList.setVisibility(View.VISIBLE);
            courseWareTitle.setVisibility(View.VISIBLE);
            cwAdapter = new LessonTaskAdapter(context, cwList);
            courseWareList.setAdapter(cwAdapter);
        }

        List<LessonTask.Item> mList;
        LessonTaskAdapter mAdapter;

        boolean mValidity = lessonTask.getMaterial()!= null && lessonTask.getMaterial().size() != 0;
        if (mValidity){
            mList = lessonTask.getMaterial();
            materialList.setVisibility(View.VISIBLE);
            materialTitle.setVisibility(View.VISIBLE);
            mAdapter = new LessonTaskAdapter(context, mList);
            materialList.setAdapter(mAdapter);
        }

        // Heights are set for all four lists; a list without an adapter returns early and keeps
        // its layout height.
        setListViewHeight(afterClassList);
        setListViewHeight(beforeClassList);
        setListViewHeight(courseWareList);
        setListViewHeight(materialList);
    }

    @Override
    protected void initActivity(Bundle savedState) {
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_course_detail_item);
        initViews();
        // The id is used unchanged as the tail of the request URL.
        courseId = getIntent().getStringExtra("courseId");
        ActivityStack.getInstance().addActivity(this);
        context = this.getActivityContext();
        titleView.setText("任务详情");
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this activity through the stack it was added to in initActivity.
                ActivityStack.getInstance().finishActivity(CourseLiveItemActivity.class);
            }
        });

    }

    @Override
    protected void initState(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        // A GET with no body; a null reply is ignored, leaving every list as the layout set it.
        new ApiRequest("get") {
            @Override
            protected void onResult(String body) {
                if (body == null) {
                    return;
                }

                lessonTask = JSON.parseObject(body, LessonTask.class);

                bindLessonLists();

            }

            @Override
            public String getUrl() {
                return ApiUrls.LESSON_TASK + courseId;
            }

            @Override
            protected String getBody() {
                return null;
            }

        }.request(context);
    }

    /**
     * The adapter must be a LessonTaskAdapter because of the cast. Each row is built and measured
     * with unspecified size, its height summed, and one divider added between each pair of rows;
     * for example three rows of 120 pixels with a 2-pixel divider give 360 + 2 * 2 = 364.
     */
    public void setListViewHeight(ListView listView) {
        LessonTaskAdapter listAdapter = (LessonTaskAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // The summed height replaces the list's layout height so every row is shown at full size
        // without the list scrolling on its own.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter
                .getCount() - 1));
        listView.setLayoutParams(params);
    }
}
