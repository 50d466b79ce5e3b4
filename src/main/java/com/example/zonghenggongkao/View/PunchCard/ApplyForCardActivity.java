/*
 * Shows a card's application page. On load it fetches the card info as JSON by card id and card
 * task id, shows the rule text, and lists the orders in a non-scrolling RecyclerView, or shows an
 * empty state when there are none. The parsed bean is kept in a field that both the list adapter
 * and the share button read, so both rely on a finished fetch. The share button passes the bean's
 * share URL, title and course image to the mini-program share helper. Two bitmap helpers center an
 * image on a fixed-size canvas and fetch an image over a URL connection.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.bean.ApplyForCardBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.ShareUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ApplyForCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mini program id passed to ShareUtils.shareMiniProgram when the share button is tapped.
     */
    private static final String miniProgramId = "YOUR_MINI_PROGRAM_ID";
    private Context context = this;
    /**
     * Both are read from the launching intent as strings and appended unchanged to the info URL; a
     * missing extra stays null and is appended as the text "null".
     */
    private String cardId, cardTaskId;
    private RecyclerView recyclerView;
    /**
     * Parsed response, null until the first fetch returns, which the share handler checks before
     * use.
     */
    private ApplyForCardBean cardBean;
    private TextView ruleText, shareButton;
    private XHLoadingView loadingView;
    private ImageView backButton;

    /**
     * Returns a new width×height ARGB_8888 bitmap with bmp drawn at its center; offsets use
     * integer division, so a 100x60 image on 200x200 lands at (50, 70), and an image larger than
     * the target gets negative offsets and is cropped on its sides.
     */
    public static Bitmap drawCentered(Bitmap bmp, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, 0, paint);
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        canvas.drawBitmap(bmp, (width - w) / 2, (height - h) / 2, paint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rcv_list);
        ruleText = (TextView) findViewById(R.id.tv_rule);
        loadingView = (XHLoadingView) findViewById(R.id.lv_load);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        shareButton = (TextView) findViewById(R.id.tv_gotoshare);
        shareButton.setOnClickListener(this);
    }

    /**
     * Sends a GET for the card info; the response handler replaces cardBean and switches between
     * the list and the empty state.
     */
    private void loadCardInfo() {
        new ApiRequest("get") {
            @Override
            protected void onResponse(String response) {
                // A null response leaves the current views and cardBean unchanged.
                if (response == null) {
                    return;
                }
                cardBean = JSON.parseObject(response, ApplyForCardBean.class);
                // Only the exact msg "success" counts; any other message shows a generic toast,
                // while cardBean still holds the parsed reply.
                if (cardBean.getMsg().equals("success")) {

                    ruleText.setText(cardBean.getApplyCard().getRule());
                    // With no orders the list is hidden and the loading view shows its empty
                    // state; the adapter is only set when there is at least one order.
                    if (cardBean.getApplyCard().getCardOrderList().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                    } else {
                        loadingView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(new CardOrderAdapter());
                    }
                } else {
                    ToastUtils.showToast(context, "error");

                }

            }

            @Override
            public String getUrl() {
                // cardId follows the base URL directly and cardTaskId is added as a second query
                // parameter, e.g. cardId 12 and task 3 give applyCardInfo + "12&cardTaskId=3".
                return ApiUrls.applyCardInfo + cardId + "&cardTaskId=" + cardTaskId;
            }

            @Override
            protected String getParams() {
                return null;
            }
        }.execute(this);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets keep their default orientation.
        if (!DeviceUtils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        cardId = getIntent().getStringExtra("cardId");
        cardTaskId = getIntent().getStringExtra("cardTaskId");
        setContentView(R.layout.activity_apply_for_card);
        initViews();
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll on
        // its own.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutmanager);
        // Sets the texts and icons for the empty, error, no-network and loading states, with each
        // setter chaining into build(); the retry callback has an empty body, so a retry tap
        // starts no new fetch.
        loadingView.setEmptyText("您还没有邀请别人哦~")
                .setEmptyIcon(R.drawable.sxicon)
                .showEmptyButton(false)
                .setErrorIcon(R.drawable.sxicon)
                .setErrorText("暂时没有数据")
                .setErrorButtonText("重新加载")
                .setNoNetText("你挡着信号啦o(￣ヘ￣o)☞\u15d2\u15d2 你走")
                .setNoNetIcon(R.drawable.sxicon)
                .setNoNetButtonText("网弄好了，重试")
                .setLoadingIcon(R.drawable.sxicon)
                .setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {

                    }
                })
                .build();
    }

    @Override
    protected void onPrepare(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        // Data loading consists only of the card info fetch.
        loadCardInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gotoshare:
                // Tapping share before the info has loaded, or when the bean holds no card, does
                // nothing.
                if (cardBean == null || cardBean.getApplyCard() == null) {
                    break;
                }
                Log.e("Gotoshare", cardBean.getApplyCard().getShareUrl() + "--");
                // The description argument is empty; the bean's share URL, title and course image
                // URL go with the fixed mini program id.
                ShareUtils.shareMiniProgram(this, cardBean.getApplyCard().getShareUrl(), cardBean.getApplyCard().getTitle(), "", miniProgramId, cardBean.getApplyCard().getCourseImageUrl());

                break;
        }
    }

    /**
     * Fetches and decodes an image on the calling thread, so it blocks; any exception, including a
     * non-HTTP URL failing the cast, is printed and null is returned.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        URLConnection urlc = null;
        InputStream is = null;
        try {
            URL urlConn = new URL(url);
            urlc = urlConn.openConnection();
            int lenghtOfFile = ((HttpURLConnection) urlc).getContentLength();
            urlc.connect();
            is = urlc.getInputStream();
            // Content length is -1 when the server does not send one; only a positive length is
            // used as the buffer size, otherwise the default size applies.
            BufferedInputStream bufferedInputStream = lenghtOfFile > 0
                    ? new BufferedInputStream(is, lenghtOfFile) : new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream again and disconnects, so resources are released
            // on success and on failure; an IOException from the second close is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (urlc instanceof HttpURLConnection) {
                ((HttpURLConnection) urlc).disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Binds one row per order, reading the list from cardBean on every call rather than keeping
     * its own copy.
     */
    class CardOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return cardBean.getApplyCard().getCardOrderList().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            CardOrderViewHolder viewHolder = (CardOrderViewHolder) holder;
            // Rows are numbered from 1, and even positions get the striped drawable while odd ones
            // are white: position 0 shows "1." on the drawable, position 1 shows "2." on white.
            viewHolder.serialText.setText((position + 1) + ".");
            if (position % 2 == 0) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.icon_list_background);
            } else {
                viewHolder.itemLayout.setBackgroundResource(R.color.colorWhite);
            }
            // Nickname and pay status are copied straight from the order at this position.
            viewHolder.nameText.setText(cardBean.getApplyCard().getCardOrderList().get(position).getNickname());
            viewHolder.statusText.setText(cardBean.getApplyCard().getCardOrderList().get(position).getPayStatus());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the item layout with a null parent for every row.
            return new CardOrderViewHolder(View.inflate(context, R.layout.apply_card_item, null));
        }

        /**
         * Holds the row's name, status and serial texts and its background layout, so binding
         * skips repeated view lookups.
         */
        class CardOrderViewHolder extends RecyclerView.ViewHolder {
            private final TextView nameText, statusText, serialText;
            private final RelativeLayout itemLayout;

            public CardOrderViewHolder(@NonNull View view) {
                super(view);
                nameText = (TextView) view.findViewById(R.id.tv_name);
                statusText = (TextView) view.findViewById(R.id.tv_status);
                serialText = (TextView) view.findViewById(R.id.tv_serial);
                itemLayout = (RelativeLayout) view.findViewById(R.id.rela_item);
            }
        }
    }
}
