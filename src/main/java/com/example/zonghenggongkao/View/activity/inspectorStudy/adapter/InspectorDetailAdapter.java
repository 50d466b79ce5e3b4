/*
 * Renders a detail page as a list of entries whose type picks the row form. Type 1 shows only a
 * block of text. Type 2 shows an info line with a "查看" link to the entry's related resource.
 * Tapping the link opens PDFActivity for strings containing ".pdf" and hands any other string to
 * the system as an ACTION_VIEW URI. Both forms live in one inflated layout, and binding switches
 * between them by visibility rather than by view type.
 */
package com.example.zonghenggongkao.View.activity.inspectorStudy.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.inspectorBean.InspectorStudyDetailBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.PDFActivity;

import java.util.List;

public class InspectorDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InspectorStudyDetailBean> beans;
    public InspectorDetailAdapter(Context context, List<InspectorStudyDetailBean> beans){
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        // A null text keeps the previous text; the two visibility calls after it show the text
        // view and hide the message layout.
        if (beans.get(position).getType() ==1){
            if (beans.get(position).getText() != null){
                detailViewHolder.textView.setText(beans.get(position).getText());
            }
            detailViewHolder.textView.setVisibility(View.VISIBLE);
            detailViewHolder.msgLayout.setVisibility(View.GONE);

        }else if (beans.get(position).getType() ==2){
            detailViewHolder.textView.setVisibility(View.GONE);
            detailViewHolder.msgLayout.setVisibility(View.VISIBLE);
            detailViewHolder.infoView.setText(beans.get(position).getText());
            if (beans.get(position).getRelateInfo() != null){
                detailViewHolder.lookView.setText("查看");
                detailViewHolder.lookView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check is a plain substring test, so "a.pdf?x=1" also goes to
                        // PDFActivity, which receives the string under "Uri" and the entry text
                        // under "Name".
                        if (beans.get(position).getRelateInfo().contains(".pdf")){
                            Intent intent = new Intent(context, PDFActivity.class);
                            intent.putExtra("Uri",beans.get(position).getRelateInfo());
                            intent.putExtra("Name",beans.get(position).getText());
                            context.startActivity(intent);
                        }else {
                            // Any other string, such as a web link, is parsed and opened by
                            // whichever app handles ACTION_VIEW for it; startActivity throws
                            // ActivityNotFoundException if no app does.
                            Uri uri = Uri.parse(beans.get(position).getRelateInfo());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    }
                });
            }else {
                // Clearing the text and the listener stops a recycled holder from keeping a link
                // from an earlier entry.
                detailViewHolder.lookView.setText("");
                detailViewHolder.lookView.setOnClickListener(null);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context,R.layout.inspector_detail_item,null);
        return new DetailViewHolder(view);
    }

    /**
     * Holds the plain text view, the info and look views, and the rela_msg layout that wraps them.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder{
        private final TextView textView;
        private final TextView infoView;
        private final TextView lookView;
        private final RelativeLayout msgLayout;
        public DetailViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_text);
            infoView = itemView.findViewById(R.id.tv_info);
            lookView = itemView.findViewById(R.id.tv_look);
            msgLayout = itemView.findViewById(R.id.rela_msg);
        }
    }
}
