/*
 * Hosts the app's bottom-tab home screen and runs the start-up checks that may open other screens
 * or dialogs over it. initActivity builds the layout, chooses the first tab and creates the update
 * dialog helper. loadData then fires a set of GET requests, each an anonymous NetRequest with a
 * null body and an ApiUrls endpoint, and each reply is handled in its own onSuccess. switchTab
 * swaps four lazily created fragments by hiding all of them and then adding or showing one, while
 * the select*Tab methods recolour the tab bar. Flags in SpUtils and SharedPreferences remember
 * which guides, alerts and ads were already shown.
 */
package com.example.zonghenggongkao.View.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baijiayun.livecore.LiveSDK;
import com.example.zonghenggongkao.Bean.HomeIndex;
import com.example.zonghenggongkao.Bean.GroupAlertBean;
import com.example.zonghenggongkao.Bean.JudgeFirseBean;
import com.example.zonghenggongkao.Bean.StartCheck;
import com.example.zonghenggongkao.Bean.User;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityJumper;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.AppUpdateDialog;
import com.example.zonghenggongkao.Utils.AuthorityDescribeDialog;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.DialogWelfare;
import com.example.zonghenggongkao.Utils.GroupBookingDialog;
import com.example.zonghenggongkao.Utils.GuideView;
import com.example.zonghenggongkao.Utils.PermissionUtils;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.StatusBarUtils;
import com.example.zonghenggongkao.View.PunchCard.PunchCardListActivity;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.View.activity.novice.NoviceRegistrationFragment;
import com.example.zonghenggongkao.View.fragment.HomeFragment;
import com.example.zonghenggongkao.View.fragment.MyFragment;
import com.example.zonghenggongkao.View.fragment.QuestionBankFragment;
import com.example.zonghenggongkao.network.NetRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout homeTab, questionTab, centerTab, noviceTab, mineTab;
    private ImageView ivHome, ivQuestion, ivNovice, ivMine, ivTarget;
    private TextView tvHome, tvQuestion, tvCenter, tvNovice, tvMine;
    private HomeFragment homeFragment;
    private QuestionBankFragment questionBankFragment;
    private MyFragment myFragment;
    private NoviceRegistrationFragment noviceFragment;
    private GuideView guideCourse, guideQuestion, guideNovice, guideMine;
    private long lastBackPressTime = 0L;
    /**
     * Created at the end of initActivity and used by the ad and version replies, so those replies
     * depend on initActivity having run first.
     */
    private AppUpdateDialog popupManager;
    /**
     * The "isBoolean" preferences file, opened in initActivity and read by checkStudyTarget for
     * per-course, per-mobile flags.
     */
    private SharedPreferences prefs;
    /**
     * Filled from the user-info reply, then written to shared preferences and given to CrashReport
     * as the user id.
     */
    private int userId;
    /**
     * Null until the center-button reply arrives; then either "card" or a numeric id string that
     * onClick parses with Integer.valueOf.
     */
    private String centerButtonType;
    /**
     * Shared by every checkStudyTarget call, including the one made on each onRestart, so replies
     * are appended to whatever the list still holds.
     */
    private List<StartCheck.CourseInformation> courseList = new ArrayList<>();
    /**
     * Holds the launching intent, read once in initActivity for the "MyPlayer" extra.
     */
    private  Intent intent;
    
    /**
     * 获取进程名
     */
    private static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline and returns null if the file can't be read
        // or is empty. For the app's main process the line is its package name followed by NUL
        // bytes, and trim removes those because String.trim strips every char up to ' '.
        BufferedReader reader = null;
        String line = null;
        try {
            String filePath = "/proc/" + pid + "/cmdline";
            reader = new BufferedReader(new FileReader(filePath));
            line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }


    /**
     * 校验学习目标情况
     */
    private void checkStudyTarget() {
        // Asks for the study target and pending course forms. A target id of 0 sends the user to
        // SetTargetActivity and nothing else is checked. Otherwise the listed courses are copied
        // into courseList and "error" entries are dropped, with i-- so the element that moves into
        // the removed slot is not skipped. For example, [error, brush] leaves [brush] at index 0,
        // and that entry is then checked at index 0 again.
        new NetRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String response) {
                final StartCheck s = JSON.parseObject(response, StartCheck.class);
                int studyTargetId = s.getStudyTargetId();              //判断是否选择学习目标
                Log.e("StudyTargetId", studyTargetId + "");
                if (studyTargetId == 0) {
                    Intent intent = new Intent(MainActivity.this, SetTargetActivity.class);
                    startActivity(intent);
                    return;
                }
                if (s.getCourseInformationList().size() != 0) {
                    courseList.addAll(s.getCourseInformationList());
                    for (int i = 0; i < courseList.size(); i++) {
                        if (courseList.get(i).getType().equals("error")) {
                            courseList.remove(i);
                            i--;
                        }
                    }
                    if (courseList.size() == 0) {
                        return;
                    }
                    // courseList.clear() runs at the end of the first pass, so this loop handles
                    // only the first remaining course before the size check ends it.
                    for (int i = 0; i < courseList.size(); i++) {
                        if (courseList.get(i).getType().equals("brush")) {
                            String loginMobile;
                            loginMobile = (String) SpUtils.get(MainActivity.this, "loginMobile", "");      //判断是否填写过刷题信息
                            // The brush form opens only while the flag keyed by courseId plus
                            // login mobile is still true, true also being the default for a key
                            // never written. A supervisor course always opens the form. Any other
                            // type opens AgreeActivity. Both form paths use request code 1000, but
                            // onActivityResult checks resultCode 1000.
                            if (prefs.getBoolean(courseList.get(i).getCourseId() + loginMobile, true)) {
                                Intent intent = new Intent();
                                intent.setClass(MainActivity.this, InformationActivity.class);
                                intent.putExtra("type", "brush");
                                intent.putExtra("CourseId", "" + courseList.get(i).getCourseId());
                                startActivityForResult(intent, 1000);
                            }
                        } else if (courseList.get(i).getType().equals("supervisor")) {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, InformationActivity.class);
                            intent.putExtra("type", "supervisor");
                            intent.putExtra("CourseId", "" + courseList.get(i).getCourseId());
                            startActivityForResult(intent, 1000);
                        } else {
                            Intent intent = new Intent(MainActivity.this, AgreeActivity.class);
                            intent.putExtra("CourseId", "" + courseList.get(i).getCourseId());
                            intent.putExtra("type", "" + courseList.get(i).getType());
                            startActivity(intent); //显示协议
                        }
                        courseList.clear();
                    }
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.studyTargetUrl;
            }
        }.setContext(getActivityContext());
    }


    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Each fragment is null until switchTab first creates it, so only fragments that already
        // exist are hidden. This commits its own transaction, which switchTab begins before the
        // one that adds or shows the chosen fragment.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (noviceFragment != null) {
            transaction.hide(noviceFragment);
        }
        if (questionBankFragment != null) {
            transaction.hide(questionBankFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示引导图
     */
    private void showGuides() {
        //课程
        View viewCourse = View.inflate(this, R.layout.guideview_course_layout, null);

        // The flag is written before any guide is shown, so the guides appear only once even if
        // the user skips them or leaves the screen partway.
        SpUtils.put(this, "initGuide", true);

        // Tapping the course guide dismisses it and shows the question guide, which then leads to
        // the novice guide. guideQuestion and guideNovice are assigned later in this same method,
        // before any tap can be handled.
        guideCourse = new GuideView.Builder(this)
                .targetId(R.id.rl_course)
                .customView(viewCourse)
                .radius(31)
                .style(2)
                .clickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideCourse.dismiss();
                        guideQuestion.show();
                    }
                }).build();
        guideCourse.show();
        // The skip link closes only the current guide and shows no next one, which ends the chain.
        TextView tvCourse = (TextView) viewCourse.findViewById(R.id.tv_course_skip);
        tvCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideCourse.dismiss();
            }
        });
        //题库
        View viewQuestion = View.inflate(this, R.layout.guideview_question_layout, null);
        guideQuestion = new GuideView.Builder(this)
                .targetId(R.id.rl_question)
                .customView(viewQuestion)
                .radius(31)
                .style(2)
                .clickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideQuestion.dismiss();
                        guideNovice.show();
                    }
                }).build();
        // Skipping here ends the chain the same way, so the novice guide is not shown.
        TextView tvQuestion = (TextView) viewQuestion.findViewById(R.id.tv_question_skip);
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideQuestion.dismiss();
            }
        });

        //新手报到
        View viewNovice = View.inflate(this, R.layout.guideview_novice_layout, null);
        // Last guide in the chain: tapping it only dismisses it.
        guideNovice = new GuideView.Builder(this)
                .targetId(R.id.rl_novice)
                .customView(viewNovice)
                .radius(31)
                .style(2)
                .clickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideNovice.dismiss();
                    }
                }).build();
        TextView tvNovice = (TextView) viewNovice.findViewById(R.id.tv_novice_skip);
        tvNovice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideNovice.dismiss();
            }
        });
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Saves the user's profile fields to the shared PrefsManager preferences, each with its
        // own commit, and then sets up crash reporting tagged with the user id. A null reply is
        // ignored, so nothing is stored and crash reporting is not set up.
        new NetRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String response) {
                if (response == null) {
                    return;
                }
                User u = JSON.parseObject(response, User.class);
                MainActivity.this.userId = u.getUserId();
                SharedPreferences sp = PrefsManager.getInstance().getPreferences();
                sp.edit().putInt("userId", MainActivity.this.userId).commit();
                sp.edit().putString("userName", u.getNickname()).commit();
                // The head image is stored only when its URL is non-empty, with each "https"
                // replaced by "http". An empty URL leaves any stored head image unchanged.
                if (!TextUtils.isEmpty(u.getHeadImageUri()) && !u.getHeadImageUri().equals("")) {
                    sp.edit().putString("userHead", u.getHeadImageUri().replace("https", "http")).commit();
                }
                sp.edit().putString("examDate", u.getExamDate()).commit();
                sp.edit().putString("examDateLong", "" + u.getExamDateLong()).commit();
                sp.edit().putBoolean("examShow", u.isExamShow()).commit();
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext()); // 获取自定义的CrashReport.UserStrategy
                // Crash upload is enabled only when the process name can't be read or equals the
                // package name, that is, in the app's main process. getProcessName is called twice
                // here, so /proc is read twice.
                strategy.setUploadProcess(getProcessName(android.os.Process.myPid()) == null
                        || getProcessName(android.os.Process.myPid()).equals(getApplicationContext().getPackageName()));
                // 初始化Bugly
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
                CrashReport.setUserId(getApplicationContext(), MainActivity.this.userId + "");

            }

            @Override
            public String getUrl() {
                return ApiUrls.userInfoUrl;
            }
        }.setContext(MainActivity.this);
    }

    /**
     * 刷题福利
     */
    private void showWelfareDialog() {
        // Shows a welfare dialog for each entry with popUp 1 and type 2. Two such entries show two
        // dialogs. Pressing the dialog's action closes it and opens tab 6, the novice fragment.
        new NetRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String response) {
                if (response == null) {
                    return;
                }
                final JudgeFirseBean j = JSON.parseObject(response, JudgeFirseBean.class);
                for (int a = 0; a < j.getData().size(); a++) {
                    if (j.getData().get(a).getPopUp() == 1 && j.getData().get(a).getType() == 2) {
                        final DialogWelfare welfareDialog = new DialogWelfare(MainActivity.this.getActivityContext(), "month");
                        welfareDialog.setClickListener(new DialogWelfare.DialogHomeAdClickListener() {
                            @Override
                            public void doIt() {
                                welfareDialog.dismiss();
                                switchTab(6);
                            }
                        });
                        welfareDialog.show();
                    }
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.welfareUrl;
            }
        }.setContext(this);
    }

    /**
     * 申请存储权限前，向用户说明需要的权限用途
     */
    private void showAuthorityDialog() {
        // The dialog can't be closed by back or by an outside touch, so only the confirm or cancel
        // button closes it. Both buttons record "permissionDialog" as true, so either answer
        // counts as seen.
        final AuthorityDescribeDialog authorityDialog = new AuthorityDescribeDialog(this, "可能使用您以下权限", this.getResources().getString(R.string.apply_authority));
        authorityDialog.setCancelable(false);
        authorityDialog.setCanceledOnTouchOutside(false);
        authorityDialog.show();
        authorityDialog.setOnConfirmListener(new AuthorityDescribeDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                SpUtils.put(MainActivity.this, "permissionDialog", true);
                authorityDialog.dismiss();
            }
        });

        authorityDialog.setOnCancleListener(new AuthorityDescribeDialog.OnCancleListener() {
            @Override
            public void onCancle() {
                SpUtils.put(MainActivity.this, "permissionDialog", true);
                authorityDialog.dismiss();
            }
        });
    }

    /**
     * 手机信息上传接口
     */
    private void reportDeviceInfo() {
        // Only spaces in the model are replaced, so brand "Acme" and model "X 10" give
        // "Acme-X-10". The OS release is appended as phoneSystem, and the reply is ignored.
        String title = Build.BRAND + "-" + Build.MODEL.replace(" ", "-");
        final String phoneSystem = android.os.Build.VERSION.RELEASE;
        new NetRequest("get") {
            @Override
            protected void onSuccess(String response) {
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            public String getUrl() {
                return ApiUrls.reportDeviceUrl + title + "&phoneSystem=" + phoneSystem;
            }
        }.setContext(this);
    }

    /**
     * Sends a GET to the launch-log endpoint once per loadData call and ignores the reply.
     */
    private void sendLaunchLog() {
        new NetRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String response) {
            }

            @Override
            public String getUrl() {
                return ApiUrls.launchLogUrl;
            }
        }.setContext(this);
    }

    /**
     * Shows group-booking result dialogs at most once each for the logged-in mobile. Each reply
     * item is copied into a fresh bean with only the course id, name, number and status.
     */
    private void checkGroupAlerts() {
        new NetRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String response) {
                String loginMobile;
                loginMobile = (String) SpUtils.get(MainActivity.this, "loginMobile", "");
                final List<GroupAlertBean> alertList = new ArrayList<>();
                Gson gson = new Gson();
                List<GroupAlertBean> list = gson.fromJson(response, new TypeToken<List<GroupAlertBean>>() {
                }.getType());
                for (int i = 0; i < list.size(); i++) {
                    GroupAlertBean alert = new GroupAlertBean();
                    alert.setCourseId(list.get(i).getCourseId());
                    alert.setCourseName(list.get(i).getCourseName());
                    alert.setNumber(list.get(i).getNumber());
                    alert.setStatus(list.get(i).getStatus());
                    alertList.add(alert);
                }
                for (int a = 0; a < alertList.size(); a++) {
                    // The key is courseName + courseId + loginMobile. A key never seen before is
                    // set to true, so the first sighting of an alert is shown.
                    if (!SpUtils.contains(MainActivity.this, alertList.get(a).getCourseName() + alertList.get(a).getCourseId() + loginMobile)) {
                        SpUtils.put(MainActivity.this, alertList.get(a).getCourseName() + alertList.get(a).getCourseId() + loginMobile, true);
                    }
                    if ((Boolean) SpUtils.get(MainActivity.this, alertList.get(a).getCourseName() + alertList.get(a).getCourseId() + loginMobile, false)) {
                        final GroupBookingDialog groupDialog = new GroupBookingDialog(MainActivity.this, alertList.get(a).getStatus(), alertList.get(a).getCourseName(), alertList.get(a).getNumber());
                        // Success and fail both set the key to false before the dialog is shown,
                        // so that alert never appears again for this mobile. For "doing", nothing
                        // is shown and the key stays true, so the alert is checked again on the
                        // next load.
                        if (alertList.get(a).getStatus().equals("success")) {
                            SpUtils.remove(MainActivity.this, alertList.get(a).getCourseName() + alertList.get(a).getCourseId() + loginMobile);
                            SpUtils.put(MainActivity.this, alertList.get(a).getCourseName() + alertList.get(a).getCourseId() + loginMobile, false); //false--登陆过一次之后不再显示
                            groupDialog.setClickListener(new GroupBookingDialog.DiaologManagerClickListener() {
                                @Override
                                public void doGoto() {
                                    groupDialog.dismiss();
                                    // The course list opens only if checkPermissions returns true
                                    // for both storage permissions, using request code 10003.
                                    // Otherwise the tap just closes the dialog.
                                    String[] permissionStr = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                        /*
                                        状态为success时,全部跳转课程列表页面
                                        * */
                                    if (PermissionUtils.checkPermissions(MainActivity.this, permissionStr, 10003)) {
                                        startActivity(new Intent(MainActivity.this, MyCoursesActivity.class));
                                    }
                                }
                            });
                            groupDialog.show();
                        } else if (alertList.get(a).getStatus().equals("fail")) {
                            Log.e("Alert", "fail");
                            SpUtils.remove(MainActivity.this, alertList.get(a).getCourseName() + alertList.get(a).getCourseId() + loginMobile);
                            SpUtils.put(MainActivity.this, alertList.get(a).getCourseName() + alertList.get(a).getCourseId() + loginMobile, false); //false--登陆过一次之后不再显示
                            // The loop variable can't be captured by the listener, so this final
                            // copy keeps the index of the alert whose course detail the tap should
                            // open.
                            final int index = a;
                            groupDialog.setClickListener(new GroupBookingDialog.DiaologManagerClickListener() {
                                @Override
                                public void doGoto() {
                                    groupDialog.dismiss();
                                    /*
                                    状态为fail时跳转课程详情页
                                    * */
                                    Intent intent = new Intent(MainActivity.this, CourseDetailActivity.class);
                                    intent.putExtra("tagID", "" + alertList.get(index).getCourseId());
                                    startActivity(intent);
                                }
                            });
                            groupDialog.show();
                        } else if (alertList.get(a).getStatus().equals("doing")) {
                        }
                    } else {
                        Log.e("Alert", "444");
                    }
                }

            }

            @Override
            public String getUrl() {
                return ApiUrls.groupAlertUrl;
            }
        }.setContext(this);
    }

    /**
     * 动态弹窗接口
     */
    private void loadAdNotes() {
        // Shows an ad dialog only when its adId differs from the one stored in the "adNotes"
        // preferences, which default to -1. For example, stored 5 and received 7 shows the ad and
        // stores 7, and the next launch with 7 shows nothing. The id is saved before the dialog is
        // shown. An empty or null reply is skipped.
        new NetRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String response) {
                if (response != null && !"".equals(response)) {
                    HomeIndex.BannersBean adNotes = JSON.parseObject(response, HomeIndex.BannersBean.class);
                    int adId = adNotes.getAdId();
                    SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("adNotes", Context.MODE_PRIVATE);
                    if (sp.getInt("adId", -1) != adId) {
                        Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
                        sp.edit().putInt("adId", adId).commit();
                        popupManager.showAdDialog(adNotes, display);
                    }
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.adNotesUrl;
            }
        }.setContext(getActivityContext());
    }

    /**
     * 版本更新
     */
    private void checkVersion() {
        // If the package lookup fails, version stays null, and string concatenation then sends the
        // text "null" as the version in the request URL.
        String version = null;
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String finalVersion = version;
        new NetRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String response) {
                if (response == null) {
                    return;
                }
                // When "success" is true, "message" is taken as the APK URL and handed to
                // popupManager before checkUpdate. When it is false, no update dialog is shown.
                JSONObject jsonObject = JSON.parseObject(response);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                if (success) {
                    popupManager.apkUrl = message;
                    popupManager.checkUpdate();
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.versionCheckUrl + finalVersion;
            }
        }.setContext(MainActivity.this);
    }

    /**
     * True only when an active network exists and reports itself connected. loadData uses this to
     * choose between the requests and the network settings screen.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void openMsgActivity() {
        Intent intent = new Intent(this, MsgActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        // Each of the five tab containers routes its clicks to this activity's onClick, which
        // switches on the view id.
        homeTab = (RelativeLayout) findViewById(R.id.rela_home);
        homeTab.setOnClickListener(this);
        questionTab = (RelativeLayout) findViewById(R.id.rela_question);
        questionTab.setOnClickListener(this);
        centerTab = (RelativeLayout) findViewById(R.id.rela_center_btn);
        centerTab.setOnClickListener(this);
        noviceTab = (RelativeLayout) findViewById(R.id.rela_novice);
        noviceTab.setOnClickListener(this);
        mineTab = (RelativeLayout) findViewById(R.id.rela_mine);
        mineTab.setOnClickListener(this);
        ivHome = (ImageView) findViewById(R.id.iv_home);
        ivQuestion = (ImageView) findViewById(R.id.iv_question);
        ivNovice = (ImageView) findViewById(R.id.iv_novice);
        ivMine = (ImageView) findViewById(R.id.iv_mine);
        tvHome = (TextView) findViewById(R.id.tv_home);
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvNovice = (TextView) findViewById(R.id.tv_novice);
        tvMine = (TextView) findViewById(R.id.tv_mine);
        ivTarget = (ImageView) findViewById(R.id.iv_my_tarffle);
    }

    /*
    加载中心按钮
    */
    private void loadCenterButton() {
        // Sets the center label from the reply: "card" shows the punch-card label, and any other
        // value shows the interview label. The value is kept in centerButtonType for onClick.
        new NetRequest("get") {
            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                centerButtonType = jsonObject.getString("centerButton");
                //中心按钮类型，card或者题型id
                if (centerButtonType.equals("card")) {
                    tvCenter.setText("打卡");
                } else {
                    tvCenter.setText("面试");
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.centerButtonUrl;
            }
        }.setContext(this);
    }

    public void hideCenterButton() {
        // Slides ivTarget 300 px to the right over 1.5 s, speeding up as it goes. showCenterButton
        // runs the same motion back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivTarget, View.TRANSLATION_X, 0.0f, 300.0f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(1500);
        animator.start();
    }

    public void selectHomeTab() {
        // Only home gets the active icon and checked colour. The center label is always set to the
        // inactive colour by this and the other select methods.
        ivHome.setImageResource(R.drawable.nav_icon_home_active);
        tvHome.setTextColor(this.getResources().getColor(R.color.colorTextChecked));
        ivQuestion.setImageResource(R.drawable.nav_icon_lesseon);
        tvQuestion.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        tvCenter.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        ivNovice.setImageResource(R.drawable.icon_novice);
        tvNovice.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        ivMine.setImageResource(R.drawable.nav_icon_user);
        tvMine.setTextColor(this.getResources().getColor(R.color.colorMyhui));
    }

    public void selectMyTab() {
        ivHome.setImageResource(R.drawable.nav_icon_home);
        tvHome.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        ivQuestion.setImageResource(R.drawable.nav_icon_lesseon);
        tvQuestion.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        tvCenter.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        ivNovice.setImageResource(R.drawable.icon_novice);
        tvNovice.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        ivMine.setImageResource(R.drawable.nav_icon_user_active);
        tvMine.setTextColor(this.getResources().getColor(R.color.colorTextChecked));
    }

    public void selectQuestionTab() {
        ivHome.setImageResource(R.drawable.nav_icon_home);
        tvHome.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        ivQuestion.setImageResource(R.drawable.nav_icon_lesseon_active);
        tvQuestion.setTextColor(this.getResources().getColor(R.color.colorTextChecked));
        tvCenter.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        ivNovice.setImageResource(R.drawable.icon_novice);
        tvNovice.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        ivMine.setImageResource(R.drawable.nav_icon_user);
        tvMine.setTextColor(this.getResources().getColor(R.color.colorMyhui));
    }

    public void selectNoviceTab() {
        ivHome.setImageResource(R.drawable.nav_icon_home);
        tvHome.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        ivQuestion.setImageResource(R.drawable.nav_icon_lesseon);
        tvQuestion.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        tvCenter.setTextColor(this.getResources().getColor(R.color.colorMyhui));
        ivNovice.setImageResource(R.drawable.icon_novice_active);
        tvNovice.setTextColor(this.getResources().getColor(R.color.colorTextChecked));
        ivMine.setImageResource(R.drawable.nav_icon_user);
        tvMine.setTextColor(this.getResources().getColor(R.color.colorMyhui));
    }

    /**
     * Valid indexes are 0 (home), 2 (question bank), 4 (mine) and 6 (novice). Any other value
     * still hides every fragment but shows none and leaves the tab colours unchanged. A fragment
     * is created and added under its tag the first time its tab opens, and afterwards only shown,
     * so its state lasts across tab switches.
     */
    public void switchTab(int index) {
        hideAllFragments(getSupportFragmentManager().beginTransaction());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                selectHomeTab();
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    ft.add(R.id.my_content, homeFragment, "HomeFragment");
                } else {
                    ft.show(homeFragment);
                }
                break;
            case 2:
                selectQuestionTab();
                if (questionBankFragment == null) {
                    questionBankFragment = QuestionBankFragment.newInstance();
                    ft.add(R.id.my_content, questionBankFragment, "QuestionBankFragment");
                } else {
                    ft.show(questionBankFragment);
                }
                break;
            case 4:
                selectMyTab();
                if (myFragment == null) {
                    myFragment = MyFragment.newInstance();
                    ft.add(R.id.my_content, myFragment, "MyFragment");
                } else {
                    ft.show(myFragment);
                }
                break;
            case 6:
                selectNoviceTab();
                if (noviceFragment == null) {
                    noviceFragment = NoviceRegistrationFragment.newInstance();
                    ft.add(R.id.my_content, noviceFragment, "NoviceRegistrationFragment");
                } else {
                    ft.show(noviceFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets this run even after state has been saved, as it can from a
        // network callback such as the welfare dialog.
        ft.commitAllowingStateLoss();
    }

    public void showCenterButton() {
        // Reverses hideCenterButton: moves ivTarget from 300 px back to its resting position over
        // 1.5 s.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivTarget, View.TRANSLATION_X, 300.0f, 0.0f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(1500);
        animator.start();
    }

    @Override
    protected void onInitState(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Phones are locked to portrait, while tablets keep whatever orientation the system gives
        // them.
        if (!DeviceUtils.isTablet(MainActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The analytics and live SDKs start only once "loginChecked" has been stored as true, so a
        // fresh install skips them at this point.
        if ((boolean) SpUtils.get(MainActivity.this, "loginChecked", false)) {
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
            LiveSDK.init(getApplication());
        }
        prefs = getSharedPreferences("isBoolean", MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatus(this);
        } else {
            StatusBarUtils.setStatusBarColor(this, R.color.colorTextChecked);
        }
        setContentView(R.layout.activity_main);
        initViews();
        // The guide is posted to homeTab so it runs after layout, when the tab views it points at
        // have their size and position.
        Boolean initGuide = (Boolean) SpUtils.get(this, "initGuide", false);
        if (!initGuide) {
            //布局完成后再显示引导图
            homeTab.post(new Runnable() {
                @Override
                public void run() {
                    showGuides();
                }
            });
        }
        intent = getIntent();
        // The "MyPlayer" extra "tvExercise" opens the question bank tab, and any other value or a
        // missing extra opens home.
        String tab = intent.getStringExtra("MyPlayer");
        /*
        tvExercise时进入题库页
        * */
        if ("tvExercise".equals(tab)){
            switchTab(2);
        }else {
          switchTab(0);
        }
        // Created after switchTab, but before any request reply can use it.
        popupManager = new AppUpdateDialog(this);
    }

    @Override
    protected void loadData() {
        // With a network, all eight start-up requests are issued one after another, and their
        // replies may come back in any order. Without one, a toast is shown and the system
        // wireless settings open, and no request is made.
        if(isNetworkAvailable()){
            checkStudyTarget();
            loadUserInfo();
            loadCenterButton();
            checkVersion();
            sendLaunchLog();
            loadAdNotes();
            checkGroupAlerts();
            reportDeviceInfo();
        }else{
            Toast.makeText(this,"没有网络",Toast.LENGTH_LONG).show();
            Intent wirelessSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            startActivity(wirelessSettingsIntent);
        }


    }

    /**
     * Does not call super, so the framework writes no view or fragment state into outState. On
     * recreation initActivity builds the tabs again from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the profile when a started screen returns result code 1000, whatever request
        // code was used.
        if (resultCode == 1000) {
            loadUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_home:
                switchTab(0);
                break;
            case R.id.rela_question:
                switchTab(2);
                break;
            case R.id.rela_center_btn:
                /**
                 * 中心按钮两种情况
                 * 1 card
                 * 2 exerciseTypeId
                 */
                if (centerButtonType == null) {
                    break;
                }
                if (centerButtonType.equals("card")) {
                    tvCenter.setText("打卡");
                    ActivityJumper.with(this, PunchCardListActivity.class).start();
                } else {
                    tvCenter.setText("面试");
                    Intent intent = new Intent(this, PackageCourseActivity.class);
                    // Any value other than "card" is trimmed and parsed as an integer id for
                    // PackageCourseActivity, so a non-numeric value throws NumberFormatException
                    // here.
                    intent.putExtra("id", Integer.valueOf(centerButtonType.trim()));
                    intent.putExtra("name", "面试");
                    startActivity(intent);
                }
                break;
            case R.id.rela_novice:
                switchTab(6);
                break;
            case R.id.rela_mine:
                switchTab(4);
                break;

        }
    }
@Override
protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms finish every stacked activity and end the process. For
        // example, a press at 10000 ms shows the toast and is stored; a press at 11500 ms is 1500
        // ms later and exits, but one at 12500 ms is 2500 ms later and only shows the toast again.
        // The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityStack.getInstance().finishAll();
                System.exit(0);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the study-target check each time the user comes back to this screen, so a course
        // form or target choice finished elsewhere is checked again.
        checkStudyTarget();
    }
}
