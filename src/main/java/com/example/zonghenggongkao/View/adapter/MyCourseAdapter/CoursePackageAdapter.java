/*
 * A ListView adapter that shows one row per course package entry, with buttons to play, download
 * and open courseware. Entries with record type 2 download from a plain URL through
 * FileDownloader, with DownloadHelper linking each task id to its row's ViewHolder and the shared
 * downloadListener pushing status back to that row. Entries with record type 3 are Baijiayun
 * playback rooms, handled by the DownloadManager configured in the constructor; a click creates or
 * finds the room's task and attaches a listener that rewrites the row's label, progress bar and
 * click action. The play button picks a local file or a local Baijiayun task when one exists, and
 * streams otherwise. releaseResources undoes the network receiver registration and the playback
 * subscription made in the download click handler.
 */
package com.example.zonghenggongkao.View.adapter.MyCourseAdapter;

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
import com.baijiayun.playback.util.LPRxUtils;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.example.zonghenggongkao.Bean.AdapterEventBean;
import com.example.zonghenggongkao.Bean.CoursePackageBean;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Row positions index straight into courses, so the list passed in must not change size without a
 * notifyDataSetChanged call, or position lookups in getView and the click handlers can go out of
 * range.
 */
public class CoursePackageAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor argument, not copied, so edits the caller makes to
     * its list are what this adapter reads.
     */
    private List<CoursePackageBean> courses ;
    private Context context;
    String TAG ="EtmyKlvE";
    /**
     * One manager is configured once in the constructor and then shared by row rendering, both
     * click handlers and releaseResources.
     */
    private DownloadManager downloadManager;
    /**
     * Preference order for Baijiayun downloads: 720P first, then SHD, HD and SD, with 1080P last;
     * the list is handed to the manager in the constructor.
     */
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>(Arrays.asList(VideoDefinition._720P,
            VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));
    /**
     * Read once from preferences in the constructor; stays null when no "userName" key is stored.
     */
    private String userName;
    /**
     * Defaults to 0 when no "userId" key is stored; passed as a string in the VideoPlayerConfig
     * for local playback.
     */
    private int userId;
    /**
     * Each type 3 download click overwrites this field, so it only ever holds the most recent
     * subscription, which is the one releaseResources disposes.
     */
    private Disposable playbackSubscription;
    public CoursePackageAdapter(List<CoursePackageBean> courses, Context context) {
        this.courses=courses;
        this.context=context;
        // The target folder and preferred definitions are set before loadDownloadInfo runs, so the
        // task list that getView and the play handler read through getAllTasks is loaded with
        // these settings in place.
        downloadManager = CustomDownloadService.getDownloadManager(context.getApplicationContext());
        downloadManager.setTargetFolder(MyApplication.bjyVideoPath);
        downloadManager.setPreferredDefinitionList(preferredDefinitions);
        downloadManager.loadDownloadInfo();
        // Only the current user's name and id are read here; later preference changes are not
        // picked up by this adapter instance.
        SharedPreferences sharedPreferences = PrefsManager.getInstance().getPreferences();
        userName = sharedPreferences.getString("userName",null);
        userId = sharedPreferences.getInt("userId",0);
    }
    @Override
    public int getCount() {
        return courses.size() ;
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable if entries are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each call creates
        // a fresh ViewHolder as well.
        View view = LayoutInflater.from(context).inflate(R.layout.course_package_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Stays null for any record type other than 2, and for type 2 when DownloadHelper has no
        // item for the record URI; a null task skips the whole local-download state block.
        LocalVideoItem task = null;

        if (courses.get(position).getRecordType()==2) {
            task = DownloadHelper.getInstance().getByUrl(courses.get(position).getRecordUri());
        }

        if (task != null) {

            // Stores the task id and position on the holder, then registers the holder with
            // DownloadHelper under that id so later updates for the task can find this row.
            viewHolder.bindTask(task.getId(), position);
            DownloadHelper.getInstance().updateViewHolder(viewHolder.taskId, viewHolder);


            //  已经关联好 view 和 task的id
            if (DownloadHelper.getInstance().isReady()) {
                // Status is looked up by task id together with the local path of the item.
                int status = DownloadHelper.getInstance().getStatus(task.getId(), task.getPath());
                // Pending, started and connected all count as in flight and show a progress bar
                // and the pause label.
                if (status == FileDownloadStatus.pending||status==FileDownloadStatus.started||status==FileDownloadStatus.connected) {
                    // BindView 刚刚好，因为有可能到这里的时候任务结束了
                    viewHolder.showDownloading(status,
                            DownloadHelper.getInstance().getSoFar(task.getId()),
                            DownloadHelper.getInstance().getTotal(task.getId()));
                } else {
                    // When neither the target file nor FileDownloader's temp file exists, the row
                    // is shown in its initial state by passing zero bytes. For a status of paused
                    // this still ends in showStatus's paused branch: 0 / 0f is NaN, which casts to
                    // 0, so the bar is shown at 0 with the start label.
                    if(!new File(task.getPath()).exists()&&!new File(FileDownloadUtils.getTempPath(task.getPath())).exists()){
                        // 初始状态
                        viewHolder.showStatus(status, 0, 0);
                    } else if (DownloadHelper.getInstance().isDownloaded(status)) {
                        // 已经下载完成
                        viewHolder.showCompleted();
                    } else if (status == FileDownloadStatus.progress) {
                        // 正在下载
                        viewHolder.showDownloading(status,
                                DownloadHelper.getInstance().getSoFar( task.getId()),
                                DownloadHelper.getInstance().getTotal( task.getId()));
                    } else {
                        // 其他状态
                        viewHolder.showStatus(status,  DownloadHelper.getInstance().getSoFar(task.getId()),
                                DownloadHelper.getInstance().getTotal(task.getId()));
                    }}
            }else{
                // With DownloadHelper not ready, the only check is for an mp4 named after the
                // course under videoPath, which sets the complete label.
                if (new File(MyApplication.videoPath+courses.get(position).getName()+".mp4").exists()){
                   viewHolder.downloadView.setText(R.string.complete);
                }
            }
        }


        // The click handler reads the holder back from the button's tag rather than through the
        // captured local variable.
        viewHolder.downloadView.setTag(viewHolder);
        viewHolder.downloadView.setVisibility(View.VISIBLE);
        viewHolder.nameView.setText(courses.get(position).getName());
        // The courseware button opens CourseLiveItemActivity with the lesson id as a string under
        // "courseId". The cast requires the adapter to be built with an Activity context; any
        // other context throws ClassCastException on click.
        if (courses.get(position).isLessonTask()){
            viewHolder.lessonView.setVisibility(View.VISIBLE);
            viewHolder.lessonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId",courses.get(position).getLessonId()+"");
                    ActivityJumper.with((Activity) context,CourseLiveItemActivity.class).putExtras(bundle).start();
                }
            });
        }
        else {
            viewHolder.lessonView.setVisibility(View.GONE);
        }
        // Type 3 rows only restore state when a room id is set and the Baijiayun folder exists.
        // Tasks are matched by turning the task's numeric roomId into a string and comparing it
        // with the course's room id.
        if (courses.get(position).getRecordType()==3&&courses.get(position).getBaijiayunRoomId()!=null&&new File(MyApplication.bjyVideoPath).exists()) {
            // The loop does not break on a match, so if several tasks share the room id, each one
            // rewrites the row in turn and the last one's state is what shows.
            for (int i = 0; i < downloadManager.getAllTasks().size(); i++) {
                if (courses.get(position).getBaijiayunRoomId().equals(downloadManager.getAllTasks().get(i).getVideoDownloadInfo().roomId+"")) {
                    switch (downloadManager.getAllTasks().get(i).getTaskStatus()) {
                        // A New task leaves the row with its inflated defaults.
                        case New:
                            break;
                        case Downloading:
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                            // Float division keeps the fraction before it is scaled, e.g. 30 of
                            // 120 bytes gives 0.25, times 100 gives 25; integer division would
                            // give 0 for any partial download.
                            int progress = (int) (downloadManager.getAllTasks().get(i).getDownloadedLength() / (float) downloadManager.getAllTasks().get(i).getTotalLength() * 100f);
                            viewHolder.progressBar.setProgress(progress);
                            viewHolder.downloadView.setText(R.string.pause);
                            break;
                        case Pause:
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                            int progress1 = (int) (downloadManager.getAllTasks().get(i).getDownloadedLength() / (float) downloadManager.getAllTasks().get(i).getTotalLength() * 100f);
                            viewHolder.progressBar.setProgress(progress1);
                            viewHolder.downloadView.setText(R.string.start);
                            break;
                        case Error:
                            viewHolder.progressBar.setVisibility(View.INVISIBLE);
                            viewHolder.downloadView.setText(R.string.retry);
                            break;
                        case Finish:
                            viewHolder.downloadView.setText(R.string.complete);
                            viewHolder.progressBar.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            }
        }
        // The button's current label serves as its state: for type 2, pause pauses, start or retry
        // restarts, and any other label (such as complete) does nothing.
        viewHolder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are final so the type 3 subscription callbacks below can use them
                // after the click returns.
                final ViewHolder tag = (ViewHolder) v.getTag();
                final CharSequence text = ((TextView) v).getText();
                // When NetworkUtils reports type 2 and the PlayerSettings cache option is off, the
                // click only shows the network dialog and no download action runs for either
                // record type.
                if(NetworkUtils.getNetworkType(context)==2&&!PlayerSettings.create().isCacheOpen()) {showNetworkDialog(); }
                else {
                    if (courses.get(position).getRecordType()==2){
                        // Labels are compared against the string resources, which are the same
                        // ones the ViewHolder methods and downloadListener set.
                        if (text.equals(v.getResources().getString(R.string.pause))) {
                            FileDownloader.getImpl().pause(tag.taskId);
                            tag.downloadView.setText(R.string.start);
                        } else if (text.equals(v.getResources().getString(R.string.start))
                                || text.equals(v.getResources().getString(R.string.retry))) {
                            // A network type of -1 shows the timeout toast and no task is created.
                            if(NetworkUtils.getNetworkType(context)==-1){
                                ToastUtils.show(context,"连接超时,请检查网络连接");
                            }else {
                                // A new FileDownloader task is built from the item's URL and path,
                                // with up to 100 progress callbacks and the shared
                                // downloadListener. It is added to DownloadHelper and the holder
                                // is registered under its id before start, so callbacks arriving
                                // right after start have a row to update.
                                final LocalVideoItem task = DownloadHelper.getInstance().getByUrl(courses.get(position).getRecordUri());
                                final BaseDownloadTask baseDownloadTask =
                                        FileDownloader.getImpl().create(task.getUrl())
                                                .setPath(task.getPath()).setCallbackProgressTimes(100).setListener(downloadListener);
                                DownloadHelper.getInstance().addTask(baseDownloadTask);
                                DownloadHelper.getInstance().updateViewHolder(tag.taskId, tag);
                                baseDownloadTask.start();
                            }
                        }
                    }else if (courses.get(position).getRecordType()==3){
                        // Room id and token must both be non-empty; otherwise a toast is shown and
                        // the click handler returns without creating a task or registering the
                        // network receiver.
                        if (TextUtils.isEmpty(courses.get(position).getBaijiayunRoomId())) {
                            ToastUtils.show(context, "roomId is null");
                            return;
                        }

                        if (TextUtils.isEmpty(courses.get(position).getBaijiayunToken())) {
                            ToastUtils.show(context, "token is null");
                            return;
                        }
                        // The room id string is parsed with Long.valueOf, which throws
                        // NumberFormatException if it is not numeric. The lesson id is passed as a
                        // string, and results are observed on the main thread so the callbacks can
                        // touch the row's views.
                        playbackSubscription = downloadManager.newPlaybackDownloadTask(
                                courses.get(position).getName(),
                                Long.valueOf(courses.get(position).getBaijiayunRoomId()), 0,
                                courses.get(position).getBaijiayunToken(),
                                courses.get(position).getLessonId()+"")
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new Consumer<DownloadTask>() {
                                            @Override
                                            public void accept(DownloadTask downloadTask) throws Exception {
                                                // Finds the manager's task whose signal room id
                                                // equals that of the emitted task; the ids are
                                                // compared as primitive numbers and the loop stops
                                                // at the first match.
                                                for (int i = 0; i < downloadManager.getAllTasks().size(); i++) {
                                                    if (downloadTask.getSignalDownloadInfo().roomId== downloadManager.getAllTasks().get(i).getSignalDownloadInfo().roomId) {
                                                        final DownloadTask task1 = downloadManager.getAllTasks().get(i);
                                                        // Progress is set before the status switch, so even
                                                        // a Finish task briefly gets its bar value updated.
                                                        int progress = (int) (task1.getDownloadedLength() / (float) task1.getTotalLength() * 100f);
                                                        tag.progressBar.setProgress(progress);
                                                        // The click toggles the task: New and Pause start
                                                        // it, Downloading pauses it, Error shows the retry
                                                        // label and starts it again, and Finish only updates
                                                        // the labels.
                                                        switch (task1.getTaskStatus()) {
                                                            case New:
                                                                task1.start();
                                                                tag.progressBar.setVisibility(View.VISIBLE);
                                                                break;
                                                            case Downloading: {
                                                                tag.downloadView.setText("暂停");
                                                                task1.pause();
                                                                break;
                                                            }
                                                            case Pause: {
                                                                tag.downloadView.setText("下载");
                                                                task1.start();
                                                                break;
                                                            }
                                                            case Error: {
                                                                tag.progressBar.setVisibility(View.INVISIBLE);
                                                                tag.downloadView.setText("重试");
                                                                task1.start();
                                                                break;
                                                            }
                                                            case Finish:
                                                                tag.downloadView.setText("已下载");
                                                                tag.progressBar.setVisibility(View.INVISIBLE);
                                                                break;
                                                        }
                                                        // The listener's callbacks replace the button's
                                                        // click listener with lambdas that call pause or
                                                        // start on the task directly, so after the first
                                                        // callback the outer click handler no longer runs
                                                        // for this row.
                                                        task1.setDownloadListener(new DownloadListener() {
                                                            @Override
                                                            public void onStarted(final DownloadTask task) {
                                                                tag.downloadView.setText("暂停");
                                                                tag.downloadView.setOnClickListener(view -> task.pause());
                                                            }

                                                            @Override
                                                            public void onPaused(final DownloadTask task) {
                                                                tag.downloadView.setText("下载");
                                                                tag.downloadView.setOnClickListener(view -> task.start());
                                                            }

                                                            @Override
                                                            public void onDeleted(DownloadTask task) {

                                                            }

                                                            @Override
                                                            public void onProgress(final DownloadTask task) {

                                                                int progress = (int) (task.getDownloadedLength() / (float) task.getTotalLength() * 100f);
                                                                tag.progressBar.setProgress(progress);
                                                                tag.progressBar.setVisibility(View.VISIBLE);
                                                                tag.downloadView.setText("暂停");
                                                                tag.downloadView.setOnClickListener(view -> task.pause());
                                                                // Also posts the row position and percentage as a
                                                                // sticky EventBus event, so a subscriber that
                                                                // registers later still receives the most recent
                                                                // value.
                                                                EventBus.getDefault().postSticky(new AdapterEventBean(position,progress));
                                                            }

                                                            @Override
                                                            public void onFinish(DownloadTask task) {
                                                                tag.progressBar.setVisibility(View.INVISIBLE);
                                                                tag.downloadView.setText("已下载");
                                                                // Removing the click listener makes the button inert
                                                                // once the download has finished.
                                                                tag.downloadView.setOnClickListener(null);
                                                            }

                                                            @Override
                                                            public void onError(final DownloadTask task, HttpException e) {
                                                                tag.progressBar.setVisibility(View.INVISIBLE);
                                                                tag.downloadView.setText("重试");
                                                                // On error the button becomes a retry that restarts
                                                                // the same task; the exception's stack trace is
                                                                // printed as well.
                                                                tag.downloadView.setOnClickListener(view -> {
                                                                    task.start();
                                                                });
                                                                e.printStackTrace();
                                                            }
                                                        });
                                                        break;
                                                    }
                                                }

                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // Any failure to create the playback task is printed
                                                // and its message is shown as a toast.
                                                throwable.printStackTrace();
                                                ToastUtils.show(context, throwable.getMessage());
                                            }
                                        }
                                );
                        // A network listener is registered on every type 3 click that passes the
                        // checks; releaseResources unregisters it through the manager.
                        downloadManager.registerNetReceiver(new OnNetChangeListener() {
                            @Override
                            public void onDisConnect() {
                                ToastUtils.show(context, "网络断开，请检查网络");
                            }

                            @Override
                            public void onWifi() {

                            }

                            @Override
                            public void onMobile() {
                                ToastUtils.show(context, "当前使用手机流量");
                            }

                            @Override
                            public void onNoAvailable() {
                                ToastUtils.show(context, "当前无可用网络");
                            }
                        });
                    }
                }

            }
        });
        // Play is ignored unless ClickUtils.canClick returns true; record types other than 2 and 3
        // do nothing.
        viewHolder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()){
                    if (courses.get(position).getRecordType()==2){
                        Intent intent =  new Intent(context, VideoPlayerActivity.class);
                        // The local path is videoPath plus the course name plus ".mp4"; if that
                        // file exists it is played, otherwise the record URI is passed as the
                        // path. VideoType is 1 in both cases.
                        String path =MyApplication.videoPath+courses.get(position).getName()+".mp4";
                        if(new File(path).exists()){
                            intent.putExtra("VideoType", 1);
                            intent.putExtra("lessonId",courses.get(position).getLessonId());
                            intent.putExtra("path",path);
                        }else {
                            intent.putExtra("VideoType", 1);
                            intent.putExtra("lessonId",courses.get(position).getLessonId());
                            intent.putExtra("path",courses.get(position).getRecordUri());
                        }
                        context.startActivity(intent);
                    }else if (courses.get(position).getRecordType()==3){
                        // The labels "暂停" and "下载" are those the type 3 listener sets while a
                        // download runs or is paused. With either label showing, playback streams
                        // online rather than using a partial local download.
                        if(!viewHolder.downloadView.getText().toString().equals("暂停")&&!viewHolder.downloadView.getText().toString().equals("下载")) {
                            if (new File(MyApplication.bjyVideoPath).exists()) {
                                DownloadTask task = null;
                                // No break here either, so the last task whose video room id
                                // matches is the one used.
                                for (int i = 0; i < downloadManager.getAllTasks().size(); i++) {
                                    if (String.valueOf(downloadManager.getAllTasks().get(i).getVideoDownloadInfo().roomId).equals(courses.get(position).getBaijiayunRoomId())) {
                                        task = downloadManager.getAllTasks().get(i);
                                    }
                                }
                                // Local playback passes both download infos plus the stored user
                                // name and id; if no task matches, or the Baijiayun folder is
                                // missing, the launcher streams with room id and token.
                                if (task != null) {
                                    PBRoomUI.startLocalPlayback(context, task.getVideoDownloadInfo(), task.getSignalDownloadInfo(),
                                            new VideoPlayerConfig(userName, userId + ""),courses.get(position).getLessonId()+"");
                                } else {
                                    BaijiaPlaybackLauncher.getInstance().play(context, courses.get(position).getBaijiayunRoomId(),
                                            courses.get(position).getBaijiayunToken(),courses.get(position).getLessonId()+"");
                                }
                            } else {
                                BaijiaPlaybackLauncher.getInstance().play(context, courses.get(position).getBaijiayunRoomId(),
                                        courses.get(position).getBaijiayunToken(),courses.get(position).getLessonId()+"");
                            }
                        }else {
                            BaijiaPlaybackLauncher.getInstance().play(context, courses.get(position).getBaijiayunRoomId(),
                                    courses.get(position).getBaijiayunToken(),courses.get(position).getLessonId()+"");
                        }
                    }
                }
            }
        });
        // Runs after all other state handling, so an mp4 named after the course under videoPath
        // sets the complete label for any record type, overriding earlier labels.
        if (new File(MyApplication.videoPath+courses.get(position).getName()+".mp4").exists()){
            viewHolder.downloadView.setText(R.string.complete);
        }
        return view;
    }
    /**
     * The dialog cannot be cancelled, so the user has to press one of its buttons: the positive
     * one just closes it, the negative one opens SetActivity.
     */
    private void showNetworkDialog() {
        new AlertDialog
                .Builder(context)
                .setTitle("网络提醒")
                .setMessage("啊噢~~当前设置不允许使用手机流量播放或下载？")
                .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, SetActivity.class);
                context.startActivity(intent);
            }
        }).setCancelable(false)
                .show();
    }
    /**
     * One listener instance is shared by every FileDownloader task this adapter creates; each
     * callback first resolves the row through checkCurrentHolder and does nothing when that
     * returns null.
     */
    private FileDownloadListener downloadListener = new FileDownloadSampleListener() {

        // Reads the holder from the task's tag and returns it only while the holder's taskId still
        // equals the task's id. A row that has been bound to another task gets null, so stale
        // callbacks do not overwrite it.
        private ViewHolder checkCurrentHolder(final BaseDownloadTask task) {
            final ViewHolder tag = (ViewHolder) task.getTag();
            if (tag.taskId != task.getId()) {
                return null;
            }

            return tag;
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.showDownloading(FileDownloadStatus.pending, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.showDownloading(FileDownloadStatus.progress, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            // The timeout toast only appears when the exception message is exactly "timeout"; in
            // every case the row is then shown in the error state with the task's large-file byte
            // counts.
            if("timeout".equals(e.getMessage())) ToastUtils.showMessage(context,"连接超时,请检查网络...");
            tag.onTaskError(e);
            tag.showStatus(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            // Error, pause and completion each remove the task from DownloadHelper, so a later
            // start or retry click builds a new task.
            DownloadHelper.getInstance().removeTask(task.getId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.showStatus(FileDownloadStatus.paused, soFarBytes, totalBytes);
            // Sets the background and the start label after showStatus, which already does the
            // same for the paused status.
            tag.downloadView.setBackgroundResource(R.drawable.coursegroup_text_bg);
            tag.downloadView.setText(R.string.start);
            DownloadHelper.getInstance().removeTask(task.getId());
        }

        @Override
        protected void completed(final BaseDownloadTask task) {
            super.completed(task);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.showFinished();
            DownloadHelper.getInstance().removeTask(task.getId());
        }

        @Override
        protected void started(BaseDownloadTask task) {
            // Besides the base call, started only checks the holder and changes nothing in the
            // row.
            super.started(task);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.showDownloading(FileDownloadStatus.connected, soFarBytes, totalBytes);
        }

    };
    /**
     * Wraps one row's views together with the FileDownloader task id and position bound to it; the
     * download listeners and DownloadHelper update the row through these methods.
     */
    public class ViewHolder {
        private final TextView nameView;   //课程名
        private final TextView playView;  //播放
        private final TextView downloadView; //下载
        private final ProgressBar progressBar; //进度条
        private final TextView lessonView; //课件

        /**
         * Defaults to 0 on rows that never had bindTask called; checkCurrentHolder compares it
         * against callback task ids.
         */
        public int taskId;
        public int position;

        public ViewHolder(View convertView) {
            nameView = convertView.findViewById(R.id.tv_name);
            playView = convertView.findViewById(R.id.tv_play);
            downloadView = convertView.findViewById(R.id.tv_down);
            progressBar = convertView.findViewById(R.id.task_pb);
            lessonView = convertView.findViewById(R.id.tv_kejian);
        }

        /**
         * Called in getView for type 2 rows that have a local item, before the holder is
         * registered with DownloadHelper.
         */
        public void bindTask(final int taskId, final int position) {
            this.taskId = taskId;
            this.position = position;
        }

        /**
         * Called from downloadListener's error callback before showStatus; it has no effect.
         */
        public void onTaskError(Throwable e) {

        }

        public void showCompleted() {
            progressBar.setVisibility(View.INVISIBLE);
            downloadView.setBackgroundResource(R.drawable.coursegroup_text_bg);
            downloadView.setText(R.string.complete);
        }

        /**
         * The status argument is not read. The bar is scaled to 100, e.g. 512 of 2048 bytes gives
         * 0.25 and a progress of 25, and the label becomes pause.
         */
        public void showDownloading(
                final int status, final long sofar, final long total
        ) {
            final float percent = sofar
                    / (float) total;

            progressBar.setMax(100);
            progressBar.setProgress((int) (percent * 100));
            progressBar.setVisibility(View.VISIBLE);
            downloadView.setBackgroundResource(R.drawable.coursegroup_text_bg);
            downloadView.setText(R.string.pause);
        }

        /**
         * The bar shows only when both byte counts are positive; otherwise it is reset to max 1
         * and progress 0 and hidden. The paused branch then computes the percentage again and
         * shows the bar whatever the counts are.
         */
        public void showStatus(
                final int status, final long sofar, final long total
        ) {
            if (sofar > 0 && total > 0) {
                final float percent = sofar
                        / (float) total;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);
                progressBar.setProgress((int) (percent * 100));
            } else {
                progressBar.setMax(1);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);
            }

            // Statuses other than error and paused leave the label and background as they were.
            switch (status) {
                case FileDownloadStatus.error:
                    // 显示重试，意味着，点击进入此状态可以进行重试
                    downloadView.setBackgroundResource(R.drawable.coursegroup_text_bg);
                    downloadView.setText(R.string.retry);
                    break;
                case FileDownloadStatus.paused:
                    // 运行中暂停了，显示开始状态，意味着，点击进入此状态可以继续下载
                    final int percent = (int) ((sofar/(float)total) * 100);
                    progressBar.setMax(100);
                    progressBar.setProgress(percent);
                    progressBar.setVisibility(View.VISIBLE);
                    downloadView.setBackgroundResource(R.drawable.coursegroup_text_bg);
                    downloadView.setText(R.string.start);
                    break;
                default:
                    // 默认初始状态
                    break;
            }
        }
        /**
         * Produces the same view state as showCompleted; this one is called from the completed
         * callback.
         */
        public void showFinished() {
            progressBar.setVisibility(View.INVISIBLE);
            downloadView.setBackgroundResource(R.drawable.coursegroup_text_bg);
            downloadView.setText(R.string.complete);

        }
    }
    /**
     * Both steps are guarded, so calling this before any type 3 click, when no subscription exists
     * yet, is fine.
     */
    public void releaseResources() {
        if (downloadManager != null) {
            downloadManager.unregisterNetReceiver();
        }
        if (playbackSubscription != null) {
            LPRxUtils.dispose(playbackSubscription);
        }
    }
    /**
     * Updates a visible row in place without rebinding it. The adapter position is mapped to a
     * child index by subtracting the first visible position, e.g. first visible 5 and position 7
     * gives child 2; positions outside the visible range are skipped.
     */
    public void updateItemProgress(ListView listView,int position,int progress) {//position参数为要更新的数据下标位置
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if(position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View convertView = listView.getChildAt(position - firstVisiblePosition);
            // A new holder is built over the existing row only to find its views; its taskId and
            // position stay at their defaults.
            ViewHolder holder = new ViewHolder(convertView);
            holder.progressBar.setProgress(progress);
            // A progress of 100 hides the bar and switches the label to complete.
            if (progress==100){
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.downloadView.setText(R.string.complete);
            }
        }
    }
}
