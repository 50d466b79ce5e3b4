/*
 * Binds a list of course lessons to a ListView and chooses each row's buttons from the lesson's
 * status string. From those buttons a user can enter a live room, start online or offline
 * playback, or control a download. Two download paths run side by side. Lessons with recordType 2
 * use FileDownloader through DownloadHelper and the shared downloadListener, which finds its row
 * through the task's tag and the holder's downloadId. Lessons with recordType 3 use the
 * DownloadManager set up in the constructor, with per-task DownloadListeners that rewrite the
 * row's button and post AdapterEventBean progress on EventBus. The owner feeds rows through
 * setCourseList and calls release to unregister the network receiver and dispose download
 * subscriptions.
 */
package com.example.zonghenggongkao.View.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.OnNetChangeListener;
import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.example.zonghenggongkao.Bean.AdapterEventBean;
import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityJumper;
import com.example.zonghenggongkao.Utils.BaijiaPlaybackLauncher;
import com.example.zonghenggongkao.Utils.ClickUtils;
import com.example.zonghenggongkao.Utils.NetworkUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.download.DownloadHelper;
import com.example.zonghenggongkao.Utils.download.LocalVideoItem;
import com.example.zonghenggongkao.Utils.baijiayun.CustomDownloadService;
import com.example.zonghenggongkao.Utils.baijiayun.PBRoomUI;
import com.example.zonghenggongkao.View.activity.CourseLiveItemActivity;
import com.example.zonghenggongkao.View.activity.PlayerSettings;
import com.example.zonghenggongkao.View.activity.SetActivity;
import com.example.zonghenggongkao.View.activity.videoPlayer.VideoPlayerActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的课程列表的适配器
 */
public class CourseInfoAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, show dialogs and start activities. The courseware click casts it to
     * Activity, so rows whose courseware link is clicked need an Activity context.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until setCourseList is called; getCount reports 0 while it is null.
     */
    private List<MyCourseList.CourseInfoBean> courseList;
    /**
     * Defaults to an empty string. "old" shows the study-progress text from getWay, "recent" hides
     * that text, and any other value leaves the layout's default.
     */
    private String listType = "";
    /**
     * Fetched with the application context and configured once in the constructor. Rows with
     * recordType 3 match its stored tasks against a lesson by room id.
     */
    private DownloadManager downloadManager;
    /**
     * Definitions in the order they are handed to setPreferredDefinitionList: 720P first, then
     * SHD, HD, SD, and 1080P last.
     */
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>(Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));
    /**
     * Holds only the subscription from the most recent download click, because each click
     * overwrites it. Each subscription is also added to downloadDisposables, so release still
     * reaches the earlier ones.
     */
    private Disposable downloadDisposable;
    private CompositeDisposable downloadDisposables = new CompositeDisposable();
    String key = "YOUR_KEY_HERE";
    /**
     * Read once at construction with "" as the default. It is sent as the display name when
     * joining live rooms and passed to VideoPlayerConfig for offline playback.
     */
    private String userName;
    /**
     * Read once at construction with 0 as the default. It is passed to VideoPlayerConfig as a
     * string, so user 42 becomes "42".
     */
    private int userId;

    /**
     * Leaves listType at its empty default, so neither the "old" nor the "recent" branch in
     * getView applies to rows built through this constructor.
     */
    public CourseInfoAdapter(Context mContext) {
        super();
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        //获取用户名
        SharedPreferences sharedPreferences = PrefsManager.getInstance().getPreferences();
        userName = sharedPreferences.getString("userName", "");
        userId = sharedPreferences.getInt("userId", 0);
        downloadManager = CustomDownloadService.getDownloadManager(mContext.getApplicationContext());
        downloadManager.setTargetFolder(MyApplication.bjyVideoPath);
        downloadManager.setPreferredDefinitionList(preferredDefinitions);
        // Runs after the target folder and preferred definitions are set. Rows bound later can
        // then find earlier downloads through getAllTasks.
        downloadManager.loadDownloadInfo();
    }

    /**
     * Same setup as the one-argument constructor, but stores listType so getView can show or hide
     * the study-progress text.
     */
    public CourseInfoAdapter(Context mContext, String listType) {
        super();
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        this.listType = listType;
        //获取用户名
        SharedPreferences sharedPreferences = PrefsManager.getInstance().getPreferences();
        userName = sharedPreferences.getString("userName", "");
        userId = sharedPreferences.getInt("userId", 0);
        downloadManager = CustomDownloadService.getDownloadManager(mContext.getApplicationContext());
        downloadManager.setTargetFolder(MyApplication.bjyVideoPath);
        downloadManager.setPreferredDefinitionList(preferredDefinitions);
        downloadManager.loadDownloadInfo();
    }

    /**
     * Shown by the download click when the phone is on mobile data and PlayerSettings does not
     * allow caching over it. The positive button only dismisses the dialog; the negative button
     * opens SetActivity.
     */
    private void showNetworkDialog(){
        new AlertDialog.Builder(context)
                .setTitle("网络提醒")
                .setMessage("啊噢~~当前设置不允许使用手机流量播放或下载？")
                .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
               .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         Intent intent = new Intent(context, SetActivity.class);
                        context.startActivity(intent);
                    }
                })
                .setCancelable(true)
                .show();
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView can be attached before any data
        // arrives.
        if (courseList == null) {
            return 0;
        }
        return courseList.size();
    }

    @Override
    public Object getItem(int position) {
        // For a null or empty list this returns the boxed Integer 0 instead of a CourseInfoBean,
        // so callers that cast the result need to check its type.
        if (courseList == null || courseList.size() == 0) {
            return 0;
        }
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its id, so ids are not stable across setCourseList calls that
        // reorder the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView. The holder built next
        // therefore belongs only to this row view, and the listeners created below capture it.
        View view = inflater.inflate(R.layout.list_course_live, parent, false);
        CourseViewHolder holder = new CourseViewHolder(view);
        // Declared final so the click listeners and download callbacks below read the lesson bound
        // at this position.
        final MyCourseList.CourseInfoBean courseInfo = courseList.get(position);
        // The play button's tag starts as the room id; the "finish" branch later replaces it with
        // the holder, which that branch's click handlers read back.
        holder.playButton.setTag(courseInfo.getDuoBeiRoomId());
        holder.dateText.setText(courseInfo.getClassTime());
        holder.playButton.setText("观看");
        // Resets the play, download, file and title views to their defaults before the
        // status-specific branches below override them.
        holder.playButton.setVisibility(View.VISIBLE);
        holder.downloadButton.setEnabled(true);
        holder.downloadButton.setVisibility(View.VISIBLE);
        holder.fileText.setVisibility(View.GONE);
        holder.titleText.setVisibility(View.VISIBLE);
        holder.titleText.setText(courseInfo.getName());

        // Hides the teacher line when the name is null or empty, instead of leaving an empty
        // label.
        if (courseInfo.getTeacher() != null && !courseInfo.getTeacher().equals("")) {
            holder.teacherText.setText(courseInfo.getTeacher());
        } else {
            holder.teacherText.setVisibility(View.GONE);
        }
        // Prefixes the title with its sort number and an enumeration comma; for example, sort 3
        // displays as "3、".
        holder.sortText.setText(courseInfo.getSort() + "、");
        // Only "old" lists show progress text. Way values 0, 1 and 2 set a label, 4 hides the
        // view, and any other value keeps the layout's text.
        if (listType.equals("old")) {
            switch (courseInfo.getWay()) {
                case 0:
                    holder.wayText.setText("未学习");
                    break;
                case 1:
                    holder.wayText.setText("部分学习");
                    break;
                case 2:
                    holder.wayText.setText("完成学习");
                    break;

                case 4:
                    holder.wayText.setVisibility(View.GONE);
                    break;

            }
        }
        if (listType.equals("recent")) {
            holder.wayText.setVisibility(View.GONE);
        }
        holder.dateText.setText(courseInfo.getClassTime());
        // An empty string and "none" hide the courseware link, "single" and "multiple" show it,
        // and other values keep the layout default. Because this is a switch on a String, a null
        // infoType throws NullPointerException.
        switch (courseInfo.getInfoType()) {
            case "":
                //不显示
                holder.kejianText.setVisibility(View.GONE);
                break;
            case "none":
                holder.kejianText.setVisibility(View.GONE);
                break;
            case "single":
                holder.kejianText.setVisibility(View.VISIBLE);
                break;
            case "multiple":
                holder.kejianText.setVisibility(View.VISIBLE);
                break;
        }

        // Stores the lesson id on the link. The click handler turns it into a string extra; for
        // example, lessonId 57 becomes courseId "57".
        holder.kejianText.setTag(courseList.get(position).getLessonId());
        holder.kejianText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("courseId", v.getTag() + "");
                ActivityJumper.from((Activity) context, CourseLiveItemActivity.class).putExtras(extras).start();
            }
        });

        // Handles the statuses unStart, videoChange, doing, done and finish. Any other value keeps
        // the defaults set above, with no play listener attached; a null status throws
        // NullPointerException.
        switch (courseInfo.getStatus()) {
            // A lesson that has not started gets a disabled grey play button and no download
            // button.
            case "unStart":
                //播放按钮设置不可
                holder.downloadButton.setVisibility(View.GONE);
                holder.playButton.setEnabled(false);
                holder.playButton.setBackgroundResource(R.drawable.mycourse_newui_hui);
                holder.playButton.setTextColor(context.getResources().getColor(R.color.colorMyhui));
                holder.playButton.setText("未开始");
                break;
            // A video still being converted behaves like unStart: grey, disabled play button and
            // no download button.
            case "videoChange":
                holder.downloadButton.setVisibility(View.GONE);
                holder.playButton.setText("转换中");
                holder.playButton.setEnabled(false);
                holder.playButton.setBackgroundResource(R.drawable.mycourse_newui_hui);
                holder.playButton.setTextColor(context.getResources().getColor(R.color.colorMyhui));
                break;
            // A live lesson swaps the play button for an enabled "enter classroom" button that
            // joins the room directly; it offers no download.
            case "doing":
                holder.downloadButton.setVisibility(View.GONE);
                holder.playButton.setText("进教室");
                holder.playButton.setTag(courseInfo.getDuoBeiRoomId());
                holder.playButton.setEnabled(true);
                holder.playButton.setBackgroundResource(R.drawable.mycourse_newui_cheng);
                holder.playButton.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                //点击跳转
                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when ClickUtils.canClick allows it, which gates repeated taps.
                        if (ClickUtils.canClick()) {
                            // Only businessType 2 opens a room. "normal" goes to LiveSDKWithUI,
                            // "1v1" and "1v4" go to InteractiveClassUI, and both join with the
                            // student join code and userName. Any other type makes the click do
                            // nothing.
                            if (courseInfo.getBusinessType() == 2) {
                                switch (courseInfo.getType()) {
                                    case "normal":
                                        //点击跳转--普通直播课
                                        LiveSDKWithUI.enterRoom(context, new LPJoinCodeEnterRoomModel(
                                                courseInfo.getBaijiayunStudentCode(),
                                                userName
                                        ));
                                        break;
                                    case "1v1":
                                    case "1v4":
                                        //点击跳转--小班直播课
                                        InteractiveClassUI.enterRoom(context, new LPJoinCodeEnterRoomModel(
                                                courseInfo.getBaijiayunStudentCode(),
                                                userName
                                        ));
                                        break;
                                }
                            }
                        }
                    }
                });
                break;
            // A finished lesson that offers playback only: the download button is hidden and the
            // play button opens the recording.
            case "done":
                holder.playButton.setText("观看");
                holder.playButton.setEnabled(true);
                holder.playButton.setBackgroundResource(R.drawable.mycourse_newui_cheng);
                holder.playButton.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                holder.downloadButton.setVisibility(View.GONE);
                holder.playButton.setTag(courseInfo.getDuoBeiRoomId());


                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.canClick()) {
                            //判断录播类型对应的不同播放
                            if (courseInfo.getRecordType() == 2) {
                                Intent intent = new Intent(context, VideoPlayerActivity.class);
                                String localPath = MyApplication.videoPath + courseInfo.getName() + ".mp4";
                                File videoFile = new File(localPath);
                                //判断文件是否存在
                                if (videoFile.exists()) {
                                    intent.putExtra("VideoType", 1);
                                    intent.putExtra("lessonId",courseInfo.getLessonId());
                                    intent.putExtra("path", localPath);
                                } else {
                                    intent.putExtra("VideoType", 1);
                                    intent.putExtra("lessonId",courseInfo.getLessonId());
                                    intent.putExtra("path", courseInfo.getRecordUri());
                                }
                                context.startActivity(intent);
                            } else if (courseInfo.getRecordType() == 3) {

                                // For recordType 3, online playback is opened with the room id,
                                // token and lesson id as a string. Any other recordType makes the
                                // click do nothing.
                                BaijiaPlaybackLauncher.getInstance().enterPlayback(context, courseInfo.getBaijiayunRoomId(), courseInfo.getBaijiayunToken(),courseInfo.getLessonId()+"");
                            }
                        }
                    }
                });
                break;
            // A finished lesson with both play and download buttons. Its download state is
            // restored from DownloadHelper for recordType 2 and from downloadManager's tasks for
            // recordType 3.
            case "finish":
                // Stays null unless the lesson is recordType 2 with a non-empty recordUri. An
                // empty uri shows a toast every time this row is bound.
                LocalVideoItem loadVideo = null;
                if (courseInfo.getRecordType() == 2) {
                    if (TextUtils.isEmpty(courseInfo.getRecordUri())) {
                        ToastUtils.showLong(context, courseInfo.getSort() + courseInfo.getName() + ",RecordUri is null");
                    } else {
                        loadVideo = DownloadHelper.getInstance().getVideoItem(courseInfo.getRecordUri());
                    }
                }
                if (loadVideo != null) {
                    // Records the FileDownloader id and position on the holder, then registers the
                    // holder for that id. The shared downloadListener compares this id in
                    // getHolder to decide whether callbacks still belong to this row.
                    holder.setDownloadInfo(loadVideo.getId(), position);
                    DownloadHelper.getInstance().updateViewHolder(holder.downloadId, holder);
                    if (DownloadHelper.getInstance().isReady()) {
                        // The checks below run in order. Pending, started and connected show
                        // progress before any file exists. Next, a missing target file and a
                        // missing temp file show an idle state with zero counts. A finished
                        // download shows complete. An active download shows progress, and anything
                        // else (paused, error) goes to showState with the stored byte counts.
                        int status = DownloadHelper.getInstance().getStatus(loadVideo.getId(), loadVideo.getPath());
                        //检查状态
                        if (status == FileDownloadStatus.pending ||
                                status == FileDownloadStatus.started ||
                                status == FileDownloadStatus.connected) {
                            // start task, but file not created yet
                            holder.showProgress(status, DownloadHelper.getInstance().getSoFar(loadVideo.getId()), DownloadHelper.getInstance().getTotal(loadVideo.getId()));
                        } else if (!new File(loadVideo.getPath()).exists() &&
                                !new File(FileDownloadUtils.getTempPath(loadVideo.getPath())).exists()) {
                            // not exist file
                            holder.showState(status, 0, 0);
                        } else if (DownloadHelper.getInstance().isDownloaded(status)) {
                            // already downloaded and exist
                            holder.showComplete();
                        } else if (status == FileDownloadStatus.progress) {
                            holder.showProgress(status, DownloadHelper.getInstance().getSoFar(loadVideo.getId()), DownloadHelper.getInstance().getTotal(loadVideo.getId()));
                        } else {
                            holder.showState(status, DownloadHelper.getInstance().getSoFar(loadVideo.getId()), DownloadHelper.getInstance().getTotal(loadVideo.getId()));
                        }
                    } else {//与自己手机视频路径下的视频对比，有无
                        // When DownloadHelper is not ready, the only check is for a local file
                        // with the lesson's name. If it exists the button reads complete;
                        // otherwise the label stays as laid out.
                        String videoPath = MyApplication.videoPath + courseInfo.getName() + ".mp4";
                        File videoFile = new File(videoPath);
                        if (videoFile.exists()) {
                            holder.downloadButton.setText(R.string.complete);
                        }
                    }
                }
                holder.playButton.setEnabled(true);
                holder.playButton.setBackgroundResource(R.drawable.mycourse_newui_cheng);
                holder.playButton.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                // Both buttons carry the holder as their tag; the two click handlers in this
                // branch read it back with v.getTag().
                holder.playButton.setTag(holder);
                holder.downloadButton.setTag(holder);
                holder.progressBar.setVisibility(View.INVISIBLE);
                //判断是否开启下载按钮
                if (!courseInfo.isDownload()) {
                    holder.downloadButton.setVisibility(View.GONE);
                }

                if ("1v1".equals(courseInfo.getType())) {
                    holder.downloadButton.setVisibility(View.GONE);
                }

                // Scans every stored task and restores the row from any task whose room id, turned
                // into a string, equals the lesson's room id. It runs only when the lesson has a
                // room id and the download folder exists.
                if (courseInfo.getRecordType() == 3) {
                    if (courseInfo.getBaijiayunRoomId() != null && new File(MyApplication.bjyVideoPath).exists()) {
                        for (int i = 0; i < downloadManager.getAllTasks().size(); i++) {
                            if (courseInfo.getBaijiayunRoomId().equals("" + downloadManager.getAllTasks().get(i).getVideoDownloadInfo().roomId)) {
                                switch (downloadManager.getAllTasks().get(i).getTaskStatus()) {
                                    case Pause:
                                        holder.progressBar.setVisibility(View.VISIBLE);
                                        // The percentage is downloaded over total times 100,
                                        // truncated; for example, 30 MB of 120 MB gives 25. A task
                                        // with both lengths at 0 gives NaN, which the int cast
                                        // turns into 0.
                                        int pausePercent = (int) ((downloadManager.getAllTasks().get(i).getDownloadedLength() / (float) downloadManager.getAllTasks().get(i).getTotalLength()) * 100f);
                                        holder.progressBar.setProgress(pausePercent);
                                        holder.downloadButton.setText(R.string.start);
                                        break;
                                    case Finish:
                                        holder.downloadButton.setText(R.string.complete);
                                        holder.progressBar.setVisibility(View.INVISIBLE);
                                        break;
                                    case Downloading:
                                        holder.progressBar.setVisibility(View.VISIBLE);
                                        int downloadPercent = (int) ((downloadManager.getAllTasks().get(i).getDownloadedLength() / (float) downloadManager.getAllTasks().get(i).getTotalLength()) * 100f);
                                        holder.progressBar.setProgress(downloadPercent);
                                        holder.downloadButton.setText(R.string.pause);
                                        break;
                                    case Error:
                                        holder.progressBar.setVisibility(View.INVISIBLE);
                                        holder.downloadButton.setText(R.string.retry);
                                        break;

                                }
                            }
                        }
                    }
                }
                //下载按钮的状态变化
                holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder comes from the tag set in this branch. The button's current
                        // label is used as the download state for recordType 2.
                        CourseViewHolder holder = (CourseViewHolder) v.getTag();
                        CharSequence name = ((TextView) v).getText();
                        /** 判断网络 **/
                        int networkStatus = NetworkUtils.getNetworkType(context);

                        // Network type 2 is mobile data, per the inline note. Downloads on it stop
                        // at the warning dialog unless PlayerSettings allows caching over mobile
                        // data.
                        if (networkStatus == 2 && !PlayerSettings.create().isCacheOpen()) {//2为手机流量
                            showNetworkDialog();
                            return;
                        }
                        /** 判断录播类型对应的不同下载 **/
                        if (courseInfo.getRecordType() == 2) {
                            // A "pause" label pauses the task by the holder's downloadId and flips
                            // the label to "start". A "start" or "retry" label begins a new task.
                            // Any other label, such as complete, does nothing.
                            if (name.equals(v.getResources().getString(R.string.pause))) {
                                FileDownloader.getImpl().pause(holder.downloadId);
                                holder.downloadButton.setText(R.string.start);
                            } else if (name.equals(v.getResources().getString(R.string.start)) || name.equals(v.getResources().getString(R.string.retry))) {
                                // A network type of -1 is reported as a connection timeout, and no
                                // task is created.
                                if (NetworkUtils.getNetworkType(context) == -1) {
                                    ToastUtils.showShort(context, "连接超时,请检查网络连接");
                                    return;
                                }
                                // Creates the task from the item's URL and local path with the
                                // shared downloadListener and 100 progress callbacks. The task is
                                // added to DownloadHelper and this holder is registered for the id
                                // before start runs.
                                final LocalVideoItem videoItem = DownloadHelper.getInstance().getVideoItem(courseInfo.getRecordUri());
                                // to start
                                final BaseDownloadTask task = FileDownloader.getImpl().create(videoItem.getUrl())
                                        .setPath(videoItem.getPath())
                                        .setCallbackProgressTimes(100)
                                        .setListener(downloadListener);
                                DownloadHelper.getInstance().addTask(task);
                                DownloadHelper.getInstance().updateViewHolder(holder.downloadId, holder);
                                task.start();
                            }
                        }
                        else if (courseInfo.getRecordType() == 3) {
                            // The room id and token must both be non-empty. The room id is parsed
                            // with Long.valueOf, so a non-numeric value throws
                            // NumberFormatException.
                            if (TextUtils.isEmpty(courseInfo.getBaijiayunRoomId())) {
                                ToastUtils.showShort(context, "roomId is null");
                                return;
                            }
                            if (TextUtils.isEmpty(courseInfo.getBaijiayunToken())) {
                                ToastUtils.showShort(context, "token is null");
                                return;
                            }
                            // Creates or fetches the playback download task for this room and
                            // lesson. Results are observed on the main thread, so the consumer
                            // below can update the holder's views directly.
                            downloadDisposable = downloadManager.newPlaybackDownloadTask(courseInfo.getName(),
                                    Long.valueOf(courseInfo.getBaijiayunRoomId()), 0, courseInfo.getBaijiayunToken(),courseInfo.getLessonId()+"")
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<DownloadTask>() {
                                        @Override
                                        public void accept(final DownloadTask _downloadTask) throws Exception {
                                            // Looks up the stored task with the same signal room
                                            // id as the emitted one. Only the first match is
                                            // handled, because of the break at the end of the
                                            // loop.
                                            for (int i = 0; i < downloadManager.getAllTasks().size(); i++) {
                                                final DownloadTask downloadTask = downloadManager.getAllTasks().get(i);
                                                if (_downloadTask.getSignalDownloadInfo().roomId != downloadTask.getSignalDownloadInfo().roomId) {
                                                    continue;
                                                }
                                                int p = (int) ((downloadTask.getDownloadedLength() / (float) downloadTask.getTotalLength()) * 100f);
                                                holder.progressBar.setProgress(p);
                                                // The click acts as a toggle by status: Downloading
                                                // pauses, Pause, Error and New start, and Finish
                                                // only updates the label and hides the bar.
                                                switch (downloadTask.getTaskStatus()) {
                                                    case Downloading:
                                                        holder.downloadButton.setText("暂停");
                                                        downloadTask.pause();
                                                        break;
                                                    case Pause:
                                                        holder.downloadButton.setText("下载");
                                                        downloadTask.start();
                                                        break;
                                                    case Error:
                                                        holder.progressBar.setVisibility(View.INVISIBLE);
                                                        holder.downloadButton.setText("重试");
                                                        downloadTask.start();
                                                        break;
                                                    case Finish:
                                                        holder.downloadButton.setText("已下载");
                                                        holder.progressBar.setVisibility(View.INVISIBLE);
                                                        break;
                                                    case New:
                                                        downloadTask.start();
                                                        holder.progressBar.setVisibility(View.VISIBLE);
                                                        break;
                                                }
                                                // The listener replaces the button's click handler
                                                // on each event. After the first callback, clicks
                                                // call task.pause or task.start directly instead of
                                                // going back through this outer handler.
                                                downloadTask.setDownloadListener(new DownloadListener() {
                                                    @Override
                                                    public void onDeleted(DownloadTask task) {
                                                    }

                                                    @Override
                                                    public void onError(final DownloadTask task, HttpException e) {
                                                        holder.progressBar.setVisibility(View.INVISIBLE);
                                                        holder.downloadButton.setText("重试");
                                                        holder.downloadButton.setOnClickListener(v -> task.start());
                                                        e.printStackTrace();
                                                    }

                                                    @Override
                                                    public void onFinish(DownloadTask task) {
                                                        holder.progressBar.setVisibility(View.INVISIBLE);
                                                        holder.downloadButton.setText("已下载");
                                                        holder.downloadButton.setOnClickListener(null);
                                                    }

                                                    @Override
                                                    public void onPaused(final DownloadTask task) {
                                                        holder.downloadButton.setText("下载");
                                                        holder.downloadButton.setOnClickListener(v -> task.start());
                                                    }

                                                    @Override
                                                    public void onProgress(final DownloadTask task) {
                                                        // Percentage as in the binding scan. Each step is
                                                        // also posted as an AdapterEventBean with this row's
                                                        // position, so EventBus subscribers can repaint the
                                                        // row, for example through updateProgress.
                                                        int p = (int) ((task.getDownloadedLength() / (float) task.getTotalLength()) * 100f);
                                                        holder.progressBar.setProgress(p);
                                                        holder.progressBar.setVisibility(View.VISIBLE);
                                                        holder.downloadButton.setText("暂停");
                                                        holder.downloadButton.setOnClickListener(view -> task.pause());
                                                        EventBus.getDefault().post(new AdapterEventBean(position, p));
                                                    }

                                                    @Override
                                                    public void onStarted(final DownloadTask task) {
                                                        holder.downloadButton.setText("暂停");
                                                        holder.downloadButton.setOnClickListener(view -> task.pause());
                                                    }
                                                });
                                                break;
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Subscription errors are printed and their message is
                                            // shown as a toast; the row's labels are left
                                            // unchanged.
                                            throwable.printStackTrace();
                                            ToastUtils.showShort(context, throwable.getMessage());
                                        }
                                    });
                            // Added to the composite so release can dispose every download
                            // subscription made from this adapter, not only the last one.
                            downloadDisposables.add(downloadDisposable);
                            // Registers a network listener on each click. It toasts on disconnect,
                            // on no available network and on mobile data, and stays silent on
                            // Wi-Fi. release unregisters it.
                            downloadManager.registerNetReceiver(new OnNetChangeListener() {
                                @Override
                                public void onDisConnect() {
                                    ToastUtils.showShort(context, "网络断开，请检查网络");
                                }

                                @Override
                                public void onNoAvailable() {
                                    ToastUtils.showShort(context, "当前无可用网络");
                                }

                                @Override
                                public void onWifi() {
                                }

                                @Override
                                public void onMobile() {
                                    ToastUtils.showShort(context, "当前使用手机流量");
                                }
                            });
                        }
                    }
                });
                //点击跳转
                holder.playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.canClick()) {
                            // Reads the holder tagged in this branch, so the download button's
                            // current label can steer recordType 3 playback.
                            CourseViewHolder holder = (CourseViewHolder) v.getTag();
                            //判断录播类型对应的不同播放
                            if (courseInfo.getRecordType() == 2) {
                                // Unlike the "done" branch, an empty recordUri stops here with a
                                // toast before any player is opened.
                                if (TextUtils.isEmpty(courseInfo.getRecordUri())) {
                                    ToastUtils.showLong(context, courseInfo.getSort() + courseInfo.getName() + ",RecordUri is null");
                                    return;
                                }
                                Intent intent = new Intent(context, VideoPlayerActivity.class);
                                String localPath = MyApplication.videoPath + courseInfo.getName() + ".mp4";
                                File videoFile = new File(localPath);
                                //判断文件是否存在
                                if (videoFile.exists()) {
                                    intent.putExtra("VideoType", 1);
                                    intent.putExtra("lessonId",courseInfo.getLessonId());
                                    intent.putExtra("path", localPath);
                                } else {
                                    intent.putExtra("VideoType", 1);
                                    intent.putExtra("lessonId",courseInfo.getLessonId());
                                    intent.putExtra("path", courseInfo.getRecordUri());
                                }
                                context.startActivity(intent);
                            } else if (courseInfo.getRecordType() == 3) {
                                // These literal labels are the ones the download listeners set
                                // while a task is running or paused. In that case the recording is
                                // played online instead of from the local copy.
                                if ((holder.downloadButton.getText().toString().equals("暂停"))
                                        || (holder.downloadButton.getText().toString().equals("下载"))) {
                                    BaijiaPlaybackLauncher.getInstance().enterPlayback(context, courseInfo.getBaijiayunRoomId(), courseInfo.getBaijiayunToken(),courseInfo.getLessonId()+"");
                                    return;
                                }
                                //在视频的下载目录下寻找视频
                                if (new File(MyApplication.bjyVideoPath).exists()) {
                                    DownloadTask download = null;
                                    // The loop does not break, so if several stored tasks share
                                    // the room id, the last one wins.
                                    for (int i = 0; i < downloadManager.getAllTasks().size(); i++) {

                                        if (String.valueOf(downloadManager.getAllTasks().get(i).getVideoDownloadInfo().roomId).equals(courseInfo.getBaijiayunRoomId())) {
                                            download = downloadManager.getAllTasks().get(i);
                                        }
                                    }
                                    // A matching task opens offline playback with its video and
                                    // signal info, whatever its status. With no match, or with no
                                    // download folder at all, online playback is used instead.
                                    if (download != null) {
                                        PBRoomUI.enterOfflinePlayback(context, download.getVideoDownloadInfo(),
                                                download.getSignalDownloadInfo(), new VideoPlayerConfig(userName, "" + userId),""+courseInfo.getLessonId());
                                    } else {
                                        BaijiaPlaybackLauncher.getInstance().enterPlayback(context, courseInfo.getBaijiayunRoomId(), courseInfo.getBaijiayunToken(),""+courseInfo.getLessonId());
                                    }
                                } else {
                                    BaijiaPlaybackLauncher.getInstance().enterPlayback(context, courseInfo.getBaijiayunRoomId(), courseInfo.getBaijiayunToken(),""+courseInfo.getLessonId());
                                }
                            }
                        }
                    }
                });
                break;
        }
        return view;
    }

    /**
     * Caches the row's views and the FileDownloader id and position used to match callbacks. It is
     * built for every getView call and for every updateProgress call.
     */
    public class CourseViewHolder {
        public int position;

        TextView titleText, teacherText, sortText, wayText, dateText, fileText, kejianText;
        TextView playButton, downloadButton;
        public int downloadId;
        ProgressBar progressBar;

        CourseViewHolder(View v) {
            titleText = v.findViewById(R.id.video_title);
            teacherText = v.findViewById(R.id.video_teacher);
            dateText = v.findViewById(R.id.date);
            sortText = v.findViewById(R.id.tv_sort);
            progressBar = v.findViewById(R.id.task_pb);
            playButton = v.findViewById(R.id.play);
            downloadButton = v.findViewById(R.id.tv_down);
            kejianText = v.findViewById(R.id.tv_kejian);
            fileText = v.findViewById(R.id.tv_file);
            wayText = v.findViewById(R.id.tv_way);
        }

        /**
         * Called once the DownloadHelper item for the row is known. downloadId is the value
         * getHolder compares with a task's id.
         */
        public void setDownloadInfo(int downloadId, int position) {
            this.downloadId = downloadId;
            this.position = position;
        }

        public void onError2(Throwable throwable) {
        }

        /**
         * Applies the same view changes as showComplete; the listener's completed callback uses
         * this one.
         */
        public void markComplete() {
            this.progressBar.setVisibility(View.INVISIBLE);
            downloadButton.setBackgroundResource(R.drawable.mycourse_newui_hui);

            downloadButton.setText(R.string.complete);

        }

        /**
         * Hides the bar and shows the grey complete label; getView uses it for a download that is
         * already on disk.
         */
        public void showComplete() {
            this.progressBar.setVisibility(View.INVISIBLE);
            downloadButton.setBackgroundResource(R.drawable.mycourse_newui_hui);

            downloadButton.setText(R.string.complete);
        }

        /**
         * Always sets the label to "pause", so the next click pauses the task. Progress is sofar
         * over total as a percentage; for example, 512 of 2048 bytes shows 25. With both counts 0
         * the NaN result casts to 0.
         */
        public void showProgress(int status, long sofar, long total) {


            progressBar.setMax(100);
            float percent = sofar / (float) total;
            progressBar.setProgress((int) (percent * 100));
            progressBar.setVisibility(View.VISIBLE);

            downloadButton.setBackgroundResource(R.drawable.mycourse_newui_hui);

            downloadButton.setText(R.string.pause);

        }

        /**
         * The bar appears only when both counts are positive; otherwise it is reset to 0 of 1 and
         * hidden. After that, error sets the retry label and paused sets start. Any other status
         * leaves the label unchanged.
         */
        public void showState(int status, long sofar, long total) {
            if (sofar > 0 && total > 0) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);
                progressBar.setProgress((int) ((sofar / (float) total) * 100));
            } else {
                progressBar.setMax(1);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);

            }
            switch (status) {
                case FileDownloadStatus.error:
                    downloadButton.setBackgroundResource(R.drawable.mycourse_newui_hui);

                    downloadButton.setText(R.string.retry);
                    break;

                case FileDownloadStatus.paused:
                    // A paused download forces the bar visible even when the counts were zero,
                    // which the else branch above had hidden.
                    progressBar.setMax(100);
                    float percent = sofar / (float) total;
                    progressBar.setProgress((int) (percent * 100));
                    progressBar.setVisibility(View.VISIBLE);
                    downloadButton.setBackgroundResource(R.drawable.mycourse_newui_hui);
                    downloadButton.setText(R.string.start);
                    break;
            }
        }
    }

    /**
     * One listener is shared by every FileDownloader task started from this adapter. Each callback
     * calls super first, then updates the row only if getHolder still matches.
     */
    private FileDownloadListener downloadListener = new FileDownloadSampleListener() {

        // Reads the holder from the task's tag. It returns null when the holder's downloadId
        // differs from the task id, for example after the holder was registered for another
        // download, so callbacks skip rows that no longer belong to the task.
        private CourseViewHolder getHolder(final BaseDownloadTask task) {
            final CourseViewHolder tag = (CourseViewHolder) task.getTag();
            if (tag.downloadId != task.getId()) {
                return null;
            }

            return tag;
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            final CourseViewHolder FileDownloadHolder = getHolder(task);
            if (FileDownloadHolder == null) {
                return;
            }

            FileDownloadHolder.showProgress(FileDownloadStatus.pending, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            final CourseViewHolder FileDownloadHolder = getHolder(task);
            if (FileDownloadHolder == null) {
                return;
            }

            FileDownloadHolder.showProgress(FileDownloadStatus.progress, soFarBytes, totalBytes);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            final CourseViewHolder FileDownloadHolder = getHolder(task);
            if (FileDownloadHolder == null) {
                return;
            }

            FileDownloadHolder.showProgress(FileDownloadStatus.connected, soFarBytes, totalBytes);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (getHolder(task) == null) {
                return;
            }
        }

        @Override
        protected void completed(final BaseDownloadTask task) {
            super.completed(task);
            final CourseViewHolder holder = getHolder(task);
            if (holder == null) {
                return;
            }
            holder.markComplete();

            DownloadHelper.getInstance().removeTask(task.getId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            final CourseViewHolder holder = getHolder(task);
            if (holder == null) {
                return;
            }
            holder.showState(FileDownloadStatus.paused, soFarBytes, totalBytes);

            holder.downloadButton.setBackgroundResource(R.drawable.mycourse_newui_hui);

            holder.downloadButton.setText(R.string.start);

            DownloadHelper.getInstance().removeTask(task.getId());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            final CourseViewHolder holder = getHolder(task);
            if (holder == null) {
                return;
            }
            if ("timeout".equals(e.getMessage())) {
                ToastUtils.showLong(context, "连接超时,请检查网络...");
            }
            holder.onError2(e);

            holder.showState(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());

            DownloadHelper.getInstance().removeTask(task.getId());
        }
    };


    /**
     * For the owner to call when the list goes away. It unregisters the network receiver, disposes
     * the last download subscription, and clears the composite. Clearing disposes every added
     * subscription and leaves the composite usable for later clicks.
     */
    public void release() {
        if (downloadManager != null) {
            downloadManager.unregisterNetReceiver();
        }
        if (downloadDisposable != null) {
            LPRxUtils.dispose(downloadDisposable);
        }
        downloadDisposables.clear();
    }


    /**
     * Updates only rows on screen. The child index is the position minus the first visible
     * position; for example, position 7 with the first visible at 5 uses child 2. A progress of
     * 100 hides the bar and shows complete.
     */
    public void updateProgress(ListView listView, int position, int progress) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = listView.getChildAt(position - firstVisiblePosition);
            CourseViewHolder holder = new CourseViewHolder(view);
            holder.progressBar.setProgress(progress);
            if (progress == 100) {
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.downloadButton.setText(R.string.complete);
            }
        }
    }


    //提供一个设置数据的方法
    public void setCourseList(List<MyCourseList.CourseInfoBean> pastBeanList) {
        // Keeps the caller's list object rather than a copy. notifyDataSetChanged then rebinds
        // every visible row through getView.
        this.courseList = pastBeanList;
        //数据更新，刷新适配器
        notifyDataSetChanged();
    }

}
