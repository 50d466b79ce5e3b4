/*
 * Shows one question that belongs to a reading material on a pager page: the material text, the
 * stem, the option list, the analysis and statistics, and a note panel. createContentView reads
 * the answer-mode flag from NewTopicActivity, then initView finds the views and wires the note and
 * analysis controls, then bindQuestion fills them by question type ("multiple", "single" or
 * "shortAnswer") and by the mode flags. Option taps change the choose flags and userAnswer on
 * objects held in the shared questions list. Sticky EventBus events switch the theme and font
 * size, and saved instance state stores the material and questions as JSON.
 */
package com.example.zonghenggongkao.View.activity.newTopic.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.example.zonghenggongkao.Bean.question.AbstractQuestion;
import com.example.zonghenggongkao.Bean.question.AbstractSimpleQuestion;
import com.example.zonghenggongkao.Bean.question.AbstractSingleMultipleQuestion;
import com.example.zonghenggongkao.Bean.question.MaterialQuestion;
import com.example.zonghenggongkao.Bean.question.MultipleQuestion;
import com.example.zonghenggongkao.Bean.question.QuestionMaterial;
import com.example.zonghenggongkao.Bean.question.QuestionOption;
import com.example.zonghenggongkao.Bean.question.ShortAnswerQuestion;
import com.example.zonghenggongkao.Bean.question.SingleQuestion;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.HtmlLabelUtil;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.utilView.SlideBar;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.activity.newTopic.adapter.MaterialChooseItemAdapter;
import com.example.zonghenggongkao.View.activity.newTopic.adapter.MyItemClickListener;
import com.example.zonghenggongkao.View.activity.newTopic.DarkModeFlag;
import com.example.zonghenggongkao.View.activity.newTopic.TopicHtmlHelper;
import com.example.zonghenggongkao.View.activity.newTopic.FontSizeEvent;
import com.example.zonghenggongkao.View.activity.newTopic.utils.FlexibleView;
import com.example.zonghenggongkao.View.activity.newTopic.utils.HtmlImageGetter;
import com.example.zonghenggongkao.View.activity.newTopic.utils.ImagePopupTagHandler;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.FormPostClient;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint suppression covers the constructor that takes arguments; when the system recreates the
 * fragment it uses the no-arg constructor instead, so every field it would have set stays empty
 * until onCreate restores it from the saved Bundle.
 */
@SuppressLint("ValidFragment")
public class MaterialFragment extends BaseFragment {
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Time of the last automatic submit; submits that come within 1000 ms of it are dropped.
     */
    long lastClickTime;
    private LinearLayout analysisLayout;
    private RelativeLayout analysisRelaLayout, materialLayout;
    private TextView lookView, allStatView, personStatView, typeView, msgView, sourceView, centreView, materialTextView, stemView, analyzeView;
    private TextView topView, fallibleView, conditionView, tongjiView, addNoteView, noteView, deleteNoteView;
    private RecyclerView recyclerView;
    /**
     * Whether the analysis is currently shown through the "查看解析" toggle; flipped on each tap of
     * lookView.
     */
    private boolean isExpanded = false;
    /**
     * Font size in sp, read in initView from the "TiKuFragment" preference, with 15 when nothing
     * is stored.
     */
    private int textSize;
    /**
     * The whole list of questions; questionIndex picks the one this page shows, and its getType()
     * decides which branch of bindQuestion runs, while materialQuestion only supplies the
     * material's name and description.
     */
    private List<AbstractQuestion> questions;
    private int questionIndex;

    private PopupWindow notePopup;
    /**
     * Set by the constructor or rebuilt in onCreate; only its QuestionMaterial is read here.
     */
    private MaterialQuestion materialQuestion;
    /**
     * singleQuestion and multipleQuestion are both casts of questions.get(questionIndex), set in
     * initView in review modes and again in bindQuestion; the note handlers read whichever matches
     * the type.
     */
    private SingleQuestion singleQuestion;
    private AbstractSingleMultipleQuestion multipleQuestion;
    private MaterialChooseItemAdapter chooseAdapter;
    private Context context3;
    private String type;
    private SlideBar slideBar;
    private FlexibleView flexibleView;
    /**
     * Set through setWrong; it only takes effect if it is set before bindQuestion runs.
     */
    private boolean isWrong;
    /**
     * Assigned only in initView, and only when a review flag is set and type equals "material";
     * otherwise it stays 0 when saveNote and the delete request send it.
     */
    private int questionId;
    private boolean isChecked;
    private boolean isAnswer;
    private boolean isFavorite;

    private boolean isAnswerMode;  //是否为答题模式（默认不是）
    /**
     * Used when the system recreates the fragment; onCreate then fills the fields from
     * savedInstanceState.
     */
    public MaterialFragment() {
    }
    /**
     * Only stores its arguments; no view work happens until createContentView.
     */
    public MaterialFragment(Context context3, int position, MaterialQuestion question, boolean isChecked, List<AbstractQuestion> questions, String type, boolean isAnswer, boolean isFavorite){
        this.isChecked = isChecked;
        this.context3 = context3;
       this.questionIndex = position;
       this.questions = questions;
       this.type = type;
       this.materialQuestion = question;
       this.isAnswer = isAnswer;
       this.isFavorite = isFavorite;
    }

    /**
     * Needs initView to have run first, since it writes into the views that initView looks up. The
     * three type checks are separate ifs, but since getType() returns one string at most one of
     * them matches. A short-answer question builds no adapter and gets its option list hidden.
     */
    private void bindQuestion(){
        // The material's name is set for every question type.
        msgView.setText(materialQuestion.getQuestionMaterial().getName());

        if ("multiple".equals(questions.get(questionIndex).getType())){
            //多选题
            typeView.setText("多");
            // Multiple-choice questions are read through the shared single/multiple base type, so
            // one branch serves any subclass of it.
            multipleQuestion = (AbstractSingleMultipleQuestion) questions.get(questionIndex);
            sourceView.setText(TopicHtmlHelper.create().parseHtmlWithLog(multipleQuestion.getSource()));
            centreView.setText(TopicHtmlHelper.create().parseHtmlWithLog(multipleQuestion.getKnowledgeName()));
            //材料
            materialTextView.setText(Html.fromHtml(HtmlLabelUtil.toHtml(materialQuestion.getQuestionMaterial().getDescribe()), HtmlImageGetter.forMaterial(context3, materialTextView), new ImagePopupTagHandler(context3)));
            //题干
            stemView.setText(Html.fromHtml(HtmlLabelUtil.toHtml(multipleQuestion.getStem()), HtmlImageGetter.forContent(context3, stemView), new ImagePopupTagHandler(context3)));
            //解析
            analyzeView.setText(Html.fromHtml(HtmlLabelUtil.toHtml(multipleQuestion.getParse()), HtmlImageGetter.forContent(context3, analyzeView), new ImagePopupTagHandler(context3)));
            // In answer or favorite view the analysis opens at once and the "look" toggle is
            // hidden; otherwise the analysis stays collapsed until lookView is tapped.
            if (isAnswer || isFavorite){
                //查看解析中
                analysisRelaLayout.setVisibility(View.VISIBLE);
                conditionView.setVisibility(View.VISIBLE);
                lookView.setVisibility(View.GONE);
                analysisLayout.setVisibility(View.VISIBLE);
            }else{
                analysisLayout.setVisibility(View.GONE);
            }
            if (isChecked){
                analysisRelaLayout.setVisibility(View.VISIBLE);
                conditionView.setText("正确选项是：" + multipleQuestion.getRightAnswer());
            }else{
                // An answer that is null, empty or the literal text "null" counts as unanswered,
                // so userAnswer "null" gives "正确选项是：B   您没有作答", while "A,C" gives "...
                // 您的选项是：A,C".
                conditionView.setText("正确选项是：" + multipleQuestion.getRightAnswer() + (multipleQuestion.getUserAnswer() == null || multipleQuestion.getUserAnswer().equals("") || multipleQuestion.getUserAnswer().equals("null") ? "   您没有作答" : "   您的选项是：" + multipleQuestion.getUserAnswer()));
            }
            // Checked after the isChecked branch, so in wrong-question mode this shorter text,
            // without the user's choice, is the one shown.
            if (isWrong){
                conditionView.setText("正确选项是：" + multipleQuestion.getRightAnswer() );
            }
            fallibleView.setText("易错项：" + TopicHtmlHelper.create().parseHtmlWithLog(multipleQuestion.getPracticeFallible()));
            personStatView.setText("个人统计：本次作答" + multipleQuestion.getPersonPracticeCount() + "次,"+"错误"+multipleQuestion.getPersonInCorrectCount()+"次");
            allStatView.setText("全站统计：本题共作答" + multipleQuestion.getPracticeTotalCount() + "次，正确率"+ multipleQuestion.getPracticeCorrectRate()+"%" );

            // The stored answer is a comma-separated list of option keys; for "A,C" the loop marks
            // options A and C as chosen, and a null answer becomes "" and splits to [""], which
            // matches no non-empty key. Flags already true are never reset here, and any null flag
            // becomes false so that later getChoose() checks can unbox it.
            String[] split_multiple = (multipleQuestion.getUserAnswer() == null ? "" : multipleQuestion.getUserAnswer()).split(",");
            for (int i = 0; i < split_multiple.length; i++) {
                for (int j = 0; j < multipleQuestion.getQuestionOptionModels().size(); j++) {
                    if (multipleQuestion.getQuestionOptionModels().get(j).getKey().equals(split_multiple[i])){
                        multipleQuestion.getQuestionOptionModels().get(j).setChoose(true);
                    }
                    if (multipleQuestion.getQuestionOptionModels().get(j).getChoose() == null){
                        multipleQuestion.getQuestionOptionModels().get(j).setChoose(false);
                    }
                }
            }
            // Taps do nothing in checked or answer mode. Otherwise the tapped option's flag flips
            // and userAnswer is rebuilt from all flags in option order: with A and C chosen,
            // tapping B gives "A,B," and then "A,B,C" once the trailing comma is cut; with nothing
            // chosen userAnswer becomes "".
            chooseAdapter = new MaterialChooseItemAdapter(new MyItemClickListener() {
                @Override
                public void onItemClick(String key, int position) {
                    if (isChecked){
                        return;
                    }
                    if (isAnswer){
                        return;
                    }
                    if (!multipleQuestion.getQuestionOptionModels().get(position).getChoose()){
                        multipleQuestion.getQuestionOptionModels().get(position).setChoose(true);
                    }else{
                        multipleQuestion.getQuestionOptionModels().get(position).setChoose(false);
                    }
                    String chooseKey = "";
                    for (QuestionOption questionOption : multipleQuestion.getQuestionOptionModels()) {
                        if (questionOption.getChoose()){
                            chooseKey += questionOption.getKey() + ",";
                        }
                    }
                    if (!("").equals(chooseKey)){
                        multipleQuestion.setUserAnswer(chooseKey.substring(0, chooseKey.length() - 1));
                    }else{
                        multipleQuestion.setUserAnswer("");
                    }
                    chooseAdapter.notifyDataSetChanged();
                }
            }, multipleQuestion.getQuestionOptionModels(), type, getActivity(), isAnswer);
        }

        // Single choice uses the same layout rules as the multiple branch, but the choice is one
        // key rather than a list.
        if ("single".equals(questions.get(questionIndex).getType())){
            //单选题
            typeView.setText("单");
            singleQuestion = (SingleQuestion) questions.get(questionIndex);
            String userAnswer = singleQuestion.getUserAnswer();
            // Same visibility rules as the multiple branch: review modes open the analysis and
            // hide the toggle.
            if (isAnswer || isFavorite){
                //查看解析中
                analysisRelaLayout.setVisibility(View.VISIBLE);
                conditionView.setVisibility(View.VISIBLE);
                lookView.setVisibility(View.GONE);
                analysisLayout.setVisibility(View.VISIBLE);
            }else{
                analysisLayout.setVisibility(View.GONE);
            }
            if (isChecked){
                analysisRelaLayout.setVisibility(View.VISIBLE);
                conditionView.setText("正确选项是：" + singleQuestion.getRightAnswer());
            }else{
                // Same format as the multiple branch, with "null" and "" both shown as unanswered.
                conditionView.setText("正确选项是：" + singleQuestion.getRightAnswer() + (singleQuestion.getUserAnswer().equals("") || singleQuestion.getUserAnswer().equals("null") ? "   您没有作答" : "   您的选项是：" + singleQuestion.getUserAnswer()));
            }
            /**已答题情况下的布局*/
            if (isWrong || isAnswerMode || isFavorite){
                // In answer mode and favorite view as well as wrong mode, the user's own choice is
                // left out of the text.
                conditionView.setText("正确选项是：" + singleQuestion.getRightAnswer());
            }

            // The material text is set only when the description has content; otherwise the view
            // keeps whatever text the layout gave it.
            if (!TextUtils.isEmpty(materialQuestion.getQuestionMaterial().getDescribe()) && !materialQuestion.getQuestionMaterial().getDescribe().equals("")){
                materialTextView.setText(Html.fromHtml(HtmlLabelUtil.toHtml(materialQuestion.getQuestionMaterial().getDescribe()), HtmlImageGetter.forMaterial(context3, materialTextView), new ImagePopupTagHandler(context3)));
            }
            stemView.setText(Html.fromHtml(HtmlLabelUtil.toHtml(singleQuestion.getStem()) , HtmlImageGetter.forContent(context3, stemView), new ImagePopupTagHandler(context3)));
            analyzeView.setText(Html.fromHtml(HtmlLabelUtil.toHtml(singleQuestion.getParse()), HtmlImageGetter.forContent(context3, analyzeView), new ImagePopupTagHandler(context3)));
            sourceView.setText(singleQuestion.getSource());
            centreView.setText(singleQuestion.getKnowledgeName());
            personStatView.setText("个人统计：本次作答" + singleQuestion.getPersonPracticeCount() + "次,"+"错误"+singleQuestion.getPersonInCorrectCount()+"次");
            allStatView.setText("全站统计：本题共作答" + singleQuestion.getPracticeTotalCount() + "次，正确率"+ singleQuestion.getPracticeCorrectRate()+"%" );
            fallibleView.setText("易错项：" + TopicHtmlHelper.create().parseHtmlWithLog(singleQuestion.getPracticeFallible()));

            // Only the option whose key equals the stored answer is marked; the other null flags
            // become false.
            for (int j = 0; j < singleQuestion.getQuestionOptionModels().size(); j++) {
                if (userAnswer.equals(singleQuestion.getQuestionOptionModels().get(j).getKey())){
                    singleQuestion.getQuestionOptionModels().get(j).setChoose(true);
                }
                if (singleQuestion.getQuestionOptionModels().get(j).getChoose() == null){
                    singleQuestion.getQuestionOptionModels().get(j).setChoose(false);
                }
            }
            // Taps do nothing in checked or answer mode. Every flag is cleared before the tapped
            // one is set, so exactly one option ends up chosen and userAnswer becomes its key.
            chooseAdapter = new MaterialChooseItemAdapter(new MyItemClickListener() {
                @SuppressLint({"NotifyDataSetChanged", "NonConstantResourceId"})
                @Override
                public void onItemClick(String key, int position) {
                    if (isChecked){
                        return;
                    }
                    if (isAnswer){
                        return;
                    }
                    for (int i = 0; i < singleQuestion.getQuestionOptionModels().size(); i++) {
                        singleQuestion.getQuestionOptionModels().get(i).setChoose(false);
                    }
                    if (!singleQuestion.getQuestionOptionModels().get(position).getChoose()){
                        singleQuestion.getQuestionOptionModels().get(position).setChoose(true);
                    }else{
                        singleQuestion.getQuestionOptionModels().get(position).setChoose(false);
                    }
                    String chooseKey = "";
                    for (QuestionOption questionOption : singleQuestion.getQuestionOptionModels()) {
                        if (questionOption.getChoose()){
                            chooseKey = questionOption.getKey();
                        }
                    }
                    singleQuestion.setUserAnswer(chooseKey);
                    chooseAdapter.notifyDataSetChanged();
                    // In answer mode a tap reveals the analysis in place; only a tap whose key
                    // equals the right answer is reported to the server, with the question type
                    // "composite".
                    if (isAnswerMode){
                        //如果是答题模式的话
                        analysisRelaLayout.setVisibility(View.VISIBLE);
                        conditionView.setVisibility(View.VISIBLE);
                        lookView.setVisibility(View.GONE);
                        analysisLayout.setVisibility(View.VISIBLE);
                        conditionView.setText("正确选项是：" + singleQuestion.getRightAnswer());
                        if (singleQuestion.getRightAnswer().equals(key)){
                            sendRightAnswer(singleQuestion.getRelateId(), singleQuestion.getQuestionId(), "composite");
                        }
                    }else{
                        // Outside answer mode the pager moves on after 500 ms. On the last page,
                        // for example index 4 of 5 fragments, it submits instead, and a second
                        // submit inside 1000 ms of the last one is dropped.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NewTopicActivity activity = (NewTopicActivity) ActivityStack.getInstance().getActivity(NewTopicActivity.class);
                                int index = NewTopicActivity.viewPager.getCurrentItem();
                                int count = activity.getFragmentCount();
                                if ((index+1) == count) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    if (currentTimeMillis - lastClickTime > 1000) {
                                        lastClickTime = System.currentTimeMillis();
                                        activity.submitAnswers();
                                    }
                                } else {
                                    NewTopicActivity.viewPager.setCurrentItem(index + 1);
                                }
                            }
                        }, 500);
                        chooseAdapter.notifyDataSetChanged();
                    }
                }
            }, singleQuestion.getQuestionOptionModels(), type, getActivity(), isAnswer);
        }
        // For a short-answer question chooseAdapter is not built in this call, and the list is
        // hidden further down.
        recyclerView.setAdapter(chooseAdapter);
        // Checked mode keeps the analysis container visible but collapses the analysis content
        // inside it, overriding what the type branches set.
        if (isChecked){
            analysisRelaLayout.setVisibility(View.VISIBLE);
            analysisLayout.setVisibility(View.GONE);
        }
        // Short-answer questions have no options and no personal statistics, so both are hidden
        // and the analysis container is always shown.
        if ("shortAnswer".equals(questions.get(questionIndex).getType())){
            tongjiView.setVisibility(View.GONE);
            personStatView.setVisibility(View.GONE);
            typeView.setText("简");
            AbstractSimpleQuestion shortAnswerQuestion = (ShortAnswerQuestion) questions.get(questionIndex);
            materialTextView.setText(Html.fromHtml(HtmlLabelUtil.toHtml(materialQuestion.getQuestionMaterial().getDescribe()), HtmlImageGetter.forMaterial(context3, materialTextView), new ImagePopupTagHandler(context3)));
            stemView.setText(Html.fromHtml(HtmlLabelUtil.toHtml(shortAnswerQuestion.getStem()), HtmlImageGetter.forContent(context3, stemView), new ImagePopupTagHandler(context3)));
            analyzeView.setText(Html.fromHtml(HtmlLabelUtil.toHtml(shortAnswerQuestion.getParse()), HtmlImageGetter.forContent(context3, analyzeView), new ImagePopupTagHandler(context3)));
            sourceView.setText(shortAnswerQuestion.getSource());
            centreView.setText(shortAnswerQuestion.getKnowledgeName());
            recyclerView.setVisibility(View.GONE);
            analysisRelaLayout.setVisibility(View.VISIBLE);
        }
    }
    //上传自己选择正确的答案
    private void sendRightAnswer(int relateId, int questionId, String questionType){
        ApiRequest request = new ApiRequest("get") {
            @Override
            protected void onSuccess(String result) {
                if (result == null) return;
                Common common = JSON.parseObject(result, Common.class);
                if (common.isSuccess()) {
                    ToastUtils.show(context3, "回答正确");
                }
            }
            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_RIGHT_ANSWER + relateId + "&questionSimpleId=" + questionId +"&questionType="+questionType;
            }
            @Override
            protected String getBody() {
                return null;
            }
        };
        request.execute(context3);
    }
    /**
     * Posts the note as AddNoteBean JSON for questionId. On code 0 it copies the note onto the
     * current single or multiple question, shows it under the "编辑笔记" label and closes the popup;
     * any other code is shown in a toast as "笔记保存失败-<code>". notePopup is set before the save
     * button that leads here can be tapped.
     */
    private void saveNote(String note) {
        AddNoteBean noteBean = new AddNoteBean();
        noteBean.setQuestionId(questionId);
        noteBean.setNote(note);
        new NetRequest("post") {
            @Override
            protected String getBody() {
                return JSON.toJSONString(noteBean);
            }
            @Override
            protected void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                int code = (int) jsonObject.get("code");
                if(code == 0){
                    addNoteView.setText("编辑笔记");
                    if (questions.get(questionIndex).getType().equals("single")){
                        singleQuestion.setNote(note);
                    }else if (questions.get(questionIndex).getType().equals("multiple")){
                        multipleQuestion.setNote(note);
                    }
                    noteView.setVisibility(View.VISIBLE);
                    deleteNoteView.setVisibility(View.VISIBLE);
                    noteView.setText(note);
                    notePopup.dismiss();
                    ToastUtils.showMessage(context3, "已保存笔记");
                }else{
                    ToastUtils.showMessage(context3, "笔记保存失败-"+code);
                }
            }
            @Override
            public String getUrl() {
                return ApiUrls.ADD_NOTE;
            }
        }.setContext(context3);
    }


    /**
     * Looks up every view and sets LinkMovementMethod on the three HTML text views so that their
     * link spans respond to taps. It also decides whether the note panel shows and loads its text,
     * wires add/delete note, sizes the flexible panel and applies the saved font size.
     */
    private void initView(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.chooseItemRecyclerView);
        materialTextView = (TextView) view.findViewById(R.id.tv_material);
        materialTextView.setMovementMethod(LinkMovementMethod.getInstance());
        stemView = (TextView) view.findViewById(R.id.tv_stem);
        stemView.setMovementMethod(LinkMovementMethod.getInstance());
        analyzeView = (TextView) view.findViewById(R.id.analyze_content);
        analyzeView.setMovementMethod(LinkMovementMethod.getInstance());
        msgView = (TextView) view.findViewById(R.id.tv_msg);
        typeView = (TextView) view.findViewById(R.id.tv_type);
        lookView = (TextView) view.findViewById(R.id.tv_look);
        // Toggles the analysis and answer line together and swaps the label, with isExpanded
        // tracking which state is shown.
        lookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpanded) {
                    analysisLayout.setVisibility(View.VISIBLE);
                    conditionView.setVisibility(View.VISIBLE);
                    lookView.setText("收起解析");
                    isExpanded = true;
                } else {
                    analysisLayout.setVisibility(View.GONE);
                    conditionView.setVisibility(View.GONE);
                    lookView.setText("查看解析");
                    isExpanded = false;
                }
            }
        });
        conditionView = (TextView) view.findViewById(R.id.condition);
        sourceView = (TextView) view.findViewById(R.id.tv_source);
        centreView = (TextView) view.findViewById(R.id.tv_centre);
        tongjiView = (TextView) view.findViewById(R.id.analyze_tongji);
        personStatView = (TextView) view.findViewById(R.id.tv_person_statistics);
        allStatView = (TextView) view.findViewById(R.id.tv_all_statistics);
        fallibleView = (TextView) view.findViewById(R.id.tv_fallible);
        analysisLayout = (LinearLayout) view.findViewById(R.id.all_analysia);
        analysisRelaLayout = (RelativeLayout) view.findViewById(R.id.rela_jiexi);
        //笔记模块
        RelativeLayout rl_note = (RelativeLayout) view.findViewById(R.id.relative_note);
        addNoteView = (TextView) view.findViewById(R.id.tv_add_note);
        noteView = (TextView) view.findViewById(R.id.tv_note);
        deleteNoteView = (TextView) view.findViewById(R.id.tv_delete);

        // The note panel and stored note are only used in review modes; otherwise noteText stays
        // "" and the panel keeps its layout visibility. Casting the question here lets the note
        // handlers use it before bindQuestion runs.
        String noteText = "";
        if (isAnswer || isAnswerMode || isFavorite || isChecked){
            rl_note.setVisibility(View.VISIBLE);
            if (questions.get(questionIndex).getType().equals("single")){
                singleQuestion = (SingleQuestion) questions.get(questionIndex);
                noteText = singleQuestion.getNote();
            }else if (questions.get(questionIndex).getType().equals("multiple")){
                multipleQuestion = (AbstractSingleMultipleQuestion) questions.get(questionIndex);
                noteText = multipleQuestion.getNote();
            }
            if (type.equals("material")){
                questionId = questions.get(questionIndex).getQuestionId();
            }
        }
        // An empty or null note shows "添加笔记" and hides the note text and delete button; any text
        // shows it with "编辑笔记".
        if (!TextUtils.isEmpty(noteText)){
            addNoteView.setText("编辑笔记");
            noteView.setVisibility(View.VISIBLE);
            deleteNoteView.setVisibility(View.VISIBLE);
            noteView.setText(noteText);
        }else{
            addNoteView.setText("添加笔记");
            noteView.setVisibility(View.GONE);
            deleteNoteView.setVisibility(View.GONE);
        }
        // Builds a new full-screen popup on every tap, pre-fills it with the current question's
        // note, opens the keyboard and anchors the popup at the bottom of the tapped view's root.
        addNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取手机屏幕大小
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                //显示popUpWindow
                View popupView = View.inflate(context3, R.layout.note_popup_layout, null);
                ImageView close = (ImageView) popupView.findViewById(R.id.iv_close);
                TextView save = (TextView) popupView.findViewById(R.id.tv_save);
                EditText editText = (EditText) popupView.findViewById(R.id.edit_note);
                RelativeLayout rl_note = (RelativeLayout) popupView.findViewById(R.id.rl_note);
                String note = "";
                if (questions.get(questionIndex).getType().equals("single")){
                    note = singleQuestion.getNote();
                }else if (questions.get(questionIndex).getType().equals("multiple")){
                    note = multipleQuestion.getNote();
                }
                if (!TextUtils.isEmpty(note)){
                    editText.setText(note);
                }
                // MATCH_PARENT in both directions makes the popup cover the screen, and
                // setFocusable(true) lets its EditText take keyboard input.
                notePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                notePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                notePopup.setAnimationStyle(R.style.pop_style_anim);
                notePopup.setFocusable(true);
                notePopup.setOutsideTouchable(false);
                showKeyboard(editText);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a completely empty field is rejected; whitespace is sent as it is.
                        if (editText.getText().toString().equals("")){
                            ToastUtils.showMessage(context3, "请先添加内容！");
                        }else{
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
                View rootView = v.getRootView();
                notePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        });
        // Sends a form post with questionId as its only parameter. When a result comes back it
        // toasts the server's "msg" and then clears the local note and resets the panel, whatever
        // the message says.
        deleteNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FormPostClient(){
                    @Override
                    public String getUrl() {
                        return ApiUrls.DELETE_NOTE;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("questionId", questionId + "");
                        return params;
                    }

                    @Override
                    protected Context getContext() {
                        return context3;
                    }

                    @Override
                    protected void onResult(String result) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        String msg = (String)jsonObject.get("msg");
                        ToastUtils.show(context3, msg);

                        if (questions.get(questionIndex).getType().equals("single")){
                            singleQuestion.setNote("");
                        }else if (questions.get(questionIndex).getType().equals("multiple")){
                            multipleQuestion.setNote("");
                        }
                        addNoteView.setText("添加笔记");
                        noteView.setVisibility(View.GONE);
                        deleteNoteView.setVisibility(View.GONE);
                    }
                };
            }
        });
        materialLayout = (RelativeLayout) view.findViewById(R.id.rela_meterial);
        flexibleView = (FlexibleView) view.findViewById(R.id.flexible);
        // The flexible panel takes a third of the screen height, e.g. 640 px on a 1920 px display.
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flexibleView.getLayoutParams();
        layoutParams.height = height/3;
        flexibleView.setLayoutParams(layoutParams);

        slideBar = (SlideBar) view.findViewById(R.id.slide_bar);
        topView = (TextView) view.findViewById(R.id.tv_top);
        slideBar.setPopTextView((TextView) view.findViewById(R.id.pop_tv));
        fragments.clear();
        // The stored value is read as an Integer, with 15 when the key is missing; update() writes
        // the same key.
        Integer textCount = (Integer) SpUtils.get(MyApplication.getAppContext(), "TiKuFragment", 15);
        textSize = (int) textCount;
        msgView.setTextSize(textSize);
        allStatView.setTextSize(textSize);
        personStatView.setTextSize(textSize);
        centreView.setTextSize(textSize);
        sourceView.setTextSize(textSize);
        fallibleView.setTextSize(textSize);
        topView.setTextSize(textSize);
        materialTextView.setTextSize(textSize);
        stemView.setTextSize(textSize);
        analyzeView.setTextSize(textSize);
        LinearLayoutManager layout = new LinearLayoutManager(context3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setVisibility(View.VISIBLE);
        // setGlobalIndex writes the same static field.
        MyApplication.pendingTaskCount = -1;
        ArrayList<String> list = new ArrayList<>();
        slideBar.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
        // Material-type pages hide the slide bar and its top label, which are otherwise shown.
        if ("material".equals(type)){
            slideBar.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
        }
    }
    /**隐藏软件盘*/
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context3.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getWindow().peekDecorView();
        if ( view != null) {
            imm.hideSoftInputFromWindow( view.getWindowToken(), 0);
        }
    }
    /**
     * Sticky, so the last DarkModeFlag posted is delivered as soon as onViewCreated registers,
     * after createContentView has built the views and adapter. Pages of type "essay" leave the
     * adapter alone.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ChangeDark(DarkModeFlag flag){
        flexibleView.setLinearLayoutBack(flag.dark);
        if (flag.dark == true){
            applyDarkTheme();
            if (!type.equals("essay")){
                chooseAdapter.setDarkMode(flag.dark);
            }
        }else{
            applyLightTheme();
            if (!type.equals("essay")){
                chooseAdapter.setDarkMode(flag.dark);
            }
        }
    }
    /**
     * Light and dark themes recolor the same four containers, so a change to one should be made in
     * the other too.
     */
    public void applyLightTheme() {
        materialLayout.setBackgroundResource(R.color.colorWhite);
        flexibleView.setBackgroundResource(R.color.colorWhite);
        analysisLayout.setBackgroundResource(R.color.colorWhite);
        analysisRelaLayout.setBackgroundResource(R.color.colorTextChecked);
    }
    public void applyDarkTheme() {
        materialLayout.setBackgroundResource(R.color.colorDark);
        flexibleView.setBackgroundResource(R.color.colorDark);
        analysisLayout.setBackgroundResource(R.color.colorDark);
        analysisRelaLayout.setBackgroundResource(R.color.colorDark_back);
    }
    /**
     * Writes the shared static field that initView resets to -1.
     */
    public void setGlobalIndex(int index) {
        MyApplication.pendingTaskCount = index;
    }
    /**
     * Has to be called before the view is created, because bindQuestion reads isWrong only once.
     */
    public void setWrong(boolean wrong) {
        isWrong = wrong;
    }
    /**
     * Focuses the field first, because showSoftInput only acts on a view that has focus.
     */
    public void showKeyboard(final EditText editText) {
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context3.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    /**
     * The order matters: isAnswerMode is read first because initView and bindQuestion both use it,
     * and initView runs before bindQuestion because bindQuestion writes into the views it finds.
     * The starting theme comes from the "isDark" preference, false by default.
     */
    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_read, container, false);
        isAnswerMode = ((NewTopicActivity)ActivityStack.getInstance().getActivity(NewTopicActivity.class)).isAnswerMode();
        initView(view);
        bindQuestion();
        boolean isDark = (boolean) SpUtils.get(context3, "isDark", false);
        if (isDark){ //夜间模式
            applyDarkTheme();
        }else{
            applyLightTheme();
        }
        return view;
    }
    @Override
    protected void initArgs(Bundle bundle) {
    }
    @Override
    protected void setupViews(Bundle savedInstanceState) {
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // materialQuestion is null only when the no-arg constructor was used, so a fragment that
        // was handed its question keeps it and skips the restore.
        if (savedInstanceState != null && materialQuestion == null) {   // re-created by the system, not given its question: the one it saved
            context3 = getContext();
            questionIndex = savedInstanceState.getInt("questionIndex");
            type = savedInstanceState.getString("type");
            // The order of the flags must match the array written in onSaveInstanceState: checked,
            // answer, favorite, wrong.
            boolean[] modes = savedInstanceState.getBooleanArray("modes");
            isChecked = modes[0];
            isAnswer = modes[1];
            isFavorite = modes[2];
            isWrong = modes[3];
            materialQuestion = new MaterialQuestion();
            materialQuestion.setQuestionMaterial(JSON.parseObject(savedInstanceState.getString("material"), QuestionMaterial.class));
            questions = new ArrayList<>();
            // Each saved question is rebuilt by its "type" field: "single" gives SingleQuestion,
            // "multiple" gives MultipleQuestion and any other value gives ShortAnswerQuestion. For
            // example {"type":"multiple",...} becomes a MultipleQuestion, which the multiple
            // branch of bindQuestion then reads through its base type.
            for (Object saved : JSON.parseArray(savedInstanceState.getString("questions"))) {
                String kind = ((JSONObject) saved).getString("type");
                questions.add(((JSONObject) saved).toJavaObject("single".equals(kind) ? SingleQuestion.class : "multiple".equals(kind) ? MultipleQuestion.class : ShortAnswerQuestion.class));
            }
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("questionIndex", questionIndex);
        outState.putString("type", type);
        outState.putBooleanArray("modes", new boolean[]{isChecked, isAnswer, isFavorite, isWrong});
        outState.putString("material", JSON.toJSONString(materialQuestion.getQuestionMaterial()));
        outState.putString("questions", JSON.toJSONString(questions));
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void update(FontSizeEvent event) {
        if (event.getSize() == 13) {
            materialTextView.setTextSize(event.getSize());
            stemView.setTextSize(event.getSize());
            analyzeView.setTextSize(event.getSize());
            allStatView.setTextSize(event.getSize());
            personStatView.setTextSize(event.getSize());
            centreView.setTextSize(event.getSize());
            sourceView.setTextSize(event.getSize());
            fallibleView.setTextSize(event.getSize());
            topView.setTextSize(event.getSize());
            msgView.setTextSize(event.getSize());
            chooseAdapter.applyTextSize(event.getSize());
            SpUtils.remove(context3, "TiKuFragment");
            SpUtils.put(context3, "TiKuFragment", event.getSize());
        } else if (event.getSize() == 15) {
            materialTextView.setTextSize(event.getSize());
            stemView.setTextSize(event.getSize());
            analyzeView.setTextSize(event.getSize());
            allStatView.setTextSize(event.getSize());
            personStatView.setTextSize(event.getSize());
            centreView.setTextSize(event.getSize());
            sourceView.setTextSize(event.getSize());
            msgView.setTextSize(event.getSize());
            fallibleView.setTextSize(event.getSize());
            topView.setTextSize(event.getSize());
            chooseAdapter.applyTextSize(event.getSize());
            SpUtils.remove(context3, "TiKuFragment");
            SpUtils.put(context3, "TiKuFragment", event.getSize());
        } else if (event.getSize() == 17) {
            materialTextView.setTextSize(event.getSize());
            stemView.setTextSize(event.getSize());
            analyzeView.setTextSize(event.getSize());
            allStatView.setTextSize(event.getSize());
            personStatView.setTextSize(event.getSize());
            centreView.setTextSize(event.getSize());
            sourceView.setTextSize(event.getSize());
            fallibleView.setTextSize(event.getSize());
            msgView.setTextSize(event.getSize());
            topView.setTextSize(event.getSize());
            chooseAdapter.applyTextSize(event.getSize());
            SpUtils.remove(context3, "TiKuFragment");
            SpUtils.put(context3, "TiKuFragment", event.getSize());
        }
    }
    @Override
    protected void onContentReady() {}
}
