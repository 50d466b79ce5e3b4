/*
 * Shows one mock exam or mini test: it fetches the exam's details by id, fills the notice, prize
 * and course sections, and drives a single apply button from the exam's status, sign-up flag and
 * remaining seconds. Each load runs through an ApiRequest whose onSuccess parses JSON into the
 * shared mockIndex field, which the click handler and the status methods read later. Tapping the
 * button either signs up and then reloads and navigates, or reloads and navigates straight away to
 * the answer or question screen. Lifecycle hooks reload the data on resume, on restart and after
 * the question screen returns, and they shorten the countdown by the time spent stopped.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.MockIndexResponse;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.utilView.Anticlockwise;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.AnswerActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewSubmitActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.activity.newTopic.utils.HtmlImageGetter;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.Date;

/**
 * Acts as the click listener for every bound view itself, so onClick dispatches on the view id.
 */
public class MockActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView noticeView;
    private TextView prizeView;
    private TextView courseDescribeView;
    private LinearLayout applyContentLayout;
    private TextView buyCourseButton;
    private TextView applyButton;
    private ImageButton backButton;
    private ImageView titleIcon;
    private TextView titleTextView;
    private ImageView msgIcon;
    private Anticlockwise timerView;
    private Anticlockwise timerView1;
    private RelativeLayout applyLayout;
    private LinearLayout courseRecommendLayout;
    private LinearLayout buyCourseLayout;
    private LinearLayout noteLayout;
    private LinearLayout prizeLayout;

    /**
     * Holds this activity as a Context so intents can be built inside the anonymous request
     * callbacks, where this refers to the callback object.
     */
    private Context activity;
    /**
     * Exam id from the mockId extra; it is appended to the index URL and passed on to
     * NewTopicActivity.
     */
    private String mockId;
    /**
     * Extra type; its only use is choosing the title, where the three miniTest values select the
     * mini test title.
     */
    private String type;
    /**
     * Extra userSuperId, 0 when absent; a non-zero value makes loadData send one SuperRead
     * request.
     */
    private int userSuperId;

    /**
     * Extra mockreport; when it is non-null and non-empty, every successful load opens
     * AnswerActivity instead of showing this screen.
     */
    private String mockReport;
    /**
     * Last parsed index response; null until the first load succeeds, replaced by each later load,
     * and changed locally by countdown callbacks and navigateByStatus.
     */
    private MockIndexResponse mockIndex;
    /**
     * Wall-clock milliseconds taken in onPause and onRestart; their difference is subtracted from
     * the countdown text. Both start at 0, so before any pause the difference is 0.
     */
    private long pauseTime;
    private long resumeTime;

    /**
     * Sends the sign-up GET for the loaded exam; the URL takes the id from mockIndex, so mockIndex
     * must already be loaded, which onClick checks first. On success it shows a toast (报名成功),
     * reloads with navigation and hides the countdown; otherwise it only reloads, so the button
     * state comes from the server again.
     */
    private void signUp() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String response) {
                Common successModel = JSON.parseObject(response, Common.class);
                successModel.getMessage();
                if (successModel.isSuccess()) {
                    Toast.makeText(MockActivity.this, "报名成功", Toast.LENGTH_SHORT).show();
                    loadMockInfoAndNavigate(mockId);
                    timerView.setVisibility(View.GONE);
                } else {
                    loadMockInfo(mockId);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.MOCK_APPLY + mockIndex.getMockId();
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(this);
    }

    /**
     * Looks up every view in activity_mock and routes all their clicks to onClick, which only acts
     * on the apply layout, the apply button, the back button and the buy-course button; it must
     * run after setContentView so the lookups find the inflated views.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setOnClickListener(this);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        noticeView.setOnClickListener(this);
        prizeView = (TextView) findViewById(R.id.tv_set);
        prizeView.setOnClickListener(this);
        courseDescribeView = (TextView) findViewById(R.id.tv_re_command);
        courseDescribeView.setOnClickListener(this);
        applyContentLayout = (LinearLayout) findViewById(R.id.ll_apply_content);
        applyContentLayout.setOnClickListener(this);
        buyCourseButton = (TextView) findViewById(R.id.btn_buy_course);
        buyCourseButton.setOnClickListener(this);
        applyButton = (TextView) findViewById(R.id.btn_apply_mock);
        applyButton.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleIcon = (ImageView) findViewById(R.id.iv_title_icon);
        titleIcon.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.tv_title_text);
        titleTextView.setOnClickListener(this);
        msgIcon = (ImageView) findViewById(R.id.iv_msg);
        msgIcon.setOnClickListener(this);

        timerView = (Anticlockwise) findViewById(R.id.antic_timer_down);
        timerView.setOnClickListener(this);
        timerView1 = (Anticlockwise) findViewById(R.id.antic_timer_down1);
        timerView1.setOnClickListener(this);
        applyLayout = (RelativeLayout) findViewById(R.id.rll_apply_mock);
        applyLayout.setOnClickListener(this);
        courseRecommendLayout = (LinearLayout) findViewById(R.id.ll_course_recommend);
        courseRecommendLayout.setOnClickListener(this);
        buyCourseLayout = (LinearLayout) findViewById(R.id.buy_and_course);
        buyCourseLayout.setOnClickListener(this);
        noteLayout = (LinearLayout) findViewById(R.id.ll_note);
        noteLayout.setOnClickListener(this);
        prizeLayout = (LinearLayout) findViewById(R.id.ll_set);
        prizeLayout.setOnClickListener(this);
    }

    // Converts the timer text (ss, mm:ss or HH:mm:ss) to seconds, minus the time spent paused
    private int parseRemainSeconds(String timerText) {
        // Example: the text 01:02:03 after a 10 s pause gives 3600 + 120 + 3 - 10 = 3713, and
        // 05:30 with no pause gives 330. The result can be negative when the pause was longer than
        // the time shown. Any part that is not an integer makes Integer.parseInt throw, and more
        // than three parts give 0.
        int diffSeconds = (int) ((resumeTime - pauseTime) / 1000);
        String[] values = timerText.split(":");
        if (values.length == 1) {
            return Integer.parseInt(values[0]) - diffSeconds;
        }
        if (values.length == 2) {
            return (Integer.parseInt(values[0]) * 60) + Integer.parseInt(values[1]) - diffSeconds;
        }
        if (values.length == 3) {
            return (Integer.parseInt(values[0]) * 3600) + (Integer.parseInt(values[1]) * 60)
                    + Integer.parseInt(values[2]) - diffSeconds;
        }
        return 0;
    }

    /**
     * Renders server HTML into a Spanned and loads img tags through an HtmlImageGetter bound to
     * the given TextView; no custom tag handler is passed.
     */
    private Spanned parseHtml(String source, TextView textView) {
        return Html.fromHtml(source, HtmlImageGetter.create(this, textView), null);
    }

    /**
     * Fetches the exam index for the given id and refreshes the screen without navigating. It is
     * called from loadData, onResume, onRestart, onActivityResult and after a failed sign-up.
     */
    private void loadMockInfo(final String mockId) {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String response) {
                // Replaces the shared state on every call, so later clicks read this newer copy.
                mockIndex = JSON.parseObject(response, MockIndexResponse.class);

                // A non-empty report extra skips this screen: it opens the answer view for this
                // practice and finishes this activity. Both operands are evaluated; with a null
                // extra the left one is true and the right one false, so the screen is shown.
                if (!"".equals(mockReport) & (mockReport != null)) {
                    Intent intent = new Intent(activity, AnswerActivity.class);
                    intent.putExtra("practiceId", mockIndex.getPracticeId());
                    intent.putExtra("type", "mock");
                    startActivity(intent);
                    ActivityStack.getInstance().finishActivity(MockActivity.class);
                    return;
                }
                // 标题
                if (!"".equals(mockIndex.getName())) {
                    titleView.setText(mockIndex.getName());
                }
                // 模考说明
                if (!"".equals(mockIndex.getNotice())) {
                    noteLayout.setVisibility(View.VISIBLE);
                    noticeView.setText(parseHtml(mockIndex.getNotice(), noticeView));
                }
                // 荣誉称号
                if (!"".equals(mockIndex.getPrize())) {
                    prizeLayout.setVisibility(View.VISIBLE);
                    prizeView.setText(parseHtml(mockIndex.getPrize(), prizeView));
                }
                // 课程描述
                if (!"".equals(mockIndex.getCourseDescribe())) {
                    // A description alone also shows the purchase area, even when the course id is
                    // 0.
                    buyCourseLayout.setVisibility(View.VISIBLE);
                    courseRecommendLayout.setVisibility(View.VISIBLE);
                    courseDescribeView.setText(parseHtml(mockIndex.getCourseDescribe(), courseDescribeView));
                }

                // 课程
                if (mockIndex.getCourseId() != 0) {
                    buyCourseLayout.setVisibility(View.VISIBLE);
                    buyCourseButton.setVisibility(View.VISIBLE);
                }

                // Hides the purchase area only when there is neither a description nor a course,
                // for example description "" with course id 0.
                if ("".equals(mockIndex.getCourseDescribe()) & (mockIndex.getCourseId() == 0)) {
                    buyCourseLayout.setVisibility(View.GONE);
                }

                // The status views are set last so they read the newly parsed mockIndex.
                updateStatusViews();
            }


            @Override
            public String getUrl() {
                return ApiUrls.MOCK_INDEX + mockId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(this);
    }

    /**
     * Does the same fetch and section filling as loadMockInfo but ends with
     * updateStatusViewsAndNavigate, so an exam that is ready opens its answer or question screen.
     * Called after a successful sign-up and when a user who has already signed up taps the button.
     */
    private void loadMockInfoAndNavigate(final String mockId) {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String response) {
                mockIndex = JSON.parseObject(response, MockIndexResponse.class);

                if (!"".equals(mockReport) & (mockReport != null)) {
                    Intent intent = new Intent(activity, AnswerActivity.class);
                    intent.putExtra("practiceId", mockIndex.getPracticeId());
                    intent.putExtra("type", "mock");
                    startActivity(intent);
                    ActivityStack.getInstance().finishActivity(MockActivity.class);
                    return;
                }
                // 标题
                if (!"".equals(mockIndex.getName())) {
                    titleView.setText(mockIndex.getName());
                }
                // 模考说明
                if (!"".equals(mockIndex.getNotice())) {
                    noteLayout.setVisibility(View.VISIBLE);
                    noticeView.setText(parseHtml(mockIndex.getNotice(), noticeView));
                }
                // 荣誉称号
                if (!"".equals(mockIndex.getPrize())) {
                    prizeLayout.setVisibility(View.VISIBLE);
                    prizeView.setText(parseHtml(mockIndex.getPrize(), prizeView));
                }
                // 课程描述
                if (!"".equals(mockIndex.getCourseDescribe())) {
                    buyCourseLayout.setVisibility(View.VISIBLE);
                    courseRecommendLayout.setVisibility(View.VISIBLE);
                    courseDescribeView.setText(parseHtml(mockIndex.getCourseDescribe(), courseDescribeView));
                }

                // 课程
                if (mockIndex.getCourseId() != 0) {
                    buyCourseLayout.setVisibility(View.VISIBLE);
                    buyCourseButton.setVisibility(View.VISIBLE);
                }

                if ("".equals(mockIndex.getCourseDescribe()) & (mockIndex.getCourseId() == 0)) {
                    buyCourseLayout.setVisibility(View.GONE);
                }

                updateStatusViewsAndNavigate();
            }


            @Override
            public String getUrl() {
                return ApiUrls.MOCK_INDEX + mockId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(this);
    }

    /**
     * Acts on the current mockIndex. With 0 or fewer seconds left, a done exam opens
     * AnswerActivity and any other status opens NewTopicActivity for a result. With time still
     * left, it greys and disables the button, shows the countdown and marks the local copy as
     * signed up.
     */
    private void navigateByStatus() {
        if (mockIndex.getRemainSecond() <= 0) {
            if (mockIndex.getStatus().equals("done")) {
                Intent intent = new Intent(this, AnswerActivity.class);
                intent.putExtra("practiceId", mockIndex.getPracticeId());
                intent.putExtra("type", "mock");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, NewTopicActivity.class);
                intent.putExtra("type", "mock");
                intent.putExtra("practiceId", mockIndex.getPracticeId());
                intent.putExtra("mockId", mockId);
                // Request code 100; onActivityResult reloads no matter which code or result comes
                // back.
                startActivityForResult(intent, 100);
            }
        } else {
            applyLayout.setBackgroundResource(R.color.colorGrayGray);
            applyButton.setEnabled(false);
            applyButton.setText("距离考试开考还有 ");
            timerView.setVisibility(View.VISIBLE);
            // Only the local copy changes; the next load overwrites it with the server's value.
            mockIndex.setApply(true);
        }
    }

    /**
     * Fires one GET to the SuperRead URL for the given id and only logs the response body at error
     * level under the tag SuperRead; nothing on screen depends on it.
     */
    private void logSuperRead(final int superId) {
        new ApiRequest("get") {

            @Override
            protected void onSuccess(String response) {
                Log.e("SuperRead", response);
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUPER_READ + superId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(this);
    }

    /**
     * Maps status, sign-up flag and remaining seconds to the button text, colour, enabled state
     * and countdown, without navigating. It needs a loaded mockIndex with a non-null status,
     * because a switch on a null String throws NullPointerException. An unknown status leaves the
     * views unchanged.
     */
    private void updateStatusViews() {
        switch (mockIndex.getStatus()) {
            case "apply":
                if (mockIndex.getApply()) {
                    // Signed up with 0 or more seconds left: the button goes grey and disabled
                    // with the waiting text, and the blocks below start a countdown only when the
                    // seconds are positive.
                    if (mockIndex.getRemainSecond() >= 0L) {
                        if (mockIndex.getApply()) {
                            timerView.setVisibility(View.VISIBLE);
                            applyButton.setText("距离考试开始还有：");
                            applyButton.setEnabled(false);
                            applyLayout.setBackgroundResource(R.color.colorGrayGray);
                        } else {
                            timerView.setVisibility(View.GONE);
                            applyButton.setEnabled(true);
                            applyLayout.setBackgroundResource(R.color.colorTextChecked);
                            applyButton.setText("立即报名");
                        }
                    }
                    // One hour or more uses the hour format. For example, 5400 s takes this
                    // branch, while 120 s takes the next one, which shows minutes and seconds
                    // only.
                    if (mockIndex.getRemainSecond() >= 3600L) {
                        timerView.setVisibility(View.VISIBLE);
                        timerView.setFormt("HH:mm:ss");
                        timerView.initTime(mockIndex.getRemainSecond());
                        // When the countdown ends, the local remaining time becomes 0, so a later
                        // tap through navigateByStatus opens the exam instead of waiting; the
                        // button switches to the enter colour and text (立即进入).
                        timerView.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
                            @Override
                            public void onTimeComplete() {
                                //代表倒计时结束
                                mockIndex.setRemainSecond(0);
                                applyLayout.setBackgroundResource(R.color.colorTextChecked);
                                applyButton.setText("立即进入");
                            }
                        });
                        timerView.start();
                    }
                    // Covers 1 to 3599 seconds. A value of exactly 0 matches neither countdown
                    // branch, so no timer starts.
                    if (mockIndex.getRemainSecond() < 3600L && mockIndex.getRemainSecond() > 0) {
                        timerView.setVisibility(View.VISIBLE);
                        timerView.setFormt("mm:ss");
                        timerView.initTime(mockIndex.getRemainSecond());
                        timerView.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
                            @Override
                            public void onTimeComplete() {
                                //代表倒计时结束
                                timerView.setVisibility(View.GONE);
                                mockIndex.setRemainSecond(0);
                                applyButton.setText("立即进入");
                                applyLayout.setBackgroundResource(R.color.colorTextChecked);
                            }
                        });
                        timerView.start();
                    }
                    // In apply status, a signed-up user with negative seconds is offered sign-up
                    // again (立即报名).
                    if (mockIndex.getRemainSecond() < 0L) {
                        timerView.setVisibility(View.GONE);
                        applyLayout.setEnabled(true);
                        applyLayout.setBackgroundResource(R.color.colorTextChecked);
                        applyButton.setText("立即报名");
                    }
                } else {
                    // Not signed up: the button offers sign-up, and a tap will call signUp.
                    applyButton.setEnabled(true);
                    timerView.setVisibility(View.GONE);
                    applyButton.setText("立即报名");
                    applyLayout.setBackgroundResource(R.color.colorTextChecked);
                }
                break;
            // exam status: signed up with time left shows a countdown like the apply case, signed
            // up with negative seconds offers entry (立即进入), and not signed up offers sign-up.
            case "exam":
                if (mockIndex.getApply()) {
                    // Exactly 0 seconds greys the button but starts no timer, because neither
                    // inner branch matches.
                    if (mockIndex.getRemainSecond() >= 0L) {
                        timerView.setVisibility(View.VISIBLE);
                        applyButton.setText("距离考试开始还有：");
                        applyButton.setEnabled(false);
                        applyLayout.setBackgroundResource(R.color.colorGrayGray);
                        if (mockIndex.getRemainSecond() < 3600L && mockIndex.getRemainSecond() > 0) {
                            timerView.setVisibility(View.VISIBLE);
                            timerView.setFormt("mm:ss");
                            timerView.initTime(mockIndex.getRemainSecond());
                            timerView.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
                                @Override
                                public void onTimeComplete() {
                                    //代表倒计时结束
                                    timerView.setVisibility(View.GONE);
                                    mockIndex.setRemainSecond(0);
                                    applyButton.setText("立即进入");
                                    applyLayout.setBackgroundResource(R.color.colorTextChecked);
                                }
                            });
                            timerView.start();
                        } else if (mockIndex.getRemainSecond() >= 3600L) {
                            timerView.setVisibility(View.VISIBLE);
                            timerView.setFormt("HH:mm:ss");
                            timerView.initTime(mockIndex.getRemainSecond());
                            timerView.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
                                @Override
                                public void onTimeComplete() {
                                    //代表倒计时结束
                                    mockIndex.setRemainSecond(0);
                                    applyLayout.setBackgroundResource(R.color.colorTextChecked);
                                    applyButton.setText("立即进入");
                                }
                            });
                            timerView.start();
                        }
                    } else {
                        applyButton.setEnabled(true);
                        timerView.setVisibility(View.GONE);
                        applyButton.setText("立即进入");
                        applyLayout.setBackgroundResource(R.color.colorTextChecked);
                    }
                } else {
                    applyButton.setEnabled(true);
                    timerView.setVisibility(View.GONE);
                    applyButton.setText("立即报名");
                    applyLayout.setBackgroundResource(R.color.colorTextChecked);
                }
                break;
            // report: the result is still being generated (生成报告中), so the layout is disabled and
            // greyed.
            case "report":
                timerView.setVisibility(View.GONE);
                applyLayout.setEnabled(false);
                applyButton.setText("生成报告中");
                applyLayout.setBackgroundResource(R.color.colorGrayGray);
                break;
            // done: signed-up users can open the report (查看报告); everyone else sees the exam as
            // over (考试结束) with the layout disabled.
            case "done":
                if (mockIndex.getApply()) {
                    timerView.setVisibility(View.GONE);
                    applyLayout.setEnabled(true);
                    applyLayout.setBackgroundResource(R.color.colorTextChecked);
                    applyButton.setText("查看报告");
                } else {
                    timerView.setVisibility(View.GONE);
                    applyLayout.setEnabled(false);
                    applyLayout.setBackgroundResource(R.color.colorGrayGray);
                    applyButton.setText("考试结束");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same view rules as updateStatusViews and adds navigateByStatus calls. In apply
     * status it calls it in every branch except signed up with negative seconds; in exam status
     * only when signed up with 1 to 3599 seconds or with negative seconds; in done status always.
     * Report status never navigates.
     */
    private void updateStatusViewsAndNavigate() {
        switch (mockIndex.getStatus()) {
            case "apply":
                if (mockIndex.getApply()) {
                    if (mockIndex.getRemainSecond() >= 0L) {
                        if (mockIndex.getApply()) {
                            timerView.setVisibility(View.VISIBLE);
                            applyButton.setText("距离考试开始还有：");
                            applyButton.setEnabled(false);
                            applyLayout.setBackgroundResource(R.color.colorGrayGray);
                        } else {
                            timerView.setVisibility(View.GONE);
                            applyButton.setEnabled(true);
                            applyLayout.setBackgroundResource(R.color.colorTextChecked);
                            applyButton.setText("立即报名");
                        }
                        // With 0 seconds this opens NewTopicActivity, because the status is apply
                        // and not done. With positive seconds it only greys the button, and the
                        // countdown block below does that again.
                        navigateByStatus();
                    }
                    if (mockIndex.getRemainSecond() >= 3600L) {
                        timerView.setVisibility(View.VISIBLE);
                        timerView.setFormt("HH:mm:ss");
                        timerView.initTime(mockIndex.getRemainSecond());
                        timerView.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
                            @Override
                            public void onTimeComplete() {
                                //代表倒计时结束
                                mockIndex.setRemainSecond(0);
                                applyLayout.setBackgroundResource(R.color.colorTextChecked);
                                applyButton.setText("立即进入");
                            }
                        });
                        timerView.start();
                        navigateByStatus();
                    }
                    if (mockIndex.getRemainSecond() < 3600L && mockIndex.getRemainSecond() > 0) {
                        timerView.setVisibility(View.VISIBLE);
                        timerView.setFormt("mm:ss");
                        timerView.initTime(mockIndex.getRemainSecond());
                        timerView.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
                            @Override
                            public void onTimeComplete() {
                                //代表倒计时结束
                                timerView.setVisibility(View.GONE);
                                mockIndex.setRemainSecond(0);
                                applyButton.setText("立即进入");
                                applyLayout.setBackgroundResource(R.color.colorTextChecked);
                            }
                        });
                        timerView.start();
                        navigateByStatus();
                    }
                    if (mockIndex.getRemainSecond() < 0L) {
                        timerView.setVisibility(View.GONE);
                        applyLayout.setEnabled(true);
                        applyLayout.setBackgroundResource(R.color.colorTextChecked);
                        applyButton.setText("立即报名");
                    }
                } else {
                    applyButton.setEnabled(true);
                    timerView.setVisibility(View.GONE);
                    applyButton.setText("立即报名");
                    applyLayout.setBackgroundResource(R.color.colorTextChecked);
                    // Not signed up: with 0 or fewer seconds this still opens NewTopicActivity;
                    // with time left it greys the button and marks the local copy as signed up.
                    navigateByStatus();
                }
                break;
            case "exam":
                if (mockIndex.getApply()) {
                    if (mockIndex.getRemainSecond() >= 0L) {
                        timerView.setVisibility(View.VISIBLE);
                        applyButton.setText("距离考试开始还有：");
                        applyButton.setEnabled(false);
                        applyLayout.setBackgroundResource(R.color.colorGrayGray);
                        if (mockIndex.getRemainSecond() < 3600L && mockIndex.getRemainSecond() > 0) {
                            timerView.setVisibility(View.VISIBLE);
                            timerView.setFormt("mm:ss");
                            timerView.initTime(mockIndex.getRemainSecond());
                            timerView.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
                                @Override
                                public void onTimeComplete() {
                                    //代表倒计时结束
                                    timerView.setVisibility(View.GONE);
                                    mockIndex.setRemainSecond(0);
                                    applyButton.setText("立即进入");
                                    applyLayout.setBackgroundResource(R.color.colorTextChecked);
                                }
                            });
                            timerView.start();
                            // With 1 to 3599 seconds left, navigateByStatus only greys the button
                            // and shows the timer.
                            navigateByStatus();
                        } else if (mockIndex.getRemainSecond() >= 3600L) {
                            timerView.setVisibility(View.VISIBLE);
                            timerView.setFormt("HH:mm:ss");
                            timerView.initTime(mockIndex.getRemainSecond());
                            timerView.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
                                @Override
                                public void onTimeComplete() {
                                    //代表倒计时结束
                                    mockIndex.setRemainSecond(0);
                                    applyLayout.setBackgroundResource(R.color.colorTextChecked);
                                    applyButton.setText("立即进入");
                                }
                            });
                            timerView.start();
                        }
                    } else {
                        applyButton.setEnabled(true);
                        timerView.setVisibility(View.GONE);
                        applyButton.setText("立即进入");
                        applyLayout.setBackgroundResource(R.color.colorTextChecked);
                        // Signed up with negative seconds: navigateByStatus opens NewTopicActivity
                        // for the exam.
                        navigateByStatus();
                    }
                } else {
                    applyButton.setEnabled(true);
                    timerView.setVisibility(View.GONE);
                    applyButton.setText("立即报名");
                    applyLayout.setBackgroundResource(R.color.colorTextChecked);
                }
                break;
            case "report":
                timerView.setVisibility(View.GONE);
                applyLayout.setEnabled(false);
                applyButton.setText("生成报告中");
                applyLayout.setBackgroundResource(R.color.colorGrayGray);
                break;
            case "done":
                if (mockIndex.getApply()) {
                    timerView.setVisibility(View.GONE);
                    applyLayout.setEnabled(true);
                    applyLayout.setBackgroundResource(R.color.colorTextChecked);
                    applyButton.setText("查看报告");
                } else {
                    timerView.setVisibility(View.GONE);
                    applyLayout.setEnabled(false);
                    applyLayout.setBackgroundResource(R.color.colorGrayGray);
                    applyButton.setText("考试结束");
                }
                // With 0 or fewer seconds this opens AnswerActivity; with time left it greys the
                // button instead.
                navigateByStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Current wall-clock time in milliseconds since the epoch, used for the pause bookkeeping.
     */
    public long getCurrentTime() {
        Date date = new Date();
        return date.getTime();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // Portrait is locked only when DeviceUtils.isTablet returns false.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (Build.VERSION.SDK_INT > 9) {
            // permitAll lets the main thread perform any operation StrictMode would otherwise
            // flag, for API levels above 9.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
        }
        setContentView(R.layout.activity_mock);

        bindViews();
        ActivityStack.getInstance().addActivity(this);
        // Asks ActivityStack to finish NewSubmitActivity as this screen opens.
        ActivityStack.getInstance().finishActivity(NewSubmitActivity.class);
        activity = this;
        Intent intent = getIntent();
        mockId = intent.getStringExtra("mockId");
        type = intent.getStringExtra("type");
        userSuperId = intent.getIntExtra("userSuperId", 0);
        mockReport = intent.getStringExtra("mockreport");
        msgIcon.setVisibility(View.GONE);
        // Any of the three miniTest type values shows the mini test title (小测验); every other
        // value, null included, shows the mock contest title.
        if ("miniTest".equals(type) || "miniTestBegin".equals(type) || "miniTestEnd".equals(type)) {
            titleTextView.setText("小测验");
        } else {
            titleTextView.setText("模考大赛");
        }
        titleIcon.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        buyCourseButton.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        loadMockInfo(mockId);

        if (userSuperId != 0) {
            logSuperRead(userSuperId);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadMockInfo(mockId);
    }

    @Override
    public void onClick(View v) {
        // Only four ids act; the other bound views fall through to default. The apply layout and
        // the apply button share one path: it does nothing until the first load, then reloads and
        // navigates for a signed-up user, or signs up otherwise.
        switch (v.getId()) {
            case R.id.rll_apply_mock:
            case R.id.btn_apply_mock:
                // Data not loaded yet
                if (mockIndex == null) {
                    return;
                }
                if (mockIndex.getApply()) {
                    loadMockInfoAndNavigate(mockId);
                } else {
                    signUp();
                }
                break;
            case R.id.iv_back:
                ActivityStack.getInstance().finishActivity(MockActivity.class);
                break;
            case R.id.btn_buy_course:
                // The course id goes in as a String extra under tagID, so course id 42 becomes
                // "42"; although the intent is built before the null check, nothing starts until
                // data is loaded.
                Intent intent = new Intent(activity, CourseDetailActivity.class);
                if (mockIndex == null) {
                    return;
                }
                intent.putExtra("tagID", "" + mockIndex.getCourseId());
                intent.putExtra("TYPE", "mock");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the pause moment for the countdown correction in onRestart.
        pauseTime = getCurrentTime();
    }

    @Override
    protected void onRestart() {
        // Runs when the activity comes back after being stopped. It subtracts the stopped time
        // from what the countdown shows, sets results of 0 or below to 0, and reloads. onResume
        // follows and loads again, so each return sends two index requests.
        super.onRestart();
        resumeTime = getCurrentTime();

        // Example: a timer showing 10:00 after 4 minutes away gives 600 - 240 = 360 seconds; after
        // 15 minutes away it gives -300, so the timer is set to 0.
        String remainSecondText = timerView.getText().toString();
        int remainSeconds = parseRemainSeconds(remainSecondText);
        if (remainSeconds > 0) {
            timerView.initTime(remainSeconds);
        } else {
            timerView.initTime(0L);
        }
        loadMockInfo(mockId);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume so status changes made elsewhere show up; mockIndex is replaced
        // when the response arrives.
        super.onResume();
        loadMockInfo(mockId);
    }

}
