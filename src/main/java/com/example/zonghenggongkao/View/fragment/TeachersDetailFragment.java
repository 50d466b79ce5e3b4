/*
 * Shows a course's teachers in a vertical RecyclerView through CourseDetaileAdapter.
 * setTeacherList must be called before setupViews, because the adapter gets the list held in the
 * field at that moment.
 */
package com.example.zonghenggongkao.View.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.study.CourseDetail;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.adapter.CourseDetaileAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.List;

public class TeachersDetailFragment extends BaseFragment {
    RecyclerView recyclerView;
    private List<CourseDetail.TeachersBean> teacherList;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with a null parent, so the root's layout attributes are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.coursedetail_teachers,null);
        recyclerView =(RecyclerView) view.findViewById(R.id.rcv_teachers);

        return view;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passes 1 and "teacher" to the shared course-detail adapter along with the list.
        recyclerView.setAdapter(new CourseDetaileAdapter(1,context,teacherList,"teacher"));
    }

    @Override
    protected void onContentReady() {

    }

    public void setTeacherList(List<CourseDetail.TeachersBean> teachers){
        this.teacherList = teachers;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
