/*
 * Shows small course activity cards from a MinCourseBean list passed in at construction. Each card
 * has a cover image loaded with a placeholder and a rounded-corner transform, the course name, and
 * two badges, each shown only when its flag is set. Tapping the cover hands that course's id to
 * the listener set with setClickListener. getItemCount reads the list's size directly, so the list
 * must not be null.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.HomeIndex;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.RoundedCornersTransformation;

import java.util.List;

//活动适配器
public class HuodongAdapter extends RecyclerView.Adapter<HuodongAdapter.HuodongViewHolder> {

    private List<HomeIndex.MinCourseBean> courses;
    /**
     * Must be set before any cover is tapped, because the click handler calls it without a null
     * check.
     */
    private OnClickListener clickListener;
    private Context context;

    public HuodongAdapter(List<HomeIndex.MinCourseBean> minCourseBeans, Context context) {

        this.courses = minCourseBeans;
        this.context = context;
    }

    /**
     * Looks up the cover, the title and both badge views once per inflated row.
     */
    class HuodongViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;
        private final TextView titleView;
        private final ImageView groupBookIcon;//团报图标
        private final ImageView assembleIcon;//拼团图标

        public HuodongViewHolder(View itemView) {
            super(itemView);

            coverImage = (ImageView) itemView.findViewById(R.id.iv_xiaoke);
            titleView = (TextView) itemView.findViewById(R.id.tv_huodong);
            groupBookIcon = (ImageView) itemView.findViewById(R.id.iv_groupbook);
            assembleIcon = (ImageView) itemView.findViewById(R.id.iv_assemble);
        }
    }

    @Override
    @NonNull
    public HuodongAdapter.HuodongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with no parent, so RecyclerView supplies default layout params when it adds the
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.mincourse_item, null);

        return new HuodongAdapter.HuodongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HuodongAdapter.HuodongViewHolder holder, final int position) {

        if (holder == null) {
            return;
        }

        // The placeholder shows while the cover loads; the app's RoundedCornersTransformation is
        // applied to the loaded image.
        Glide.with(context).load(courses.get(position).getHeadImageUri()).placeholder(R.drawable.ic_default_image).transform(new RoundedCornersTransformation(2)).into(holder.coverImage);

        // Both branches set the visibility, so a recycled holder never keeps the previous row's
        // badge.
        if (courses.get(position).isGroupBook()){
            holder.groupBookIcon.setVisibility(View.VISIBLE);
        }else {
            holder.groupBookIcon.setVisibility(View.GONE);
        }

        if (courses.get(position).isAssemble()){
            holder.assembleIcon.setVisibility(View.VISIBLE);
        }else {
            holder.assembleIcon.setVisibility(View.GONE);
        }

        // A new listener is made on each bind, and it captures this row's position; position is
        // final so the anonymous class can use it.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the course id rather than the position.
                clickListener.onClick(courses.get(position).getCourseId());

            }
        });
        holder.titleView.setText(courses.get(position).getName());
    }

    public void setClickListener(OnClickListener clickListener){

        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnClickListener{

        void onClick(int id);
    }

}
