/*
 * Lists one of three kinds of course-detail rows, chosen once by the type passed to the
 * constructor: 1 for teachers with HTML descriptions, 2 for recommended courses from a course
 * detail, and 3 for recommended courses from a report. Each constructor fills only the list its
 * type uses, so the type must match the constructor. onCreateViewHolder, onBindViewHolder and
 * getItemCount all switch on the same type, which keeps the holder class, the layout and the
 * backing list consistent. Course rows tag their layout with the course id and send clicks through
 * onClick to the listener.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zonghenggongkao.Bean.study.report.RecommendCourse;
import com.example.zonghenggongkao.Bean.study.CourseDetail;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.newTopic.utils.HtmlImageGetter;

import java.util.List;

public class CourseDetaileAdapter extends RecyclerView.Adapter<CourseDetaileAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Fixed at construction; it selects the layout, the holder class and the backing list.
     */
    private int type;//老师或其他课程

    private LayoutInflater inflater;

    /**
     * May stay null; onClick then does nothing.
     */
    private OnItemClickListener listener = null;

    private List<CourseDetail.TeachersBean> teachers;

    private List<CourseDetail.RecommendListBean> recommendList;

    private List<RecommendCourse> courses;

    /**
     * Used for Glide image loads and for building the HTML image getter.
     */
    private Context context;
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final CourseDetaileAdapter.ViewHolder holder, final int position) {

        if (holder == null) {
            return;
        }

        // Each cast below holds because onCreateViewHolder picks the holder class from this same
        // type.
        switch (type) {

            case 1:
                final ViewHolder1 holder1 = (ViewHolder1) holder;
                holder1.nameView.setText(teachers.get(position).getName());
                // The description is parsed as HTML, with an image getter created for this
                // TextView to resolve any img tags.
                Spanned sp = Html.fromHtml(teachers.get(position).getDescribe(), HtmlImageGetter.create(context, holder1.contentView), null);

                holder1.contentView.setText(sp);
            break;

            case 2:
                ViewHolder2 holder2 = (ViewHolder2) holder;
                // The same drawable is shown while loading and when the load fails.
                Glide.with(context).load(recommendList.get(position).getHeadImageUri()).placeholder(R.drawable.index_lesson_01).error(R.drawable.index_lesson_01).into(holder2.iconView);
                holder2.nameView.setText(recommendList.get(position).getName());
                holder2.timeView.setText(recommendList.get(position).getClassTime());
                // The course id goes into the tag so that onClick can report it.
                holder2.courseLayout.setTag(recommendList.get(position).getCourseId());
                holder2.courseLayout.setOnClickListener(this);
                break;
            // Type 3 reuses the type-2 layout, but it hides the time and centres the name
            // vertically.
            case 3:
                ViewHolder2 holder3 = (ViewHolder2) holder;
                Glide.with(context).load(courses.get(position).getHeadImageUri()).placeholder(R.drawable.index_lesson_01).error(R.drawable.index_lesson_01).into(holder3.iconView);
                holder3.nameView.setText(courses.get(position).getName());
                // These new params replace the ones nameView had from the layout, so only
                // wrap-content sizing and vertical centring remain.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                holder3.nameView.setLayoutParams(layoutParams);
                holder3.courseLayout.setTag(courses.get(position).getCourseId());
                // GONE rather than INVISIBLE, so the hidden time takes no space.
                holder3.timeView.setVisibility(View.GONE);
                holder3.courseLayout.setOnClickListener(this);
                break;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view;
        switch (type) {

            case 1:
                view = inflater.inflate(R.layout.course_detail_teacher, viewGroup, false);
                return new ViewHolder1(view);

            // Types 2 and 3 share one layout and one holder class.
            case 2:
            case 3:
                view = inflater.inflate(R.layout.course_detail_course, viewGroup, false);
                return new ViewHolder2(view);

            default:
                break;
        }

        // Reached only for a type outside 1 to 3.
        return null;
    }

    public void setListener(OnItemClickListener listener){

        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        switch (type) {
            // Each case reads only the list that the matching constructor set.
            case 1: return teachers.size();
            case 2: return recommendList.size();
            case 3: return courses.size();
            default:break;
        }
        return 0;
    }

    //interface
    public interface OnItemClickListener{

        void onItemClick(View view, int id);
    }

    @Override
    public void onClick(View v) {

        if (listener != null){
            // The id is the course id tag set during binding.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Holder for teacher rows (type 1).
     */
    public class ViewHolder1 extends ViewHolder{

        private TextView contentView;
        private TextView nameView;

        public ViewHolder1(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_teacher_content);
            nameView = (TextView) itemView.findViewById(R.id.tv_teacher_name);
        }
    }

    /**
     * Holder for course rows, used by types 2 and 3.
     */
    public class ViewHolder2 extends ViewHolder{

        private LinearLayout courseLayout;
        private ImageView iconView;
        private TextView nameView;
        private TextView timeView;

        public ViewHolder2(View itemView) {
            super(itemView);

            courseLayout = (LinearLayout) itemView.findViewById(R.id.ll_course_detail);
            nameView = (TextView) itemView.findViewById(R.id.tvcourse_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_course_icon);
            timeView = (TextView) itemView.findViewById(R.id.tvcourse_time);
        }
    }

    /**
     * Sets only teachers, so it pairs with type 1.
     */
    public CourseDetaileAdapter(int type, Context context, List<CourseDetail.TeachersBean> teachers, String courses){

        this.type = type;
        this.inflater = LayoutInflater.from(context);
        this.teachers = teachers;
        this.context = context;

    }

    /**
     * Sets only recommendList, so it pairs with type 2.
     */
    public CourseDetaileAdapter(int type, Context context, List<CourseDetail.RecommendListBean> courses){

        this.type = type;
        this.inflater = LayoutInflater.from(context);
        this.recommendList = courses;
        this.context = context;
    }

    /**
     * Sets only courses, for type 3. Both List overloads are told apart by the order of their
     * parameters, because generic types are erased.
     */
    public CourseDetaileAdapter(int type, List<RecommendCourse> courses, Context context){

        this.type = type;
        this.inflater = LayoutInflater.from(context);
        this.courses = courses;
        this.context = context;
    }
}
