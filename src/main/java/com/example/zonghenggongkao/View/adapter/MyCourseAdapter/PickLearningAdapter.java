/*
 * Displays a list of course items in a RecyclerView, with each row showing a title and a
 * learning-status label chosen from the item's way value. Tapping the row or its look view either
 * shows a toast (type 0) or opens PickLiearningDetailActivity with the item's type and relateId.
 * Every bind, count and click reads the same items list by position.
 */
package com.example.zonghenggongkao.View.adapter.MyCourseAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.PickLiearningDetailActivity;

import java.util.List;

public class PickLearningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list handed to the constructor; getItemCount and every click handler read from it.
     */
    private List<MyCourseList.AnytimeBean> items;
    private Context context;

    public PickLearningAdapter(List<MyCourseList.AnytimeBean> anyTime, Context context) {
        items = anyTime;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PickViewHolder viewHolder = (PickViewHolder) holder;
        viewHolder.titleView.setText(items.get(position).getTitle());
        // A recycled holder may still be hidden from an earlier way-4 item
        viewHolder.wayView.setVisibility(View.VISIBLE);
        // Ways 0, 1 and 2 set the label text, and way 4 hides it. Any other value leaves the text
        // from the holder's previous binding.
        switch (items.get(position).getWay()) {
            case 0:
                viewHolder.wayView.setText("未学习");
                break;
            case 1:
                viewHolder.wayView.setText("部分学习");
                break;
            case 2:
                viewHolder.wayView.setText("完成学习");
                break;
            case 4:
                viewHolder.wayView.setVisibility(View.GONE);
                break;
        }
        // The handler captures the position from binding time and looks the item up in items when
        // tapped, not at bind time.
        viewHolder.lookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type-0 item only shows a toast with its type. For example, type 3 with
                // relateId 12 opens the detail screen with those two extras.
                if(items.get(position).getType() == 0){
                    ToastUtils.show(context,"type:"+items.get(position).getType());
                }else{
                    Intent intent = new Intent(context, PickLiearningDetailActivity.class);
                    intent.putExtra("type",items.get(position).getType());
                    intent.putExtra("relateId",items.get(position).getRelateId());
                    context.startActivity(intent);
                }

            }
        });
        // The whole row behaves exactly like the look view.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(items.get(position).getType() == 0){
                    ToastUtils.show(context,"type:"+items.get(position).getType());
                }else{
                    Intent intent = new Intent(context, PickLiearningDetailActivity.class);
                    intent.putExtra("type",items.get(position).getType());
                    intent.putExtra("relateId",items.get(position).getRelateId());
                    context.startActivity(intent);
                }

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because it is inflated with a null parent, layout_ attributes on the item's root are not
        // applied against the RecyclerView.
        View view = View.inflate(context, R.layout.pick_rcv_item, null);
        return new PickViewHolder(view);
    }

    /**
     * Looks up the four child views once per holder so that binding does not search the view tree
     * again.
     */
    class PickViewHolder extends RecyclerView.ViewHolder {

        private final TextView wayView;
        private final TextView titleView;
        private final TextView lookView;
        private final RelativeLayout itemLayout;

        public PickViewHolder(View itemView) {
            super(itemView);
            // These IDs must exist in pick_rcv_item, and the casts require a TextView for the
            // three labels and a RelativeLayout for the row.
            wayView = (TextView) itemView.findViewById(R.id.tv_way);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            lookView = (TextView) itemView.findViewById(R.id.tv_look);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rela_item_view);
        }
    }
}
