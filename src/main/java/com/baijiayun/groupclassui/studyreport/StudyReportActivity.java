/*
 * Shows study reports for the live room in two phases. A loading layout first asks the room for a
 * report task number, then polls that task's state once a second until a result stops the polling.
 * On success, or on the not-exist result, it fetches the report list. A non-empty list swaps the
 * content to a web view showing the first report, with previous and next buttons and a bottom bar
 * that opens a StudyReportListDialog for picking a student. currStudyReport and
 * lpStudyReportModelList are the state every navigation path reads and writes, and onDestroy
 * disposes all four subscriptions.
 */
package com.baijiayun.groupclassui.studyreport;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.util.IntentDataHolder;
import com.baijiayun.groupclassui.util.RxUtil;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.ppt.BJWebViewImpl;
import com.baijiayun.livecore.utils.ToastCompat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StudyReportActivity extends AppCompatActivity {

    private BJWebViewImpl mWebView;
    private ImageView closeIv;
    private TextView reportNameTv;
    private ImageView preStudyReportIv;
    private ImageView nextStudyReportIv;
    private TextView studyReportTitleTv;
    /**
     * The report currently shown; previous and next find its position in the list with indexOf.
     */
    private LPStudyReportModel currStudyReport;
    /**
     * Set once, when getStudyReport receives a non-empty list.
     */
    private List<LPStudyReportModel> lpStudyReportModelList;
    private RelativeLayout studyReportBottomRl;
    /**
     * Created lazily on the first bottom-bar tap and reused after that.
     */
    private StudyReportListDialog studyReportListDialog;
    private StudyReportListDialog.ReportItemClickListener reportItemClickListener;
    /**
     * disposableOfGetReportStatus is the one-second timer. disposableOfStudyReportStatus holds
     * only the newest per-tick status request, because each tick overwrites it.
     */
    private Disposable disposableOfStudyReportStatus, disposableOfGetReportStatus,
            disposableOfRequestStudyReport, disposableOfStudyReportList;
    private final CompositeDisposable disposablesOfStudyReportStatus = new CompositeDisposable();

    private LiveRoom liveRoom;
    private TextView studyReportClassNameTv;
    private TextView studyReportDateTv;
    private TextView studyReportStatusMessageTv;
    private TextView reloadStudyReportTv;
    private AppCompatImageView closeStudyReportIv;
    private SimpleDateFormat simpleDateFormat;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bjy_activity_loading_study_report);
        studyReportClassNameTv = findViewById(R.id.bjy_group_loading_study_report_room_name);
        studyReportDateTv = findViewById(R.id.bjy_group_loading_study_report_date);
        studyReportStatusMessageTv = findViewById(R.id.bjy_group_study_report_status_message);
        reloadStudyReportTv = findViewById(R.id.bjy_group_reload_study_report_text);
        closeStudyReportIv = findViewById(R.id.bjy_group_close_study_report_image);

        int screenLayout = getResources().getConfiguration().screenLayout;
        // A size class of LARGE or above requests landscape; for example, a NORMAL phone is below
        // LARGE, so it gets portrait.
        boolean isLargeScreen = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (!isLargeScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The holder must already contain a LiveRoom under "liveroom" when this activity starts,
        // because the next line dereferences it straight away.
        this.liveRoom = (LiveRoom) IntentDataHolder.getInstance().getData("liveroom");

        studyReportClassNameTv.setText(liveRoom.getRoomInfo().title);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        studyReportDateTv.setText(simpleDateFormat.format(new Date()));


        // Starts the chain: task number, then status polling, then the report list.
        requestStudyReportTaskNo();
        // Reload restarts the whole chain from a new task-number request and puts the loading text
        // back.
        reloadStudyReportTv.setOnClickListener(view -> {
            requestStudyReportTaskNo();
            studyReportStatusMessageTv.setText(R.string.bjy_group_study_report_loading_words);
        });
        closeStudyReportIv.setOnClickListener(view -> finish());
    }

    private void requestStudyReportTaskNo() {
        // The request runs on the io scheduler and its result arrives on the main thread. Errors
        // show the failure message and reveal the reload text.
        disposableOfRequestStudyReport = liveRoom.requestStudyReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskNo -> {
                    getReportStatus(taskNo);
                }, throwable -> {
                    studyReportStatusMessageTv.setText(R.string.bjy_group_get_study_report_fail);
                    reloadStudyReportTv.setVisibility(View.VISIBLE);
                });
    }


    private void getReportStatus(String taskNo) {
        // The first tick fires after one second, not immediately, and the timer keeps running
        // until a terminal state disposes it.
        RxUtil.dispose(disposableOfGetReportStatus);
        disposablesOfStudyReportStatus.clear();
        disposableOfGetReportStatus = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(d -> {
                    // Every tick sends a fresh status request, so several requests can be in
                    // flight at once; results arrive on the main thread because they touch views.
                    disposableOfStudyReportStatus = liveRoom.getTaskStateSegment(taskNo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(taskRes -> {
                                // For 0, 1, 2 and any value not listed, the timer keeps running
                                // and the next tick asks again.
                                switch (taskRes) {
                                    case 0:
                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        break;
                                    case 3:
                                        // The timer is disposed before the list is fetched, so no
                                        // further ticks send status requests.
                                        RxUtil.dispose(disposableOfGetReportStatus);
                                        disposablesOfStudyReportStatus.clear();
                                        getStudyReport();
                                        break;
                                    case 4:
                                        // Stops polling, shows the failure message and reveals the
                                        // reload text so the user can restart the chain.
                                        RxUtil.dispose(disposableOfGetReportStatus);
                                        studyReportStatusMessageTv.setText(getString(R.string.bjy_group_get_study_report_fail));
                                        reloadStudyReportTv.setVisibility(View.VISIBLE);
                                        break;
                                    case -1:
                                        RxUtil.dispose(disposableOfGetReportStatus);
                                        studyReportStatusMessageTv.setText(getString(R.string.bjy_group_study_report_not_exist));
                                        reloadStudyReportTv.setVisibility(View.VISIBLE);
                                        // the report list is still requested after the not-exist message
                                        RxUtil.dispose(disposableOfGetReportStatus);
                                        disposablesOfStudyReportStatus.clear();
                                        getStudyReport();
                                        break;
                                }
                            }, throwable -> {
                            });
                    disposablesOfStudyReportStatus.add(disposableOfStudyReportStatus);
                });

    }

    private void getStudyReport() {
        disposableOfStudyReportList = liveRoom.getStudyReportList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // An empty list is handled like a failed fetch: failure message, reload shown,
                    // and the loading layout kept.
                    if (data.isEmpty()) {
                        studyReportStatusMessageTv.setText(R.string.bjy_group_get_study_report_fail);
                        reloadStudyReportTv.setVisibility(View.VISIBLE);
                        return;
                    }
                    lpStudyReportModelList = data;
                    // The first report is shown initially, which lets the previous button
                    // immediately report that this is the first student.
                    currStudyReport = data.get(0);
                    // initStudyReportView must run first, because initListener binds to views that
                    // exist only in the layout it inflates.
                    initStudyReportView();
                    initListener();
                }, throwable -> {
                    studyReportStatusMessageTv.setText(R.string.bjy_group_get_study_report_fail);
                    reloadStudyReportTv.setVisibility(View.VISIBLE);
                });
    }

    private void initStudyReportView() {

        // Replaces the loading layout. The loading-view fields still point at the old views, which
        // are no longer on screen.
        setContentView(R.layout.activity_expression_reportion);

        mWebView = findViewById(R.id.webView);
        closeIv = findViewById(R.id.iv_exp_close);
        reportNameTv = findViewById(R.id.tv_exp_name);
        preStudyReportIv = findViewById(R.id.iv_exp_left);
        nextStudyReportIv = findViewById(R.id.iv_exp_right);
        studyReportTitleTv = findViewById(R.id.tv_exp_title);
        studyReportBottomRl = findViewById(R.id.rl_exp_bottom);

        reportNameTv.setText(currStudyReport.userName);
        studyReportTitleTv.setText(String.format("%s的学情报告", currStudyReport.userName));

        mWebView.enableJavaScript(this, "bridge");
        // http resources may load inside an https page.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        String UA = mWebView.getSettings().getUserAgentString();
        // If the agent lacks "Mobile", "Safari" becomes "Mobile Safari". If the agent has no
        // "Safari" either, the replace changes nothing and the agent is set unchanged.
        if (!UA.contains("Mobile")) {
            mWebView.getSettings().setUserAgentString(UA.replace("Safari", "Mobile Safari"));
        }

        mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        mWebView.setBackgroundResource(R.color.common_crop_color_black);
        mWebView.loadUrl(currStudyReport.reportUrl);
    }


    private void initListener() {
        closeIv.setOnClickListener(v -> finish());
        preStudyReportIv.setOnClickListener(view -> {
            // At index 0 this shows a toast and stops. Otherwise it steps back one, for example
            // from index 1 to index 0.
            if (lpStudyReportModelList.indexOf(currStudyReport) == 0) {
                ToastCompat.showToast(this, "已经是第一个学生了哦", Toast.LENGTH_SHORT);
                return;
            }
            currStudyReport = lpStudyReportModelList.get(lpStudyReportModelList.indexOf(currStudyReport) - 1);
            updateUI(currStudyReport);
        });
        nextStudyReportIv.setOnClickListener(view -> {
            // At the last index, size minus 1 (for example 2 in a list of three), it shows a toast
            // instead of stepping forward.
            if (lpStudyReportModelList.indexOf(currStudyReport) == lpStudyReportModelList.size() - 1) {
                ToastCompat.showToast(this, "已经是最后一个学生了哦", Toast.LENGTH_SHORT);
                return;
            }
            currStudyReport = lpStudyReportModelList.get(lpStudyReportModelList.indexOf(currStudyReport) + 1);
            updateUI(currStudyReport);
        });
        studyReportBottomRl.setOnClickListener(view -> {
            // The dialog width is taken from the web view's width at the first tap and is not
            // updated on later taps.
            if (studyReportListDialog == null) {
                studyReportListDialog = new StudyReportListDialog(StudyReportActivity.this, reportItemClickListener);
                studyReportListDialog.setLayout(mWebView.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // A tap while the dialog is already open does nothing.
            if (studyReportListDialog.isShowing()) {
                return;
            }
            // The current report and the list are passed again before each show, so the highlight
            // follows any prev or next navigation.
            studyReportListDialog
                    .setCurrReportItem(currStudyReport)
                    .setAllReport(lpStudyReportModelList)
                    .show();
        });
        // initListener runs before any tap can create the dialog, so the dialog constructor always
        // receives this non-null listener.
        reportItemClickListener = reportModel -> updateUI(reportModel);

    }

    private void updateUI(LPStudyReportModel model) {
        // Matches by userNumber. From prev and next, currStudyReport already is the model, so only
        // a pick from the dialog changes it here.
        if (!currStudyReport.userNumber.equals(model.userNumber)) {
            currStudyReport = model;
        }
        studyReportTitleTv.setText(String.format("%s的学情报告", model.userName));
        reportNameTv.setText(model.userName);
        // The page reloads on every call, even when the same student is chosen again.
        mWebView.loadUrl(model.reportUrl);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every pending status request is disposed through the composite, because each polling
        // tick replaced the field.
        RxUtil.dispose(disposableOfRequestStudyReport);
        disposablesOfStudyReportStatus.dispose();
        RxUtil.dispose(disposableOfGetReportStatus);
        RxUtil.dispose(disposableOfStudyReportStatus);
        RxUtil.dispose(disposableOfStudyReportList);
    }
}
