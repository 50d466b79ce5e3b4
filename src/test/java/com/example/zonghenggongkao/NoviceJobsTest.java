package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.StudyJobsTest.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.pdf.PdfRenderer;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Utils.IKnowDialog;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.activity.novice.FindOutActivity;
import com.example.zonghenggongkao.View.activity.novice.NoviceRegistrationFragment;
import com.example.zonghenggongkao.View.activity.novice.SummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

/** The novice camp tab: signing up (payment ends unpaid), and a camper's checkpoint and module summary. */
@RunWith(RobolectricTestRunner.class)
public class NoviceJobsTest {

    /** Robolectric has no PDF renderer (it needs the platform's native code): the viewer is told the file cannot be opened. */
    @Implements(PdfRenderer.class)
    public static class NoPdfRenderer {
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            throw new IOException("no PDF renderer in Robolectric");
        }
    }

    private static BackendServer loginAs(int userId) throws Exception {
        BackendServer s = Backend.start();
        PrefsManager.getInstance().getAuthPrefs().edit().putString("auth", s.login(s.find("users", "userId", userId))).commit();
        return s;
    }

    private static AppCompatActivity openTab() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NoviceRegistrationFragment.newInstance()).commitNow();
        return a;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof IKnowDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.tv_name)).getText().toString() : "";
    }

    @Test
    public void lookAroundTheCampAndSignUpEndsUnpaid() throws Exception {
        BackendServer s = loginAs(1);
        AppCompatActivity a = openTab();
        TextView signUp = a.findViewById(R.id.tv_sign_now);
        Backend.await(() -> "¥9.9立即报名".equals(signUp.getText().toString()));

        // a look at the camp before joining: who has joined, and every checkpoint locked
        a.findViewById(R.id.tv_experience).performClick();
        TextView joiners = a.findViewById(R.id.tv_tips);
        Backend.await(() -> joiners.isShown());
        assertEquals("小林 已报名新手训练营，一起闯关吧", joiners.getText().toString());
        a.findViewById(R.id.linear_speech_one).performClick();
        assertEquals("未解锁", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ib_back).performClick();

        // the terms can be agreed to once their countdown has run
        Thread.sleep(1000); // Utils.ClickUtils ignores a second click within a second
        a.findViewById(R.id.rela_agree).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        TextView agree = terms.findViewById(R.id.tv_iknow);
        assertEquals("我知道了", agree.getText().toString());
        agree.performClick();

        // with Alipay on the device; the Alipay stand-in answers unpaid
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Pay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
        signUp.performClick();
        Backend.await(() -> dialogText().equals("支付失败 请重试 [4000]"));
        JSONObject order = (JSONObject) s.list("orders").get(s.list("orders").size() - 1);
        assertEquals(11, order.getIntValue("courseId"));
        assertEquals("9.9", order.getString("price"));
        assertEquals("unpaid", order.getString("payStatus"));
    }

    @Test
    @Config(shadows = NoPdfRenderer.class)
    public void aCamperOpensACheckpointAndTheModuleSummary() throws Exception {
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
        FindOutActivity task = Robolectric.buildActivity(FindOutActivity.class, awaitStarted(a, FindOutActivity.class)).setup().get();
        TextView title = task.findViewById(R.id.tv_title_text);
        Backend.await(() -> "逻辑填空：实词辨析".equals(title.getText().toString()));
        assertEquals("8/10", ((TextView) task.findViewById(R.id.tv_correct_count_before)).getText().toString());
        assertEquals("9/10", ((TextView) task.findViewById(R.id.tv_correct_count_after)).getText().toString());
        assertEquals("查看解析", ((TextView) task.findViewById(R.id.tv_tips_after)).getText().toString());

        summary.performClick();
        SummaryActivity sum = Robolectric.buildActivity(SummaryActivity.class, awaitStarted(a, SummaryActivity.class)).setup().get();
        TextView tip = sum.findViewById(R.id.tv_tips);
        Backend.await(() -> tip.getText().toString().startsWith("言语理解的核心是找主旨"));
        assertEquals("言语思路总结", ((TextView) sum.findViewById(R.id.tv_pdf_name)).getText().toString());
        // the summary's PDF is downloaded and handed to the viewer
        Backend.await(() -> sum.findViewById(R.id.progress).getVisibility() == View.GONE);
        String pdf = new String(Files.readAllBytes(new File(MyApplication.filesPath, "我的文件").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("(Summary: 2 checkpoints)"));
    }
}
