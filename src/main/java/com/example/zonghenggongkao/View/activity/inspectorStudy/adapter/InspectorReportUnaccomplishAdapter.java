/*
 * Lists the entries of a supervisor feedback report that are not yet completed, one row per entry,
 * each with a title line and a time line. It is a display-only adapter with no click handling,
 * built on its own layout and its own bean type.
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

public class InspectorReportUnaccomplishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Read by position in getItemCount and onBindViewHolder; size() is called on it without a null
     * check, so the constructor must get a list.
     */
    private List<InspectorReportBean.SupervisorFeedbackBean.UnAccomplishBean> unaccomplishBeans;

    public InspectorReportUnaccomplishAdapter(Context context, List<InspectorReportBean.SupervisorFeedbackBean.UnAccomplishBean> unAccomplishBeans) {
        this.context = context;
        unaccomplishBeans = unAccomplishBeans;
    }

    @Override
    public int getItemCount() {
        return unaccomplishBeans.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.inspector_report_unaccomplish, null);
        return new UnaccomplishViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UnaccomplishViewHolder unaccomplishHolder = (UnaccomplishViewHolder) holder;
        // The title is typeText, then one space, then summary; for example "Review" and "Essay 1"
        // become "Review Essay 1", and a null value appears as "null".
        unaccomplishHolder.titleView.setText(unaccomplishBeans.get(position).getTypeText() + " " + unaccomplishBeans.get(position).getSummary());
        // The creation date string is shown as the bean gives it, with no formatting.
        unaccomplishHolder.timeView.setText(unaccomplishBeans.get(position).getCreateDate());
    }


    /**
     * Finds the title and time views once per row so that binding does not search the layout
     * again.
     */
    class UnaccomplishViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView timeView;

        public UnaccomplishViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }

}
