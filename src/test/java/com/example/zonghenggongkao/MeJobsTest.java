package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.View.activity.AddGoodsActivity;
import com.example.zonghenggongkao.View.activity.MyCoursesActivity;
import com.example.zonghenggongkao.View.activity.OffLineActivity;
import com.example.zonghenggongkao.View.activity.PDFActivity;
import com.example.zonghenggongkao.View.activity.videoPlayer.VideoPlayerActivity;
import com.example.zonghenggongkao.View.activity.ChangeGoodsActivity;
import com.example.zonghenggongkao.View.activity.SetActivity;
import com.example.zonghenggongkao.View.activity.WelfareActivity.AlreadyWelfareActivity;
import com.example.zonghenggongkao.View.activity.WelfareActivity.WelfareActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorStudyActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.View.PunchCard.PunchCardListActivity;
import com.example.zonghenggongkao.View.activity.set.AboutActivity;
import com.example.zonghenggongkao.View.activity.set.FeedBackActivity;
import com.example.zonghenggongkao.View.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private BackendServer s;

    /**
     * Runs before each test: a fresh server and user 1 logged in.
     */
    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        Backend.logIn(s, 1);
    }

    /** The Me tab, hosted alone. */
    private static ActivityController<AppCompatActivity> meTab() {
        // Returns the controller rather than the activity so that a test can drive the lifecycle,
        // as the pause and resume below do.
        return hosting(MyFragment.newInstance());
    }

    @Test
    public void profileHeaderShowsUserUnreadBadgeAndTheEntriesTheFlagsAllow() {
        ActivityController<AppCompatActivity> c = meTab();
        AppCompatActivity a = c.get();
        Backend.await(() -> "考生一号".equals(text(a.getWindow().getDecorView(), R.id.tv_username)));
        // The unread badge shows because user 1 has an unread message.
        Backend.await(() -> a.findViewById(R.id.iv_ruadio).getVisibility() == View.VISIBLE);
        // user 1 is supervised and has check-in cards: 我的督导 opens 督学, 我的打卡 the check-ins
        click(a, R.id.rl_my_inspector);
        awaitStarted(a, InspectorStudyActivity.class);
        click(a, R.id.rl_my_card);
        awaitStarted(a, PunchCardListActivity.class);

        // the user reads the message
        s.find("messages", "messageId", 1).put("read", true);
        // Pausing and resuming the host must make the tab look at the messages again, which the
        // badge turning GONE then shows.
        c.pause().resume();
        Backend.await(() -> a.findViewById(R.id.iv_ruadio).getVisibility() == View.GONE);
    }

    @Test
    public void myCoursesOpensAfterThePermissionDialogIsAnsweredAndStorageGranted() {
        AppCompatActivity me = meTab().get();
        // Storage is not granted yet, so this click shows the app's explanation dialog instead of
        // opening My courses.
        me.findViewById(R.id.rl_my_course).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        View dialog = d.getWindow().getDecorView();
        // Lays the dialog out at 900 by 800 so that the button widths checked next are real and
        // non-zero.
        layout(dialog, 900, 800);
        assertEquals("将使用存储权限", text(dialog, R.id.tv_title));
        assertTrue(d.findViewById(R.id.tv_ok).getWidth() > 0 && d.findViewById(R.id.tv_cancel).getWidth() > 0);
        shown(dialog, "确定").performClick();
        assertFalse(d.isShowing());
        // Index 1 of the requested permissions must be READ_EXTERNAL_STORAGE, so the order in
        // which the app asks matters here.
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(me).getLastRequestedPermission().requestedPermissions[1]);

        // the user allows storage in the system's dialog; My courses then opens at once
        shadowOf(me.getApplication()).grantPermissions(shadowOf(me).getLastRequestedPermission().requestedPermissions);
        me.findViewById(R.id.rl_my_course).performClick();
        started(me, com.example.zonghenggongkao.View.activity.MyCoursesActivity.class);
    }

    /** Me → 我的福利: the welfare screen, its list shown. */
    private static WelfareActivity welfare() {
        // Opens the welfare screen from the Me tab, waits for its adapter and lays it out, so that
        // callers can read rows 0 and 1 directly.
        AppCompatActivity me = meTab().get();
        me.findViewById(R.id.rl_my_welfare).performClick();
        WelfareActivity a = started(me, WelfareActivity.class);
        RecyclerView list = a.findViewById(R.id.welfare_rlv);
        Backend.await(() -> list.getAdapter() != null);
        layout(a.getWindow().getDecorView());
        return a;
    }

    @Test
    @org.robolectric.annotation.Config(shadows = Backend.NoPdfRenderer.class)
    public void welfareIsClaimedAndItsCouponVideoAndFileTabsShow() throws Exception {
        WelfareActivity a = welfare();
        RecyclerView list = a.findViewById(R.id.welfare_rlv);
        // Row 0 is claimed directly with 立即领取; row 1 must be shared first (分享领取).
        assertEquals("立即领取", text(list.getChildAt(0), R.id.btn_get));
        assertEquals("分享领取", text(list.getChildAt(1), R.id.btn_get));
        list.getChildAt(0).findViewById(R.id.rela_get).performClick();
        // Lays the window out again on each check, because the row is rebound after the claim and
        // its text only changes in a fresh layout.
        Backend.await(() -> {
            layout(a.getWindow().getDecorView());
            return "查看".equals(text(list.getChildAt(0), R.id.btn_get));
        });
        // Once claimed, the same row opens the claimed welfare's detail screen.
        list.getChildAt(0).findViewById(R.id.rela_get).performClick();
        AlreadyWelfareActivity detail = started(a, AlreadyWelfareActivity.class);
        View root = detail.getWindow().getDecorView();
        Backend.await(() -> withText(root, "2026国考职位表解读.pdf") != null);   // files tab first
        // 下载 opens the viewer, which gets the file from the stand-in
        click(((View) withText(root, "2026国考职位表解读.pdf").getParent()).findViewById(R.id.tv_down));
        PDFActivity pdf = started(detail, PDFActivity.class);
        awaitTicking(() -> pdf.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // The downloaded file must have been saved under MyApplication.filesPath with its listed
        // name and begin with the PDF header bytes.
        assertTrue(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(MyApplication.filesPath, "2026国考职位表解读.pdf"))).startsWith("%PDF"));
        detail.findViewById(R.id.rb_video).performClick();
        Backend.await(() -> withText(root, "数量关系速算技巧") != null);
        // 去学习 plays the lesson's recording and the micro course's video
        for (String[] lesson : new String[][]{{"国考形势分析直播", "media/welfare-lesson11.mp4"}, {"数量关系速算技巧", "media/course/microcourse/welfare21.mp4"}}) {
            clickGuarded(((View) withText(root, lesson[0]).getParent()).findViewById(R.id.tv_course));
            assertEquals(com.example.zonghenggongkao.Utils.ApiUrls.BASE + lesson[1], awaitStarted(detail, VideoPlayerActivity.class).getStringExtra("path"));
        }
        detail.findViewById(R.id.rb_coupon).performClick();
        Backend.await(() -> withText(root, "面试课优惠券") != null);
        // 查看详情 shows the coupon's details, 收起 hides them; its arrow changes
        java.util.function.IntSupplier arrow = () -> imageColour(((ImageView) detail.findViewById(R.id.iv_look)).getDrawable());
        int closed = arrow.getAsInt();
        click(detail, R.id.lin_look);
        assertNotNull(shown(root, "结构化面试特训营可用"));
        assertTrue(clearlyDiffer(closed, arrow.getAsInt()));
        // A second click on 查看详情 must hide the explanation again.
        click(detail, R.id.lin_look);
        assertFalse(detail.findViewById(R.id.tv_explain).isShown());
    }

    @Test
    public void claimedWelfareRecreatedAfterItsTabsWereOpenedShowsItsFilesAgain() {
        // Stores the claim on the server directly, so the detail screen can be opened for welfare
        // 1 without going through the list.
        s.list("welfareClaims").add(JSONObject.parseObject("{\"userId\": 1, \"wid\": 1}"));
        ActivityController<AlreadyWelfareActivity> c = Robolectric.buildActivity(AlreadyWelfareActivity.class, new Intent().putExtra("welfareId", 1)).setup();
        Backend.await(() -> withText(c.get().getWindow().getDecorView(), "2026国考职位表解读.pdf") != null);
        click(c.get(), R.id.rb_video);
        click(c.get(), R.id.rb_coupon);
        // the system recreates the screen (a configuration change): its restored tabs have no data yet
        c.recreate();
        Backend.await(() -> withText(c.get().getWindow().getDecorView(), "2026国考职位表解读.pdf") != null);
    }

    @Test
    public void theShareBoardSharesACourseAndClaimsAShareWelfare() {
        // a course's share button opens the board of the platforms the app offers
        CourseDetailActivity course = open(CourseDetailActivity.class, new Intent().putExtra("tagID", "1"));
        Backend.await(() -> "行测系统精讲班".equals(text(course, R.id.tv_course_coursename)));
        click(course, R.id.iv_share);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // The share board lists three platforms; item 1 is WEIXIN_CIRCLE, and clicking it shares
        // the course.
        assertEquals(3, board.getListView().getCount());
        assertEquals("WEIXIN_CIRCLE", board.getListView().getItemAtPosition(1));
        shadowOf(board).clickOnItem(1);

        // the welfare claimed by sharing: closing the board cancels, sharing claims it
        WelfareActivity a = welfare();
        RecyclerView list = a.findViewById(R.id.welfare_rlv);
        list.getChildAt(1).findViewById(R.id.rela_get).performClick();
        // Cancelling the board must give the cancel toast, including its leading space, and leave
        // the welfare unclaimed.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(" 分享取消", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).findViewById(R.id.rela_get).performClick();
        // Choosing item 0 completes the share, gives the success toast, and row 1 then turns to
        // 查看.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(" 分享成功", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> {
            layout(a.getWindow().getDecorView());
            return "查看".equals(text(list.getChildAt(1), R.id.btn_get));
        });
    }

    /** Drags the row to the left across the list, as a user opens its menu. */
    private static void swipeLeft(RecyclerView list, View row) {
        // Every event is sent at the row's vertical centre, in the list's coordinates.
        float y = row.getY() + row.getHeight() / 2f;
        // Sends 11 events from x=600 down to x=100 in steps of 50: DOWN at 600, nine MOVEs from
        // 550 to 150, and UP at 100.
        for (int x = 600; x >= 100; x -= 50) {
            int action = x == 600 ? android.view.MotionEvent.ACTION_DOWN : x == 100 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    @Test
    public void offlineDownloadsSayThatNothingIsDownloaded() {
        // With both storage permissions granted up front, no permission dialog stands between the
        // click and the offline screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AppCompatActivity me = meTab().get();
        click(me, R.id.rl_off_line);
        OffLineActivity offline = started(me, OffLineActivity.class);
        layout(offline.getWindow().getDecorView());
        // With nothing downloaded, the empty message must be laid out with a real height.
        assertTrue(shown(offline.getWindow().getDecorView(), "暂时没有下载的回放课").getHeight() > 0);
    }

    @Test
    public void downloadedLessonsAllShowInOfflineDownloadsWhereOnePlaysAndIsDeleted() throws Exception {
        Backend.logIn(s, 2);   // owns course 5 and the novice camp, a course without schedule
        // Sets download to true on the first schedule of course 5's second schedule wrapper.
        s.find("courses", "courseId", 5).getJSONArray("scheduleWrappers").getJSONObject(1).getJSONArray("schedules").getJSONObject(0).put("download", true);
        keepDownloadServiceUnbound();
        // Makes the active network a connected Wi-Fi one before any download is started.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // download two past lessons' replays from My courses
        MyCoursesActivity courses = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
        Backend.awaitMyCourses(courses);
        click(courses, R.id.rb_old_live);
        // For each lesson, finds its row by title, presses its download button, and waits until
        // the button reads 已下载.
        for (String lesson : new String[]{"面试小组模拟", "结构化面试直播精讲"}) {
            Backend.await(() -> texts(courses).contains(lesson));
            TextView download = ((View) shown(courses.getWindow().getDecorView(), lesson).getParent()).findViewById(R.id.tv_down);
            click(download);
            Backend.await(() -> "已下载".equals(download.getText().toString()));
        }

        // Me → 离线下载 shows both; the first plays from its file
        AppCompatActivity me = meTab().get();
        click(me, R.id.rl_off_line);
        OffLineActivity offline = started(me, OffLineActivity.class);
        androidx.fragment.app.Fragment live = offline.getSupportFragmentManager().findFragmentByTag("OffLineLiveFragment");
        // Reads the fragment's private courseLessons list by reflection and waits until it is not
        // empty, so the screen has loaded the downloads before its texts are read.
        java.lang.reflect.Field lessons = live.getClass().getDeclaredField("courseLessons");
        lessons.setAccessible(true);
        Backend.await(() -> { try { return !((List<?>) lessons.get(live)).isEmpty(); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        List<String> shown = texts(offline);
        assertTrue(shown.toString(), shown.contains("离线下载") && shown.contains("面试小组模拟") && shown.contains("结构化面试直播精讲"));
        RecyclerView replays = offline.findViewById(R.id.old_live_bjy);
        // Clicks the first replay row; the started intent's videoPath must point at that lesson's
        // file under MyApplication.bjyVideoPath.
        clickGuarded(replays.getChildAt(0).findViewById(R.id.all_top));
        Intent play = shadowOf(offline).getNextStartedActivity();
        assertEquals(new java.io.File(MyApplication.bjyVideoPath, "21121810002_0.mp4").getPath(), play.getStringExtra("videoPath"));

        // swiped left, the row shows 删除, which deletes that download
        swipeLeft(replays, replays.getChildAt(0));
        // 删除 is only reachable after the swipe. Deleting it must drop 面试小组模拟 and keep the other
        // lesson.
        clickGuarded(replays.getChildAt(0).findViewById(R.id.tv_delete));
        shown = texts(offline);
        assertTrue(shown.toString(), !shown.contains("面试小组模拟") && shown.contains("结构化面试直播精讲"));
        click(offline, R.id.iv_back);
        assertTrue(offline.isFinishing());
    }

    @Test
    public void deliveryAddressesAreAddedEditedSelectedAndDeleted() {
        // The controller is kept so the list screen can later go through stop and restart and
        // reload.
        ActivityController<AddGoodsActivity> listScreen = Robolectric.buildActivity(AddGoodsActivity.class).setup();
        AddGoodsActivity a = listScreen.get();
        ListView list = a.findViewById(R.id.list_adds);
        // User 1 starts with a single address.
        Backend.await(() -> list.getAdapter().getCount() == 1);
        layout(a.getWindow().getDecorView());
        assertEquals("北京市北京市朝阳区", text(list.getChildAt(0), R.id.tv_city));

        // add: a required field left empty gives the app's message; then the picked region is sent
        a.findViewById(R.id.tv_text_add).performClick();
        // Counts the shown dialogs before the edit screen opens, so the await below can tell that
        // its loading dialog has appeared and then closed.
        int shown = ShadowDialog.getShownDialogs().size();
        ChangeGoodsActivity add = started(a, ChangeGoodsActivity.class);
        // Saving with the name empty must give the missing-name toast and keep the screen open.
        add.findViewById(R.id.tv_save_my).performClick();
        assertEquals("您还没有填写真实姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.tv_my_name, "刘洋");
        type(add, R.id.ev_my_number, "13900000002");
        type(add, R.id.et_my_qq, "55667788");
        type(add, R.id.ev_my_ads_details, "泉城路1号");
        // the area tree has arrived when its loading dialog is gone
        Backend.await(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        add.findViewById(R.id.btn_my_ads).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without changing it picks 北京市北京市东城区. It is saved with districtId
        // 110101 and is not made the default.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市北京市东城区", text(add.getWindow().getDecorView(), R.id.btn_my_ads));
        add.findViewById(R.id.tv_save_my).performClick();
        Backend.await(add::isFinishing);
        JSONObject added = s.find("addresses", "realName", "刘洋");
        assertEquals(110101, added.getIntValue("districtId"));
        assertFalse(added.getBooleanValue("default"));

        // back on the list it is reloaded; choosing the new one makes it the default
        listScreen.pause().stop().restart().start().resume();
        Backend.await(() -> list.getAdapter().getCount() == 2);
        layout(a.getWindow().getDecorView());
        // Choosing the new row must make it the default on the server and clear the default flag
        // on address 1.
        list.getChildAt(1).findViewById(R.id.rela_address).performClick();
        Backend.await(() -> s.find("addresses", "realName", "刘洋").getBooleanValue("default"));
        assertFalse(s.find("addresses", "addressId", 1).getBooleanValue("default"));

        // edit the first one
        layout(a.getWindow().getDecorView());
        // The edit screen must load address 1's saved region and name before the detail field is
        // changed.
        list.getChildAt(0).findViewById(R.id.goods_change).performClick();
        ChangeGoodsActivity edit = started(a, ChangeGoodsActivity.class);
        Backend.await(() -> "北京市北京市朝阳区".equals(text(edit.getWindow().getDecorView(), R.id.btn_my_ads)));
        assertEquals("陈晓", text(edit.getWindow().getDecorView(), R.id.tv_my_name));
        type(edit, R.id.ev_my_ads_details, "建国路99号");
        edit.findViewById(R.id.tv_save_my).performClick();
        Backend.await(() -> "建国路99号".equals(s.find("addresses", "addressId", 1).getString("detail")));

        // delete it
        layout(a.getWindow().getDecorView());
        // Deleting row 0 must remove address 1 from the server and leave one row in the list.
        list.getChildAt(0).findViewById(R.id.goods_deleted).performClick();
        Backend.await(() -> s.find("addresses", "addressId", 1) == null);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aVolumeKeyLeavesTheSettingsOpen() {
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        // A volume-up key press must not finish the settings screen.
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(a.isFinishing());
    }

    @Test
    public void settingsSwitchesPersistAndFeedbackAboutCacheAndUpdateWork() throws Exception {
        AppCompatActivity me = meTab().get();
        me.findViewById(R.id.rl_set).performClick();
        SetActivity a = started(me, SetActivity.class);
        CompoundButton backPlay = a.findViewById(R.id.swich);
        CompoundButton flow = a.findViewById(R.id.flow);
        // One click each flips both switches. A new SetActivity must show background play off and
        // the flow switch on, which proves the states were stored.
        backPlay.performClick();
        flow.performClick();
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.swich)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.flow)).isChecked());
        assertEquals("开", text(again.getWindow().getDecorView(), R.id.tv_flow));

        // clear cache
        again.findViewById(R.id.al_clear_cache).performClick();
        // Confirms 清空缓存 in the dialog, then runs the main looper so the success toast is posted.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空缓存").performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        // feedback
        again.findViewById(R.id.al_feedback).performClick();
        FeedBackActivity feedback = started(again, FeedBackActivity.class);
        // An empty feedback must give the empty-content toast; the filled one is stored as the
        // server's first feedback.
        feedback.findViewById(R.id.tv_save_my).performClick();
        assertEquals("您还没有填写内容呢", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_i_want, "希望增加夜间模式");
        feedback.findViewById(R.id.tv_save_my).performClick();
        Backend.await(feedback::isFinishing);
        assertEquals("希望增加夜间模式", s.list("feedbacks").getJSONObject(0).getString("content"));

        // about
        again.findViewById(R.id.rl_about).performClick();
        AboutActivity about = started(again, AboutActivity.class);
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_about_item).contains("当前版本为：1.0.0"));

        // a newer version: its download is installed only if signed like this app, which it is not
        s.state.getJSONObject("app").put("latestVersion", "1.1.0");
        // Serves bytes that are not an APK at the download path, so the check after the download
        // must fail.
        s.route("GET", "files/zhgk-1.0.0.apk", true, call -> "not an apk".getBytes());
        // Allows package installs, so only the failed check can stop the install.
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        Thread.sleep(1100);   // the app ignores a second click within a second
        again.findViewById(R.id.rl_update).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更新") != null);
        // A second one-second wait, so the dialog's positive button is not ignored as a repeat
        // click.
        Thread.sleep(1100);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed check no activity is started, so no installer was opened.
        assertTrue(shadowOf(again).getNextStartedActivity() == null);
    }
}
