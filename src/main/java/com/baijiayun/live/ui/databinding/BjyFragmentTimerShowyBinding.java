/*
 * Binds the bjy_fragment_timer_showy layout, whose root RelativeLayout also serves as the
 * background field. bind additionally requires a logo ImageView and a time TextView. inflate
 * builds the layout and passes its root to bind, which stops at the first absent child and throws
 * an error naming its id.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;

public final class BjyFragmentTimerShowyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView: bind assigns the root to this field without a lookup.
     */
    @NonNull
    public final RelativeLayout dialogTimerShowyBg;

    @NonNull
    public final ImageView dialogTimerShowyLogo;

    @NonNull
    public final TextView dialogTimerShowyTime;

    private BjyFragmentTimerShowyBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout dialogTimerShowyBg, @NonNull ImageView dialogTimerShowyLogo,
            @NonNull TextView dialogTimerShowyTime) {
        this.rootView = rootView;
        this.dialogTimerShowyBg = dialogTimerShowyBg;
        this.dialogTimerShowyLogo = dialogTimerShowyLogo;
        this.dialogTimerShowyTime = dialogTimerShowyTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyFragmentTimerShowyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyFragmentTimerShowyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bjy_fragment_timer_showy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyFragmentTimerShowyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The root needs no lookup, so id gets its first value below, before any break can
            // happen, which means the later read of id is always defined. A root that is not a
            // RelativeLayout throws ClassCastException here, before any child is checked.
            RelativeLayout dialogTimerShowyBg = (RelativeLayout) rootView;

            id = R.id.dialog_timer_showy_logo;
            ImageView dialogTimerShowyLogo = rootView.findViewById(id);
            if (dialogTimerShowyLogo == null) {
                break missingId;
            }

            // If the logo is present but this view is absent, id holds
            // R.id.dialog_timer_showy_time at the break and the message names it.
            id = R.id.dialog_timer_showy_time;
            TextView dialogTimerShowyTime = rootView.findViewById(id);
            if (dialogTimerShowyTime == null) {
                break missingId;
            }

            return new BjyFragmentTimerShowyBinding((RelativeLayout) rootView, dialogTimerShowyBg,
                    dialogTimerShowyLogo, dialogTimerShowyTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
