/*
 * Lists the current user's own course questions (my=1) in a ListView inside a pull-to-refresh
 * view, filtered by courseId and knowledgeId. setupViews configures the loading and empty widget
 * and the refresh colours, and creates the adapter. onContentReady then fetches and attaches the
 * listeners. Each fetch either replaces the adapter's answers with the returned page or shows the
 * empty state when the page is empty.
 */
package com.example.zonghenggongkao.View.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.PageModel;
import com.example.zonghenggongkao.Bean.QuestionAnswer;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.utilView.SwipeRefreshView;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.adapter.AnswerListAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的提问
 */
public class MyQuestionFragment extends BaseFragment {
    ListView listView;
    SwipeRefreshView refreshView;
    XHLoadingView loadingView;
    private List<?> dataList = new ArrayList<>();
    //筛选的课程id
    private int courseId;
    private int knowledgeId;
    /**
     * This is a 1-based page number. The refresh listener set in setupViews resets it to 1, and
     * nothing in this class increments it.
     */
    private int pageIndex = 1;
    private AnswerListAdapter adapter;

    private void bindViews(View view) {
        listView = view.findViewById(R.id.rv_my_off_line);
        refreshView = view.findViewById(R.id.srl);
        loadingView = view.findViewById(R.id.lv_loading);//加载
    }

    /**
     * 课程答疑列表
     */
    private void loadQuestions() {
        /*我的提问*/
        new NetRequest("get") {
            @Override
            protected void onSuccess(String content) {
                Log.e("TAG", "QuestionAnswerListResponsecontent" + content);
                PageModel pageModel = JSON.parseObject(content, PageModel.class);
                List<QuestionAnswer> collectionList = pageModel.getDataList();
                // The spinner is stopped before the empty check, so it also stops when no rows
                // come back.
                if (refreshView.isRefreshing()) {
                    refreshView.setRefreshing(false);
                }
                // An empty page shows the empty state and clears the adapter's previous answers.
                if (collectionList.size() == 0) {
                    adapter.setAnswers(collectionList);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // The page replaces the adapter's answers rather than appending to them.
                adapter.setAnswers(collectionList);
            }

            @Override
            public String getUrl() {
                // For example, courseId 5, knowledgeId 12 and pageIndex 1 give
                // QUESTION_ANSWER_LIST + "5&knowledgeId=12&my=1&pageIndex=1". The base constant
                // must therefore end with the course parameter's key.
                String url = ApiUrls.QUESTION_ANSWER_LIST + courseId + "&knowledgeId=" + knowledgeId + "&my=1&pageIndex=" + pageIndex;
                Log.e("TAG", "url2223" + url);
                return url;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);
    }

    private void loadMore() {
    }

    private void setListeners() {
        // setOnRefreshListener keeps a single listener, so whichever of this one and the
        // setupViews listener is set last handles refresh. This one reloads without resetting
        // pageIndex.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuestions();
            }
        });
        refreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container) {
        View view = inflater.inflate(R.layout.off_line_fragment, container, false);
        bindViews(view);
        return view;
    }

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The empty and error states share the same text and icon. Retry from the error or
        // no-network state reloads with the current filter and pageIndex.
        loadingView.withEmptyText("暂时没有数据")
                .withEmptyIcon(R.drawable.sxicon)
                .showEmptyButton(false)
                .withErrorIcon(R.drawable.sxicon)
                .withErrorText("暂时没有数据")
                .withErrorButtonText("重新加载")
                .withNoNetText("你挡着信号啦o(\uffe3\u30d8\uffe3o)\u261e\u15d2\u15d2 你走")
                .withNoNetIcon(R.drawable.sxicon)
                .withNoNetButtonText("网弄好了，重试")
                .withLoadingIcon(R.drawable.sxicon)
                .withLoadingText("加载中...")
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        loadQuestions();
                    }
                }).build();

        refreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshView.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_blue_bright, R.color.colorPrimaryDark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark, android.R.color.holo_purple);
        refreshView.setItemCount(20);
        refreshView.measure(0, 0);
        // The view starts without a spinner. Once a refresh starts, only loadQuestions turns the
        // spinner off again.
        refreshView.setRefreshing(false);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset to 1 before reloading, so a pull always fetches the first
                // page.
                pageIndex = 1;
                loadQuestions();
            }
        });

        // The adapter exists only after setupViews has run, which is why setFilter null-checks it.
        adapter = new AnswerListAdapter(context);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onContentReady() {
        // The adapter is set again, the first request is made with the current filter, and then
        // the refresh and load-more listeners are attached.
        listView.setAdapter(adapter);
        loadQuestions();
        setListeners();
    }

    public void setFilter(int courseId, int knowledgeId) {
        // The new ids are stored and the current rows are only redrawn. The new filter takes
        // effect on the next loadQuestions, such as a pull-to-refresh or retry.
        this.courseId = courseId;
        this.knowledgeId = knowledgeId;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
