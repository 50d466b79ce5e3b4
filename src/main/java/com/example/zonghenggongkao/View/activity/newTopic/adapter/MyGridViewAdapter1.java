/*
 * Feeds a grid of course cards from one of two lists: recommended courses or index course items,
 * picked by which constructor ran. getCount and getView both prefer the recommended list when it
 * is non-null and non-empty, and fall back to the index list otherwise. Each card shows a title
 * and an image loaded with Glide. Tapping the image area opens CourseDetailActivity with that
 * course's identifier under the "tagID" extra.
 */
package com.example.zonghenggongkao.View.activity.newTopic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.study.indexCourseResponseItem;
import com.example.zonghenggongkao.Bean.study.report.RecommendCourse;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyGridViewAdapter1 extends BaseAdapter {
    private OnItemClickListener itemClickListener = null;
    private int itemSpacing;

    Context context;
    int layoutResId;
    /**
     * Set only by the first constructor; used whenever recommendCourses is null or empty.
     */
    private ArrayList<indexCourseResponseItem> indexItems;
    /**
     * Set only by the second constructor; when non-empty it takes priority over indexItems in both
     * getCount and getView.
     */
    private List<RecommendCourse> recommendCourses;

    /**
     * The layout resource must contain rl_images, iv_course and tv_title_course, because getView
     * looks up those ids on every row.
     */
    public MyGridViewAdapter1(Context context, int layoutResId, ArrayList<indexCourseResponseItem> indexItems) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.indexItems = indexItems;
    }

    public MyGridViewAdapter1(Context context, int layoutResId, List<RecommendCourse> courses) {
        this.context = context;
        this.layoutResId = layoutResId;
        recommendCourses = courses;
    }

    public MyGridViewAdapter1() {
    }

    public void setOnItemClickListener(final MyGridViewAdapter1.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        // Example: with three recommended courses and ten index items the grid shows 3 cells; with
        // an empty recommended list it shows 10; with neither list it shows 0.
        if (recommendCourses != null && recommendCourses.size() > 0) {
            return recommendCourses.size();
        }
        return indexItems != null ? indexItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyGridViewAdapter1.GridViewHolder listViewHolder = null;
        // The holder only serves as a tag here, because its view fields are looked up again below
        // on every call, for new and recycled rows alike.
        if(convertView == null){
            listViewHolder = new MyGridViewAdapter1.GridViewHolder();
            convertView = LayoutInflater .from(context).inflate(layoutResId, null);
            convertView.setTag(listViewHolder);
        }else{
            listViewHolder = (MyGridViewAdapter1.GridViewHolder)convertView.getTag();
        }
        listViewHolder.imagesLayout = (RelativeLayout) convertView.findViewById(R.id.rl_images);
        listViewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_course);
        listViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title_course);
        // Uses the same test as getCount, so position indexes the same list that getCount
        // measured.
        if (recommendCourses != null && recommendCourses.size() > 0) {
            listViewHolder.titleView.setText(recommendCourses.get(position).getName());
            Glide.with(context)
                    .load(recommendCourses.get(position).getHeadImageUri())
                    .placeholder(R.drawable.index_lesson_01)
                    .into(listViewHolder.imageView);
            // The listener captures position and reads the list again at click time. It replaces
            // any listener left on a recycled cell.
            listViewHolder.imagesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // The course id is turned into a String by concatenation, so the extra arrives
                    // as text.
                    intent.putExtra("tagID", recommendCourses.get(position).getCourseId() + "");
                    context.startActivity(intent);
                }
            });
        } else {
            listViewHolder.titleView.setText(indexItems.get(position).getTitle());
            Glide.with(context)
                    .load("".equals(indexItems.get(position).getImgUri())?"http://oss.cdn-host.example/course/course/fad06b4c55293991804c8d71eaa96947.jpg":indexItems.get(position).getImgUri())
                    .placeholder(R.drawable.index_lesson_01)
                    .into(listViewHolder.imageView);
            listViewHolder.imagesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // Passes getId() without conversion, unlike the recommended branch.
                    intent.putExtra("tagID", indexItems.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public interface OnItemClickListener {
        /** 点击监听 */
        void onItemClick(View view, final int position);
    }
    class GridViewHolder {
        RelativeLayout imagesLayout;
        ImageView imageView;
        TextView titleView;
        TextView subtitleView;
    }

}
