/*
 * Lists the objective questions nested in an unsupervised standard, each row showing its text and
 * an action label picked by status: 1 or 2 give "答题" (answer), 3 gives "查看报告" (view report). On
 * tap the status is read again; 1 or 2 open NewTopicActivity and 3 opens AnswerActivity with the
 * practiceId. For 1 or 2, practiceId 0 starts "inspector" mode with supervisorTaskId, type and
 * paperId, and any other practiceId starts "paper" mode using practiceId as the paper id. Rows
 * with any other status keep their label unchanged and ignore taps.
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

public class ObjectiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Type2_2_KeyWordType2_4.UnSupervisorStandardBean.ObjectivityQuestionBeanX> items;

    //构造函数
    public ObjectiveAdapter(Context context, List<Type2_2_KeyWordType2_4.UnSupervisorStandardBean.ObjectivityQuestionBeanX> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        // items must not be null; its size is the row count.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int  position) {
        ObjectiveViewHolder viewHolder=(ObjectiveViewHolder)holder;
        //标题题目的显示
        viewHolder.objectiveText.setText(items.get(position).getText());
        //判断objective的status,是否显示答题或者查看报告
        int status=items.get(position).getStatus();
        // Only 1, 2 and 3 set the label; other values leave the layout's text.
        switch (status){
            case 1:
                viewHolder.objectiveTypeText.setText("答题");
                break;
            case 2:
                viewHolder.objectiveTypeText.setText("答题");
                break;
            case 3:
                viewHolder.objectiveTypeText.setText("查看报告");
                break;
        }

        //设置查看按钮的点击事件,需要判断status值，做不同的事件
        viewHolder.objectiveTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on tap, so the launch follows the bean's current status rather than
                // the one bound.
                int status=items.get(position).getStatus();
                switch (status){
                    case 1:
                        // A practiceId of 0 sends the task id, type and paperId in "inspector"
                        // mode; for example practiceId 12 would instead open "paper" mode with
                        // paperId 12.
                        if (items.get(position).getPracticeId()==0){
                            Intent intent1=new Intent(context, NewTopicActivity.class);
                            intent1.putExtra("superTaskId",items.get(position).getSupervisorTaskId());
                            intent1.putExtra("typeId",items.get(position).getType());
                            intent1.putExtra("type","inspector");
                            intent1.putExtra("paperId",items.get(position).getPaperId());
                            context.startActivity(intent1);
                        }else {
                            Intent  intent2=new Intent(context, NewTopicActivity.class);
                            intent2.putExtra("type","paper");
                            intent2.putExtra("paperId",items.get(position).getPracticeId());
                            context.startActivity(intent2);
                        }
                        break;
                    case 2:
                        // Status 2 launches exactly as status 1.
                        if (items.get(position).getPracticeId()==0){
                            Intent   intent3=new Intent(context, NewTopicActivity.class);
                            intent3.putExtra("superTaskId",items.get(position).getSupervisorTaskId());
                            intent3.putExtra("typeId",items.get(position).getType());
                            intent3.putExtra("type","inspector");
                            intent3.putExtra("paperId",items.get(position).getPaperId());
                            context.startActivity(intent3);
                        }else {
                            Intent  intent3=new Intent(context, NewTopicActivity.class);
                            intent3.putExtra("type","paper");
                            intent3.putExtra("paperId",items.get(position).getPracticeId());
                            context.startActivity(intent3);
                        }
                        break;
                    case 3:
                        // AnswerActivity receives practiceId and an empty type string to show the
                        // report.
                        Intent intent3=new Intent(context, AnswerActivity.class);
                        intent3.putExtra("practiceId",items.get(position).getPracticeId());
                        intent3.putExtra("type","");
                        context.startActivity(intent3);
                        break;
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int  i) {
        // Inflated with a null parent, so RecyclerView supplies default layout params for the row.
        View view = View.inflate(context, R.layout.objective_adapter_item, null);
        return new ObjectiveViewHolder(view);
    }



    /**
     * Holds the question text and action label views of one row.
     */
    class ObjectiveViewHolder extends RecyclerView.ViewHolder {
        private final TextView objectiveText;
        private final TextView objectiveTypeText;

        public ObjectiveViewHolder(View itemView) {
            super(itemView);
            objectiveText=itemView.findViewById(R.id.tv_objective);
            objectiveTypeText=itemView.findViewById(R.id.tv_objective_type);
        }
    }
}
