/*
 * Searches the user's courses by keyword and shows the results in a list, or shows an empty-state
 * layout when there are none. The last keyword is kept in a field, so onResume repeats that
 * search, starting with an empty keyword on first display. The search button skips taps that
 * ClickUtils reports as invalid, a tap outside the focused EditText hides the keyboard, and an
 * EventBus subscriber passes per-item progress to the adapter.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.AdapterEventBean;
import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.KeyboardUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.CourseInfoAdapter;
import com.example.zonghenggongkao.network.NetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspectorCourseActivity extends BaseActivity {
    private ListView listView;
    private CourseInfoAdapter courseAdapter;
    /**
     * Starts as an empty string rather than null, so the first onResume search sends an empty
     * keyword.
     */
    private String keyword = "";
    private RelativeLayout emptyLayout;

    private void loadCourses(final String keyword) {
        new NetRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String responseUrl) {
                List<MyCourseList.CourseInfoBean> courseList = JSON.parseArray(responseUrl, MyCourseList.CourseInfoBean.class);

                // The adapter is given the new list, notified, and reattached on every non-empty
                // result.
                if (courseList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    courseAdapter.setCourseList(courseList);
                    courseAdapter.notifyDataSetChanged();
                    listView.setAdapter(courseAdapter);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public String getUrl() {
                try {
                    // The keyword is URL-encoded as UTF-8, so for example "a b" is sent as "a+b".
                    // The raw keyword is used only if that encoding is reported as unsupported.
                    return ApiUrls.MY_COURSE_SEARCH_URL + URLEncoder.encode(keyword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return ApiUrls.MY_COURSE_SEARCH_URL + keyword;
                }
            }
        }.setContext(MyApplication.context);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inspector_course);
        listView = (ListView) findViewById(R.id.listview);
        final EditText searchInput = (EditText) findViewById(R.id.edit_search);
        Button searchBtn = (Button) findViewById(R.id.btn_search);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_data);

        // One adapter instance, in "recent" mode, is reused for every search result.
        courseAdapter = new CourseInfoAdapter(context(), "recent");

        //点击返回键退出
        ImageButton backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isValidClick()) {
                    return;
                }
                // Stored before searching so that onResume repeats this keyword rather than the
                // previous one.
                InspectorCourseActivity.this.keyword = searchInput.getText().toString();
                InspectorCourseActivity.this.loadCourses(InspectorCourseActivity.this.keyword);
            }
        });
    }

    @Override
    protected void initSavedState(Bundle bundle) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, event)) {
                KeyboardUtils.hideKeyboard(v.getWindowToken(), MyApplication.context);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after every resume, including the first start, which is why initData has nothing to
        // load.
        loadCourses(keyword);
    }

    /**
     * The subscription is sticky and runs on the main thread, so a progress event posted earlier
     * is still delivered. The adapter receives the list view along with the event's item position
     * and progress.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setProgress(AdapterEventBean bean) {
        courseAdapter.updateProgress(listView, bean.getPosition(), bean.getProgress());
    }
}
