/*
 * Queues error reports and sends each as an HTTP GET from one background thread. Callers append a
 * ReportTask with addReportTask, and ReportThread takes tasks from the head of the shared deque
 * and runs each one synchronously. A failed send sleeps RETRY_INTERVAL_MS on that thread and puts
 * the task back at the head, so it is retried before any later report. dispose puts a StopTask at
 * the head and clears the running flag; init drops leftover StopTasks, starts a new thread and
 * blocks until that thread is running. The domain is a static field read when a ReportTask is
 * built, so a report's URL uses whatever domain was set when it was added.
 */
package org.jaltavia.sdk.adapter;

import android.os.Build;

import com.baijiayun.ThreadUtils;
import com.baijiayun.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jaltavia.sdk.adapter.utils.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BRTCReport {

    private static final String TAG = "BRTCSDKErrReport";
    /**
     * Upper bound passed with each task's latch to ThreadUtils.awaitUninterruptibly: 20 * 1000 =
     * 20000 ms.
     */
    private static final int TASK_EXECUTE_TIMEOUT_MS = 20 * 1000;
    /**
     * The retry sleep runs on the report thread, so each failure holds up the whole queue for 8000
     * ms.
     */
    private static int RETRY_INTERVAL_MS = 8 * 1000;

    private static String sdkDomain;

    /**
     * The head takes StopTasks and retried reports and the tail takes new reports, so a stop or a
     * retry runs before anything already queued.
     */
    private BlockingDeque<Task> reportQueue = new LinkedBlockingDeque<>();
    private ReportThread reportThread;

    private interface TaskEvents {
        void onFinished();
        void onError();
    }

    /**
     * With a thread already running, only the domain changes. Otherwise StopTasks left by an
     * earlier dispose are removed first, or the new thread would take one and exit at once.
     */
    public void init(String domain) {
        sdkDomain = domain;
        if (reportThread != null) {
        } else {
            for (Iterator<Task> it = reportQueue.iterator(); it.hasNext(); ) {
                if (it.next() instanceof StopTask) {
                    it.remove();
                }
            }
            reportThread = new BRTCReport.ReportThread();
            reportThread.start();
            // Blocks the caller until run() has set running.
            reportThread.waitForReady();
        }
        LogUtil.i(TAG, "BRTCReport init");
    }

    public void dispose() {
        // Added at the head so the thread stops before any pending reports, which stay queued for
        // a later init. quit() only clears a flag, so a thread blocked in take() needs this task
        // to wake up.
        this.reportQueue.addFirst(new BRTCReport.StopTask());
        if (reportThread != null) {
            reportThread.quit();
            reportThread = null;
        }
        LogUtil.i(TAG, "BRTCReport dispose");
    }

    /**
     * Reports go to the tail, so they are sent in the order they were added.
     */
    public synchronized void addReportTask(BRTCReportParams reportParams) {
        BlockingDeque<Task> queue = reportQueue;
        if (queue != null) {
            queue.addLast(new BRTCReport.ReportTask(reportParams));
        }
    }

    private interface Task {
        /**
         * Invokes the task.
         */
        boolean doTask(TaskEvents events);

        String getTaskName();
    }

    /**
     * The URL is built once, in the constructor. Null params leave reportURL null, and doTask then
     * reports an error.
     */
    private class ReportTask implements Task {

        private int errCode;
        private String reportURL;

        public ReportTask(BRTCReportParams reportParams) {
            if (reportParams != null) {
                buildReportURL(reportParams);
            }
        }

        /**
         * Interruption during the sleep restores the flag. The task is still re-queued, and the
         * run loop's isInterrupted check then ends the loop.
         */
        private void addToQueueAfterFailed() {
            LogUtil.w(TAG, "Failed to send error report, try after " + RETRY_INTERVAL_MS + " ms");
            try {
                Thread.sleep(RETRY_INTERVAL_MS);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "addToQueueAfterFailed catch InterruptedException: " + e.getMessage());
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            reportQueue.addFirst(this);
        }

        /**
         * Only sig and ext are URL-encoded; the other values are joined as they are. For example,
         * errMsg "a b" gives ext {"err_msg":"a b"}, sent as %7B%22err_msg%22%3A%22a+b%22%7D.
         */
        private void buildReportURL(BRTCReportParams reportParams) {
            JSONObject extInfo = new JSONObject();
            try {
                extInfo.put("err_msg", reportParams.errMsg == null ? "" : reportParams.errMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.errCode = reportParams.errCode;
            reportURL = sdkDomain + "?appid=" + reportParams.appId
                    + "&rid=" + reportParams.roomId
                    + "&uid=" + reportParams.userId
                    + "&rtc_type=" + reportParams.rtcType
                    + "&sig=" + encode(reportParams.sig)
                    + "&sdk_ver=" + "1.3.20"
                    + "&os=" + "Android"
                    + "&os_ver=" + Build.VERSION.RELEASE
                    + "&err_code=" + reportParams.errCode
                    + "&network_type=" + NetworkUtils.getNetworkType()
                    + "&carrier_name=" + NetworkUtils.getSimOperatorName()
                    + "&device=" + Build.MANUFACTURER + Build.MODEL
                    + "&ext=" + encode(extInfo.toString());
            // the signature is masked in the log
            LogUtil.i(TAG, reportURL.replace("&sig=" + encode(reportParams.sig) + "&", "&sig=***&"));
        }

        /**
         * String.valueOf turns null into "null" before encoding. UTF-8 is always supported, so the
         * raw-value fallback should not be reached.
         */
        private String encode(Object value) {
            try {
                return URLEncoder.encode(String.valueOf(value), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return String.valueOf(value);
            }
        }

        @Override
        public boolean doTask(TaskEvents events) {
            if (reportURL == null || reportURL.isEmpty()) {
                events.onError();
                return false;
            }
            OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder().url(reportURL).get().build();
            Call call = client.newCall(request);
            try {
                Response response = call.execute();
                boolean successful = response.isSuccessful();
                response.close();
                if (!successful) {
                    addToQueueAfterFailed();
                }
            } catch (Exception e) {
                addToQueueAfterFailed();
                e.printStackTrace();
            } finally {
                events.onFinished();
            }
            return true;
        }

        @Override
        public String getTaskName() {
            return "ReportTask";
        }
    }

    /**
     * The run loop recognises this task by its name and never calls doTask.
     */
    private class StopTask implements Task {

        @Override
        public boolean doTask(TaskEvents events) {
            return false;
        }

        @Override
        public String getTaskName() {
            return "StopTask";
        }
    }

    private class ReportThread extends Thread {

        /**
         * Volatile because run() and quit() write it and waitForReady reads it, on different
         * threads.
         */
        private volatile boolean running;

        public boolean isRunning() {
            return running;
        }

        public final void quit() {
            running = false;
        }

        @Override
        public void run() {
            super.run();
            running = true;
            while (!isInterrupted() && running) {
                try {
                    // take() blocks until a task arrives. If it is interrupted, the catch restores
                    // the flag and the loop condition then ends the thread.
                    Task task = reportQueue.take();
                    if (task != null) {
                        if (task.getTaskName().compareToIgnoreCase("StopTask") == 0) {
                            LogUtil.i(TAG, "Receive stop task, quit thread loop");
                            break;
                        } else {
                            // doTask calls back before it returns, so the latch is normally
                            // already at zero. The timeout only bounds a task that never calls
                            // back.
                            final CountDownLatch done = new CountDownLatch(1);
                            task.doTask(new TaskEvents() {
                                @Override
                                public void onFinished() {
                                    done.countDown();
                                }

                                @Override
                                public void onError() {
                                    done.countDown();
                                }
                            });
                            ThreadUtils.awaitUninterruptibly(done, TASK_EXECUTE_TIMEOUT_MS);
                        }
                    }
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "ReportThread catch InterruptedException: " + e.getMessage());
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
            LogUtil.i(TAG, "BRTCReport thread finished");
        }

        /**
         * Polls every 20 ms and logs each round until run() sets running.
         */
        public final void waitForReady() {
            while (!running) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "ReportThread waitForReady catch InterruptedException: " + e.getMessage());
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
                LogUtil.i(TAG, "wait for " + BRTCReport.class.getSimpleName());
            }
        }
    }

}
