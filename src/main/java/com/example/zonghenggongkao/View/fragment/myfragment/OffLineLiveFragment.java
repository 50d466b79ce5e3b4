/*
 * Shows downloaded replay lessons in two swipe-to-delete lists and opens them for playback when
 * tapped. The upper list reads the download manager's tasks directly. The other list holds
 * DownloadHelper entries whose names lack "MICRO" and whose .mp4 file exists under
 * MyApplication.videoPath. setupViews, onResume and onHiddenChanged(false) each rebuild both
 * adapters, show the empty view only when both sources are empty, and ask for storage write
 * permission. Those three methods use downloadManager and the views, so createContentView must
 * have run first. A tap checks the lesson id against courseLessons, which loadCourseLessons fills
 * from the server, before it starts a player.
 */
package com.example.zonghenggongkao.View.fragment.myfragment;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.videoplayer.ui.bean.NetworkState;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.utils.NetworkUtils;
import com.example.zonghenggongkao.Bean.CourseLessonsBean;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.SlideRecyclerView;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.download.DownloadHelper;
import com.example.zonghenggongkao.Utils.download.LocalVideoItem;
import com.example.zonghenggongkao.Utils.baijiayun.CustomDownloadService;
import com.example.zonghenggongkao.Utils.baijiayun.PBRoomUI;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.videoPlayer.VideoPlayerActivity;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.NetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述: 回放界面
 */
public class OffLineLiveFragment extends BaseFragment{
    /**
     * Holds the local .mp4 entries; after a local delete its closeMenu is called to fold the
     * swiped row.
     */
    SlideRecyclerView localRecyclerView;
    SlideRecyclerView bjyRecyclerView;

    XHLoadingView emptyView;

    /**
     * Keeps no copy of its own: every bind, click and count reads downloadManager.getAllTasks()
     * again.
     */
    private BjyTaskAdapter bjyAdapter;
    /**
     * Wraps the list that getLocalVideoList returned; deletes remove entries from that same list
     * object.
     */
    private LocalVideoAdapter localAdapter;
    /**
     * Replaced by a new DownloadHelper on every getLocalVideoList call, so it always reflects the
     * latest read.
     */
    private DownloadHelper localVideoStore;
    /**
     * Set once in createContentView; every later method and both adapters dereference it.
     */
    private DownloadManager downloadManager;

    //课程列表
    private List<CourseLessonsBean.CourseContainLessonsDTO> courseLessons = new ArrayList<>();

    /**
     * Passed in this order, 720P first and 1080P last, to setPreferredDefinitionList before the
     * saved download info is loaded.
     */
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>(
            Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD,
                    VideoDefinition.SD, VideoDefinition._1080P));

    /**
     * Read from preferences in createContentView, defaulting to "" and 0, and passed to
     * VideoPlayerConfig with the id turned into a string.
     */
    private String userName;
    private int userId;
    /**
     * Set on the first request and never cleared here, so each fragment instance shows the system
     * dialog at most once.
     */
    private boolean permissionRequested;

    /*获取当前课程列表*/
    private void loadCourseLessons(){
        // GET request with a null body; the URL comes from ApiUrls and the context is supplied by
        // setContext.
        new NetRequest("get"){
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            public String getUrl() {
                return ApiUrls.GET_COURSE_LESSONS;
            }

            @Override
            protected void onSuccess(String Json) {
                // A null response returns early and leaves courseLessons as it was.
                if (Json == null){
                    return;
                }

                // On code 0 the whole list is replaced. On any other code the server message is
                // toasted and the previous list stays. Until a success arrives, the list is empty,
                // so every tap check fails to find its lesson.
                CourseLessonsBean courseLessonsBean = JSON.parseObject(Json, CourseLessonsBean.class);
                if(courseLessonsBean.getCode() == 0 ) {
                    courseLessons = courseLessonsBean.getCourseContainLessons();
                }else {
                    ToastUtils.show(context,courseLessonsBean.getMsg());
                }
            }
        }.setContext(context);
    }

    //获取用户已经下载的本地课程
    private ArrayList<LocalVideoItem> getLocalVideoList(){

        localVideoStore = new DownloadHelper();

        ArrayList<LocalVideoItem> localVideoItems = new ArrayList<>();
        // getTaskCount() is evaluated again on each pass; entries are read by index from the fresh
        // helper.
        for(int i = 0; i < localVideoStore.getTaskCount(); ++i) {
            LocalVideoItem localVideoItem = localVideoStore.get(i);

            // For a kept name such as "L1", the path checked is MyApplication.videoPath +
            // "L1.mp4". Entries with no file there are dropped. Playback and delete later use
            // getPath(), not this built path.
            if(!localVideoStore.get(i).getName().contains("MICRO")) {
                String videoFilePath = MyApplication.videoPath + localVideoItem.getName() + ".mp4";
                File file = new File(videoFilePath);

                if(file.exists()) {
                    localVideoItems.add(localVideoStore.get(i));
                }
            }
        }

        return localVideoItems;
    }

    //获取权限
    private void requestStoragePermission() {
        //Android 6.0之后写SD卡需要进行权限请求
        int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Does nothing when already granted. Otherwise it may toast first when the system reports
        // a rationale should be shown, then requests only if the flag is still false.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //没有权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getActivity(), "please give me the permission", Toast.LENGTH_SHORT).show();
            }
            //每次进入只请求一次：关闭权限对话框会再次走onResume
            if (!permissionRequested) {
                permissionRequested = true;
                // The result comes back under request code 10, PERMISSION_REQUEST_CODE.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container){
        View v = inflater.inflate(R.layout.oldlive_fragment,container,false);

        // Credentials are taken here rather than per tap, so a user switch is picked up only when
        // the view is created again.
        SharedPreferences prefs = PrefsManager.getInstance().getPreferences();
        userName = prefs.getString("userName", "");
        userId = prefs.getInt("userId",0);

        /*获取bjy下载逻辑判断数据*/
        downloadManager = CustomDownloadService.getDownloadManager(getActivity().getApplicationContext());
        // Target folder and definition list are set before loadDownloadInfo, so the tasks read
        // afterwards come from bjyVideoPath with these preferences.
        downloadManager.setTargetFolder(MyApplication.bjyVideoPath);
        downloadManager.setPreferredDefinitionList(preferredDefinitions);
        downloadManager.loadDownloadInfo();

        localRecyclerView = v.findViewById(R.id.old_live);
        bjyRecyclerView = v.findViewById(R.id.old_live_bjy);
        emptyView = v.findViewById(R.id.lv_loading);


        return v;
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        // The retry button is hidden for the empty state and the retry callback has no body, so
        // STATE_EMPTY is the only state this fragment sets.
        emptyView.setEmptyText("暂时没有下载的回放课")
                .setEmptyIcon(R.drawable.sxicon)
                .setEmptyRetryVisible(false)
                .setErrorIcon(R.drawable.sxicon)
                .setErrorText("暂时没有数据")
                .setErrorRetryText("重新加载")
                .setNoNetworkText("你挡着信号啦o(￣ヘ￣o)☞\u15d2\u15d2 你走")
                .setNoNetworkIcon(R.drawable.sxicon)
                .setNoNetworkRetryText("网弄好了，重试")
                .setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        //用户点击重新加载按键后触发回调
                    }
                }).build();
    }

    @Override
    protected void setupViews(Bundle savedInstanceState){
        // Both lists are vertical; the adapters are attached only when their source has items.
        localRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        bjyRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        // Example: zero manager tasks and two local files leave the task list untouched, attach a
        // local adapter with two rows and hide the empty view. Zero of both shows STATE_EMPTY
        // instead.
        ArrayList<LocalVideoItem> localVideoItems = getLocalVideoList();
        if (downloadManager.getAllTasks().size() > 0 || localVideoItems.size() > 0){
            if (downloadManager.getAllTasks().size() > 0){
                // A new adapter is built on each refresh; since it reads the manager live, the
                // rows reflect the current tasks.
                bjyAdapter = new BjyTaskAdapter();
                bjyAdapter.notifyDataSetChanged();
                bjyRecyclerView.setVisibility(View.VISIBLE);
                bjyRecyclerView.setAdapter(bjyAdapter);
                emptyView.setVisibility(View.GONE);
            }
            if (localVideoItems.size() > 0 ){
                localAdapter = new LocalVideoAdapter(localVideoItems);
                localAdapter.notifyDataSetChanged();
                localRecyclerView.setVisibility(View.VISIBLE);
                localRecyclerView.setAdapter(localAdapter);
                emptyView.setVisibility(View.GONE);
            }

        }else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setState(LoadingState.STATE_EMPTY);
        }

        //动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        }

    }

    @Override
    protected void onContentReady(){
        // The lesson list is fetched only here, so later refunds are seen only when content
        // becomes ready again.
        loadCourseLessons();
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // Runs the same refresh as setupViews each time the fragment is shown, since it may have
        // been hidden while downloads changed.
        if (!hidden){

            ArrayList<LocalVideoItem> localVideoItems = getLocalVideoList();
            if (downloadManager.getAllTasks().size() > 0 || localVideoItems.size() > 0){
                if (downloadManager.getAllTasks().size() > 0){
                    bjyAdapter = new BjyTaskAdapter();
                    bjyAdapter.notifyDataSetChanged();
                    bjyRecyclerView.setVisibility(View.VISIBLE);
                    bjyRecyclerView.setAdapter(bjyAdapter);
                    emptyView.setVisibility(View.GONE);
                }
                if (localVideoItems.size() > 0 ){
                    localAdapter = new LocalVideoAdapter(localVideoItems);
                    localAdapter.notifyDataSetChanged();
                    localRecyclerView.setVisibility(View.VISIBLE);
                    localRecyclerView.setAdapter(localAdapter);
                    emptyView.setVisibility(View.GONE);
                }

            }else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setState(LoadingState.STATE_EMPTY);
            }

            //动态获取权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestStoragePermission();
            }
        }

    }

    @Override
    public void onResume() {
        // Repeats the refresh so files or tasks changed in other screens appear on return.
        super.onResume();

        ArrayList<LocalVideoItem> localVideoItems = getLocalVideoList();
        if (downloadManager.getAllTasks().size() > 0 || localVideoItems.size() > 0){
            if (downloadManager.getAllTasks().size() > 0){
                bjyAdapter = new BjyTaskAdapter();
                bjyAdapter.notifyDataSetChanged();
                bjyRecyclerView.setVisibility(View.VISIBLE);
                bjyRecyclerView.setAdapter(bjyAdapter);
                emptyView.setVisibility(View.GONE);
            }
            if (localVideoItems.size() > 0 ){
                localAdapter = new LocalVideoAdapter(localVideoItems);
                localAdapter.notifyDataSetChanged();
                localRecyclerView.setVisibility(View.VISIBLE);
                localRecyclerView.setAdapter(localAdapter);
                emptyView.setVisibility(View.GONE);
            }

        }else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setState(LoadingState.STATE_EMPTY);
        }

        //动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        }

    }


    /**
     * Caches the row views once per holder; both adapters use the same row layout ids.
     */
    private static class LocalVideoViewHolder extends RecyclerView.ViewHolder {

        private View tipView;
        private TextView titleView;
        private TextView deleteView;
        private RelativeLayout topLayout;

        public LocalVideoViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            titleView = (TextView) findViewById(R.id.video_title);
            deleteView = (TextView) findViewById(R.id.tv_delete);
            topLayout = (RelativeLayout) findViewById(R.id.all_top);
            tipView = findViewById(R.id.view_tip);
        }

        /**
         * Thin helper so initViews can look up children of itemView by id.
         */
        private View findViewById(final int id) {
            return itemView.findViewById(id);
        }

    }

    private class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoViewHolder> {

        /**
         * The same list object getLocalVideoList returned; removing here changes only this
         * in-memory list.
         */
        private ArrayList<LocalVideoItem> videos;

        public LocalVideoAdapter(ArrayList<LocalVideoItem> tasksManagerModels) {
            videos = tasksManagerModels;
        }

        @Override
        public void onBindViewHolder(LocalVideoViewHolder holder, final int position) {

            holder.titleView.setText(videos.get(position).getName());
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes entries whose path equals the tapped one. It then closes the menu,
                    // redraws, and updates the empty view, and finally deletes the file. The
                    // DownloadHelper record is not changed by this handler.
                    String deleteVideoFilePath = videos.get(position).getPath();
                    for(int i = 0; i < videos.size(); ++i) {
                        if(videos.get(i).getPath().equals(deleteVideoFilePath)) {
                            videos.remove(videos.get(i));
                        }
                    }
                    localRecyclerView.closeMenu();
                    notifyDataSetChanged();
                    // The empty view appears only when no local entries remain and the manager
                    // also has no tasks.
                    if (videos.size() <= 0 && downloadManager.getAllTasks().size() <= 0){
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setState(LoadingState.STATE_EMPTY);
                    }else {
                        emptyView.setVisibility(View.GONE);
                    }
                    File downloadFile = new File(deleteVideoFilePath);
                    // Deletes only a regular file that exists; the boolean result of delete() is
                    // not checked.
                    if (downloadFile.isFile() && downloadFile.exists()){
                            downloadFile.delete();
                    }
                }
            });
            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils rejects are dropped before any check or navigation.
                    if (!ClickUtils.isClickAllowed()){
                        return;
                    }
                    CourseLessonsBean.CourseContainLessonsDTO courseContainLessonsDTO;
                    // A probe with the item's id and type 1; whether courseLessons.contains finds
                    // it depends on CourseContainLessonsDTO's equality.
                    courseContainLessonsDTO = new CourseLessonsBean.CourseContainLessonsDTO();
                    courseContainLessonsDTO.setId(videos.get(position).getId());
                    courseContainLessonsDTO.setType(1);
                    LogUtils.log("offLineLessonId","-" + videos.get(position).getId() + "-");

                    NetworkState networkState = NetworkUtils.getNetworkState(context);
                    // Refuses only when the lesson is absent and the network state ordinal is
                    // neither 0 nor 1. Example: ordinal 2 with the id missing shows the toast and
                    // returns; ordinal 0 or 1 always proceeds.
                    if (!courseLessons.contains(courseContainLessonsDTO) && networkState.ordinal() != 0 && networkState.ordinal() != 1){
                        ToastUtils.show(context,"您已退款，无法播放！");
                        return;
                    }

                    // The file is checked again at tap time; the player receives it under extra
                    // "path" and the id as "lessonId".
                    String videoFilePath = videos.get(position).getPath();
                    Intent intent = new Intent(context,VideoPlayerActivity.class);
                    File file = new File(videoFilePath);
                    if(file.exists()) {
                        intent.putExtra("path",videoFilePath);
                        intent.putExtra("lessonId", videos.get(position).getId());
                        context.startActivity(intent);
                    }else {
                        ToastUtils.show(context,"文件不存在，请删除重新下载！");
                        return;
                    }
                }
            });

        }

        @Override
        public LocalVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both adapters inflate item_tasks_manager5, which holds the title, delete button and
            // top row.
            return new LocalVideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tasks_manager5, parent, false));
        }

        @Override
        public int getItemCount() {
            // Tracks the local list, so removals in the delete handler shrink the count on the
            // next redraw.
            return videos.size();
        }
    }

    /**
     * Non-static because it is declared inside the fragment; it only caches the row views.
     */
    private class BjyTaskViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView deleteView;
        RelativeLayout topLayout;

        public BjyTaskViewHolder(View itemView) {
            super(itemView);
            titleView =  itemView.findViewById(R.id.video_title);
            deleteView =  itemView.findViewById(R.id.tv_delete);
            topLayout =  itemView.findViewById(R.id.all_top);
        }

    }

    /**
     * Binds rows straight from the manager's task list, so deletions in the manager change the
     * count and positions on the next redraw.
     */
    private class BjyTaskAdapter extends RecyclerView.Adapter<BjyTaskViewHolder> {

        @Override
        public void onBindViewHolder(BjyTaskViewHolder holder, final int position) {
            // Returns without binding when handed no holder.
            if (holder == null) {
                return;
            }

            DownloadTask downloadTask = downloadManager.getAllTasks().get(position);
            holder.titleView.setText(downloadTask.getVideoDownloadInfo().videoName);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isClickAllowed()){
                        return;
                    }
                    // Deletes whatever task is at the captured position in the current list. The
                    // empty check then treats a local list with no attached adapter the same as an
                    // empty one.
                    downloadManager.deleteTask(downloadManager.getAllTasks().get(position));
                    bjyRecyclerView.closeMenu();
                    notifyDataSetChanged();
                    if (downloadManager.getAllTasks().size() <= 0 && (localRecyclerView.getAdapter() == null || localRecyclerView.getAdapter().getItemCount() <= 0)){
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setState(LoadingState.STATE_EMPTY);
                    }else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });
            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isClickAllowed()){
                        return;
                    }
                    // Only a finished task plays; the other listed states show a toast and unknown
                    // states do nothing.
                    TaskStatus status = downloadManager.getAllTasks().get(position).getTaskStatus();
                    switch (status) {
                        case Finish://下载完成
                            CourseLessonsBean.CourseContainLessonsDTO courseContainLessonsDTO;
                            courseContainLessonsDTO = new CourseLessonsBean.CourseContainLessonsDTO();
                            // extraInfo is parsed as the lesson id; Integer.parseInt throws
                            // NumberFormatException if it is not a decimal integer.
                            courseContainLessonsDTO.setId(Integer.parseInt(downloadManager.getAllTasks().get(position).getVideoDownloadInfo().extraInfo));
                            courseContainLessonsDTO.setType(1);
                            LogUtils.log("offLineLessonId","-" + downloadManager.getAllTasks().get(position).getVideoDownloadInfo().extraInfo + "-");
                            NetworkState networkState = NetworkUtils.getNetworkState(context);
                            // Same rule as the local list: refuse only when the lesson is absent
                            // and the network state ordinal is neither 0 nor 1.
                            if (!courseLessons.contains(courseContainLessonsDTO) && networkState.ordinal() != 0 && networkState.ordinal() != 1){
                                ToastUtils.show(context,"您已退款，无法播放！");
                                return;
                            }

                            // Passes the task's video and signal download info, the stored user
                            // name and id, and extraInfo as the lesson id.
                            PBRoomUI.startOfflinePlayback(context, downloadManager.getAllTasks().get(position).getVideoDownloadInfo(), downloadManager.getAllTasks().get(position).getSignalDownloadInfo(), new VideoPlayerConfig(userName, userId+""),downloadManager.getAllTasks().get(position).getVideoDownloadInfo().extraInfo);
                            break;
                        case Downloading://下载中
                            ToastUtils.show(context, "正在下载，请稍后...");
                            break;
                        case Error://下载出错
                            ToastUtils.show(context, "下载出错，请删除重新下载");
                            break;
                        case Cancel:
                            ToastUtils.show(context, "下载已取消");
                            break;
                        case Pause:
                            ToastUtils.show(context, "下载已暂停");
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public BjyTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Same row layout as the local list, so the two lists look alike.
            return new BjyTaskViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tasks_manager5, parent, false));
        }

        @Override
        public int getItemCount() {
            return downloadManager.getAllTasks().size();
        }
    }

    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;
}
