/*
 * Serves a caller-built list of fragments to a ViewPager, one page per list entry in list order,
 * and keeps FragmentPagerAdapter's default handling of pages.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.ArrayList;

public class VpAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private Context context;

    public VpAdapter(FragmentManager fm,ArrayList<BaseFragment> list,Context context) {
        super(fm);
        // Kept by reference, so any change the caller makes to the list shows up in getCount and
        // getItem once the pager is notified.
        fragments=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
