/*
 * Shows course entries through a CourseInfoAdapter made from the context alone. When the list is
 * empty it hides the list and shows the loading view instead. The list comes from the constructor;
 * updateList draws it when the content is ready or retry is pressed. Later lists from
 * setCourseList go into the current adapter, and onDetach clears both.
 */
package com.example.zonghenggongkao.View.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.adapter.CourseInfoAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public class SearchRecentLiveFragment extends BaseFragment{
    private List<MyCourseList.CourseInfoBean> courseList;
    private CourseInfoAdapter adapter;
    private ListView listView;
    private XHLoadingView loadingView;

    public SearchRecentLiveFragment(List<MyCourseList.CourseInfoBean> courseList) {
        this.courseList = courseList;
    }

    /**
     * courseList must be non-null here, because its size is read directly; note that onDetach sets
     * it to null. An empty list shows the empty state set in createContentView. With entries, any
     * old adapter is notified first and then replaced by a new one.
     */
    private void updateList(){
        if (courseList.size() == 0){
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);

        }else{
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
            adapter = new CourseInfoAdapter(context);
            adapter.setCourseList(courseList);

            listView.setAdapter(adapter);

        }

    }
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.recent_search_fragment,container,false);
        listView =(ListView) view.findViewById(R.id.rv_recent);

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
        // The empty state is set ahead of time, so updateList only has to switch visibility when
        // the list is empty.
        loadingView.setState(LoadingState.STATE_EMPTY);
        return view;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // listView must already be set by createContentView.
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onContentReady() {
        updateList();
    }

    /**
     * The adapter receives the list here but is not notified, so rows already on screen are not
     * redrawn by this call. With no adapter yet, the list is only stored for updateList.
     */
    public void setCourseList(List<MyCourseList.CourseInfoBean> courseList) {
        this.courseList = null;
        this.courseList = courseList;
        if (adapter !=null) {
            adapter.setCourseList(courseList);
        }
    }

    /**
     * After this point, setCourseList only stores its argument, and updateList needs a new list
     * first.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        courseList = null;
        adapter = null;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }
}
