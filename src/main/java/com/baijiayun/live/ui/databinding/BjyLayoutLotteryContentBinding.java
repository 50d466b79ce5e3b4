/*
 * Binds layout bjy_layout_lottery_content: its root ConstraintLayout plus a LinearLayout
 * container, two TextViews and a plain View. inflate inflates the layout and routes its root to
 * bind, which looks up the four views by id and either returns the filled holder or throws, naming
 * the first missing id.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;

public final class BjyLayoutLotteryContentBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final TextView tvLotteryTip;

    @NonNull
    public final TextView tvNickname;

    /**
     * Typed as a plain View, so any widget class carrying id viewDiv satisfies bind, and no cast
     * can fail for it.
     */
    @NonNull
    public final View viewDiv;

    @SuppressWarnings("unused")
    private BjyLayoutLotteryContentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llContainer, @NonNull TextView tvLotteryTip, @NonNull TextView tvNickname, @NonNull View viewDiv) {
        this.rootView = rootView;
        this.llContainer = llContainer;
        this.tvLotteryTip = tvLotteryTip;
        this.tvNickname = tvNickname;
        this.viewDiv = viewDiv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyLayoutLotteryContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyLayoutLotteryContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, while the actual addView waits for attachToParent below;
        // a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.bjy_layout_lottery_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyLayoutLotteryContentBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the first view that was not found.
        int id;
        missingId: {
            // Lookups go in this order, and id is set first each time, so a layout lacking both
            // tvNickname and viewDiv reports tvNickname.
            id = R.id.llContainer;
            LinearLayout llContainer = rootView.findViewById(id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.tvLotteryTip;
            TextView tvLotteryTip = rootView.findViewById(id);
            if (tvLotteryTip == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = rootView.findViewById(id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.viewDiv;
            View viewDiv = rootView.findViewById(id);
            if (viewDiv == null) {
                break missingId;
            }

            return new BjyLayoutLotteryContentBinding((ConstraintLayout) rootView, llContainer, tvLotteryTip,
                    tvNickname, viewDiv);
        }
        // Only reached through a break, with id still holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
