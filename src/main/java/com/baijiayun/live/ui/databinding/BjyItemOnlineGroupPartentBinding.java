/*
 * Holds direct references to the root LinearLayout of layout bjy_item_online_group_partent and to
 * four children: a CircleTextView, an ImageView and two TextViews. Callers get an instance from
 * inflate, which inflates the layout and hands its root to bind, or from bind alone on a view
 * inflated elsewhere. bind searches the root's subtree for each id in a fixed order and stops at
 * the first one absent, so a binding either holds every view or is not created at all.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.widgets.CircleTextView;

/**
 * <p>
 * 分组列表父item的布局
 */
public final class BjyItemOnlineGroupPartentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleTextView ctvItemOnlinePartent;

    @NonNull
    public final ImageView ivItemOnlinePartentState;

    @NonNull
    public final TextView tvItemOnlinePartentNumber;

    @NonNull
    public final TextView tvItemOnlinePartentTitle;

    @SuppressWarnings("unused")
    private BjyItemOnlineGroupPartentBinding(@NonNull LinearLayout rootView, @NonNull CircleTextView ctvItemOnlinePartent, @NonNull ImageView ivItemOnlinePartentState, @NonNull TextView tvItemOnlinePartentNumber, @NonNull TextView tvItemOnlinePartentTitle) {
        this.rootView = rootView;
        this.ctvItemOnlinePartent = ctvItemOnlinePartent;
        this.ivItemOnlinePartentState = ivItemOnlinePartentState;
        this.tvItemOnlinePartentNumber = tvItemOnlinePartentNumber;
        this.tvItemOnlinePartentTitle = tvItemOnlinePartentTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemOnlineGroupPartentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemOnlineGroupPartentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching here keeps the parent's layout params on root
        // and leaves the add to the check below; when attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.bjy_item_online_group_partent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemOnlineGroupPartentBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the first view that was not found.
        int id;
        missingId: {
            // The order of these lookups decides which id the error names when several are
            // missing: if both the state image and the title are absent, the message names
            // iv_item_online_partent_state, because it is checked first.
            id = R.id.ctv_item_online_partent;
            CircleTextView ctvItemOnlinePartent = rootView.findViewById(id);
            if (ctvItemOnlinePartent == null) {
                break missingId;
            }

            id = R.id.iv_item_online_partent_state;
            ImageView ivItemOnlinePartentState = rootView.findViewById(id);
            if (ivItemOnlinePartentState == null) {
                break missingId;
            }

            id = R.id.tv_item_online_partent_number;
            TextView tvItemOnlinePartentNumber = rootView.findViewById(id);
            if (tvItemOnlinePartentNumber == null) {
                break missingId;
            }

            id = R.id.tv_item_online_partent_title;
            TextView tvItemOnlinePartentTitle = rootView.findViewById(id);
            if (tvItemOnlinePartentTitle == null) {
                break missingId;
            }

            return new BjyItemOnlineGroupPartentBinding((LinearLayout) rootView, ctvItemOnlinePartent,
                    ivItemOnlinePartentState, tvItemOnlinePartentNumber, tvItemOnlinePartentTitle);
        }
        // getResourceName turns the numeric id back into its full resource name, so the message
        // shows the id's name rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
