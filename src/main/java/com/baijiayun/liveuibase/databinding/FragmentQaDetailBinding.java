/*
 * Wraps the QA detail layout, whose FrameLayout root holds a SwipeRefreshLayout with a
 * RecyclerView, an empty-state block of icon and text, and a new-reminder container. bind resolves
 * the six children in order and throws on the first absent one, naming it. inflate is the usual
 * entry point and always ends in bind. The binding holds view references only and sets no
 * visibility or content itself.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class FragmentQaDetailBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout qaEmptyContainer;

    @NonNull
    public final AppCompatImageView qaEmptyIconIv;

    @NonNull
    public final TextView qaEmptyTv;

    @NonNull
    public final LinearLayout qaNewReminderContainer;

    @NonNull
    public final RecyclerView qaRecyclerview;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The constructor is private, so an instance exists only after bind has found every child.
     */
    private FragmentQaDetailBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout qaEmptyContainer,
            @NonNull AppCompatImageView qaEmptyIconIv,
            @NonNull TextView qaEmptyTv,
            @NonNull LinearLayout qaNewReminderContainer,
            @NonNull RecyclerView qaRecyclerview,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.qaEmptyContainer = qaEmptyContainer;
        this.qaEmptyIconIv = qaEmptyIconIv;
        this.qaEmptyTv = qaEmptyTv;
        this.qaNewReminderContainer = qaNewReminderContainer;
        this.qaRecyclerview = qaRecyclerview;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQaDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQaDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then adds the view to the parent if asked. A null parent combined
        // with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_qa_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQaDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in declaration order, so when several views are missing only the first
            // one is reported; the empty container is checked before all the others.
            id = R.id.qa_empty_container;
            LinearLayout qaEmptyContainer = rootView.findViewById(id);
            if (qaEmptyContainer == null) {
                break missingId;
            }

            id = R.id.qa_empty_icon_iv;
            AppCompatImageView qaEmptyIconIv = rootView.findViewById(id);
            if (qaEmptyIconIv == null) {
                break missingId;
            }

            id = R.id.qa_empty_tv;
            TextView qaEmptyTv = rootView.findViewById(id);
            if (qaEmptyTv == null) {
                break missingId;
            }

            id = R.id.qa_new_reminder_container;
            LinearLayout qaNewReminderContainer = rootView.findViewById(id);
            if (qaNewReminderContainer == null) {
                break missingId;
            }

            id = R.id.qa_recyclerview;
            RecyclerView qaRecyclerview = rootView.findViewById(id);
            if (qaRecyclerview == null) {
                break missingId;
            }

            // This id is camel-case, unlike the others, so a failure here reports a name ending in
            // "id/refreshLayout".
            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException after all
            // lookups succeed.
            return new FragmentQaDetailBinding((FrameLayout) rootView, qaEmptyContainer,
                    qaEmptyIconIv, qaEmptyTv, qaNewReminderContainer, qaRecyclerview,
                    refreshLayout);
        }
        // getResourceName expands the numeric id into "package:type/entry" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
