/*
 * handleIntentExtras supplies taskUserId, and loadData uses it to fetch the record once. The
 * response is parsed with fastjson into detail and rendered by showDetail; detail stays null until
 * then, and the like click checks for that. A like is applied locally after its request succeeds.
 * The comments ListView reads the shared comments list through CommentAdapter. When the caller
 * asks for it, the success dialog appears once, after the first successful load.
 */
package com.example.zonghenggongkao.View.PunchCard;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.card.CardTaskDetail;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.PunchCard.adapter.MyShowImages;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条打卡记录的详情：打卡人、内容、图片、点赞和评论。extras: "taskUserId"（String），
 * "isShowPop"（刚提交打卡时为 true，弹出打卡成功的说明）。
 */
public class PunchCardDetailItemActivity extends BaseActivity implements View.OnClickListener {

    private String taskUserId;
    private boolean showPop;
    /**
     * Null until the first successful response; each method that reads it either runs only after
     * that or checks for null first.
     */
    private CardTaskDetail detail;
    /**
     * Owned by the activity and refilled in place, so the adapter always sees the same list
     * instance.
     */
    private final List<CardTaskDetail.CardTaskDetailItemsBean.DataListBean> comments = new ArrayList<>();

    private ImageView headImage, likeIcon;
    private TextView userNameText, contentText, likeCountText, commentCountText;
    private RecyclerView imageList;
    private CommentAdapter commentAdapter;
    /**
     * Set to this at construction; used for Glide, inflation, toasts and the dialog.
     */
    private Context context = this;

    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        taskUserId = extras.getString("taskUserId");
        // Defaults to false when the key is absent.
        showPop = extras.getBoolean("isShowPop", false);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Phones are held in portrait; tablets keep the system orientation.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_punch_card_detail_item);
        ImageButton backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        headImage = findViewById(R.id.iv_head);
        userNameText = findViewById(R.id.tv_name);
        contentText = findViewById(R.id.tv_content);
        imageList = findViewById(R.id.rv_images);
        // Pictures are laid out three per row.
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid takes no part in nested scrolling with an enclosing scrolling parent.
        imageList.setNestedScrollingEnabled(false);
        likeIcon = findViewById(R.id.iv_like);
        likeCountText = findViewById(R.id.tv_like_count);
        commentCountText = findViewById(R.id.tv_comment_count);
        findViewById(R.id.ll_like).setOnClickListener(this);
        ListView commentList = findViewById(R.id.lv_comment);
        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);
    }

    @Override
    protected void loadData() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String content) {
                // A null body is ignored and leaves the screen as it was.
                if (content == null) {
                    return;
                }
                detail = JSON.parseObject(content, CardTaskDetail.class);
                showDetail();
                if (showPop) {
                    // Cleared before the dialog is shown, so a later success in the same activity
                    // does not open it again.
                    showPop = false;
                    showPunchPop();
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.CARD_TASK_DETAIL + "?taskUserId=" + taskUserId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    private void showDetail() {
        userNameText.setText(detail.getUserName());
        contentText.setText(detail.getContent());
        // Without a URL, the head view keeps whatever the layout set.
        if (detail.getHeadImageUri() != null) {
            Glide.with(context).load(detail.getHeadImageUri())
                    .placeholder(R.mipmap.icon_logon_logon1)
                    .into(headImage);
        }
        List<String> images = new ArrayList<>();
        if (detail.getImages() != null) {
            for (CardTaskDetail.ImagesBean image : detail.getImages()) {
                // Only each image's original URL goes to the grid; a null image list gives an
                // empty grid.
                images.add(image.getOriginal());
            }
        }
        // A new adapter on each call replaces the previous pictures rather than adding to them.
        imageList.setAdapter(new MyShowImages(context, images));
        showLike();
        // Concatenating with "" turns the count into text; setText with a bare int would be read
        // as a string resource id.
        commentCountText.setText("" + detail.getCommentCount());
        // Clearing first makes a reload replace the comments instead of appending to them; if
        // either nested level is missing, the list stays empty.
        comments.clear();
        if (detail.getCardTaskDetailItems() != null && detail.getCardTaskDetailItems().getDataList() != null) {
            comments.addAll(detail.getCardTaskDetailItems().getDataList());
        }
        commentAdapter.notifyDataSetChanged();
    }

    private void showLike() {
        likeIcon.setImageResource(detail.isLike() ? R.drawable.good_y : R.drawable.good);
        likeCountText.setText("" + detail.getLikeCount());
    }

    /**
     * 打卡成功后的说明弹窗
     */
    private void showPunchPop() {
        // With descriptions "A" and "B" the message is "A\nB"; with only one, just that one; with
        // neither, the message is empty.
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(detail.getCardDesc())) {
            message.append(detail.getCardDesc());
        }
        if (!TextUtils.isEmpty(detail.getOperationDesc())) {
            if (message.length() > 0) message.append("\n");
            message.append(detail.getOperationDesc());
        }
        // The button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("打卡成功")
                .setMessage(message.toString())
                .setPositiveButton("知道啦", null)
                .show();
    }

    private void likeTask() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String content) {
                // The response body is not read; on success the view updates locally, so a count
                // of 4 becomes 5 and the icon switches to good_y.
                detail.setLike(true);
                detail.setLikeCount(detail.getLikeCount() + 1);
                showLike();
            }

            @Override
            public String getUrl() {
                // The type parameter is fixed to "task" on this screen.
                return ApiUrls.TASK_LIKE + "?taskUserId=" + taskUserId + "&type=" + "task";
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ll_like:
                // Taps made before the detail has loaded are ignored.
                if (detail == null) {
                    return;
                }
                // An already liked record only gets a toast; no second request is sent.
                if (detail.isLike()) {
                    ToastUtils.show(context, "已点赞");
                } else {
                    likeTask();
                }
                break;
        }
    }

    private class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view; its children are looked up
            // again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.punch_card_comment_item, parent, false);
            }
            CardTaskDetail.CardTaskDetailItemsBean.DataListBean comment = comments.get(position);
            ImageView head = convertView.findViewById(R.id.iv_head);
            TextView name = convertView.findViewById(R.id.tv_name);
            TextView time = convertView.findViewById(R.id.tv_time);
            TextView content = convertView.findViewById(R.id.tv_content);
            // Each row loads its own avatar with the same placeholder as the header.
            Glide.with(context).load(comment.getHeadImageUri())
                    .placeholder(R.mipmap.icon_logon_logon1)
                    .into(head);
            name.setText(comment.getUserName());
            time.setText(comment.getShowTime());
            content.setText(comment.getContent());
            return convertView;
        }
    }
}
