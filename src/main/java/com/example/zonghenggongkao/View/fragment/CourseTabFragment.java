/*
 * Shows a course's trial lessons and its grouped schedule in two vertical lists. The host passes
 * both lists in through setCourseData before the view is set up, and setupViews attaches one
 * adapter per list or hides a list that is empty. Tapping a trial lesson either opens the playback
 * launcher or starts the in-app video player, depending on its type. Each schedule group row holds
 * its own nested list of schedules, which a tap on the group header shows or hides, and the open
 * state is kept in expandedGroups. Both lists are saved as JSON strings in the instance state and
 * parsed back when the system re-creates the fragment.
 */
package com.example.zonghenggongkao.View.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.study.CourseDetail;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.BaijiaPlaybackLauncher;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.videoPlayer.VideoPlayerActivity;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public class CourseTabFragment extends BaseFragment {


    private long lastClickTime = 0;
    RecyclerView auditionsView;
    RecyclerView scheduleWrappersView;
    private List<CourseDetail.AuditionsBean> auditions;
    private List<CourseDetail.ScheduleWrappersBean> scheduleWrappers;
    private List<CourseDetail.SchedulesBean> schedules;
    private int userId;
    private String userName;
    private AuditionAdapter auditionAdapter;
    private ScheduleWrapperAdapter scheduleWrapperAdapter;
    // Expand state per schedule group, keyed by position
    private final SparseBooleanArray expandedGroups = new SparseBooleanArray();

    /**
     * No-argument constructor used when the system re-creates the fragment; course data then comes
     * back from the saved state in setupViews rather than from setCourseData.
     */
    public CourseTabFragment() {
    }

    /**
     * Stores the hosting activity in the inherited context field, which the adapters use to
     * inflate rows, build layout managers and start activities.
     */
    public CourseTabFragment(BaseActivity context) {
        this.context = context;
    }


    /**
     * Returns true only for a portrait configuration; landscape, square or undefined orientations
     * all give false.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with attachToRoot false leaves attaching to the fragment machinery; both lists
        // are looked up here so setupViews can configure them.
        View view = inflater.inflate(R.layout.course_detail_fragment, container, false);
        auditionsView = (RecyclerView) view.findViewById(R.id.course_audition);
        scheduleWrappersView = (RecyclerView) view.findViewById(R.id.course_schedulewrappers);
        // The stored user id and name fall back to 0 and an empty string when nothing was saved
        // under those keys.
        userId = PrefsManager.getInstance().getPreferences().getInt("userId", 0);
        userName = PrefsManager.getInstance().getPreferences().getString("userName", "");
        return view;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        if (savedInstanceState != null) {   // re-created by the system: the course data it was given
            // Replaces whatever setCourseData supplied with lists parsed from the JSON strings
            // onSaveInstanceState wrote, using the matching bean classes.
            auditions = JSON.parseArray(savedInstanceState.getString("auditions"), CourseDetail.AuditionsBean.class);
            scheduleWrappers = JSON.parseArray(savedInstanceState.getString("scheduleWrappers"), CourseDetail.ScheduleWrappersBean.class);
        }
        // Each list gets its own layout manager because a RecyclerView cannot share one with
        // another RecyclerView.
        LinearLayoutManager auditionslayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager scheduleWrapperslayoutManager = new LinearLayoutManager(context);
        auditionsView.setLayoutManager(auditionslayoutManager);
        scheduleWrappersView.setLayoutManager(scheduleWrapperslayoutManager);

        // An empty list hides its RecyclerView entirely; the list must already be non-null here,
        // so setCourseData or the saved state has to supply it first.
        if (auditions.size() == 0) {
            auditionsView.setVisibility(View.GONE);
        } else {
            // The adapter is created once and reused when the view is rebuilt; it reads the
            // fragment's list fields directly, so no data is passed into it.
            if (auditionAdapter == null) {
                auditionAdapter = new AuditionAdapter();
            }
            auditionsView.setAdapter(auditionAdapter);
        }
        if (scheduleWrappers.size() == 0) {
            scheduleWrappersView.setVisibility(View.GONE);
        } else {
            if (scheduleWrapperAdapter == null) {
                scheduleWrapperAdapter = new ScheduleWrapperAdapter();
            }
            scheduleWrappersView.setAdapter(scheduleWrapperAdapter);
        }


    }

    /**
     * Must be called before setupViews runs, since that method dereferences both lists; the lists
     * are kept by reference, so later changes by the caller appear on the next bind.
     */
    public void setCourseData(List<CourseDetail.AuditionsBean> auditions,
                              List<CourseDetail.ScheduleWrappersBean> scheduleWrappers) {
        this.scheduleWrappers = scheduleWrappers;
        this.auditions = auditions;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serializing to JSON lets the bean lists survive process death as plain strings in the
        // bundle.
        outState.putString("auditions", JSON.toJSONString(auditions));
        outState.putString("scheduleWrappers", JSON.toJSONString(scheduleWrappers));
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void onContentReady() {

    }





    /**
     * Binds one row per audition, showing its name and a fixed trial label whose click acts on
     * that audition's type.
     */
    private class AuditionAdapter extends RecyclerView.Adapter<AuditionViewHolder> {

        @Override
        public void onBindViewHolder(AuditionViewHolder holder, final int position) {
            if (holder == null) {
                return;
            }
            holder.nameView.setText(auditions.get(position).getName());
            holder.lookView.setText("试听");
            holder.lookView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 hands relateInfo and the token to BaijiaPlaybackLauncher, type 2
                    // treats relateInfo as a video path for VideoPlayerActivity, and any other
                    // type does nothing on tap.
                    if (auditions.get(position).getType() == 1) {
                        BaijiaPlaybackLauncher.getInstance().play(context, auditions.get(position).getRelateInfo(), auditions.get(position).getBaijiayunToken());
                    } else if (auditions.get(position).getType() == 2) {
                        // A null or empty path shows a toast instead of starting the player.
                        if (auditions.get(position).getRelateInfo() == null || auditions.get(position).getRelateInfo().equals("")) {
                            ToastUtils.show(context, "relateInfo is null");
                        } else {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("audition", true);
                            intent.putExtra("path", auditions.get(position).getRelateInfo());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        @Override
        public AuditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_pick_item, parent, false);
            AuditionViewHolder viewHolder = new AuditionViewHolder(contactView);
            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // Returns 0 while no auditions have been supplied, so the list can lay out before data
            // arrives.
            if (auditions == null) {
                return 0;
            }
            return auditions.size();
        }
    }

    private class AuditionViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView lookView;


        public AuditionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            lookView = (TextView) itemView.findViewById(R.id.tv_look);
        }
    }


    /**
     * Nested adapter, created anew on each group bind, that lists one group's schedules with name,
     * teacher and class time.
     */
    private class SchedulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<CourseDetail.ScheduleWrappersBean.SchedulesBeanX> schedules;
        int type;

        public SchedulesAdapter(List<CourseDetail.ScheduleWrappersBean.SchedulesBeanX> schedules, int type) {
            this.schedules = schedules;
            this.type = type;
        }

        @Override
        public int getItemCount() {
            return schedules.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder == null) {
                return;
            }
            SchedulesViewHolder viewHolder = (SchedulesViewHolder) holder;
            viewHolder.nameView.setText(schedules.get(position).getName());
            viewHolder.teacherView.setText(schedules.get(position).getTeacher());
            viewHolder.timeView.setText(schedules.get(position).getClassTime());

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With a null parent the row keeps no layout params from the item layout, so
            // RecyclerView gives it default ones.
            View inflate = View.inflate(context, R.layout.schedules_wrappers_item, null);
            return new SchedulesViewHolder(inflate);
        }

        class SchedulesViewHolder extends RecyclerView.ViewHolder {
            private final TextView nameView;
            private final RelativeLayout teacherLayout;
            private final TextView teacherView;
            private final TextView timeView;

            public SchedulesViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_schedules_name);
                teacherLayout = (RelativeLayout) itemView.findViewById(R.id.rl_teacher_data);
                teacherView = (TextView) itemView.findViewById(R.id.tv_teacher);
                timeView = (TextView) itemView.findViewById(R.id.tv_data);
            }
        }
    }

    /**
     * Binds one row per schedule group: a header with name and arrow, plus a nested list of that
     * group's schedules.
     */
    private class ScheduleWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {
            return scheduleWrappers.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder == null) {
                return;
            }
            final ScheduleWrapperViewHolder viewHolder = (ScheduleWrapperViewHolder) holder;
            // An empty group name hides both the header text and the arrow, leaving only the
            // nested list; getName must not return null here.
            if (!scheduleWrappers.get(position).getName().equals("")) {
                viewHolder.nameView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(scheduleWrappers.get(position).getName());
                viewHolder.arrowView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.arrowView.setVisibility(View.GONE);
                viewHolder.nameView.setVisibility(View.GONE);
            }
            // A fresh layout manager and adapter are set on every bind, because a recycled holder
            // may still carry another group's list.
            viewHolder.schedulesView.setLayoutManager(new LinearLayoutManager(context));
            // An empty schedule list only hides the nested list and sets no adapter on this bind.
            if (scheduleWrappers.get(position).getSchedules().size() == 0) {
                viewHolder.schedulesView.setVisibility(View.GONE);
            } else {
                viewHolder.schedulesView.setAdapter(new SchedulesAdapter(scheduleWrappers.get(position).getSchedules(), scheduleWrappers.get(position).getType()));
            }

            // A header tap flips this position's entry in expandedGroups, where an unset position
            // reads as false, so the first tap expands: expanded shows the nested list with the
            // down arrow, collapsed hides it with the right arrow.
            viewHolder.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandedGroups.get(position)) {
                        expandedGroups.put(position, false);
                        viewHolder.schedulesView.setVisibility(View.GONE);
                        viewHolder.arrowView.setImageResource(R.drawable.toright1);
                    } else {
                        expandedGroups.put(position, true);
                        viewHolder.schedulesView.setVisibility(View.VISIBLE);
                        viewHolder.arrowView.setImageResource(R.drawable.todown);
                    }
                }
            });

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = View.inflate(context, R.layout.course_tab_schedule_item, null);
            return new ScheduleWrapperViewHolder(inflate);
        }

        class ScheduleWrapperViewHolder extends RecyclerView.ViewHolder {
            private final TextView nameView;
            private final RecyclerView schedulesView;
            private final ImageView arrowView;
            private RelativeLayout nameLayout;

            public ScheduleWrapperViewHolder(View itemView) {
                super(itemView);
                nameLayout = (RelativeLayout) itemView.findViewById(R.id.rl_name);
                nameView = (TextView) itemView.findViewById(R.id.tv_course_name);
                schedulesView = (RecyclerView) itemView.findViewById(R.id.rcv_course_schedules);
                arrowView = (ImageView) itemView.findViewById(R.id.iv_open);
            }
        }
    }


}
