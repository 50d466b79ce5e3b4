/*
 * Lists downloaded micro-lesson videos found on local storage, lets the user swipe an entry open
 * to delete its file, or tap it to play it in VideoPlayerActivity. The list is rebuilt from
 * DownloadHelper every time the fragment is set up, shown again or resumed, and each rebuild also
 * re-checks the storage permission. Separately, the lesson list fetched from the server is kept in
 * lessons and consulted on every tap to decide whether playback is allowed. The static appContext
 * is shared by the adapter callbacks and the request for toasts and starting activities.
 */
package com.example.zonghenggongkao.View.fragment.myfragment;

import android.content.Context;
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
import com.baijiayun.videoplayer.ui.bean.NetworkState;
import com.baijiayun.videoplayer.ui.utils.NetworkUtils;
import com.example.zonghenggongkao.Bean.CourseLessonsBean;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.SlideRecyclerView;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.download.DownloadHelper;
import com.example.zonghenggongkao.Utils.download.LocalVideoItem;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.videoPlayer.VideoPlayerActivity;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.NetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OffLineTinyFragment extends BaseFragment {

    private SlideRecyclerView recyclerView;
    XHLoadingView loadingView;
    private DownloadItemAdapter adapter;
    private DownloadHelper downloadManager;
    /**
     * Quality levels; nothing in this class reads the list.
     */
    private List<VideoDefinition> definitions = new ArrayList<>(
            Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));
    /**
     * Static and set to the hosting activity in createContentView; onDestroy swaps it for the
     * application context.
     */
    public static Context appContext;
    /**
     * Starts empty and is replaced only by a successful lessons response, so until that arrives
     * the play check finds no item in it.
     */
    private List<CourseLessonsBean.CourseContainLessonsDTO> lessons = new ArrayList<>();

    private String userName;
    private int userId;
    /**
     * Per-instance guard so the permission dialog is requested at most once, even though onResume
     * repeats the check.
     */
    private boolean permissionRequested;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.off_line_fragment1, container, false);
        // Assigned before the layout manager below, which uses it.
        appContext = getActivity();
        // The user name and id are cached here with "" and 0 as fallbacks; nothing in this class
        // reads them afterwards.
        SharedPreferences sp = PrefsManager.getInstance().getPreferences();
        userName = sp.getString("userName", "");
        userId = sp.getInt("userId", 0);
        recyclerView = view.findViewById(R.id.rv_my_off_line);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        loadingView = view.findViewById(R.id.lv_loading);
        return view;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        loadingView.withEmptyText("暂时没有下载的微课")
                .withEmptyIcon(R.drawable.sxicon).withEmptyButtonEnabled(false)
                .withErrorIcon(R.drawable.sxicon)
                .withErrorText("暂时没有数据").withErrorButtonText("重新加载")
                .withNoNetworkText("\u4f60\u6321\u7740\u4fe1\u53f7\u5566o(\uffe3\u30d8\uffe3o)\u261e\u15d2\u15d2 \u4f60\u8d70").withNoNetworkIcon(R.drawable.sxicon)
                .withNoNetworkButtonText("网弄好了，重试").withLoadingText("加载中...").withOnRetryListener(new XHLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {

            }
        }).build();
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // An empty scan shows the empty state; otherwise a fresh adapter over the new list
        // replaces any previous one.
        ArrayList<LocalVideoItem> downloadItems = loadLocalVideos();
        if (downloadItems.size() > 0) {
            adapter = new DownloadItemAdapter(downloadItems);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_EMPTY);
        }
        // Runtime permission checks only apply from Android M, so older versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        }
    }

    @Override
    protected void onContentReady() {
        // Runs once content is ready, so lessons stays empty until this request answers.
        requestLessons();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only refreshes when the fragment becomes visible, repeating the scan because files may
        // have been downloaded or removed while it was hidden.
        if (!hidden) {
            ArrayList<LocalVideoItem> downloadItems = loadLocalVideos();
            if (downloadItems.size() > 0) {
                adapter = new DownloadItemAdapter(downloadItems);
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setState(LoadingState.STATE_EMPTY);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestStoragePermission();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanned on every resume, including the one after the permission dialog closes.
        ArrayList<LocalVideoItem> downloadItems = loadLocalVideos();
        if (downloadItems.size() > 0) {
            adapter = new DownloadItemAdapter(downloadItems);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_EMPTY);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        }
    }

    private void requestLessons() {
        new NetRequest("get") {
            @Override
            public String getUrl() {
                return ApiUrls.COURSE_LESSONS;
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String string) {
                // A null body leaves lessons unchanged.
                if (string == null) {
                    return;
                }
                CourseLessonsBean bean = JSON.parseObject(string, CourseLessonsBean.class);
                // Only code 0 replaces lessons; any other code keeps the previous list and shows
                // the server message.
                if (bean.getCode() == 0) {
                    lessons = bean.getCourseContainLessons();
                } else {
                    ToastUtils.show(appContext, bean.getMsg());
                }
            }

        }.setContext(appContext);
    }

    private static class DownloadItemHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView deleteView;
        private RelativeLayout allTopLayout;

        public DownloadItemHolder(View view) {
            super(view);
            bindViews();
        }

        private void bindViews() {
            titleView = findViewById(R.id.video_title);
            deleteView = findViewById(R.id.tv_delete);
            allTopLayout = findViewById(R.id.all_top);
        }

        /**
         * Generic helper so bindViews can assign any View subtype from itemView without casts.
         */
        private <T extends View> T findViewById(final int id) {
            View view = itemView;
            return view.findViewById(id);
        }
    }

    /**
     * Holds the list it was given and mutates it directly when an entry is deleted.
     */
    private class DownloadItemAdapter extends RecyclerView.Adapter<DownloadItemHolder> {
        private ArrayList<LocalVideoItem> downloadItems;

        public DownloadItemAdapter(ArrayList<LocalVideoItem> tasksManagerModels) {
            downloadItems = tasksManagerModels;
        }

        @Override
        public DownloadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DownloadItemHolder itemHolder;
            itemHolder = new DownloadItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tasks_manager5, parent, false));
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(final DownloadItemHolder viewHolder, final int position) {
            // Strips the marker from the stored name for display, e.g. "Lesson1MICRO" shows as
            // "Lesson1".
            String title = downloadItems.get(position).getName().replace("MICRO", "");
            viewHolder.titleView.setText(title);
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throttled clicks are ignored entirely, so nothing is deleted.
                    if (!ClickUtils.isClickAllowed()) {
                        return;
                    }
                    for (int i = 0; i < downloadItems.size(); i++) {
                        // Every entry whose path equals the tapped entry's path is removed from
                        // the list; the file is deleted only when the path is a regular file.
                        if (downloadItems.get(i).getPath().equals(downloadItems.get(position).getPath())) {
                            File file = new File(downloadItems.get(position).getPath());
                            if (file.isFile()) {
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            downloadItems.remove(downloadItems.get(i));
                        }
                    }
                    // Closes the swiped-open delete menu before the data set is refreshed.
                    recyclerView.closeMenu();
                    DownloadItemAdapter.this.notifyDataSetChanged();
                    // Only the loading view is toggled here; an emptied list is shown as the empty
                    // state.
                    if (downloadItems.size() > 0) {
                        loadingView.setVisibility(View.GONE);
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                    }
                }
            });

            viewHolder.allTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isClickAllowed()) {
                        return;
                    }
                    // Builds a probe lesson with the local id and a type so lessons.contains can
                    // match it, which depends on how CourseContainLessonsDTO defines equality.
                    CourseLessonsBean.CourseContainLessonsDTO courseContainLessonsDTO = new CourseLessonsBean.CourseContainLessonsDTO();
                    courseContainLessonsDTO.setId(downloadItems.get(position).getId());
                    // Listed items all come from loadLocalVideos, which keeps only names
                    // containing "MICRO", so this yields type 2 for each of them.
                    courseContainLessonsDTO.setType(downloadItems.get(position).getName().contains("MICRO") ? 2 : 1);
                    LogUtils.log("offLineLessonId", "-" + downloadItems.get(position).getId() + "-");
                    NetworkState networkState = NetworkUtils.getNetworkState(appContext);
                    // 课程不在已购列表中，且网络状态序号不是 0 或 1 时，视为已退款
                    if (!lessons.contains(courseContainLessonsDTO) &&
                            networkState.ordinal() != 0 &&
                            networkState.ordinal() != 1) {
                        ToastUtils.show(appContext, "您已退款，无法播放！");
                        return;
                    }

                    // The file is re-checked at tap time because it may have been removed since
                    // the list was built.
                    String path = downloadItems.get(position).getPath();
                    Intent intent = new Intent(appContext, VideoPlayerActivity.class);
                    File file1 = new File(path);
                    if (file1.exists()) {
                        intent.putExtra("path", path);
                        intent.putExtra("lessonId", downloadItems.get(position).getId());
                        appContext.startActivity(intent);
                    } else {
                        ToastUtils.show(appContext, "文件不存在，请删除重新下载！");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return downloadItems.size();
        }
    }

    /**
     * Creates a new DownloadHelper on each call and keeps it in downloadManager.
     */
    private ArrayList<LocalVideoItem> loadLocalVideos() {
        downloadManager = new DownloadHelper();
        ArrayList<LocalVideoItem> downloadItems = new ArrayList<>();
        for (int i = 0; i < downloadManager.getTaskCount(); i++) {
            // A task qualifies only if its name contains "MICRO" and videoPath plus name plus
            // ".mp4" exists, e.g. name "AMICRO" needs the file videoPath + "AMICRO.mp4".
            if (downloadManager.getTask(i).getName().contains("MICRO") && new File(MyApplication.videoPath + downloadManager.getTask(i).getName() + ".mp4").exists()) {
                downloadItems.add(downloadManager.getTask(i));
            }
        }
        return downloadItems;
    }

    @Override
    public void onDestroy() {
        // The static field is switched only while it still points at this fragment's activity, so
        // it does not keep the destroyed activity referenced.
        if (appContext == getActivity()) {
            appContext = getActivity().getApplicationContext();
        }
        super.onDestroy();
    }

    private void requestStoragePermission() {
        //检查存储权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getActivity(), "please give me the permission", Toast.LENGTH_SHORT).show();
            }
            // 进行权限请求，每次进入只请求一次：关闭权限对话框会再次走onResume
            if (!permissionRequested) {
                permissionRequested = true;
                // Request code 10 identifies this request in the permission result callback.
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }
    }

}
