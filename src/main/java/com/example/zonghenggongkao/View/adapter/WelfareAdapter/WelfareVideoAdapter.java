/*
 * Lists welfare lessons by name and sends a tap to one of three players based on each lesson's
 * data. A URL containing "course/microcourse" is checked first and played in VideoPlayerActivity
 * from that URL. Otherwise recordType 2 plays the record URI in the same activity, and recordType
 * 3 hands the Baijiayun room id and token to BaijiaPlaybackLauncher. Each tap is first gated by
 * ClickUtils.isClickAllowed.
 */
package com.example.zonghenggongkao.View.adapter.WelfareAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.WelfareDetail_Bean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.BaijiaPlaybackLauncher;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.activity.videoPlayer.VideoPlayerActivity;

import java.util.List;

public class WelfareVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WelfareDetail_Bean.WelfareDetailBean.LessionListBean> lessonList;
    /**
     * Refreshed from the stored preferences every time onCreateViewHolder runs; it is null when no
     * user name is stored.
     */
    private String userName;
    /**
     * Refreshed together with userName; it is 0 when no user id is stored.
     */
    private int userId;

    public WelfareVideoAdapter(Context context, List<WelfareDetail_Bean.WelfareDetailBean.LessionListBean> listBeans){
        this.context=context;
        this.lessonList=listBeans;
    }

    /**
     * 判断当前屏幕的方向
     * @param context
     * @return isPortrait
     */
    public static boolean isPortrait(Context context){// 判断当前是横屏还是竖屏
        // Reads the orientation from the current resource configuration.
        int mOrientation = context.getResources().getConfiguration().orientation;
        // True only for ORIENTATION_PORTRAIT, so landscape and undefined orientations both return
        // false.
        boolean isPortrait = Configuration.ORIENTATION_PORTRAIT == mOrientation;
        return isPortrait;
    }

    @Override
    public int getItemCount() {
        return lessonList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder==null) return;
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.name.setText(lessonList.get(position).getName());
        // Every row clears and hides the time field, so recycled holders never show stale text.
        viewHolder.time.setText("");
        viewHolder.time.setVisibility(View.GONE);
        viewHolder.course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils refuses the tap, it is ignored entirely.
                if (ClickUtils.isClickAllowed()){
                    // The microcourse check wins even when recordType is 2 or 3; a lesson that
                    // matches none of the three branches does nothing on tap.
                    if (lessonList.get(position).getUrl().contains("course/microcourse")){
                        /**课程记录**/
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("path",lessonList.get(position).getUrl());
                        context.startActivity(intent);
                    }else if (lessonList.get(position).getRecordType()==2){
                        /**录播**/
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        // Recorded lessons play from getRecordUri rather than from getUrl.
                        intent.putExtra("path",lessonList.get(position).getRecordUri());
                        context.startActivity(intent);
                    }else if (lessonList.get(position).getRecordType()==3){
                        /**白家云**/
                        BaijiaPlaybackLauncher.getInstance().startPlayback(context,lessonList.get(position).getBaijiayunRoomId(),
                                lessonList.get(position).getBaijiayunToken());
                    }
                }
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not applied against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.welfare_video_item, null);

        // Login values are read from the PrefsManager preferences whenever a holder is created,
        // not once per adapter.
        SharedPreferences preferences = PrefsManager.getInstance().getPreferences();//登录信息内存
        userName = preferences.getString("userName",null);//用户账号
        // Defaults to 0 when no user id is stored.
        userId = preferences.getInt("userId",0);

        return new VideoViewHolder(view);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder{
        private final TextView name;
        private final TextView time;
        private final TextView course;

        public VideoViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            course = itemView.findViewById(R.id.tv_course);
        }
    }
}
