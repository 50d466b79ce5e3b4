/*
 * Robolectric tests drive the supervised-study screens against a backend that setUp starts before
 * each test, with user 1 logged in. Views are found by the text they show: rowWith lays the window
 * out at 720 by 1280, walks the tree depth-first for a shown TextView containing the text, and
 * treats its parent as the row. The tests go from the plan list into an item's detail, a grade
 * dialog that leads to homework, the homework hand-in and the report's completion rate. They also
 * switch the report's tabs before and after loading, answer an interview question with a
 * recording, and play audio after a pause and before it has loaded. Server records are seeded
 * before screens open and read back to confirm read flags and uploads.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.View.activity.RecordActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorFeedBackImageActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorFeedBackTextActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorInterViewActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorInterViewListActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorStudyActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorStudyDetailActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorStudyReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import backend.BackendServer;

/** Supervised study: the plan and its items, the grade of a practice and its homework, the report, the mock interview. */
@RunWith(RobolectricTestRunner.class)
public class SupervisionJobsTest {
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        Backend.logIn(s, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The default clip lasts 3000 ms and prepares with no delay; some tests replace this
        // provider with longer or slower clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** The row of a list (the parent of the title) whose title shows the text, laid out on a phone-sized screen. */
    static View rowWith(Activity a, String title) {
        // Layout comes first, so rows added since the last pass are measured before the search
        // checks isShown.
        View root = a.getWindow().getDecorView();
        layout(root, 720, 1280);
        TextView found = find(root, title);
        // The title's direct parent is taken as the row. Callers then look up that row's buttons
        // by id, so the title must sit directly inside the row layout.
        return found == null ? null : (View) found.getParent();
    }

    /**
     * Searches depth-first in child order and returns the first shown TextView whose text contains
     * the argument, or null. A short argument matches any longer title that contains it.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static InspectorStudyActivity openStudy() {
        InspectorStudyActivity study = Robolectric.buildActivity(InspectorStudyActivity.class).setup().get();
        // The plan counts as loaded once a row containing the text 第 is shown and the plan
        // RecyclerView has an adapter.
        Backend.await(() -> rowWith(study, "第") != null && ((RecyclerView) study.findViewById(R.id.rcv_plan)).getAdapter() != null);
        return study;
    }

    @Test
    public void followThePlanReportAGradeHandInHomeworkAndSeeTheReport() throws Exception {
        InspectorStudyActivity study = openStudy();
        assertEquals("第一周学习计划", text(study, R.id.tv_top_title));
        // The practice row is kept for later steps. Its button label and its visible read_view are
        // checked before anything is opened.
        View practice = rowWith(study, "课后练习：言语理解20题");
        assertEquals("去答题", text(practice, R.id.tv_look));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.read_view).getVisibility());

        // a preview item: its detail lists a text and a handout, and the item is now read
        rowWith(study, "预习：片段阅读").findViewById(R.id.tv_look).performClick();
        // Opening the preview's detail is expected to set read on userSupervisors record 3 on the
        // server.
        InspectorStudyDetailActivity detail = started(study, InspectorStudyDetailActivity.class);
        Backend.await(() -> rowWith(detail, "片段阅读讲义") != null);
        assertTrue(allText(detail.getWindow().getDecorView()).contains("标出每段的中心句"));
        Backend.await(() -> s.find("userSupervisors", "userSupervisorId", 3).getBooleanValue("read"));

        // the practice: report a grade below the standard, which sets homework
        practice.findViewById(R.id.tv_look).performClick();
        // The practice opens a dialog, not a screen. Its first NumberPicker is set to 1 and the
        // dialog's confirm text is clicked, which launches the homework screen.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        firstPicker(picker.getWindow().getDecorView()).setValue(1);
        find(picker.getWindow().getDecorView(), "确定").performClick();
        InspectorFeedBackTextActivity homework = started(study, InspectorFeedBackTextActivity.class);
        TextView task = homework.findViewById(R.id.tv_subjectivity);
        // The homework text comes from the server, so the test waits for it before checking the
        // title.
        Backend.await(() -> task.getText().toString().contains("5道主旨题"));
        assertEquals("作答详情", text(homework, R.id.tv_toptext));

        // hand it in as a photo
        homework.findViewById(R.id.tv_choice).performClick();
        // The choice control opens a popup window rather than a dialog, so it is fetched from the
        // application shadow. Its photo button starts a picker for a result, answered here with a
        // file URI.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(homework).getNextStartedActivityForResult().intent;
        shadowOf(homework).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file(MyApplication.filesPath + "homework.jpg", "jpeg"))));
        assertEquals(1, ((android.widget.GridView) homework.findViewById(R.id.gridview)).getAdapter().getCount());
        clickGuarded(homework.findViewById(R.id.tv_submit));
        // After submit, the bottom message and the uploaded-image list show, and supervisorTasks
        // record 1 holds one image.
        Backend.await(() -> homework.findViewById(R.id.tv_bottom_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, homework.findViewById(R.id.rcv_userimage).getVisibility());
        assertEquals(1, s.find("supervisorTasks", "supervisorTaskId", 1).getJSONArray("userImages").size());

        // the report: the plan, the preview and the practice are done; the notice and the homework item are not
        clickGuarded(study.findViewById(R.id.tv_report));
        InspectorStudyReportActivity report = started(study, InspectorStudyReportActivity.class);
        TextView rate = report.findViewById(R.id.tv_jindu);
        // 60% is three of five items done, which matches three rows in the finished list.
        Backend.await(() -> "60%".equals(rate.getText().toString()));
        assertEquals(3, ((RecyclerView) report.findViewById(R.id.rcv_accomplish)).getAdapter().getItemCount());
        report.findViewById(R.id.lin_unaccomplish).performClick();
        assertTrue(rowWith(report, "课前通知 今晚8点直播") != null);
    }

    @Test
    public void switchTheReportsTabsBeforeItLoadsAndToAnEmptyList() {
        s.find("userSupervisors", "userSupervisorId", 1).put("read", false);   // nothing done yet
        // The report is opened directly with courseId 1 in its intent, without the plan screen in
        // front of it.
        ActivityController<InspectorStudyReportActivity> screen = Robolectric.buildActivity(InspectorStudyReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InspectorStudyReportActivity.class).putExtra("courseId", 1)).setup();
        InspectorStudyReportActivity report = screen.get();
        report.findViewById(R.id.lin_unaccomplish).performClick();   // before the report has come
        TextView rate = report.findViewById(R.id.tv_jindu);
        // With no item read, the rate reads 0% once the report arrives, even though a tab was
        // clicked before then.
        Backend.await(() -> "0%".equals(rate.getText().toString()));
        // Clicking the tabs after loading shows the notice row under unfinished and hides it under
        // finished.
        report.findViewById(R.id.lin_unaccomplish).performClick();
        assertTrue(rowWith(report, "课前通知 今晚8点直播") != null);
        report.findViewById(R.id.lin_accomplish).performClick();
        assertTrue(rowWith(report, "课前通知 今晚8点直播") == null);
        // back on the screen from the unfinished tab: the reload shows the finished tab alone
        report.findViewById(R.id.lin_unaccomplish).performClick();
        // Pause and resume trigger the reload; the test then waits for the notice row to
        // disappear.
        screen.pause().resume();
        Backend.await(() -> rowWith(report, "课前通知 今晚8点直播") == null);
    }

    /**
     * Uses the same depth-first walk as find, returning the first NumberPicker in the tree or
     * null.
     */
    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** The colour of the interview question's answer state box. */
    private static int statusColour(Activity a) {
        // Reduces the box background to one colour value through imageColour, so the state before
        // and after answering can be compared.
        return imageColour(a.findViewById(R.id.linear_status).getBackground());
    }

    @Test
    public void answerAMockInterviewQuestionWithARecording() throws Exception {
        InspectorStudyActivity study = openStudy();
        // the interview course lists its supervised interview practice
        Spinner course = study.findViewById(R.id.spinner_one);
        // Position 1 picks the second course; its plan rows load afterwards, hence the wait for
        // the practice row.
        course.setSelection(1);
        Backend.await(() -> rowWith(study, "综合分析题练习") != null);
        rowWith(study, "综合分析题练习").findViewById(R.id.tv_look).performClick();

        InspectorInterViewListActivity list = started(study, InspectorInterViewListActivity.class);
        assertEquals("题目要求：思考1分钟，作答不超过3分钟", text(list, R.id.tv_require));
        Backend.await(() -> rowWith(list, "基层减负") != null);
        rowWith(list, "基层减负").findViewById(R.id.tv_question_title).performClick();

        // The screen is built from the captured launch intent and kept as a controller so it can
        // go through stop and restart after recording.
        ActivityController<InspectorInterViewActivity> questionScreen = Robolectric.buildActivity(InspectorInterViewActivity.class,
                awaitStarted(list, InspectorInterViewActivity.class)).setup();
        InspectorInterViewActivity question = questionScreen.get();
        TextView state = question.findViewById(R.id.tv_answer_state);
        Backend.await(() -> "录音作答".equals(state.getText().toString()));
        assertEquals("基层减负", text(question, R.id.tv_title));
        // The colour of the box in its unanswered state is saved for comparison after the answer
        // is sent.
        int toAnswer = statusColour(question);

        // an answer recorded before is chosen on the record screen and sent
        file(MyApplication.filesPath + "2026-05-20-21_00_00.amr", "#!AMR\n");
        // Tapping the status box opens the record screen, where a file saved before is checked and
        // submitted.
        question.findViewById(R.id.linear_status).performClick();
        RecordActivity record = started(question, RecordActivity.class);
        RecyclerView records = record.findViewById(R.id.rcv_record);
        layoutList(records, 1000);
        records.getChildAt(0).findViewById(R.id.rela_check).performClick();
        record.findViewById(R.id.tv_submit).performClick();
        Backend.await(record::isFinishing);

        // Stop, restart and resume let the question screen run its resume path again. The state
        // text then changes and the box colour must clearly differ from before.
        questionScreen.pause().stop().restart().start().resume();
        Backend.await(() -> "已作答，等待导师点评".equals(state.getText().toString()));
        assertTrue(clearlyDiffer(toAnswer, statusColour(question)));
        // The server's faceQuestions record 1 must now hold an .amr reply path.
        assertTrue(s.find("faceQuestions", "supervisorFaceQuestionId", 1).getString("userReplyFileUri").endsWith(".amr"));
    }

    @Test
    public void pauseTheTeachersSpokenReviewAndPlayItOnFromThere() {
        // A 60 000 ms clip that prepares at once, so the row's end time reads 01:00.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        JSONObject review = new JSONObject();
        review.put("type", 3);
        // A teacher reply of type 3 carries the audio URL in relateInfo and is attached to
        // supervisorTasks record 2 before the screen opens.
        review.put("relateInfo", ApiUrls.BASE + "files/supervisor/review-2.mp3");
        JSONArray replies = new JSONArray();
        replies.add(review);
        s.find("supervisorTasks", "supervisorTaskId", 2).put("teacherReply", replies);

        InspectorStudyActivity study = openStudy();
        rowWith(study, "课后作业：归纳概括一题").findViewById(R.id.tv_look).performClick();
        InspectorFeedBackImageActivity homework = started(study, InspectorFeedBackImageActivity.class);
        RecyclerView audios = homework.findViewById(R.id.rcv_audio);
        // the screen loads the homework on create and again on resume: play in the list the last load made
        long settled = System.currentTimeMillis() + 1000;
        // awaitTicking keeps waiting until the adapter exists and a one-second deadline has
        // passed, so both loads have finished before rows are read.
        Backend.awaitTicking(() -> audios.getAdapter() != null && System.currentTimeMillis() > settled);
        layoutList(audios, 400);
        View row = audios.getChildAt(0);
        assertEquals("01:00", text(row, R.id.tv_end_time));

        // play 5 seconds, pause, play again: it goes on at 00:05
        row.findViewById(R.id.rl_mp3).performClick();
        // idleFor moves the main looper clock forward 5 seconds of playback, and the second tap
        // pauses there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        row.findViewById(R.id.rl_mp3).performClick();
        TextView at = row.findViewById(R.id.tv_start_time);
        // The start time is cleared before the third tap, so the text checked is the first one
        // playback writes. 00:05 then shows that play resumed from the pause point, not from
        // 00:00.
        at.setText("");
        row.findViewById(R.id.rl_mp3).performClick();
        Backend.await(() -> at.getText().length() > 0);
        assertEquals("00:05", at.getText().toString());
    }

    @Test
    public void playTheQuestionsRecordingBeforeItHasLoaded() {
        // the question is read out in a recording that takes 2 s to load; play is tapped at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 2_000));
        s.find("faceQuestions", "supervisorFaceQuestionId", 1).getJSONObject("questionSimple")
                .put("audioUri", ApiUrls.BASE + "files/interview/question-1.mp3");
        // Backend.open builds the interview screen with only the question id in its intent.
        InspectorInterViewActivity question = Backend.open(InspectorInterViewActivity.class, new Intent().putExtra("superFaceQuestionId", 1));
        // The voice block becomes visible once the question has loaded with its audio URL.
        Backend.await(() -> question.findViewById(R.id.rela_interview_voice).getVisibility() == View.VISIBLE);
        question.findViewById(R.id.rela_mp3_topic).performClick();
        // Play is tapped while the clip is still in its 2000 ms preparation, and the pause control
        // must show at once.
        assertEquals(View.VISIBLE, question.findViewById(R.id.iv_pause_topic).getVisibility());

        // it plays once loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three idle seconds pass the 2000 ms preparation, after which the elapsed time must move
        // off 00:00.
        TextView at = question.findViewById(R.id.tv_start_time_topic);
        Backend.await(() -> !"00:00".equals(at.getText().toString()));
    }
}
