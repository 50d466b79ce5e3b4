/*
 * Drives the home feed, the package and course screens it opens, the message centre and banner
 * coupons under Robolectric, against a backend started and logged in as user 1 before each test.
 * HomeFragment is hosted in an activity; each test waits for an adapter to fill, then calls layout
 * so list rows exist before getChildAt reads them. Some tests add records to the backend's lists
 * first, so refresh and paging have data to show. Click handlers ignore a second click within a
 * second, so the coupon test sleeps between taps.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Utils.CouponShowDialog;
import com.example.zonghenggongkao.View.activity.MsgActivity;
import com.example.zonghenggongkao.View.activity.MyCouponActivity;
import com.example.zonghenggongkao.View.activity.MsgItemActivity;
import com.example.zonghenggongkao.View.activity.HostedAdsClassActivity;
import com.example.zonghenggongkao.View.activity.PackageCourseActivity;
import com.example.zonghenggongkao.View.activity.inspectorStudy.InspectorStudyActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.View.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Backend handle; tests add and look up records through list and find.
     */
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        Backend.logIn(s, 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text widths: a title broken onto two lines
    public void homeFeedShowsPackagesAndTheirCoursesAndOpensACourse() {
        HomeFragment home = HomeFragment.newInstance();
        AppCompatActivity a = host(home);
        View root = a.findViewById(android.R.id.content);
        RecyclerView packages = a.findViewById(R.id.rcv_course_list);
        RecyclerView courses = a.findViewById(R.id.recycler);
        // Waiting on the item count alone is not enough: RecyclerView creates its child views in a
        // layout pass, so layout(root) must run before getChildAt.
        Backend.await(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
        layout(root);
        assertEquals("国考笔试", text(packages.getChildAt(0), R.id.tv_title));
        assertEquals("行测系统精讲班", text(courses.getChildAt(0), R.id.tv_title));
        assertEquals("一对一学习规划，名师带你备考", text(a, R.id.tv_course_introduction));
        // The second course's price must be shown in full, not only set.
        priceShownWhole(courses.getChildAt(1), "300");
        // 去了解 → 查看课程 lists the package's courses, each title at its row's start
        click(a, R.id.tv_learn);
        // started returns the activity that the tap started, of the given class.
        HostedAdsClassActivity ad = started(a, HostedAdsClassActivity.class);
        click(ad, R.id.tv_look_course);
        PackageCourseActivity list = started(ad, PackageCourseActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler);
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        layout(list.getWindow().getDecorView());
        // Time and title start at the same x, so the title is not pushed right within its row.
        assertEquals(rows.getChildAt(0).findViewById(R.id.tv_class_time).getLeft(), rows.getChildAt(0).findViewById(R.id.tv_title).getLeft());
        priceShownWhole(rows.getChildAt(0), "1280");
        // user 1 is supervised: 我的课程 | 我的督导 stand where 我的课程 alone stands for others, and 我的督导 opens 督学
        assertEquals(a.findViewById(R.id.rl_only_my_course).getTop(), a.findViewById(R.id.rl_inspector_my_course).getTop());
        click(a, R.id.rela_submit);
        awaitStarted(a, InspectorStudyActivity.class);

        // pull to refresh shows what the feed holds now
        JSONObject pkg = new JSONObject();
        pkg.put("coursePackageId", 3);
        pkg.put("name", "事业单位");
        // An empty courseIds array makes a package with no courses; only the package count is
        // checked.
        pkg.put("courseIds", new JSONArray());
        s.list("coursePackages").add(pkg);
        home.onRefresh();
        // Three packages after onRefresh show that the refresh read the feed again rather than
        // reusing the first load.
        Backend.await(() -> packages.getAdapter().getItemCount() == 3);

        // another package's courses; a tap opens the course
        layout(root);
        // Tapping the second package swaps the course list for that package's single course, so
        // layout runs again before its row is read.
        packages.getChildAt(1).findViewById(R.id.rl_item).performClick();
        Backend.await(() -> courses.getAdapter().getItemCount() == 1);
        layout(root);
        assertEquals("结构化面试特训营", text(courses.getChildAt(0), R.id.tv_title));
        courses.getChildAt(0).findViewById(R.id.rl_top).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The course id is passed as a string extra, as in the course detail tests.
        assertEquals("3", next.getStringExtra("tagID"));
    }

    /**
     * Checks both the text and that the view is at least one line high; a view 14 px high with a
     * 20 px line height would show a clipped price and fail.
     */
    private static void priceShownWhole(View row, String price) {
        TextView t = row.findViewById(R.id.tv_red);
        assertEquals(price, text(row, R.id.tv_red));
        assertTrue("price cut off: " + t.getHeight() + " px high", t.getHeight() >= t.getLineHeight());
    }

    @Test
    public void messageTickerAndCentrePageReadDeleteAndShowDetail() {
        addPracticeMessages();
        // the home ticker shows the unread messages, with the badge; a tap reads one
        AppCompatActivity home = host(HomeFragment.newInstance());
        // The ticker shows only once the unread messages have loaded; the badge is checked with
        // it.
        Backend.await(() -> home.findViewById(R.id.rl_entiy).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_ruadio).getVisibility());
        home.findViewById(R.id.btn_look).performClick();
        Intent ticker = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgItemActivity.class.getName(), ticker.getComponent().getClassName());
        // 0 is returned if the extra is missing, and no message has id 0, so the server check
        // below would fail.
        int first = ticker.getIntExtra("detail", 0);
        Backend.await(() -> s.find("messages", "messageId", first).getBooleanValue("read"));

        // the bell opens the message centre: pages of 20, newest first, unread ones marked
        home.findViewById(R.id.iv_msg).performClick();
        // Built from the intent the bell started, so the centre opens as it would from home.
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = a.findViewById(R.id.listview);
        // The first page holds 20 rows although more messages exist.
        Backend.await(() -> list.getAdapter().getCount() == 20);
        View root = a.getWindow().getDecorView();
        layout(root);
        assertEquals("开课提醒", text(list.getChildAt(0), R.id.message_title));
        // iv_look is gone for a read message and visible for an unread one; practice reminder 25
        // is the newest of those added, so it leads them.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_look).getVisibility());
        assertEquals("练习提醒25", text(list.getChildAt(2), R.id.message_title));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_look).getVisibility());

        // pulling up at the end of the list loads the next page
        list.setSelection(19);
        layout(root);
        View srv = a.findViewById(R.id.srv);
        // The finger moves up from y 900 to 500, a 400 px pull-up at the list end.
        srv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 900, 0));
        srv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 500, 0));
        // 27 is the 20 first-page rows plus the 7 on the next page.
        Backend.await(() -> list.getAdapter().getCount() == 27);

        // swipe a row open and delete it
        list.setSelection(0);
        layout(root);
        View row = list.getChildAt(0);
        // A leftward drag from x 900 to 100 opens the row's delete action; either the row scrolled
        // or the activity recorded it as the open row.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 50, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 50, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 50, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 50, 0));
        assertTrue(row.getScrollX() > 0 || a.openLayout != null);
        row.findViewById(R.id.tv_delete).performClick();
        Backend.await(() -> list.getAdapter().getCount() == 26);
        // The first row is message 1; after deleting it the server no longer finds it and the list
        // has one row fewer.
        assertEquals(null, s.find("messages", "messageId", 1));

        // a tap marks the message read and opens its detail
        layout(root);
        // Message 2 is now first, so tapping it must mark message 2 read on the server.
        list.getChildAt(0).findViewById(R.id.rela_content).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MsgItemActivity.class.getName(), next.getComponent().getClassName());
        Backend.await(() -> s.find("messages", "messageId", 2).getBooleanValue("read"));
        MsgItemActivity detail = Robolectric.buildActivity(MsgItemActivity.class, next).setup().get();
        TextView content = detail.findViewById(R.id.content);
        // The detail content fills in after its request, so it is awaited before the title is
        // checked.
        Backend.await(() -> content.getText().length() > 0);
        assertEquals("五一福利已发放", text(detail, R.id.title_name));

        // once the session has run out, a delete leads to the login screen
        com.example.zonghenggongkao.Utils.PrefsManager.getInstance().getAuthPrefs().edit().putString("auth", "expired").commit();
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // The 401 answer leads to the login screen, with the status passed in the GetNet extra.
        assertEquals("401", awaitStarted(a, com.example.zonghenggongkao.View.activity.LoginActivity.class).getStringExtra("GetNet"));
    }

    @Test
    public void draggingBackDownAtTheMessageListEndLoadsNoNextPage() {
        addPracticeMessages();
        // Built without an intent, as the centre needs no extra to list messages.
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listview);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        View root = a.getWindow().getDecorView();
        list.setSelection(19);
        layout(root);
        // the finger moves down, back towards the top of the list: no pull-up, so no loading footer
        View srv = a.findViewById(R.id.srv);
        // Down at y 500, then a move to y 900: the finger travels down, the opposite of the
        // pull-up in the test above.
        srv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
        srv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 900, 0));
        // Asserted right after the move; a pull-up would have added a footer while loading.
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void bannerCouponIsClaimedOnceAndListedInMyCoupons() throws Exception {
        AppCompatActivity a = host(HomeFragment.newInstance());
        View root = a.findViewById(android.R.id.content);
        ViewGroup banner = a.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, which holds one page per banner.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        Backend.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        layout(root);
        Thread.sleep(1100);   // the app ignores a click within a second of the last one
        pages.getChildAt(1).performClick();   // the second banner links coupon batch 1
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof CouponShowDialog);
        // Waits again, since the coupon button is another click within the same second.
        Thread.sleep(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.coupon_check).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), next.getComponent().getClassName());

        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, next).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rv_coupon_list);
        // The claimed coupon is the only one listed.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        layout(coupons.getWindow().getDecorView());
        assertEquals("新人优惠券", text(list.getChildAt(0), R.id.tv_title_coupon));
        assertEquals("¥50", text(list.getChildAt(0), R.id.tv_price_coupon));
        // the price (22sp) reads on its card, 3:1 at least
        TextView price = list.getChildAt(0).findViewById(R.id.tv_price_coupon);
        // The card background is reduced to one colour by imageColour, and the text colour must
        // contrast with it at a ratio of at least 3.
        assertTrue(ColorUtils.calculateContrast(price.getCurrentTextColor(), imageColour(list.getChildAt(0).getBackground())) >= 3);
        coupons.findViewById(R.id.btn_pass_data).performClick();
        // After the tap the two tab labels must clearly differ in colour, so the chosen tab can be
        // told apart.
        assertTrue(clearlyDiffer(((TextView) coupons.findViewById(R.id.btn_use)).getCurrentTextColor(), ((TextView) coupons.findViewById(R.id.btn_pass_data)).getCurrentTextColor()));
        layout(coupons.getWindow().getDecorView());
        // The other tab lists a different coupon first.
        assertEquals("春季优惠券", text(list.getChildAt(0), R.id.tv_title_coupon));

        // the same batch a second time is refused with the stand-in's reason
        Thread.sleep(1100);
        // The earlier dialog is dismissed so the next banner tap is not blocked by it.
        ShadowDialog.getLatestDialog().dismiss();
        pages.getChildAt(1).performClick();
        // The refusal reason reaches the user as the toast text returned by the backend.
        Backend.await(() -> "您已经领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 25 unread practice reminders for user 1, more than one page of the message centre. */
    private void addPracticeMessages() {
        for (int i = 1; i <= 25; i++) {
            JSONObject m = new JSONObject();
            m.put("messageId", 100 + i);
            m.put("userId", 1);
            m.put("type", 1);
            m.put("read", false);
            m.put("title", "练习提醒" + i);
            m.put("content", "今日练习" + i);
            // %02d pads the day to two digits, e.g. i = 5 gives 05, so the text order of
            // submitTime matches its date order.
            m.put("submitTime", String.format("2026-04-%02d 08:00", i));
            s.list("messages").add(m);
        }
    }
}
