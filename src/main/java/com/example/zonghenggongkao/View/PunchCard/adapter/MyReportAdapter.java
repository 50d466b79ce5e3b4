/*
 * Shows a list of card report items in a RecyclerView, each row with a title, a completion label
 * and a day. setData replaces the whole list and rebinds every row, and until it is called the
 * adapter reports zero rows. onCreateViewHolder inflates a row and MyViewHolder looks up its views
 * once, so onBindViewHolder only fills them. Tapping either the detail text or the whole row opens
 * PunchCardTaskActivity with the item's card task id.
 */
package com.example.zonghenggongkao.View.PunchCard.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.card.CardReport;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.PunchCard.PunchCardTaskActivity;

import java.util.List;

public class MyReportAdapter extends RecyclerView.Adapter<MyReportAdapter.MyViewHolder> {

    /**
     * Null until setData runs; getItemCount and onBindViewHolder both test for that.
     */
    private List<CardReport.CardReportItemListBean> items;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The same context inflates rows and later starts PunchCardTaskActivity from the click
     * listeners.
     */
    public MyReportAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if (items != null && holder != null) {
            holder.title.setText(items.get(position).getTitle());
            //finish 已完成    unFinish 未完成
            if ("finish".equals(items.get(position).getStatus())) {
                // Comparing from the literal side means a null status matches neither branch
                // without throwing. A status other than these two leaves the label as it was, from
                // the layout or from the item this recycled holder last showed.
                holder.state.setText("已完成");
            } else if ("unFinish".equals(items.get(position).getStatus())) {
                holder.state.setText("未完成");
            }
            holder.time.setText(items.get(position).getDay());

            // Listeners are set again on every bind, so they use the position of the current bind.
            // The detail text and the whole row do the same thing.
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PunchCardTaskActivity.class);
                    // Concatenating with "" makes the extra a String, so id 15 is sent as "15".
                    intent.putExtra("CardTaskId", "" + items.get(position).getCardTaskId());
                    Log.e("MyReport_CardId", "" + items.get(position).getCardTaskId());
                    context.startActivity(intent);
                }
            });
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PunchCardTaskActivity.class);
                    intent.putExtra("CardTaskId", "" + items.get(position).getCardTaskId());
                    Log.e("MyReport_CardId", "" + items.get(position).getCardTaskId());
                    context.startActivity(intent);
                }
            });


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.myport_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the given list reference, not a copy. Passing null empties the list.
     */
    public void setData(List<CardReport.CardReportItemListBean> data) {
        this.items = data;
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView state;
        private TextView time;
        private TextView detail;
        private final RelativeLayout itemLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_titile_name);
            state = (TextView) itemView.findViewById(R.id.tv_state);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            detail = (TextView) itemView.findViewById(R.id.tv_my_detail);
            itemLayout =  (RelativeLayout)itemView.findViewById(R.id.rela_item);
        }
    }

}
