/*
 * Wraps the pad interactive layout, whose RelativeLayout root holds a tab layout and a custom view
 * pager. inflate builds the view tree and passes it to bind, which looks up each child by id and
 * throws if one is absent. A returned binding therefore has every field set.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FragmentPadInteractiveBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout interactiveContainer;

    @NonNull
    public final TabLayout userChatTablayout;

    @NonNull
    public final CustomViewPager userChatViewpager;

    private FragmentPadInteractiveBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout interactiveContainer,
            @NonNull TabLayout userChatTablayout,
            @NonNull CustomViewPager userChatViewpager) {
        this.rootView = rootView;
        this.interactiveContainer = interactiveContainer;
        this.userChatTablayout = userChatTablayout;
        this.userChatViewpager = userChatViewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPadInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPadInteractiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view to the parent afterwards, so bind always receives
        // the layout's own root. If attachToParent is true and the parent is null, addView throws
        // a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_pad_interactive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPadInteractiveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself serves as the interactive container, so it must be a RelativeLayout
            // or the cast throws ClassCastException.
            RelativeLayout interactiveContainer = (RelativeLayout) rootView;

            // id is set before each lookup so that, on a break, it names the view that was not
            // found.
            id = R.id.user_chat_tablayout;
            TabLayout userChatTablayout = rootView.findViewById(id);
            if (userChatTablayout == null) {
                break missingId;
            }

            id = R.id.user_chat_viewpager;
            CustomViewPager userChatViewpager = rootView.findViewById(id);
            if (userChatViewpager == null) {
                break missingId;
            }

            return new FragmentPadInteractiveBinding((RelativeLayout) rootView, interactiveContainer,
                    userChatTablayout, userChatViewpager);
        }
        // getResourceName returns the full name. For example, a missing tab layout yields "Missing
        // required view with ID: <package>:id/user_chat_tablayout".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
