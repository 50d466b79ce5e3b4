package com.example.zonghenggongkao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.View.activity.ExerciseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.DrawView;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Practice jobs: the extras of objective practice, papers, essay, interview, search, records and books, mock exams. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        // PrefsManager keeps the preferences of the application it first saw; each test has a new one
        java.lang.reflect.Field instance = com.example.zonghenggongkao.Utils.PrefsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new com.example.zonghenggongkao.Utils.PrefsManager());
        String token = s.login(s.find("users", "userId", 1));
        RuntimeEnvironment.getApplication().getSharedPreferences("auth", Context.MODE_PRIVATE).edit().putString("auth", token).commit();
    }

    private static void await(java.util.function.BooleanSupplier condition) {
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static TextView findText(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    private static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the knowledge tree row with the given name in a list of the wrong/favourite/note book. */
    private static void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.title_name)).getText().toString())) {
                click(row.findViewById(R.id.rv_item_tree_title));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The app's main screen on the question bank tab, its knowledge tree loaded. */
    private static Activity questionTab() {
        Activity main = Robolectric.buildActivity(com.example.zonghenggongkao.View.activity.MainActivity.class).setup().get();
        main.findViewById(R.id.rela_question).performClick();
        await(() -> findText(main, "言语理解与表达") != null);
        return main;
    }

    private static Activity click(Activity a, int id) {
        click(a.findViewById(id));
        return a;
    }

    /** The activity the given one started last, built and shown. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private void wrongAnswer(int questionId) {
        JSONObject w = new JSONObject();
        w.put("userId", 1);
        w.put("questionId", questionId);
        w.put("relateId", questionId);
        s.list("wrongs").add(w);
    }

    @Test
    public void wrongBookQuestionTakesNotesFavouriteDraftThemeAndIsDeleted() {
        wrongAnswer(2);
        ExerciseActivity records = started(click(questionTab(), R.id.btn_my_search), ExerciseActivity.class);
        click(records.findViewById(R.id.rb_wrong));
        ListView tree = records.findViewById(R.id.lv_error_content);
        await(() -> findText(tree, "言语理解与表达") != null);
        tapRow(tree, "言语理解与表达");
        NewTopicActivity topic = started(records, NewTopicActivity.class);
        String stem = "面对突发险情，救援人员____，迅速投入抢险。";
        await(() -> findText(topic, stem) != null);

        // a note is added, shown and kept; then deleted
        click(findText(topic, "添加笔记"));
        ((EditText) popup().findViewById(R.id.edit_note)).setText("临危不乱：遇到危险不慌乱");
        click(popup().findViewById(R.id.tv_save));
        await(() -> findText(topic, "临危不乱：遇到危险不慌乱") != null);
        assertEquals("临危不乱：遇到危险不慌乱", s.find("notes", "questionId", 2).getString("note"));
        click(findText(topic, "删除笔记"));
        await(() -> findText(topic, "添加笔记") != null);
        assertNull(s.find("notes", "questionId", 2));

        // favourite, then unfavourite from the function menu
        click(topic.findViewById(R.id.iv_function));
        click(popup().findViewById(R.id.linear_favorite));
        assertEquals("取消收藏", ((TextView) popup().findViewById(R.id.tv_sc)).getText().toString());
        await(() -> s.find("favorites", "questionId", 2) != null);
        click(popup().findViewById(R.id.linear_favorite));
        assertEquals("收藏", ((TextView) popup().findViewById(R.id.tv_sc)).getText().toString());
        await(() -> s.find("favorites", "questionId", 2) == null);

        // night mode and the large font reach the question page
        click(popup().findViewById(R.id.linear_pattern));
        assertEquals("日间", ((TextView) popup().findViewById(R.id.tv_day)).getText().toString());
        click(popup().findViewById(R.id.iv_fontbig));
        TextView stemView = findText(topic, stem);
        assertEquals(17 * stemView.getResources().getDisplayMetrics().scaledDensity, stemView.getTextSize(), 0.01);

        // the draft pad takes a stroke, undoes it and closes
        click(topic.findViewById(R.id.ib_draft));
        DrawView pad = topic.findViewById(R.id.drawview);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 60, 0));
        assertTrue(pad.canUndo());
        click(topic.findViewById(R.id.linear_undo));
        assertTrue(pad.canRedo());
        click(topic.findViewById(R.id.linear_close));
        assertNull(((FragmentActivity) topic).getSupportFragmentManager().findFragmentByTag("paper"));

        // the question leaves the wrong book
        click(topic.findViewById(R.id.iv_dele));
        await(() -> s.list("wrongs").isEmpty() && findText(topic, stem) == null);
    }
}
