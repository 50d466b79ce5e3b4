/*
 * Shows course package cover images from a list given at construction, loading each with a
 * placeholder and a rounded-corner transform. Tapping a cover reports the item's position at bind
 * time, not an id, to the CoursePackagesClick listener. The receiver must map that position back
 * through the same list order.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.HomeIndex;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.RoundedCornersTransformation;

import java.util.List;

public class JingpinAdapter extends RecyclerView.Adapter<JingpinAdapter.CoursePackageViewHolder> {

    private List<HomeIndex.CoursePackagesBean> packages;
    /**
     * Must be set before a cover is tapped, because the click handler calls it without a null
     * check.
     */
    private CoursePackagesClick clickListener;
    private Context context;

    public JingpinAdapter(Context context, List<HomeIndex.CoursePackagesBean> coursePackagesBeanList) {

        this.context = context;
        this.packages = coursePackagesBeanList;
    }

    class CoursePackageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;

        public CoursePackageViewHolder(View itemView) {
            super(itemView);

            coverImage = (ImageView) itemView.findViewById(R.id.iv_package);
        }
    }

    @Override
    @NonNull
    public CoursePackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with no parent, so RecyclerView supplies default layout params when it adds the
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.coursepackage_item, null);

        return new CoursePackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoursePackageViewHolder holder, final int position) {

        if (holder == null) {
            return;
        }
        Glide.with(context).load(packages.get(position).getImageUri()).placeholder(R.drawable.ic_default_image)
                .transform(new RoundedCornersTransformation(2)).into(holder.coverImage);
        // A new listener is made on each bind and captures this row's final position.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the position from bind time; it indexes packages in their current order.
                clickListener.PackagesItem(position);
            }
        });
    }

    public void setClickListener(CoursePackagesClick clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Reads the list size directly, so packages must not be null.
        return packages.size();
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface CoursePackagesClick {

        void PackagesItem(int position);
    }
}
