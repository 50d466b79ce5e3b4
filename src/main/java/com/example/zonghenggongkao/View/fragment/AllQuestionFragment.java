/*
 * Shows a paged list of question answers for one course and knowledge point, fetched over HTTP as
 * JSON and parsed into a PageModel. pageIndex is the shared cursor: pull-to-refresh and
 * setCourseAndKnowledge reset it to 1, load-more increments it, and loadQuestions reads it both to
 * build the URL and to decide whether a response replaces or extends questionList.
 * setCourseAndKnowledge only starts a request once setupViews has created the adapter; otherwise
 * it just stores the ids for the load that onContentReady starts. An empty first page swaps the
 * list for the loading view's empty state.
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
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.utilView.SwipeRefreshView;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.adapter.AnswerListAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.ArrayList;
import java.util.List;

public class AllQuestionFragment extends BaseFragment {
    /**
     * Course and knowledge ids stay 0 until setCourseAndKnowledge sets them, and are put straight
     * into the request URL.
     */
    private  int courseId ;
    private int knowledgeId ;
    /**
     * Rows collected across pages; only a response for page 1 clears it, so each later page adds
     * to what is already shown.
     */
    private List<QuestionAnswer> questionList = new ArrayList<>();
    private ListView listView;
    private SwipeRefreshView swipeRefreshView;
    private XHLoadingView loadingView;
    private AnswerListAdapter adapter;
    /**
     * 1-based page number sent as the pageIndex query parameter; it is changed before a request is
     * started, never in the response handler.
     */
    private int pageIndex=1;
    private String keyWord=" ";

    public AllQuestionFragment() {}

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
                View view = inflater.inflate(R.layout.off_line_fragment, container, false);
        bindViews(view);
        return view;
    }
    /**
     * The views must be looked up here because setupViews and the response handlers use these
     * fields without null checks.
     */
    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.rv_my_off_line);
        swipeRefreshView = (SwipeRefreshView) view.findViewById(R.id.srl);
        loadingView = (XHLoadingView) view.findViewById(R.id.lv_loading);
    }
    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // The retry button calls loadQuestions with pageIndex unchanged, so it asks again for the
        // same page that was last requested.
        loadingView.setEmptyText("暂时没有数据")
        .setEmptyImage(R.drawable.sxicon)
        .setEmptyRetryEnabled(false)
        .setErrorImage(R.drawable.sxicon)
        .setErrorText("暂时没有数据")
        .setErrorRetryText("重新加载")
        .setNoNetworkText("你挡着信号啦o(￣ヘ￣o)☞\u15d2\u15d2 你走")
        .setNoNetworkImage(R.drawable.sxicon)
        .setNoNetworkRetryText("网弄好了，重试")
        .setLoadingImage(R.drawable.sxicon)
        .setLoadingText("加载中...")
        .setOnRetryListener(new XHLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadQuestions();
            }
        })
        .build();
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(//设置SwipeRefreshLayout布局中显示轮播动画的条目颜色
                R.color.colorAccent,
                android.R.color.holo_blue_bright,
                R.color.colorPrimaryDark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_dark,
                android.R.color.holo_purple
        );
        swipeRefreshView.setItemCount(20);//设置加载条目是20
        swipeRefreshView.measure(0, 0);
        swipeRefreshView.setRefreshing(false);
        //下拉刷新
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response clear questionList instead of adding to
                // it.
                pageIndex=1;
                loadQuestions();
                // The spinner is hidden as soon as loadQuestions returns; onSuccess also hides it
                // if it is still showing.
                swipeRefreshView.setRefreshing(false);
            }
        });
        //上拉加载
        swipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
               loadNextPage();
            }
        });
        // A non-null adapter is also what tells setCourseAndKnowledge that the views are ready for
        // a request.
        adapter=new AnswerListAdapter(context);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onContentReady() {
        //数据加载
        loadQuestions();
    }

    /**
     * Builds a GET request from the current ids and pageIndex and hands it the context through
     * setContext; the outcome is handled only in onSuccess, which changes the list and loading
     * view.
     */
    private void loadQuestions() {
        new NetRequest("get") {

            @Override
            public String getUrl() {

                // The base URL is joined directly to the course id, e.g. courseId 5, knowledgeId
                // 12, pageIndex 2 gives base + "5&knowledgeId=12&my=0&pageIndex=2".
                String s=ApiUrls.QUESTION_ANSWER_LIST_URL+courseId+"&knowledgeId="+knowledgeId+"&my=0&pageIndex="+pageIndex;
                Log.e("TAG","url2223"+s);
                return s;
            }
            @Override
            protected String getBody() {
                return null;
            }
            @Override
            protected void onSuccess(String content) {
                // A null body changes nothing on screen and leaves pageIndex where it was.
                if (content == null) {
                    return;
                } else {
                    Log.e("TAG", "QuestionAnswerListResponsecontent" + content);
                  PageModel questionAnswerListResponse
                            = JSON.parseObject(content,PageModel.class);
                    List<QuestionAnswer> answers=questionAnswerListResponse.getDataList();
                    if (swipeRefreshView.isRefreshing()){
                        swipeRefreshView.setRefreshing(false);
                    }
                    // Only an empty first page shows the empty state; an empty later page falls
                    // through, adds nothing, and keeps the rows already loaded.
                    if (answers.size() == 0 && pageIndex == 1) {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                        listView.setVisibility(View.GONE);
                        return;
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        // Page 1 replaces the rows, while e.g. page 3 is appended after pages 1
                        // and 2; the adapter is given the same list instance every time.
                        if (pageIndex == 1) {
                            questionList.clear();
                        }
                        questionList.addAll(answers);
                        adapter.setAnswers(questionList);
                    }
                }
            }
        }.setContext(context);
    }

    //搜索
    private void searchQuestions() {
        // Same request as loadQuestions plus a keyword parameter, but it always replaces
        // questionList whatever pageIndex is, and on an empty result it shows the empty state
        // without hiding the list.
        new ApiRequest("get") {
            @Override
            public String getUrl() {
                String s=ApiUrls.QUESTION_ANSWER_LIST_URL+courseId+"&knowledgeId="+knowledgeId+"&keyword="+keyWord+"&my=0&pageIndex="+pageIndex;
                Log.e("TAG","url2223"+s+"--"+keyWord);
                return s;
            }
            @Override
            protected void onSuccess(String content) {
                Log.e("TAG", "QuestionAnswerListResponsecontent" + content);
                PageModel questionAnswerListResponse
                        = JSON.parseObject(content,PageModel.class);
                List<QuestionAnswer> answers=questionAnswerListResponse.getDataList();
                if (swipeRefreshView.isRefreshing()){
                    swipeRefreshView.setRefreshing(false);
                }
                if (answers.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                    return;
                } else {
                    loadingView.setVisibility(View.GONE);
                    questionList.clear();
                    questionList.addAll(answers);
                    adapter.setAnswers(questionList);
                }
            }
            @Override
            protected String getBody() {
                return null;
            }
        }.execute(context);
    }


    /**
     * Stores new ids and restarts at page 1; the request only starts once setupViews has created
     * the adapter, and before that the stored ids are what the later load uses.
     */
    public void setCourseAndKnowledge(int id,int knowledgeId2){
        courseId=id;
        knowledgeId=knowledgeId2;
        pageIndex=1;

        if(adapter!=null){
            loadQuestions();
        }
    }


    //加载下一页数据
    private void loadNextPage() {
        // Incremented before the request, so after page 1 the next call asks for page 2 and
        // onSuccess appends it.
        pageIndex++;
        loadQuestions();
        // The load-more indicator is cleared right after the request is started.
        swipeRefreshView.setLoading(false);
    }
}
