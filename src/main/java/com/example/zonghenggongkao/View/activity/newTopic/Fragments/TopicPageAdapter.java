/*
 * Feeds a ViewPager2 from a fragment list built by the caller, returning the list's own instance
 * for each position and the list's size as the page count.
 */
package com.example.zonghenggongkao.View.activity.newTopic.Fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class TopicPageAdapter extends FragmentStateAdapter {
    /**
     * List order is page order. Positions index straight into this list.
     */
    List<Fragment> fragments;

    public TopicPageAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the existing instance at that index instead of building a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
