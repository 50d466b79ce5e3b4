/*
 * Shows refund progress for one card. loadRefund fetches the refund data by card id, shows the
 * finish percentage on a progress bar and a text label, and hands the refund items to the list
 * adapter, or shows an empty hint when there are none. The activity registers itself with
 * ActivityStack and closes through it from the back button.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.card.CardRefund;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.View.PunchCard.adapter.CardRefundAdapter;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

public class BackMoneyActivity extends BaseActivity {
    private Context context;
    private TextView titleText, progressText, emptyText;
    private ImageButton backButton;
    private ListView listView;
    private CardRefundAdapter adapter;
    private int cardId; //当前卡片编号
    private ProgressBar progressBar;
    private int pageNo = 0, pageSize = 0;
    private int finishPercent;

    private void loadRefund() {
        new ApiRequest("get") {
            @Override
            protected void onResponse(String response) {
                CardRefund cardRefund = JSON.parseObject(response, CardRefund.class);
                finishPercent = cardRefund.getFinishPresent();
                // incrementProgressBy adds the percentage to the bar's current value, while the
                // label shows the raw percentage, e.g. 40 gives "40%".
                progressBar.incrementProgressBy(cardRefund.getFinishPresent());
                progressText.setText(finishPercent + "%");
                // An empty list shows the hint and leaves the adapter's items as they were;
                // otherwise the hint is hidden and the adapter gets the new items.
                if (cardRefund.getCardRefundItemList().size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    adapter.setRefunds(cardRefund.getCardRefundItemList());
                }
            }

            @Override
            public String getUrl() {
                // cardId is sent as a query parameter, e.g. cardId 7 gives cardRefund +
                // "?cardId=7".
                return ApiUrls.cardRefund + "?cardId=" + cardId;
            }

            @Override
            protected String getParams() {
                return null;
            }
        }.execute(context);
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through ActivityStack by class, matching the addActivity call in
                // initActivity.
                ActivityStack.getInstance().finishActivity(BackMoneyActivity.class);
            }
        });
        titleText = (TextView) findViewById(R.id.tv_title_text);
        listView = (ListView) findViewById(R.id.lv_comment_item);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card);
        initViews();
        // context is assigned after the views are found and before the adapter that takes it is
        // created.
        context = this;
        ActivityStack.getInstance().addActivity(this);
        progressText = (TextView) findViewById(R.id.tv_back_progress);
        progressBar = (ProgressBar) findViewById(R.id.my_progressbar);
        emptyText = (TextView) findViewById(R.id.tv_back_ps);
        // The card id arrives as a string extra and must be a decimal integer; Integer.parseInt
        // throws for a missing or non-numeric value.
        cardId = Integer.parseInt(getIntent().getStringExtra("cardId"));
        Log.e("BackCardId:", cardId + "");
        adapter = new CardRefundAdapter(context);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadRefund();
    }

    @Override
    protected void onPrepare(Bundle savedInstanceState) {

    }
}
