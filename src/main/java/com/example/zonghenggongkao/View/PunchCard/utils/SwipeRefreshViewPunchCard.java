/*
 * Adds no behavior to SwipeRefreshView; it only supplies the Context-plus-AttributeSet constructor
 * that layout inflation uses.
 */
package com.example.zonghenggongkao.View.PunchCard.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.example.zonghenggongkao.Utils.utilView.SwipeRefreshView;

/**
 * 打卡页面用的下拉刷新 / 上拉加载布局，与 SwipeRefreshView 相同。
 */
public class SwipeRefreshViewPunchCard extends SwipeRefreshView {

    public SwipeRefreshViewPunchCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
