/*
 * Fetches the user's mock exam records each time the fragment resumes and shows them in a list, or
 * the empty state when there are none. MockRecordAdapter maps each record's status code to a label
 * and opens MockActivity for the tapped record. The lifecycle hooks for arguments, view setup and
 * content readiness do nothing, so onResume is the only thing that starts loading.
 */
package com.example.zonghenggongkao.View.fragment.myfragment.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.AppleMockBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.MockActivity;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.List;

public class MockRecordFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private MockRecordAdapter adapter;
    XHLoadingView loadingView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.mock_record_fragment, container, false);
        loadingView = rootView.findViewById(R.id.lv_loading);
        // Configured here rather than in initArgs, so the loading view is ready before any
        // response arrives.
        loadingView.withEmptyText("暂时没有数据")
                .withEmptyIcon(R.drawable.sxicon).withEmptyButtonEnabled(false)
                .withNoNetworkText("").withNoNetworkIcon(R.drawable.sxicon)
                .withNoNetworkButtonText("网弄好了，重试").withLoadingIcon(R.drawable.sxicon)
                .withLoadingText("").withOnRetryListener(new XHLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {

            }
        }).build();
        recyclerView = rootView.findViewById(R.id.rcv);
        // Uses the context field inherited from BaseFragment.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return rootView;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

    }

    @Override
    protected void onContentReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so records are refreshed after returning from MockActivity.
        loadRecords();
    }

    class MockRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<AppleMockBean> records;
        private Context context;

        class MockRecordHolder extends RecyclerView.ViewHolder {
            private final TextView nameView;
            private final TextView timeView;
            private final RelativeLayout allTopLayout;
            private final TextView statusView;

            public MockRecordHolder(View convertView) {
                super(convertView);
                nameView = convertView.findViewById(R.id.tv_mock_title);
                timeView = convertView.findViewById(R.id.tv_mock_time);
                allTopLayout = convertView.findViewById(R.id.rl_live_recent);
                statusView = convertView.findViewById(R.id.tv_live_play);
            }

        }

        /**
         * Stores the caller's list and context; the context is used both to inflate rows and to
         * start MockActivity.
         */
        public MockRecordAdapter(Context lottery2Context, List<AppleMockBean> lotteryData) {
            this.context = lottery2Context;
            this.records = lotteryData;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions, so they change whenever the list order changes.
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MockRecordHolder holders = (MockRecordHolder) holder;
            holders.nameView.setText(records.get(position).getName());
            holders.timeView.setText(records.get(position).getShowTime());
            // Status 0 clears the label and 1 to 3 set fixed texts; any other status leaves the
            // label unchanged.
            switch (records.get(position).getStatus()){
                case 0:
                    holders.statusView.setText("");
                    break;
                case 1:
                    holders.statusView.setText("未开始");
                    break;
                case 2:
                    holders.statusView.setText("进入答题");
                    break;
                case 3:
                    holders.statusView.setText("查看报告");
                    break;
            }

            holders.allTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MockActivity.class);
                    // The mock id is passed as a string, e.g. id 42 becomes "42", and type is
                    // always "miniTest".
                    intent.putExtra("mockId",""+records.get(position).getMockId());
                    intent.putExtra("type","miniTest");
                    context.startActivity(intent);

                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MockRecordHolder(View.inflate(context, R.layout.mock_record_item, null));
        }
    }

    public void loadRecords(){
        new ApiRequest("get") {
            @Override
            public String getUrl() {
                return ApiUrls.MOCK_RECORDS;
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String string) {
                // The response is parsed as a JSON array of AppleMockBean.
                List<AppleMockBean> records = JSON.parseArray(string,AppleMockBean.class);
                // A non-empty result replaces the adapter with a new one; an empty result hides
                // the list and shows the empty state.
                if(records.size()!=0){
                    loadingView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter = new MockRecordAdapter(MockRecordFragment.this.context,records);
                    recyclerView.setAdapter(adapter);
                }else {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }.send(getContext());
    }
}
