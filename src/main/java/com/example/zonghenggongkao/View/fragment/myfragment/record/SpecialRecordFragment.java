/*
 * Shows the user's special practice records as a paged list, with pull-to-refresh and loading of
 * more pages on scroll. Each row also has a PDF button. onResume, onRefresh and the scroll
 * listener set pageIndex before calling loadSpecialRecords, and its success callback replaces or
 * extends recordList for the adapter. The adapter reads recordList and totalCount straight from
 * the fragment. A PDF tap opens the record's own URL in PDFActivity when it has one. Otherwise
 * openRecordPdf asks the server for a URL first and opens the returned one.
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
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.practice.PageModel;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.OnLoadMoreListener;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.PDFActivity;
import com.example.zonghenggongkao.View.activity.newTopic.AnswerActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class SpecialRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Placeholder shown instead of the list when the first page has no records.
     */
    XHLoadingView loadingView;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * One-based page number appended to the list URL; onResume and onRefresh set it to 1 and the
     * load-more listener raises it.
     */
    private int pageIndex = 1;
    /**
     * True while a refresh is waiting out its 500 ms delay, so further pulls in that window are
     * ignored.
     */
    private boolean refreshing = false;
    /**
     * All records loaded so far across pages; only a page-1 response empties it, so earlier rows
     * remain visible until that reply comes.
     */
    private List<PageModel.RecordIndex> recordList = new ArrayList<>();
    private SpecialRecordFragment.SpecialRecordAdapter adapter;
    private int totalPageCount;
    /**
     * Only the records from the most recent response; the load-more check compares its size with
     * pageSize.
     */
    private List<PageModel.RecordIndex> loadedPageList = new ArrayList<>();
    /**
     * A client-side constant, never put in the URL; compared with the last page's size and with
     * totalCount.
     */
    private int pageSize = 20;
    /**
     * Record total reported by the server; controls whether the footer row exists and which text
     * it shows.
     */
    private int totalCount;

    /**
     * Fetches a PDF location for one record with GET RECORD_PDF followed by the id. The reply is
     * JSON whose message field is the PDF Uri when success is true and the text for a toast
     * otherwise.
     */
    private void openRecordPdf(int id, String name) {
        ApiRequest apiRequest = new ApiRequest("get") {
            @Override
            public String getUrl() {
                return ApiUrls.RECORD_PDF + id;
            }

            @Override
            protected void onSuccess(String rsp) {
                // A null response is dropped with no message to the user.
                if (rsp == null) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(rsp);
                String message = jsonObject.getString("message");
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    // The record name passed in is handed to PDFActivity along with the returned
                    // location.
                    Intent intent = new Intent(context, PDFActivity.class);
                    intent.putExtra("Uri", message);
                    intent.putExtra("Name", name);
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(context, message);
                }
            }

            @Override
            protected String getBody() {
                return null;
            }
        };
        apiRequest.execute(context);
    }

    /**
     * Depends on refreshLayout already being assigned in createContentView; setting this fragment
     * as listener routes pulls to onRefresh.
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

        // Among these configured states, loadSpecialRecords only ever selects the empty one, when
        // page 1 comes back empty.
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
        adapter = new SpecialRecordFragment.SpecialRecordAdapter();
        recyclerView.setAdapter(adapter);
        // Its countItem and lastItem arguments go unused; only the size of the last page decides
        // whether another page is requested.
        OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
            @Override
            protected void onLoadMore(int countItem, int lastItem) {
                // After a 1 s delay: a last page of exactly 20 records moves pageIndex, e.g. from
                // 1 to 2, and requests it; a last page of 7 records requests nothing.
                MyApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // only a full page means there may be more to load
                        if (loadedPageList.size() == pageSize) {
                            // Must change before the call, since getUrl builds the address from
                            // pageIndex.
                            ++SpecialRecordFragment.this.pageIndex;
                            loadSpecialRecords();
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
     * After 500 ms the spinner is hidden and page 1 is reloaded; new Handler() posts to the looper
     * of the thread running this callback.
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
                    loadSpecialRecords();
                    // Reset right after the request is started, without waiting for its reply.
                    refreshing = false;
                }
            }, 500);
        }
    }

    /**
     * Every resume reloads from page 1, so statuses are current after returning from the practice,
     * report or PDF screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        loadSpecialRecords();
    }

    /**
     * Issues GET for page pageIndex; only the success path is handled, in onSuccess.
     */
    public void loadSpecialRecords() {
        ApiRequest apiRequest = new ApiRequest("get") {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void onSuccess(String rsp) {
                // Emptied before parsing so it holds only this reply; an empty later page leaves
                // it empty, which halts further load-more requests.
                loadedPageList.clear();
                // A page-1 reply replaces the list, while later pages extend it.
                if (pageIndex == 1) {
                    recordList.clear();
                }
                PageModel pageModel = JSON.parseObject(rsp, PageModel.class);
                totalPageCount = pageModel.getTotalPageCount();
                totalCount = pageModel.getTotalCount();
                if (pageIndex == 1) {
                    // With records, page 1 hides the placeholder and shows the list; without any,
                    // the placeholder is shown in its empty state.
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
                    // An empty later page changes neither the list nor the adapter.
                    if (pageModel.getDataList().size() != 0) {
                        loadedPageList.addAll(pageModel.getDataList());
                        recordList.addAll(pageModel.getDataList());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public String getUrl() {
                // The page number is appended as text, so page 2 becomes SPECIAL_RECORD_LIST
                // followed by "2".
                return ApiUrls.SPECIAL_RECORD_LIST + pageIndex;
            }

            @Override
            protected String getBody() {
                // No request body for this GET.
                return null;
            }
        };
        apiRequest.execute(getContext());
    }

    /**
     * Record rows occupy positions 0 to recordList.size() - 1, and the footer, when counted, sits
     * at position recordList.size().
     */
    private class SpecialRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Example: with totalCount 30 and 20 records loaded there are 21 rows including the
            // footer; with totalCount 8 there are 8 rows and no footer.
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
            // Returns 1 only for the extra row, which exists only when getItemCount counted it.
            if (position == recordList.size()) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                SpecialRecordFragment.SpecialRecordAdapter.SpecialFooterHolder footerHolder = (SpecialRecordFragment.SpecialRecordAdapter.SpecialFooterHolder) holder;
                // With, say, 30 of 30 loaded the footer hides its progress bar and shows the
                // finished text; with fewer it shows loading.
                if (recordList.size() == totalCount) {
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.footerText.setText("没有更多数据了");
                } else {
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.footerText.setText("正在加载更多数据");
                }
            } else {
                SpecialRecordFragment.SpecialRecordAdapter.SpecialItemHolder itemHolder = (SpecialRecordFragment.SpecialRecordAdapter.SpecialItemHolder) holder;
                // Made visible for every record row of this list, since this row layout is also
                // used by PaperRecordFragment.
                itemHolder.pdfLayout.setVisibility(View.VISIBLE);
                // Paused records reopen the practice in NewTopicActivity with the practice id as
                // knowledgeId. Finished records open AnswerActivity with the practice id and type.
                // Other statuses set neither the button nor the message.
                if ("pause".equals(recordList.get(position).getStatus())) {
                    itemHolder.playButton.setText("继续答题");
                    itemHolder.playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewTopicActivity.class);
                            // The captured position is used to look up the record when the tap
                            // happens.
                            intent.putExtra("knowledgeId", recordList.get(position).getPracticeId());
                            intent.putExtra("type", "specialRecord");
                            intent.putExtra("isRecord", false);
                            context.startActivity(intent);
                        }
                    });
                    itemHolder.messageView.setText("未完成");
                } else if ("finish".equals(recordList.get(position).getStatus())) {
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

                // Set on every bind because holders are reused for other records.
                itemHolder.pdfView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early whenever ClickUtils.canClick() is false, so that tap does
                        // nothing.
                        if (!ClickUtils.canClick()) {
                            return;
                        }
                        // A record with a null or empty URL fetches one from the server through
                        // openRecordPdf; otherwise its own URL and name go straight to
                        // PDFActivity.
                        if (TextUtils.isEmpty(recordList.get(position).getUrl())) {
                            openRecordPdf(recordList.get(position).getPracticeId(), recordList.get(position).getName());
                        } else {
                            Intent intent = new Intent(context, PDFActivity.class);
                            intent.putExtra("Uri", recordList.get(position).getUrl());
                            intent.putExtra("Name", recordList.get(position).getName());
                            context.startActivity(intent);
                        }
                    }
                });
                itemHolder.titleView.setText(recordList.get(position).getName());
                itemHolder.timeView.setText(recordList.get(position).getSubmitTime());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 1 builds the footer and anything else a record row, both inflated with the
            // application context and no parent.
            if (viewType == 1) {
                return new SpecialRecordFragment.SpecialRecordAdapter.SpecialFooterHolder(View.inflate(MyApplication.context, R.layout.swipe_refresh_foot_view, null));
            }
            return new SpecialRecordFragment.SpecialRecordAdapter.SpecialItemHolder(View.inflate(MyApplication.context, R.layout.error_record_item_fragment, null));
        }

        /**
         * Holds the footer's progress bar and text that onBindViewHolder toggles.
         */
        class SpecialFooterHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout footerLayout;
            private ProgressBar progressBar;
            private TextView footerText;

            public SpecialFooterHolder(View itemView) {
                super(itemView);
                footerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_footer);
                progressBar = (ProgressBar) itemView.findViewById(R.id.loading_progress);
                footerText = (TextView) itemView.findViewById(R.id.tv_foot_view);
            }
        }

        /**
         * Holds the views of one record row, including the PDF button and its container that this
         * list shows.
         */
        class SpecialItemHolder extends RecyclerView.ViewHolder {
            TextView pdfView;
            TextView titleView;
            TextView timeView;
            TextView messageView;
            TextView playButton;
            LinearLayout timeLayout;
            RelativeLayout pdfLayout;
            RelativeLayout recentLayout;
            private final TextView typeView;

            public SpecialItemHolder(View convertView) {
                super(convertView);
                pdfView = (TextView) convertView.findViewById(R.id.tv_pdf);
                titleView = (TextView) convertView.findViewById(R.id.tv_error_title);
                timeView = (TextView) convertView.findViewById(R.id.tv_error_data);
                messageView = (TextView) convertView.findViewById(R.id.tv_record_message);
                playButton = (TextView) convertView.findViewById(R.id.iv_live_play);
                timeLayout = (LinearLayout) convertView.findViewById(R.id.al_time);
                pdfLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pdf);
                recentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_live_recent);
                typeView = (TextView) convertView.findViewById(R.id.tv_type);
            }
        }
    }
}
