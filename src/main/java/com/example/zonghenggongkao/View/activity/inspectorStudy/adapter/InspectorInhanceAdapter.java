/*
 * Lists enhancement practice items, each showing its text and an action label chosen by status,
 * and sends a tap on that label to the matching screen. Status 1 or 2 labels the item "答题" and
 * opens NewTopicActivity. Status 3 labels it "查看报告" and opens AnswerActivity. Both the label and
 * the tap action read the status of the item at the position captured when the row was bound.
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

public class InspectorInhanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Type2_2_KeyWordType2_4.InhancePracticeBean> practiceBeans;
    private Context context;
    public InspectorInhanceAdapter(List<Type2_2_KeyWordType2_4.InhancePracticeBean> beans,Context context){
      this.practiceBeans =beans;
      this.context = context;
    }

    @Override
    public int getItemCount() {
        return practiceBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Returns early for a null holder, before the cast below.
        if (holder == null){
            return;
        }

        InhanceViewHolder inhanceViewHolder = (InhanceViewHolder) holder;
        inhanceViewHolder.objectiveText.setText(practiceBeans.get(position).getText());
        // Statuses other than 1, 2 and 3 leave the label as it was on the holder.
        switch (practiceBeans.get(position).getStatus()){
            case 1:
            case 2:
                inhanceViewHolder.objectiveTypeText.setText("答题");
                break;
            case 3:
                inhanceViewHolder.objectiveTypeText.setText("查看报告");
                break;
        }
        inhanceViewHolder.objectiveTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read when the tap happens, not when the row was bound; any other
                // status makes the tap do nothing.
                switch (practiceBeans.get(position).getStatus()){
                    case 1:
                    case 2:
                        // With practiceId 0, the screen gets type "hancePractice" plus the item's
                        // id and paperId, so id 7 and paperId 12 pass through as 7 and 12. With
                        // any other practiceId, that value is sent as paperId with type "paper",
                        // so practiceId 35 opens with paperId 35.
                        if (practiceBeans.get(position).getPracticeId() == 0){
                            Intent intent = new Intent(context, NewTopicActivity.class);
                            intent.putExtra("type", "hancePractice");
                            intent.putExtra("id", practiceBeans.get(position).getId());
                            intent.putExtra("paperId", practiceBeans.get(position).getPaperId());
                            context.startActivity(intent);
                        }else {
                            Intent intent=new Intent(context, NewTopicActivity.class);
                            intent.putExtra("type","paper");
                            intent.putExtra("paperId",practiceBeans.get(position).getPracticeId());
                            context.startActivity(intent);
                        }
                        break;
                    case 3:
                        // The report screen gets the practiceId and an empty type string.
                        Intent intent2 = new Intent(context, AnswerActivity.class);
                        intent2.putExtra("practiceId",practiceBeans.get(position).getPracticeId());
                        intent2.putExtra("type","");
                        context.startActivity(intent2);
                        break;
                }

            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.inspector_inhance_adapter_item,null);
        return new InhanceViewHolder(view) ;
    }

    /**
     * Binds tv_objective as the item text and tv_objective_type as the tappable status label.
     */
    class InhanceViewHolder extends RecyclerView.ViewHolder{
        private final TextView objectiveText;
        private final TextView objectiveTypeText;
        public InhanceViewHolder(View itemView) {
            super(itemView);
            objectiveText = itemView.findViewById(R.id.tv_objective);
            objectiveTypeText = itemView.findViewById(R.id.tv_objective_type);
        }
    }
}
