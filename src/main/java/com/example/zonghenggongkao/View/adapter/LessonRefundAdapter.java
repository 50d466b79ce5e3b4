/*
 * Lists lessons, each row showing the lesson name and a refund status text chosen by isRefund.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zonghenggongkao.Bean.study.competeSt.IndexResponse;
import com.example.zonghenggongkao.R;

import java.util.List;

public class LessonRefundAdapter extends BaseAdapter {
    private Context context;
    private List<IndexResponse.LessonItem> lessonItems;

    public LessonRefundAdapter(Context context, List<IndexResponse.LessonItem> lessons) {
        this.context = context;
        this.lessonItems = lessons;
    }
    @Override
    public int getCount() {
        // lessonItems must not be null, because its size is read with no check.
        return lessonItems.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed: every position gives null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, with no parent and ignoring convertView.
        convertView = View.inflate(context,R.layout.repeater_refund_backmoney,null);

        TextView title = convertView.findViewById(R.id.tv_back_money_title);
        TextView states = convertView.findViewById(R.id.tv_back_money_states);
        title.setText(lessonItems.get(position).getName());
        // true shows "已返款" and false shows "带返款".
        if (lessonItems.get(position).isRefund()){
            states.setText("已返款");
        }else{
            states.setText("带返款");
        }

        return convertView;
    }
}
