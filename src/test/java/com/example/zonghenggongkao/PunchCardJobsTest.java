/*
 * Drives the check-in screens under Robolectric against a BackendServer that setUp starts before
 * each test, with user 1 logged in and camera and storage permissions granted. Each test starts
 * from the programme list, where adapter row 0 is the running programme and row 1 is the finished
 * one. It moves between screens by building each next activity from the intent the previous one
 * started. It then checks what the screens show and what the server's records hold. Some tests
 * first edit server records with put so that a freshly opened list loads a different state.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.View.activity.AddGoodsActivity;
import com.example.zonghenggongkao.View.PunchCard.ApplyForCardActivity;
import com.example.zonghenggongkao.View.PunchCard.ApplyForCheckActivity;
import com.example.zonghenggongkao.View.PunchCard.BackMoneyActivity;
import com.example.zonghenggongkao.View.PunchCard.CardAddressActivity;
import com.example.zonghenggongkao.View.PunchCard.CardForMyselfActivity;
import com.example.zonghenggongkao.View.PunchCard.CardExplainActivity;
import com.example.zonghenggongkao.View.PunchCard.CardExplainDetailActivity;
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
    /**
     * Server for the current test, assigned in setUp. Tests read its records through find and
     * list, and write to them with put before reopening a screen.
     */
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        // logIn is given the server that start returned, so it has to follow start. The records
        // the tests later look up belong to user id 1.
        Backend.logIn(s, 1);
        // Granted up front: the check-in test taps the photo button and expects an
        // ACTION_GET_CONTENT launch right away, not a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds and sets up a new list screen and returns it only once its adapter holds at least two
     * rows, because callers read positions 0 and 1. Each call builds a new activity, so calling it
     * after a server record changes gives a list loaded from the new state.
     */
    private static PunchCardListActivity openList() {
        PunchCardListActivity list = Robolectric.buildActivity(PunchCardListActivity.class).setup().get();
        ListView cards = list.findViewById(R.id.list_for_card_itme);
        // The null check comes first so getCount is not called while the ListView has no adapter
        // yet.
        Backend.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() >= 2);
        return list;
    }

    /**
     * Follows a check-in from the list through the running programme's days to today's task. On
     * the way it likes another user's check-in, picks a photo, types a note and saves. The detail
     * screen must then show that note with exactly one image.
     */
    @Test
    public void checkInOnTodaysTaskWithAPhoto() throws Exception {
        PunchCardListActivity list = openList();
        ListView cards = list.findViewById(R.id.list_for_card_itme);
        // With a null convertView, getView inflates a fresh row for position 0, so the row can be
        // read and clicked without laying out the ListView.
        android.view.View recent = cards.getAdapter().getView(0, null, cards);
        assertTrue(allText(recent).contains("申论21天打卡"));
        assertEquals("进入活动", text(recent, R.id.tv_doc));
        // The click goes to rl_card on the row, not to tv_doc. It starts the day list, which
        // started then builds from the list's started intent.
        recent.findViewById(R.id.rl_card).performClick();

        PunchCardTasksActivity tasks = started(list, PunchCardTasksActivity.class);
        RecyclerView days = tasks.findViewById(R.id.ll_list_record);
        // Five days must be loaded first. A RecyclerView only creates children for rows inside its
        // laid-out area, so layoutList is called with 4000 before getChildAt reads rows 0 to 3.
        Backend.await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 5);
        layoutList(days, 4000);
        // day 1 done, day 2 missed, day 3 is today, days 4 and 5 are ahead
        assertEquals("已完成", text(days.getChildAt(0), R.id.tv_state));
        assertEquals("申请补卡", text(days.getChildAt(1), R.id.tv_state));
        assertEquals("未开始", text(days.getChildAt(3), R.id.tv_state));
        // Index 2 is today. Clicking its state label opens the single-task screen.
        days.getChildAt(2).findViewById(R.id.tv_state).performClick();

        PunchCardTaskActivity today = started(tasks, PunchCardTaskActivity.class);
        TextView status = today.findViewById(R.id.tv_details_status);
        // The task data has arrived once the status reads 去打卡分享. The header and the other users'
        // list are read only after that.
        Backend.await(() -> "去打卡分享".equals(status.getText().toString()));
        ListView others = today.findViewById(R.id.rv_my_off_line);
        String header = allText(today.getWindow().getDecorView());
        // The whole header text is passed as the assertion message, so a failure prints what the
        // screen actually showed.
        assertTrue(header, header.contains("今日任务：要点合并") && header.contains("1人打卡"));
        // like the other user's check-in
        int likes = others.getHeaderViewsCount();
        // A ListView adapter with header views puts them first. The position equal to the header
        // count (kept in likes) is therefore the first check-in row, and the click goes to that
        // row's like button.
        others.getAdapter().getView(likes, null, others).findViewById(R.id.lin_like).performClick();
        // The like is confirmed on the server: the likes array of taskUser 2 must come to contain
        // user id 1.
        Backend.await(() -> s.find("taskUsers", "taskUserId", 2).getJSONArray("likes").contains(1));

        today.findViewById(R.id.do_punch_card).performClick();
        GoToPunchActivity punch = started(today, GoToPunchActivity.class);
        punch.findViewById(R.id.lin_photo).performClick();
        // The picker is launched for a result, and its intent is taken from that queue.
        Intent pick = shadowOf(punch).getNextStartedActivityForResult().intent;
        // The same launch is also recorded in the plain started-activity queue. Taking it from
        // there means the later awaitStarted looks past it to the detail screen.
        shadowOf(punch).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's result is delivered by hand: RESULT_OK with a file Uri for note.jpg under
        // MyApplication.filesPath.
        shadowOf(punch).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file(MyApplication.filesPath + "note.jpg", "jpeg"))));
        type(punch, R.id.et_say_something, "先分类再排序，合并了五个要点");
        punch.findViewById(R.id.lin_save_mine).performClick();

        // Saving starts PunchCardDetailItemActivity. Its intent is built into a real activity so
        // the saved check-in can be read back.
        Intent toDetail = awaitStarted(punch, PunchCardDetailItemActivity.class);
        PunchCardDetailItemActivity detail = Robolectric.buildActivity(PunchCardDetailItemActivity.class, toDetail).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        Backend.await(() -> "先分类再排序，合并了五个要点".equals(content.getText().toString()));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        // After the save a dialog is still the latest one and is showing over the detail screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
    /**
     * Walks the finished programme in list row 1: its report of three completed days and the audit
     * application. Then, with server records edited, it checks the refund progress and finally the
     * choice of a reward address.
     */
    @Test
    public void aFinishedProgrammesReportAuditRefundAndRewardAddress() throws Exception {
        PunchCardListActivity list = openList();
        ListView cards = list.findViewById(R.id.list_for_card_itme);
        // Row 1 is the finished programme. Its tv_doc reads 查看报告 rather than 进入活动.
        android.view.View past = cards.getAdapter().getView(1, null, cards);
        assertTrue(allText(past).contains("行测速算打卡"));
        assertEquals("查看报告", text(past, R.id.tv_doc));

        // the report: all three days checked in, shown in the pie chart and listed
        past.findViewById(R.id.rl_card).performClick();
        MyReportActivity report = started(list, MyReportActivity.class);
        RecyclerView days = report.findViewById(R.id.rll_show);
        // Three days are expected. After layout, getChildAt(2) is the last one and must read 已完成.
        Backend.await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 3);
        layoutList(days, 4000);
        assertEquals("已完成", text(days.getChildAt(2), R.id.tv_state));

        // apply for the audit
        TextView status = past.findViewById(R.id.tv_status);
        // tv_status on the detached finished row is the audit entry. While it reads 申请审核, a click
        // on it starts ApplyForCheckActivity from the list.
        assertEquals("申请审核", status.getText().toString());
        status.performClick();
        ApplyForCheckActivity check = started(list, ApplyForCheckActivity.class);
        type(check, R.id.edit_wechat, "kaosheng01");
        type(check, R.id.edit_redbook_url, "https://www.xiaohongshu.com/user/kaosheng01");
        type(check, R.id.edit_repaircard, "无");
        type(check, R.id.edit_sina_name, "考生一号");
        check.findViewById(R.id.tv_submit_check).performClick();
        // The form finishes itself after a successful submit. The toast is read only once
        // finishing has begun.
        Backend.await(check::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        // the audit passes (the back office's part); this user's fee is returned: the finished audit opens the refund progress
        s.find("cardUsers", "cardUserId", 2).put("status", 1);
        // A new list is opened because the earlier one still holds the status loaded before
        // cardUser 2 was changed.
        PunchCardListActivity passed = openList();
        TextView done = pastStatus(passed);
        assertEquals("审核已完成", done.getText().toString());
        done.performClick();
        BackMoneyActivity refund = started(passed, BackMoneyActivity.class);
        ListView refunds = refund.findViewById(R.id.lv_comment_item);
        // Three refund rows must arrive. The progress then reads 100% and the first row says 已返款.
        Backend.await(() -> refunds.getAdapter().getCount() == 3);
        assertEquals("100%", text(refund, R.id.tv_back_progress));
        assertTrue(row(refunds, 0).contains("已返款"));

        // another user's reward is sent by post: choose where
        s.find("users", "userId", 1).put("cardUserType", 1);
        PunchCardListActivity again = openList();
        TextView address = pastStatus(again);
        assertEquals("收货地址", address.getText().toString());
        address.performClick();
        CardAddressActivity reward = started(again, CardAddressActivity.class);
        reward.findViewById(R.id.tv_choice_address).performClick();
        // The address book is launched for a result. The test builds that activity from the same
        // intent and picks its only address. It then hands that activity's result code and intent
        // back to the reward screen with receiveResult, because Robolectric does not pass results
        // between activities by itself.
        Intent choose = shadowOf(reward).getNextStartedActivityForResult().intent;
        AddGoodsActivity book = Robolectric.buildActivity(AddGoodsActivity.class, choose).setup().get();
        ListView addresses = book.findViewById(R.id.list_adds);
        Backend.await(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.linear_address_item).performClick();
        shadowOf(reward).receiveResult(choose, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        // The chosen address appears as name, phone and street joined by commas.
        assertEquals("陈晓,13800000001,建国路88号2单元301", text(reward, R.id.tv_address));
        reward.findViewById(R.id.tv_save).performClick();
        Backend.await(reward::isFinishing);
        // Saving stores address id 1 on cardUser 2. A freshly loaded list then shows the finished
        // row as 等待发货.
        assertEquals(1, s.find("cardUsers", "cardUserId", 2).getIntValue("addressId"));
        assertEquals("等待发货", statusOfPast());
    }

    /**
     * Opens my check-ins from the list and waits for exactly four rows beyond the header views. It
     * then reads adapter positions 1 and 4 for the expected notes.
     */
    @Test
    public void myCheckInsListTheUsersCheckIns() {
        PunchCardListActivity list = openList();
        list.findViewById(R.id.tv_mycard).performClick();
        CardForMyselfActivity mine = started(list, CardForMyselfActivity.class);
        ListView checkIns = mine.findViewById(R.id.my_card_list);
        Backend.await(() -> checkIns.getAdapter().getCount() == checkIns.getHeaderViewsCount() + 4);
        assertTrue(row(checkIns, 1).contains("增长率公式记牢了"));
        assertTrue(row(checkIns, 4).contains("审题三步：对象、要求、字数。"));
    }

    /**
     * Gives rule 2 an instruction whose style attribute ends with line-height, then opens that
     * rule. The HTML passed to the WebView must still contain the text but no longer contain
     * line-height.
     */
    @Test
    public void aRuleWhoseStyleEndsWithItsLineHeightOpens() {
        s.find("cardIntroductions", "cardIntroductionId", 2).put("instruction",
                "<p style=\"color:#333;line-height:2em\">全部天数完成后申请审核，审核通过即原路退回报名费。</p>");
        CardExplainActivity rules = open(CardExplainActivity.class, new Intent());
        RecyclerView entries = rules.findViewById(R.id.rcv_cardexplain);
        Backend.await(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 2);
        layoutList(entries, 4000);
        entries.getChildAt(1).findViewById(R.id.rela_item_click).performClick();
        CardExplainDetailActivity rule = started(rules, CardExplainDetailActivity.class);
        // getLastLoadDataWithBaseURL is the shadow's record of the last loadDataWithBaseURL call
        // on this WebView. Its data field is the HTML that was loaded.
        String shown = shadowOf((android.webkit.WebView) rule.findViewById(R.id.webview_detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("原路退回") && !shown.contains("line-height"));
    }

    /**
     * Opens a new list, so the status it returns reflects records saved since the last list was
     * built.
     */
    private static String statusOfPast() {
        return pastStatus(openList()).getText().toString();
    }

    /** The status of the past programme's row. */
    private static TextView pastStatus(PunchCardListActivity list) {
        ListView cards = list.findViewById(R.id.list_for_card_itme);
        return cards.getAdapter().getView(1, null, cards).findViewById(R.id.tv_status);
    }

    /**
     * Reads the refund rule from the list's rules, then taps the missed day of the running
     * programme. That day leads to the make-up application, which must show its rule and a visible
     * lv_load.
     */
    @Test
    public void readTheRulesAndApplyToMakeUpAMissedDay() {
        PunchCardListActivity list = openList();
        list.findViewById(R.id.tv_card_explain).performClick();
        CardExplainActivity rules = started(list, CardExplainActivity.class);
        RecyclerView entries = rules.findViewById(R.id.rcv_cardexplain);
        Backend.await(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 2);
        layoutList(entries, 4000);
        // Entry 1 is the refund rule. The same title must appear on its detail screen.
        assertEquals("怎么退款", text(entries.getChildAt(1), R.id.tv_explain_name));
        entries.getChildAt(1).findViewById(R.id.rela_item_click).performClick();
        CardExplainDetailActivity rule = started(rules, CardExplainDetailActivity.class);
        assertEquals("怎么退款", text(rule, R.id.tv_explain_name));
        assertTrue(shadowOf((android.webkit.WebView) rule.findViewById(R.id.webview_detail)).getLastLoadDataWithBaseURL().data.contains("原路退回"));

        // day 2 of the running programme was missed: making it up needs a friend to sign up
        ListView cards = list.findViewById(R.id.list_for_card_itme);
        // The same list instance is still in use, so its row 0 is the running programme.
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.rl_card).performClick();
        PunchCardTasksActivity tasks = started(list, PunchCardTasksActivity.class);
        RecyclerView days = tasks.findViewById(R.id.ll_list_record);
        Backend.await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 5);
        layoutList(days, 4000);
        // Index 1 is the missed day. Its state label reads 申请补卡 and starts ApplyForCardActivity.
        days.getChildAt(1).findViewById(R.id.tv_state).performClick();
        ApplyForCardActivity apply = started(tasks, ApplyForCardActivity.class);
        TextView how = apply.findViewById(R.id.tv_rule);
        // The rule text arriving shows that the application screen has loaded. lv_load is checked
        // only after that.
        Backend.await(() -> "邀请一位好友报名，即可补一天卡".equals(how.getText().toString()));
        assertEquals(android.view.View.VISIBLE, apply.findViewById(R.id.lv_load).getVisibility());
    }
}
