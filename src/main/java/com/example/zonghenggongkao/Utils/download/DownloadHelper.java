/*
 * Process-wide registry for video downloads that joins three things: saved records in
 * DownloadDatabase, cached in taskList; live BaseDownloadTask objects in the tasks map, keyed by
 * id; and one FileDownloader service-connection listener that notifies a screen. Screens call a
 * bind method so the service is bound and they hear of connects and disconnects. They create or
 * look up records by url, path or id, register running tasks with putTask and attach view holders
 * to them. release drops the listener and the live tasks but leaves the records.
 */
package com.example.zonghenggongkao.Utils.download;

import android.text.TextUtils;
import android.util.SparseArray;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.View.activity.PickLiearningDetailActivity;
import com.example.zonghenggongkao.View.adapter.CourseInfoAdapter;
import com.example.zonghenggongkao.View.adapter.MyCourseAdapter.CoursePackageAdapter;
import com.example.zonghenggongkao.View.fragment.SearchOldLiveFragment;
import com.example.zonghenggongkao.View.fragment.MyOldLiveFragment;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class DownloadHelper {

    private DownloadDatabase dbHelper;
    /**
     * In-memory copy of the table rows; createTaskWithPath and deleteTask keep it in step, and
     * findTaskByUrl replaces it with a fresh load.
     */
    private List<LocalVideoItem> taskList;
    /**
     * Live download tasks by id; only putTask, removeTask and clearTasks change it, and they never
     * touch the database.
     */
    private SparseArray<BaseDownloadTask> tasks;
    /**
     * At most one listener is registered at a time, because each listen method removes the
     * previous one first.
     */
    private FileDownloadConnectListener connectListener;

    /**
     * Class initialisation creates the instance on the first getInstance call, and the JVM runs it
     * only once even with several threads.
     */
    private static final class Holder {
        private static final DownloadHelper instance = new DownloadHelper();
    }

    public static DownloadHelper getInstance() {
        return Holder.instance;
    }

    public DownloadHelper() {
        tasks = new SparseArray<>();

        dbHelper = new DownloadDatabase();

        // Loads the records once; later changes through this class update the list directly.
        taskList = dbHelper.loadAllTasks();
    }

    private void listenDetailActivity(final WeakReference<PickLiearningDetailActivity> activity) {

        // Removing first keeps a single registered listener, so only the latest screen is
        // notified.
        if (connectListener != null) FileDownloader.getImpl().removeServiceConnectListener(connectListener);

        connectListener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                // The weak reference lets a finished screen be collected; once it has been, both
                // callbacks do nothing.
                if (activity != null && activity.get() != null) activity.get().onDownloadServiceChanged();
            }

            @Override
            public void disconnected() {
                if (activity != null && activity.get() != null) activity.get().onDownloadServiceChanged();
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(connectListener);
    }


    /**
     * Same pattern as listenDetailActivity, for SearchOldLiveFragment.
     */
    private void listenSearchOldLiveFragment(final WeakReference<SearchOldLiveFragment> fragment) {

        if (connectListener != null) FileDownloader.getImpl().removeServiceConnectListener(connectListener);

        connectListener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                if (fragment != null && fragment.get() != null) fragment.get().onDownloadServiceChanged();
            }

            @Override
            public void disconnected() {
                if (fragment != null && fragment.get() != null) fragment.get().onDownloadServiceChanged();
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(connectListener);
    }

    private void listenMyOldLiveFragment(final WeakReference<MyOldLiveFragment> fragment) {

        if (connectListener != null) FileDownloader.getImpl().removeServiceConnectListener(connectListener);

        connectListener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                if (fragment != null && fragment.get() != null) fragment.get().onDownloadServiceChanged();
            }

            @Override
            public void disconnected() {
                if (fragment != null && fragment.get() != null) fragment.get().onDownloadServiceChanged();
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(connectListener);
    }

    private void unregisterConnectListener() {
        FileDownloader.getImpl().removeServiceConnectListener(connectListener);
        connectListener = null;
    }

    public void attachHolder(final int id, final CoursePackageAdapter.ViewHolder holder) {
        BaseDownloadTask task = tasks.get(id);
        if (task == null) return;
        // The holder becomes the task's tag and replaces any earlier tag; an id with no live task
        // is ignored.
        task.setTag(holder);
    }

    public void attachHolder(final int id, final CourseInfoAdapter.CourseViewHolder holder) {
        BaseDownloadTask task = tasks.get(id);
        if (task == null) return;
        task.setTag(holder);
    }

    public LocalVideoItem createTask(final String name, final String url, int lessonId) {
        // The file goes under MyApplication.videoPath, named after the video.
        return this.createTaskWithPath(name, url, MyApplication.videoPath + name + "", lessonId);
    }

    public LocalVideoItem createTaskWithPath(final String name, final String url, final String path, int lessonId) {
        // Returns null when any of name, url or path is null or empty.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(name)) {
            int id = FileDownloadUtils.generateId(url, path);
            // A cached record with the same url and path is returned as it is, so repeat calls
            // insert no duplicates; its name and lessonId are not updated.
            LocalVideoItem bean = findTaskById(id);
            if (bean != null) return bean;
            else {
                bean = dbHelper.insertTask(name, url, path, lessonId);
                if (bean != null) {
                    taskList.add(bean);
                }
                return bean;
            }
        }

        return null;
    }

    public void clearTasks() {
        tasks.clear();
    }

    public void putTask(final BaseDownloadTask task) {
        // A later task with the same id replaces the earlier one.
        tasks.put(task.getId(), task);
    }

    public void removeTask(final int id) {
        tasks.remove(id);
    }

    public void release() {
        // Records in the database and in taskList are kept.
        unregisterConnectListener();
        clearTasks();
    }

    public String getSavePath(final String url) {
        if (TextUtils.isEmpty(url)) return null;
        // Returns FileDownloader's default save path for the url, or null for an empty url.
        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }

    public boolean deleteTask(LocalVideoItem bean) {
        if (bean == null) return false;

        try {
            // Every row with this url is deleted, but only this exact object leaves taskList,
            // because LocalVideoItem has no equals of its own; a bean obtained before a
            // findTaskByUrl reload is not removed. The file and any live task are left untouched.
            dbHelper.deleteByUrl(bean.getUrl());
            taskList.remove(bean);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public LocalVideoItem getTaskAt(int position) {
        // The position must lie within 0 to size() - 1 of the cached list.
        if (taskList != null) return taskList.get(position);
        return taskList.get(position);
    }

    public LocalVideoItem findTaskByUrl(String url) {
        // Reloads from the database before the search, replacing the cached list and its objects.
        taskList = dbHelper.loadAllTasks();

        for (int i = 0; i < taskList.size(); i++) {
            // Compares with surrounding whitespace trimmed on both sides and returns the first
            // match; a null url throws NullPointerException.
            if (url.trim().equals(taskList.get(i).getUrl().trim())) {
                return taskList.get(i);
            }
        }

        return null;
    }

    public LocalVideoItem findTaskById(final int id) {
        // Searches only the cached list, without reloading.
        for (LocalVideoItem bean : taskList) if (bean.getId() == id) return bean;

        return null;
    }


    public int getStatus2(final int id, String path) {
        // Status, total and so-far values come straight from FileDownloader for the given id.
        return FileDownloader.getImpl().getStatus(id, path);
    }


    public long getTotal2(final int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar2(final int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public boolean isConnected() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public void bindMyOldLiveFragment(final WeakReference<MyOldLiveFragment> myFragmentReference) {
        // Binds and registers the listener only when the service is not yet connected; if it is
        // connected, the listener for an earlier screen stays in place.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            listenMyOldLiveFragment(myFragmentReference);
        }
    }

    public void bindSearchOldLiveFragment(final WeakReference<SearchOldLiveFragment> searchFragmentReference) {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            listenSearchOldLiveFragment(searchFragmentReference);
        }
    }

    public void bindDetailActivity(final WeakReference<PickLiearningDetailActivity> detailActivityWeakReference) {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            listenDetailActivity(detailActivityWeakReference);
        }
    }
    public int size(){
        // Counts the cached records, which can differ from the live tasks in the tasks map.
        return taskList.size();
    }

    public boolean isPaused(final int status) {
        return status == -3;
    }

    public void attachDetailHolder(final int id, final PickLiearningDetailActivity.ViewHolder holder) {
        BaseDownloadTask task = tasks.get(id);
        if (task == null) return;
        task.setTag(holder);
    }

    // Other names callers use for the methods above.
    public LocalVideoItem findLocalVideo(String url) { return findTaskByUrl(url); }
    public LocalVideoItem getByUrl(String url) { return findTaskByUrl(url); }
    public LocalVideoItem getVideoItem(String url) { return findTaskByUrl(url); }
    /**
     * This addTask creates a saved record, while the overload that takes a BaseDownloadTask only
     * registers a live task.
     */
    public LocalVideoItem addTask(String name, String url, int lessonId) { return createTask(name, url, lessonId); }
    public LocalVideoItem addItem(String name, String url, int lessonId) { return createTask(name, url, lessonId); }
    public void addTask(BaseDownloadTask task) { putTask(task); }
    public LocalVideoItem get(int position) { return getTaskAt(position); }
    public LocalVideoItem getTask(int position) { return getTaskAt(position); }
    public int getTaskCount() { return size(); }
    public int getStatus(int id, String path) { return getStatus2(id, path); }
    public long getSoFar(int id) { return getSoFar2(id); }
    public long getSoFarBytes(int id) { return getSoFar2(id); }
    public long getTotal(int id) { return getTotal2(id); }
    public long getTotalBytes(int id) { return getTotal2(id); }
    // isPaused tests -3, which is FileDownloadStatus.completed.
    public boolean isDownloaded(int status) { return isPaused(status); }
    public boolean isCompletedStatus(int status) { return isPaused(status); }
    public boolean isReady() { return isConnected(); }
    public boolean isDownloadEnabled() { return isConnected(); }
    /**
     * bind attaches a holder to a live task; it does not bind the download service.
     */
    public void bind(int id, PickLiearningDetailActivity.ViewHolder holder) { attachDetailHolder(id, holder); }
    public void updateViewHolder(int id, CoursePackageAdapter.ViewHolder holder) { attachHolder(id, holder); }
    public void updateViewHolder(int id, CourseInfoAdapter.CourseViewHolder holder) { attachHolder(id, holder); }
    /**
     * These setters bind the service and swap the listener, and they do so only when the service
     * is not connected.
     */
    public void setActivity(WeakReference<PickLiearningDetailActivity> activity) { bindDetailActivity(activity); }
    public void setSearchOldLiveFragment(WeakReference<SearchOldLiveFragment> fragment) { bindSearchOldLiveFragment(fragment); }
    public void setMyOldLiveFragment(WeakReference<MyOldLiveFragment> fragment) { bindMyOldLiveFragment(fragment); }
}
