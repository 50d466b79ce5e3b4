/*
 * Binds a list of MyCourseList.AnytimeBean entries to pick_rcv_item rows and reuses inflated rows
 * through a ViewHolder kept in the view's tag. Each row shows the entry's title and a study-state
 * label chosen from getWay. Tapping the look text or anywhere on the row opens
 * PickLiearningDetailActivity with the entry's type and relateId, except for type 0, which only
 * shows a toast.
 */
package com.example.zonghenggongkao.View.adapter.MyCourseAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.PickLiearningDetailActivity;

import java.util.List;

/**
 * 随堂在线课程列表
 */
public class AnytimeCourseAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor keeps this list by reference, and getCount reads its size directly, so the
     * list must be non-null before the adapter is attached.
     */
    private List<MyCourseList.AnytimeBean>anytimeList;

    public AnytimeCourseAdapter(Context context, List<MyCourseList.AnytimeBean> anyTime) {
        this.context=context;
        this.anytimeList=anyTime;
    }

    @Override
    public int getCount() {
        return anytimeList.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty or null list yields the boxed value 0 instead of an element; otherwise position
        // must lie in 0..size-1.
        if(anytimeList==null||anytimeList.size()==0)return 0;
        return anytimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use inflates the row and caches its four views in a ViewHolder on the tag, so
        // recycled rows skip inflation and the findViewById lookups.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.pick_rcv_item,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(anytimeList.get(position).getTitle());
        // 复用的视图可能被隐藏过，先恢复可见
        viewHolder.wayView.setVisibility(View.VISIBLE);
        // A way of 0, 1 or 2 gives the labels not studied, partly studied or finished studying,
        // and 4 hides the label; any other value leaves whatever text the row had from its
        // previous binding.
        switch (anytimeList.get(position).getWay()){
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
        // The listeners are set again on every bind so that a recycled row acts on the entry now
        // at its position.
        viewHolder.lookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 never opens the detail screen and only shows the type in a toast; other
                // types are passed under the extra keys "type" and "relateId".
                if (anytimeList.get(position).getType()==0){
                    ToastUtils.show(context,"type:"+anytimeList.get(position).getType());
                }else {
                    Intent intent=new Intent(context, PickLiearningDetailActivity.class);
                    intent.putExtra("type",anytimeList.get(position).getType());
                    intent.putExtra("relateId",anytimeList.get(position).getRelateId());
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anytimeList.get(position).getType()==0){
                    ToastUtils.show(context,"type:"+anytimeList.get(position).getType());
                }else {
                    Intent intent=new Intent(context, PickLiearningDetailActivity.class);
                    intent.putExtra("type",anytimeList.get(position).getType());
                    intent.putExtra("relateId",anytimeList.get(position).getRelateId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
    /**
     * Holds the row's views, found once when the row is inflated; the ids must exist in
     * pick_rcv_item.
     */
    class ViewHolder {
        private final TextView wayView;
        private final TextView titleView;
        private final TextView lookView;
        private final RelativeLayout itemLayout;

        ViewHolder(View itemView) {
            wayView=itemView.findViewById(R.id.tv_way);
            titleView=itemView.findViewById(R.id.tv_title);
            lookView=itemView.findViewById(R.id.tv_look);
            itemLayout=itemView.findViewById(R.id.rela_item_view);
        }
    }
}
