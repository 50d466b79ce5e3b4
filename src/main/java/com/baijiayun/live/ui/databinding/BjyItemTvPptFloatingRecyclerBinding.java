/*
 * Wraps layout bjy_item_tv_ppt_floating_recycler, whose root is itself the TextView exposed as
 * floatChatContentTv. inflate builds the view and hands it to bind; bind does no lookup and stores
 * the same object both as the root and as the named field.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;

public final class BjyItemTvPptFloatingRecyclerBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView floatChatContentTv;

    @SuppressWarnings("unused")
    private BjyItemTvPptFloatingRecyclerBinding(@NonNull TextView rootView, @NonNull TextView floatChatContentTv) {
        this.rootView = rootView;
        this.floatChatContentTv = floatChatContentTv;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemTvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemTvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; adding to it waits for the attachToParent
        // check below.
        View root = inflater.inflate(R.layout.bjy_item_tv_ppt_floating_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemTvPptFloatingRecyclerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as the content view, so floatChatContentTv and getRoot() always refer
        // to the same TextView, and changing text through one changes what the other shows.
        TextView floatChatContentTv = (TextView) rootView;

        return new BjyItemTvPptFloatingRecyclerBinding((TextView) rootView, floatChatContentTv);
    }
}
