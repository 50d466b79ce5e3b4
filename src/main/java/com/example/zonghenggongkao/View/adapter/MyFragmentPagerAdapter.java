/*
 * Feeds a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, reading
 * the page count and each page from that list. Tab titles come from an array that only the
 * three-argument constructor sets; the two-argument one leaves it null.
 */
package com.example.zonghenggongkao.View.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    String titles[];


    public MyFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> mFragmentList, String[] titles) {
        super(fm);
        this.fragments = mFragmentList;
        this.titles = titles;
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> mFragmentList) {
        super(fm);
        this.fragments = mFragmentList;
    }

    /**
     * Because super is not called, FragmentPagerAdapter never detaches the page's fragment when it
     * scrolls out of range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are intentionally kept instead of being destroyed
    }

    @Override
    public String getPageTitle(int position) {
        // The modulo wraps positions beyond the array: with three titles, position 4 gets
        // titles[1].
        return titles[position % titles.length];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance on every call, so each page's fragment is the one placed in
        // the list by the caller.
        return fragments.get(position);
    }
}
