/*
 * Callback that receives a date as an int array.
 */
package com.example.zonghenggongkao.Utils.CalenderView.listener;

public interface OnPagerChangeListener {

    void onPagerChanged(int[] date);
}
