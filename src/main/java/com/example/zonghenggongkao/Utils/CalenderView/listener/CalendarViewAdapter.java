/*
 * Lets a caller turn a grid cell's view and its CalendarDate into the TextViews that show it.
 */
package com.example.zonghenggongkao.Utils.CalenderView.listener;

import android.view.View;
import android.widget.TextView;

import com.example.zonghenggongkao.Utils.CalenderView.CalendarDate;

/**
 * 日期适配器，可根据需要改变不同的日期视图
 */
public interface CalendarViewAdapter {

    TextView[] convertView(View view, CalendarDate date);
}
