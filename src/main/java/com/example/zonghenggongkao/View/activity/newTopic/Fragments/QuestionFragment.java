/*
 * Displays one question whose type string is "single", "multiple" or "shortAnswer": an HTML stem
 * and parse, an option list through QuestionChooseItemAdapter, statistics lines, and a note panel.
 * A constructor hands in the question model and mode flags. onCreateView then creates the adapter,
 * and initView wires the note controls, applies the stored text size and theme, and calls
 * bindQuestion to fill every view for the type. Option taps write the user answer back into the
 * model; a single-choice tap then either reveals the analysis or moves the pager on. Sticky
 * EventBus events for theme and font size arrive between onViewCreated and onDestroyView, and the
 * model and flags round-trip through the saved-state Bundle as JSON.
 */
package com.example.zonghenggongkao.View.activity.newTopic.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.AddNoteBean;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.question.AbstractSimpleQuestion;
import com.example.zonghenggongkao.Bean.question.AbstractSingleMultipleQuestion;
import com.example.zonghenggongkao.Bean.question.MultipleQuestion;
import com.example.zonghenggongkao.Bean.question.QuestionOption;
import com.example.zonghenggongkao.Bean.question.ShortAnswerQuestion;
import com.example.zonghenggongkao.Bean.question.SingleQuestion;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.HtmlLabelUtil;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.newTopic.DarkModeFlag;
import com.example.zonghenggongkao.View.activity.newTopic.FontSizeEvent;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.activity.newTopic.TopicHtmlHelper;
import com.example.zonghenggongkao.View.activity.newTopic.adapter.QuestionChooseItemAdapter;
import com.example.zonghenggongkao.View.activity.newTopic.utils.HtmlImageGetter;
import com.example.zonghenggongkao.View.activity.newTopic.utils.ImagePopupTagHandler;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.FormPostClient;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needed because the fragment takes its data through non-default constructors; after recreation
 * the system uses the no-arg one, and onCreate rebuilds the fields from the saved Bundle.
 */
@SuppressLint("ValidFragment")
public class QuestionFragment extends Fragment {
    /**
     * View references are filled by initView and used only after onCreateView has run.
     */
    private LinearLayout fillLayout;
    private RelativeLayout stemLayout;
    private Context context;
    private RelativeLayout analysisLayout;
    private MultipleQuestion multipleQuestion;
    private SingleQuestion singleQuestion;
    private ShortAnswerQuestion shortAnswerQuestion;
    /**
     * Compared against "single", "multiple" and "shortAnswer" throughout to pick which typed model
     * field is in use.
     */
    private String type;
    /**
     * Set for single and multiple questions only; stays null for a short-answer question, which
     * leaves the correct-answer string built in bindQuestion empty.
     */
    private AbstractSingleMultipleQuestion question;
    /**
     * When true, bindQuestion shows the analysis behind a toggle and registers no option tap
     * listener, so taps do nothing.
     */
    private boolean checked;
    private boolean answered;
    private boolean error;
    /**
     * Read only in bindQuestion and in the saved state, so it affects the shown text only if set
     * before the view is built.
     */
    private boolean isWrong;
    /**
     * True between onViewCreated and onDestroyView; setUserVisibleHint checks it so it never
     * touches views that do not exist.
     */
    private boolean viewCreated;
    private TextView stemText;
    private TextView typeText;
    private RecyclerView optionRecycler;
    private TextView lookText;
    private LinearLayout analysisContainer;
    private TextView sourceText;
    private TextView centreText;
    private TextView personStatText;
    private TextView allStatText;
    private TextView fallibleText;
    private TextView analyzeContent;
    private TextView analyzeStatText;
    private RelativeLayout noteLayout;
    private TextView addNoteText;
    private TextView deleteNoteText;
    private Button answerButton;
    private TextView conditionText;
    /**
     * Toggle state for the look button; showAnalysis does not reset it.
     */
    private boolean analysisShown = false;
    /**
     * Assigned each time the add-note popup opens; saveNote dismisses it on success, so a save is
     * expected only while a popup is showing.
     */
    private PopupWindow notePopup;
    private TextView noteText;
    /**
     * Filled in initView from the single or multiple model when the note panel is shown; otherwise
     * it stays null.
     */
    private Integer questionId;
    private int textSize;

    /**
     * Sends a GET whose parameters all travel in the URL, so the body is null. On a success
     * response it only shows a toast; a failed or unsuccessful reply produces no feedback.
     */
    private void submitAnswer(int relateId, int questionId, String questionType) {
        new ApiRequest("get") {

            @Override
            public String getUrl() {
                // relateId is appended directly after the base URL with no separator, and the
                // other two values follow as query parameters; for example relateId 7, question
                // 42, type "simple" appends "7&questionSimpleId=42&questionType=simple".
                return ApiUrls.SUBMIT_ANSWER_URL + relateId + "&questionSimpleId=" + questionId + "&questionType=" + questionType;
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String content) {
                // A null response ends the callback before parsing.
                if (content == null) {
                    return;
                }
                Common bean = JSON.parseObject(content, Common.class);
                if (bean.isSuccess()) {
                    ToastUtils.show(context, "回答正确");
                }
            }
        }.execute(context);
    }

    /**
     * Sets process-wide policies, not just for this fragment: disk reads, disk writes and network
     * calls on the calling thread are logged, and leaked SQLite objects are logged.
     */
    public static void enableStrictMode() {
        StrictMode.ThreadPolicy.Builder threadPolicyBuilder =
                new StrictMode.ThreadPolicy.Builder()
                        .detectDiskReads()
                        .detectDiskWrites()
                        .detectNetwork()
                        .penaltyLog();
        StrictMode.setThreadPolicy(threadPolicyBuilder.build());
        // penaltyDeath makes a leaked SQLite object terminate the process once it is detected,
        // after logging.
        StrictMode.VmPolicy.Builder vmPolicyBuilder =
                new StrictMode.VmPolicy.Builder()
                        .detectLeakedSqlLiteObjects()
                        .penaltyLog()
                        .penaltyDeath();
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
    }

    /**
     * Posts the question id and note text as a JSON body to the add-note endpoint; the UI changes
     * only after the server answers.
     */
    private void saveNote(String note) {
        AddNoteBean bean = new AddNoteBean();
        bean.setQuestionId(questionId);
        bean.setNote(note);
        new NetRequest("post") {
            @Override
            protected String getBody() {
                return JSON.toJSONString(bean);
            }


            @Override
            protected void onSuccess(String content) {
                JSONObject jsonObject = JSON.parseObject(content);
                int code = (int) jsonObject.get("code");
                // Code 0 counts as saved: the typed model's note is updated so that reopening the
                // popup prefills it, and the panel switches to the edit-note label with the note
                // and delete button visible. Any other code leaves the popup open and shows the
                // code in a toast.
                if (code == 0) {
                    addNoteText.setText("编辑笔记");
                    if (type.equals("single"))
                    {
                        singleQuestion.setNote(note);
                    }
                    else if (type.equals("multiple"))
                    {
                        multipleQuestion.setNote(note);
                    }
                    noteText.setVisibility(View.VISIBLE);
                    deleteNoteText.setVisibility(View.VISIBLE);
                    noteText.setText(note);
                    notePopup.dismiss();
                    ToastUtils.show(context, "已保存笔记");

                } else {
                    ToastUtils.show(context, "笔记保存失败" + "-" + code);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.ADD_NOTE_URL;
            }
        }.execute(context);
    }

    /**
     * Shows the analysis header and a toggle while keeping the detail container collapsed, so the
     * user must tap to reveal it.
     */
    private void showAnalysis() {
        analysisLayout.setVisibility(View.VISIBLE);
        lookText.setVisibility(View.VISIBLE);
        analysisContainer.setVisibility(View.GONE);
        // Each tap flips analysisShown and shows or hides both the detail container and the
        // correct-answer line together, swapping the toggle label between collapse and view.
        lookText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!analysisShown) {
                    analysisContainer.setVisibility(View.VISIBLE);
                    conditionText.setVisibility(View.VISIBLE);
                    lookText.setText("收起解析");
                    analysisShown = true;
                } else {
                    analysisContainer.setVisibility(View.GONE);
                    conditionText.setVisibility(View.GONE);
                    lookText.setText("查看解析");
                    analysisShown = false;
                }
            }
        });
    }

    private QuestionChooseItemAdapter adapter;
    /**
     * Set by bindQuestion from whichever typed model matches type, and readable from outside the
     * fragment.
     */
    public Integer relateId;
    public String questionTypeValue;


    /**
     * Keeps the same model in both multipleQuestion and question, so the shared code and the
     * type-specific code read the same option list.
     */
    public QuestionFragment(Context context, MultipleQuestion question, boolean checked, boolean answered, boolean error, boolean favorite) {
        this.context = context;
        this.multipleQuestion = question;
        this.type = question.getType();
        this.question = question;
        this.checked = checked;
        this.answered = answered;
        this.error = error;
        this.favorite = favorite;
    }

    /**
     * Leaves question, checked, answered and favorite at their defaults; the short-answer layout
     * path uses only shortAnswerQuestion and error.
     */
    public QuestionFragment(Context context, ShortAnswerQuestion question, boolean error) {
        this.context = context;
        this.shortAnswerQuestion = question;
        this.type = question.getType();
        this.error = error;

    }


    /**
     * Must run after the adapter exists, because it finishes by calling bindQuestion, which uses
     * the adapter.
     */
    private void initView(View rootView) {


        stemText = rootView.findViewById(R.id.tv_stem);
        stemText.setMovementMethod(LinkMovementMethod.getInstance());
        analyzeContent = rootView.findViewById(R.id.analyze_content);
        analyzeContent.setMovementMethod(LinkMovementMethod.getInstance());
        analysisContainer = rootView.findViewById(R.id.all_analysia);
        optionRecycler = rootView.findViewById(R.id.rv_option);
        typeText = rootView.findViewById(R.id.tv_type);
        lookText = rootView.findViewById(R.id.tv_look);
        conditionText = rootView.findViewById(R.id.condition);
        sourceText = rootView.findViewById(R.id.tv_source);
        centreText = rootView.findViewById(R.id.tv_centre);
        personStatText = rootView.findViewById(R.id.tv_person_statistics);
        analyzeStatText = rootView.findViewById(R.id.analyze_tongji);
        allStatText = rootView.findViewById(R.id.tv_all_statistics);
        fallibleText = rootView.findViewById(R.id.tv_fallible);
        fillLayout = rootView.findViewById(R.id.linear_fill);
        stemLayout = rootView.findViewById(R.id.relative_stem);
        answerButton = rootView.findViewById(R.id.btn_answer);
        analysisLayout = rootView.findViewById(R.id.rela_jiexi);
        noteLayout = rootView.findViewById(R.id.relative_note);
        addNoteText = rootView.findViewById(R.id.tv_add_note);
        noteText = rootView.findViewById(R.id.tv_note);
        deleteNoteText = rootView.findViewById(R.id.tv_delete);
        String note = "";
        // The note panel appears only when at least one mode flag is set, and the note and id are
        // read only for single and multiple types. A short-answer question keeps the empty note
        // and the add-note state.
        if (answered || error || favorite || checked) {
            noteLayout.setVisibility(View.VISIBLE);
            if (this.type.equals("single")) {
                note = singleQuestion.getNote();
                questionId = singleQuestion.getQuestionId();
            } else if (this.type.equals("multiple")) {
                note = multipleQuestion.getNote();
                questionId = multipleQuestion.getQuestionId();
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so a model with no note shows the add label
        // and hides both the note text and the delete button.
        if (!TextUtils.isEmpty(note)) {
            addNoteText.setText("编辑笔记");
            noteText.setVisibility(View.VISIBLE);
            deleteNoteText.setVisibility(View.VISIBLE);
            noteText.setText(note);
        } else {
            addNoteText.setText("添加笔记");
            noteText.setVisibility(View.GONE);
            deleteNoteText.setVisibility(View.GONE);
        }

        // Builds a fresh popup on every tap and prefills it from the model's current note, so an
        // edit saved earlier reappears.
        addNoteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Point outSizePoint = new Point();
                getActivity().getWindowManager().getDefaultDisplay().getSize(outSizePoint);
                View v1 = View.inflate(context, R.layout.note_popup_layout, null);
                ImageView close = v1.findViewById(R.id.iv_close);
                TextView save = v1.findViewById(R.id.tv_save);
                final EditText editText = v1.findViewById(R.id.edit_note);
                RelativeLayout rlNote = v1.findViewById(R.id.rl_note);
                String tempNote = "";
                if (type.equals("single")) {
                    tempNote = singleQuestion.getNote();
                } else if (type.equals("multiple")) {
                    tempNote = multipleQuestion.getNote();
                }
                if (!TextUtils.isEmpty(tempNote)) {
                    editText.setText(tempNote);
                }
                //创建PopWindow
                notePopup = new PopupWindow(v1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                //使笔记弹框获取焦点
                notePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                notePopup.setAnimationStyle(R.style.pop_style_anim);
                // A focusable popup lets its EditText take keyboard input; with outside touches
                // disabled, only the close icon or a successful save dismisses it.
                notePopup.setFocusable(true);
                notePopup.setOutsideTouchable(false);

                // Focus is requested on the EditText before the popup is shown, so the keyboard
                // opens for the note field.
                showKeyboard(editText);

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty text is rejected with a toast and the popup stays open;
                        // whitespace-only text is not rejected.
                        if (editText.getText().toString().equals("")) {
                            ToastUtils.show(context, "请先添加内容！");
                        } else {
                            saveNote(editText.getText().toString());
                            hideKeyboard();
                        }


                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notePopup.dismiss();
                        hideKeyboard();
                    }
                });
                View view1 = v.getRootView();
                // Anchored to the tapped view's root window at the bottom; with MATCH_PARENT in
                // both directions it covers the whole window.
                notePopup.showAtLocation(view1, Gravity.BOTTOM, 0, 0);
            }
        });

        // The handler builds a form-post client whose parameters, URL, context and result callback
        // are defined below.
        deleteNoteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FormPostClient() {

                    @Override
                    public String getUrl() {
                        return ApiUrls.DELETE_NOTE_URL;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> map = new HashMap<>();
                        // String.valueOf turns a null questionId into the text "null".
                        map.put("questionId", "" + (String.valueOf(questionId)));
                        return map;
                    }

                    @Override
                    protected Context getContext() {
                        return context;
                    }

                    @Override
                    protected void onResult(String response) {
                        LogUtils.log("DeleteNote", response + "---");
                        // An empty or null response shows a retry toast and leaves the note
                        // untouched.
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.show(context, "请重试");
                            return;
                        }
                        // Whatever message the server returns is shown, and the local note is then
                        // cleared with no check of a success code.
                        JSONObject jsonObject = JSON.parseObject(response);
                        String msg = (String) jsonObject.get("msg");
                        ToastUtils.show(context, msg);
                        if (type.equals("single")) {
                            singleQuestion.setNote("");
                        } else if (type.equals("multiple")) {
                            multipleQuestion.setNote("");
                        }
                        addNoteText.setText("添加笔记");
                        noteText.setVisibility(View.GONE);
                        deleteNoteText.setVisibility(View.GONE);
                    }
                };
            }
        });


        // Text size and theme are applied before binding, so the views are styled before content
        // is set.
        applyTextSize();
        bindQuestion();

    }

    /**
     * Populates the views for the current type and installs the tap handling; it reads type, the
     * mode flags and isWrong, all of which must be set before the view is created.
     */
    private void bindQuestion() {
        // Vertical scrolling is turned off so the option list lays out at full height inside its
        // parent instead of scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        optionRecycler.setLayoutManager(layoutManager);
        optionRecycler.setNestedScrollingEnabled(false);

        // Both the toggle and the analysis header start hidden, and each type branch shows them
        // again as its flags require.
        lookText.setVisibility(View.GONE);//click on the 查看解析
        analysisLayout.setVisibility(View.GONE);
        adapter.setShowAnswer(answered);
        // Joins the keys of all options marked right with no separator; for example, right options
        // A and C give "AC".
        final StringBuilder answers = new StringBuilder();
        if (question != null) {
            for (int i = 0; i < question.getQuestionOptionModels().size(); i++) {
                if (question.getQuestionOptionModels().get(i).getRight()) {
                    answers.append(question.getQuestionOptionModels().get(i).getKey());
                }
            }
        }
        AbstractSimpleQuestion abstractSimpleQuestion = null;
        // type must be one of the three handled strings; otherwise abstractSimpleQuestion stays
        // null for the shared stem and parse code below.
        if (type.equals("single")) //单选题
        {
            typeText.setText("(单选题)");
            abstractSimpleQuestion = singleQuestion;
            relateId = abstractSimpleQuestion.getRelateId();
            questionTypeValue = singleQuestion.getType();
            fallibleText.setText("易错项：" + TopicHtmlHelper.create().parseHtmlWithLog(singleQuestion.getPracticeFallible()));
            personStatText.setText("个人统计：本次作答" + singleQuestion.getPersonPracticeCount() + "次,错误" + singleQuestion.getPersonInCorrectCount() + "次");
            allStatText.setText("全站统计：本题共作答" + singleQuestion.getPracticeTotalCount() + "次，正确率" + singleQuestion.getPracticeCorrectRate() + "%");
            // Restores the saved selection: only the option whose key equals the user answer is
            // chosen, and every other option, or all of them when there is no answer, is cleared.
            if (!"".equals(singleQuestion.getUserAnswer()) && singleQuestion.getUserAnswer() != null) {
                for (int i = 0; i < singleQuestion.getQuestionOptionModels().size(); i++) {
                    if (singleQuestion.getUserAnswer().equals(singleQuestion.getQuestionOptionModels().get(i).getKey())) {
                        singleQuestion.getQuestionOptionModels().get(i).setChoose(true);
                    } else {
                        singleQuestion.getQuestionOptionModels().get(i).setChoose(false);
                    }
                }
            } else {
                for (int i = 0; i < singleQuestion.getQuestionOptionModels().size(); i++) {
                    singleQuestion.getQuestionOptionModels().get(i).setChoose(false);
                }
            }
            adapter.setOptions(singleQuestion.getQuestionOptionModels());
            // Answered or favorite questions show the full analysis at once with the toggle
            // hidden; otherwise only the detail container is collapsed.
            if (! answered && ! favorite) {
                analysisContainer.setVisibility(View.GONE);
            } else {
                analysisLayout.setVisibility(View.VISIBLE);
                analysisContainer.setVisibility(View.VISIBLE);
                conditionText.setVisibility(View.VISIBLE);
                conditionText.setText("正确选项是：" + answers);
                lookText.setVisibility(View.GONE);
            }
            // In checked mode showAnalysis collapses the detail again and puts back the toggle,
            // overriding the visibility set just above.
            if (checked) {
                showAnalysis();//展示解析的地方
                conditionText.setText("正确选项是：" + answers);
            } else {
                if (isWrong) {
                    conditionText.setText("正确选项是：" + answers);
                } else if (favorite) {
                    conditionText.setText("正确选项是：" + answers);
                } else {
                    // An empty answer or the literal text "null" counts as unanswered, so the line
                    // ends with the no-answer note instead of the user's option.
                    conditionText.setText("正确选项是：" + answers + (!"".equals(singleQuestion.getUserAnswer()) && !"null".equals(singleQuestion.getUserAnswer()) ? "    你的选项是：" + singleQuestion.getUserAnswer() : "    您没有作答"));
                }
                // Taps are ignored once answered is true; otherwise each tap makes the question
                // strictly single-choice.
                adapter.setOnCheckedClickListener(new QuestionChooseItemAdapter.OnCheckedClickListener() {
                    @Override
                    public void onCheckedItemClick(final String selectedValue, final int pos) {
                        if (answered) {
                            return;
                        }
                        // All options are cleared first, so the tapped option then becomes the
                        // only chosen one.
                        for (int i = 0; i < adapter.options.size(); i++) {
                            adapter.options.get(i).setChoose(false);
                        }
                        if (! adapter.options.get(pos).getChoose()) {
                            adapter.options.get(pos).setChoose(true);
                        } else {
                            adapter.options.get(pos).setChoose(false);
                        }

                        // Reads the key of the option left chosen and stores it as the user
                        // answer.
                        String selectValue = "";
                        for (QuestionOption item : adapter.options) {
                            if (item.getChoose()) {
                                selectValue = item.getKey();
                            }
                        }
                        singleQuestion.setUserAnswer(selectValue);
                        adapter.notifyDataSetChanged();
                        // In error mode the analysis appears right after the tap, and a correct
                        // pick is reported with submitAnswer. The comparison uses the value passed
                        // by the adapter.
                        if (error) {
                            analysisLayout.setVisibility(View.VISIBLE);
                            analysisContainer.setVisibility(View.VISIBLE);
                            conditionText.setVisibility(View.VISIBLE);
                            conditionText.setText("正确选项是：" + answers);
                            lookText.setVisibility(View.GONE);
                            if (singleQuestion.getRightAnswer().equals(selectedValue)) //提交答案的地方
                            {
                                submitAnswer(singleQuestion.getRelateId(), singleQuestion.getQuestionId(), "simple");
                            }
                        } else {

                            // Outside error mode the pager moves on after 500 ms, which leaves the
                            // new selection visible briefly.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    NewTopicActivity activity = (NewTopicActivity) ActivityStack.getInstance().getActivity(NewTopicActivity.class);
                                    // currentIndex is the next page number; for example, with 10
                                    // fragments, item 3 moves to 4, while item 9 gives 10, which
                                    // equals the count, so answers are submitted instead.
                                    int currentIndex = NewTopicActivity.viewPager.getCurrentItem() + 1;
                                    if (currentIndex == activity.getFragmentCount()) {
                                        // lastClickTime drops a second submit within 1000 ms of
                                        // the previous one, so repeated fast taps on the last page
                                        // submit once.
                                        if ((System.currentTimeMillis() - lastClickTime) <= 1000) //防止快速点击
                                        {
                                            return;
                                        }
                                        lastClickTime = System.currentTimeMillis();
                                        activity.submitAnswers();
                                        return;
                                    }
                                    NewTopicActivity.viewPager.setCurrentItem(currentIndex);
                                }
                            }, 500);
                        }
                    }
                });
            }
        }
        // Checked with a separate if rather than else-if, but the type strings are exclusive, so
        // at most one branch runs.
        if (type.equals("multiple")) //多选题
        {
            typeText.setText("(多选题)");
            abstractSimpleQuestion = multipleQuestion;
            relateId = abstractSimpleQuestion.getRelateId();
            questionTypeValue = multipleQuestion.getType();
            fallibleText.setText("易错项：" + multipleQuestion.getPracticeFallible());
            personStatText.setText("个人统计：本次作答" + multipleQuestion.getPersonPracticeCount() + "次,错误" + multipleQuestion.getPersonInCorrectCount() + "次");
            allStatText.setText("全站统计：本题共作答" + multipleQuestion.getPracticeTotalCount() + "次，正确率" + multipleQuestion.getPracticeCorrectRate() + "%");
            adapter.setOptions(multipleQuestion.getQuestionOptionModels());
            // Here only answered reveals the full analysis; favorite does not, unlike the
            // single-choice branch.
            if (answered) {
                analysisLayout.setVisibility(View.VISIBLE);
                analysisContainer.setVisibility(View.VISIBLE);
                conditionText.setVisibility(View.VISIBLE);
                conditionText.setText("正确选项是：" + answers);
                lookText.setVisibility(View.GONE);
            } else {
                analysisContainer.setVisibility(View.GONE);
            }
            // As in the single branch, checked mode shows the collapsed analysis and skips
            // restoring selections and installing listeners.
            if (checked) {
                showAnalysis();
                conditionText.setText("正确选项是：" + answers);
            } else {

                if (isWrong) { //错题的情况
                    conditionText.setText("正确选项是：" + answers);
                } else if (favorite) {
                    conditionText.setText("正确选项是：" + answers);
                } else {
                    conditionText.setText("正确选项是：" + answers + (!"".equals(multipleQuestion.getUserAnswer()) && !"null".equals(multipleQuestion.getUserAnswer()) ? "    你的选项是：" + multipleQuestion.getUserAnswer() : "    您没有作答"));
                }
                //作答
                if (multipleQuestion.getUserAnswer() != null && ! "".equals(multipleQuestion.getUserAnswer())) {
                    // The stored answer is comma-separated, so "A,C" is split into its keys and
                    // each option is marked by membership.
                    String strtemp[] = multipleQuestion.getUserAnswer().split(",");
                    for (int i = 0; i < multipleQuestion.getQuestionOptionModels().size(); i++) {
                        for (int j = 0; j < strtemp.length; j++) {
                            // The break after a match stops later keys from clearing it: for
                            // option C with keys [A, C], A sets false, then C sets true and the
                            // loop exits.
                            if (strtemp[j].equals(multipleQuestion.getQuestionOptionModels().get(i).getKey())) {
                                multipleQuestion.getQuestionOptionModels().get(i).setChoose(true);
                                break;
                            } else {
                                multipleQuestion.getQuestionOptionModels().get(i).setChoose(false);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < multipleQuestion.getQuestionOptionModels().size(); i++) {
                        multipleQuestion.getQuestionOptionModels().get(i).setChoose(false);
                    }
                }
                // Any option still holding a null choose flag is set to false, so the unboxing in
                // the tap handler never meets null.
                for (int i = 0; i < multipleQuestion.getQuestionOptionModels().size(); i++) {
                    if (multipleQuestion.getQuestionOptionModels().get(i).getChoose() == null) {
                        multipleQuestion.getQuestionOptionModels().get(i).setChoose(false);
                    }
                }

                // Taps toggle a single option without clearing the others, then rebuild the
                // comma-joined answer.
                adapter.setOnCheckedClickListener(new QuestionChooseItemAdapter.OnCheckedClickListener() {
                    @Override
                    public void onCheckedItemClick(final String selectedValue, final int pos) {
                        if (answered) {
                            return;
                        }
                        if (! adapter.options.get(pos).getChoose()) {
                            adapter.options.get(pos).setChoose(true);
                        } else {
                            adapter.options.get(pos).setChoose(false);
                        }

                        // For example, A and C chosen build "A,C,", and the trailing comma is
                        // trimmed to give "A,C"; with nothing chosen the answer becomes "".
                        String selectValue = "";//choose the selected value
                        for (QuestionOption item : multipleQuestion.getQuestionOptionModels()) {
                            if (item.getChoose()) {
                                selectValue += item.getKey() + ",";
                            }
                        }
                        if (! "".equals(selectValue)) {
                            selectValue = selectValue.substring(0, selectValue.length() - 1);
                            multipleQuestion.setUserAnswer(selectValue);
                        } else {
                            multipleQuestion.setUserAnswer("");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                // In error mode a button reveals the detail container and the correct-answer line
                // on demand.
                if (error) {
                    answerButton.setVisibility(View.VISIBLE);
                    answerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            analysisContainer.setVisibility(View.VISIBLE);
                            conditionText.setText("正确选项是：" + answers);
                        }
                    });
                }
            }
        }
        // A short-answer question hides both statistics lines and always starts with the collapsed
        // analysis toggle.
        if (type.equals("shortAnswer")) //简答题
        {
            typeText.setText("(简答题)");
            abstractSimpleQuestion = shortAnswerQuestion;
            relateId = abstractSimpleQuestion.getRelateId();
            questionTypeValue = shortAnswerQuestion.getType();
            analyzeStatText.setVisibility(View.GONE);
            personStatText.setVisibility(View.GONE);
            showAnalysis();
        }
        // Stem and parse are passed through HtmlLabelUtil, then rendered with an image getter
        // bound to their TextView and a tag handler for image popups; LinkMovementMethod from
        // initView makes the spans tappable.
        stemText.setText(Html.fromHtml(
                HtmlLabelUtil.convert(abstractSimpleQuestion.getStem()),
                HtmlImageGetter.create(context, stemText),
                new ImagePopupTagHandler(context)));
        analyzeContent.setText(Html.fromHtml(
                HtmlLabelUtil.convert(abstractSimpleQuestion.getParse()),
                HtmlImageGetter.create(context, analyzeContent),
                new ImagePopupTagHandler(context)));

        // The adapter is attached after its options are set, so the list binds with the restored
        // choices.
        sourceText.setText(abstractSimpleQuestion.getSource());
        centreText.setText(abstractSimpleQuestion.getKnowledgeName());
        adapter.notifyDataSetChanged();
        optionRecycler.setVisibility(View.VISIBLE);
        optionRecycler.setAdapter(adapter);
    }

    /**
     * Effective only before onCreateView, since the flag is consumed by bindQuestion and
     * onSaveInstanceState.
     */
    public void setWrong(boolean isWrong) { //错题的情况
        this.isWrong = isWrong;
    }

    /**
     * 弹出笔记弹框同时，自动打开软件盘
     */
    public void showKeyboard(final EditText et) {
        et.requestFocus();
        InputMethodManager inputManager //获得系统服务
                = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 1 is InputMethodManager.SHOW_IMPLICIT.
        inputManager.showSoftInput(et, 1);
    }

    /**
     * Sticky, so the latest theme event is also delivered at registration in onViewCreated, when
     * the views already exist.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ChangeDark(DarkModeFlag changeDark) {
        if (changeDark.dark) {
            applyDarkTheme();
        } else {
            applyLightTheme();

        }
        adapter.applyDarkTheme(changeDark.dark);
    }

    /**
     * Read both in initView, to decide whether to show the note panel, and in bindQuestion, to
     * decide what to reveal.
     */
    private boolean favorite;
    /**
     * Timestamp used by the auto-advance code to ignore a second submit within one second.
     */
    long lastClickTime;

    /**
     * Stores the same model in singleQuestion and question, as the multiple-choice constructor
     * does.
     */
    public QuestionFragment(Context context, SingleQuestion question, boolean checked, boolean answered, boolean error, boolean favorite) {
        this.context = context;
        this.singleQuestion = question;
        this.type = question.getType();
        this.question = question;
        this.checked = checked;
        this.answered = answered;
        this.error = error;
        this.favorite = favorite;
    }

    /**
     * Used by the system on recreation; every field then stays unset until onCreate reads the
     * saved Bundle.
     */
    public QuestionFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null type means the fragment was rebuilt through the no-arg constructor rather than
        // given a question, so state comes from the Bundle.
        if (savedInstanceState != null && type == null) {   // re-created by the system, not given its question: the one it saved
            context = getContext();
            type = savedInstanceState.getString("type");
            // Index order must match onSaveInstanceState: checked, answered, error, favorite,
            // isWrong.
            boolean[] modes = savedInstanceState.getBooleanArray("modes");
            checked = modes[0];
            answered = modes[1];
            error = modes[2];
            favorite = modes[3];
            isWrong = modes[4];
            if (type.equals("single")) {
                question = singleQuestion = JSON.parseObject(savedInstanceState.getString("question"), SingleQuestion.class);
            } else if (type.equals("multiple")) {
                question = multipleQuestion = JSON.parseObject(savedInstanceState.getString("question"), MultipleQuestion.class);
            } else {
                shortAnswerQuestion = JSON.parseObject(savedInstanceState.getString("question"), ShortAnswerQuestion.class);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        // Short-answer questions are stored from shortAnswerQuestion because question is null for
        // them; the other types are stored from question.
        outState.putString("question", JSON.toJSONString(type.equals("shortAnswer") ? shortAnswerQuestion : question));
        outState.putBooleanArray("modes", new boolean[]{checked, answered, error, favorite, isWrong});
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applies StrictMode each time a view is created for any instance of this fragment.
        enableStrictMode();
        View rootView = inflater.inflate(R.layout.single_fragment, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); //自动获取屏幕的宽高度
        // The adapter is created before initView because bindQuestion configures it and attaches
        // it.
        adapter = new QuestionChooseItemAdapter(context, type);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set and the subscriber registered only after the view exists, so the
        // EventBus handlers can touch the view fields.
        viewCreated = true;
        // The isRegistered check avoids double registration if the view is created again before a
        // destroy.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view keeps events from reaching view fields that are about to be
        // released.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible re-reads the stored size, so a size change made while this page was off
        // screen reaches the type label and the options.
        if (isVisibleToUser && viewCreated) {
            if (! type.equals("shortAnswer")) {
                // The stored value defaults to 15 when nothing has been saved under that key.
                final int textSize = (int) SpUtils.get(context, "TiKuFragment", 15);
                typeText.setTextSize(textSize);
                adapter.setTextSize(textSize);
            }
        }
    }
    /**
     * Only the sizes 13, 15 and 17 are handled; any other size changes nothing and is not stored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void update(FontSizeEvent size) {
        // Every handled branch resizes the same text views and the adapter, then overwrites the
        // stored size so later pages and visibility changes use it.
        if (size.getSize() == 13) {
            typeText.setTextSize(size.getSize());
            stemText.setTextSize(size.getSize());
            analyzeContent.setTextSize(size.getSize());
            sourceText.setTextSize(size.getSize());
            centreText.setTextSize(size.getSize());
            personStatText.setTextSize(size.getSize());
            allStatText.setTextSize(size.getSize());
            fallibleText.setTextSize(size.getSize());
            adapter.setTextSize(size.getSize());
            SpUtils.remove(context, "TiKuFragment");
            SpUtils.put(context, "TiKuFragment", size.getSize());
        } else if (size.getSize() == 15) {
            stemText.setTextSize(size.getSize());
            analyzeContent.setTextSize(size.getSize());
            typeText.setTextSize(size.getSize());
            sourceText.setTextSize(size.getSize());
            centreText.setTextSize(size.getSize());
            personStatText.setTextSize(size.getSize());
            allStatText.setTextSize(size.getSize());
            fallibleText.setTextSize(size.getSize());
            adapter.setTextSize(size.getSize());
            SpUtils.remove(context, "TiKuFragment");
            SpUtils.put(context, "TiKuFragment", size.getSize());
        } else if ((size.getSize() == 17)) {
            typeText.setTextSize(size.getSize());
            stemText.setTextSize(size.getSize());
            analyzeContent.setTextSize(size.getSize());
            sourceText.setTextSize(size.getSize());
            centreText.setTextSize(size.getSize());
            personStatText.setTextSize(size.getSize());
            allStatText.setTextSize(size.getSize());
            fallibleText.setTextSize(size.getSize());
            adapter.setTextSize(size.getSize());
            SpUtils.remove(context, "TiKuFragment");
            SpUtils.put(context, "TiKuFragment", size.getSize());

        }
    }

    /**
     * Reads the stored size, default 15, and the stored dark flag, default false, so each new view
     * matches the last saved choices.
     */
    public void applyTextSize() {
        textSize = (int) SpUtils.get(context, "TiKuFragment", 15);
        stemText.setTextSize(textSize);
        analyzeContent.setTextSize(textSize);
        typeText.setTextSize(textSize);
        sourceText.setTextSize(textSize);
        centreText.setTextSize(textSize);
        personStatText.setTextSize(textSize);
        allStatText.setTextSize(textSize);
        fallibleText.setTextSize(textSize);
        boolean isDark = (boolean) SpUtils.get(context, "isDark", false);
        if (isDark) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }


    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        // peekDecorView can return null before a decor view exists, and in that case no hide is
        // requested.
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Resets backgrounds and label colors for the light theme; the stem and parse backgrounds are
     * left as they are.
     */
    public void applyLightTheme() {
        fillLayout.setBackgroundResource(R.color.colorWhite);
        stemLayout.setBackgroundResource(R.color.colorWhite);
        analysisContainer.setBackgroundResource(R.color.colorWhite);
        typeText.setTextColor(getResources().getColor(R.color.colorTextChecked));
        lookText.setTextColor(getResources().getColor(R.color.colorWhite));
        analysisLayout.setBackgroundResource(R.color.colorTextChecked);
    }

    /**
     * Also clears the stem and parse backgrounds so the dark container shows through behind the
     * rendered HTML.
     */
    public void applyDarkTheme() {
        fillLayout.setBackgroundResource(R.color.colorDark);
        stemLayout.setBackgroundResource(R.color.colorDark);
        analysisContainer.setBackgroundResource(R.color.colorDark);
        typeText.setTextColor(getResources().getColor(R.color.colorMyhui));
        lookText.setTextColor(getResources().getColor(R.color.colorMyhui));
        analysisLayout.setBackgroundResource(R.color.colorDark_back);
        stemText.setBackgroundColor(Color.TRANSPARENT);
        analyzeContent.setBackgroundColor(Color.TRANSPARENT);
    }
}
