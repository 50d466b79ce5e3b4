/*
 * Drives the question bank's practice screens under Robolectric against a local BackendServer,
 * with user 1 logged in afresh before each test. Most tests start at questionTab, which builds
 * MainActivity, switches to the question bank and waits for the knowledge tree. From there they
 * follow taps into the topic, essay, interview, search, records and mock screens, and started or
 * awaitStarted pick up each launched activity. Views are found by their shown text through
 * findText, then by climbing parents up to a known id, so page, option and choose work on
 * whichever pager page shows a given stem. Tests seed and read the server's lists (wrongs, notes,
 * favorites, practices, mocks), serve chosen answers through s.route, and give Robolectric's media
 * player clip lengths read from WAV files the server serves. Several tests check text contrast,
 * and whether screens keep their content when recreated.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.View.activity.ExerciseActivity;
import com.example.zonghenggongkao.View.activity.ExportTopicActivity;
import com.example.zonghenggongkao.View.activity.MockActivity;
import com.example.zonghenggongkao.View.activity.newTopic.AnswerActivity;
import com.example.zonghenggongkao.View.activity.PDFActivity;
import com.example.zonghenggongkao.View.activity.ProvinceActivity;
import com.example.zonghenggongkao.View.activity.SearchZHActivity;
import com.example.zonghenggongkao.View.activity.SelectQuestionsTagActivity;
import com.example.zonghenggongkao.View.activity.interViewQuestion.InterViewCataLogActivity;
import com.example.zonghenggongkao.View.activity.interViewQuestion.InterViewQuestionActivity;
import com.example.zonghenggongkao.View.activity.newTopic.ArgumentActivity;
import com.example.zonghenggongkao.View.activity.newTopic.DrawView;
import com.example.zonghenggongkao.View.activity.newTopic.NewSubmitActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Practice jobs: the extras of objective practice, papers, essay, interview, search, records and books, mock exams. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {
    /**
     * Replaced before every test by setUp, so seeded or changed lists never leak between tests.
     */
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        Backend.logIn(s, 1);
    }

    /**
     * Searches depth-first, children in index order, and returns the first TextView whose whole
     * text equals the given string. The isShown check means a view that is invisible or gone, or
     * sits under such a parent, is never returned; it returns null when nothing matches.
     */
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

    /**
     * Returns the content of the latest popup window, or null when there is none or it has been
     * dismissed. Callers fetch it again after each tap instead of keeping the view.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    /** The app's main screen on the question bank tab, its knowledge tree loaded. */
    private static Activity questionTab() {
        // setup() runs create, start and resume before the tab is switched. The wait on 言语理解与表达
        // means the tree has arrived from the server.
        Activity main = Robolectric.buildActivity(com.example.zonghenggongkao.View.activity.MainActivity.class).setup().get();
        main.findViewById(R.id.rela_question).performClick();
        awaitTicking(() -> findText(main, "言语理解与表达") != null);
        return main;
    }

    /** The question page showing the stem, or null. */
    private static View page(Activity a, String stem) {
        // Climbs from the stem's text view to the first ancestor that contains rv_option, which is
        // the page holding both the stem and its options. It returns null when the stem is not
        // shown.
        View page = findText(a, stem);
        while (page != null && page.findViewById(R.id.rv_option) == null) page = (View) page.getParent();
        return page;
    }

    /** The letter of the option with the given key on the question page showing the stem. */
    private static TextView option(Activity a, String stem, String key) {
        View page = page(a, stem);
        // The search is limited to rv_option, so a letter such as "A" cannot match other text on
        // the page.
        return page == null ? null : findText(page.findViewById(R.id.rv_option), key);
    }

    /** Taps the option with the given key on the question page showing the stem. */
    private static boolean choose(Activity a, String stem, String key) {
        // Returns false rather than failing, so awaitTicking can retry it until the page and its
        // options have loaded.
        TextView keyView = option(a, stem, key);
        if (keyView == null) return false;
        // The letter's parent is the option tile, and that tile is what takes the click.
        click((View) keyView.getParent());
        return true;
    }

    /** The option letters can be told from their tiles. */
    private static void assertLettersShow(Activity a, String stem, String... keys) {
        // Each key is also the assertion message, so a failure names the letter whose text colour
        // equals its background.
        for (String k : keys) assertNotEquals(k, option(a, stem, k).getCurrentTextColor(), backgroundColour(option(a, stem, k)));
    }

    /** Each text of the phone-sized screen reads on the ground drawn under it: 4.5:1 by day, 3:1 at night (no one grey reaches 4.5:1 on white and on the dark ground). */
    private static void assertRead(boolean night, TextView... texts) {
        // The whole tree is laid out first, so sizes and drawn backgrounds are current before
        // contrast measures them.
        layout(texts[0].getRootView());
        for (TextView t : texts) {
            double c = contrast(t);
            // The message carries the text and its ratio. The threshold is 3 at night and 4.5 by
            // day, so a grey reading 3.8 passes only at night.
            assertTrue(t.getText() + " " + c, c >= (night ? 3 : 4.5));
        }
    }

    /** The stem, the option words and the analysis of the question page showing the stem read on their ground. */
    private static void assertQuestionReads(Activity a, String stem, boolean night) {
        View page = page(a, stem);
        // The four views checked are the stem, the chosen option's wording, the condition and the
        // analysis of that page.
        assertRead(night, findText(a, stem), page.findViewById(R.id.tv_checked_describe), page.findViewById(R.id.condition), page.findViewById(R.id.analyze_content));
    }

    private void wrongAnswer(int questionId) {
        // Each seeded wrong-book entry belongs to user 1, with relateId set to the same number as
        // the question id.
        JSONObject w = new JSONObject();
        w.put("userId", 1);
        w.put("questionId", questionId);
        w.put("relateId", questionId);
        s.list("wrongs").add(w);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrongBookQuestionTakesNotesFavouriteDraftThemeAndIsDeleted() {
        wrongAnswer(2);
        ExerciseActivity records = started(click(questionTab(), R.id.btn_my_search), ExerciseActivity.class);
        click(records.findViewById(R.id.rb_wrong));
        // Checking rb_wrong must change its text colour clearly from the unchecked rb_special tab.
        assertTrue(clearlyDiffer(((TextView) records.findViewById(R.id.rb_special)).getCurrentTextColor(), ((TextView) records.findViewById(R.id.rb_wrong)).getCurrentTextColor()));
        awaitTicking(() -> findText(records, "言语理解与表达") != null);
        tapBook(records, "言语理解与表达");
        NewTopicActivity topic = started(records, NewTopicActivity.class);
        String stem = "面对突发险情，救援人员____，迅速投入抢险。";
        awaitTicking(() -> findText(topic, stem) != null);
        // a wrong option opens the analysis: stem, options and analysis read by day
        awaitTicking(() -> choose(topic, stem, "A"));
        assertQuestionReads(topic, stem, false);

        // a note is added, shown and kept; then deleted
        click(findText(topic, "添加笔记"));
        ((EditText) popup().findViewById(R.id.edit_note)).setText("临危不乱：遇到危险不慌乱");
        click(popup().findViewById(R.id.tv_save));
        awaitTicking(() -> findText(topic, "临危不乱：遇到危险不慌乱") != null);
        // The saved note is read back from the server's notes list by question id 2.
        assertEquals("临危不乱：遇到危险不慌乱", s.find("notes", "questionId", 2).getString("note"));
        click(findText(topic, "删除笔记"));
        awaitTicking(() -> findText(topic, "添加笔记") != null);
        assertNull(s.find("notes", "questionId", 2));

        // favourite, then unfavourite from the function menu
        click(topic.findViewById(R.id.iv_function));
        click(popup().findViewById(R.id.linear_favorite));
        // The label flips to 取消收藏 at once, while the server record is awaited separately on the
        // next line.
        assertEquals("取消收藏", ((TextView) popup().findViewById(R.id.tv_sc)).getText().toString());
        awaitTicking(() -> s.find("favorites", "questionId", 2) != null);
        click(popup().findViewById(R.id.linear_favorite));
        assertEquals("收藏", ((TextView) popup().findViewById(R.id.tv_sc)).getText().toString());
        awaitTicking(() -> s.find("favorites", "questionId", 2) == null);

        // night mode and the large font reach the question page, whose texts read on the dark ground
        click(popup().findViewById(R.id.linear_pattern));
        // After switching to night mode, the pattern button offers 日间 to go back.
        assertEquals("日间", ((TextView) popup().findViewById(R.id.tv_day)).getText().toString());
        click(popup().findViewById(R.id.iv_fontbig));
        TextView stemView = findText(topic, stem);
        // The large font is 17sp. Multiplying by scaledDensity gives the expected pixel size, with
        // 0.01 of tolerance for float rounding.
        assertEquals(17 * stemView.getResources().getDisplayMetrics().scaledDensity, stemView.getTextSize(), 0.01);
        assertQuestionReads(topic, stem, true);

        // the draft pad takes a stroke, undoes it and closes
        click(topic.findViewById(R.id.ib_draft));
        DrawView pad = topic.findViewById(R.id.drawview);
        // All three events share downTime t and carry eventTimes 0, 10 and 20 ms later, drawing
        // one stroke from (10,10) to (60,60).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 60, 0));
        assertTrue(pad.canUndo());
        click(topic.findViewById(R.id.linear_undo));
        // Undoing the only stroke leaves it available to redo.
        assertTrue(pad.canRedo());
        click(topic.findViewById(R.id.linear_close));
        // Closing the pad removes the fragment tagged "paper".
        assertNull(((FragmentActivity) topic).getSupportFragmentManager().findFragmentByTag("paper"));

        // the question leaves the wrong book
        click(topic.findViewById(R.id.iv_dele));
        // The wait ends only when the server's wrong list is empty and the page no longer shows
        // the stem.
        awaitTicking(() -> s.list("wrongs").isEmpty() && findText(topic, stem) == null);
    }

    @Test
    public void wrongBookEmptyAtFirstShowsItsQuestionsOnReturn() {
        org.robolectric.android.controller.ActivityController<ExerciseActivity> c = Robolectric.buildActivity(ExerciseActivity.class).setup();
        click(c.get().findViewById(R.id.rb_wrong));
        // The empty book shows 暂时没有数据 before any wrong answer exists.
        awaitTicking(() -> findText(c.get(), "暂时没有数据") != null);
        // a question is answered wrongly elsewhere; the user comes back to the wrong book
        wrongAnswer(2);
        // This lifecycle round trip runs onRestart and onResume, the callbacks a return to the
        // screen triggers, without creating the activity anew.
        c.pause().stop().restart().start().resume();
        awaitTicking(() -> findText(c.get(), "言语理解与表达") != null);
        // The empty notice is gone once the tree has loaded.
        assertNull(findText(c.get(), "暂时没有数据"));
    }

    @Test
    public void wrongBookTurnedKeepsItsTree() {
        wrongAnswer(2);
        org.robolectric.android.controller.ActivityController<ExerciseActivity> c = Robolectric.buildActivity(ExerciseActivity.class).setup();
        click(c.get().findViewById(R.id.rb_wrong));
        awaitTicking(() -> findText(c.get(), "言语理解与表达") != null);
        c.recreate();   // turned: the system makes the screen and its fragments anew
        // The search runs in the view of the ContentFragment of the new activity, so text left
        // over from the old instance cannot satisfy it.
        View book = c.get().getSupportFragmentManager().findFragmentByTag("ContentFragment").getView();
        awaitTicking(() -> findText(book, "言语理解与表达") != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone screen
    public void knowledgePointPracticeOfTheChosenSizeIsHandedInFromItsAnswerSheet() {
        Activity main = questionTab();
        click(main.findViewById(R.id.tv_count));
        click(findText(popup(), "10题"));
        // The chosen size is shown on the count button.
        assertEquals("10题", text(main, R.id.tv_count));
        View row = findText(main, "言语理解与表达");
        while (row.findViewById(R.id.rv_item_tree_detail_icon) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.rv_item_tree_detail_icon));
        NewTopicActivity topic = started(main, NewTopicActivity.class);
        String stem1 = "他做事一向____，从不拖泥带水，深得同事信任。", stem2 = "面对突发险情，救援人员____，迅速投入抢险。";
        awaitTicking(() -> choose(topic, stem1, "A"));
        // The progress reads 2/3 once the pager has moved on from question 1. The point holds
        // three questions even though 10 was chosen.
        awaitTicking(() -> "2/3".equals(text(topic, R.id.percentage)));
        // back on 1, the four letters show and the chosen one stands out; 2 is answered wrongly
        androidx.viewpager2.widget.ViewPager2 pager = topic.findViewById(R.id.view_pager);
        // false jumps without smooth scrolling, so the page is settled immediately.
        pager.setCurrentItem(0, false);
        awaitTicking(() -> option(topic, stem1, "D") != null);
        assertLettersShow(topic, stem1, "A", "B", "C", "D");
        assertNotEquals(backgroundColour(option(topic, stem1, "A")), backgroundColour(option(topic, stem1, "B")));
        pager.setCurrentItem(1, false);
        awaitTicking(() -> choose(topic, stem2, "A"));
        awaitTicking(() -> "3/3".equals(text(topic, R.id.percentage)));

        // the answer sheet tells the answered 1 from the unanswered multiple-choice 3, and hands the practice in: two answers of three
        click(topic.findViewById(R.id.answer_answer));
        NewSubmitActivity sheet = started(topic, NewSubmitActivity.class);
        // On the answer sheet, answered number 1 and unanswered number 3 have different
        // backgrounds.
        assertNotEquals(backgroundColour(findText(sheet, "1")), backgroundColour(findText(sheet, "3")));
        click(findText(sheet, "交卷"));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirm message counts the one unanswered question out of three.
        assertEquals("还有1题未回答,是否交卷？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        AnswerActivity report = started(sheet, AnswerActivity.class);
        // The handed-in practice is found on the server by name. Its answers are keyed by
        // question-id strings.
        JSONObject handedIn = s.find("practices", "name", "言语理解与表达");
        assertEquals("finish", handedIn.getString("status"));
        assertEquals("correct", handedIn.getJSONObject("answers").getJSONObject("1").getString("status"));
        assertEquals("incorrect", handedIn.getJSONObject("answers").getJSONObject("2").getString("status"));
        // the report's answer card shows both knowledge groups, right, wrong and blank apart; 2 opens its analysis
        awaitTicking(() -> text(report, R.id.tv_grade).length() > 0);
        // The backgrounds of right (1), wrong (2) and blank (3) are compared pairwise, so all
        // three must differ.
        int right = backgroundColour(findText(report, "1")), wrong = backgroundColour(findText(report, "2"));
        assertNotEquals(right, wrong);
        assertNotEquals(right, backgroundColour(findText(report, "3")));
        assertNotEquals(wrong, backgroundColour(findText(report, "3")));
        click((View) findText(report, "2").getParent());
        NewTopicActivity review = started(report, NewTopicActivity.class);
        awaitTicking(() -> option(review, stem2, "B") != null);
        // In the review, the wrongly chosen A and option B are drawn on different backgrounds.
        assertNotEquals(backgroundColour(option(review, stem2, "A")), backgroundColour(option(review, stem2, "B")));
        assertLettersShow(review, stem2, "A", "B");
    }

    /** A study target's papers, opened from the question tab's paper page, once the given paper is listed. */
    private static ProvinceActivity papersOf(String target, String paper) {
        // The rb_combo page lists study targets. Tapping one opens its papers, and the wait ends
        // once the named paper is listed.
        Activity main = questionTab();
        click(main.findViewById(R.id.rb_combo));
        awaitTicking(() -> findText(main, target) != null);
        click(findText(main, target));
        ProvinceActivity province = started(main, ProvinceActivity.class);
        awaitTicking(() -> findText(province, paper) != null);
        return province;
    }

    @Test
    public void provincePapersOpenOnlyTheChosenKnowledgePointsOfAPaper() {
        // another user has handed in the 2022 paper with two of three right
        s.list("practices").add(com.alibaba.fastjson.JSON.parseObject("{practiceId:2,userId:2,type:'combo',relateId:2,name:'2022年省考行测',"
                + "questionIds:[2,5,3],status:'finish',totalSecond:600,createTime:0,finishTime:0,answers:{"
                + "'2':{userAnswer:'B',status:'correct'},'5':{userAnswer:'A',status:'correct'},'3':{userAnswer:'A',status:'incorrect'}}}"));
        ProvinceActivity province = papersOf("省考", "2022年省考行测");
        View row = (View) findText(province, "2022年省考行测").getParent().getParent();
        // The row shows 67, two right of three being 66.7 rounded, and 1 in the completion count
        // from that single hand-in.
        assertEquals("67", text(row, R.id.tv_score));
        assertEquals("1", text(row, R.id.tv_complete));
        // The national paper is not listed among the provincial target's papers.
        assertNull(findText(province, "2023年国考行测（地市级）"));

        click(row.findViewById(R.id.rl_live));
        SelectQuestionsTagActivity tags = started(province, SelectQuestionsTagActivity.class);
        awaitTicking(() -> findText(tags, "数学运算") != null);
        assertNotNull(findText(tags, "逻辑填空"));
        // Only 数学运算 is selected, so the practice must leave out the verbal question checked on the
        // last line.
        click((View) findText(tags, "数学运算").getParent());
        click(tags.findViewById(R.id.btn_to_answer));
        NewTopicActivity topic = started(tags, NewTopicActivity.class);
        awaitTicking(() -> findText(topic, "某商品先涨价20%，再降价20%，现价是原价的：") != null);
        assertNull(findText(topic, "面对突发险情，救援人员____，迅速投入抢险。"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paperWithAMaterialQuestionIsFavouritedHandedInAndReviewedFromTheReport() {
        ProvinceActivity province = papersOf("国考", "2023年国考行测（地市级）");
        // The paper's row is the grandparent of its title, and its rl_live button opens the
        // knowledge-point choice.
        click(((View) findText(province, "2023年国考行测（地市级）").getParent().getParent()).findViewById(R.id.rl_live));
        SelectQuestionsTagActivity tags = started(province, SelectQuestionsTagActivity.class);
        click(tags.findViewById(R.id.btn_to_answer));
        NewTopicActivity topic = started(tags, NewTopicActivity.class);
        String stem = "他做事一向____，从不拖泥带水，深得同事信任。";
        awaitTicking(() -> findText(topic, stem) != null);

        // the paper ends with a material question; its first, simple question is favourited and unfavourited
        click(topic.findViewById(R.id.iv_function));
        click(popup().findViewById(R.id.linear_favorite));
        // Question 1 is the paper's first question, and the favourite appears on the server under
        // that id.
        awaitTicking(() -> s.find("favorites", "questionId", 1) != null);
        click(popup().findViewById(R.id.linear_favorite));
        awaitTicking(() -> s.find("favorites", "questionId", 1) == null);

        // handed in with one answer; number 5 of the report's answer grid opens the material's first question
        awaitTicking(() -> choose(topic, stem, "A"));
        // The progress reads 2/6 after the first answer, so the paper holds six questions.
        awaitTicking(() -> "2/6".equals(text(topic, R.id.percentage)));
        click(topic.findViewById(R.id.ib_submit));
        click(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        AnswerActivity report = started(topic, AnswerActivity.class);
        awaitTicking(() -> {
            // Each poll lays out the report, so the answer grid has children to search.
            layout(report.getWindow().getDecorView());
            return findText(report, "5") != null;
        });
        click((View) findText(report, "5").getParent());
        NewTopicActivity review = started(report, NewTopicActivity.class);
        awaitTicking(() -> findText(review, "2022年该市地区生产总值约为多少亿元？") != null);
        // Number 5 opens the material's first question, and the review pager reports position 5/6.
        assertEquals("5/6", text(review, R.id.percentage));
        // its material, stem, options and analysis read by day and at night
        TextView[] texts = {findText(review, "2023年某市地区生产总值为1080亿元，比上年增长8%；其中第三产业增加值为594亿元。"),
                findText(review, "2022年该市地区生产总值约为多少亿元？"), findText(review, "1000"), findText(review, "1080÷(1+8%)=1000亿元。")};
        assertRead(false, texts);
        click(review.findViewById(R.id.iv_function));
        click(popup().findViewById(R.id.linear_pattern));
        assertRead(true, texts);
    }

    /** Taps a row of the question tab's knowledge tree. */
    private static void tapTree(Activity main, String name) {
        // Climbs from the row's text to the ancestor holding left_list_item, the part of a tree
        // row that takes the tap.
        View row = findText(main, name);
        while (row.findViewById(R.id.left_list_item) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.left_list_item));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void essayPointShowsItsMaterialsQuestionsAndReferenceAnswers() {
        Activity main = questionTab();
        // rb_expounding switches the bank to the essay tree.
        click(main.findViewById(R.id.rb_expounding));
        // 提出对策 holds the second question of the essay group
        awaitTicking(() -> findText(main, "提出对策") != null);
        tapTree(main, "提出对策");
        ArgumentActivity essay = started(main, ArgumentActivity.class);
        awaitTicking(() -> findText(essay, "材料2") != null);
        TextView material = essay.findViewById(R.id.tv_material_content);
        assertTrue(material.getText().toString().startsWith("青山村地处山区"));
        // The material body and both material tabs are checked for contrast by day.
        assertRead(false, material, findText(essay, "材料1"), findText(essay, "材料2"));

        click(essay.findViewById(R.id.rb_question));
        // the checked 问题 tab looks unlike 材料
        TextView materialTab = essay.findViewById(R.id.rb_material), questionTab = essay.findViewById(R.id.rb_question);
        // The question tab, checked, must differ from the material tab clearly in both text and
        // background colour.
        assertTrue(clearlyDiffer(materialTab.getCurrentTextColor(), questionTab.getCurrentTextColor()));
        assertTrue(clearlyDiffer(backgroundColour(materialTab), backgroundColour(questionTab)));
        awaitTicking(() -> findText(essay, "根据材料1，概括青山村在乡村振兴中的主要做法。（15分）") != null);
        assertNotNull(findText(essay, "问题2"));
        // Tapping 查看解析 reveals the reference answer and the 归纳概括 label.
        click(findText(essay, "查看解析"));
        assertNotNull(findText(essay, "参考答案：1.依托竹林资源，成立合作社；2.发展竹制品加工和乡村民宿；3.利用直播带货拓宽销路；4.壮大村集体经济。"));
        assertNotNull(findText(essay, "归纳概括"));
        // the stem, the analysis and the tabs read by day and after ⋮ → 夜间; so do the material and its tabs
        TextView[] texts = {findText(essay, "问题1"), findText(essay, "问题2"), findText(essay, "根据材料1，概括青山村在乡村振兴中的主要做法。（15分）"),
                findText(essay, "解析"), findText(essay, "参考答案：1.依托竹林资源，成立合作社；2.发展竹制品加工和乡村民宿；3.利用直播带货拓宽销路；4.壮大村集体经济。"), findText(essay, "归纳概括")};
        assertRead(false, texts);
        click(essay.findViewById(R.id.ib_more));
        click(popup().findViewById(R.id.linear_pattern));
        assertRead(true, texts);
        click(materialTab);
        assertRead(true, material, findText(essay, "材料1"), findText(essay, "材料2"));
    }

    @Test
    public void essayTurnedKeepsItsMaterialsAndQuestions() {
        Activity main = questionTab();
        click(main.findViewById(R.id.rb_expounding));
        awaitTicking(() -> findText(main, "提出对策") != null);
        tapTree(main, "提出对策");
        // The activity is built from the launched intent so the test holds a controller whose
        // recreate() is used below.
        org.robolectric.android.controller.ActivityController<ArgumentActivity> c = Robolectric.buildActivity(ArgumentActivity.class, awaitStarted(main, ArgumentActivity.class)).setup();
        awaitTicking(() -> findText(c.get(), "材料2") != null);
        c.recreate();   // turned: the system makes the screen and its fragments anew
        awaitTicking(() -> findText(c.get(), "材料2") != null);
        assertTrue(((TextView) c.get().findViewById(R.id.tv_material_content)).getText().toString().startsWith("青山村地处山区"));
        click(c.get().findViewById(R.id.rb_question));
        awaitTicking(() -> findText(c.get(), "根据材料1，概括青山村在乡村振兴中的主要做法。（15分）") != null);
    }

    /**
     * Robolectric's media player decodes nothing: it is told the length of the reference audio the
     * stand-in serves for a question, read from the WAV header.
     */
    private static void audioOf(int questionId) throws Exception {
        // Registers the clip with no loading delay.
        audioOf(questionId, 0);
    }

    /** audioOf, the clip taking loadMs to load. */
    private static void audioOf(int questionId, int loadMs) throws Exception {
        // The audio is fetched over HTTP from the running server at the same URL the app will use.
        String url = com.example.zonghenggongkao.Utils.ApiUrls.BASE + "interview/audio?questionId=" + questionId;
        java.nio.ByteBuffer wav;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // WAV header fields are little-endian, so the buffer is read that way.
            wav = java.nio.ByteBuffer.wrap(in.readAllBytes()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        }
        // In a canonical 44-byte WAV header, offset 28 holds the byte rate and offset 40 the data
        // length. For example, 83200 data bytes at 32000 bytes a second give 83200 × 1000 / 32000
        // = 2600 ms. The long multiply keeps large clips from overflowing int.
        int ms = (int) (wav.getInt(40) * 1000L / wav.getInt(28));
        // The player now reports this duration for the URL, and takes loadMs to prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(ms, loadMs));
    }

    @Test
    public void interviewPointPlaysReferenceAudioAndResumesAtTheLastQuestion() throws Exception {
        // Both questions' clips are registered before the screen creates its players, since either
        // question may be shown.
        audioOf(30);
        audioOf(31);
        Activity main = questionTab();
        click(main.findViewById(R.id.rb_interview));
        awaitTicking(() -> findText(main, "综合分析") != null);
        tapTree(main, "综合分析");
        InterViewQuestionActivity interview = started(main, InterViewQuestionActivity.class);
        String first = "有人说“躺平”是当下一些年轻人的生活态度，你怎么看？";
        awaitTicking(() -> findText(interview, first) != null);
        // 1/2 means the point has two questions and the first is shown.
        assertEquals("1/2", text(interview, R.id.tv_sort));
        assertNotNull(findText(interview, "我认为“躺平”既有对过度内卷的反思，也可能消磨奋斗精神……"));
        // the reference answer of this question lasts 2.6 s
        awaitTicking(() -> "00:02".equals(text(interview, R.id.tv_end_time)));
        click(interview.findViewById(R.id.rela_mp3_btn));
        // The pause icon is shown while the clip plays.
        assertTrue(interview.findViewById(R.id.iv_pause).isShown());

        // the catalogue jumps to the second question; leaving logs it
        click(interview.findViewById(R.id.ib_answer_card));
        InterViewCataLogActivity catalog = started(interview, InterViewCataLogActivity.class);
        click(findText(catalog, "2"));
        // Picking a number closes the catalogue and moves the question screen to that question.
        assertTrue(catalog.isFinishing());
        awaitTicking(() -> findText(interview, "谈谈你对“数字政府”建设的理解。") != null);
        assertEquals("2/2", text(interview, R.id.tv_sort));
        click(interview.findViewById(R.id.ib_back));
        awaitTicking(interview::isFinishing);

        tapTree(main, "综合分析");
        InterViewQuestionActivity again = started(main, InterViewQuestionActivity.class);
        // Reopening the point starts at 2/2, the question that was logged when the screen was
        // left.
        awaitTicking(() -> "2/2".equals(text(again, R.id.tv_sort)));
        awaitTicking(() -> findText(again, "谈谈你对“数字政府”建设的理解。") != null);
    }

    /** Serves a picture at the path once the test has seen the text around it, or after 5 s (counted in early). */
    private java.util.concurrent.CountDownLatch pictureAfterText(String path, java.util.concurrent.atomic.AtomicInteger early) throws Exception {
        // The picture is a PNG from the app's own resources, read by a path relative to the test's
        // working directory.
        byte[] picture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/aboutuslogo.png"));
        java.util.concurrent.CountDownLatch seen = new java.util.concurrent.CountDownLatch(1);
        // The handler blocks the picture request for up to 5 s on the latch. If the latch times
        // out, the request counts as early, so a screen that waits for the picture before showing
        // the text fails the test.
        s.route("GET", path, true, get -> {
            if (!seen.await(5, java.util.concurrent.TimeUnit.SECONDS)) early.incrementAndGet();
            return picture;
        });
        return seen;
    }

    /** Whether the first picture in the text has arrived (has a size). */
    private static boolean pictureShown(TextView t) {
        // The ImageSpan's drawable has a positive width only once the picture has been loaded into
        // it.
        android.text.style.ImageSpan[] images = ((android.text.Spanned) t.getText()).getSpans(0, t.length(), android.text.style.ImageSpan.class);
        return images.length > 0 && images[0].getDrawable().getBounds().width() > 0;
    }

    @Test
    public void interviewQuestionShowsWhileItsPictureLoads() throws Exception {
        java.util.concurrent.atomic.AtomicInteger early = new java.util.concurrent.atomic.AtomicInteger();
        java.util.concurrent.CountDownLatch seen = pictureAfterText("files/interview/chart.png", early);
        JSONObject question = s.find("questions", "questionId", 30);
        // The picture is appended to question 30's stem as an HTML img tag pointing at the route
        // above.
        question.put("stem", question.getString("stem") + "<img src=\"" + com.example.zonghenggongkao.Utils.ApiUrls.BASE + "files/interview/chart.png\"/>");
        audioOf(30);
        audioOf(31);
        Activity main = questionTab();
        click(main.findViewById(R.id.rb_interview));
        awaitTicking(() -> findText(main, "综合分析") != null);
        tapTree(main, "综合分析");
        InterViewQuestionActivity interview = started(main, InterViewQuestionActivity.class);
        TextView[] stem = new TextView[1];
        // A one-element array lets the lambda keep the view it found for later use.
        awaitTicking(() -> (stem[0] = interview.findViewById(R.id.tv_content_question)) != null && stem[0].getText().toString().startsWith("有人说"));
        // The latch is released only after the text has been seen, so the picture can only arrive
        // after it.
        seen.countDown();
        awaitTicking(() -> pictureShown(stem[0]));
        // A count of 0 means the stem showed while its picture was still held back.
        assertEquals(0, early.get());
    }

    @Test
    public void interviewLeftBeforeItsQuestionsArriveCloses() {
        Activity main = questionTab();
        click(main.findViewById(R.id.rb_interview));
        awaitTicking(() -> findText(main, "综合分析") != null);
        tapTree(main, "综合分析");
        InterViewQuestionActivity interview = started(main, InterViewQuestionActivity.class);
        // Back is tapped right after launch, before the questions' answer has been waited for.
        click(interview.findViewById(R.id.ib_back));
        awaitTicking(interview::isFinishing);
    }

    /** The interview questions of 综合分析, opened from the question bank. */
    private static org.robolectric.android.controller.ActivityController<InterViewQuestionActivity> interviewPoint() {
        Activity main = questionTab();
        click(main.findViewById(R.id.rb_interview));
        awaitTicking(() -> findText(main, "综合分析") != null);
        tapTree(main, "综合分析");
        // Built from the launched intent so tests get a controller they can pause, recreate and
        // destroy.
        return Robolectric.buildActivity(InterViewQuestionActivity.class, awaitStarted(main, InterViewQuestionActivity.class)).setup();
    }

    /** Players as a phone's: a start or pause before the clip has loaded or begun is an error, after which it never plays. */
    private static void phonePlayers() {
        // The listener applies to each player created afterwards, so tests call this before the
        // screen opens.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @Test
    public void interviewQuestionKeepsItsLineBreaks() throws Exception {
        s.find("questions", "questionId", 30).put("stem", "有人说“躺平”是当下一些年轻人的生活态度。<br/>你怎么看？<br/>");
        audioOf(30);
        audioOf(31);
        InterViewQuestionActivity interview = interviewPoint().get();
        TextView[] stem = new TextView[1];
        awaitTicking(() -> (stem[0] = interview.findViewById(R.id.tv_content_question)) != null && stem[0].getText().toString().startsWith("有人说"));
        // Each <br/> becomes a line break, and the trailing one leaves no empty line at the end.
        assertEquals("有人说“躺平”是当下一些年轻人的生活态度。\n你怎么看？", stem[0].getText().toString());
    }

    @Test
    public void interviewTurnedKeepsItsQuestion() throws Exception {
        audioOf(30);
        audioOf(31);
        org.robolectric.android.controller.ActivityController<InterViewQuestionActivity> screen = interviewPoint();
        awaitTicking(() -> findText(screen.get(), "有人说“躺平”是当下一些年轻人的生活态度，你怎么看？") != null);
        screen.recreate();   // turned: the system makes the screen and its fragments anew
        awaitTicking(() -> findText(screen.get(), "有人说“躺平”是当下一些年轻人的生活态度，你怎么看？") != null);
    }

    @Test
    public void interviewAudioTappedWhileItLoadsPlaysOnceLoaded() throws Exception {
        phonePlayers();
        // Question 30's clip takes 5 s to load, so the tap below comes while it is still loading.
        audioOf(30, 5000);
        audioOf(31);
        InterViewQuestionActivity interview = interviewPoint().get();
        awaitTicking(() -> findText(interview, "有人说“躺平”是当下一些年轻人的生活态度，你怎么看？") != null);
        // The end time is not yet 00:02 while the clip loads.
        assertNotEquals("00:02", text(interview, R.id.tv_end_time));
        click(interview.findViewById(R.id.rela_mp3_btn));
        awaitTicking(() -> "00:02".equals(text(interview, R.id.tv_end_time)));
        assertTrue(interview.findViewById(R.id.iv_pause).isShown());
    }

    @Test
    public void interviewAudioPlaysAfterTheScreenWasLeftAndResumed() throws Exception {
        phonePlayers();
        audioOf(30);
        audioOf(31);
        org.robolectric.android.controller.ActivityController<InterViewQuestionActivity> screen = interviewPoint();
        InterViewQuestionActivity interview = screen.get();
        awaitTicking(() -> findText(interview, "有人说“躺平”是当下一些年轻人的生活态度，你怎么看？") != null);
        awaitTicking(() -> "00:02".equals(text(interview, R.id.tv_end_time)));
        // Pausing and resuming the screen must leave the loaded player able to play.
        screen.pause().resume();
        click(interview.findViewById(R.id.rela_mp3_btn));
        assertTrue(interview.findViewById(R.id.iv_pause).isShown());
    }

    @Test
    public void interviewLeftReleasesItsPlayersAndEndsItsProgressTimers() throws Exception {
        java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // Every player the screen creates is recorded, so all of them can be checked after
        // destroy.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        audioOf(30);
        audioOf(31);
        // A snapshot of the threads before the screen opens, so threads that were already running
        // are ignored below.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        org.robolectric.android.controller.ActivityController<InterViewQuestionActivity> screen = interviewPoint();
        InterViewQuestionActivity interview = screen.get();
        awaitTicking(() -> findText(interview, "有人说“躺平”是当下一些年轻人的生活态度，你怎么看？") != null);
        awaitTicking(() -> "00:02".equals(text(interview, R.id.tv_end_time)));
        // play, pause, play again
        for (int i = 0; i < 3; i++) click(interview.findViewById(R.id.rela_mp3_btn));
        screen.pause().stop().destroy();
        assertNotEquals(0, players.size());
        // END is the state a released MediaPlayer reaches.
        for (ShadowMediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, p.getState());
        // java.util.Timer names its threads Timer-N by default. The wait ends when no such thread
        // started during this test is still alive.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
    }

    @Test
    public void questionSearchFindsStemsAndOpensTheQuestionWithItsAnalysis() {
        Activity main = questionTab();
        click(main.findViewById(R.id.arl_special_search));
        SearchZHActivity search = started(main, SearchZHActivity.class);
        type(search, R.id.et_search_content, "原价");
        click(search.findViewById(R.id.ib_search));
        TextView size = search.findViewById(R.id.tv_size);
        // The result count reads 共搜索到1条: one stem contains 原价.
        awaitTicking(() -> "共搜索到1条".equals(size.getText().toString()));
        String stem = "某商品先涨价20%，再降价20%，现价是原价的：";
        assertNotNull(findText(search, "A.96% B.100% C.104% D.90%"));
        // The stem's parent is the result row that opens the question.
        click((View) findText(search, stem).getParent());
        NewTopicActivity topic = started(search, NewTopicActivity.class);
        awaitTicking(() -> findText(topic, stem) != null);
        // The question opens with its analysis, which names A as correct.
        assertNotNull(findText(topic, "正确选项是：A"));
    }

    /** Taps the row of the shown wrong/favourite/note book tree with the given name. */
    private static void tapBook(Activity a, String name) {
        // Climbs from the row's text to the ancestor holding rv_item_tree_title, which takes the
        // tap.
        View row = findText(a, name);
        while (row.findViewById(R.id.rv_item_tree_title) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.rv_item_tree_title));
    }

    /** The PDF the viewer downloaded, once its loading is over. */
    private static String pdfShown(PDFActivity pdf, String name) throws java.io.IOException {
        // The viewer's title is the file name, and the file is read from MyApplication.filesPath
        // under that name.
        awaitTicking(() -> pdf.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals(name, text(pdf, R.id.tv_title));
        return new String(java.nio.file.Files.readAllBytes(new java.io.File(MyApplication.filesPath, name).toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = Backend.NoPdfRenderer.class)
    public void recordsAndBooksReopenPracticesAndExportPdfs() throws Exception {
        long now = System.currentTimeMillis();
        // A finished special practice with one of its two answers right, which the records show as
        // 得分50，共2题.
        s.list("practices").add(com.alibaba.fastjson.JSON.parseObject("{practiceId:2,userId:1,type:'special',relateId:11,name:'逻辑填空',"
                + "questionIds:[1,2],status:'finish',totalSecond:95,createTime:" + now + ",finishTime:" + now + ",answers:{"
                + "'1':{userAnswer:'A',status:'correct'},'2':{userAnswer:'A',status:'incorrect'}}}"));
        // A paused practice with question 4 answered and question 5 left, which the records mark
        // 未完成.
        s.list("practices").add(com.alibaba.fastjson.JSON.parseObject("{practiceId:3,userId:1,type:'special',relateId:21,name:'数学运算',"
                + "questionIds:[4,5],status:'pause',totalSecond:30,createTime:" + now + ",answers:{'4':{userAnswer:'C',status:'correct'}}}"));
        wrongAnswer(2);
        // Question 4 is favourited and question 1 has a note, so the favourite and note books each
        // hold one question.
        s.list("favorites").add(com.alibaba.fastjson.JSON.parseObject("{userId:1,questionId:4,relateId:3}"));
        s.list("notes").add(com.alibaba.fastjson.JSON.parseObject("{userId:1,questionId:1,note:'拖泥带水的反义'}"));
        ExerciseActivity records = started(click(questionTab(), R.id.btn_my_search), ExerciseActivity.class);

        // special practice records: the handed-in one with its mark, the saved one to resume
        awaitTicking(() -> findText(records, "得分50，共2题") != null);
        assertNotNull(findText(records, "未完成"));
        // The practice card is three parents up from its name.
        View saved = (View) findText(records, "数学运算").getParent().getParent().getParent();
        click(saved.findViewById(R.id.iv_live_play));
        NewTopicActivity resumed = started(records, NewTopicActivity.class);
        // it goes on at the question not yet answered
        awaitTicking(() -> findText(resumed, "某商品先涨价20%，再降价20%，现价是原价的：") != null);
        // The resumed practice opens at 2/2, the first question without an answer.
        assertEquals("2/2", text(resumed, R.id.percentage));
        View done = (View) findText(records, "逻辑填空").getParent().getParent().getParent();
        click(done.findViewById(R.id.tv_pdf));
        // The PDF screen is started only after the export finishes, so the test waits for the
        // launch.
        awaitTicking(() -> shadowOf(records).peekNextStartedActivity() != null);
        String pdf = pdfShown(started(records, PDFActivity.class), "逻辑填空");
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.endsWith("%%EOF\n"));

        // the wrong book, exported as a PDF
        click(records.findViewById(R.id.rb_wrong));
        awaitTicking(() -> findText(records, "言语理解与表达") != null);
        click(records.findViewById(R.id.rela_export));
        ExportTopicActivity export = started(records, ExportTopicActivity.class);
        click(export.findViewById(R.id.lin_export));
        awaitTicking(() -> shadowOf(export).peekNextStartedActivity() != null);
        // The wrong-book export is saved as 分享的错题PDF.pdf.
        pdf = pdfShown(started(export, PDFActivity.class), "分享的错题PDF.pdf");
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.endsWith("%%EOF\n"));

        // the favourite and note books open their questions
        click(records.findViewById(R.id.rb_collect));
        // 数量关系 is the group holding favourite question 4.
        awaitTicking(() -> findText(records, "数量关系") != null);
        tapBook(records, "数量关系");
        NewTopicActivity favourite = started(records, NewTopicActivity.class);
        awaitTicking(() -> findText(favourite, "1+2+3+…+10 的值是：") != null);
        click(records.findViewById(R.id.rb_note));
        awaitTicking(() -> findText(records, "言语理解与表达") != null);
        tapBook(records, "言语理解与表达");
        NewTopicActivity noted = started(records, NewTopicActivity.class);
        awaitTicking(() -> findText(noted, "拖泥带水的反义") != null);
        assertNotNull(findText(noted, "他做事一向____，从不拖泥带水，深得同事信任。"));
    }

    @Test
    public void mockExamIsAppliedForTakenAgainstTheClockAndRanked() {
        // the home pop-up advertises the running mock; another user has handed it in with 5 of 6 right
        JSONObject other = s.find("practices", "practiceId", 1).getJSONObject("answers");
        other.getJSONObject("3").put("status", "correct");
        other.getJSONObject("4").put("status", "correct");
        // An advert linking to mock 2, with a date window that spans the test's run.
        s.list("adNotes").add(com.alibaba.fastjson.JSON.parseObject("{adId:2,headImageUri:'',linkType:'mock',linkContent:'2',startDate:'2026-01-01',endDate:'2099-12-31'}"));
        // User 1 is listed as an applicant of mock 1, which later appears among the records as
        // 未开始.
        s.find("mocks", "mockId", 1).getJSONArray("applicants").add(1);
        Activity main = Robolectric.buildActivity(com.example.zonghenggongkao.View.activity.MainActivity.class).setup().get();
        // The home advert dialog shows once its image view exists.
        awaitTicking(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.image_advertising) != null);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.image_advertising));
        MockActivity mock = started(main, MockActivity.class);
        awaitTicking(() -> "立即报名".equals(text(mock, R.id.btn_apply_mock)));
        assertEquals("2026年国考行测全真模考（第二期）", text(mock, R.id.tv_title));

        // applying to a running mock enters it; the paper is handed in with two answers against a 90-minute clock
        click(mock.findViewById(R.id.btn_apply_mock));
        awaitTicking(() -> shadowOf(mock).peekNextStartedActivity() != null);
        Intent exam = shadowOf(mock).getNextStartedActivity();
        NewTopicActivity topic = Robolectric.buildActivity(NewTopicActivity.class, exam).setup().get();
        // The regex accepts 1:30:00 or anything from 1:20:00 to 1:29:59, so the 90-minute clock
        // has started and lost under ten minutes.
        awaitTicking(() -> text(topic, R.id.chronometer_timer_down).matches("1:(30:00|2\\d:\\d\\d)"));
        awaitTicking(() -> choose(topic, "他做事一向____，从不拖泥带水，深得同事信任。", "A"));
        awaitTicking(() -> choose(topic, "面对突发险情，救援人员____，迅速投入抢险。", "B"));
        awaitTicking(() -> findText(topic, "下列各项中，符合推行垃圾分类政策目的的有：") != null);
        click(topic.findViewById(R.id.ib_submit));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Two of the six questions are answered, so the message counts four unanswered.
        assertEquals("还有4题未回答,是否交卷？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        awaitTicking(topic::isFinishing);
        // The exam was built directly rather than launched by the mock screen, so its result is
        // delivered to the mock screen by hand.
        shadowOf(mock).receiveResult(exam, Activity.RESULT_CANCELED, null);
        awaitTicking(() -> "查看报告".equals(text(mock, R.id.btn_apply_mock)));
        click(mock.findViewById(R.id.btn_apply_mock));
        awaitTicking(() -> shadowOf(mock).peekNextStartedActivity() != null);
        AnswerActivity report = started(mock, AnswerActivity.class);
        awaitTicking(() -> text(report, R.id.tv_grade).length() > 0);
        // 2 right of 6 gives 33.3, and the other user's 5 of 6 gives 83.3. Ranked second of two.
        assertEquals("33.3", text(report, R.id.tv_grade));
        assertEquals("83.3", text(report, R.id.tv_top_score));
        assertEquals("2", text(report, R.id.tv_ranking));
        assertEquals("2", text(report, R.id.tv_number_of));

        // the mock records: the next mock counts down to its start in two days
        ExerciseActivity records = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        awaitTicking(() -> records.findViewById(R.id.rb_mock).isShown());
        click(records.findViewById(R.id.rb_mock));
        // Mock 1 has not opened yet, while mock 2 now offers its report.
        awaitTicking(() -> findText(records, "未开始") != null);
        assertNotNull(findText(records, "查看报告"));
        click((View) findText(records, "2026年国考行测全真模考（第一期）").getParent());
        MockActivity next = started(records, MockActivity.class);
        awaitTicking(() -> "距离考试开始还有：".equals(text(next, R.id.btn_apply_mock)));
        // Two days is 48 hours, so a reading of 47 or 48 hours allows for time passing during the
        // test.
        assertTrue(text(next, R.id.antic_timer_down).matches("4[78]:[0-5][0-9]:[0-5][0-9]"));
    }

    @Test
    public void mockOpeningInTwoHoursShowsItsNoticeWhileThePictureLoadsAndCountsTheHoursDown() throws Exception {
        java.util.concurrent.atomic.AtomicInteger early = new java.util.concurrent.atomic.AtomicInteger();
        java.util.concurrent.CountDownLatch seen = pictureAfterText("files/mock/notice.png", early);
        // the applicant's exam room is open, the paper starts in two hours
        s.route("GET", "mock/index", false, call -> com.alibaba.fastjson.JSON.parseObject("{mockId:1,name:'2026年国考行测全真模考（第一期）',prize:'',courseDescribe:'',courseId:0,"
                + "notice:'<p>考场须知</p><img src=\"" + com.example.zonghenggongkao.Utils.ApiUrls.BASE + "files/mock/notice.png\"/>',apply:true,status:'exam',remainSecond:7200}"));
        MockActivity mock = open(MockActivity.class, new Intent().putExtra("mockId", "1"));
        awaitTicking(() -> text(mock, R.id.tv_notice).startsWith("考场须知"));
        seen.countDown();
        assertEquals("距离考试开始还有：", text(mock, R.id.btn_apply_mock));
        // 7200 s is 2 hours, so the countdown reads 02:00:00 or, after a tick, 01:59:59 and below.
        assertTrue(text(mock, R.id.antic_timer_down).matches("0[12]:[0-5][0-9]:[0-5][0-9]"));
        awaitTicking(() -> pictureShown(mock.findViewById(R.id.tv_notice)));
        // A count of 0 means the notice text showed before its picture was served.
        assertEquals(0, early.get());
    }
}
