/*
 * Shows a list of punch-card tasks, each row with a head image, name, day, total check-in count
 * and a status button. The button's text, text color and background come from the task's status
 * string. setData replaces the list and rebinds every row; getItemCount reads the list directly,
 * so setData must run before the first layout. Each bind reads the status once and attaches three
 * click listeners. The detail text and the whole row open PunchCardTaskActivity, or show a dialog
 * for "unStart", while the status button sends the user to one of three activities. The flag given
 * to the constructor is only forwarded to PunchCardTaskActivity as an extra.
 */
package com.example.zonghenggongkao.View.PunchCard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.card.CardTask;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.IKnowDialog;
import com.example.zonghenggongkao.View.PunchCard.ApplyForCardActivity;
import com.example.zonghenggongkao.View.PunchCard.PunchCardDetailItemActivity;
import com.example.zonghenggongkao.View.PunchCard.PunchCardTaskActivity;

import java.util.List;

public class PunchCardTasksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CardTask> tasks;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Sent as the boolean extra "explainBtn" each time PunchCardTaskActivity is started from this
     * adapter.
     */
    private boolean explainVisible;

    public PunchCardTasksAdapter(Context mContext,boolean isVisibility){
        this.context=mContext;
        inflater=LayoutInflater.from(mContext);
        this.explainVisible=isVisibility;
    }

    @Override
    public int getItemCount() {
        // setData must already have been given a non-null list.
        return tasks.size();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder==null){
            return;
        }
        //先将状态取出来，方便之后的使用
        final String status=tasks.get(position).getStatus();
        //设置控件值
        TaskViewHolder taskViewHolder=(TaskViewHolder)holder;
        // For example, a totalCount of 12 shows as "12次打卡   ", trailing spaces included.
        taskViewHolder.number.setText(tasks.get(position).getTotalCount()+"次打卡   ");
        taskViewHolder.title.setText(tasks.get(position).getName());
        taskViewHolder.time.setText(tasks.get(position).getDay());
        // Hidden on every bind and shown again only by the three repair-related cases below, so a
        // recycled holder never keeps the icon from an earlier task.
        taskViewHolder.repairIcon.setVisibility(View.GONE);
        //用任务id标注container控件
        taskViewHolder.container.setTag(tasks.get(position).getCardTaskId() + "");
        // A switch on a String calls hashCode, so the status must not be null. A status with no
        // case reaches default and keeps the label, colors and background from the layout or from
        // the row this holder last showed.
        switch (status){
            case "unReplenishShare"://待申请补分享
                // Only channel 2 gets the "go share again" label; every other channel shows a
                // pending-review label. Both use the same yellow style, and a tap on the status
                // button still opens ApplyForCardActivity whatever the channel.
                if(tasks.get(position).getChannel() == 2){
                    taskViewHolder.state.setText("去补分享");
                }else{
                    taskViewHolder.state.setText("待审核");
                }
                taskViewHolder.state.setTextColor(context.getResources().getColor(R.color.colorWhite));
                taskViewHolder.state.setBackgroundResource(R.drawable.list_record_item_status_yellow);
                break;
            case "goReplenishShare"://去补分享
                taskViewHolder.state.setText("去分享");
                // bringToFront moves the icon to the top of its parent's drawing order, so it
                // shows above any sibling that overlaps it.
                taskViewHolder.repairIcon.bringToFront();
                taskViewHolder.repairIcon.setVisibility(View.VISIBLE);
                taskViewHolder.state.setTextColor(context.getResources().getColor(R.color.colorWhite));
                taskViewHolder.state.setBackgroundResource(R.drawable.list_record_item_status_green);
                break;
            case "finish"://已完成
                taskViewHolder.state.setText("已完成");
                taskViewHolder.state.setTextColor(context.getResources().getColor(R.color.colorWhite));
                taskViewHolder.state.setBackgroundResource(R.drawable.list_record_item_status_green);
                break;
            case "goCard"://去打卡
                taskViewHolder.state.setText("去打卡分享");
                taskViewHolder.state.setTextColor(context.getResources().getColor(R.color.colorWhite));
                taskViewHolder.state.setBackgroundResource(R.drawable.list_record_item_status_yellow);
                break;
            // Not checked in and not shared look the same: red "未完成" text on a plain white
            // background.
            case "unCard"://未打卡
            case "unShare"://未分享
                taskViewHolder.state.setText("未完成");
                taskViewHolder.state.setTextColor(context.getResources().getColor(R.color.red));
                // Here the background is a plain color resource rather than a status drawable, so
                // it resets any rounded badge a recycled holder had.
                taskViewHolder.state.setBackgroundResource(R.color.white);
                break;
            case "replenishFinish"://已补卡
                taskViewHolder.state.setText("已完成");
                taskViewHolder.repairIcon.bringToFront();
                taskViewHolder.repairIcon.setVisibility(View.VISIBLE);
                taskViewHolder.state.setTextColor(context.getResources().getColor(R.color.colorWhite));
                taskViewHolder.state.setBackgroundResource(R.drawable.list_record_item_status_green);
                break;
            case "unStart"://未开始
                taskViewHolder.state.setText("未开始");
                taskViewHolder.state.setTextColor(context.getResources().getColor(R.color.colorText));
                taskViewHolder.state.setBackgroundResource(R.color.white);
                break;
            case "goShare"://去分享
                taskViewHolder.state.setText("去分享");
                taskViewHolder.state.setTextColor(context.getResources().getColor(R.color.colorWhite));
                taskViewHolder.state.setBackgroundResource(R.drawable.list_record_item_status_green);
                break;
            case "goReplenishCard"://去补卡
                taskViewHolder.state.setText("去补卡分享");
                taskViewHolder.repairIcon.bringToFront();
                taskViewHolder.repairIcon.setVisibility(View.VISIBLE);
                taskViewHolder.state.setTextColor(context.getResources().getColor(R.color.colorWhite));
                taskViewHolder.state.setBackgroundResource(R.drawable.list_record_item_status_yellow);
                break;
            case "unReplenish"://无法补卡--申请补卡
                taskViewHolder.state.setText("申请补卡");
                taskViewHolder.state.setTextColor(context.getResources().getColor(R.color.colorWhite));
                taskViewHolder.state.setBackgroundResource(R.drawable.list_record_item_status_yellow);
                break;
                default:
                    break;



        }

        //加载网络图片
        Glide.with(context).load(tasks.get(position).getHeadImageUri()).placeholder(R.drawable.icon_timing).centerCrop().into(taskViewHolder.image);

        //控件监听事件
        taskViewHolder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured status is used, not a fresh read from the list. "unStart" opens a
                // dialog that closes only through its own button. Every other status, including
                // ones with no case in the binding switch, opens the task page.
                switch (status) {
                    case "unStart":
                        final IKnowDialog dialog=new IKnowDialog(context,"还没开始打卡哦~");
                        dialog.setClickListener(new IKnowDialog.DiaologManagerClickListener() {
                            @Override
                            public void tvKnow() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    default:
                        //当点击这个条目的时候自动进入这个条目的详情。
                        Intent intent = new Intent(context, PunchCardTaskActivity.class);
                        // The task id goes as the String extra "CardTaskId", next to the boolean
                        // "explainBtn".
                        intent.putExtra("explainBtn",explainVisible);
                        intent.putExtra("CardTaskId", tasks.get(position).getCardTaskId() + "");
                        context.startActivity(intent);

                }

            }
        });
        //控件监听事件
        taskViewHolder.container.setOnClickListener(new View.OnClickListener() {
            // Same routing as the detail listener. The two are separate copies, so a change to one
            // does not reach the other.
            @Override
            public void onClick(View v) {
                switch (status) {

                    case "unStart":
                        final IKnowDialog dialog=new IKnowDialog(context,"还没开始打卡哦~");
                        dialog.setClickListener(new IKnowDialog.DiaologManagerClickListener() {
                            @Override
                            public void tvKnow() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    default:
                        //当点击这个条目的时候自动进入这个条目的详情。
                        Intent intent = new Intent(context, PunchCardTaskActivity.class);
                        intent.putExtra("explainBtn",explainVisible);
                        intent.putExtra("CardTaskId", tasks.get(position).getCardTaskId() + "");
                        context.startActivity(intent);


                }
            }
        });
        //状态按钮点击事件
        taskViewHolder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no default case, so a tap here does nothing for "unStart" or any status
                // not listed.
                switch (status){
                    case "goCard"://去打卡
                    case "finish"://打卡已完成
                    case "unCard"://未打卡
                    case "goReplenishCard"://去补卡
                    case "replenishFinish"://已补卡
                    case "unShare"://未分享
                        Intent intent = new Intent(context, PunchCardTaskActivity.class);
                        intent.putExtra("explainBtn",explainVisible);
                        intent.putExtra("CardTaskId", tasks.get(position).getCardTaskId() + "");
                        context.startActivity(intent);
                        break;
                    case "goReplenishShare"://去补分享
                    case "goShare"://去分享
                    // This screen is given the task's user id under "taskUserId", not the card
                    // task id.
                    Intent intent1 = new Intent(context, PunchCardDetailItemActivity.class);
                        intent1.putExtra("taskUserId", tasks.get(position).getTaskUserId() + "");
                        context.startActivity(intent1);
                        break;
                    case "unReplenish"://无法补卡--申请补卡
                    case "unReplenishShare"://待申请补分享
                        // The keys here are "cardId" and "cardTaskId", lower camel case, unlike
                        // the "CardTaskId" key used for PunchCardTaskActivity.
                        Intent intent2=new Intent(context, ApplyForCardActivity.class);
                        intent2.putExtra("cardId", tasks.get(position).getCardId() + "");
                        intent2.putExtra("cardTaskId", tasks.get(position).getCardTaskId() + "");
                        context.startActivity(intent2);
                        break;
                }

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, View.inflate drops the row's XML layout params, and RecyclerView
        // supplies defaults from its layout manager.
        RecyclerView.ViewHolder holder = new TaskViewHolder(View.inflate(context, R.layout.punch_list_item, null));
        return holder;
    }

    public void setData(List<CardTask>data){
        this.tasks=data;
        notifyDataSetChanged();
    }

    /**
     * The id is just the adapter position, so it moves with the row when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



    /**
     * Finds each row view once when the holder is created. onBindViewHolder then writes to these
     * fields, and any of them can be left holding state from an earlier bind.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public ImageView image;
        private final ImageView repairIcon;
        public TextView number;
        public TextView state;
        public TextView detail;
        public RelativeLayout container;

        public TaskViewHolder(View itemView) {
            super(itemView);
            container=(RelativeLayout)itemView.findViewById(R.id.ll_list_item);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            repairIcon=(ImageView)itemView.findViewById(R.id.iv_repair_card);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            number = (TextView) itemView.findViewById(R.id.tv_number);
            state = (TextView) itemView.findViewById(R.id.tv_state);
            detail = (TextView) itemView.findViewById(R.id.tv_detail);


        }


    }

}
