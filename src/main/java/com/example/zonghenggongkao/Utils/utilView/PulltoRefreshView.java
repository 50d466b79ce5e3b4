/*
 * Adds pull-up-to-load-more for a ListView child to a SwipeRefreshLayout. dispatchTouchEvent
 * records the finger's Y positions, and on each move canLoadMore checks for an upward drag of at
 * least the touch slop, a visible last adapter row and no load in progress. When all three hold,
 * loadMore adds the footer and calls the listener. Callers must pass a positive count to
 * setItemCount, or loading never starts, and must call setLoading(false) when data arrives. The
 * list is looked up during layout.
 */
package com.example.zonghenggongkao.Utils.utilView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.zonghenggongkao.R;

public class PulltoRefreshView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private boolean loading = false; // 是否正在加载
    private ListView listView; // 要上拉加载的列表
    private int itemCount; // 列表的全部数据项数量（不含加载布局）
    private OnLoadListener loadListener; // 上拉加载接口对象
    /**
     * Scaled platform slop in pixels; the upward drag distance downY minus upY must reach it.
     */
    private int touchSlop; // 触发加载的最小上拉滑动距离
    private boolean touching; // 是否手指正在触摸屏幕
    private int downY, upY; // 手指按下屏幕和松开屏幕时Y的坐标值
    private View footerView; // 上拉加载时的底部布局

    public PulltoRefreshView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 获取调用getScaledTouchSlop方法所获得的距离值
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 将底部加载布局转换成视图对象
        View view = LayoutInflater.from(context).inflate(R.layout.view_footer, null, false);
        // One footer instance is reused; the same view is added and removed on every load cycle.
        footerView = view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获取当前事件类型
        switch (ev.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                // 获取手指触摸屏幕时Y的坐标值
                downY = (int) ev.getRawY();
                touching = true;
                break;
            // Example: downY 800, upY 760, slop 24 gives 40 >= 24, which counts as a pull. The
            // loading flag stops repeated loads during one drag.
            case MotionEvent.ACTION_MOVE:
                // 获取手指移动时Y的坐标值
                upY = (int) ev.getRawY();
                // 如果达到上拉加载条件
                if (canLoadMore()){
                    // 上拉加载
                    loadMore();
                }
                break;
            // 抬起
            case MotionEvent.ACTION_UP:
                touching = false;
                // 获取手指离开屏幕时Y的坐标值
                upY = (int) ev.getRawY();
                break;
            default:break;
        }
        // Events still reach super, so the pull-down refresh and list scrolling keep working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 从PulltoRefreshView中获取列表对象
        if (listView == null) {
            // Until a list is found, canLoadMore sees a null list and returns false.
            getListView();
        }
    }

    // 滚动发生时的回调方法
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    // 滚动状态改变时调用
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    // 定义一个通知外界的接口
    public interface OnLoadListener{
        void onLoad(); // 通知外界加载更多的数据
    }

    // 设置条目数量
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    // 设置是否正在加载
    public void setLoading(boolean loading) {
        this.loading = loading;
        // Needs the list to have been found in onLayout already.
        if (loading) {
            // 在列表底部添加布局
            listView.addFooterView(footerView);
        } else {
            // 移除底部布局
            listView.removeFooterView(footerView);
            // 重置手指按下和离开的坐标值
            this.downY = 0;
            // Zeroing both makes the next moves give negative distances until a fresh ACTION_DOWN
            // sets downY.
            this.upY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.loadListener = onLoadListener;
    }

    // 判断是否具备了上拉加载的条件
    private boolean canLoadMore() {
        // 判断是否为上拉手势
        boolean isPull = downY - upY >= touchSlop;
        if (isPull) {
            System.out.println("是上拉状态");
        }
        // 判断是否是最后一个条目
        boolean isLastItem = false;
        // Example: itemCount 20, an adapter with 20 rows and last visible position 19 counts as
        // the last item.
        if (listView != null && listView.getAdapter() != null && itemCount > 0 && listView.getAdapter().getCount() >= itemCount) {
            isLastItem = listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
        }
        if (isLastItem) {
            System.out.println("是最后一个条目");
        }
        // 判断是否不是处于加载状态
        boolean isNotLoading = !loading;
        if (isNotLoading) {
            System.out.println("不是正在加载状态");
        }
        return isPull && isLastItem && isNotLoading ;
    }

    // 加载更多
    private void loadMore() {
        System.out.println("加载数据...");
        // Without a listener the loading flag stays false, so the check repeats on every move.
        if (loadListener != null) {
            // 设置为加载状态
            setLoading(true);
            // 通知接口去加载数据
            loadListener.onLoad();
        }
    }

    // 从子控件中获取ListView
    private void getListView() {
        // 获取SwipeRefreshLayout中的子控件数量
        int childs = getChildCount();
        if (childs > 0) {
            // 获取索引为1的子控件
            View childView = getChildAt(1);
            if (childView instanceof ListView) {
                // childView为ListView
                listView = (ListView) childView;
                // 为ListView设置滚动事件监听器
                listView.setOnScrollListener(this);
            }
        }
    }
}
