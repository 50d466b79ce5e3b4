/*
 * Lists supervisor face groups, each row wrapping a nested, non-scrolling list of that group's
 * faces built with InspectorFaceItemAdapter. Row position decides only whether the top view is
 * shown, and the group's data goes entirely to the nested adapter. A new layout manager and a new
 * adapter are created on every bind.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.inspectorBean.InspectorFaceListBean;
import com.example.zonghenggongkao.R;

import java.util.List;

public class InspectorFaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InspectorFaceListBean.SupervisorFaceIndexListBean> faceBeans;
    public InspectorFaceAdapter(Context context,List<InspectorFaceListBean.SupervisorFaceIndexListBean> inspectorFaceListBeans ){
        this.context = context;
        this.faceBeans = inspectorFaceListBeans;
    }
    @Override
    public int getItemCount() {
        return faceBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FaceViewHolder faceViewHolder = (FaceViewHolder) holder;
        // The top view is hidden on the first row and shown on every other one; setting both
        // states keeps recycled holders correct.
        if (position == 0){
            faceViewHolder.topView.setVisibility(View.GONE);
        } else {
            faceViewHolder.topView.setVisibility(View.VISIBLE);
        }
        // A null group skips the nested setup and leaves the holder's earlier nested list in
        // place.
        if (faceBeans.get(position) != null &&!(faceBeans.get(position)).equals("")){
            //禁止内部列表纵向滚动
            LinearLayoutManager manager = new LinearLayoutManager(context){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            //设置适配器
            faceViewHolder.planList.setLayoutManager(manager);
            InspectorFaceItemAdapter adapter = new InspectorFaceItemAdapter(context,faceBeans.get(position).getSupervisorFaces());
            faceViewHolder.planList.setAdapter(adapter);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.inspector_planadapter_item,null);
        return new FaceViewHolder(view);
    }

    /**
     * Holds the nested list (rcv_data) and the top view (view_top), found once per inflated row.
     */
    class FaceViewHolder extends RecyclerView.ViewHolder{
        private final RecyclerView planList;
        private final View topView;
        public FaceViewHolder(View itemView) {
            super(itemView);
            planList = itemView.findViewById(R.id.rcv_data);
            topView = itemView.findViewById(R.id.view_top);
        }
    }
}
