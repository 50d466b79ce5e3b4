/*
 * Renders supervisor interview entries as timeline rows, with connector lines hidden at both ends
 * of the list. Types 1 and 3 are notices, drawn grey with a notice icon, and their "look" text
 * opens a dialog with the summary. Type 2 is a plan with a read marker, and its "look" text opens
 * InspectorInterViewListActivity with the entry's details.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.inspectorBean.InspectorFaceListBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorInterViewListActivity;

import java.util.List;

/**
 * Keeps the list it is given; getItemCount and every bind read from it directly.
 */
public class InspectorFaceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InspectorFaceListBean.SupervisorFaceIndexListBean.SupervisorFacesBean> faceBeans;
    public InspectorFaceItemAdapter(Context context,List<InspectorFaceListBean.SupervisorFaceIndexListBean.SupervisorFacesBean> inspectorFaceListBeans ){
        this.context = context;
        this.faceBeans = inspectorFaceListBeans;
    }
    @Override
    public int getItemCount() {
        return faceBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FaceItemViewHolder faceItemViewHolder = (FaceItemViewHolder) holder;
        // The top connector is hidden on the first row and the bottom one on the last; a one-row
        // list hides both, since position 0 is also size minus 1.
        if (position ==0){
            faceItemViewHolder.topLineView.setVisibility(View.GONE);
        }else {
            faceItemViewHolder.topLineView.setVisibility(View.VISIBLE);
        }
        if (position == faceBeans.size()-1){
            faceItemViewHolder.bottomLineView.setVisibility(View.GONE);
        }else {
            faceItemViewHolder.bottomLineView.setVisibility(View.VISIBLE);
        }
        // Types other than 1, 2 and 3 get no icon, colour or title change in this branch.
        if (faceBeans.get(position).getType() == 1 || faceBeans.get(position).getType() == 3){
          faceItemViewHolder.iconView.setImageResource(R.drawable.icon_keqiantongzhi);
          faceItemViewHolder.topIconLayout.setBackgroundResource(R.drawable.bg_inspector_rela_huise);
          faceItemViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.colorTextHui));
            faceItemViewHolder.lookText.setTextColor(context.getResources().getColor(R.color.colorTextHui));
            faceItemViewHolder.titleText.setText(faceBeans.get(position).getSummary());
        }else if (faceBeans.get(position).getType() == 2){
            faceItemViewHolder.iconView.setImageResource(R.drawable.icon_plan);
            faceItemViewHolder.titleText.setText(faceBeans.get(position).getSummary());
           // The read marker is shown when isRead() is true.
           if (faceBeans.get(position).isRead()){
               faceItemViewHolder.readView.setVisibility(View.VISIBLE );
           }else {
               faceItemViewHolder.readView.setVisibility(View.GONE);
           }
        }
        // A new listener is set on each bind and checks the entry's type again when tapped.
        faceItemViewHolder.lookText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (faceBeans.get(position).getType() == 1 || faceBeans.get(position).getType() == 3){
                   // A plain notice dialog with no buttons; setCancelable(true) lets back or an
                   // outside tap close it.
                   Dialog dialog = new AlertDialog.Builder(context)
                           .setTitle("通知")
                           .setMessage(faceBeans.get(position).getSummary())
                           .create();
                    dialog.setCancelable(true);
                    dialog.show();


                }else if (faceBeans.get(position).getType() == 2){
                    // The extras are the type (2 on this path), the summary as "name", the
                    // supervisor face id as "superId" and the subject requirement as "require".
                    Intent intent = new Intent(context, InspectorInterViewListActivity.class);
                    intent.putExtra("type",faceBeans.get(position).getType());
                    intent.putExtra("name",faceBeans.get(position).getSummary());
                    intent.putExtra("superId",faceBeans.get(position).getSupervisorFaceId());
                    intent.putExtra("require",faceBeans.get(position).getSubjectRequirement());
                    context.startActivity(intent);
                }

            }
        });




    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent.
        View view = View.inflate(context,R.layout.inspector_planadapter_item2,null);
        return new FaceItemViewHolder(view);
    }

    /**
     * Caches the row's views so binding does no findViewById lookups.
     */
    class FaceItemViewHolder extends RecyclerView.ViewHolder{
        private final TextView titleText;
        private final TextView lookText;
        private final ImageView iconView;
        private final RelativeLayout topIconLayout;
        private final View readView;
        private final View topLineView;
        private final View bottomLineView;
        public FaceItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            lookText = itemView.findViewById(R.id.tv_look);
            readView = itemView.findViewById(R.id.read_view);
            topIconLayout = itemView.findViewById(R.id.rela_top_icon);
            iconView = itemView.findViewById(R.id.inspector_iv);
            topLineView = itemView.findViewById(R.id.view_line_top);
            bottomLineView = itemView.findViewById(R.id.view_line_bottom);
        }
    }
}
