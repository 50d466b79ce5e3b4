/*
 * Wraps the bjy_fragment_emoji layout, whose LinearLayout root contains one required ViewPager.
 * inflate creates the layout, and bind fetches the pager, throwing a NullPointerException that
 * names the pager's id if it is absent.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.live.ui.R;

public final class BjyFragmentEmojiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager fragmentEmojiContainerViewpager;

    private BjyFragmentEmojiBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager fragmentEmojiContainerViewpager) {
        this.rootView = rootView;
        this.fragmentEmojiContainerViewpager = fragmentEmojiContainerViewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyFragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes the root's layout params during inflation; attaching is done
     * afterwards by addView, which needs a non-null parent when the flag is true.
     */
    @NonNull
    public static BjyFragmentEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bjy_fragment_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyFragmentEmojiBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // There is only one lookup, so a break leaves id equal to
        // R.id.fragment_emoji_container_viewpager and the message always names that id.
        missingId:
        {
            id = R.id.fragment_emoji_container_viewpager;
            ViewPager fragmentEmojiContainerViewpager = rootView.findViewById(id);
            if (fragmentEmojiContainerViewpager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new BjyFragmentEmojiBinding((LinearLayout) rootView,
                    fragmentEmojiContainerViewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
