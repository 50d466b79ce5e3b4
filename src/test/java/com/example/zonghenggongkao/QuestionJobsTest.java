/*
 * Exercises the question tab of MainActivity and the practice screens against a BackendServer that
 * setUp starts before each test, with user 1 logged in. The tree helpers search only the rows the
 * knowledge tree ListView currently has as children. So tests either wait with awaitTicking until
 * a row appears or lay the window out first. Tapping a tree leaf starts NewTopicActivity. The test
 * takes that intent from MainActivity's started queue and builds a real activity from it, and the
 * answer sheet and report are reached the same way. Server lists are checked at the end.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.View.activity.MainActivity;
import com.example.zonghenggongkao.View.activity.newTopic.AnswerActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewSubmitActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Question bank jobs: subjects and knowledge tree, objective practice handed in and its report. */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {
    /**
     * Server for the current test. Tests change user and question records through it before
     * opening screens and read the wrong book afterwards.
     */
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        Backend.logIn(s, 1);
    }

    /** The text of the knowledge tree's row with the given name ("name count"), or null. */
    private static String treeRow(Activity a, String name) {
        ListView tree = a.findViewById(R.id.id_tree);
        // Only attached children are searched, so a row that is not laid out reads as null. The
        // tree != null check lets this run as a wait condition before the question tab has
        // inflated the tree.
        for (int i = 0; tree != null && i < tree.getChildCount(); i++) {
            View row = tree.getChildAt(i);
            if (name.equals(text(row, R.id.title_name))) {
                // For example, a row titled 言语理解与表达 whose do_count shows 0/3 gives "言语理解与表达 0/3".
                return name + " " + ((TextView) row.findViewById(R.id.do_count)).getText();
            }
        }
        return null;
    }

    /** The colour of the expand icon on the knowledge tree's row with the given name. */
    private static int iconColour(Activity a, String name) {
        // The parent of the view holding the name is taken as the row, and that row must contain
        // rv_item_tree_icon.
        View row = (View) withText(a.findViewById(R.id.id_tree), name).getParent();
        return imageColour(((ImageView) row.findViewById(R.id.rv_item_tree_icon)).getDrawable());
    }

    /**
     * Clicks left_list_item on every visible row whose title matches, with no early exit. It then
     * idles the main looper so work posted by the click, such as expanding the tree or starting an
     * activity, has run before the caller looks.
     */
    private static void tap(Activity a, String name) {
        ListView tree = a.findViewById(R.id.id_tree);
        // There is no null check here, unlike treeRow, so the tree must already be inflated.
        for (int i = 0; i < tree.getChildCount(); i++) {
            View row = tree.getChildAt(i);
            if (name.equals(text(row, R.id.title_name))) {
                row.findViewById(R.id.left_list_item).performClick();
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * With study target 3 the essay button is gone while the aptitude tree loads. The interview
     * tree and the combo papers are then reached through their radio buttons.
     */
    @Test
    public void questionTabShowsEachSubjectsKnowledgeTreeAndPapers() {
        // the study target 事业单位 offers no essay subject
        s.find("users", "userId", 1).put("studyTargetId", 3);
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.rela_question).performClick();
        // One condition covers both the tree's first subject row and the hidden essay button, so
        // neither is read before it has loaded.
        awaitTicking(() -> treeRow(a, "言语理解与表达") != null && a.findViewById(R.id.rb_expounding).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rb_interview).getVisibility());
        assertEquals("言语理解与表达 0/3", treeRow(a, "言语理解与表达"));

        a.findViewById(R.id.rb_interview).performClick();
        awaitTicking(() -> treeRow(a, "综合分析") != null);
        // Interview rows show a single count rather than done/total.
        assertEquals("综合分析 2", treeRow(a, "综合分析"));

        a.findViewById(R.id.rb_combo).performClick();
        awaitTicking(() -> withText(a.getWindow().getDecorView(), "2023年国考面试真题") != null);
    }

    /** Taps the option with the given key on the question page showing the stem. */
    private static boolean choose(Activity a, String stem, String key) {
        // Returns false while the stem or its option is not shown yet, so it can serve as an
        // awaitTicking condition that retries.
        TextView stemView = withText(a.getWindow().getDecorView(), stem);
        if (stemView == null) return false;
        View page = stemView;
        while (page.findViewById(R.id.rv_option) == null) page = (View) page.getParent();
        // The climb stops at the first ancestor holding rv_option. The options found therefore
        // belong to this stem's page and not to a neighbouring one.
        RecyclerView options = page.findViewById(R.id.rv_option);
        TextView keyView = withText(options, key);
        if (keyView == null) return false;
        ((View) keyView.getParent()).performClick();
        // The option row clicked is the parent of the view showing the key.
        return true;
    }

    /**
     * Opens the 逻辑填空 leaf, answers A to both of its questions and hands in from the answer sheet.
     * It then checks the grade, the tree's done count and the wrong book.
     */
    @Test
    public void specialPracticeIsMarkedAgainstTheKeysAndReported() {
        // a leaf of the aptitude tree (逻辑填空) opens the practice
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rela_question).performClick();
        awaitTicking(() -> treeRow(main, "言语理解与表达") != null);
        // The icon colour before the tap is kept so the expanded state can be detected by a clear
        // colour change.
        int collapsed = iconColour(main, "言语理解与表达");
        tap(main, "言语理解与表达");
        awaitTicking(() -> treeRow(main, "逻辑填空") != null);
        assertTrue(clearlyDiffer(collapsed, iconColour(main, "言语理解与表达")));
        tap(main, "逻辑填空");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The leaf's knowledgeId, 11, is what the practice screen receives.
        assertEquals(11, intent.getIntExtra("knowledgeId", 0));
        NewTopicActivity topic = Robolectric.buildActivity(NewTopicActivity.class, intent).setup().get();
        // Each choice is retried until its question page is shown. The second one is the last
        // answer, which opens the sheet.
        awaitTicking(() -> choose(topic, "他做事一向____，从不拖泥带水，深得同事信任。", "A"));
        awaitTicking(() -> choose(topic, "面对突发险情，救援人员____，迅速投入抢险。", "A"));
        // the last answer opens the answer sheet; handing in there marks the answers
        awaitTicking(() -> shadowOf(topic).peekNextStartedActivity() != null);
        Intent sheet = shadowOf(topic).getNextStartedActivity();
        assertEquals(NewSubmitActivity.class.getName(), sheet.getComponent().getClassName());
        NewSubmitActivity submit = Robolectric.buildActivity(NewSubmitActivity.class, sheet).setup().get();
        submit.findViewById(R.id.tvCommit).performClick();
        // The confirmation is an androidx AlertDialog, and its message states that every question
        // was answered.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已经全部回答,是否交卷？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitTicking(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent report = shadowOf(submit).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), report.getComponent().getClassName());

        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, report).setup().get();
        TextView grade = answer.findViewById(R.id.tv_grade);
        awaitTicking(() -> grade.getText().length() > 0);
        // With one of the two answers wrong, as the wrong book shows below, the grade reads 50.0.
        assertEquals("50.0", grade.getText().toString());
        // the tree counts the two answered questions of its three
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.rela_question).performClick();
        awaitTicking(() -> "言语理解与表达 2/3".equals(treeRow(again, "言语理解与表达")));
        // the wrong answer went into the wrong book
        JSONObject wrong = (JSONObject) s.list("wrongs").get(0);
        assertEquals(2, wrong.getIntValue("questionId"));
        assertEquals(1, s.list("wrongs").size());
    }

    /**
     * Recreates the practice screen, as turning the device would, first for a material page and
     * then for a plain question page. Each must show its content again after recreate. In between,
     * the material screen is destroyed and the looper is run for a second.
     */
    @Test
    public void practiceTurnedKeepsItsQuestionAndMaterialPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rela_question).performClick();
        awaitTicking(() -> {
            // The window is laid out on every poll so the tree's rows become children before
            // treeRow looks for 资料分析.
            layout(main.getWindow().getDecorView());
            return treeRow(main, "资料分析") != null;
        });
        tap(main, "资料分析");
        org.robolectric.android.controller.ActivityController<NewTopicActivity> c = Robolectric.buildActivity(NewTopicActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        awaitTicking(() -> c.get().findViewById(R.id.tv_material) != null && text(c.get(), R.id.tv_material).startsWith("2023年某市"));
        c.recreate();   // turned: the system makes the screen and its question pages anew
        awaitTicking(() -> c.get().findViewById(R.id.tv_material) != null && text(c.get(), R.id.tv_material).startsWith("2023年某市"));

        // left at once: the page jump it still had pending runs after it closed
        c.pause().stop().destroy();
        // Running the main looper for a second lets delayed messages posted by the destroyed
        // screen run. The test only requires that they run without throwing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // so does a page of simple questions
        tap(main, "言语理解与表达");
        awaitTicking(() -> treeRow(main, "逻辑填空") != null);
        tap(main, "逻辑填空");
        org.robolectric.android.controller.ActivityController<NewTopicActivity> p = Robolectric.buildActivity(NewTopicActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        String stem = "他做事一向____，从不拖泥带水，深得同事信任。";
        awaitTicking(() -> shown(p.get().getWindow().getDecorView(), stem) != null);
        p.recreate();
        awaitTicking(() -> shown(p.get().getWindow().getDecorView(), stem) != null);
    }

    /**
     * Serves a PNG read from the app's drawables and appends an img tag for it to question 6's
     * material. Tapping the picture's clickable span must open a showing popup whose ZoomImageView
     * gets a drawable. A click on the popup's backdrop must then dismiss it.
     */
    @Test
    public void aPictureInAMaterialOpensZoomedAndItsBackdropClosesIt() throws Exception {
        byte[] picture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/aboutuslogo.png"));
        // The handler ignores the request and returns the same bytes every time.
        s.route("GET", "files/material/chart.png", true, get -> picture);
        JSONObject material = s.find("questions", "questionId", 6);
        // The img URL is built from ApiUrls.BASE plus the routed path, so loading it reaches the
        // handler above.
        material.put("describe", material.getString("describe") + "<img src=\"" + com.example.zonghenggongkao.Utils.ApiUrls.BASE + "files/material/chart.png\"/>");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rela_question).performClick();
        awaitTicking(() -> {
            layout(main.getWindow().getDecorView());
            return treeRow(main, "资料分析") != null;
        });
        tap(main, "资料分析");
        NewTopicActivity topic = Robolectric.buildActivity(NewTopicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A one-element array, because the lambda below has to store the TextView it finds and
        // cannot assign a local variable.
        TextView[] text = new TextView[1];
        awaitTicking(() -> (text[0] = topic.findViewById(R.id.tv_material)) != null && text[0].getText().toString().startsWith("2023年某市"));

        // the reader taps the picture
        android.text.Spanned shown = (android.text.Spanned) text[0].getText();
        // The first ClickableSpan in the material text is taken as the picture's span. It is
        // clicked with the TextView as its widget, as a tap on the text would do.
        shown.getSpans(0, shown.length(), android.text.style.ClickableSpan.class)[0].onClick(text[0]);
        // getLatestPopupWindow is Robolectric's record of the last popup window shown in the
        // application.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ImageView zoomed = popup.getContentView().findViewById(R.id.image_scale_image);
        assertTrue(zoomed instanceof com.example.zonghenggongkao.View.activity.newTopic.utils.ZoomImageView && popup.isShowing());
        await(() -> zoomed.getDrawable() != null);
        layout(popup.getContentView());
        // The click goes to image_scale_rll, the area around the zoomed image, and not to the
        // image itself.
        click(popup.getContentView().findViewById(R.id.image_scale_rll));
        assertTrue(!popup.isShowing());
    }
}
