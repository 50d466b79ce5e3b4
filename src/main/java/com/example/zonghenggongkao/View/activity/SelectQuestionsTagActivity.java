/*
 * Shows the question tags for one paper as a checkable list and forwards the chosen tags to
 * NewTopicActivity. initView sets up the views and the Go button, and loadData calls loadTags.
 * loadTags fetches the tag list for the paperId extra, parses the JSON into the shared tags field
 * and attaches a new TagAdapter. The adapter and the Go button both read that list. Each bean's
 * checked flag is the selection state, so a tick made in the list is what the button later
 * collects. onResponse uses recyclerView and loadingView, which are assigned in initView.
 */
package com.example.zonghenggongkao.View.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.QuestionTagBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.List;

public class SelectQuestionsTagActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private XHLoadingView loadingView;

    /**
     * Null until a non-null response is parsed. After that, it holds the selection for both the
     * adapter and the Go button.
     */
    private List<QuestionTagBean> tags;

    /**
     * Built only after a response with at least one tag, so it never reads a null or empty list
     * from that path.
     */
    private TagAdapter adapter;



    /**
     * Sends a GET with no body. A non-empty result shows the list and hides the loading view. An
     * empty result hides the list and shows the loading view, which is set up with the no-data
     * text and image.
     */
    private void loadTags() {
        new ApiRequest("get") {
            @Override
            protected void onResponse(String response) {
                // A null response leaves tags, adapter and visibility as they were.
                if (response == null) return;
                tags = JSON.parseArray(response, QuestionTagBean.class);

                if (!tags.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    // Each successful response replaces the adapter, which then reads the newly
                    // parsed list.
                    adapter = new TagAdapter();
                    recyclerView.setAdapter(adapter);

                } else {
                    recyclerView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public String getUrl() {
                // The paperId extra, default 0, is appended directly. For example, paperId 12
                // gives QUESTION_TAGS followed by "12".
                return ApiUrls.QUESTION_TAGS + getIntent().getIntExtra("paperId",0);
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(this);
    }

    @Override
    protected void onReady(Bundle savedInstanceState) {

    }



    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_select_questions_tag);
        ImageButton backMy = findViewById(R.id.back_my);
        backMy.setVisibility(View.VISIBLE);
        backMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadingView = findViewById(R.id.lv_loading);
        // Sets the texts and images for the empty, error, no-network and loading states. The
        // empty-state retry is hidden, and the retry callback below runs no code.
        loadingView.setEmptyText("暂时没有数据")
                .setEmptyImage(R.drawable.sxicon)
                .setEmptyRetryVisible(false)
                .setErrorImage(R.drawable.sxicon)
                .setErrorText("暂时没有数据")
                .setErrorRetryText("重新加载")
                .setNoNetworkText("\u4f60\u6321\u7740\u4fe1\u53f7\u5566o(\uffe3\u30d8\uffe3o)\u261e\u15d2\u15d2 \u4f60\u8d70")
                .setNoNetworkImage(R.drawable.sxicon)
                .setNoNetworkRetryText("网弄好了，重试")
                .setLoadingImage(R.drawable.sxicon)
                .setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {

                    }
                }).build();

        Button btnGo = findViewById(R.id.btn_to_answer);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtils rejects the click, so repeated taps don't start
                // the next screen several times.
                if (!ClickUtils.isClickAllowed()) return;
                // This local shadows the tags field. It is the string sent to the next screen and
                // stays empty when nothing is checked.
                String tags = "";
                String checkedTags = "";
                // the tag list is still null when loading has not delivered any data
                if (SelectQuestionsTagActivity.this.tags != null) {
                    // Collects keys in list order with a comma after each. For example, checked
                    // keys 3 and 7 give "3,7,", which is trimmed to "3,7" below.
                    for (int i=0;i<SelectQuestionsTagActivity.this.tags.size();i++){
                        if (SelectQuestionsTagActivity.this.tags.get(i).isChecked()){
                            checkedTags += SelectQuestionsTagActivity.this.tags.get(i).getKey() + ",";
                        }
                    }
                }
                Intent intent = new Intent(SelectQuestionsTagActivity.this, NewTopicActivity.class);
                // Passes is_Checked, type and paperId through from the incoming intent, using
                // defaults false, null and 0 when they are absent.
                intent.putExtra("is_Checked",getIntent().getBooleanExtra("is_Checked",false));
                intent.putExtra("type",getIntent().getStringExtra("type"));
                intent.putExtra("paperId",getIntent().getIntExtra("paperId",0));
                if (!TextUtils.isEmpty(checkedTags)){
                    // drop the trailing comma
                    tags = checkedTags.substring(0,checkedTags.length()-1);
                }
                intent.putExtra("tags",tags);
                startActivity(intent);
                // Closes this screen so back from NewTopicActivity skips it.
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        // The layout manager is set here, and the adapter is attached later once tags arrive.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void loadData() {
        loadTags();
    }

    class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Clears every bean's flag and redraws all rows, so the checkboxes rebind from the beans.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void deselectAll() {
            for (int i = 0; i < tags.size(); i++) {
                tags.get(i).setChecked(false);
            }
            this.notifyDataSetChanged();
        }

        /**
         * Sets every bean's flag and redraws all rows in the same way as deselectAll.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void selectAll() {
            for (int i = 0; i < tags.size(); i++) {
                tags.get(i).setChecked(true);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder returns only TagViewHolder instances, so every holder here has
            // this type.
            TagViewHolder mH = (TagViewHolder) holder;
            mH.nameText.setText(tags.get(position).getValue());
            // A tap on the row flips the bean's flag. Setting the checkbox also fires its
            // listener, which writes the same value to the bean again.
            mH.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tags.get(position).isChecked()) {
                        mH.checkBox.setChecked(false);
                        tags.get(position).setChecked(false);
                    } else {
                        mH.checkBox.setChecked(true);
                        tags.get(position).setChecked(true);
                    }
                }
            });

            // The old listener is removed before restoring the checked state. Otherwise, on a
            // recycled holder, setChecked would fire the previous listener and write this row's
            // state into the bean of the position it was last bound to.
            mH.checkBox.setOnCheckedChangeListener(null);
            mH.checkBox.setChecked(tags.get(position).isChecked());
            mH.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tags.get(position).setChecked(isChecked);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, one per created holder.
            View mView = View.inflate(SelectQuestionsTagActivity.this, R.layout.question_tag_adapter_item, null);
            return new TagViewHolder(mView);
        }

        /**
         * Looks up the row container, name text and checkbox once per created view, so binding
         * only updates them.
         */
        class TagViewHolder extends RecyclerView.ViewHolder {

            private final LinearLayout itemLayout;
            private final TextView nameText;
            private final CheckBox checkBox;

            public TagViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
                this.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
                this.nameText = (TextView) itemView.findViewById(R.id.tv_name);

            }
        }
    }
}
