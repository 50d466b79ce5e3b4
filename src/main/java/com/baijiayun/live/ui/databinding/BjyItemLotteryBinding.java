/*
 * Wraps the root ConstraintLayout of layout bjy_item_lottery with its two TextViews, tvGiftName
 * and tvUserName, so callers reach them through fields instead of repeated lookups. Both inflate
 * overloads end in bind, which finds each child once and builds a holder whose fields never
 * change; a caller may also call bind directly on a view inflated elsewhere.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;

public final class BjyItemLotteryBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvGiftName;

    @NonNull
    public final TextView tvUserName;

    @SuppressWarnings("unused")
    private BjyItemLotteryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvGiftName, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.tvGiftName = tvGiftName;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemLotteryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attachToParent to false lets the inflater use the parent's
        // layout params without adding the view; the add happens below only when asked, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.bjy_item_lottery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemLotteryBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the first view that was not found.
        int id;
        missingId: {
            id = R.id.tvGiftName;
            TextView tvGiftName = rootView.findViewById(id);
            if (tvGiftName == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the cast throws ClassCastException if the
            // given root is not a ConstraintLayout.
            return new BjyItemLotteryBinding((ConstraintLayout) rootView, tvGiftName, tvUserName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
