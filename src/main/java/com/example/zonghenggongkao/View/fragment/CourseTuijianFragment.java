/*
 * Shows a list of recommended courses that the host hands in through setRecommendList, and hides
 * the list when there are none. Tapping an item opens CourseDetailActivity with the item's
 * position as a string extra. The newInstance factory stores a notice string in the fragment
 * arguments, and setNotice keeps one in a field.
 */
package com.example.zonghenggongkao.View.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.study.CourseDetail;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.View.adapter.CourseDetaileAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.List;

public class CourseTuijianFragment extends BaseFragment {
    RecyclerView recyclerView;
    private List<CourseDetail.RecommendListBean> recommendList;

    /**
     * Puts the given text under the notice key of the arguments bundle, which the system keeps
     * when it re-creates the fragment.
     */
    public static CourseTuijianFragment newInstance(String param) {
        CourseTuijianFragment fragment = new CourseTuijianFragment();
        Bundle args = new Bundle();
        args.putString("notice", param);
        fragment.setArguments(args);
        return fragment;
    }

    private String notice;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.course_notice_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_course);
        return view;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Null and empty both hide the list, so setRecommendList must run before setupViews for
        // anything to show.
        if (recommendList == null || recommendList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            CourseDetaileAdapter adapter = new CourseDetaileAdapter(2, context, recommendList);
            adapter.setListener(new CourseDetaileAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // The clicked row position is turned into a String by concatenation and sent
                    // as the tagID extra.
                    intent.putExtra("tagID", "" + position);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        }

    }


    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void onContentReady() {

    }

    /**
     * Kept by reference and read only in setupViews; a list set after that appears only once the
     * view is set up again.
     */
    public void setRecommendList(List<CourseDetail.RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
