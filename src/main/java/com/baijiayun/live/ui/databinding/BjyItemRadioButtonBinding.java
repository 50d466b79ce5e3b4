/*
 * Wraps layout bjy_item_radio_button, whose root is a single RadioButton with no children bound,
 * so the holder exposes only that root through getRoot. inflate inflates the layout and passes the
 * result to bind, which wraps it without any id lookup.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.live.ui.R;

public final class BjyItemRadioButtonBinding implements ViewBinding {

    @NonNull
    private final RadioButton rootView;

    @SuppressWarnings("unused")
    private BjyItemRadioButtonBinding(@NonNull RadioButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; the view is added to it below only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_item_radio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemRadioButtonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed; a root that is not a RadioButton fails with
        // ClassCastException at this cast.
        return new BjyItemRadioButtonBinding((RadioButton) rootView);
    }
}
