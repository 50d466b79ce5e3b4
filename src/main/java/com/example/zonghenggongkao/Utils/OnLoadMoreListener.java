/*
 * Calls onLoadMore while the user drags or flings a RecyclerView that uses a LinearLayoutManager
 * and the last item is completely visible. onScrollStateChanged keeps the scrolling flag that
 * onScrolled checks before it fires.
 */
package com.example.zonghenggongkao.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    private int lastVisiblePosition;
    private int totalItemCount;
    private boolean scrolling = false;  //标识页面是否正在滚动
    /**
     * Once a drag or settle sets this to true, it stays true, because nothing in this class clears
     * it.
     */
    private boolean scrolled = false;  //当有滚动事件时，标识为true
    private RecyclerView.LayoutManager layoutManager;

    public boolean getScrolled() {
        return scrolled;
    }



    /**
     * 当滚动状态变化时触发，如滚动停止时scrolling = false，拖动时scrolling = true
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            scrolling = true;
            scrolled = true;
        } else {
            scrolling = false;
        }
    }

    /**
     * 当滚动事件时触发
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = recyclerView.getLayoutManager();
            totalItemCount = layoutManager.getItemCount();
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();

        }
        // With 20 items and position 19 fully visible, 19 equals 20 - 1, so the call fires, and it
        // can fire again on each onScrolled while that stays true. For other layout managers, the
        // counts from the last linear pass are reused, or the initial zeros, which never match.
        if (scrolling && totalItemCount != lastVisiblePosition && lastVisiblePosition == totalItemCount - 1) {
            onLoadMore(totalItemCount, lastVisiblePosition);
        }
    }


    /**
     * 滚动的时候：加载更多回调
     */
    protected abstract void onLoadMore(int totalItemCount, int lastVisiblePosition);


}
