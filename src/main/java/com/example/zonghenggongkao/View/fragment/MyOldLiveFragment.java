/*
 * Shows a list of course entries through a CourseInfoAdapter built with the "old" tag, or the
 * loading view's empty state when the list has no entries. The list arrives through the
 * one-argument constructor or updateCourseList, and it is drawn only by showCourses, which runs
 * from onContentReady and from the retry button. While its view exists the fragment is an EventBus
 * subscriber: each AdapterEventBean moves the progress of one row. It also hands itself to
 * DownloadHelper so that a redraw can be asked for from outside. Tapping the mark row opens a
 * dialog with infoMessage.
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

import com.example.zonghenggongkao.Bean.AdapterEventBean;
import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.download.DownloadHelper;
import com.example.zonghenggongkao.Utils.UiUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.adapter.CourseInfoAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ValidFragment is suppressed because of the constructor with arguments; a fragment that Android
 * rebuilds by itself goes through the empty constructor, so courseList stays null and showCourses
 * draws nothing.
 */
@SuppressLint("ValidFragment")
public class MyOldLiveFragment extends BaseFragment {

    public MyOldLiveFragment() {

    }

    private List<MyCourseList.CourseInfoBean> courseList;

    private ListView listView;

    private CourseInfoAdapter adapter;

    private XHLoadingView loadingView;

    private String infoMessage = "「听课情况」根据听课时长判断，因为拖拽、倍速等原因并不精准，仅供学习中参考";

    /**
     * A null list returns early and leaves the loading view as it is. Each call with entries
     * builds a fresh adapter that replaces any earlier one. A list of 11 courses gets the footer
     * and a list of 10 does not.
     */
    private void showCourses() {
        if (courseList == null)
            return;
        if (courseList.size() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_EMPTY);
        } else {
            loadingView.setVisibility(View.GONE);
            if (courseList.size() > 10) {
                View footerView = View.inflate(context, R.layout.list_footer_view_all, null);
                listView.addFooterView(footerView);
            }
            adapter = new CourseInfoAdapter(context, "old");
            adapter.setCourseList(courseList);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.recentlives_fragment, container, false);
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        // The event is sticky, so registering delivers the last AdapterEventBean at once, but the
        // adapter is still null at that point and setProgress drops it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listView = (ListView) view.findViewById(R.id.rv_recent);
        loadingView = (XHLoadingView) view.findViewById(R.id.lv_loading);
        LinearLayout markLayout = (LinearLayout) view.findViewById(R.id.linear_mark);
        loadingView
                .setEmptyText("暂时没有数据")
                .setEmptyIcon(R.drawable.sxicon)
                .setEmptyButtonEnabled(false)
                .setErrorIcon(R.drawable.sxicon)
                .setErrorText("暂时没有数据")
                .setErrorButtonText("重新加载")
                .setNoNetworkText("你挡着信号啦o(￣ヘ￣o)☞ᗒᗒ 你走")
                .setNoNetworkIcon(R.drawable.sxicon)
                .setNoNetworkButtonText("网弄好了，重试")
                .setLoadingIcon(R.drawable.sxicon)
                .setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        showCourses();
                    }
                })
                .build();
        markLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setMessage(infoMessage)
                        .create()
                        .show();
            }
        });
        // register this fragment with the helper through a weak reference
        DownloadHelper.getInstance().setMyOldLiveFragment(new WeakReference<>(this));
        return view;
    }

    @Override
    protected void onContentReady() {
        showCourses();
    }

    // DownloadHelper calls this when the download service connects or disconnects.
    public void onDownloadServiceChanged() { refreshAdapter(); }

    /**
     * The notify is posted through UiUtils.runOnUiThread, so callers may be on any thread. The
     * adapter is checked again inside the runnable because that check runs later, when the
     * runnable executes.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            UiUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void setCourseList(List<MyCourseList.CourseInfoBean> oldList) { updateCourseList(oldList); }

    /**
     * Only the stored reference changes; the adapter keeps its old list, and the new entries
     * appear only the next time showCourses runs.
     */
    public void updateCourseList(List<MyCourseList.CourseInfoBean> oldList) {
        courseList = null;
        courseList = oldList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in createContentView. An adapter exists to
        // release only if showCourses ran with a non-empty list.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * MAIN delivery runs this on the main thread, where listView may be touched. Events that
     * arrive before showCourses has built an adapter are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setProgress(AdapterEventBean eventBean) {
        if (adapter != null) {
            adapter.updateProgress(listView, eventBean.getPosition(), eventBean.getProgress());
        }
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

    }

    /**
     * Only the caller's list reference is stored, so later changes the caller makes to that list
     * reach the adapter once it is notified.
     */
    public MyOldLiveFragment(List<MyCourseList.CourseInfoBean> oldList) {
        this.courseList = oldList;
    }
}
