/*
 * Robolectric tests that drive the live-lesson rows of the My courses screen against the backend
 * server that Backend.start returns. They cover the large-class room with its settings, chat, roll
 * call, lottery, marquee and error screens, the small-class room, and replay playback and
 * download. Each test opens MyCoursesActivity, finds the lesson's row, clicks its button and
 * builds the activity named by the intent that click started. Lesson data edited through lesson()
 * before the room is built therefore decides which room and screen appear. The teacher's actions
 * are HTTP calls that teacher() makes to the same server, and leaveRoom quits the last room
 * entered after each test.
 */
package com.baijiayun;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.alibaba.fastjson.JSONObject;
import com.baijiayun.groupclassui.InteractiveClassActivity;
import com.baijiayun.groupclassui.studyreport.StudyReportActivity;
import com.baijiayun.live.ui.LiveRoomPadSingleActivity;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.videoplayer.ui.playback.PlaybackActivity;
import com.example.zonghenggongkao.Backend;
import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.activity.MyCoursesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import backend.BackendServer;

/** The live-class entries of My courses (lessons of course 5): the large-class room, the small-class room, a replay and a replay download. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
    /**
     * Started fresh per test. Tests edit the seeded course data that lesson() finds in it and
     * expect later requests to see those edits.
     */
    private BackendServer s;
    /**
     * Replaced by each open(); the tests read the intents this activity started.
     */
    private MyCoursesActivity courses;
    /**
     * Set by enterRoom and by the configuration-change test, and read by leaveRoom. Rooms that
     * errorScreen or the replay tests build are local and are never stored here.
     */
    private LiveRoomPadSingleActivity room;
    /**
     * Kept so that a test can recreate (configurationChange) or tear down (pause/stop/destroy) the
     * very room that enterRoom built.
     */
    private org.robolectric.android.controller.ActivityController<LiveRoomPadSingleActivity> roomController;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        // Logs in user 1. The prefs write below stores the same id and the display name that the
        // chat, lottery and study-report assertions expect.
        Backend.logIn(s, 1);
        PrefsManager.getInstance().getPreferences().edit().putString("userName", "小明").putInt("userId", 1).commit();
        // the device's media decoder: a WAV recording's length from its header (the file or the served stream)
        ShadowMediaPlayer.setMediaInfoProvider(LiveRoomJobsTest::mediaInfo);
        keepDownloadServiceUnbound();
    }

    /** The room stops taking the teacher's side from the stand-in, which the next test starts anew. */
    @After
    public void leaveRoom() {
        // Tests that never entered a room leave the field null. A test's local of the same name
        // does not matter, because enterRoom has already set the field.
        if (room != null) room.getLiveRoom().quitRoom();
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed 1920x1080 layout gives every view a real size, so the width, position and
        // visibility checks are meaningful.
        Backend.layout(root, 1920, 1080);
        // Idling runs the UI work that the layout or a click posted before the next assertion
        // reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives ShadowMediaPlayer a duration for any data source. It reads the source's URI string,
     * counts its bytes over HTTP or from the file, and converts the count to milliseconds.
     */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try {
            // The URI is held in a private field, so reflection with setAccessible is used to read
            // it.
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String uri = (String) field.get(source);
            long bytes;
            if (uri.startsWith("http")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                // A non-200 answer yields null, so the player gets no media info for that URL.
                if (conn.getResponseCode() != 200) return null;
                try (InputStream in = conn.getInputStream()) {
                    // The whole body is read only to count its length.
                    bytes = in.readAllBytes().length;
                }
            } else {
                // Uri.parse(...).getPath() turns a file URI into a path usable by
                // RandomAccessFile.
                try (RandomAccessFile f = new RandomAccessFile(Uri.parse(uri).getPath(), "r")) {
                    bytes = f.length();
                }
            }
            // The duration is in ms at 8 bytes per ms after a 44-byte header. The download test's
            // file of 44 + 45 × 8000 bytes gives (360044 − 44) / 8 = 45000 ms, shown as 00:45. The
            // second argument is a zero preparation delay.
            return new ShadowMediaPlayer.MediaInfo((int) ((bytes - 44) / 8), 0);
        } catch (Exception e) {
            // Any failure, such as a missing file or a bad URL, also yields null.
            return null;
        }
    }

    @Test
    public void liveLessonOpensTheLargeClassRoomWithItsNameSettingsAndChat() {
        LiveRoomPadSingleActivity room = enterRoom();
        assertTrue(visibleTexts(room.getWindow().getDecorView()).contains("结构化面试直播精讲"));
        // Opens the settings toolbox. The classroom number asserted below is the same code that
        // every teacher() call in these tests uses.
        room.findViewById(com.baijiayun.live.ui.R.id.fragment_pad_top_menu_setting).performClick();
        layout(room);
        List<String> settings = visibleTexts(room.findViewById(com.baijiayun.live.ui.R.id.activity_live_toolbox));
        assertTrue(settings.toString(), settings.contains("设置") && settings.contains("教室号：702118"));

        EditText input = room.findViewById(com.baijiayun.liveuibase.R.id.chat_input_et);
        input.setText("老师好");
        room.findViewById(com.baijiayun.liveuibase.R.id.send_message_btn).performClick();
        layout(room);
        View list = room.findViewById(com.baijiayun.liveuibase.R.id.chat_recycler_view);
        List<String> chat = visibleTexts(list);
        assertTrue(chat.toString(), chat.contains("老师好") && chat.contains("小明"));
        // A sent message must clear the input box.
        assertEquals("", input.getText().toString());

        // The room's exit button must finish the activity without asking first.
        room.findViewById(com.baijiayun.live.ui.R.id.fragment_pad_top_menu_exit).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w640dp-h360dp-land")   // a phone held landscape, as the manifest has the room
    public void fiveSpeakersOnStageShowSideBySideEachWithItsVideoAreaAndNameReachedByScrolling() {
        LiveRoomPadSingleActivity room = enterRoom();
        // Five users, each created with the Student type, are published into the speak queue one
        // after another.
        for (String[] user : new String[][]{{"21", "王老师"}, {"22", "小林"}, {"23", "小张"}, {"24", "小李"}, {"25", "小赵"}}) {
            LPMediaModel media = new LPMediaModel();
            media.user = new LPUserModel(user[0], user[0], user[1], LPConstants.LPUserType.Student);
            room.getLiveRoom().getSpeakQueueVM().publish(media);
        }
        layout(room);
        ViewGroup row = room.findViewById(com.baijiayun.live.ui.R.id.fragment_speakers_container);
        // One child per published speaker; none is dropped or merged.
        assertEquals(5, row.getChildCount());
        for (int i = 0; i < 5; i++) {
            View item = row.getChildAt(i);
            // Each item starts at or after the previous item's right edge, so the items sit side
            // by side without overlapping.
            assertTrue(i == 0 || item.getLeft() >= row.getChildAt(i - 1).getRight());
            item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true);   // scrolled to
            Rect seen = new Rect();
            // After the scroll request the whole width of the item must be on screen, which proves
            // it can be reached by scrolling.
            assertTrue(item.getGlobalVisibleRect(seen) && seen.width() == item.getWidth());
            View video = row.getChildAt(i).findViewById(com.baijiayun.live.ui.R.id.item_local_speaker_avatar_container);
            TextView name = row.getChildAt(i).findViewById(com.baijiayun.live.ui.R.id.item_local_speaker_name);
            // Both the video area and the name label must be shown and have a real size.
            assertTrue(video.isShown() && video.getWidth() > 0 && video.getHeight() > 0 && name.isShown() && name.getWidth() > 0);
            assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), Color.BLACK) >= 4.5);   // over the dark video
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")   // the room's orientation (manifest)
    public void settingsShowEachEntrysWordAndEachPanelsSwitches() {
        LiveRoomPadSingleActivity room = enterRoom();
        // click comes from the static Backend import, like visibleTexts and shown used below.
        click(room.findViewById(com.baijiayun.live.ui.R.id.fragment_pad_top_menu_setting));
        layout(room);
        View box = room.findViewById(com.baijiayun.live.ui.R.id.activity_live_toolbox);
        List<String> entries = visibleTexts(box);
        assertTrue(entries.toString(), entries.containsAll(List.of("摄像头", "麦克风", "课件", "教室控制")));
        // Each row lists the settings tab entry to click first, then the switches its panel must
        // show.
        int[][] panels = {
                {com.baijiayun.liveuibase.R.id.bjy_base_setting_type_mic, com.baijiayun.liveuibase.R.id.bjy_base_setting_mic_open_switch},
                {com.baijiayun.liveuibase.R.id.bjy_base_setting_type_ppt, com.baijiayun.liveuibase.R.id.bjy_base_setting_ppt_show_way_switch},
                {com.baijiayun.liveuibase.R.id.bjy_base_setting_type_camera, com.baijiayun.liveuibase.R.id.bjy_base_setting_camera_open_switch,
                        com.baijiayun.liveuibase.R.id.bjy_base_setting_camera_orientation_switch},
                {com.baijiayun.liveuibase.R.id.bjy_base_setting_type_room_control, com.baijiayun.liveuibase.R.id.bjy_base_setting_auto_pip_switch,
                        com.baijiayun.liveuibase.R.id.bjy_base_setting_upload_load_switch, com.baijiayun.liveuibase.R.id.bjy_base_setting_download_load_switch}};
        // words[p][i - 1] is the label beside switch panels[p][i]; the offset exists because index
        // 0 of each panels row is the tab itself.
        String[][] words = {{"麦克风"}, {"课件全屏"}, {"摄像头", "后置摄像头"}, {"画中画", "上行线路", "下行线路"}};
        for (int p = 0; p < panels.length; p++) {
            click(box.findViewById(panels[p][0]));
            layout(room);
            // The loop starts at 1 to skip the tab id.
            for (int i = 1; i < panels[p].length; i++) {
                View shown = box.findViewById(panels[p][i]);
                assertTrue(shown.isShown() && shown.getWidth() > 0);
                assertEquals(List.of(words[p][i - 1], ""), visibleTexts((View) shown.getParent()));   // the switch's row: its word, the switch
            }
        }
        // The room-control panel, clicked last, stays open with its tab entry still listed.
        assertTrue(visibleTexts(box).containsAll(List.of("教室控制", "画中画")));
    }

    @Test
    public void aRollCallOfTheTeacherIsAnsweredInTimeOrGoesAway() {
        enterRoom();
        // The teacher starts a roll call with a 30-second window for the room's code; the dialog
        // text below echoes those seconds.
        teacher("live/rollcall", "{\"code\":\"702118\",\"seconds\":30}");
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("老师点名了，请在 30 秒内答到", shadowOf(dialog).getMessage().toString());
        // Answering with the positive button must close the dialog.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        // Polled rather than checked once, so the answer has time to reach the server and show up
        // in the teacher's GET.
        Backend.await(() -> teacher("live/rollcall?code=702118", null).contains("小明"));

        // one left unanswered goes away when its time is up
        teacher("live/rollcall", "{\"code\":\"702118\",\"seconds\":5}");
        // Waits for a new dialog object; the answered one is still the latest until then.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        android.app.AlertDialog late = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(late.isShowing());
        // Advancing the main looper's clock by the call's 5 seconds must dismiss the unanswered
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(!late.isShowing());
        // The teacher's GET returns an empty list for the call that went unanswered.
        assertEquals("[]", teacher("live/rollcall?code=702118", null));
    }

    @Test
    public void aRollCallAfterTheRoomScreenIsMadeAnewAsksOnce() {
        enterRoom();
        // the phone turns to its dark theme: the screen is made anew and enters the room again
        android.content.res.Configuration night = new android.content.res.Configuration(room.getResources().getConfiguration());
        // Night mode is a configuration change the activity does not handle itself, so the
        // controller destroys the screen and creates it anew.
        night.uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES | android.content.res.Configuration.UI_MODE_TYPE_NORMAL;
        LiveRoomPadSingleActivity before = room;
        // The field takes the new instance, so leaveRoom quits the room that is actually live.
        room = roomController.configurationChange(night).get();
        assertNotEquals(before, room);
        teacher("live/rollcall", "{\"code\":\"702118\",\"seconds\":30}");
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With the 200 ms poll noted here, one second allows about five more polls, time for a
        // duplicate dialog to appear if the old screen still asked.
        long until = System.currentTimeMillis() + 1000;   // the room asks the stand-in every 200 ms
        Backend.await(() -> System.currentTimeMillis() > until);
        // Exactly one showing dialog proves that only one screen answers the roll call.
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).count());
    }

    @Test
    public void aLotteryOfTheTeacherPlaysAndShowsTheWinner() {
        LiveRoomPadSingleActivity room = enterRoom();
        // The beginTime of the first lottery is kept to tell it apart from the later ones on the
        // teacher's side.
        String first = JSONObject.parseObject(teacher("live/lottery", "{\"code\":\"702118\",\"name\":\"面试讲义\",\"count\":1}")).getString("beginTime");
        View box = room.findViewById(com.baijiayun.live.ui.R.id.activity_live_room_lottery_pad);
        Backend.await(() -> box.findViewById(com.baijiayun.liveuibase.R.id.ivEgg) != null);   // the egg falls and counts down
        Backend.await(() -> box.findViewById(com.baijiayun.liveuibase.R.id.tvWinList) != null);
        layout(room);
        assertTrue(visibleTexts(box).contains("恭喜中奖，请填写领奖信息"));
        // The header colour of the winner's card, compared at the end with that of the card shown
        // when no one is drawn.
        int won = imageColour(((ImageView) box.findViewById(com.baijiayun.liveuibase.R.id.ivLotteryHeader)).getDrawable());
        click(box.findViewById(com.baijiayun.liveuibase.R.id.tvWinList));
        layout(room);
        // The win list shows the winner, the lottery name and the form prompt.
        assertEquals(List.of("中奖名单", "小明", "面试讲义", "恭喜中奖，请填写领奖信息"), visibleTexts(box));

        // back to the form: without a name, or with a bad phone, it stays and sends nothing
        click(box.findViewById(com.baijiayun.liveuibase.R.id.btnSubmit));
        // The first submit has neither a name nor a phone number, so the form must stay open.
        layout(room);
        ((EditText) box.findViewById(com.baijiayun.liveuibase.R.id.etPhone)).setText("13800000001");
        // A phone number without a name must not be sent either.
        click(box.findViewById(com.baijiayun.liveuibase.R.id.btnSubmit));
        ((EditText) box.findViewById(com.baijiayun.liveuibase.R.id.etUserName)).setText("王小明");
        ((EditText) box.findViewById(com.baijiayun.liveuibase.R.id.etPhone)).setText("1380000");
        // A name with a 7-digit phone number must also be refused.
        click(box.findViewById(com.baijiayun.liveuibase.R.id.btnSubmit));
        layout(room);
        assertTrue(visibleTexts(box).contains("恭喜中奖，请填写领奖信息"));
        // None of the three refused submits reached the server: its results list is still empty.
        assertEquals("[]", JSONObject.parseObject(teacher("live/lottery?code=702118", null)).getString("results"));
        // filled in and submitted: the result stays with its closing tip, and the teacher's side reads it with its lottery
        ((EditText) box.findViewById(com.baijiayun.liveuibase.R.id.etPhone)).setText("13800000001");
        // The name is already filled in, so this submit has both fields valid.
        click(box.findViewById(com.baijiayun.liveuibase.R.id.btnSubmit));
        Backend.await(() -> visibleTexts(box).contains("本次抽奖已结束"));
        layout(room);
        assertEquals(List.of("中奖名单", "小明", "面试讲义", "本次抽奖已结束"), visibleTexts(box));
        JSONObject read = JSONObject.parseObject(teacher("live/lottery?code=702118", null));
        // The same beginTime means the result was stored with the first lottery and did not start
        // a new one.
        assertEquals(first, read.getString("beginTime"));
        assertEquals("[{\"name\":\"王小明\",\"mobile\":\"13800000001\"}]", read.getString("results"));

        // a second lottery won, its own name and phone with it
        click(box.findViewById(com.baijiayun.liveuibase.R.id.btnSubmit));
        // The teacher starts a second lottery under another name while the closed card is still on
        // screen.
        String second = JSONObject.parseObject(teacher("live/lottery", "{\"code\":\"702118\",\"name\":\"申论精讲\",\"count\":1}")).getString("beginTime");
        // Waits until the new form's name field exists and is shown.
        Backend.await(() -> box.findViewById(com.baijiayun.liveuibase.R.id.etUserName) != null && box.findViewById(com.baijiayun.liveuibase.R.id.etUserName).isShown());
        ((EditText) box.findViewById(com.baijiayun.liveuibase.R.id.etUserName)).setText("李小红");
        ((EditText) box.findViewById(com.baijiayun.liveuibase.R.id.etPhone)).setText("13900000002");
        click(box.findViewById(com.baijiayun.liveuibase.R.id.btnSubmit));
        Backend.await(() -> visibleTexts(box).contains("本次抽奖已结束"));
        read = JSONObject.parseObject(teacher("live/lottery?code=702118", null));
        // Each lottery has its own beginTime, and the stored result follows the second one.
        assertNotEquals(first, second);
        assertEquals(second, read.getString("beginTime"));
        assertEquals("[{\"name\":\"李小红\",\"mobile\":\"13900000002\"}]", read.getString("results"));

        // closed; a lottery that draws no one shows another card
        click(box.findViewById(com.baijiayun.liveuibase.R.id.btnSubmit));
        // A count of 0 draws no one, so the student gets the no-win card.
        teacher("live/lottery", "{\"code\":\"702118\",\"name\":\"面试讲义\",\"count\":0}");
        Backend.await(() -> box.findViewById(com.baijiayun.liveuibase.R.id.tv) != null);
        layout(room);
        assertEquals(List.of("未中奖"), visibleTexts(box));
        // The no-win header must differ in colour from the winner's.
        assertTrue(won != imageColour(((ImageView) box.findViewById(com.baijiayun.liveuibase.R.id.ivLotteryHeader)).getDrawable()));
    }

    @Test
    public void leavingWhileTheEggFallsStartsNoCountdown() {
        List<Throwable> errors = new java.util.ArrayList<>();
        // Routes RxJava errors into the list instead of the default handler, so an error raised
        // after the room is gone is caught and asserted on.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        LiveRoomPadSingleActivity room = enterRoom();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);   // the egg stays in the air
        teacher("live/lottery", "{\"code\":\"702118\",\"name\":\"面试讲义\",\"count\":1}");
        View box = room.findViewById(com.baijiayun.live.ui.R.id.activity_live_room_lottery_pad);
        Backend.await(() -> box.findViewById(com.baijiayun.liveuibase.R.id.ivEgg) != null);
        // The room is torn down while the paused egg animation has not yet reached the countdown.
        roomController.pause().stop().destroy();
        // 1.5 s of wall-clock time lets any delayed work run before the handler is reset.
        long until = System.currentTimeMillis() + 1500;
        Backend.await(() -> System.currentTimeMillis() > until);
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // Restores the RxJava plugins before asserting, so a failure here does not affect later
        // tests.
        io.reactivex.plugins.RxJavaPlugins.reset();
        // No error may have reached the handler while or after the room was destroyed.
        assertEquals(List.of(), errors);
    }

    @Test
    public void theMarqueeRollsTheLessonsText() {
        // Set before entering, so the marquee is already part of the lesson when the room loads
        // it.
        teacher("live/marquee", "{\"code\":\"702118\",\"value\":\"纵横公考 学员专用\",\"count\":1,\"interval\":10,\"displayRollDuration\":1}");
        LiveRoomPadSingleActivity room = enterRoom();
        ViewGroup content = room.findViewById(android.R.id.content);
        List<String> rolled = new java.util.ArrayList<>();
        // Records the text of every TextView added to the content view, because the roll may come
        // and go before the test can look.
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof TextView) rolled.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Robolectric plays the whole roll within one turn of the main looper: the text is seen coming on screen
        Backend.await(() -> rolled.contains("纵横公考 学员专用"));
        // After the roll the text must no longer be shown.
        assertEquals(null, shown(content, "纵横公考 学员专用"));
    }

    @Test
    public void aLessonWhoseRoomHasEndedOrIsUnknownShowsTheErrorScreen() {
        // the class ends, or its room goes, before the student gets in
        assertEquals(List.of("本节直播已结束", "", "退出教室", "我知道了"), errorScreen("classTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 3 * 3600_000))));
        // An unknown join code gives the room-does-not-exist screen. In both lists the empty
        // string is a visible view without text.
        assertEquals(List.of("教室不存在", "", "退出教室", "我知道了"), errorScreen("baijiayunStudentCode", "702119"));
    }

    /** 进教室 on the lesson on now, which the stand-in then changes: the error screen's texts; its button leaves the room. */
    private List<String> errorScreen(String field, String value) {
        startsNow(5003);
        // clickGuarded comes from the static Backend import.
        clickGuarded(row(open(), R.id.rb_recent_live, "结构化面试直播精讲").findViewById(R.id.play));
        Intent next = shadowOf(courses).getNextStartedActivity();
        // The lesson is changed only after the click and before the room is built, so the courses
        // screen still offered entry while only the room sees the change.
        lesson(5003).put(field, value);
        LiveRoomPadSingleActivity room = Robolectric.buildActivity(LiveRoomPadSingleActivity.class, next).setup().get();
        layout(room);
        List<String> shown = visibleTexts(room.findViewById(com.baijiayun.live.ui.R.id.activity_live_room_pad_room_error_container));
        // The error dialog's red positive button must leave the room.
        room.findViewById(com.baijiayun.liveuibase.R.id.live_base_dialog_positive_red).performClick();
        assertTrue(room.isFinishing());
        return shown;
    }

    @Test
    public void smallClassLessonOpensTheInteractiveRoomAndAnEmptyJoinCodeIsRefused() {
        startsNow(5004);
        // An empty join code must stop entry before any activity starts.
        lesson(5004).put("baijiayunStudentCode", "");
        clickGuarded(row(open(), R.id.rb_recent_live, "面试小组模拟").findViewById(R.id.play));
        // The refusal surfaces only as this toast; the next assertion shows that no activity was
        // started.
        assertEquals("join code is null", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(courses).getNextStartedActivity());

        lesson(5004).put("baijiayunStudentCode", "803344");
        clickGuarded(row(open(), R.id.rb_recent_live, "面试小组模拟").findViewById(R.id.play));
        Intent next = shadowOf(courses).getNextStartedActivity();
        // A non-empty code on this lesson opens the small-class activity rather than the
        // large-class one.
        assertEquals(InteractiveClassActivity.class.getName(), next.getComponent().getClassName());
        InteractiveClassActivity room = Robolectric.buildActivity(InteractiveClassActivity.class, next).setup().get();
        layout(room);
        List<String> shown = visibleTexts(room.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("面试小组模拟") && shown.contains("白板"));

        // a chat message sent comes back in the floating chat
        EditText input = room.findViewById(com.baijiayun.groupclassui.R.id.bjy_group_chat_input);
        // The input bar's background colour, which the hint text must contrast with.
        int bar = ((ColorDrawable) room.findViewById(com.baijiayun.groupclassui.R.id.bjy_group_chat_input_bar).getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(input.getCurrentHintTextColor(), bar) >= 4.5);
        input.setText("老师好");
        click(room.findViewById(com.baijiayun.groupclassui.R.id.bjy_group_chat_send));
        layout(room);
        // A sent message comes back in the floating chat as name:text.
        assertEquals(List.of("小明:老师好"), visibleTexts(room.findViewById(com.baijiayun.groupclassui.R.id.bjy_group_float_chat)));
        TextView message = room.findViewById(com.baijiayun.groupclassui.R.id.float_chat_content_tv);
        int rowColor = ((GradientDrawable) message.getBackground()).getColor().getDefaultColor();
        // The name's colour comes from the span on the message's first character, not from the
        // text colour.
        int nameColor = ((Spanned) message.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
        // Both the name and the message text must reach a contrast ratio of 4.5 against the row
        // background.
        assertTrue(ColorUtils.calculateContrast(nameColor, rowColor) >= 4.5 && ColorUtils.calculateContrast(message.getCurrentTextColor(), rowColor) >= 4.5);

        click(room.findViewById(com.baijiayun.groupclassui.R.id.bjy_group_menu_note));
        android.app.Dialog note = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(List.of("笔记", "", "取消", "确定"), visibleTexts(note.getWindow().getDecorView()));
        int dialogColor = ((GradientDrawable) note.getWindow().getDecorView().getBackground()).getColor().getDefaultColor();
        for (int id : new int[]{com.baijiayun.groupclassui.R.id.tvNegative, com.baijiayun.groupclassui.R.id.tvPositive}) {
            // The backgrounds of the note dialog's two buttons must differ from the dialog
            // background by a ratio of at least 1.2.
            assertTrue(ColorUtils.calculateContrast(((ColorDrawable) note.findViewById(id).getBackground()).getColor(), dialogColor) >= 1.2);
        }
        click(note.findViewById(com.baijiayun.groupclassui.R.id.tvPositive));
        assertTrue(!note.isShowing());

        // the lesson is on: 课件全屏 on and off changes the whiteboard's show way
        click(room.findViewById(com.baijiayun.groupclassui.R.id.bjy_group_menu_setting));
        // Opening settings adds exactly one child to the toolbox layer.
        assertEquals(1, ((ViewGroup) room.findViewById(com.baijiayun.groupclassui.R.id.bjy_group_toolbox_layer)).getChildCount());
        click(room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_type_ppt));
        // The whiteboard is the first child of the titled window content.
        PPTView board = (PPTView) ((ViewGroup) room.findViewById(com.baijiayun.liveuibase.R.id.window_titled_content)).getChildAt(0);
        // The switch's first child is the toggle that the clicks below flip.
        View fullScreen = ((ViewGroup) room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_setting_ppt_show_way_switch)).getChildAt(0);
        click(fullScreen);
        // The first click turns full-screen display on; the second turns it back to covered.
        assertEquals(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN, board.getPptShowWay());
        click(fullScreen);
        assertEquals(LPConstants.LPPPTShowWay.SHOW_COVERED, board.getPptShowWay());
        click(room.findViewById(com.baijiayun.groupclassui.R.id.bjy_group_menu_study_report));
        // Backend.started returns the StudyReportActivity that the click started from the room.
        StudyReportActivity report = Backend.started(room, StudyReportActivity.class);
        Backend.await(() -> report.findViewById(com.baijiayun.groupclassui.R.id.tv_exp_title) != null);
        layout(report);
        assertEquals(List.of("小明的学情报告", "小明"), visibleTexts(report.getWindow().getDecorView()));
        click(report.findViewById(com.baijiayun.groupclassui.R.id.rl_exp_bottom));
        // Clicking the report's bottom bar opens a dialog that shows only the user's name.
        assertEquals(List.of("小明"), visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        room.findViewById(com.baijiayun.groupclassui.R.id.bjy_group_menu_exit).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void replayPlaysTheRecording() {
        // A past lesson's button reads 观看 and leads to playback, not to a room.
        TextView play = row(open(), R.id.rb_old_live, "结构化面试直播精讲").findViewById(R.id.play);
        assertEquals("观看", play.getText().toString());
        clickGuarded(play);
        Intent next = shadowOf(courses).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), next.getComponent().getClassName());
        PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, next).setup().get();
        // 5.5 s of looper time puts playback at 00:05. The total of 00:30 comes from mediaInfo:
        // 30000 ms × 8 means 240000 data bytes after the 44-byte header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        TextView current = room.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_curr_time);
        TextView total = room.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_total_time);
        assertEquals("00:30", total.getText().toString());
        assertEquals("00:05", current.getText().toString());
        room.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void replayDownloadReachesDoneAndPlaysFromTheFile() {
        // on Wi-Fi (on mobile data the app asks first)
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is set to a connected Wi-Fi network, so the download starts without
        // asking.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        View row = row(open(), R.id.rb_old_live, "面试小组模拟");
        TextView download = row.findViewById(R.id.tv_down);
        assertEquals("下载", download.getText().toString());
        download.performClick();
        Backend.await(() -> "已下载".equals(download.getText().toString()));
        File file = new File(MyApplication.bjyVideoPath, "21121810002_0.mp4");
        // 45 seconds at 8000 bytes per second plus the 44-byte header; mediaInfo turns this length
        // into 00:45.
        assertEquals(44 + 45 * 8000, file.length());

        clickGuarded(row(courses, R.id.rb_old_live, "面试小组模拟").findViewById(R.id.play));   // the list has rebuilt its rows
        Intent next = shadowOf(courses).getNextStartedActivity();
        // Once downloaded, the play intent carries the local file's path.
        assertEquals(file.getPath(), next.getStringExtra("videoPath"));
        PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, next).setup().get();
        // One second is enough, because the total time comes from the file's length and not from
        // playing it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:45", ((TextView) room.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_total_time)).getText().toString());
    }

    /** My courses → the live lesson of course 5 on now → 进教室: the large-class room, shown. */
    private LiveRoomPadSingleActivity enterRoom() {
        // Must run before open(), so the lesson is on now when the list loads and its button reads
        // 进教室.
        startsNow(5003);
        TextView play = row(open(), R.id.rb_recent_live, "结构化面试直播精讲").findViewById(R.id.play);
        assertEquals("进教室", play.getText().toString());
        clickGuarded(play);
        Intent next = shadowOf(courses).getNextStartedActivity();
        assertEquals(LiveRoomPadSingleActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so that later steps can change the configuration or destroy this
        // room.
        roomController = Robolectric.buildActivity(LiveRoomPadSingleActivity.class, next).setup();
        room = roomController.get();
        layout(room);
        return room;
    }

    /** The teacher's side, on the backend stand-in: a POST of the JSON body (or a GET without one); the answer. */
    private static String teacher(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(com.example.zonghenggongkao.Utils.ApiUrls.BASE + path).openConnection();
            // With a body, setDoOutput turns the request into a POST; without one it stays a GET.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            // getInputStream sends the request and throws an IOException for an error status,
            // which ends in the AssertionError below.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            // Any network failure fails the test at once instead of leaving it waiting.
            throw new AssertionError(e);
        }
    }

    /** The seeded lesson (of course 5, which the user bought). */
    private JSONObject lesson(int lessonId) {
        // Walks the schedule groups of course 5 and returns the first lesson whose lessonId
        // matches. Tests put() into the returned object and expect the server's next answers to
        // reflect it.
        for (Object w : s.find("courses", "courseId", 5).getJSONArray("scheduleWrappers")) {
            for (Object l : ((JSONObject) w).getJSONArray("schedules")) {
                if (((JSONObject) l).getIntValue("lessonId") == lessonId) return (JSONObject) l;
            }
        }
        throw new AssertionError("no lesson " + lessonId);
    }

    /** The lesson began ten minutes ago: it is on now. */
    private void startsNow(int lessonId) {
        // 600_000 ms is ten minutes before now. The pattern keeps minutes, so the seconds are
        // dropped.
        lesson(lessonId).put("classTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 600_000)));
    }

    private MyCoursesActivity open() {
        // Builds a new courses screen on every call and replaces the field, so the intents read
        // afterwards belong to this screen.
        courses = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
        Backend.awaitMyCourses(courses);   // the lists have come (on the first tab)
        return courses;
    }

    /** My courses on the tab of upcoming or past lessons: the row of the lesson, scrolled to. */
    private static View row(MyCoursesActivity a, int tab, String name) {
        View root = a.getWindow().getDecorView();
        // Switching tabs, followed by idling, rebuilds the shown list for that tab.
        a.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is searched only among visible views, so the list of a hidden tab with the same
        // id is skipped.
        ListView list = (ListView) visible(root, R.id.rv_recent);
        for (int i = 0; i < list.getCount(); i++) {
            // Every match is selected in turn, so with duplicate names the last one wins.
            if (name.equals(((MyCourseList.CourseInfoBean) list.getItemAtPosition(i)).getName())) list.setSelection(i);
        }
        TextView[] title = new TextView[1];
        // The one-element array lets the lambda store the label it found.
        Backend.await(() -> (title[0] = shown(root, name)) != null);
        // The title's parent is the row that holds the play and download buttons.
        return (View) title[0].getParent();
    }

    /**
     * Depth-first search: a view that is not VISIBLE hides its whole subtree, and the first match
     * in child order is returned.
     */
    private static View visible(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = visible(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }
}
