/*
 * Shows the user's paper practice records as a paged list, with pull-to-refresh and loading of
 * more pages on scroll. createContentView wires the placeholder view, the swipe layout, the
 * RecyclerView with its adapter and a scroll listener. onResume, onRefresh and that listener set
 * pageIndex and then call loadPaperRecords. Its success callback either replaces or extends
 * recordList and notifies the adapter. The adapter reads recordList and totalCount straight from
 * the fragment to build record rows and an optional footer. pageIndex is shared state that getUrl
 * reads, so it must hold the wanted page before loadPaperRecords is called.
 */
package com.example.zonghenggongkao.View.fragment.myfragment.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.practice.PageModel;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.OnLoadMoreListener;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.newTopic.AnswerActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class PaperRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Placeholder shown in place of the list when the first page comes back with no records.
     */
    XHLoadingView loadingView;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * One-based page number appended to the request URL; reset to 1 by onResume and onRefresh,
     * raised by one by the load-more listener.
     */
    private int pageIndex = 1;
    /**
     * Set while a delayed refresh is pending, so extra pulls during the 500 ms wait schedule
     * nothing more.
     */
    private boolean refreshing = false;
    /**
     * Every record shown so far, across pages; emptied only when a page-1 response arrives, so old
     * rows stay on screen until then.
     */
    private List<PageModel.RecordIndex> recordList = new ArrayList<>();
    private PaperRecordFragment.PaperRecordAdapter adapter;
    private int totalPageCount;
    /**
     * Holds only the records of the latest response; its size decides whether the load-more
     * listener asks for another page.
     */
    private List<PageModel.RecordIndex> loadedPageList = new ArrayList<>();
    /**
     * Used only on the client: it is compared with the last page's size and with totalCount, and
     * is never sent in the URL.
     */
    private int pageSize = 20;
    /**
     * Server-reported number of records, which decides both whether a footer row exists and what
     * it says.
     */
    private int totalCount;


    /**
     * Must run after refreshLayout is assigned in createContentView; registering this fragment
     * makes a pull call onRefresh.
     */
    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.colorTextChecked);
        refreshLayout.setDistanceToTriggerSync(200);// 下拉多少距离触发下拉刷新
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshLayout.setOnRefreshListener(this);

    }


    @Override
    protected void initArgs(Bundle arguments) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.error_record_fragment, container, false);
        loadingView = (XHLoadingView) view.findViewById(R.id.lv_loading);

        // Of these configured states, loadPaperRecords only ever switches to the empty one, when
        // page 1 holds no records.
        loadingView.setEmptyText("暂时没有数据")
                .setEmptyImage(R.drawable.sxicon)
                .setShowEmptyButton(false)
                .setEmptyButtonText("")
                .setErrorImage(R.drawable.sxicon)
                .setErrorText("网弄好了，重试")
                .setNoNetworkImage(R.drawable.sxicon)
                .setNoNetworkText("")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {

                    }
                }).build();

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        initRefreshLayout();
        adapter = new PaperRecordFragment.PaperRecordAdapter();
        recyclerView.setAdapter(adapter);
        // The countItem and lastItem arguments are ignored; whether another page loads depends
        // only on the size of the last page.
        OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
            @Override
            protected void onLoadMore(int countItem, int lastItem) {
                // After a 1 s delay on the main handler: if the last page held 20 records,
                // pageIndex goes, say, from 2 to 3 and page 3 is requested; if it held 13, nothing
                // happens.
                MyApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // only a full page means there may be more to load
                        if (loadedPageList.size() == pageSize) {
                            // Raised before the call because getUrl reads pageIndex when the
                            // request is built.
                            ++PaperRecordFragment.this.pageIndex;
                            loadPaperRecords();
                        }
                    }
                }, 1000);
            }
        };
        recyclerView.addOnScrollListener(onLoadMoreListener);
        return view;
    }


    @Override
    protected void setupViews(Bundle savedInstanceState) {

    }

    @Override
    protected void onContentReady() {

    }

    /**
     * Waits 500 ms, hides the spinner, then reloads from page 1; the no-argument Handler posts to
     * the looper of the calling thread.
     */
    @Override
    public void onRefresh() {
        if (!refreshing) {
            refreshing = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                    pageIndex = 1;
                    loadPaperRecords();
                    // Cleared as soon as the request is started, not when its response arrives.
                    refreshing = false;
                }
            }, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        loadPaperRecords();
    }

    /**
     * Requests page pageIndex with GET and handles the reply in onSuccess; no failure callback is
     * overridden here.
     */
    public void loadPaperRecords() {
        ApiRequest apiRequest = new ApiRequest("get") {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void onSuccess(String rsp) {
                // Cleared first so it reflects only this response; if a later page comes back
                // empty it stays empty, and the load-more listener then stops asking for pages.
                loadedPageList.clear();
                // Page 1 replaces the whole list; any other page is appended to it.
                if (pageIndex == 1) {
                    recordList.clear();
                }
                PageModel pageModel = JSON.parseObject(rsp, PageModel.class);
                totalPageCount = pageModel.getTotalPageCount();
                totalCount = pageModel.getTotalCount();
                if (pageIndex == 1) {
                    // A non-empty first page hides the placeholder and shows the list; an empty
                    // one shows the placeholder in its empty state.
                    if (pageModel.getDataList().size() != 0) {
                        loadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recordList.addAll(pageModel.getDataList());
                        loadedPageList.addAll(pageModel.getDataList());
                        adapter.notifyDataSetChanged();
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                    }
                } else {
                    // A later page with no records leaves the list and adapter unchanged.
                    if (pageModel.getDataList().size() != 0) {
                        loadedPageList.addAll(pageModel.getDataList());
                        recordList.addAll(pageModel.getDataList());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public String getUrl() {
                // The page number is concatenated straight onto the URL constant, so page 3 gives
                // PAPER_RECORD_LIST followed by "3".
                return ApiUrls.PAPER_RECORD_LIST + pageIndex;
            }

            @Override
            protected String getBody() {
                // A GET request carries no body.
                return null;
            }
        };
        apiRequest.execute(getContext());
    }

    /**
     * Positions 0 to recordList.size() - 1 are record rows; position recordList.size() is the
     * footer when getItemCount includes it.
     */
    private class PaperRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Example: totalCount 45 with 20 loaded gives 21 rows, the last being the footer;
            // totalCount 12 gives 12 rows and no footer, since 12 is below pageSize.
            if (recordList != null && recordList.size() != 0) {
                if (totalCount >= pageSize) {
                    return recordList.size() + 1;
                } else {
                    return recordList.size();
                }
            }
            return 0;
        }

        // view type 1 is the footer row after the last record
        @Override
        public int getItemViewType(int position) {
            // Only reached when getItemCount added the extra row, because otherwise no position
            // equals the list size.
            if (position == recordList.size()) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                PaperRecordFragment.PaperRecordAdapter.PaperFooterHolder footerHolder = (PaperRecordFragment.PaperRecordAdapter.PaperFooterHolder) holder;
                // The footer switches to its finished text once every record is loaded, e.g. 45 of
                // 45; otherwise it shows the progress bar.
                if (recordList.size() == totalCount) {
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.footerText.setText("没有更多数据了");
                } else {
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.footerText.setText("正在加载更多数据");
                }
            } else {
                PaperRecordFragment.PaperRecordAdapter.PaperItemHolder itemHolder = (PaperRecordFragment.PaperRecordAdapter.PaperItemHolder) holder;
                itemHolder.titleView.setText(recordList.get(position).getName());
                // The tags view is set visible or gone in both branches, because holders are
                // reused for other records.
                if (!TextUtils.isEmpty(recordList.get(position).getRelateKnowledge()))
                {
                    itemHolder.tagsView.setVisibility(View.VISIBLE);
                    itemHolder.tagsView.setText(recordList.get(position).getRelateKnowledge());
                }
                else
                {
                    itemHolder.tagsView.setVisibility(View.GONE);
                }
                itemHolder.timeView.setText(recordList.get(position).getSubmitTime());
                // A paused record reopens the practice in NewTopicActivity, passing its practice
                // id as knowledgeId. A finished one opens its report in AnswerActivity. Any other
                // status sets neither the button nor the message here.
                if ("pause".equals(recordList.get(position).getStatus())) {
                    itemHolder.playButton.setText("继续答题");
                    itemHolder.playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewTopicActivity.class);
                            // The listener captures position and reads the record from recordList
                            // at click time.
                            intent.putExtra("knowledgeId", recordList.get(position).getPracticeId());
                            intent.putExtra("type", "specialRecord");
                            intent.putExtra("isRecord", false);
                            context.startActivity(intent);
                        }
                    });
                    itemHolder.messageView.setText("未完成");
                } else if ("finish".equals(recordList.get(position).getStatus())){
                    itemHolder.playButton.setText("查看报告");
                    itemHolder.playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, AnswerActivity.class);
                            intent.putExtra("practiceId", recordList.get(position).getPracticeId());
                            intent.putExtra("type", recordList.get(position).getType());
                            context.startActivity(intent);
                        }
                    });
                    itemHolder.messageView.setText(recordList.get(position).getSummary());
                }
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 1 inflates the footer layout; both layouts are inflated with the
            // application context and no parent.
            if (viewType == 1) {
                return new PaperRecordFragment.PaperRecordAdapter.PaperFooterHolder(View.inflate(MyApplication.context, R.layout.swipe_refresh_foot_view, null));
            }
            return new PaperRecordFragment.PaperRecordAdapter.PaperItemHolder(View.inflate(MyApplication.context, R.layout.error_record_item_fragment, null));
        }


        /**
         * Caches the footer's progress bar and text for onBindViewHolder to toggle.
         */
        class PaperFooterHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout footerLayout;
            private ProgressBar progressBar;
            private TextView footerText;

            public PaperFooterHolder(View itemView) {
                super(itemView);
                footerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_footer);
                progressBar = (ProgressBar) itemView.findViewById(R.id.loading_progress);
                footerText = (TextView) itemView.findViewById(R.id.tv_foot_view);
            }
        }

        /**
         * Caches the views of one record row from the row layout that SpecialRecordFragment also
         * inflates.
         */
        class PaperItemHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView timeView;
            TextView messageView;
            TextView playButton;
            LinearLayout timeLayout;
            RelativeLayout recentLayout;
            private final TextView typeView;
            private final TextView tagsView;

            public PaperItemHolder(View convertView) {
                super(convertView);
                titleView = (TextView) convertView.findViewById(R.id.tv_error_title);
                timeView = (TextView) convertView.findViewById(R.id.tv_error_data);
                messageView = (TextView) convertView.findViewById(R.id.tv_record_message);
                playButton = (TextView) convertView.findViewById(R.id.iv_live_play);
                timeLayout = (LinearLayout) convertView.findViewById(R.id.al_time);
                recentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_live_recent);
                typeView = (TextView) convertView.findViewById(R.id.tv_type);
                tagsView  = (TextView) convertView.findViewById(R.id.tv_tags);
            }
        }
    }
}
