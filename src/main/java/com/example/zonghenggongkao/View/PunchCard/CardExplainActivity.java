/*
 * Shows a list of card explanation entries fetched from the server and opens a detail screen for
 * the entry tapped. setupView inflates the layout, binds the back button and the recycler, and
 * gives the recycler a vertical LinearLayoutManager. loadData and onResume both call loadData2,
 * which issues a GET and, on a response, parses it with fastjson and installs a fresh CardAdapter.
 * Each row's title and instruction are passed to CardExplainDetailActivity as the "explainTitle"
 * and "explainContent" extras.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.bean.CardExplainBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.List;

public class CardExplainActivity extends BaseActivity {
    private ImageButton backButton;
    private RecyclerView cardRecycler;
    /**
     * Holds the activity itself so the anonymous request callback can hand it to the adapter,
     * which uses it to build intents.
     */
    private Context context = this;

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cardRecycler = (RecyclerView) findViewById(R.id.rcv_cardexplain);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Phones are locked to portrait; on a pad the orientation is left to the system.
        if (!DeviceUtils.isPad(this)) {
            // 设置该Activity为竖屏，只在手机端使用
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_card_explain);
        initViews();
        // initViews must run first, because it assigns cardRecycler only after setContentView has
        // inflated it.
        cardRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadData() {
        loadData2();
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

    }

    /**
     * Runs on every loadData and every onResume, so returning to the screen refetches and replaces
     * the adapter rather than updating it. The GET carries no body.
     */
    public void loadData2() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String s) {
                // A null response leaves whatever adapter was set before untouched.
                if (s == null) {
                    return;
                }
                CardExplainBean cardBean = JSON.parseObject(s, CardExplainBean.class);
                List<CardExplainBean.CardIntroductionsBean> cards = cardBean.getCardIntroductions();
                // The parsed list is handed over as is, and getItemCount calls size on it, so the
                // response must contain the card list.
                cardRecycler.setAdapter(new CardAdapter(cards, context));
            }

            @Override
            public String getUrl() {
                return ApiUrls.cardExplainUrl;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData2();
    }

    class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CardExplainBean.CardIntroductionsBean> cards;
        private Context context;

        public CardAdapter(List<CardExplainBean.CardIntroductionsBean> cards, Context context) {
            this.cards = cards;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            // The cast always holds, because onCreateViewHolder only ever creates CardViewHolder.
            CardViewHolder h = (CardViewHolder) holder;
            // Concatenating with an empty string turns a null title into the text "null" instead
            // of failing.
            h.titleView.setText("" + cards.get(position).getTitle());
            // Both the arrow button and the whole row open the same detail screen. The listeners
            // read the list at the bound position, and a row rebound to another position gets new
            // listeners.
            h.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CardExplainDetailActivity.class);
                    // These extra keys must match the ones CardExplainDetailActivity reads in
                    // readIntentExtras.
                    intent.putExtra("explainTitle", cards.get(position).getTitle());
                    intent.putExtra("explainContent", cards.get(position).getInstruction());
                    startActivity(intent);
                }
            });
            h.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CardExplainDetailActivity.class);
                    intent.putExtra("explainTitle", cards.get(position).getTitle());
                    intent.putExtra("explainContent", cards.get(position).getInstruction());
                    startActivity(intent);
                }
            });

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item is inflated without a parent, so its root does not get layout parameters
            // from the RecyclerView.
            return new CardViewHolder(View.inflate(context, R.layout.card_explain_item, null));
        }

        class CardViewHolder extends RecyclerView.ViewHolder {
            private final TextView titleView;
            private final ImageButton detailButton;
            private final RelativeLayout itemLayout;

            public CardViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_explain_name);
                detailButton = (ImageButton) itemView.findViewById(R.id.ib_in_explain_detail);
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.rela_item_click);

            }
        }
    }
}
