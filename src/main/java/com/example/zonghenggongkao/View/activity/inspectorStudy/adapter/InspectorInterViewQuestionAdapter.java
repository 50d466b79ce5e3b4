/*
 * Lists the question names of one supervisor interview and opens InspectorInterViewActivity for
 * the tapped question. Each row binds the question's name and, on a title tap, passes that
 * question's id as extra "superFaceQuestionId".
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.inspectorBean.InspectorDetailBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorInterViewActivity;

import java.util.List;

public class InspectorInterViewQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InspectorDetailBean.SupervisorFaceQuestionsBean> questions;
    /**
     * Keeps the list it is given; getItemCount reads its size directly.
     */
    public InspectorInterViewQuestionAdapter(Context context, List<InspectorDetailBean.SupervisorFaceQuestionsBean> inspectorDetailBeans) {
        this.context = context;
        questions = inspectorDetailBeans;
    }
    @Override
    public int getItemCount() {
        return questions.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent.
        View view = View.inflate(context, R.layout.inspector_interview_item2, null);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
        // The title comes from the nested question's getName().
        questionHolder.titleView.setText(questions.get(position).getQuestionSimple().getName());
        questionHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the adapter's stored context with only the question id as an extra.
                Intent intent=new Intent(context, InspectorInterViewActivity.class);
                intent.putExtra("superFaceQuestionId",questions.get(position).getSupervisorFaceQuestionId());
                context.startActivity(intent);
            }
        });
    }


    class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_question_title);
        }
    }

}
