/*
 * Configures the shared floating chat list for the group class. It caps the list at three
 * messages, chooses a text or image row layout, and gives each row a rounded, stroked background
 * sized in dp. Tapping any row empties the local message queue and pushes true onto the router's
 * DisplayChat subject. The base adapter drives the overridden hooks, and the nested holders give
 * it the views to fill by looking them up in the inflated rows.
 */
package com.baijiayun.groupclassui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.utils.LimitedQueue;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.widgets.chat.FloatChatMessageCommonAdapter;

public class FloatChatMessageAdapter extends FloatChatMessageCommonAdapter {

    /**
     * Kept for dp conversion and for the theme and color lookups in setItemBackground.
     */
    private Context context;
    /**
     * Used twice: for the live room handed to the superclass, and for the DisplayChat subject when
     * a row is tapped.
     */
    private IRouter mRouter;

    /**
     * Only 0 is tested in onCreateViewHolder, so every other view type, not just 1, gets the image
     * row.
     */
    private static final int MESSAGE_TYPE_TEXT = 0;
    private static final int MESSAGE_TYPE_IMAGE = 1;

    /**
     * The same constant is returned from maxChatCount and used as the queue capacity, so both
     * limits stay at three.
     */
    private static final int MAX_CHAT_COUNT = 3;

    /**
     * In the shown code this queue is only ever cleared, in the row click handler.
     */
    private LimitedQueue<IMessageModel> messageModels = new LimitedQueue<>(MAX_CHAT_COUNT);

    /**
     * Stays 0 until setItemBackground runs, which fills it in and then uses it as the corner
     * radius.
     */
    private int _6dp = 0;

    public FloatChatMessageAdapter(Context context, IRouter iRouter) {
        super(context, iRouter.getLiveRoom());
        this.context = context;
        this.mRouter = iRouter;
    }

    @Override
    public Drawable setItemBackground() {
        // Recomputed on every call from the current context's density; at density 3.0, 6 dp is
        // roughly 18 px.
        _6dp = DisplayUtils.dip2px(context, 6);
        // Fills with the theme window background color and draws a 1 dp stroke in the fixed stroke
        // color.
        return new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .cornerRadius(_6dp)
                .build();
    }

    @Override
    public void setItemViewClickListener(View view) {
        view.setOnClickListener(d -> {
            // The queue is emptied first, then true is emitted to every subscriber of the router's
            // DisplayChat subject.
            messageModels.clear();
            mRouter.getSubjectByKey(EventKey.DisplayChat).onNext(true);
        });
    }

    @Override
    public boolean isLineBreakAfterName() {
        // Tells the base adapter not to break the line after the sender name.
        return false;
    }

    @Override
    public int maxChatCount() {
        return MAX_CHAT_COUNT;
    }

    @Override
    public int setDisplayTime() {
        // Display time handed to the base adapter, which decides its unit.
        return 5000;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The text branch inflates the same layout as createTextViewHolder, so both creation paths
        // build identical rows.
        if (viewType == MESSAGE_TYPE_TEXT) {
            holder = new FloatChatMessageAdapter.TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_text, parent, false));
        } else {
            holder = new FloatChatMessageAdapter.ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_image, parent, false));
        }
        return holder;
    }

    @NonNull
    @Override
    public FloatChatMessageCommonAdapter.TextViewHolder createTextViewHolder(ViewGroup parent) {
        return new FloatChatMessageAdapter.TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_text, parent, false));
    }

    @NonNull
    @Override
    public FloatChatMessageCommonAdapter.ImageViewHolder createImageViewHolder(ViewGroup parent) {
        // Uses the same image layout as the non-text branch of onCreateViewHolder.
        return new FloatChatMessageAdapter.ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_image, parent, false));
    }


    static class TextViewHolder extends FloatChatMessageCommonAdapter.TextViewHolder {

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Deliberately a no-op: the view is never stored, because the getter finds it by id on
         * every call.
         */
        @Override
        public void setTextView(@NonNull TextView textView) {
        }

        @NonNull
        @Override
        public TextView getTextView() {
            return itemView.findViewById(R.id.float_chat_content_tv);
        }
    }

    /**
     * Image rows expose two views to the base adapter: the picture and a text view for the sender.
     */
    static class ImageViewHolder extends FloatChatMessageCommonAdapter.ImageViewHolder {

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setImageView(@NonNull ImageView imageView) {

        }

        @NonNull
        @Override
        public ImageView getImageView() {
            return itemView.findViewById(R.id.float_img_msg_iv);
        }

        @Override
        public void setTextView(@NonNull TextView textView) {
        }

        @NonNull
        @Override
        public TextView getTextView() {
            // For image rows the text view is the user line rather than a content text view.
            return itemView.findViewById(R.id.float_chat_user_tv);
        }
    }
}
