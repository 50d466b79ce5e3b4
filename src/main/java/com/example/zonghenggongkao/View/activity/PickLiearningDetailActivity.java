/*
 * Shows one course package as a list, and the "type" extra picks the kind: 1 lists
 * CoursePackageBean rows through CoursePackageAdapter, 2 lists micro-course Item rows through the
 * inner MicroPackageAdapter. loadPackages fetches JSON from a URL built from the type and
 * relateId, registers every entry that has a video URI with a DownloadHelper, and then installs
 * the adapter. Each micro row's ViewHolder is bound to a FileDownloader task id, and the shared
 * downloadListener sends task callbacks back to that holder, which redraws its progress bar and
 * download button. The button's label text is the state that the click handler reads to choose
 * pause or start. Sticky AdapterEventBean events update course rows, and DownloadHelper holds a
 * weak reference to this activity so it can ask for a micro list refresh.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.AdapterEventBean;
import com.example.zonghenggongkao.Bean.CoursePackageBean;
import com.example.zonghenggongkao.Bean.study.tapedcourse.Item;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.NetworkUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.download.DownloadHelper;
import com.example.zonghenggongkao.Utils.download.LocalVideoItem;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.videoPlayer.VideoPlayerActivity;
import com.example.zonghenggongkao.View.adapter.MyCourseAdapter.CoursePackageAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickLiearningDetailActivity extends BaseActivity {
    /**
     * 1 selects course packages and 2 selects micro packages; with any other value getUrl returns
     * requestUrl unchanged (null on first load) and onSuccess installs no adapter.
     */
    private int packageType;
    private int relateId;
    private ListView listView;
    /**
     * Captures the activity itself at construction; the adapters, listeners and dialog use it as
     * their Context.
     */
    private Context activityContext = this;
    private MicroPackageAdapter microAdapter;
    private CoursePackageAdapter courseAdapter;
    private String requestUrl;
    private ImageButton backButton;

    /**
     * Wraps the caller's list directly, and getItemId returns the row position.
     */
    public class MicroPackageAdapter extends BaseAdapter {
        private List<Item> microPackages;

        public MicroPackageAdapter(List<Item> microPackageBeans) {
            this.microPackages = microPackageBeans;
        }

        @Override
        public int getCount() {
            return microPackages.size();
        }

        @Override
        public Object getItem(int position) {
            return microPackages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // convertView is ignored and every call inflates a new row and ViewHolder; the holder
            // is stored as the down button's tag so the click listener can get it back.
            convertView = LayoutInflater.from(activityContext).inflate(R.layout.course_package_item, parent, false);
            final ViewHolder holder = new ViewHolder(convertView);
            holder.nameView.setText(microPackages.get(position).getName());
            holder.downButton.setTag(holder);
            holder.downButton.setEnabled(true);
            // When no LocalVideoItem matches the row's video URI, the row gets no task id and no
            // download state; only the file check just before return can change its label.
            final LocalVideoItem videoItem = DownloadHelper.getInstance().findLocalVideo(microPackages.get(position).getVideoUri());
            if (videoItem != null) {
                // The new holder takes the task id and is bound to it, so checkCurrentHolder,
                // which compares holder.taskId with the task id, accepts callbacks for this row.
                holder.setTaskInfo(videoItem.getId(), position);
                DownloadHelper.getInstance().bind(holder.taskId, holder);
                if (DownloadHelper.getInstance().isDownloadEnabled()) {
                    int status = DownloadHelper.getInstance().getStatus(videoItem.getId(), videoItem.getPath());
                    // Pending, started and connected all show the bar and the pause label, even
                    // before the file or temp file exists on disk.
                    if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started
                            || status == FileDownloadStatus.connected) {
                        holder.showProgress(status, DownloadHelper.getInstance().getSoFarBytes(videoItem.getId()), DownloadHelper.getInstance().getTotalBytes(videoItem.getId()));
                    } else {
                        // not waiting for or connecting to the server
                        if (new File(videoItem.getPath()).exists() || new File(FileDownloadUtils.getTempPath(videoItem.getPath())).exists()) {
                            // the file or its temp file exists: completed, downloading or paused
                            if (DownloadHelper.getInstance().isCompletedStatus(status)) {
                                holder.showCompleted();
                            } else if (status == FileDownloadStatus.progress){
                                // A task still in progress shows the pause label; any other status
                                // goes to updateState, which changes the label only for paused or
                                // error.
                                holder.showProgress(status, DownloadHelper.getInstance().getSoFarBytes(videoItem.getId())
                                        , DownloadHelper.getInstance().getTotalBytes(videoItem.getId()));
                            } else {
                                holder.updateState(status, DownloadHelper.getInstance().getSoFarBytes(videoItem.getId())
                                        , DownloadHelper.getInstance().getTotalBytes(videoItem.getId()));
                            }
                        } else{
                            // neither the file nor its temp file exists
                            holder.updateState(status, 0, 0);
                        }
                    }

                } else {
                    // When downloading is not enabled, the row is marked complete only if the
                    // finished file exists under videoPath, named with the same name plus "MICRO"
                    // suffix that loadPackages passes to addItem.
                    if (new File(MyApplication.videoPath + microPackages.get(position).getName() + "MICRO.mp4").exists()) {
                        holder.downButton.setText(R.string.complete);
                    }
                }
            }
            holder.downButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    // The current label text decides the action, so the label must always match
                    // the task's real state; labels other than pause and start, such as complete
                    // or retry, fall through with no action.
                    CharSequence str = ((TextView) v).getText();
                    // When getNetworkType returns 2 and the cache setting is off, only the dialog
                    // is shown and the label is left as it is.
                    if (NetworkUtils.getNetworkType(activityContext) == 2 && !PlayerSettings.create().isCacheOpen()){
                        showMobileDataDialog();
                    }else {
                        if (str.equals(v.getResources().getString(R.string.pause))) {
                            // The label switches to start at once, without waiting for the paused
                            // callback, which sets it again later.
                            FileDownloader.getImpl().pause(holder.taskId);
                            holder.downButton.setText(R.string.start);
                        } else if (str.equals(v.getResources().getString(R.string.start))) {
                            // Each start builds a new task from the stored URL and path, with up
                            // to 100 progress callbacks and the shared listener; it is added and
                            // the holder is bound before start is called.
                            LocalVideoItem item = DownloadHelper.getInstance().findLocalVideo(microPackages.get(position).getVideoUri());
                            final BaseDownloadTask task = FileDownloader.getImpl().create(item.getUrl())
                                    .setPath(item.getPath())
                                    .setCallbackProgressTimes(100)
                                    .setListener(downloadListener);
                            DownloadHelper.getInstance().addTask(task);
                            DownloadHelper.getInstance().bind(holder.taskId, holder);
                            task.start();
                        }
                    }
                }
            });

            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A finished local file is played from disk and its row is marked complete;
                    // otherwise the player gets the remote video URI. Both paths send VideoType 2
                    // and the micro course id.
                    if(new File(MyApplication.videoPath + microPackages.get(position).getName() + "MICRO.mp4").exists()){
                        holder.downButton.setText(R.string.complete);
                        Intent intent = new Intent(activityContext, VideoPlayerActivity.class);
                        intent.putExtra("VideoType", 2);
                        intent.putExtra("lessonId",microPackages.get(position).getMicroCourseId());
                        intent.putExtra("path", MyApplication.videoPath + microPackages.get(position).getName() + "MICRO.mp4");
                        activityContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(activityContext, VideoPlayerActivity.class);
                        intent.putExtra("VideoType", 2);
                        intent.putExtra("lessonId",microPackages.get(position).getMicroCourseId());
                        intent.putExtra("path", microPackages.get(position).getVideoUri());
                        activityContext.startActivity(intent);
                    }
                }
            });
            // Runs last, so a finished file always ends with the complete label, whatever the
            // download status set above.
            if(new File(MyApplication.videoPath + microPackages.get(position).getName() + "MICRO.mp4").exists()){
                holder.downButton.setText(R.string.complete);
            }
            return convertView;
        }
    }

    /**
     * Holds one row's views plus the task id that ties the row to download callbacks; setTaskInfo
     * assigns that id.
     */
    public class ViewHolder {
        private TextView nameView;
        private TextView playButton;
        private TextView downButton;
        private ProgressBar progressBar;
        public int position;
        public int taskId;

        ViewHolder(View convertView) {
            this.nameView = convertView.findViewById(R.id.tv_name);
            this.playButton = convertView.findViewById(R.id.tv_play);
            this.downButton = convertView.findViewById(R.id.tv_down);
            this.progressBar = convertView.findViewById(R.id.task_pb);
        }

        public void onError(Throwable e) {
        }

        public void setTaskInfo(final int taskId, final int position) {
            this.taskId = taskId;
            this.position = position;
        }

        /**
         * The percent is computed in float, e.g. 25 of 200 bytes gives 12.5, cast to 12. If either
         * count is zero, the bar is hidden with max 1 and progress 0.
         */
        public void updateState(final int status, final long sofar, final long total) {
            if (sofar > 0 && total > 0){
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);
                progressBar.setProgress((int) ((float) sofar / (float) total * 100));
            }else{
                progressBar.setMax(1);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);
            }

            switch (status) {
                // Paused always shows the bar with the start label; for a paused total of 0, 0f/0f
                // is NaN and the int cast yields 0.
                case FileDownloadStatus.paused:
                    progressBar.setMax(100);
                    progressBar.setProgress((int) ((float) sofar / (float) total * 100));
                    progressBar.setVisibility(View.VISIBLE);
                    downButton.setBackgroundResource(R.drawable.coursegroup_text_bg);
                    downButton.setText(R.string.start);
                    break;
                // Error only sets the retry label and keeps the bar as the byte check above left
                // it.
                case FileDownloadStatus.error:
                    downButton.setBackgroundResource(R.drawable.coursegroup_text_bg);
                    downButton.setText(R.string.retry);
                    break;
            }
        }

        /**
         * Hides the bar and shows the complete label; the completed callback uses it.
         */
        public void markCompleted() {
            progressBar.setVisibility(View.INVISIBLE);
            downButton.setBackgroundResource(R.drawable.coursegroup_text_bg);
            downButton.setText(R.string.complete);
        }

        /**
         * The status argument is not read here; e.g. 50 of 200 bytes sets progress 25 and the
         * label to pause.
         */
        public void showProgress(final int status, final long sofar, final long total) {
            progressBar.setMax(100);
            progressBar.setProgress((int) ((float) sofar / (float) total * 100));
            progressBar.setVisibility(View.VISIBLE);
            downButton.setBackgroundResource(R.drawable.coursegroup_text_bg);
            downButton.setText(R.string.pause);
        }

        public void showCompleted() {
            progressBar.setVisibility(View.INVISIBLE);
            downButton.setBackgroundResource(R.drawable.coursegroup_text_bg);
            downButton.setText(R.string.complete);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.listview);
    }

    /**
     * Registrations go to a DownloadHelper made for this response rather than to getInstance(). An
     * empty parsed list returns before any adapter is set, so the list stays blank.
     */
    private void loadPackages() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String data) {
                DownloadHelper helper = new DownloadHelper();
                if (packageType == 1) {
                    List<CoursePackageBean> coursePackageBeans = JSON.parseArray(data, CoursePackageBean.class);
                    if (coursePackageBeans.size() == 0){
                        return;
                    }
                    for (int i = 0; i < coursePackageBeans.size(); i++) {
                        CoursePackageBean coursePackageBean = coursePackageBeans.get(i);
                        // Only entries with record type 2 and a non-empty record URI are
                        // registered, keyed by name and lesson id.
                        if (coursePackageBean.getRecordType()==2 && !TextUtils.isEmpty(coursePackageBean.getRecordUri())){
                            helper.addItem(coursePackageBean.getName(), coursePackageBean.getRecordUri(), coursePackageBean.getLessonId());
                        }
                    }
                    courseAdapter = new CoursePackageAdapter(coursePackageBeans, activityContext);
                    listView.setAdapter(courseAdapter);
                } else if (packageType == 2) {
                    List<Item> microPackageBeans = JSON.parseArray(data, Item.class);
                    if (microPackageBeans.size() == 0){
                        return;
                    }
                    for (int i = 0; i < microPackageBeans.size(); i++) {
                        Item microPackageBean = microPackageBeans.get(i);
                        if (!TextUtils.isEmpty(microPackageBean.getVideoUri())){
                            // Micro entries are registered under the name plus "MICRO", matching
                            // the file name that getView checks under videoPath.
                            helper.addItem(microPackageBean.getName()+"MICRO", microPackageBean.getVideoUri(), microPackageBean.getMicroCourseId());
                        }
                    }
                    microAdapter = new MicroPackageAdapter(microPackageBeans);
                    listView.setAdapter(microAdapter);
                }
            }

            @Override
            public String getUrl() {
                if (packageType == 1) {
                    // The relate id is appended as is, e.g. relateId 15 gives COURSE_PACKAGE_URL
                    // followed by "15".
                    requestUrl = ApiUrls.COURSE_PACKAGE_URL + relateId;
                } else if (packageType == 2){
                    requestUrl = ApiUrls.MICRO_PACKAGE_URL + relateId;
                }
                return requestUrl;
            }

            @Override
            protected String getRequestBody() {
                // A GET with no body.
                return null;
            }
        }.execute(activityContext);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        if (!DeviceUtils.isTablet(activityContext)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        }
        setContentView(R.layout.activity_pick_liearning_detail);
        initViews();
        packageType = getIntent().getIntExtra("type", 0);
        relateId = getIntent().getIntExtra("relateId", 0);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // A weak reference lets DownloadHelper reach this activity without keeping it from being
        // garbage collected.
        DownloadHelper.getInstance().setActivity(new WeakReference<>(this));
    }


    @Override
    protected void initData() {
        loadPackages();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the type 1 adapter holds resources to release.
        if (courseAdapter!=null) {
            courseAdapter.releaseResources();
        }
        // Clears every sticky event on the default bus, not just this activity's, so an old
        // AdapterEventBean is not replayed to the next subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A dialog that cannot be cancelled, saying mobile data may not be used to play or download;
     * the negative button opens SetActivity.
     */
    public void showMobileDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle("网络提醒")
                .setMessage("啊噢~~当前设置不允许使用手机流量播放或下载")
                .setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activityContext, SetActivity.class);
                        activityContext.startActivity(intent);
                    }
                }).setCancelable(false).show();
    }

    /**
     * One listener is shared by all tasks. Each callback first calls the superclass, then looks up
     * the row holder and does nothing when it is null.
     */
    private final FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        // The holder comes from the task's tag; it is rejected when its taskId no longer equals
        // this task's id.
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

            tag.showProgress(FileDownloadStatus.pending, soFarBytes, totalBytes);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.showProgress(FileDownloadStatus.connected, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.showProgress(FileDownloadStatus.progress, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.markCompleted();
            DownloadHelper.getInstance().removeTask(task.getId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            tag.updateState(FileDownloadStatus.paused, soFarBytes, totalBytes);
            tag.downButton.setBackgroundResource(R.drawable.coursegroup_text_bg);
            tag.downButton.setText(R.string.start);
            DownloadHelper.getInstance().removeTask(task.getId());
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);

            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
            // A "timeout" message also shows a toast asking the user to check the network; every
            // error then shows the retry label using the task's large-file byte counts.
            if ("timeout".equals(e.getMessage())) {
                ToastUtils.show(activityContext, "连接超时,请检查网络...");
            }
            tag.onError(e);
            tag.updateState(FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            DownloadHelper.getInstance().removeTask(task.getId());
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            final ViewHolder tag = checkCurrentHolder(task);
            if (tag == null) {
                return;
            }
        }
    };

    /**
     * Sticky delivery means the last posted event also arrives on registration; it runs on the
     * main thread and only affects type 1 lists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setProgress(AdapterEventBean eventBean){
        if (courseAdapter != null) {
            courseAdapter.updateItemProgress(listView, eventBean.getPosition(), eventBean.getProgress());
        }
    }

    // DownloadHelper calls this when the download service connects or disconnects.
    public void onDownloadServiceChanged() { refreshMicroList(); }

    /**
     * Work is sent to the UI thread so callers on other threads can use it. The null check is
     * repeated inside because the Runnable may run later.
     */
    public void refreshMicroList(){
        if (microAdapter != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (microAdapter != null) {
                        microAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
