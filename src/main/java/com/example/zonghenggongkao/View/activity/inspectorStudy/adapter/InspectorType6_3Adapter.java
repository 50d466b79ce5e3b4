/*
 * Lists the objective questions of a supervised task, each row showing a title and an action label
 * chosen by status: 1 or 2 show "答题" (answer) and 3 shows "查看报告" (view report). Tapping the label
 * reads the status again and opens NewTopicActivity for 1 or 2, or AnswerActivity for 3. For 1 or
 * 2, a practiceId of 0 starts "inspector" mode with the task id, type and paperId, while any other
 * practiceId starts "paper" mode with practiceId as the paper id. Any other status leaves the
 * label as it was and makes the tap do nothing.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.inspectorBean.Type2_2_KeyWordType2_4;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.newTopic.AnswerActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;

import java.util.List;

public class InspectorType6_3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Type2_2_KeyWordType2_4.ObjectivityQuestionBean> beans;

    //构造方法
    public InspectorType6_3Adapter(Context context, List<Type2_2_KeyWordType2_4.ObjectivityQuestionBean> beans) {
        this.context=context;
        this.beans=beans;
    }

    @Override
    public int getItemCount() {
        // beans must not be null; its size is the row count.
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        InspectorType63ViewHolder viewHolder=(InspectorType63ViewHolder)holder;
        //设置item的text
        viewHolder.titleText.setText(beans.get(i).getText());
        //设置item的type，需要判断status
        int status=beans.get(i).getStatus();
        // No default branch, so a status outside 1 to 3 leaves the label text unchanged.
        switch (status){
            case 1:
                viewHolder.typeText.setText("答题");
                break;
            case 2:
                viewHolder.typeText.setText("答题");
                break;
            case 3:
                viewHolder.typeText.setText("查看报告");
                break;
        }
        //type的点击事件，判断status值，做不同的事件
        viewHolder.typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read at tap time from the bean, so it reflects any change made after
                // binding.
                int status=beans.get(i).getStatus();
                switch (status){
                    case 1:
                        Intent intent=new Intent(context, NewTopicActivity.class);
                        // Zero practiceId starts the inspector flow; for example practiceId 0
                        // sends superTaskId, typeId, type "inspector" and paperId.
                        if (beans.get(i).getPracticeId()==0){

                            intent.putExtra("superTaskId",beans.get(i).getSupervisorTaskId());
                            intent.putExtra("typeId",beans.get(i).getType());
                            intent.putExtra("type","inspector");
                            intent.putExtra("paperId",beans.get(i).getPaperId());
                            context.startActivity(intent);
                        }else {
                            Intent  intent1=new Intent(context, NewTopicActivity.class);
                            intent1.putExtra("type","paper");
                            // practiceId is sent under the "paperId" key in paper mode.
                            intent1.putExtra("paperId",beans.get(i).getPracticeId());
                            context.startActivity(intent1);
                        }

                        break;
                    case 2:
                        // Same launch logic as status 1.
                        if (beans.get(i).getPracticeId()==0){
                            Intent   intent3=new Intent(context, NewTopicActivity.class);
                            intent3.putExtra("superTaskId",beans.get(i).getSupervisorTaskId());
                            intent3.putExtra("typeId",beans.get(i).getType());
                            intent3.putExtra("type","inspector");
                            intent3.putExtra("paperId",beans.get(i).getPaperId());
                            context.startActivity(intent3);
                        }else {
                            Intent  intent3=new Intent(context, NewTopicActivity.class);
                            intent3.putExtra("type","paper");
                            intent3.putExtra("paperId",beans.get(i).getPracticeId());
                            context.startActivity(intent3);
                        }
                        break;
                    case 3:
                        // The report screen gets practiceId and an empty type string.
                        Intent intent2=new Intent(context, AnswerActivity.class);
                        intent2.putExtra("practiceId",beans.get(i).getPracticeId());
                        intent2.putExtra("type","");
                        context.startActivity(intent2);
                        break;
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root view's layout params come from the RecyclerView's
        // defaults.
        View view = View.inflate(context, R.layout.inspector_6_3_item, null);
        return new InspectorType63ViewHolder(view);
    }



    /**
     * Holds the title and action label views of one row.
     */
    class InspectorType63ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView typeText;

        public InspectorType63ViewHolder(View itemView) {
            super(itemView);
            titleText=itemView.findViewById(R.id.tv_title);
            typeText=itemView.findViewById(R.id.tv_type);
        }
    }
}
