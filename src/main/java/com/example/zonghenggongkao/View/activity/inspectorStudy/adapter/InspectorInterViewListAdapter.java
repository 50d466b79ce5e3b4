/*
 * Lists interview question groups, each row showing its date text and a nested, non-scrolling list
 * of that group's questions built with InspectorInterViewQuestionAdapter. A new layout manager and
 * a new adapter are attached on each bind, so the nested list follows the group at the bound
 * position.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.inspectorBean.InspectorDetailBean;
import com.example.zonghenggongkao.R;

import java.util.List;

public class InspectorInterViewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InspectorDetailBean> detailBeans;
    public InspectorInterViewListAdapter(Context context,List<InspectorDetailBean> inspectorDetailBeans){
        this.context = context;
        this.detailBeans = inspectorDetailBeans;
    }


    @Override
    public int getItemCount() {
        return detailBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        InterViewViewHolder interViewViewHolder = (InterViewViewHolder) holder;
        // A null group skips the whole block, so both the date text and the nested list keep what
        // a recycled holder last showed.
        if (detailBeans.get(position) != null &&!(detailBeans.get(position)).equals("")){
            //禁止内部列表纵向滚动
            LinearLayoutManager manager = new LinearLayoutManager(context){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            //设置适配器
            interViewViewHolder.questionList.setLayoutManager(manager);
           // The date string from getData goes into the tv_time view.
           interViewViewHolder.dataText.setText(detailBeans.get(position).getData());
            InspectorInterViewQuestionAdapter adapter = new InspectorInterViewQuestionAdapter(context,detailBeans.get(position).getSupervisorFaceQuestions());
            interViewViewHolder.questionList.setAdapter(adapter);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InterViewViewHolder(View.inflate(context,R.layout.inspector_interview_item,null));
    }

    /**
     * Binds tv_time as the date text and rcv_data as the question list.
     */
    class InterViewViewHolder extends RecyclerView.ViewHolder{
        private final RecyclerView questionList;
        private final TextView dataText;
        public InterViewViewHolder(View itemView) {
            super(itemView);
            dataText = itemView.findViewById(R.id.tv_time);
            questionList = itemView.findViewById(R.id.rcv_data);
        }
    }
}
