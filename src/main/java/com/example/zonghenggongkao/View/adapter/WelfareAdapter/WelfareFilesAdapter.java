/*
 * Lists welfare files by name and creation time. Tapping a row's download label opens PDFActivity,
 * passing the file's relateInfo under "Uri" and its name under "Name" as the document title.
 */
package com.example.zonghenggongkao.View.adapter.WelfareAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.WelfareDetail_Bean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.PDFActivity;

import java.util.List;

public class WelfareFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list reference is kept, so changes to it appear after the adapter is notified.
     */
    private List<WelfareDetail_Bean.WelfareDetailBean.WelfareFileLiarbryListBean> filesList;
    public WelfareFilesAdapter(Context context,List<WelfareDetail_Bean.WelfareDetailBean.WelfareFileLiarbryListBean> fileLiarbryListBeans){
        this.context=context;
        this.filesList=fileLiarbryListBeans;
    }
    @Override
    public int getItemCount() {
        return filesList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
       if (holder==null) return;
       FilesViewHolder viewHolder = (FilesViewHolder) holder;
        viewHolder.name.setText(filesList.get(position).getName());
        viewHolder.time.setText(filesList.get(position).getCreateTime());
        // The position is fixed when the row is bound, and the list is read at that index when the
        // tap happens.
        viewHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PDFActivity.class);
                // The extras keys "Uri" and "Name" must match the keys PDFActivity reads.
                intent.putExtra("Uri",filesList.get(position).getRelateInfo());//pdf文件链接
                intent.putExtra("Name",filesList.get(position).getName());//标题
                context.startActivity(intent);
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not resolved against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.welfare_files_item, null);
        return new FilesViewHolder(view);
    }

    class FilesViewHolder extends RecyclerView.ViewHolder{
        private final TextView name;
        private final TextView time;
        private final TextView download;

        public FilesViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            download = itemView.findViewById(R.id.tv_down);
        }
    }
}
