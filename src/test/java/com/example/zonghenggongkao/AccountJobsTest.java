/*
 * Drives the app's account screens under Robolectric against a BackendServer started fresh for
 * each test. The server's records are read back with find, and the codes it issued with outbox.
 * Screens are built with Robolectric.buildActivity, filled through type and click, and followed
 * into the next screen through the intents they start. Answers arrive asynchronously, so most
 * checks wait through Backend.await. Two helpers carry shared steps: passCaptcha walks the
 * image-captcha dialog to an SMS code, and clears checks a field's clear icon. Native graphics
 * mode is set so that laid-out positions and text contrast can be checked.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Utils.HintDialog;
import com.example.zonghenggongkao.Utils.PrefsManager;
import com.example.zonghenggongkao.View.activity.ActivityGallery;
import com.example.zonghenggongkao.View.activity.ChangeNameActivity;
import com.example.zonghenggongkao.View.activity.ChangePassActivity;
import com.example.zonghenggongkao.View.activity.ChangePhoneActivity;
import com.example.zonghenggongkao.View.activity.LoginActivity;
import com.example.zonghenggongkao.View.activity.LogoutActivity;
import com.example.zonghenggongkao.View.activity.MainActivity;
import com.example.zonghenggongkao.View.activity.PersonActivity;
import com.example.zonghenggongkao.View.activity.RegeditActivity;
import com.example.zonghenggongkao.View.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendServer;

/** The account jobs: log in and out, register, forgot password and the personal data screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * Server for the current test; user 1, with mobile 13800000001 and password 123456, is what
     * the tests below log in as, reset and delete.
     */
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
    }

    /**
     * Waits until the latest toast has exactly this text, so an earlier toast with other text
     * keeps the wait going.
     */
    private static void awaitToast(String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The clear icon stands on its field's line, and tapping it empties the field. */
    private static void clears(Activity a, int icon, int field) {
        // Types one character so there is something to clear, then lays out the window. It next
        // checks that the icon's and the field's vertical spans overlap in window coordinates. For
        // example, an icon at y 100 with height 40 and a field at y 120 with height 60 pass,
        // because 100 < 180 and 120 < 140.
        type(a, field, "1");
        layout(a.getWindow().getDecorView());
        int[] i = new int[2], f = new int[2];
        a.findViewById(icon).getLocationInWindow(i);
        a.findViewById(field).getLocationInWindow(f);
        assertTrue(i[1] < f[1] + a.findViewById(field).getHeight() && f[1] < i[1] + a.findViewById(icon).getHeight());
        click(a, icon);
        assertEquals("", text(a, field));
    }

    /** Asks for the image captcha, types the code the stand-in drew, and waits for the SMS code. */
    private String passCaptcha(Activity a, int askButton, String mobile) {
        a.findViewById(askButton).performClick();
        // The one-element array lets the lambda keep the dialog it found; a dialog counts only
        // when it is showing and holds edit_code, so an earlier, unrelated dialog is not taken.
        Dialog[] shown = new Dialog[1];
        Backend.await(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.edit_code) != null);
        Dialog captcha = shown[0];
        // The captcha image must have a drawable loaded before the code is typed.
        assertNotNull(((android.widget.ImageView) captcha.findViewById(R.id.iv_verify)).getDrawable());
        // the prompt, the field and the buttons read on the dialog's ground
        for (TextView t : new TextView[]{withText(captcha.getWindow().getDecorView(), "请输入图中验证码"), captcha.findViewById(R.id.edit_code),
                captcha.findViewById(R.id.tv_cancel), captcha.findViewById(R.id.tv_comfirm)}) {
            // 4.5 to 1 is the WCAG AA minimum contrast for normal text.
            double c = contrast(t);
            assertTrue(t.getText() + " " + c, c >= 4.5);
        }
        ((EditText) captcha.findViewById(R.id.edit_code)).setText(s.outbox.get("image:" + mobile));
        captcha.findViewById(R.id.tv_comfirm).performClick();
        awaitToast("验证码已发送");
        assertFalse(captcha.isShowing());
        return s.outbox.get("sms:" + mobile);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapped first in every login and register flow here, before the login or register button
        // is used.
        a.findViewById(R.id.iv_checked).performClick();
        type(a, R.id.txt_mobile, "13800000001");
        // The empty-password toast is asserted without waiting, so this check happens before any
        // request.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(a, R.id.txt_password, "654321");
        a.findViewById(R.id.btn_login).performClick();
        // A wrong password does go to the server, so its toast is awaited.
        awaitToast("手机号或密码错误");

        type(a, R.id.txt_password, "123456");
        a.findViewById(R.id.btn_login).performClick();
        // Success starts MainActivity, finishes the login screen and stores a non-empty auth
        // token.
        awaitStarted(a, MainActivity.class);
        assertTrue(a.isFinishing());
        assertFalse(PrefsManager.getInstance().getAuthPrefs().getString("auth", "").isEmpty());
    }

    @Test
    public void laterStartWithStoredTokenGoesOnAndLogOutOrA401LeadBackToLogin() throws Exception {
        // Logs in user 1 first; the wait then holds until MainActivity has stored that user's id.
        Backend.logIn(s, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> PrefsManager.getInstance().getUserPrefs().getInt("userId", 0) == 1);
        // a later start: the launcher's way leads through the login screen, which goes on
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        awaitStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());

        // log out in the settings: back to a login screen that stays
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // After logging out, a fresh login screen starts nothing and stays open, unlike the one
        // above that had a stored token.
        set.findViewById(R.id.rl_out).performClick();
        awaitStarted(set, LoginActivity.class);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // a token the server no longer knows: the first answer is a 401, which leads to login
        PrefsManager.getInstance().getAuthPrefs().edit().putString("auth", "expired").commit();
        // With an unknown token, start-up leads to LoginActivity with GetNet set to 401, and the
        // stored token is cleared.
        MainActivity expired = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = awaitStarted(expired, LoginActivity.class);
        assertEquals("401", next.getStringExtra("GetNet"));
        assertEquals("", PrefsManager.getInstance().getAuthPrefs().getString("auth", ""));
        // the other start-up calls get 401s too, each asking for the login screen, which the manifest keeps to one
        ArrayList<Intent> more = new ArrayList<>();
        Backend.await(() -> {
            // Each poll drains every intent started so far, so the wait ends once at least two
            // more have arrived.
            for (Intent i; (i = shadowOf(expired).getNextStartedActivity()) != null; ) more.add(i);
            return more.size() > 1;
        });
        for (Intent i : more) assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK,
                expired.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
    }

    @Test
    public void registerWithImageAndSmsCodesLandsLoggedIn() {
        // Nickname and mobile come before the captcha, since passCaptcha reads the codes keyed by
        // that mobile; the SMS code goes into txt_password1 and the new password into
        // txt_password.
        RegeditActivity a = Robolectric.buildActivity(RegeditActivity.class).setup().get();
        a.findViewById(R.id.iv_checked).performClick();
        type(a, R.id.txt_nickname, "新考生");
        type(a, R.id.txt_mobile, "13800000002");
        String sms = passCaptcha(a, R.id.btn_post_auth, "13800000002");
        type(a, R.id.txt_password1, sms);
        type(a, R.id.txt_password, "abc12345");
        a.findViewById(R.id.btn_regedit).performClick();

        awaitStarted(a, MainActivity.class);
        // The new user is found on the server by mobile, carrying the typed nickname, and the app
        // holds a token.
        JSONObject user = s.find("users", "mobile", "13800000002");
        assertEquals("新考生", user.getString("nickname"));
        String token = PrefsManager.getInstance().getAuthPrefs().getString("auth", "");
        assertTrue(token.length() > 0);
    }

    @Test
    public void registerWhileOnlyASharingWelfarePopsUpStillLandsOnHome() {
        // Sets popUp to 1 on the welfare with wid 2 before registering; registration must still
        // reach MainActivity.
        s.find("welfares", "wid", 2).put("popUp", 1);
        RegeditActivity a = Robolectric.buildActivity(RegeditActivity.class).setup().get();
        a.findViewById(R.id.iv_checked).performClick();
        type(a, R.id.txt_nickname, "新考生");
        type(a, R.id.txt_mobile, "13800000002");
        type(a, R.id.txt_password1, passCaptcha(a, R.id.btn_post_auth, "13800000002"));
        type(a, R.id.txt_password, "abc12345");
        a.findViewById(R.id.btn_regedit).performClick();
        awaitStarted(a, MainActivity.class);
    }

    @Test
    public void forgotPasswordFromLoginResetsItWithAnSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.txt_mobile, "13800000001");
        // The mobile typed on login carries into the forgot-password screen, which shows it masked
        // as 138****0001.
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent next = awaitStarted(login, ChangePassActivity.class);

        // Building the activity from the captured intent passes its extras through.
        ChangePassActivity a = Robolectric.buildActivity(ChangePassActivity.class, next).setup().get();
        assertEquals("138****0001", text(a, R.id.tv_phone));
        String sms = passCaptcha(a, R.id.tv_gaincode, "13800000001");
        // The clear icons are checked before the real values are typed, since clears leaves its
        // field empty.
        clears(a, R.id.iv_anthcode_delete, R.id.et_inputcode);
        clears(a, R.id.iv_newpass_delete, R.id.et_newpass);
        clears(a, R.id.iv_newpass_again, R.id.et_again);
        type(a, R.id.et_inputcode, sms);
        type(a, R.id.et_newpass, "newpass1");
        type(a, R.id.et_again, "newpass1");
        click(a, R.id.tv_save_my);
        awaitToast("修改密码成功");
        assertTrue(a.isFinishing());
        // The new password is stored on the server for user 1.
        assertEquals("newpass1", s.find("users", "userId", 1).getString("password"));
    }

    @Test
    public void personalDataChangesNicknamePhoneAndAvatar() throws Exception {
        Backend.logIn(s, 1);
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        TextView nickname = person.findViewById(R.id.tv_nickname);
        // The nickname loads from the server, hence the wait.
        Backend.await(() -> "考生一号".equals(nickname.getText().toString()));

        person.findViewById(R.id.rl_nickname).performClick();
        Intent toName = awaitStarted(person, ChangeNameActivity.class);
        ChangeNameActivity name = Robolectric.buildActivity(ChangeNameActivity.class, toName).setup().get();
        type(name, R.id.et_change_name, "上岸考生");
        name.findViewById(R.id.tv_save_my).performClick();
        Backend.await(name::isFinishing);
        // Saving finishes the name screen with result code 10 and updates the server's nickname.
        assertEquals(10, shadowOf(name).getResultCode());
        assertEquals("上岸考生", s.find("users", "userId", 1).getString("nickname"));

        person.findViewById(R.id.rl_phone).performClick();
        Intent toPhone = awaitStarted(person, ChangePhoneActivity.class);
        ChangePhoneActivity phone = Robolectric.buildActivity(ChangePhoneActivity.class, toPhone).setup().get();
        type(phone, R.id.et_phone, "13900000009");
        String sms = passCaptcha(phone, R.id.btn_post_auth, "13900000009");
        clears(phone, R.id.iv_delete_all, R.id.et_auth);
        type(phone, R.id.et_auth, sms);
        click(phone, R.id.tv_save_my);
        Backend.await(phone::isFinishing);
        // The PHONE extra returns the new mobile to the caller, and the server stores the same
        // number.
        assertEquals("13900000009", shadowOf(phone).getResultIntent().getStringExtra("PHONE"));
        assertEquals("13900000009", s.find("users", "userId", 1).getString("mobile"));

        // avatar: the gallery hands back a picked file, which is uploaded as multipart
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // READ_EXTERNAL_STORAGE is granted before the tap that opens the gallery.
        person.findViewById(R.id.rl_head).performClick();
        Intent toGallery = awaitStarted(person, ActivityGallery.class);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes the PNG signature's first four bytes followed by 1, 2 and 3.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        // The gallery's answer arrives as an activity result carrying the list of picked paths.
        shadowOf(person).receiveResult(toGallery, Activity.RESULT_OK,
                new Intent().putExtra(ActivityGallery.EXTRA_IMAGE_URI_LIST, paths));
        // The upload is done once the server holds a non-empty headImageUri; the app must then
        // store that same URL as userHead in the userName preferences.
        Backend.await(() -> !s.find("users", "userId", 1).getString("headImageUri").isEmpty());
        String url = s.find("users", "userId", 1).getString("headImageUri");
        Backend.await(() -> url.equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("userName", 0).getString("userHead", "")));
    }

    @Test
    public void deleteAccountFromProfileRemovesItAndItsLoginIsRefused() {
        Backend.logIn(s, 1);
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        person.findViewById(R.id.rl_logout).performClick();
        LogoutActivity a = started(person, LogoutActivity.class);
        // The agree row is tapped before confirming; a showing HintDialog must follow.
        a.findViewById(R.id.rela_agree).performClick();
        a.findViewById(R.id.tv_confirm_logout).performClick();
        Dialog hint = null;
        // Takes the last showing HintDialog among all the dialogs shown so far.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof HintDialog && d.isShowing()) hint = d;
        assertNotNull(hint);
        android.view.View dialog = hint.getWindow().getDecorView();
        // Lays the dialog out at 900 by 400, so its visible texts can be read in order and the
        // confirm button has a width greater than 0.
        layout(dialog, 900, 400);
        assertEquals("[注销后账号将无法恢复，确定注销吗？, 取消, 确认]", visibleTexts(dialog).toString());
        assertTrue(hint.findViewById(R.id.tv_ok).getWidth() > 0);
        shown(dialog, "确认").performClick();

        // Confirming removes user 1 from the server, clears the token and opens login, where the
        // old credentials now get the wrong-password toast.
        LoginActivity login = started(a, LoginActivity.class);
        assertNull(s.find("users", "userId", 1));
        assertEquals("", PrefsManager.getInstance().getAuthPrefs().getString("auth", ""));
        login.findViewById(R.id.iv_checked).performClick();
        type(login, R.id.txt_mobile, "13800000001");
        type(login, R.id.txt_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        awaitToast("手机号或密码错误");
    }
}
