/*
 * These Robolectric tests drive WelcomeActivity through three starts: a first start of this build,
 * whose signature check does not pass, a later start, and a first start with the check forced to
 * pass. Each test builds the activity with setup() and then reads what it left behind: the dialog
 * on top, the guide pages, or the intent for the next activity. The later-start test first writes
 * "frist" under "isfrist" in the preferences. The other two tests depend on Robolectric giving
 * each test fresh preferences. The ReleaseSigned shadow replaces the verifier only in the test
 * whose @Config names it.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.click;
import static com.example.zonghenggongkao.Backend.layout;
import static com.example.zonghenggongkao.Backend.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.zonghenggongkao.Utils.PrivacyDialog;
import com.example.zonghenggongkao.Utils.SignCheckDialog;
import com.example.zonghenggongkao.Utils.SignatureVerifier;
import com.example.zonghenggongkao.View.activity.LoginActivity;
import com.example.zonghenggongkao.View.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstStartShowsGuidePagesBehindTheSignatureCheck() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs the tasks the activity posted to the main looper during creation, so the pager, its
        // fragments and the dialog are in place before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = a.findViewById(R.id.viewpager_welcome);
        // A first start must offer exactly two guide pages.
        assertEquals(2, pager.getAdapter().getCount());
        // the test build is not signed with the release key: the check stays in force and warns
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignCheckDialog);
        assertTrue(dialog.isShowing());

        // page 2's button shows its word (page 1 has neither) and leads to the login
        layout(a.getWindow().getDecorView());
        for (Fragment page : a.getSupportFragmentManager().getFragments()) {
            TextView word = withText(page.getView(), "开始");
            // "Position" counts from 0, so 1 marks the second and last page.
            boolean last = page.getArguments().getInt("Position") == 1;
            // On the last page the word must be shown with a non-zero width. On the first page it
            // must be missing, hidden or zero-width.
            assertEquals(last, word != null && word.isShown() && word.getWidth() > 0);
            // Only the last page's button is clicked, so the one started activity checked below
            // can only come from it.
            if (last) click(page.getView().findViewById(R.id.iv_goto));
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartGoesToLogin() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isfrist", Context.MODE_PRIVATE)
                .edit().putString("isfrist", "frist").commit();
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The check as in a build signed with the release key, which this test build is not. */
    @Implements(SignatureVerifier.class)
    public static class ReleaseSigned {
        @Implementation
        public boolean isSignatureValid() {
            return true;
        }
    }

    @Test
    @Config(shadows = ReleaseSigned.class)
    public void firstStartOfAReleaseBuildAcceptsThePrivacyTermsByTheirButton() {
        // The looper is not idled here: the privacy dialog must already be showing when setup()
        // returns.
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        // Accepting must close the dialog without finishing the activity. The two assertions after
        // the click hold it to that.
        click(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
    }
}
