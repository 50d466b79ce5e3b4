/*
 * Wraps the QA interactive layout: a LinearLayout root with an image view, a tab layout, a
 * ViewPager and a text view. bind finds the four children by id in that order and throws a
 * NullPointerException naming the first one absent. The inflate overloads build the tree,
 * optionally add it to a parent, and bind it.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.liveuibase.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentQaInteractiveBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView qaExitTv;

    @NonNull
    public final TabLayout qaTablayout;

    @NonNull
    public final ViewPager qaViewpager;

    @NonNull
    public final TextView sendQaBtn;

    private FragmentQaInteractiveBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView qaExitTv,
            @NonNull TabLayout qaTablayout,
            @NonNull ViewPager qaViewpager,
            @NonNull TextView sendQaBtn) {
        this.rootView = rootView;
        this.qaExitTv = qaExitTv;
        this.qaTablayout = qaTablayout;
        this.qaViewpager = qaViewpager;
        this.sendQaBtn = sendQaBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQaInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQaInteractiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added to the parent only when attachToParent is
        // true, so bind always sees the layout root. A null parent in that case throws at addView.
        View root = inflater.inflate(R.layout.fragment_qa_interactive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQaInteractiveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before each findViewById so that the error path knows which lookup
            // failed.
            id = R.id.qa_exit_tv;
            AppCompatImageView qaExitTv = rootView.findViewById(id);
            if (qaExitTv == null) {
                break missingId;
            }

            id = R.id.qa_tablayout;
            // findViewById is generic, so a view of another class under this id throws
            // ClassCastException on assignment instead of reaching the null check.
            TabLayout qaTablayout = rootView.findViewById(id);
            if (qaTablayout == null) {
                break missingId;
            }

            id = R.id.qa_viewpager;
            ViewPager qaViewpager = rootView.findViewById(id);
            if (qaViewpager == null) {
                break missingId;
            }

            id = R.id.send_qa_btn;
            TextView sendQaBtn = rootView.findViewById(id);
            if (sendQaBtn == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child is found.
            return new FragmentQaInteractiveBinding((LinearLayout) rootView, qaExitTv, qaTablayout,
                    qaViewpager, sendQaBtn);
        }
        // For example, if only send_qa_btn is missing, the message ends with "id/send_qa_btn".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
