/*
 * Shows one paper's reading materials and its questions as swipeable tabs. The data is fetched by
 * the paper id and question type carried in the launching intent. initContent binds the views,
 * applies the stored light or dark theme and attaches the tab bar to the material pager. loadData
 * then builds one ArgumentFragment per material and one per short-answer question, each kept in a
 * pair of parallel title and fragment lists. One ArgumentPagerAdapter reads only the "current"
 * pair, so the two radio buttons switch content by copying the material or question pair into it
 * and rebinding the tabs. The more menu toggles theme and font size, storing each through SpUtils
 * and posting it as a sticky EventBus event.
 */
package com.example.zonghenggongkao.View.activity.newTopic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.question.EssayQuestion;
import com.example.zonghenggongkao.Bean.question.PracticeQuestion;
import com.example.zonghenggongkao.Bean.question.QuestionMaterial;
import com.example.zonghenggongkao.Bean.question.ShortAnswerQuestion;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.UiUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.Fragments.ArgumentFragment;
import com.example.zonghenggongkao.network.ApiRequest;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArgumentActivity extends BaseActivity implements View.OnClickListener {


    private ImageButton backButton;
    private TextView titleView;
    private ImageButton moreButton;
    private TabLayout tabLayout;
    private ViewPager materialPager;
    private ViewPager questionPager;
    private RadioButton materialRadio;
    private RadioButton questionRadio;
    private RelativeLayout titleLayout;
    private RelativeLayout bodyLayout;
    private LinearLayout rootLayout;

    /**
     * Each title list is filled in the same loop as its fragment list, so title i always labels
     * fragment i.
     */
    private List<String> materialTitles = new ArrayList<>();
    private List<String> questionTitles = new ArrayList<>();
    /**
     * Working copies that the adapter reads. After loading they hold either the material pair or
     * the question pair, replaced as a whole on each radio click.
     */
    private List<String> currentTitles = new ArrayList<>();

    private List<Fragment> currentFragments = new ArrayList<>();
    private List<Fragment> materialFragments = new ArrayList<>();
    private List<Fragment> questionFragments = new ArrayList<>();

    /**
     * Both come from the intent extras "id" and "type", and are 0 when absent. questionType picks
     * the URL in getUrl and the response shape in onResponse.
     */
    private int paperId, questionType;
    /**
     * Mirrors the stored "isDark" preference and is flipped by the pattern row of the more popup.
     */
    private boolean isDark;

    private Context context = ArgumentActivity.this;
    /**
     * Stays null until the first non-empty response. Before that, the radio handlers pass null to
     * setAdapter and skip notifyDataSetChanged.
     */
    private ArgumentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The layout must be inflated before initViews can find anything, and initViews must run
        // before the theme methods, which dereference the bound views.
        setContentView(R.layout.activity_argument);
        initViews();
        paperId = getIntent().getIntExtra("id", 0);
        questionType = getIntent().getIntExtra("type", 0);
        // The stored flag is read with false as the default value passed in, then cast to boolean.
        isDark = (boolean) SpUtils.get(this, "isDark", false);
        if (isDark) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
        setupTabs();
    }


    /**
     * The back button, the more button and both radio buttons share this activity as their click
     * listener, and onClick dispatches on the view id.
     */
    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        moreButton = findViewById(R.id.ib_more);
        moreButton.setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        materialPager = findViewById(R.id.vp_material);
        questionPager = findViewById(R.id.vp_question);
        materialRadio = findViewById(R.id.rb_material);
        materialRadio.setOnClickListener(this);
        questionRadio = findViewById(R.id.rb_question);
        questionRadio.setOnClickListener(this);
        titleLayout = findViewById(R.id.rl_title);
        bodyLayout = findViewById(R.id.rela_body);
        rootLayout = findViewById(R.id.linear_all);
    }

    /**
     * Touches the same views as applyDarkTheme. Toggling calls one after the other without any
     * reset, so a view styled by only one of them would keep the other theme's look.
     */
    private void applyLightTheme() {
        rootLayout.setBackgroundResource(R.color.colorTextChecked);
        titleLayout.setBackgroundResource(R.color.colorTextChecked);
        bodyLayout.setBackgroundResource(R.color.white);
        backButton.setBackgroundResource(R.color.colorTextChecked);
        moreButton.setBackgroundResource(R.color.colorTextChecked);
        materialRadio.setBackgroundResource(R.drawable.select_argument_rb);
        materialRadio.setTextColor(getResources().getColorStateList(R.color.select_argument_rb_text));
        questionRadio.setBackgroundResource(R.drawable.select_argument_rb);
        questionRadio.setTextColor(getResources().getColorStateList(R.color.select_argument_rb_text));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorTextChecked));
    }

    private void applyDarkTheme() {
        rootLayout.setBackgroundResource(R.color.colorDark_back);
        titleLayout.setBackgroundResource(R.color.colorDark_back);
        bodyLayout.setBackgroundResource(R.color.colorDark);
        backButton.setBackgroundResource(R.color.colorDark_back);
        moreButton.setBackgroundResource(R.color.colorDark_back);
        materialRadio.setBackgroundResource(R.drawable.select_argument_dark_rb);
        materialRadio.setTextColor(getResources().getColorStateList(R.color.select_argument_dark_rb_text));
        questionRadio.setBackgroundResource(R.drawable.select_argument_dark_rb);
        questionRadio.setTextColor(getResources().getColorStateList(R.color.select_argument_dark_rb_text));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorTextHui));

    }

    /**
     * Scrollable mode is used because the tab count follows the number of materials or questions.
     */
    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs created by setupWithViewPager start without a custom view, so one is
                // inflated the first time each tab is selected or unselected. The layout needs a
                // TextView with id android.R.id.text1, or findViewById returns null and the next
                // line throws.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(ArgumentActivity.this, R.style.TabLayoutTextSelected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_text_layout);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(ArgumentActivity.this, R.style.TabLayoutTextUnSelected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // ViewCompat.setElevation takes pixels, so this is 10 px, not 10 dp.
        ViewCompat.setElevation(tabLayout, 10);
        // The tabs start on the material pager, which matches loadData filling the current lists
        // with materials first.
        tabLayout.setupWithViewPager(materialPager);
        materialRadio.setClickable(true);
    }

    @Override
    protected void loadData() {
        new ApiRequest("get") {
            @Override
            protected void onResponse(String s) {
                // A null body leaves all lists and the pager as they were.
                if (s == null) {
                    return;
                } else {
                    // All six lists are emptied first, so a repeated response replaces the tabs
                    // instead of appending to them.
                    materialTitles.clear();
                    questionTitles.clear();
                    currentTitles.clear();

                    materialFragments.clear();
                    questionFragments.clear();
                    currentFragments.clear();

                    // Type 5 returns a single EssayQuestion. Every other type returns a
                    // PracticeQuestion that wraps a list of essay questions.
                    if (questionType == 5) {
                        EssayQuestion essayQuestion = JSON.parseObject(s, EssayQuestion.class);
                        for (int i = 0; i < essayQuestion.getQuestionMaterials().size(); i++) {
                            // Titles are numbered from 1, so three materials give 材料1, 材料2 and
                            // 材料3.
                            materialTitles.add("材料" + (i + 1));
                            QuestionMaterial material = essayQuestion.getQuestionMaterials().get(i);
                            ArgumentFragment argumentFragment = new ArgumentFragment(material, context);
                            materialFragments.add(argumentFragment);
                        }

                        for (int i = 0; i < essayQuestion.getAbstractSimpleQuestions().size(); i++) {
                            questionTitles.add("问题" + (i + 1));
                            // Each simple-question element is turned back into text with toString
                            // and parsed again as a ShortAnswerQuestion. This depends on that
                            // toString producing JSON.
                            ShortAnswerQuestion question = JSON.parseObject(essayQuestion.getAbstractSimpleQuestions().get(i).toString(), ShortAnswerQuestion.class);
                            ArgumentFragment argumentFragment = new ArgumentFragment(question, context);
                            questionFragments.add(argumentFragment);
                        }
                        currentTitles.addAll(materialTitles);
                        currentFragments.addAll(materialFragments);

                        // The adapter is created only after the current lists are filled, so its
                        // first getCount already sees the materials.
                        pagerAdapter = new ArgumentPagerAdapter(getSupportFragmentManager());
                        materialPager.setAdapter(pagerAdapter);
                    } else {
                        PracticeQuestion practiceQuestion = JSON.parseObject(s, PracticeQuestion.class);
                        // The abstract questions are re-serialized with toString and parsed as an
                        // array of EssayQuestion.
                        List<EssayQuestion> questions = JSON.parseArray(practiceQuestion.getAbstractQuestions().toString(), EssayQuestion.class);

                        // An empty list shows a toast and sets no adapter, so the pager keeps
                        // whatever it showed before.
                        if (questions.size() != 0) {
                            for (int i = 0; i < questions.size(); i++) {
                                // Materials and questions from all essay questions are flattened
                                // into single lists, but numbering restarts for each one. For
                                // example, essay questions with 2 and 3 materials give 材料1, 材料2,
                                // 材料1, 材料2, 材料3.
                                for (int j = 0; j < questions.get(i).getQuestionMaterials().size(); j++) {
                                    materialTitles.add("材料" + (j + 1));
                                    QuestionMaterial material = questions.get(i).getQuestionMaterials().get(j);
                                    ArgumentFragment argumentFragment = new ArgumentFragment(material, context);
                                    materialFragments.add(argumentFragment);
                                }

                                for (int j = 0; j < questions.get(i).getAbstractSimpleQuestions().size(); j++) {
                                    questionTitles.add("问题" + (j + 1));
                                    ShortAnswerQuestion question = JSON.parseObject(questions.get(i).getAbstractSimpleQuestions().get(j).toString(), ShortAnswerQuestion.class);
                                    ArgumentFragment argumentFragment = new ArgumentFragment(question, context);
                                    questionFragments.add(argumentFragment);
                                }

                            }
                            currentTitles.addAll(materialTitles);
                            currentFragments.addAll(materialFragments);

                            pagerAdapter = new ArgumentPagerAdapter(getSupportFragmentManager());
                            materialPager.setAdapter(pagerAdapter);
                        } else {
                            ToastUtils.show(ArgumentActivity.this, "没有更多数据了");
                        }
                    }

                }
            }

            @Override
            public String getUrl() {
                String allUrl = "";
                if (questionType == 1) {
                    allUrl = ApiUrls.ARGUMENT_ANALYSIS_URL + paperId + "&preview=1";
                } else if (questionType == 2) {
                    allUrl = ApiUrls.REAL_EXAM_URL + paperId + "&preview=1";
                } else if (questionType == 3) {
                    allUrl = ApiUrls.PROPOSER_PAPER_URL + paperId;
                } else if (questionType == 4) {
                    // The create branch builds its query from the noviceUserId, status (sent as
                    // type) and kind extras, each defaulting to 0, with preview=0.
                    if (getIntent().getBooleanExtra("isCreate", false)) {
                        allUrl = ApiUrls.NOVICE_PAPER_URL + getIntent().getIntExtra("noviceUserId", 0) + "&paperId=" + paperId + "&type=" + getIntent().getIntExtra("status", 0) + "&kind=" + getIntent().getIntExtra("kind", 0) + "&preview=" + 0;
                    } else {
                        allUrl = ApiUrls.MOCK_EXAM_URL + paperId + "&preview=1";
                    }
                } else if (questionType == 5) {
                    allUrl = ApiUrls.ESSAY_WRITING_URL + paperId;
                }
                return allUrl;
            }

            @Override
            protected String getParams() {
                // A null body: everything the request needs is already in the URL query.
                return null;
            }
        }.execute(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_more:
                // A new popup and new listeners are built on every click of the more button. The
                // last constructor argument makes the window focusable.
                final View shareView = View.inflate(context, R.layout.more_popwindow, null);

                final PopupWindow popupWindow = new android.widget.PopupWindow(shareView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                final ImageView fontButton = shareView.findViewById(R.id.iv_font);
                final ImageView fontSmallView = shareView.findViewById(R.id.iv_fontsmall);
                final ImageView fontBigView = shareView.findViewById(R.id.iv_fontbig);
                ImageView dayImage = shareView.findViewById(R.id.iv_day);
                LinearLayout favoriteLayout = shareView.findViewById(R.id.linear_favorite);
                // The favorite row is hidden on this screen.
                favoriteLayout.setVisibility(View.GONE);
                LinearLayout patternLayout = shareView.findViewById(R.id.linear_pattern);
                ImageView scIcon = shareView.findViewById(R.id.iv_sc);
                TextView scText = shareView.findViewById(R.id.tv_sc);
                TextView dayText = shareView.findViewById(R.id.tv_day);
                // The pattern row shows the mode it would switch to: the day icon and text while
                // dark, the night ones while light.
                if (isDark) {
                    dayImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_day));
                    dayText.setText(R.string.day);

                } else {
                    dayImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_night));
                    dayText.setText(R.string.night);
                }
                // Offsets the popup 49 dp to the left of and 5 dp below the more button.
                popupWindow.showAsDropDown(moreButton, -UiUtils.dpToPx(49), UiUtils.dpToPx(5));
                patternLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the row to the opposite mode, then flips isDark before
                        // recoloring, posting and saving. The event and the preference therefore
                        // carry the new value, not the old one.
                        if (isDark) {
                            dayImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_night));
                            dayText.setText(R.string.night);

                            isDark = false;
                            applyLightTheme();
                            EventBus.getDefault().postSticky(new DarkModeFlag(isDark));
                            SpUtils.put(context, "isDark", isDark);
                        } else {
                            dayImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_day));
                            dayText.setText(R.string.day);

                            isDark = true;
                            applyDarkTheme();
                            EventBus.getDefault().postSticky(new DarkModeFlag(isDark));
                            SpUtils.put(context, "isDark", isDark);
                        }
                    }
                });

                // The font size is stored under the key "TiKuFragment" with a default of 15. A
                // value of 13 highlights the small button and 15 the normal one; any other value
                // highlights the big one.
                int font = (int) SpUtils.get(context, "TiKuFragment", 15);
                if (font == 13) {
                    fontSmallView.setBackgroundResource(R.drawable.newtopic_font_w);
                } else if (font == 15) {
                    fontButton.setBackgroundResource(R.drawable.newtopic_font_w);
                } else {
                    fontBigView.setBackgroundResource(R.drawable.newtopic_font_w);
                }

                fontButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each font button marks itself with newtopic_font_w and resets the other
                        // two to newtopic_font_y. It then posts the size as a sticky event and
                        // rewrites the preference.
                        fontButton.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontBigView.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontSmallView.setBackgroundResource(R.drawable.newtopic_font_y);

                        EventBus.getDefault().postSticky(new FontSizeEvent(15));
                        SpUtils.remove(context, "TiKuFragment");
                        SpUtils.put(context, "TiKuFragment", 15);
                    }
                });

                fontBigView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontBigView.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontButton.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontSmallView.setBackgroundResource(R.drawable.newtopic_font_y);

                        EventBus.getDefault().postSticky(new FontSizeEvent(17));
                        SpUtils.remove(context, "TiKuFragment");
                        SpUtils.put(context, "TiKuFragment", 17);
                    }
                });

                fontSmallView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontSmallView.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontButton.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontBigView.setBackgroundResource(R.drawable.newtopic_font_y);

                        EventBus.getDefault().postSticky(new FontSizeEvent(13));
                        SpUtils.remove(context, "TiKuFragment");
                        SpUtils.put(context, "TiKuFragment", 13);
                    }
                });
                break;
            case R.id.rb_material:
                // Copies the material pair into the current lists before rebinding, so the
                // adapter's count and pages switch together.
                currentTitles.clear();
                currentFragments.clear();

                currentTitles.addAll(materialTitles);
                currentFragments.addAll(materialFragments);

                // The tabs are rebound to whichever pager becomes visible, so tab clicks move the
                // pager on screen.
                tabLayout.setupWithViewPager(materialPager);
                materialPager.setVisibility(View.VISIBLE);
                questionPager.setVisibility(View.GONE);
                materialPager.setAdapter(pagerAdapter);
                if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_question:
                currentTitles.clear();
                currentFragments.clear();

                currentTitles.addAll(questionTitles);
                currentFragments.addAll(questionFragments);

                tabLayout.setupWithViewPager(questionPager);
                materialPager.setVisibility(View.GONE);
                questionPager.setVisibility(View.VISIBLE);
                // The same adapter instance is set on the question pager. Content is decided by
                // the current lists, not by which pager holds the adapter.
                questionPager.setAdapter(pagerAdapter);
                if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * getCount, getItem and getPageTitle all read the current lists. Positions stay valid only
     * because currentTitles and currentFragments are always filled and cleared together.
     */
    class ArgumentPagerAdapter extends FragmentPagerAdapter {

        public ArgumentPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return currentTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return currentFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return currentTitles.get(position);
        }
    }

    @Override
    protected void onRestoreData(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, including the theme and font events posted
        // here, so subscribers registering later no longer receive them.
        EventBus.getDefault().removeAllStickyEvents();
        // The isRegistered check makes this a no-op when the activity is not subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
