/*
 * Lists lessons by name, inflating a fresh row for each one. The list stays null until setLessons
 * receives a non-empty list, and getCount reports 0 while the list is null or empty.
 * DownloadTaskListener holds a task id, a list position and a done flag for a row's title view.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zonghenggongkao.Bean.bean.CourseIndexResponse1v1;
import com.example.zonghenggongkao.R;

import java.util.List;

public class LessonAdapter extends BaseAdapter {
    private Context context;

    private List<CourseIndexResponse1v1.Lesson> lessons;
    String type;

    public void setLessons(List<CourseIndexResponse1v1.Lesson> lessons) {
        // An empty list is ignored only while nothing has been set yet, so once a list exists, an
        // empty one can replace it and clear the rows. The argument must be non-null because
        // size() is called on it.
        if (lessons.size()==0 && this.lessons == null){
            return;
        }
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    public LessonAdapter(Context mContext, String type) {
        this.type = type;
        this.context = mContext;
    }

    @Override
    public int getCount() {
        if (lessons!=null&& lessons.size()>0){
            return lessons.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_tasks_manager5, null);

        // getCount returns 0 while lessons is null, so this lookup runs only once a list has been
        // set.
        CourseIndexResponse1v1.Lesson lesson = lessons.get(position);

        TextView videoTitle = inflate.findViewById(R.id.video_title);
        videoTitle.setText(lesson.getName());


        return inflate;
    }

    public class DownloadTaskListener {
        public int taskId;
        public int taskPosition;// 任务位置
        public boolean done = false;// 结束
        TextView titleView;

        DownloadTaskListener(View root) {
            titleView = root.findViewById(R.id.video_title);
        }

        public void error(Throwable e) {
            Log.e("TAG","Throwable"+e.getMessage());
        }

        /**
         * Records which task and list position this listener reports for.
         */
        public void setTask(final int taskId, final int taskPosition) {
            this.taskId = taskId;
            this.taskPosition = taskPosition;
        }

        public void markDone() { done = true; }

        public void onFailure(Exception e) {
        }

        public void onProgress(final int status, final long soFar, final long total) {
        }
    }
}
