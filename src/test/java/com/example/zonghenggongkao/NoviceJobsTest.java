/*
 * Runs the novice camp registration fragment under Robolectric against a local BackendServer and
 * checks what two users see there. Each test first calls loginAs to start a server and log a user
 * in, then openTab to host the fragment, and waits for server data to reach the views before it
 * taps anything. User 1 previews the camp, agrees to the terms and pays by Alipay, and the test
 * reads back the order the server recorded. User 2 sees the checkpoints the first module unlocked,
 * opens one, and opens the module summary, whose PDF is checked as a file on disk.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.View.activity.novice.FindOutActivity;
import com.example.zonghenggongkao.View.activity.novice.NoviceRegistrationFragment;
import com.example.zonghenggongkao.View.activity.novice.SummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

/** The novice camp tab: signing up (payment ends unpaid), and a camper's checkpoint and module summary. */
@RunWith(RobolectricTestRunner.class)
public class NoviceJobsTest {

    /**
     * Each call starts a new BackendServer and logs the given user in on it. The server is
     * returned so a test can read the records it stores, such as the last order.
     */
    private static BackendServer loginAs(int userId) throws Exception {
        BackendServer s = Backend.start();
        Backend.logIn(s, userId);
        return s;
    }

    /**
     * Hosts a new registration fragment in an activity; tests call it after loginAs.
     */
    private static AppCompatActivity openTab() {
        return host(NoviceRegistrationFragment.newInstance());
    }

    @Test
    public void lookAroundTheCampAndSignUpEndsUnpaid() throws Exception {
        BackendServer s = loginAs(1);
        AppCompatActivity a = openTab();
        TextView signUp = a.findViewById(R.id.tv_sign_now);
        // Waiting for the sign-up button's price text ensures the camp data has arrived before any
        // view below is tapped.
        Backend.await(() -> "¥9.9立即报名".equals(signUp.getText().toString()));

        // a look at the camp before joining: who has joined, and every checkpoint locked
        a.findViewById(R.id.tv_experience).performClick();
        TextView joiners = a.findViewById(R.id.tv_tips);
        // The joiner line is read only once it is shown, since the preview screen fills it after
        // the tap.
        Backend.await(() -> joiners.isShown());
        assertEquals("小林 已报名新手训练营，一起闯关吧", joiners.getText().toString());
        a.findViewById(R.id.linear_speech_one).performClick();
        // In the preview every checkpoint is locked, so tapping the first one gives the 未解锁 toast
        // and opens nothing.
        assertEquals("未解锁", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ib_back).performClick();

        // the terms can be agreed to once their countdown has run
        clickGuarded(a.findViewById(R.id.rela_agree));
        Dialog terms = ShadowDialog.getLatestDialog();
        // Idling the main looper for 11 seconds runs all the countdown's posted ticks at once, so
        // the agree button gets its final label without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        TextView agree = terms.findViewById(R.id.tv_iknow);
        assertEquals("我知道了", agree.getText().toString());
        agree.performClick();

        installAlipay();   // the Alipay stand-in answers unpaid
        signUp.performClick();
        // The payment dialog reports failure with code 4000. The order the server stored for
        // course 11 keeps the price 9.9 and payStatus unpaid.
        Backend.await(() -> dialogText().equals("支付失败 请重试 [4000]"));
        JSONObject order = lastOrder(s);
        assertEquals(11, order.getIntValue("courseId"));
        assertEquals("9.9", order.getString("price"));
        assertEquals("unpaid", order.getString("payStatus"));
    }

    @Test
    @Config(shadows = Backend.NoPdfRenderer.class)
    public void aCamperOpensACheckpointAndTheModuleSummary() throws Exception {
        // No server handle is kept, because this test only reads views and the downloaded file.
        loginAs(2);
        AppCompatActivity a = openTab();
        // the first module is done: its checkpoints and summary are open, the next module's first checkpoint too
        View summary = a.findViewById(R.id.linear_speech_sumup);
        Backend.await(() -> summary.isShown());
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss(); // the rules, shown once
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_speech_two).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linear_speech_three).getVisibility());
        a.findViewById(R.id.linear_data_one).performClick();
        assertEquals("未解锁", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.linear_speech_one).performClick();
        // started returns the activity that the tap on the first checkpoint launched from the
        // host.
        FindOutActivity task = started(a, FindOutActivity.class);
        TextView title = task.findViewById(R.id.tv_title_text);
        Backend.await(() -> "逻辑填空：实词辨析".equals(title.getText().toString()));
        // The checkpoint page shows 8/10 and 9/10 in its two correct-count fields, and the tip on
        // the after side offers the analysis.
        assertEquals("8/10", text(task, R.id.tv_correct_count_before));
        assertEquals("9/10", text(task, R.id.tv_correct_count_after));
        assertEquals("查看解析", text(task, R.id.tv_tips_after));

        summary.performClick();
        SummaryActivity sum = started(a, SummaryActivity.class);
        TextView tip = sum.findViewById(R.id.tv_tips);
        Backend.await(() -> tip.getText().toString().startsWith("言语理解的核心是找主旨"));
        assertEquals("言语思路总结", text(sum, R.id.tv_pdf_name));
        // the summary's PDF is downloaded and handed to the viewer
        Backend.await(() -> sum.findViewById(R.id.progress).getVisibility() == View.GONE);
        // ISO-8859-1 maps every byte to exactly one char, so the binary PDF survives as a String
        // that can be searched without decoding errors.
        String pdf = new String(Files.readAllBytes(new File(MyApplication.filesPath, "我的文件").toPath()), StandardCharsets.ISO_8859_1);
        // With NoPdfRenderer nothing is drawn, so the check is on the file itself: a PDF 1.4
        // header and the summary text that names two checkpoints.
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("(Summary: 2 checkpoints)"));
    }
}
