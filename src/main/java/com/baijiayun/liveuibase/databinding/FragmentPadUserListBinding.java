/*
 * Wraps the pad user-list layout, a FrameLayout root holding one ExpandableListView. bind finds
 * that single list by id and throws a NullPointerException naming the id when it is absent.
 * inflate creates the tree, optionally adds it to a parent, and then binds it.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class FragmentPadUserListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ExpandableListView elvOnlineGroup;

    private FragmentPadUserListBinding(@NonNull FrameLayout rootView,
            @NonNull ExpandableListView elvOnlineGroup) {
        this.rootView = rootView;
        this.elvOnlineGroup = elvOnlineGroup;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPadUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPadUserListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view to the parent only when asked, so the root
        // given to bind is the layout root itself.
        View root = inflater.inflate(R.layout.fragment_pad_user_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPadUserListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single required child, a missing list is the only failure path other than a
            // wrong root type.
            id = R.id.elv_online_group;
            ExpandableListView elvOnlineGroup = rootView.findViewById(id);
            if (elvOnlineGroup == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new FragmentPadUserListBinding((FrameLayout) rootView, elvOnlineGroup);
        }
        // The message carries the resource's full name, such as "<package>:id/elv_online_group".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
