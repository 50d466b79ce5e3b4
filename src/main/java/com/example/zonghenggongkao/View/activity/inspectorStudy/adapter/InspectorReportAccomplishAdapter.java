/*
 * Lists the completed entries of a supervisor feedback report, one row per entry, each with a
 * title line and a time line. The adapter only displays data: there is no click handling, and the
 * list passed to the constructor is the one it reads.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.InspectorReportBean;
import com.example.zonghenggongkao.R;

import java.util.List;

public class InspectorReportAccomplishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read by position in getItemCount and onBindViewHolder; it must be non-null because size() is
     * called on it without a check.
     */
    private List<InspectorReportBean.SupervisorFeedbackBean.AccomplishBean> accomplishBeans;

    public InspectorReportAccomplishAdapter(Context context,List<InspectorReportBean.SupervisorFeedbackBean.AccomplishBean> unAccomplishBeans) {
        this.context = context;
        accomplishBeans=unAccomplishBeans;
    }
    @Override
    public int getItemCount() {
        return accomplishBeans.size();
    }

        @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.inspector_report_accomplish, null);
        return new AccomplishViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AccomplishViewHolder accomplishHolder = (AccomplishViewHolder) holder;
        // The title joins typeText and summary with one space, so "Practice" and "Unit 3" show as
        // "Practice Unit 3"; a null part is joined in as the text "null".
        accomplishHolder.titleView.setText(accomplishBeans.get(position).getTypeText()+" "+accomplishBeans.get(position).getSummary());
        // The creation date is shown exactly as the bean returns it, with no formatting.
        accomplishHolder.timeView.setText(accomplishBeans.get(position).getCreateDate());

    }


    /**
     * Finds the title and time views once for each inflated row.
     */
    class AccomplishViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView timeView;
        public AccomplishViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView=itemView.findViewById(R.id.tv_time);
        }
    }

}
