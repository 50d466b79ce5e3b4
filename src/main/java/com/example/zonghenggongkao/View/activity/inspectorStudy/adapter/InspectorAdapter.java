/*
 * Shows a vertical list of days, each row holding the day's text and a nested list of that day's
 * supervisor plans built with InspectorPlanAdapter. Clicks that a nested list reports through its
 * getList callback are relayed up to the single setGradeList listener stored here, with the same
 * superId and title. The listener must be set with setGradeListener before any nested row is
 * clicked, because the relay calls it without a check.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.inspectorBean.InspectorBean;
import com.example.zonghenggongkao.R;

import java.util.List;

public class InspectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InspectorBean.DataBean> dataBeans;
    public InspectorAdapter(Context context,  List<InspectorBean.DataBean> dataBeans){
        this.context = context;
        this.dataBeans = dataBeans;
    }



    // 设置回调监听
    public void setGradeListener(setGradeList gradeListener) {
        this.gradeListener = gradeListener;
    }
    // 回调监听
    private InspectorAdapter.setGradeList gradeListener;
    /**
     * Receives the relayed nested-row selections; one listener serves every day row.
     */
    public interface setGradeList{
        void getComboboxList(int superId,String title);
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DayViewHolder dayViewHolder = (DayViewHolder) holder;
        // A null day leaves the text that a recycled holder last showed.
        if (dataBeans.get(position).getDay() != null){
            dayViewHolder.dayText.setText(dataBeans.get(position).getDay());
        }
        // When the supervisor list is null, nothing below runs, so the nested list keeps what this
        // holder showed before.
        if (dataBeans.get(position).getUserSupervisors() != null){
            //禁止内部列表纵向滚动
            LinearLayoutManager manager = new LinearLayoutManager(context){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            //设置适配器
            dayViewHolder.planList.setLayoutManager(manager);
            InspectorPlanAdapter adapter = new InspectorPlanAdapter(context,dataBeans.get(position).getUserSupervisors());
            dayViewHolder.planList.setAdapter(adapter);
            // Bridges the nested adapter's callback to gradeListener, which is read at click time,
            // so a listener set after binding is still used.
            adapter.setListener(new InspectorPlanAdapter.setGradeList() {
                @Override
                public void getList(int superId,String title) {
                   gradeListener.getComboboxList(superId,title);
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.inspector_adapter_item,null);
        return new DayViewHolder(view);
    }

    /**
     * Finds tv_time as the day text and rcv_data as the nested plan list, once per inflated row.
     */
    class DayViewHolder extends RecyclerView.ViewHolder{
        private final TextView dayText;
        private final RecyclerView planList;
        public DayViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_time);
            planList = itemView.findViewById(R.id.rcv_plan);
        }
    }
}
