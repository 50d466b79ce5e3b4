/*
 * Shows course entries through a CourseInfoAdapter tagged "recent", with the loading view's empty
 * state when there are none. The list comes from the constructor or from setCourseList. updateList
 * builds the adapter when the content is ready or when retry is pressed; after that, setCourseList
 * feeds the existing adapter directly. Tapping the mark row opens a dialog with tipMessage.
 */
package com.example.zonghenggongkao.View.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.adapter.CourseInfoAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public class MyRecentLiveFragment extends BaseFragment{
    private List<MyCourseList.CourseInfoBean> courseList;
    private CourseInfoAdapter adapter;
    private ListView listView;
    private XHLoadingView loadingView;
    public MyRecentLiveFragment() {
    }

    public MyRecentLiveFragment(List<MyCourseList.CourseInfoBean> courseList) {
        this.courseList = courseList;
    }

    private String tipMessage = "「听课情况」根据听课时长判断，因为拖拽、倍速等原因并不精准，仅供学习中参考";

    /**
     * A null list returns without changes, so the empty state set in createContentView stays on
     * screen. Each call with entries creates a new adapter, which is then bound to listView.
     */
    private void updateList() {
        if (courseList == null){
            return;
        }

        if (courseList.size() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_EMPTY);
        } else {
            loadingView.setVisibility(View.GONE);
            if (this.courseList.size() > 10) { //大于10条时显示查看全部按钮
                listView.addFooterView(View.inflate(context, R.layout.list_footer_view_all, null));
            }
            adapter = new CourseInfoAdapter(context,"recent");
            adapter.setCourseList(courseList);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);

        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.recentlives_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.rv_recent);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_mark);
        loadingView = (XHLoadingView) view.findViewById(R.id.lv_loading);
        loadingView.withEmptyText("暂时没有数据")
                .withEmptyIcon(R.drawable.sxicon)
                .withEmptyButtonEnabled(false)
                .withErrorIcon(R.drawable.sxicon)
                .withErrorText("暂时没有数据")
                .withErrorButtonText("重新加载")
                .withNoNetText("你挡着信号啦o(￣ヘ￣o)☞ᗒᗒ 你走")
                .withNoNetIcon(R.drawable.sxicon)
                .withNoNetButtonText("网弄好了，重试")
                .withLoadingIcon(R.drawable.sxicon)
                .withLoadingText("加载中...")
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        updateList();
                    }
                }).build();
        // The view starts in the empty state. It is hidden only when updateList finds entries, so
        // a missing or empty list leaves the empty text showing.
        loadingView.setState(LoadingState.STATE_EMPTY);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setMessage(tipMessage).create().show();
            }
        });
        return view;
    }

    /**
     * listView must already be set by createContentView, because it is used here with no null
     * check.
     */
    @Override
    protected void setupViews(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onContentReady() {
        updateList();
    }

    /**
     * The argument must not be null, because its size is read at once. Before updateList has built
     * an adapter the list is only stored; afterwards it is pushed into the adapter and redrawn at
     * once.
     */
    public void setCourseList(List<MyCourseList.CourseInfoBean> courseList) {
        this.courseList = null;
        this.courseList = courseList;
        int recentSize = courseList.size();
        if (adapter != null) {
            adapter.setCourseList(courseList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }
}
