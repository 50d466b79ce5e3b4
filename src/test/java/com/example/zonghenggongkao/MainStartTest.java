package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Utils.GuideView;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.PunchCard.PunchCardListActivity;
import com.example.zonghenggongkao.View.activity.MainActivity;
import com.example.zonghenggongkao.View.activity.SetTargetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The main screen's start-up calls (MainActivity) and the study target a new user must set. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    /**
     * Server from Backend.start; tests change its state and read records from it, and the app's
     * requests reach it.
     */
    private BackendServer s;

    /**
     * Runs before each test, so every test starts with a fresh server and user 1 logged in.
     */
    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        Backend.logIn(s, 1);
    }

    /**
     * Looks at each dialog Robolectric recorded as shown and skips any that is no longer showing.
     * A null text matches any view with the id, which is how the advertising image is found.
     * Otherwise the view is cast to TextView and its text must equal the given text exactly.
     */
    private static boolean dialogShows(int id, String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null && (text == null || text.equals(((TextView) v).getText().toString()))) return true;
        }
        return false;
    }

    @Test
    public void newUserSetsAStudyTargetAndReturnsToMain() {
        // A studyTargetId of 0 on user 1, set before MainActivity is built, is what makes start-up
        // open SetTargetActivity.
        s.find("users", "userId", 1).put("studyTargetId", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toTarget = awaitStarted(main, SetTargetActivity.class);

        SetTargetActivity a = Robolectric.buildActivity(SetTargetActivity.class, toTarget).setup().get();
        a.findViewById(R.id.tv_set_target).performClick();   // nothing chosen yet: stays
        RecyclerView targets = a.findViewById(R.id.rv_target);
        // Waits for the adapter and its three targets, then lays the list out so that getChildAt
        // returns bound rows.
        Backend.await(() -> targets.getAdapter() != null && targets.getAdapter().getItemCount() == 3);
        layout(targets);
        TextView second = targets.getChildAt(1).findViewById(R.id.btn_province);
        assertEquals("省考", second.getText().toString());
        // Choosing the second of the three targets is what the server later stores as
        // studyTargetId 2.
        second.performClick();
        a.findViewById(R.id.tv_set_target).performClick();

        awaitStarted(a, MainActivity.class);
        assertEquals(2, s.find("users", "userId", 1).getIntValue("studyTargetId"));
    }

    @Test
    public void startUpShowsUserInfoCentreButtonUpdateAdAndGroupBuyAlerts() {
        // 1.1.0 is newer than the app's own version, so start-up offers the update dialog.
        s.state.getJSONObject("app").put("latestVersion", "1.1.0");
        // the user's group buy ended one member short
        s.find("groups", "groupToken", "G1001").put("endTime", "2020-01-01 00:00:00");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView centre = main.findViewById(R.id.tv_center);
        // The awaits are independent: each one passes as soon as its own condition holds, so
        // several stacked dialogs are each found.
        Backend.await(() -> "打卡".equals(centre.getText().toString()));
        Backend.await(() -> "考生一号".equals(PrefsManager.getInstance().getUserPrefs().getString("userName", "")));
        Backend.await(() -> dialogShows(R.id.image_advertising, null));
        Backend.await(() -> dialogShows(R.id.tv_type, "您的拼团失败，只差1人参团!"));
        Backend.await(() -> dialogShows(R.id.alertTitle, "软件版本更新"));
        // Start-up must record exactly one device and one launch log for user 1.
        Backend.await(() -> s.list("devices").size() == 1 && s.list("launchLogs").size() == 1);
        JSONObject device = s.list("devices").getJSONObject(0);
        assertEquals(1, device.getIntValue("userId"));
        assertTrue(device.getString("phoneSystem").length() > 0);

        // The centre button, labelled 打卡 above, opens the check-in list.
        main.findViewById(R.id.rela_center_btn).performClick();
        awaitStarted(main, PunchCardListActivity.class);
    }

    @Test
    public void aFailedUpdateDownloadSaysSoAndAsksForTheUpdateAgain() {
        s.state.getJSONObject("app").put("latestVersion", "1.1.0");   // the stand-in serves no file at its apkPath
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> dialogShows(R.id.alertTitle, "软件版本更新"));
        // Finds the showing update dialog among all shown dialogs and presses its positive button,
        // stopping at the first match.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.isShowing() ? d.findViewById(R.id.alertTitle) : null;
            if (title != null && "软件版本更新".equals(title.getText().toString())) {
                ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            }
        }
        Backend.await(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must have closed once the download failed.
        assertFalse(dialogShows(R.id.progress, null));
        assertTrue(dialogShows(R.id.alertTitle, "软件版本更新"));   // the update asked for again: 下载 or 以后再说
    }

    /** The first-run guide over the main screen's window, or null. */
    private static GuideView guide(MainActivity main) {
        // Only the decor view's direct children are searched, so the guide counts only if it is
        // added straight onto the window.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) if (decor.getChildAt(i) instanceof GuideView) return (GuideView) decor.getChildAt(i);
        return null;
    }

    @Test
    public void firstStartGuidesOverEachTabInTurnAndSkipEndsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] words = {"首页：课程", "题库：做题练习", "新手报到：新手报名与体验"};
        int[] tabs = {R.id.rela_home, R.id.rela_question, R.id.rela_novice};
        // The first two steps advance when the guide itself is clicked; on the third step 跳过 is
        // clicked, which must remove the guide entirely.
        for (int i = 0; i < 3; i++) {
            Backend.await(() -> guide(main) != null);
            texts(main);
            GuideView g = guide(main);
            // the words stand just above the highlighted tab
            int[] word = new int[2], tab = new int[2];
            shown(g, words[i]).getLocationInWindow(word);
            main.findViewById(tabs[i]).getLocationInWindow(tab);
            // The words' bottom edge must lie above the tab's top, and their top within 200 px
            // above it. For example, with the tab at y=1200 the words must start below y=1000 and
            // end above y=1200.
            assertTrue(word[1] + shown(g, words[i]).getHeight() < tab[1] && word[1] > tab[1] - 200);
            assertTrue(shown(g, "跳过").getWidth() > 0);
            click(i < 2 ? g : shown(g, "跳过"));
        }
        assertNull(guide(main));
    }
}
