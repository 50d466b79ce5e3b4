/*
 * Fetches the courses in one course package and shows them in a vertical list, or an empty-state
 * view when there are none. The package id and title come from the intent extras; setupView uses
 * the title, and loadData appends the id to the request URL. The GET response is a JSON array
 * parsed with Gson into PackageCourseBean objects and handed to PackageCourseAdapter.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.PackageCourseBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.PackageCourseAdapter;
import com.example.zonghenggongkao.network.NetRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 课程包下的课程列表（首页中心按钮为课程包 id 时打开），extras: "id" 课程包 id，"name" 标题。
 */
public class PackageCourseActivity extends BaseActivity {

    private RecyclerView courseList;
    private XHLoadingView loadingView;
    private int packageId;
    private String name;

    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        // getInt returns 0 when the key is missing, so a missing id requests PACKAGE_COURSES
        // followed by "0".
        packageId = extras.getInt("id");
        name = extras.getString("name");
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_package_course);
        ImageButton backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = findViewById(R.id.tv_title);
        // name is set in handleIntentExtras, which must run before this.
        titleText.setText(name);
        courseList = findViewById(R.id.recycler);
        courseList.setLayoutManager(new LinearLayoutManager(this));
        loadingView = findViewById(R.id.lv_loading);
    }

    @Override
    protected void loadData() {
        // GET request with no body; the response text arrives in onSuccess.
        new NetRequest("get") {
            @Override
            protected void onSuccess(String content) {
                // A null response leaves the screen exactly as the layout defined it.
                if (content == null) return;
                List<PackageCourseBean> courses = new Gson().fromJson(content,
                        new TypeToken<List<PackageCourseBean>>() {
                        }.getType());
                // An empty array hides the list and switches the loading view to its empty state;
                // otherwise the reverse.
                if (courses.size() == 0) {
                    courseList.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                } else {
                    courseList.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    // A fresh adapter is built for each response instead of updating an existing
                    // one.
                    courseList.setAdapter(new PackageCourseAdapter(PackageCourseActivity.this, courses));
                }
            }

            @Override
            public String getUrl() {
                // Plain string concatenation: for id 12 the URL is PACKAGE_COURSES followed by
                // "12".
                return ApiUrls.PACKAGE_COURSES + packageId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }
}
