/*
 * Drives the course screens under Robolectric against a backend started in setUp and logged in as
 * user 1, checking what each screen shows and which screen a tap starts. A test that edits backend
 * data through s does so before opening the screen, so the screen reads the edited record. The
 * screens fill in after their requests return, so each test waits on a shown value before
 * asserting. The tagID extra picks the case: 1 is a course with a price, a schedule and teachers,
 * 4 is a free course, and 5 and 6 are two kinds of group purchase.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zonghenggongkao.Utils.CourseDetailZeroDialog;
import com.example.zonghenggongkao.View.activity.AssembleingActivity;
import com.example.zonghenggongkao.View.activity.GroupBookingActivity;
import com.example.zonghenggongkao.View.activity.MyCoursesActivity;
import com.example.zonghenggongkao.View.activity.PickLiearningDetailActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /**
     * Handle on the backend from setUp; find and list reach its records, which the tests change
     * before a screen reads them.
     */
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        // Requests then go out as user 1, whose orders and courses lastOrder and the my-courses
        // checks read back.
        Backend.logIn(s, 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void courseDetailShowsItsTabsAndOpensARecommendedCourse() throws Exception {
        // a teacher's description holds a picture
        byte[] picture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/aboutuslogo.png"));
        // Routed before the activity opens, so the image request made while showing the teacher's
        // description finds this path.
        s.route("GET", "files/teacher/li.png", true, get -> picture);
        // The description now holds an img tag pointing at BASE plus the routed path, so the
        // teachers tab must load an ImageSpan from the route above.
        s.find("courses", "courseId", 1).getJSONArray("teachers").getJSONObject(0).put("describe",
                "行测主讲<img src=\"" + com.example.zonghenggongkao.Utils.ApiUrls.BASE + "files/teacher/li.png\"/>");
        CourseDetailActivity a = open(CourseDetailActivity.class, new Intent().putExtra("tagID", "1"));
        // Fields fill after the detail response arrives; once the name shows, the price and button
        // texts from the same response can be asserted directly.
        Backend.await(() -> "行测系统精讲班".equals(text(a, R.id.tv_course_coursename)));
        assertEquals("讲师：李老师 王老师", text(a, R.id.tv_course_author));
        assertEquals("¥1280", text(a, R.id.tv_earnest));
        assertEquals("立即支付", text(a, R.id.tv_discounts));

        click(a, R.id.rb_tab);
        List<String> schedule = texts(a);
        assertTrue(schedule.toString(), schedule.contains("试听：逻辑填空入门"));
        assertTrue(schedule.contains("第一阶段 行测基础"));
        assertTrue(schedule.contains("言语理解：逻辑填空"));
        // each lesson row shows its teacher and its time apart, the time on one line
        View lesson = (View) withText(a.getWindow().getDecorView(), "言语理解：逻辑填空").getParent();
        TextView teacher = lesson.findViewById(R.id.tv_teacher), time = lesson.findViewById(R.id.tv_data);
        // Joining both texts with a space checks the two fields in one assert.
        assertEquals("李老师 2026-09-01 19:00", teacher.getText() + " " + time.getText());
        // Overlap and line count come from real text measuring, which the NATIVE graphics mode
        // supplies.
        assertTrue(!overlap(teacher, time) && time.getLineCount() == 1);
        // a chapter's arrow shows from the start, pointing down at its shown lessons; taps hide and show them, the arrow following
        View chapter = (View) withText(a.getWindow().getDecorView(), "第一阶段 行测基础").getParent();
        // The lesson list sits beside the chapter header, so it is found from the header's parent
        // and not inside the header.
        View lessons = ((View) chapter.getParent()).findViewById(R.id.rcv_course_schedules);
        ImageView arrow = chapter.findViewById(R.id.iv_open);
        // Arrows are compared by imageColour rather than by Drawable identity, as the ImageView
        // may hold a different instance of the same picture.
        int down = imageColour(a.getDrawable(R.drawable.todown)), right = imageColour(a.getDrawable(R.drawable.toright1));
        boolean hidden = false;
        // Each pass checks the arrow against the lessons' current visibility and records whether
        // they were ever hidden; the last pass does not tap, so the state after three taps is the
        // one asserted below.
        for (int tap = 0; tap <= 3; tap++) {
            assertEquals(lessons.isShown() ? down : right, imageColour(arrow.getDrawable()));
            hidden |= !lessons.isShown();
            if (tap < 3) click(chapter);
        }
        assertTrue(hidden && lessons.isShown());

        click(a, R.id.rb_teachers);
        List<String> teachers = texts(a);
        assertTrue(teachers.toString(), teachers.contains("王老师") && teachers.contains("数量关系与资料分析主讲"));
        TextView about = ((View) shown(a.getWindow().getDecorView(), "李老师").getParent()).findViewById(R.id.tv_teacher_content);
        // Decoded so the loaded span image can be compared with the served picture by its centre
        // pixel.
        android.graphics.Bitmap shownPicture = android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.length);
        // Polls until the first ImageSpan's drawable has a non-zero width and currently shows a
        // bitmap whose colour matches the served picture's centre.
        Backend.await(() -> {
            android.graphics.drawable.Drawable d = ((android.text.Spanned) about.getText()).getSpans(0, about.length(), android.text.style.ImageSpan.class)[0].getDrawable();
            return d.getBounds().width() > 0 && d.getCurrent() instanceof android.graphics.drawable.BitmapDrawable
                    && imageColour(d.getCurrent()) == shownPicture.getPixel(shownPicture.getWidth() / 2, shownPicture.getHeight() / 2);
        });

        // copy the course link
        click(a, R.id.iv_connect);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end with the course id passed as tagID.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("listId=1"));

        click(a, R.id.rb_course);
        texts(a);
        View recommended = a.findViewById(R.id.ll_course_detail);
        // The first recommended row; its name shows it is a different course.
        assertEquals("申论高分写作班", ((TextView) recommended.findViewById(R.id.tvcourse_name)).getText().toString());
        recommended.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The recommended course reopens the same detail screen, with its id passed as a string
        // extra.
        assertEquals("2", next.getStringExtra("tagID"));
    }

    @Test
    public void courseDetailTurnedKeepsItsSchedule() {
        // Built through an ActivityController instead of open, so the same activity can be
        // recreated below.
        org.robolectric.android.controller.ActivityController<CourseDetailActivity> c = org.robolectric.Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("tagID", "1")).setup();
        Backend.await(() -> "行测系统精讲班".equals(text(c.get(), R.id.tv_course_coursename)));
        click(c.get(), R.id.rb_tab);
        c.recreate();   // turned: the system makes the screen and its fragments anew
        texts(c.get());
        // The fragment is looked up by tag in the recreated activity; if it were not re-added
        // under that tag, the lookup would return null and getView would throw.
        View schedule = c.get().getSupportFragmentManager().findFragmentByTag("CourseTabFragment").getView();
        // visibleTexts reads only the schedule fragment's view, so the lesson must be shown inside
        // the recreated fragment.
        assertTrue(visibleTexts(schedule).contains("言语理解：逻辑填空"));
    }

    @Test
    public void freeCourseIsClaimedWithoutPayment() {
        CourseDetailActivity a = open(CourseDetailActivity.class, new Intent().putExtra("tagID", "4"));
        Backend.await(() -> "免费领取".equals(text(a, R.id.tv_discounts)));
        click(a, R.id.tv_discounts);
        // The claim dialog appearing marks the claim as done; the button text and the order are
        // checked after it.
        Backend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof CourseDetailZeroDialog);
        assertEquals("去上课", text(a, R.id.tv_discounts));
        // payChannel zero together with payStatus paid shows that the order was recorded as
        // complete without a charge.
        com.alibaba.fastjson.JSONObject order = lastOrder(s);
        assertEquals("zero", order.getString("payChannel"));
        assertEquals("paid", order.getString("payStatus"));
        // read again, the course is now the user's: the button leads to my courses
        Backend.await(() -> "1".equals(text(a, R.id.tv_course_num)));
        org.robolectric.Shadows.shadowOf(a).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // A second tap on the same button now starts my courses rather than claiming again.
        click(a, R.id.tv_discounts);
        assertEquals(MyCoursesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeCourseShowsItsDetails() {
        CourseDetailActivity a = open(CourseDetailActivity.class, new Intent().putExtra("tagID", "4"));
        // The WebView exists only once the detail has loaded, so its presence is what is awaited.
        Backend.await(() -> a.findViewById(R.id.web_course_details) != null);
        // The shadow records the last loadDataWithBaseURL call, so the raw HTML handed to the
        // WebView is compared as a string.
        assertEquals("<p>一节课讲清申论答题格式。</p>", shadowOf((android.webkit.WebView) a.findViewById(R.id.web_course_details)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void groupBuyAndJoinedGroupShowTheirProgress() {
        CourseDetailActivity a = open(CourseDetailActivity.class, new Intent().putExtra("tagID", "5"));
        Backend.await(() -> "拼团中".equals(text(a, R.id.tv_discounts)));
        click(a, R.id.tv_discounts);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The tap hands the group's token to the next screen, which fetches the group by it.
        assertEquals("G1001", next.getStringExtra("token"));
        GroupBookingActivity g = open(GroupBookingActivity.class, next);
        // The progress line combines the current member count with the number of places still
        // open.
        Backend.await(() -> "已有2人拼团，还需1个名额".equals(text(g, R.id.tv_group_number)));
        assertEquals("¥699", text(g, R.id.tv_price));

        CourseDetailActivity b = open(CourseDetailActivity.class, new Intent().putExtra("tagID", "6"));
        Backend.await(() -> "团购中".equals(text(b, R.id.tv_discounts)));
        click(b, R.id.tv_discounts);
        AssembleingActivity j = open(AssembleingActivity.class, shadowOf(b).getNextStartedActivity());
        Backend.await(() -> "团购进行中：已有2人参团，还差3人成团".equals(text(j, R.id.tv_detail)));
        // The joined-group screen shows its group contact line.
        assertEquals(View.VISIBLE, j.findViewById(R.id.tv_qqgroup).getVisibility());
    }

    @Test
    public void aGroupWithAQqNumberButNoQqGroupShowsTheNumber() {
        // Course 5 owns group G1001, opened below, so editing its record changes what that screen
        // reads.
        com.alibaba.fastjson.JSONObject course = s.find("courses", "courseId", 5);
        course.put("qq", "123456789");
        course.remove("qqGroup");
        GroupBookingActivity g = open(GroupBookingActivity.class, new Intent().putExtra("token", "G1001"));
        // The price showing marks the group as loaded before the contact views' visibility is
        // checked.
        Backend.await(() -> "¥699".equals(text(g, R.id.tv_price)));
        assertEquals(View.VISIBLE, g.findViewById(R.id.tvqq).getVisibility());
        // With qqGroup removed, only the number view is shown and the group view is gone.
        assertEquals(View.GONE, g.findViewById(R.id.tvqq_group).getVisibility());
    }

    @Test
    public void myCoursesListsPackagesAndLessonsAndPlaysAMicroCourse() {
        keepDownloadServiceUnbound();
        MyCoursesActivity a = open(MyCoursesActivity.class, new Intent());
        // Waits for the my-courses lists to fill before their texts are read.
        Backend.awaitMyCourses(a);
        assertTrue(texts(a).contains("未学习"));
        android.widget.ListView list = a.findViewById(R.id.rv_recent);
        list.getChildAt(0).findViewById(R.id.tv_look).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The lesson row's tap passes type 2 to the detail screen.
        assertEquals(2, next.getIntExtra("type", 0));
        PickLiearningDetailActivity p = open(PickLiearningDetailActivity.class, next);
        Backend.await(() -> texts(p).contains("自我介绍怎么答"));
        android.widget.ListView micro = p.findViewById(R.id.listview);
        micro.getChildAt(0).findViewById(R.id.tv_play).performClick();
        Intent play = shadowOf(p).getNextStartedActivity();
        // The play intent carries the lesson id and a media path built from BASE.
        assertEquals(301, play.getIntExtra("lessonId", 0));
        assertEquals(com.example.zonghenggongkao.Utils.ApiUrls.BASE + "media/micro301.mp4", play.getStringExtra("path"));

        // the live lists, filtered by the course chosen
        click(a, R.id.rb_recent_live);
        assertTrue(texts(a).toString(), texts(a).contains("综合分析题精讲"));
        android.widget.Spinner spinner = a.findViewById(R.id.spinner1);
        // Index 1 picks the second course; the live list is fetched again for it, so the new
        // contents are awaited.
        spinner.setSelection(1);
        Backend.await(() -> texts(a).contains("法律常识") && !texts(a).contains("综合分析题精讲"));
    }
}
