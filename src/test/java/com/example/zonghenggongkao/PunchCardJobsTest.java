package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.StudyJobsTest.awaitStarted;
import static com.example.zonghenggongkao.StudyJobsTest.file;
import static com.example.zonghenggongkao.StudyJobsTest.row;
import static com.example.zonghenggongkao.StudyJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.PunchCard.ApplyForCheckActivity;
import com.example.zonghenggongkao.View.PunchCard.GoToPunchActivity;
import com.example.zonghenggongkao.View.PunchCard.MyReportActivity;
import com.example.zonghenggongkao.View.PunchCard.PunchCardDetailItemActivity;
import com.example.zonghenggongkao.View.PunchCard.PunchCardListActivity;
import com.example.zonghenggongkao.View.PunchCard.PunchCardTaskActivity;
import com.example.zonghenggongkao.View.PunchCard.PunchCardTasksActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The check-in programme: its list, the day's task, checking in, the audit and the report. */
@RunWith(RobolectricTestRunner.class)
public class PunchCardJobsTest {
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        PrefsManager.getInstance().getAuthPrefs().edit().putString("auth", s.login(s.find("users", "userId", 1))).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static PunchCardListActivity openList() {
        PunchCardListActivity list = Robolectric.buildActivity(PunchCardListActivity.class).setup().get();
        ListView cards = list.findViewById(R.id.list_for_card_itme);
        Backend.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() >= 2);
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
    }

    @Test
    public void checkInOnTodaysTaskWithAPhoto() throws Exception {
        PunchCardListActivity list = openList();
        ListView cards = list.findViewById(R.id.list_for_card_itme);
        android.view.View recent = cards.getAdapter().getView(0, null, cards);
        assertTrue(texts(recent).contains("申论21天打卡"));
        assertEquals("进入活动", ((TextView) recent.findViewById(R.id.tv_doc)).getText().toString());
        recent.findViewById(R.id.rl_card).performClick();

        PunchCardTasksActivity tasks = Robolectric.buildActivity(PunchCardTasksActivity.class,
                awaitStarted(list, PunchCardTasksActivity.class)).setup().get();
        RecyclerView days = tasks.findViewById(R.id.ll_list_record);
        Backend.await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 5);
        layout(days);
        // day 1 done, day 2 missed, day 3 is today, days 4 and 5 are ahead
        assertEquals("已完成", ((TextView) days.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("申请补卡", ((TextView) days.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("未开始", ((TextView) days.getChildAt(3).findViewById(R.id.tv_state)).getText().toString());
        days.getChildAt(2).findViewById(R.id.tv_state).performClick();

        PunchCardTaskActivity today = Robolectric.buildActivity(PunchCardTaskActivity.class,
                awaitStarted(tasks, PunchCardTaskActivity.class)).setup().get();
        TextView status = today.findViewById(R.id.tv_details_status);
        Backend.await(() -> "去打卡分享".equals(status.getText().toString()));
        ListView others = today.findViewById(R.id.rv_my_off_line);
        String header = texts(today.getWindow().getDecorView());
        assertTrue(header, header.contains("今日任务：要点合并") && header.contains("1人打卡"));
        // like the other user's check-in
        int likes = others.getHeaderViewsCount();
        others.getAdapter().getView(likes, null, others).findViewById(R.id.lin_like).performClick();
        Backend.await(() -> s.find("taskUsers", "taskUserId", 2).getJSONArray("likes").contains(1));

        today.findViewById(R.id.do_punch_card).performClick();
        GoToPunchActivity punch = Robolectric.buildActivity(GoToPunchActivity.class,
                awaitStarted(today, GoToPunchActivity.class)).setup().get();
        punch.findViewById(R.id.lin_photo).performClick();
        Intent pick = shadowOf(punch).getNextStartedActivityForResult().intent;
        shadowOf(punch).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(punch).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file(MyApplication.filesPath + "note.jpg", "jpeg"))));
        ((EditText) punch.findViewById(R.id.et_say_something)).setText("先分类再排序，合并了五个要点");
        punch.findViewById(R.id.lin_save_mine).performClick();

        Intent toDetail = awaitStarted(punch, PunchCardDetailItemActivity.class);
        PunchCardDetailItemActivity detail = Robolectric.buildActivity(PunchCardDetailItemActivity.class, toDetail).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        Backend.await(() -> "先分类再排序，合并了五个要点".equals(content.getText().toString()));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
