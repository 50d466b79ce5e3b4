/*
 * Shows a set of interview questions one per page in a ViewPager2, loaded by `loadData` from an
 * endpoint chosen by the intent's "type" extra. On success the response is parsed, the pages are
 * counted, and `initFragments` flattens material groups and standalone questions into two parallel
 * lists: question beans and their fragments. `setupViewPager` then opens the pager at the question
 * whose id matches the response's remembered id. Leaving through the back button or back key sends
 * the current question's id to a record endpoint before the activity finishes. A popup menu
 * toggles dark mode and font size by posting sticky EventBus events, and it persists the dark-mode
 * choice in preferences.
 */
package com.example.zonghenggongkao.View.activity.interViewQuestion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.interViewBean.InterViewQuestionBean;
import com.example.zonghenggongkao.Bean.interViewBean.InterViewTextSize;
import com.example.zonghenggongkao.Bean.interViewBean.QuestionMaterialBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.UiUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.interViewQuestion.Fragment.InterViewQuestionFragment;
import com.example.zonghenggongkao.View.activity.newTopic.Fragments.TopicPageAdapter;
import com.example.zonghenggongkao.View.activity.newTopic.DarkModeFlag;
import com.example.zonghenggongkao.View.activity.newTopic.PaintViewFragment;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InterViewQuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Refers to the activity itself; it is used for requests, inflating views and preference
     * access.
     */
    private Context context = this;
    private ImageButton backButton, answerCardButton, functionButton;
    private ViewPager2 viewPager;
    private RelativeLayout topLayout, interviewLayout;
    private List<Fragment> fragments = new ArrayList<>();
    private TextView pageIndexText;
    /**
     * `rawContent` keeps the whole response body for the catalog screen, and `entryType` picks the
     * endpoint and whether the catalog opens.
     */
    private String rawContent = "", entryType;
    /**
     * `interviewCount` is the total page count computed in `loadData`, `sourceId` comes from the
     * intent's "id" extra (0 if absent), and `rememberId` comes from the response.
     */
    private int interviewCount = 0, sourceId, rememberId;
    private TopicPageAdapter pageAdapter;
    /**
     * `allQuestions` is kept index-aligned with `fragments`, so `allQuestions.get(i)` is the
     * question shown on page i; `leaveAndRecord` relies on this. `simpleQuestions` only holds the
     * sub-questions of the material group currently being expanded.
     */
    private List<InterViewQuestionBean.AbstractQuestionsBean> simpleQuestions, allQuestions = new ArrayList<>();
    /**
     * Holds the raw top-level elements; each one is turned back into JSON text through
     * `toString()` before parsing.
     */
    private List<?> abstractQuestions;
    /**
     * Stays 0 when no question matches `rememberId`, so the pager then opens on the first page.
     */
    private int startIndex = 0;
    /**
     * Shared scratch value, overwritten for every element by the loops in both `loadData` and
     * `initFragments`.
     */
    private String currentType;
    private InterViewQuestionBean questionBean;
    private boolean isDark = false;


    /**
     * Builds one page per question. A "material" element expands into one page per sub-question,
     * all sharing the group's parsed material, while an "interviewQuestion" element gives one
     * page. Elements of any other type are skipped. For example, a material group with 3
     * sub-questions followed by one standalone question yields pages 0 to 2 for the group and page
     * 3 for the standalone.
     */
    private void initFragments() {
        for (int i = 0; i < abstractQuestions.size(); i++) {
            // Each element is parsed twice: first generically, only to read "type", then into the
            // typed bean that matches that type.
            JSONObject jsStr = JSON.parseObject(abstractQuestions.get(i).toString());
            currentType = jsStr.getString("type");
            if (currentType.equals("material")) {
                String material = jsStr.getString("questionMaterial");
                InterViewQuestionBean.MaterialQuestionBean materialBean = JSON.parseObject(abstractQuestions.get(i).toString(), InterViewQuestionBean.MaterialQuestionBean.class);
                simpleQuestions = materialBean.getAbstractSimpleQuestions();
                // Parsed once per group, outside the inner loop, so every sub-question fragment of
                // the group gets the same material object.
                QuestionMaterialBean questionMaterialBean = JSON.parseObject(material, QuestionMaterialBean.class);
                for (int j = 0; j < simpleQuestions.size(); j++) {
                    InterViewQuestionFragment interViewQuestionFragment = new InterViewQuestionFragment(context, simpleQuestions.get(j), currentType, questionMaterialBean);
                    allQuestions.add(simpleQuestions.get(j));
                    fragments.add(interViewQuestionFragment);
                }
            } else if (currentType.equals("interviewQuestion")) {
                InterViewQuestionBean.AbstractQuestionsBean object = JSON.parseObject(abstractQuestions.get(i).toString(), InterViewQuestionBean.AbstractQuestionsBean.class);
                InterViewQuestionFragment interViewQuestionFragment = new InterViewQuestionFragment(context, object, currentType);
                allQuestions.add(object);
                fragments.add(interViewQuestionFragment);

            }
        }
        // The first question whose id equals `rememberId` sets the start page; for example, a
        // match at `allQuestions` index 2 opens the pager on page 2, which is labelled "3/n".
        for (int i = 0; i < allQuestions.size(); i++) {
            if (allQuestions.get(i).getQuestionSimpleId() == rememberId) {
                startIndex = i;
                break;
            }
        }
        // The adapter is created only after both lists are complete, because it is handed the
        // finished fragment list.
        setupViewPager();
    }

    private void setupViewPager() {
        pageAdapter = new TopicPageAdapter(getSupportFragmentManager(), this.getLifecycle(), fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Converts the 0-based position to a 1-based label over `interviewCount`; with 4
                // pages, position 0 reads "1/4". The count is computed in `loadData` by the same
                // type rules used here, so the label agrees with the number of pages.
                pageIndexText.setText(position + 1 + "/" + interviewCount);
            }
        });

        // Called after the adapter is attached so that the remembered start page exists in the
        // pager.
        viewPager.setCurrentItem(startIndex);
    }

    /**
     * With no questions loaded, the activity finishes at once. Otherwise a GET reports the current
     * question, and the activity finishes only inside `onSuccess`; if the request does not
     * succeed, the screen stays open.
     */
    private void leaveAndRecord() {
        if (allQuestions.isEmpty()) {
            ActivityStack.getInstance().finishActivity(InterViewQuestionActivity.class);
            return;
        }
        new NetRequest("get") {
            @Override
            protected void onSuccess(String s) {
                ActivityStack.getInstance().finishActivity(InterViewQuestionActivity.class);
            }

            @Override
            public String getUrl() {
                // Reads the pager's current item when the URL is built and maps it to a question
                // id through the index-aligned `allQuestions` list.
                return ApiUrls.INTERVIEW_RECORD_URL + sourceId + "&questionId=" + allQuestions.get(viewPager.getCurrentItem()).getQuestionSimpleId();
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(context);

    }

    /**
     * Top bar, interview bar and back button share one background color, and the pager gets a
     * separate page color; `setDarkTheme` styles the same four views.
     */
    public void setLightTheme() {
        topLayout.setBackgroundResource(R.color.colorTextChecked);
        interviewLayout.setBackgroundResource(R.color.colorTextChecked);
        backButton.setBackgroundResource(R.color.colorTextChecked);
        viewPager.setBackgroundResource(R.color.colorWhite);
    }

    public void setDarkTheme() {
        topLayout.setBackgroundResource(R.color.colorDark_back);
        interviewLayout.setBackgroundResource(R.color.colorDark_back);
        backButton.setBackgroundResource(R.color.colorDark_back);
        viewPager.setBackgroundResource(R.color.colorDark);
    }

    @Override
    protected void initExtra(Bundle extras) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Phones are locked to portrait, while tablets keep the default orientation behaviour.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_inter_view_question);
        backButton = findViewById(R.id.ib_back);
        answerCardButton = findViewById(R.id.ib_answer_card);
        backButton.setOnClickListener(this);
        answerCardButton.setOnClickListener(this);
        viewPager = findViewById(R.id.interview_vp);
        pageIndexText = findViewById(R.id.tv_sort);
        functionButton = findViewById(R.id.ib_function);
        functionButton.setOnClickListener(this);
        interviewLayout = findViewById(R.id.rela_interview);
        topLayout = findViewById(R.id.rela_top);
        sourceId = getIntent().getIntExtra("id", 0);
        entryType = getIntent().getStringExtra("type");
        // The stored "isDark" flag decides the first theme; the popup toggle writes to the same
        // key.
        isDark = (boolean) SpUtils.get(context, "isDark", false);
        if (isDark) {
            setDarkTheme();
        } else {
            setLightTheme();
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Takes a 1-based page number; for example, `pos` 3 selects pager item 2.
     */
    public void jumpToPage(int pos) {
        viewPager.setCurrentItem(pos - 1);
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * The back key is routed through `leaveAndRecord` instead of the default behaviour, so leaving
     * also reports the current question.
     */
    @Override
    public void onBackPressed() {
        leaveAndRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                leaveAndRecord();
                break;
            case R.id.ib_answer_card:
                // The catalog does not open for "search" entries; for other entries it receives
                // the raw response body under "data".
                if (!entryType.equals("search")) {
                    Intent intent = new Intent(context, InterViewCataLogActivity.class);
                    intent.putExtra("data", rawContent);
                    startActivity(intent);
                }
                break;
            case R.id.ib_function:
                View popView = View.inflate(context, R.layout.more_popwindow, null);
                final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                ImageView fontIcon = popView.findViewById(R.id.iv_font);
                ImageView fontSmallIcon = popView.findViewById(R.id.iv_fontsmall);
//                sub
                ImageView fontBigIcon = popView.findViewById(R.id.iv_fontbig);
//                add
                LinearLayout noteLayout = popView.findViewById(R.id.linear_paper);
                TextView noteText = popView.findViewById(R.id.tv_paper);

                LinearLayout favoriteLayout = popView.findViewById(R.id.linear_favorite);
                ImageView scIcon = popView.findViewById(R.id.iv_sc);
                TextView scText = popView.findViewById(R.id.tv_sc);
                LinearLayout patternLayout = popView.findViewById(R.id.linear_pattern);
                ImageView dayIcon = popView.findViewById(R.id.iv_day);
                TextView dayText = popView.findViewById(R.id.tv_day);

                // The favorite row is hidden, so its empty click handler below is never reached
                // from the popup.
                favoriteLayout.setVisibility(View.GONE);
                // The row always offers the opposite of the current mode: "日间模式" (day mode) while
                // dark, "夜间模式" (night mode) while light.
                if (isDark) {
                    dayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_day));
                    dayText.setText("日间模式");
                } else {
                    dayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_night));
                    dayText.setText("夜间模式");
                }

                // Anchored below the function button, shifted 60dp left and 20dp down.
                popupWindow.showAsDropDown(functionButton, -UiUtils.dpToPx(60), UiUtils.dpToPx(20));
                patternLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips `isDark`, swaps the row label, restyles this screen, and posts a
                        // sticky `DarkModeFlag` so subscribers that register later still receive
                        // the mode. It then saves the flag so the next launch starts in the same
                        // theme.
                        if (isDark) {

                            dayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_night));
                            dayText.setText("夜间模式");
                            isDark = false;
                            setLightTheme();
                            EventBus.getDefault().postSticky(new DarkModeFlag(isDark));
                            SpUtils.put(context, "isDark", isDark);
                        } else {
                            dayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_day));
                            dayText.setText("日间模式");
                            isDark = true;
                            setDarkTheme();
                            EventBus.getDefault().postSticky(new DarkModeFlag(isDark));
                            SpUtils.put(context, "isDark", isDark);
                        }
                    }
                });
                favoriteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                // The initial highlight comes from the "TiKuFragment" preference, which defaults
                // to 14: 12 marks small, 14 marks normal, and any other value marks big.
                int size = (int) SpUtils.get(context, "TiKuFragment", 14);
                if (size == 12) {
                    fontSmallIcon.setBackgroundResource(R.drawable.newtopic_font_w);
                } else if (size == 14) {
                    fontIcon.setBackgroundResource(R.drawable.newtopic_font_w);
                } else {
                    fontBigIcon.setBackgroundResource(R.drawable.newtopic_font_w);
                }
                // Each size button marks itself with the "_w" drawable, resets the other two to
                // "_y", and posts a sticky `InterViewTextSize`: 12 for small, 14 for normal, 16
                // for big. None of these handlers writes the size to preferences.
                fontIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontIcon.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontBigIcon.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontSmallIcon.setBackgroundResource(R.drawable.newtopic_font_y);
                        EventBus.getDefault().postSticky(new InterViewTextSize(14));
                    }
                });

                fontBigIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontBigIcon.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontIcon.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontSmallIcon.setBackgroundResource(R.drawable.newtopic_font_y);
                        EventBus.getDefault().postSticky(new InterViewTextSize(16));

                    }
                });

                fontSmallIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fontSmallIcon.setBackgroundResource(R.drawable.newtopic_font_w);
                        fontIcon.setBackgroundResource(R.drawable.newtopic_font_y);
                        fontBigIcon.setBackgroundResource(R.drawable.newtopic_font_y);
                        EventBus.getDefault().postSticky(new InterViewTextSize(12));
                    }
                });

                noteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds a `PaintViewFragment` tagged "paper" into `paint_frame` over the
                        // question pages, then closes the popup.
                        getSupportFragmentManager().beginTransaction().add(R.id.paint_frame, new PaintViewFragment(), "paper").commit();
                        popupWindow.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only the dark-mode and font-size
        // events posted here.
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Requests the question set from the URL chosen by `entryType`. On success it stores the raw
     * body, parses it, reads `rememberId`, counts the pages, sets the initial "1/n" label and
     * builds the pages.
     */
    public void loadData() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String s) {
                rawContent = s;
                questionBean = JSON.parseObject(s, InterViewQuestionBean.class);
                abstractQuestions = questionBean.getAbstractQuestions();
                rememberId = questionBean.getRememberId();

                // Counting follows the same type rules as `initFragments`: each material
                // sub-question and each standalone question adds one, and other types add nothing.
                // For example, groups of 2 and 3 sub-questions plus one standalone give 6.
                for (int i = 0; i < abstractQuestions.size(); i++) {
                    JSONObject jsStr = JSON.parseObject(abstractQuestions.get(i).toString());
                    currentType = jsStr.getString("type");
                    if (currentType.equals("material")) {
                        InterViewQuestionBean.MaterialQuestionBean materialBean = JSON.parseObject(abstractQuestions.get(i).toString(), InterViewQuestionBean.MaterialQuestionBean.class);
                        List<InterViewQuestionBean.AbstractQuestionsBean> materialQuestions = materialBean.getAbstractSimpleQuestions();
                        for (int j = 0; j < materialQuestions.size(); j++) {
                            interviewCount++;
                        }
                    } else if (currentType.equals("interviewQuestion")) {

                        interviewCount++;
                    }

                }
                pageIndexText.setText("1/" + interviewCount);
                initFragments();
            }

            @Override
            public String getUrl() {
                // "special", "search" and "material" each append `sourceId` to their own endpoint;
                // any other type yields an empty URL.
                if (entryType.equals("special")) {
                    return ApiUrls.SPECIAL_INTERVIEW_URL + sourceId;
                }
                if (entryType.equals("search")) {
                    return ApiUrls.SEARCH_INTERVIEW_URL + sourceId;
                }
                if (entryType.equals("material")) {
                    return ApiUrls.MATERIAL_INTERVIEW_URL + sourceId;
                }
                return "";
            }

            @Override
            protected String getRequestBody() {
                return null;
            }
        }.execute(context);
    }
}
