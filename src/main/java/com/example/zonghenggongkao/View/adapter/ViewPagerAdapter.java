/*
 * Supplies a caller-built list of fragments to a ViewPager by position, and the page count equals
 * the list size. destroyItem has an empty body, so the superclass never detaches a page that
 * leaves the pager's range.
 */
package com.example.zonghenggongkao.View.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.ArrayList;

/**
 * 说明： viewPager数据适配器
 */

public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Shared with the caller by reference; getItem hands these fragments back as they are instead
     * of creating new ones.
     */
    private ArrayList<BaseFragment> fragments;

    //构造函数传入数据源（fragment）
    public ViewPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        //接收数据源
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        //数据源总数
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        //获取数据key获取数据源的值
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不调用父类实现，页面不会被移除
    }
}
