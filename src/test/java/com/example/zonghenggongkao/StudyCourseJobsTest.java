/*
 * Exercises course-study screens against a BackendServer that setUp starts before each test, with
 * user 1 logged in. Screens are built from explicit intents or from the intent a previous screen
 * started, and tests wait for server data before reading text or clicking. Two touch helpers send
 * raw MotionEvents for a double tap and for a tap at a fraction of a view's width. field reads
 * private fields by reflection to tell when a screen's data has arrived. Server lists such as
 * orders and courseEvaluations are filled before screens open and read afterwards to check what
 * was saved.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.activity.CourseLiveItemActivity;
import com.example.zonghenggongkao.View.activity.MyCoursesActivity;
import com.example.zonghenggongkao.View.activity.PDFActivity;
import com.example.zonghenggongkao.View.activity.SearchZHActivity;
import com.example.zonghenggongkao.View.activity.courseTable.CourseTableActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import com.example.zonghenggongkao.View.activity.PickLiearningDetailActivity;
import com.example.zonghenggongkao.View.activity.videoPlayer.NiceVideoPlayer;
import com.example.zonghenggongkao.View.activity.videoPlayer.VideoPlayerActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.view.MotionEvent;
import android.widget.RatingBar;
import com.example.zonghenggongkao.Bean.bean.CourseIndexResponse1v1;
import com.example.zonghenggongkao.View.activity.AppraiseActivity;

import com.example.zonghenggongkao.View.activity.AgreeActivity;
import com.example.zonghenggongkao.View.activity.MainActivity;
import com.example.zonghenggongkao.View.activity.My1V1NetActivity;

import backend.BackendServer;

/** Course study: my-courses search, the study calendar, lesson tasks, the video player, evaluation and sign-up forms. */
@RunWith(RobolectricTestRunner.class)
public class StudyCourseJobsTest {
    /**
     * Server for the current test. Tests add orders and evaluations to its lists before opening
     * screens and read saved records from it afterwards.
     */
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        Backend.logIn(s, 1);
        keepDownloadServiceUnbound();
    }

    /** The visible TextView showing the text (after texts() laid the screen out). */
    static TextView shown(Activity a, String text) {
        texts(a);
        // The call is qualified because this class's own method named shown hides the statically
        // imported Backend.shown.
        return Backend.shown(a.getWindow().getDecorView(), text);
    }

    /**
     * Searches micro courses and then the user's upcoming lessons, and picks a year in the study
     * calendar. It then opens a lesson's task list and its courseware PDF.
     */
    @Test
    public void myCoursesSearchCalendarAndLessonTasks() {
        MyCoursesActivity a = open(MyCoursesActivity.class, new Intent());
        Backend.await(() -> texts(a).contains("面试真题微课"));

        // search micro courses from the anytime tab shown first, which holds them
        click(a, R.id.rl_search);
        // The search screen is built from the intent the course list started, so the tab selected
        // before the click decides what it searches.
        SearchZHActivity micro = open(SearchZHActivity.class, shadowOf(a).getNextStartedActivity());
        type(micro, R.id.et_search_content, "无此课");
        click(micro, R.id.ib_search);
        Backend.await(() -> texts(micro).contains("暂时没有数据"));
        // a hit after the miss shows only the hit
        type(micro, R.id.et_search_content, "应急");
        click(micro, R.id.ib_search);
        Backend.await(() -> "共搜索到1条".equals(text(micro, R.id.tv_size)));
        assertTrue(texts(micro).contains("应急应变题思路"));
        assertFalse(texts(micro).contains("暂时没有数据"));

        // search the user's lessons from the upcoming lessons' tab
        click(a, R.id.rb_recent_live);
        // Selecting the upcoming lessons' tab before tapping search makes the next search screen
        // cover the user's lessons.
        click(a, R.id.rl_search);
        SearchZHActivity search = open(SearchZHActivity.class, shadowOf(a).getNextStartedActivity());
        // Opened from the lessons tab, the search lists both of the user's lessons before anything
        // is typed.
        Backend.await(() -> "共搜索到2条".equals(text(search, R.id.tv_size)));
        type(search, R.id.et_search_content, "综合");
        click(search, R.id.ib_search);
        Backend.await(() -> "共搜索到1条".equals(text(search, R.id.tv_size)));
        assertTrue(texts(search).contains("综合分析题精讲"));
        assertFalse(texts(search).contains("法律常识"));

        // the study calendar: choosing a year jumps to the first day with a lesson and lists that day's lessons
        click(a, R.id.tv_course_table);
        CourseTableActivity table = open(CourseTableActivity.class, shadowOf(a).getNextStartedActivity());
        // spinnerText2 going GONE is the sign that the calendar has loaded.
        Backend.await(() -> table.findViewById(R.id.spinnerText2).getVisibility() == View.GONE);
        Spinner years = table.findViewById(R.id.spinner1);
        // Item 1 of the year spinner is chosen. The title then reads that year's month holding its
        // first lesson, and that day's lesson is listed.
        assertEquals("2027年", years.getAdapter().getItem(1));
        years.setSelection(1);
        Backend.await(() -> texts(table).contains("综合分析题精讲"));
        assertEquals("2027年6月", text(table, R.id.title));

        // the lesson's tasks, from its row in the upcoming lessons
        click(a, R.id.rb_recent_live);
        // The lesson's row is the parent of its title view. tv_kejian in that row starts the task
        // list with courseId passed as the string "5002".
        View row = (View) shown(a, "综合分析题精讲").getParent();
        row.findViewById(R.id.tv_kejian).performClick();
        Intent toTasks = shadowOf(a).getNextStartedActivity();
        assertEquals("5002", toTasks.getStringExtra("courseId"));
        CourseLiveItemActivity tasks = open(CourseLiveItemActivity.class, toTasks);
        Backend.await(() -> texts(tasks).contains("课件"));
        assertTrue(texts(tasks).containsAll(java.util.Arrays.asList("课前预习", "预习：近三年综合分析真题", "课后作业", "综合分析题精讲讲义")));
        // Only the sections asked for above are present; a 资料 section must not appear for this
        // lesson.
        assertFalse(texts(tasks).contains("资料"));
        ((View) shown(tasks, "综合分析题精讲讲义").getParent()).findViewById(R.id.course_ware_look).performClick();
        // The look button on the courseware row starts PDFActivity with the file's full URL in the
        // Uri extra.
        Intent pdf = shadowOf(tasks).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(ApiUrls.BASE + "media/lesson5002-courseware.pdf", pdf.getStringExtra("Uri"));
    }

    @Test
    public void videoPlayerPlaysTheCourseVideoReportsWatchTimeAndFollowsTheSettings() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the player only knows the micro course's address on the stand-in: a 95-second video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(ApiUrls.BASE + "media/micro301.mp4"), null),
                new ShadowMediaPlayer.MediaInfo(95_000, 0));
        // type 2 with relateId 1 opens the micro course list. The play button on its first row
        // starts VideoPlayerActivity.
        PickLiearningDetailActivity p = open(PickLiearningDetailActivity.class, new Intent().putExtra("type", 2).putExtra("relateId", 1));
        Backend.await(() -> texts(p).contains("自我介绍怎么答"));
        ((android.widget.ListView) p.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.tv_play).performClick();
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(p).getNextStartedActivity()).setup();
        VideoPlayerActivity v = c.get();
        NiceVideoPlayer player = v.findViewById(R.id.nicevideoplayer);
        // The duration 01:35 comes from the 95 000 ms registered above: 95 s is 1 min 35 s.
        Backend.await(() -> "01:35".equals(text(v, R.id.duration)));
        assertTrue(player.isPlaying());

        // every two minutes of watching the screen reports the stretch watched; here after one second
        Thread.sleep(1100);
        // heartbeatHandler is private. Sending it message 0 makes the report happen now instead of
        // after the two-minute wait.
        java.lang.reflect.Field heartbeat = VideoPlayerActivity.class.getDeclaredField("heartbeatHandler");
        heartbeat.setAccessible(true);
        ((android.os.Handler) heartbeat.get(v)).sendEmptyMessage(0);
        Backend.await(() -> s.list("watchRecords").size() == 1);
        com.alibaba.fastjson.JSONObject record = s.list("watchRecords").getJSONObject(0);
        assertEquals(301, record.getIntValue("roomId"));
        // roomId 301 matches micro301 in the video path, and way is stored as the string "2".
        assertEquals("2", record.getString("way"));
        assertTrue(record.getIntValue("seconds") >= 1);

        // on mobile data: plays on when the settings allow it, else stops with a warning
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a connected mobile connection. The cache preference isOpen
        // then decides the outcome: true keeps playing with a toast, and false pauses and shows a
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        PrefsManager.getInstance().getCachePrefs().edit().putBoolean("isOpen", true).commit();
        // The connectivity broadcast is sent by hand and the main looper idled, so the screen's
        // receiver has run before the checks.
        v.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals("当前为流量播放", ShadowToast.getTextOfLatestToast());

        // background play on: leaving the screen keeps the video playing; off: it pauses
        PrefsManager.getInstance().getBackPlayPrefs().edit().putBoolean("isOpen", true).commit();
        // pause().stop() drives the screen's lifecycle as leaving it would. With background play
        // on, the player keeps playing.
        c.pause().stop();
        assertTrue(player.isPlaying());
        c.restart().start().resume();
        PrefsManager.getInstance().getBackPlayPrefs().edit().putBoolean("isOpen", false).commit();
        // With background play off, leaving pauses the player, and the resume below plays it
        // again.
        c.pause().stop();
        assertTrue(player.isPaused());
        c.restart().start().resume();
        assertTrue(player.isPlaying());

        PrefsManager.getInstance().getCachePrefs().edit().putBoolean("isOpen", false).commit();
        v.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(player.isPaused());
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("啊噢~~当前设置不允许使用手机流量播放或下载", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
    }

    /** A double tap pauses the video; the speed button plays it on at the next speed; a double tap pauses it again. */
    @Test
    public void doubleTapPausesAgainAfterTheSpeedButtonResumedTheVideo() {
        String path = ApiUrls.BASE + "media/micro301.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path), null),
                new ShadowMediaPlayer.MediaInfo(95_000, 0));
        VideoPlayerActivity v = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("path", path)).setup().get();
        NiceVideoPlayer player = v.findViewById(R.id.nicevideoplayer);
        Backend.await(player::isPlaying);
        // ly_VG is the area that receives the double tap.
        doubleTap(v.findViewById(R.id.ly_VG));
        assertTrue(player.isPaused());
        click(v, R.id.clarity);
        // One press moves the speed label to x1.25 and also resumes playback.
        assertEquals("x1.25", text(v, R.id.clarity));
        assertTrue(player.isPlaying());
        doubleTap(v.findViewById(R.id.ly_VG));
        assertTrue(player.isPaused());
    }

    /**
     * Sends two down/up pairs 100 ms apart at the view's centre, each up 50 ms after its down; the
     * loop runs for down = now and down = now + 100. The events go straight to dispatchTouchEvent,
     * so the view's touch handling sees them without a real window.
     */
    private static void doubleTap(View v) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        for (long down = now; down <= now + 100; down += 100) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** A finger's tap at a fraction of the view's width (e.g. on a star of a RatingBar). */
    private static void tap(View v, float fraction) {
        long now = android.os.SystemClock.uptimeMillis();
        // x is measured inside the padding. With 10 px of padding on each side of a 210 px bar,
        // fraction 0.7 gives 10 + 190 × 0.7 = 143.
        float x = v.getPaddingLeft() + (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) * fraction, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Finds the small-class lesson's day in the calendar and opens its evaluation. Input must be
     * ignored until the evaluation data arrives. The test then rates and submits once, and reopens
     * the screen to see it read-only.
     */
    @Test
    public void evaluateACourseOnceAndSeeTheEvaluation() {
        // the study calendar: the day of the small-class lesson lists it as the day's 1v1 course, with its evaluation
        CourseTableActivity table = open(CourseTableActivity.class, new Intent());
        // courseIndex becomes non-null once today's lessons have loaded. Reflection's checked
        // exceptions are wrapped in AssertionError because the lambda cannot throw them.
        Backend.await(() -> { try { return field(table, "courseIndex") != null; } catch (Exception e) { throw new AssertionError(e); } });   // today's lessons came
        android.view.ViewGroup calendar = table.findViewById(R.id.calendar);
        ((com.example.zonghenggongkao.Utils.CalenderView.CalendarView) calendar).jumpToDate(2026, 12, 8);
        // texts lays the screen out so the month grids hold their day items before they are
        // searched.
        texts(table);
        // Each calendar child is a month GridView. Only a cell with the matching date and type 1
        // is clicked, so a same-date cell of another type is skipped.
        for (int i = 0; i < calendar.getChildCount(); i++) {
            android.widget.GridView month = (android.widget.GridView) calendar.getChildAt(i);
            for (int d = 0; d < month.getCount(); d++) {
                com.example.zonghenggongkao.Utils.CalenderView.CalendarDate day = (com.example.zonghenggongkao.Utils.CalenderView.CalendarDate) month.getItemAtPosition(d);
                if (java.util.Arrays.equals(day.getDate(), new int[]{2026, 12, 8}) && day.getType() == 1) month.performItemClick(null, d, d);
            }
        }
        Backend.await(() -> texts(table).contains("面试小组模拟"));
        // The day's list shows the lesson without the 当日课程 label.
        assertFalse(texts(table).contains("当日课程"));
        click(shown(table, "评价课程"));
        Intent intent = shadowOf(table).getNextStartedActivity();
        AppraiseActivity a = open(AppraiseActivity.class, intent);
        // before the evaluation has come, a star or 提交 tapped does nothing
        texts(a);
        // The calls ahead of the evaluation's arrival check that neither a star nor 提交 has any
        // effect yet.
        tap(a.findViewById(R.id.rating_theory), 0.7f);
        click(a, R.id.tv_save_my);
        // The rating stays 0 and no AlertDialog appears, so neither the star tap nor the save had
        // any effect.
        assertEquals(0f, ((RatingBar) a.findViewById(R.id.rating_theory)).getRating(), 0f);
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Backend.await(() -> texts(a).contains("给赵老师一个评价吧"));
        tap(a.findViewById(R.id.rating_theory), 0.7f);   // the middle of the fourth star
        // 0.7 of five stars is 3.5 star widths, which falls inside the fourth star, so the rating
        // becomes 4.
        assertEquals(4f, ((RatingBar) a.findViewById(R.id.rating_theory)).getRating(), 0f);
        type(a, R.id.remark_teacher, "答题框架很实用");
        click(a, R.id.tv_save_my);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved evaluation is the first courseEvaluations entry, nested as
        // evaluation.courseEvaluation.
        com.alibaba.fastjson.JSONObject saved = s.list("courseEvaluations").getJSONObject(0).getJSONObject("evaluation");
        assertEquals(4, saved.getJSONObject("courseEvaluation").getIntValue("attitudeStar"));
        assertEquals(5, saved.getJSONObject("courseEvaluation").getIntValue("contentStar"));   // not rated: five stars
        assertEquals("非常好", saved.getJSONObject("courseEvaluation").getString("content"));     // no remark: the app's own words

        // opened again, the evaluation is shown and cannot be changed
        AppraiseActivity b = open(AppraiseActivity.class, intent);
        Backend.await(() -> "非常好".equals(((EditText) b.findViewById(R.id.remark_course)).getText().toString()));
        assertEquals(View.GONE, b.findViewById(R.id.tv_save_my).getVisibility());
        assertEquals(4f, ((RatingBar) b.findViewById(R.id.rating_theory)).getRating(), 0f);
        assertFalse(b.findViewById(R.id.rating_theory).isEnabled());
        Backend.await(() -> texts(b).contains("答题框架很实用"));
    }

    /**
     * Adds an evaluation for course 5 that has only homeworkStar 2. That value must show on
     * rating_help while rating_interview_help stays at 0.
     */
    @Test
    public void anEvaluationWithAHomeworkStarButNoContentStarShowsTheHomeworkStar() {
        s.list("courseEvaluations").add(new com.alibaba.fastjson.JSONObject().fluentPut("userId", 1).fluentPut("courseId", 5).fluentPut("evaluation",
                new com.alibaba.fastjson.JSONObject().fluentPut("courseId", 5).fluentPut("status", "done")
                        .fluentPut("courseEvaluation", new com.alibaba.fastjson.JSONObject().fluentPut("courseId", 5).fluentPut("homeworkStar", 2))));
        AppraiseActivity a = open(AppraiseActivity.class, new Intent().putExtra("status", "done").putExtra("courseId", "5"));
        Backend.await(() -> ((RatingBar) a.findViewById(R.id.rating_help)).getRating() == 2f);
        assertEquals(0f, ((RatingBar) a.findViewById(R.id.rating_interview_help)).getRating(), 0f);
    }

    /**
     * Reads a field declared on the object's own class; an inherited field is not found and
     * NoSuchFieldException is thrown.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Adds a paid order for course 8, after which MainActivity must start AgreeActivity. Agreeing
     * leads to My1V1NetActivity, whose filled form is saved, read back, and counted as a single
     * start check for the course.
     */
    @Test
    public void boughtNetCourseAsksForItsProtocolAndFormOnceAtStartUp() throws Exception {
        // the user has bought the 1v1 net course (whose start-up check is its protocol and form)
        s.list("orders").add(new com.alibaba.fastjson.JSONObject().fluentPut("orderId", 9).fluentPut("serialNumber", "SN202612010009")
                .fluentPut("userId", 1).fluentPut("courseId", 8).fluentPut("price", "3800").fluentPut("payStatus", "paid"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Started intents are taken off the queue until one targets AgreeActivity; any other
        // started activity before it is consumed and skipped.
        Backend.await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && AgreeActivity.class.getName().equals(next[0].getComponent().getClassName()));
        AgreeActivity agree = open(AgreeActivity.class, next[0]);
        Backend.await(() -> text(agree, R.id.tv_content_protocol).startsWith("网络面试班协议："));
        assertEquals("网络面试班协议声明", text(agree, R.id.title_my));
        click(agree, R.id.btn_agree);
        Intent toForm = shadowOf(agree).getNextStartedActivity();
        assertEquals(My1V1NetActivity.class.getName(), toForm.getComponent().getClassName());

        My1V1NetActivity form = open(My1V1NetActivity.class, toForm);
        Backend.await(() -> { try { return field(form, "courseInfo") != null; } catch (Exception e) { throw new AssertionError(e); } });
        String[][] answers = {{"true_name", "王小明"}, {"true_age", "26"}, {"true_sex", "男"}, {"et_true_education", "本科"},
                {"true_phone", "13800000001"}, {"true_qq", "123456"}, {"written", "72.5"}, {"number_people", "3"},
                {"exam_type", "省考"}, {"exam_units", "市税务局"}, {"exam_code", "10023"}, {"interview", "第一次进面"},
                {"hope_teacher", "严格"}, {"study_time", "每天晚上"}};
        // Each field is found by its id name through getIdentifier, which is why answers pairs an
        // id name with the text to set.
        for (String[] answer : answers) {
            ((EditText) form.findViewById(form.getResources().getIdentifier(answer[0], "id", form.getPackageName()))).setText(answer[1]);
        }
        click(form, R.id.tv_submit);
        Backend.await(form::isFinishing);
        com.alibaba.fastjson.JSONObject saved = s.find("signUpForms", "courseId", 8);
        assertEquals("王小明", saved.getString("realName"));
        // The answers for true_name and number_people are stored as realName and as the number
        // enrollNumber.
        assertEquals(3, saved.getIntValue("enrollNumber"));

        // read back by the form, and the start-up check no longer asks
        My1V1NetActivity again = open(My1V1NetActivity.class, toForm);
        Backend.await(() -> { try { return field(again, "courseInfo") != null; } catch (Exception e) { throw new AssertionError(e); } });
        assertEquals("市税务局", ((com.example.zonghenggongkao.Bean.bean.CourseInformation) field(again, "courseInfo")).getApplyCompany());
        // Exactly one start-check record for course 8 must exist after the form has been opened a
        // second time.
        assertEquals(1, s.list("courseStartChecks").stream().filter(r -> ((com.alibaba.fastjson.JSONObject) r).getIntValue("courseId") == 8).count());
    }

    /**
     * Adds a paid order for course 10, after which MainActivity must start InformationActivity.
     * The test ticks one option per group and fills the text fields. A first submit is refused for
     * a missing field, and a second submit is saved and then read back.
     */
    @Test
    public void boughtBrushCourseAsksForItsInformationFormAtStartUp() throws Exception {
        s.list("orders").add(new com.alibaba.fastjson.JSONObject().fluentPut("orderId", 9).fluentPut("serialNumber", "SN202612010010")
                .fluentPut("userId", 1).fluentPut("courseId", 10).fluentPut("price", "1980").fluentPut("payStatus", "paid"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toForm = awaitStarted(main, com.example.zonghenggongkao.View.activity.InformationActivity.class);
        Activity form = open(com.example.zonghenggongkao.View.activity.InformationActivity.class, toForm);
        Backend.await(() -> "行测刷题督学营".equals(text(form, R.id.tv_course_title)));
        // One click per option, and each is a different group's button or checkbox.
        for (int id : new int[]{R.id.rb_fresh, R.id.rb_sex_nv, R.id.rb_major_li, R.id.rb_kaoling_2, R.id.rb_shengkao, R.id.rb_one, R.id.rb_yes,
                R.id.rb_likemodel_ziliao, R.id.rb_likeheight_shuliang, R.id.rb_stadymodel_app, R.id.checkbox_reason_basis, R.id.checkbox_indifference_still}) {
            click(form, id);
        }
        type(form, R.id.ed_wechat, "kaosheng01");
        type(form, R.id.ed_stady_time, "3小时");
        type(form, R.id.ed_xingceheight, "68");
        type(form, R.id.ed_shenlunheight, "60");
        // the scores are read back as whole numbers: keyed in, a decimal point is refused
        ((EditText) form.findViewById(R.id.ed_xingceheight)).append(".");
        ((EditText) form.findViewById(R.id.ed_shenlunheight)).append(".");
        // The appended decimal points are dropped, so each score field still holds its whole
        // number.
        assertEquals("68 60", text(form, R.id.ed_xingceheight) + " " + text(form, R.id.ed_shenlunheight));
        click(form, R.id.tv_submit);
        // The submit is held back until ed_bishi has text, and the toast names that field.
        assertEquals("请注明笔试系统学习过的机构", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ed_bishi, "无");
        click(form, R.id.tv_submit);
        Backend.await(form::isFinishing);
        com.alibaba.fastjson.JSONObject saved = s.find("signUpForms", "courseId", 10);
        // The only gender option clicked, rb_sex_nv, is stored as gender 2. The stored reasons end
        // with a comma after each value, for example "3,".
        assertEquals(2, saved.getIntValue("gender"));
        assertEquals(3, saved.getIntValue("studyPlan"));
        assertEquals("3,", saved.getString("badReason"));

        // read back by the form
        Activity again = open(com.example.zonghenggongkao.View.activity.InformationActivity.class, toForm);
        // gainInformation becoming non-null shows that the saved form has been read back.
        Backend.await(() -> { try { return field(again, "gainInformation") != null; } catch (Exception e) { throw new AssertionError(e); } });
        assertEquals("kaosheng01", ((com.example.zonghenggongkao.Bean.GainInformationBean) field(again, "gainInformation")).getWechat());
    }
}
