/*
 * Gives typed access to the bjy_item_iv_ppt_floating_recycler layout: a LinearLayout root with a
 * required user TextView and a required CheckImageView. inflate creates the layout and calls bind.
 * bind checks the text view first, then the image view, and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;

public final class BjyItemIvPptFloatingRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView floatChatUserTv;

    @NonNull
    public final CheckImageView floatImgMsgIv;

    private BjyItemIvPptFloatingRecyclerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView floatChatUserTv, @NonNull CheckImageView floatImgMsgIv) {
        this.rootView = rootView;
        this.floatChatUserTv = floatChatUserTv;
        this.floatImgMsgIv = floatImgMsgIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemIvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflation rather than by the inflater, so the returned
     * root is always the item itself; a true flag with a null parent fails at addView.
     */
    @NonNull
    public static BjyItemIvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bjy_item_iv_ppt_floating_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemIvPptFloatingRecyclerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.float_chat_user_tv;
            TextView floatChatUserTv = rootView.findViewById(id);
            if (floatChatUserTv == null) {
                break missingId;
            }

            // This id must resolve to a CheckImageView or a subclass; any other view class under
            // it throws ClassCastException on this assignment.
            id = R.id.float_img_msg_iv;
            CheckImageView floatImgMsgIv = rootView.findViewById(id);
            if (floatImgMsgIv == null) {
                break missingId;
            }

            return new BjyItemIvPptFloatingRecyclerBinding((LinearLayout) rootView, floatChatUserTv,
                    floatImgMsgIv);
        }
        // id holds the last value assigned before the break, so it names whichever of the two
        // lookups came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
