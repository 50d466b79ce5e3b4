/*
 * Callback that receives a grid cell's view together with its CalendarDate.
 */
package com.example.zonghenggongkao.Utils.CalenderView.listener;

import android.view.View;

import com.example.zonghenggongkao.Utils.CalenderView.CalendarDate;

public interface OnMonthItemClickListener {

    void onMonthItemClick(View view, CalendarDate date);
}
