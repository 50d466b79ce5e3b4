/*
 * Robolectric tests drive the question-and-answer screens against a backend that setUp starts
 * before each test, with user 1 logged in. One test files a new question with a recorded voice
 * note and a gallery photo, then checks that it appears in the list and in the server's stored
 * record. Another opens a seeded question, checks that its answers show before a slow clip has
 * loaded, and posts a follow-up. The last plays two answer clips in turn and checks which row
 * shows which control. Screens launched for a result are rebuilt from the captured intent, and
 * their results are handed back through the shadow activity.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.View.activity.ActivityGallery;
import com.example.zonghenggongkao.View.activity.NewQuestionActivity;
import com.example.zonghenggongkao.View.activity.QuestionItemActivity;
import com.example.zonghenggongkao.View.activity.QuizActivity;
import com.example.zonghenggongkao.View.activity.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

import backend.BackendServer;

/** Q&A with teachers, supervised study and the novice camp. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {
    /**
     * Holds the server from Backend.start(); the tests seed and read its stored collections
     * through find and list.
     */
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        Backend.logIn(s, 1);
        Application app = RuntimeEnvironment.getApplication();
        // Grants recording, camera and storage permissions up front, so the record and photo steps
        // do not depend on a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // recorded voice notes play as 3-second clips
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Sets the position and then waits until the spinner reports it, so the next step does not run
     * before the selection has taken effect.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        Backend.await(() -> spinner.getSelectedItemPosition() == position);
    }

    @Test
    public void askAQuestionWithAnImageAndAVoiceNote() throws Exception {
        NewQuestionActivity list = Robolectric.buildActivity(NewQuestionActivity.class).setup().get();
        // The list view is null-checked before its rows are counted, and the list must hold
        // exactly one seeded row.
        Backend.await(() -> list.findViewById(R.id.rv_my_off_line) != null
                && ((ListView) list.findViewById(R.id.rv_my_off_line)).getCount() == 1);
        // course 1, knowledge point 1: the one question filed there
        assertTrue(row(list.findViewById(R.id.rv_my_off_line), 0).contains("转折词"));

        list.findViewById(R.id.tv_question).performClick();
        QuizActivity quiz = started(list, QuizActivity.class);
        Spinner course = quiz.findViewById(R.id.spinner_konew);
        Spinner knowledge = quiz.findViewById(R.id.spinner_choose);
        // The course spinner has to be filled with its two entries before selecting. Positions are
        // zero-based, so 1 is the second course and 2 is the third knowledge point.
        Backend.await(() -> course.getAdapter() != null && course.getAdapter().getCount() == 2);
        select(course, 1);
        select(knowledge, 2);

        // a voice note recorded before, chosen and uploaded on the record screen
        file(MyApplication.filesPath + "2026-05-20-10_00_00.amr", "#!AMR\n");
        quiz.findViewById(R.id.tv_add_record).performClick();
        // The record screen is launched for a result. The test builds it from the captured intent,
        // and once submit has finished it, hands its result code and data back to the form.
        Intent toRecord = awaitStarted(quiz, RecordActivity.class);
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, toRecord).setup().get();
        RecyclerView records = record.findViewById(R.id.rcv_record);
        // A RecyclerView has no child rows until it is laid out, so layout comes before the first
        // row's check box is tapped.
        layoutList(records, 1000);
        records.getChildAt(0).findViewById(R.id.rela_check).performClick();
        record.findViewById(R.id.tv_submit).performClick();
        Backend.await(record::isFinishing);
        shadowOf(quiz).receiveResult(toRecord, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());

        // a photo from the gallery
        ((AdapterView<?>) quiz.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
        // Tapping the first grid cell opens a dialog whose photo button leads to the gallery. The
        // gallery's answer is faked as RESULT_OK with one file path under EXTRA_IMAGE_URI_LIST.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        Intent toGallery = awaitStarted(quiz, ActivityGallery.class);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(file(MyApplication.filesPath + "photo.jpg", "jpeg").getPath());
        shadowOf(quiz).receiveResult(toGallery, Activity.RESULT_OK,
                new Intent().putExtra(ActivityGallery.EXTRA_IMAGE_URI_LIST, photos));

        // Saving posts the question, and the form finishing is the sign that the save has gone
        // through.
        type(quiz, R.id.et_say_something, "归纳概括题要点怎么合并？");
        quiz.findViewById(R.id.tv_save_my).performClick();
        Backend.await(quiz::isFinishing);

        // the new question is listed under its course and knowledge point, among my questions
        select(list.findViewById(R.id.spinner_konew), 1);
        // The list's own spinners are set to the new question's course and point before the
        // my-questions tab is opened.
        select(list.findViewById(R.id.spinner_choose), 2);
        list.findViewById(R.id.btn_my).performClick();
        // The tab's fragment and its view may not exist yet, so each is null-checked. The fragment
        // must be visible and hold exactly one row, with the new text.
        Backend.await(() -> {
            androidx.fragment.app.Fragment my = list.getSupportFragmentManager().findFragmentByTag("MyQuestionFragment");
            ListView mine = my == null || my.getView() == null ? null : my.getView().findViewById(R.id.rv_my_off_line);
            return mine != null && my.isVisible() && mine.getCount() == 1
                    && row(mine, 0).contains("归纳概括题要点怎么合并");
        });
        // The server record, found by its content, must hold one image and an .amr audio path.
        JSONObject asked = s.find("questionAnswers", "content", "归纳概括题要点怎么合并？");
        assertEquals(1, asked.getJSONArray("imageUris").size());
        assertTrue(asked.getString("audioUri").endsWith(".amr"));
    }

    @Test
    public void readAQuestionWithItsAnswersAndFollowUp() {
        NewQuestionActivity list = Robolectric.buildActivity(NewQuestionActivity.class).setup().get();
        Backend.await(() -> list.findViewById(R.id.rv_my_off_line) != null
                && ((ListView) list.findViewById(R.id.rv_my_off_line)).getCount() == 1);
        ListView all = list.findViewById(R.id.rv_my_off_line);
        // The row is inflated straight from the adapter rather than from the laid-out list, so its
        // reply label can be read and clicked without a layout pass.
        View row = all.getAdapter().getView(0, null, all);
        assertEquals("1个回答", text(row, R.id.btn_reply));
        row.findViewById(R.id.btn_reply).performClick();
        // the teacher's answer carries a 3-second voice clip that takes 2 seconds to load
        s.find("questionAnswers", "questionAnswerId", 2).put("audioUri", com.example.zonghenggongkao.Utils.ApiUrls.BASE + "files/answer.amr");
        // Answer 2 gets an audio file, and the media shadow switches to a 3000 ms clip with a 2000
        // ms preparation delay before the detail screen is built.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 2000));
        // Uptime on the looper clock, which Robolectric advances as delayed main-thread work runs.
        // The gap below shows whether opening the screen waited out the 2000 ms preparation.
        long opened = android.os.SystemClock.uptimeMillis();

        // The controller is kept so the screen can later go through stop and restart.
        org.robolectric.android.controller.ActivityController<QuestionItemActivity> detailScreen =
                Robolectric.buildActivity(QuestionItemActivity.class, awaitStarted(list, QuestionItemActivity.class)).setup();
        QuestionItemActivity detail = detailScreen.get();
        ListView answers = detail.findViewById(R.id.rl_quesiont_item);
        Backend.await(() -> answers.getAdapter() != null);
        // the answers show without waiting for the clip, whose length follows once it has loaded
        assertTrue(android.os.SystemClock.uptimeMillis() - opened < 2000);
        // The row shows 00:03, the 3000 ms duration, once the clip has prepared.
        Backend.await(() -> row(answers, 0).contains("00:03"));
        assertTrue(text(detail, R.id.tv_content).contains("转折词"));
        assertTrue(row(answers, 0).contains("李老师"));

        detail.findViewById(R.id.btn_reply).performClick();
        QuizActivity quiz = started(detail, QuizActivity.class);
        // The follow-up form is opened from the detail screen, so its course and knowledge
        // spinners are hidden.
        assertEquals(View.GONE, quiz.findViewById(R.id.ll_spinner).getVisibility());
        type(quiz, R.id.et_say_something, "那如果转折后是举例呢？");
        quiz.findViewById(R.id.tv_save_my).performClick();
        Backend.await(quiz::isFinishing);

        // The screen goes through pause, stop, restart and resume. Afterwards the follow-up is
        // expected as a second row, prefixed with the asker's name.
        detailScreen.pause().stop().restart().start().resume();
        Backend.await(() -> answers.getAdapter().getCount() == 2);
        assertTrue(row(answers, 1).contains("@小林: 那如果转折后是举例呢？"));
    }

    @Test
    public void aTeachersSecondClipTappedWhileTheFirstPlaysShowsItsControls() {
        // Answer 2 gets the audio file and is then cloned with id 4 and new text, so the question
        // has two answers with the same clip.
        JSONObject first = s.find("questionAnswers", "questionAnswerId", 2);
        first.put("audioUri", com.example.zonghenggongkao.Utils.ApiUrls.BASE + "files/answer.amr");
        JSONObject second = (JSONObject) first.clone();
        second.put("questionAnswerId", 4);
        second.put("content", "转折后是举例时，重点在转折前。");
        s.list("questionAnswers").add(second);
        NewQuestionActivity list = Robolectric.buildActivity(NewQuestionActivity.class).setup().get();
        Backend.await(() -> list.findViewById(R.id.rv_my_off_line) != null
                && ((ListView) list.findViewById(R.id.rv_my_off_line)).getCount() == 1);
        ListView all = list.findViewById(R.id.rv_my_off_line);
        all.getAdapter().getView(0, null, all).findViewById(R.id.btn_reply).performClick();
        QuestionItemActivity detail = started(list, QuestionItemActivity.class);
        ListView answers = detail.findViewById(R.id.rl_quesiont_item);
        // The second row showing 00:03 means its clip has prepared before any clip is played.
        Backend.await(() -> answers.getAdapter() != null && row(answers, 1).contains("00:03"));

        // The first clip is played and then the second is tapped. The first row is expected to
        // fall back to its start control, and the second to show pause.
        click(answers.getChildAt(0).findViewById(R.id.rl_question_mp3));
        click(answers.getChildAt(1).findViewById(R.id.rl_question_mp3));
        View root = detail.getWindow().getDecorView();
        // Visibility changes from the clicks are laid out again at the window's current size
        // before isShown is checked.
        layout(root, root.getWidth(), root.getHeight());
        assertTrue(answers.getChildAt(0).findViewById(R.id.iv_start).isShown());
        assertTrue(answers.getChildAt(1).findViewById(R.id.iv_pause).isShown());
        // The seek bar maximum equals the clip duration in milliseconds: 3000 from the media
        // shadow.
        assertEquals(3000, ((android.widget.SeekBar) answers.getChildAt(1).findViewById(R.id.seek_bar)).getMax());
        // A start time that has moved off 00:00 shows that the second clip is actually
        // progressing.
        Backend.await(() -> !"00:00".equals(text(answers.getChildAt(1), R.id.tv_start_time)));
    }
}
