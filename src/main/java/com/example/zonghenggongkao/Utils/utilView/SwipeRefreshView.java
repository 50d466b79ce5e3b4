/*
 * Adapts the parent's OnLoadListener callback to the OnLoadMoreListener interface by wrapping the
 * given listener in an anonymous OnLoadListener that forwards each onLoad call.
 */
package com.example.zonghenggongkao.Utils.utilView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新 + 上拉加载更多：上拉加载由 PulltoRefreshView 完成（列表为其中的 ListView），
 * 这里只把它的加载回调交给 OnLoadMoreListener。
 */
public class SwipeRefreshView extends PulltoRefreshView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public SwipeRefreshView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad() {
                // The listener is called without a null check, so a null argument only fails once
                // loading is triggered.
                listener.onLoadMore();
            }
        });
    }
}
