/*
 * Shows search results as anytime course entries, using the same pick_learning_fragment layout and
 * loading view setup as the main list. Here the mark layout is hidden and no footer is ever added.
 * updateList stores the new list and, once both views exist, redraws it at once. Results can
 * therefore arrive before or after the view is built.
 */
package com.example.zonghenggongkao.View.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.adapter.MyCourseAdapter.AnytimeCourseAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public class PickLearningFragmentSearch extends BaseFragment {

    ListView listView;

    public PickLearningFragmentSearch(List<MyCourseList.AnytimeBean> anyTime) {
        this.anytimeList = anyTime;
    }

    private List<MyCourseList.AnytimeBean> anytimeList = null;

    private XHLoadingView loadingView;
    private LinearLayout markLayout;

    /**
     * A null list changes nothing, and an empty list shows the loading view in its empty state.
     * Otherwise the loading view is hidden and a new adapter over the current list replaces the
     * old one, so each call rebinds the whole list.
     */
    private void showCourses() {
        if (anytimeList == null)
            return;
        if (anytimeList.size() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_EMPTY);
        } else {
            loadingView.setVisibility(View.GONE);
            AnytimeCourseAdapter anytimeAdapter = new AnytimeCourseAdapter(context,anytimeList);
            listView.setAdapter(anytimeAdapter);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.pick_learning_fragment, container, false);

        listView = (ListView) view.findViewById(R.id.rv_recent);
        loadingView = (XHLoadingView) view.findViewById(R.id.lv_loading);

        markLayout = (LinearLayout) view.findViewById(R.id.linear_mark);
        // Hidden in this screen, and no tap handler is set on it.
        markLayout.setVisibility(View.GONE);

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

        return view;
    }

    @Override
    protected void onContentReady() {
        showCourses();
    }

    public void updateList(List<MyCourseList.AnytimeBean> anyTime) {
        Log.e("PickLearningF",""+anyTime.size());
        this.anytimeList = anyTime;
        // Both views are assigned only in createContentView. Before that, the list is just stored
        // and is shown when showCourses next runs, as from onContentReady. After that, a new list,
        // say of 3 results, is rebound right away.
        if (loadingView != null && listView != null)
            showCourses();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

    }
}
