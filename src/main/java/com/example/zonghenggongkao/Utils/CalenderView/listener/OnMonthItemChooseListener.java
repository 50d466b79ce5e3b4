/*
 * Callback that receives a grid cell's view, its CalendarDate and a flag named click.
 */
package com.example.zonghenggongkao.Utils.CalenderView.listener;

import android.view.View;

import com.example.zonghenggongkao.Utils.CalenderView.CalendarDate;

/**
 * 月份事件点击选择监听器
 */
public interface OnMonthItemChooseListener {

    void onMonthItemChoose(View view, CalendarDate date, boolean click);
}
