package com.example.zonghenggongkao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.IKnowDialog;
import com.example.zonghenggongkao.Utils.PrefsManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: the backend stand-in on the app's base URL, fresh for each test, waits on its answers, and the screen helpers the tests share. */
public final class Backend {
    private Backend() {}

    /**
     * Starts the stand-in with its seed state, as for a new app process: PrefsManager (which keeps the
     * preferences of the application it first saw) is made anew, and the static activity stack and the
     * sticky EventBus events of another test are cleared. The stand-in started before (perhaps by another
     * Robolectric sandbox's copy of this class) is closed first, through the JDK's AutoCloseable.
     */
    public static BackendServer start() throws Exception {
        java.lang.reflect.Field instance = PrefsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new PrefsManager());
        java.lang.reflect.Field stack = ActivityStack.class.getDeclaredField("activities");
        stack.setAccessible(true);
        ((List<?>) stack.get(ActivityStack.getInstance())).clear();
        EventBus.getDefault().removeAllStickyEvents();

        Object old = System.getProperties().get("backend.server");
        if (old != null) ((AutoCloseable) old).close();
        // test JVMs of other runs on this machine use the same port: wait until it is free
        BackendServer s = null;
        for (long deadline = System.currentTimeMillis() + 60_000; s == null; ) {
            try {
                s = BackendServer.start();
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                Thread.sleep(200);
            }
        }
        System.getProperties().put("backend.server", s);
        return s;
    }

    /** Logs the user in on the stand-in and stores the token as LoginActivity does (prefs file "auth", key "auth"). */
    public static void logIn(BackendServer s, int userId) {
        MyApplication.getAppContext().getSharedPreferences("auth", 0).edit()
                .putString("auth", s.login(s.find("users", "userId", userId))).commit();
    }

    /**
     * Waits until My courses shows its lists: it loads them at start and again once its course picker fills
     * (each load puts a new list fragment in place), and a load that comes back after a tab is tapped shows the tab it began on.
     */
    public static void awaitMyCourses(com.example.zonghenggongkao.View.activity.MyCoursesActivity a) {
        int[] loads = {a.getSupportFragmentManager().getFragments().size()};
        a.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(androidx.fragment.app.FragmentManager fm, Fragment f, android.content.Context c) {
                loads[0]++;
            }
        }, false);
        await(() -> texts(a).contains("面试真题微课") && loads[0] >= 2);
    }

    /** Runs the main looper (and its clock) until the condition holds (answers arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            // the app's clients post their calls with a short delay: let the looper's clock run too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** await, letting the main looper's clock run 50 ms before each look (ApiRequest waits 100-200 ms before sending). */
    public static void awaitTicking(BooleanSupplier condition) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Waits until the activity starts another one, checks it is the target, and returns its intent. */
    public static Intent awaitStarted(Activity a, Class<?> target) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(next[0].toString(), target.getName(), String.valueOf(next[0].getComponent() == null ? null : next[0].getComponent().getClassName()));
        return next[0];
    }

    /** The activity of this class the given one started, built and shown. */
    public static <T extends Activity> T started(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, awaitStarted(from, cls)).setup().get();
    }

    /** The activity built and shown with the intent (pointed at its class). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The fragment, hosted alone in an activity. */
    public static ActivityController<AppCompatActivity> hosting(Fragment f) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return c;
    }

    public static AppCompatActivity host(Fragment f) {
        return hosting(f).get();
    }

    /**
     * Taps the view as a user would, so it must be shown and, with the screen's layout brought up to date
     * (laid out in its window's size, a phone screen if it has none yet), be more than 0 px wide and high.
     * The main looper is not run first: the view is the one the test found on the screen as it stands.
     */
    public static void click(View v) {
        tap(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View v) {
        assertNotNull(v);
        View root = v.getRootView();
        if (root.isLayoutRequested() || !v.isLaidOut()) {
            layout(root, root.getWidth() > 0 ? root.getWidth() : 1080, root.getHeight() > 0 ? root.getHeight() : 1920);
        }
        assertTrue("not shown: " + v, v.isShown());
        assertTrue("0 px wide or high: " + v, v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    public static Activity click(Activity a, int id) {
        click(a.findViewById(id));
        return a;
    }

    /** Clicks a view whose handler lets through one click a second (Utils.ClickUtils). */
    public static void clickGuarded(View v) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(v);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the screen's field that shows this hint and types the text into it. */
    public static void typeByHint(Activity a, String hint, String text) {
        EditText field = hinted(a.getWindow().getDecorView(), hint);
        assertNotNull("no field hinted " + hint, field);
        click(field);
        field.setText(text);
    }

    private static EditText hinted(View v, String hint) {
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = hinted(((ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The colour at the centre of the view's background. */
    public static int backgroundColour(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.getBackground().setBounds(0, 0, v.getWidth(), v.getHeight());
        v.getBackground().draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    /** The contrast of the text with the ground drawn at its corner, as WCAG counts it (needs native graphics). */
    public static double contrast(TextView t) {
        View root = t.getRootView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.BLACK);   // the dimmed screen behind a dialog
        root.draw(canvas);
        int[] at = new int[2];
        t.getLocationInWindow(at);
        return ColorUtils.calculateContrast(t.getCurrentTextColor(), b.getPixel(at[0] + 1, at[1] + 1));
    }

    /** Whether the two views' places on the screen overlap. */
    public static boolean overlap(View a, View b) {
        int[] p = new int[2], q = new int[2];
        a.getLocationOnScreen(p);
        b.getLocationOnScreen(q);
        return Rect.intersects(new Rect(p[0], p[1], p[0] + a.getWidth(), p[1] + a.getHeight()),
                new Rect(q[0], q[1], q[0] + b.getWidth(), q[1] + b.getHeight()));
    }

    /** Measures and lays the view out on a phone-sized screen (1080x1920). */
    public static void layout(View root) {
        layout(root, 1080, 1920);
    }

    public static void layout(View root, int width, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** Lays a list out unmeasured, 720 wide, so that its rows are made. */
    public static void layoutList(View list, int height) {
        list.measure(0, 0);
        list.layout(0, 0, 720, height);
    }

    /** Lays the screen out and returns the texts of its visible TextViews, in tree order. */
    public static List<String> texts(Activity a) {
        View root = a.getWindow().getDecorView();
        layout(root);
        return visibleTexts(root);
    }

    /** The texts of the visible TextViews in the tree, in tree order. */
    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The texts of all TextViews in the tree (shown or not), each followed by '|'. */
    public static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(allText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** allText of the list's row at the position. */
    public static String row(ListView list, int position) {
        return allText(list.getAdapter().getView(position, null, list));
    }

    /** The TextView showing exactly this text inside the tree (shown or not), or null. */
    public static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The TextView showing exactly this text inside the tree, with it and all its parents there visible, or null. */
    public static TextView shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The colour at the centre of an image placeholder (a bitmap drawable). */
    public static int imageColour(Drawable d) {
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Whether two drawn colours tell apart at a glance: one channel differs by a quarter of its range or more. */
    public static boolean clearlyDiffer(int a, int b) {
        for (int shift = 0; shift <= 16; shift += 8) if (Math.abs((a >> shift & 255) - (b >> shift & 255)) >= 64) return true;
        return false;
    }

    /** The text of the app's IKnowDialog, if it is the latest dialog and showing, else "". */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof IKnowDialog && d.isShowing() ? text(d.getWindow().getDecorView(), R.id.tv_name) : "";
    }

    /** The last order on the stand-in. */
    public static JSONObject lastOrder(BackendServer s) {
        return s.list("orders").getJSONObject(s.list("orders").size() - 1);
    }

    public static File file(String path, String content) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("UTF-8"));
        }
        return f;
    }

    /** An Alipay app on the device (the Alipay stand-in still answers unpaid). */
    public static void installAlipay() {
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Pay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
    }

    /** Robolectric hands bound services no binder: keep FileDownloader's download service unbound. */
    public static void keepDownloadServiceUnbound() {
        for (String service : new String[]{"SeparateProcessService", "SharedMainProcessService"}) {
            shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(RuntimeEnvironment.getApplication(),
                    "com.liulishuo.filedownloader.services.FileDownloadService$" + service));
        }
    }

    /** Robolectric has no PDF renderer (it needs the platform's native code): the viewer is told the file cannot be opened. */
    @Implements(PdfRenderer.class)
    public static class NoPdfRenderer {
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            throw new IOException("no PDF renderer in Robolectric");
        }
    }
}
