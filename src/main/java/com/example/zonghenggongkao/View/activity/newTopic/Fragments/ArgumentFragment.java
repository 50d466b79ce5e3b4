/*
 * Shows one of two things, chosen by the constructor: a material passage (type 1) or a
 * short-answer question with a collapsible parsing panel (type 2). The held material or question
 * is saved as JSON and read back in onCreate, because the system re-creates the fragment through
 * the no-arg constructor. onCreateView reads the stored font size and dark flag from SpUtils and
 * inflates the matching layout. Once the view exists, the fragment registers on EventBus for
 * sticky DarkModeFlag and FontSizeEvent posts, and it unregisters when the view is destroyed. The
 * question accessors pass through to the held question, so they only work on type 2 fragments.
 */
package com.example.zonghenggongkao.View.activity.newTopic.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.question.QuestionMaterial;
import com.example.zonghenggongkao.Bean.question.ShortAnswerQuestion;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.HtmlLabelUtil;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.View.activity.newTopic.DarkModeFlag;
import com.example.zonghenggongkao.View.activity.newTopic.FontSizeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资料与申论类题目的fragment   有两种形式   一种显示资料内容  ， 一种显示题目
 */
@SuppressLint("ValidFragment")
public class ArgumentFragment extends Fragment {
    //材料内容控件
    private TextView materialContentView;
    //题目相关控件
    private TextView questionView;
    /**
     * parsingView is only assigned for type 2 fragments. Besides showing colour for dark mode, it
     * serves as the toggle whose text decides whether the parsing layout is shown.
     */
    private TextView parsingView;
    private TextView answerView;
    private TextView sourceView;
    private TextView testView;
    //答案区域  背景随夜间模式切换
    private RelativeLayout answerLayout;

    //显示的类型  材料还是题目
    private int fragmentType = 1;    //1材料  2题目
    /**
     * Comes from a constructor, or from getContext() in onCreate after re-creation. It is needed
     * for SpUtils reads and writes and for colour lookups.
     */
    private Context context;

    /**
     * Read in onCreateView from the "TiKuFragment" key, which update() also writes, so a size
     * chosen on one page applies to pages built later.
     */
    private int textSize;//总的字体大小
    private boolean isDark;
    /**
     * Only one of material and question is set, matching fragmentType; the other stays null.
     */
    QuestionMaterial material;
    ShortAnswerQuestion question;


    /**
     * Used when the system re-creates the fragment; onCreate then fills type, material and
     * question from the saved Bundle.
     */
    public ArgumentFragment() {
    }

    public ArgumentFragment(QuestionMaterial questionMaterial, Context mContext) {
        fragmentType = 1;
        context = mContext;
        material = questionMaterial;
    }

    /**
     * Because the subscription is sticky, the latest DarkModeFlag arrives as soon as onViewCreated
     * registers. The null check makes type 1 fragments ignore it, since they never assign
     * answerLayout or parsingView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeDark(DarkModeFlag event) {
        if (answerLayout == null || parsingView == null) {
            return;
        }
        if (event.dark) {
            answerLayout.setBackgroundResource(R.drawable.bg_dark_press);
            parsingView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
        } else {
            answerLayout.setBackgroundResource(R.drawable.bg_identify_yellow_press);
            parsingView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Question accessors below read the question field, which is only set for type 2 fragments.
     */
    public int getQuestionId(){
        return question.getQuestionId();
    }

    public int getRelateId(){
        return question.getRelateId();
    }

    public boolean isFavorite(){
        return question.getFavorite();
    }

    public void setFavorite(boolean isfavorite){
        question.setFavorite(isfavorite);
    }

    public ArgumentFragment(ShortAnswerQuestion shortAnswerQuestion, Context mContext) {
        fragmentType = 2;
        context = mContext;
        question = shortAnswerQuestion;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {   // re-created by the system: the material or question it was given
            context = getContext();
            fragmentType = savedInstanceState.getInt("fragmentType");
            material = JSON.parseObject(savedInstanceState.getString("material"), QuestionMaterial.class);
            question = JSON.parseObject(savedInstanceState.getString("question"), ShortAnswerQuestion.class);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentType", fragmentType);
        // Both payloads are written as JSON strings so onCreate can rebuild the same content after
        // re-creation.
        outState.putString("material", JSON.toJSONString(material));
        outState.putString("question", JSON.toJSONString(question));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Falls back to 15 when no size has been stored yet.
        textSize = (int) SpUtils.get(context, "TiKuFragment", 15);
        isDark = (boolean) SpUtils.get(context, "isDark", false);

        // Type 1 only inflates and fills the material text; none of the question views or
        // dark-mode views exist in this branch.
        if (fragmentType == 1) {
            View view = inflater.inflate(R.layout.argument_content_fragment, container, false);
            materialContentView = view.findViewById(R.id.tv_material_content);
            materialContentView.setTextSize(textSize);
            materialContentView.setText(Html.fromHtml(HtmlLabelUtil.replaceLabel(material.getDescribe())));
            return view;
        } else {
            View view = inflater.inflate(R.layout.argument_question_fragment, container, false);
            questionView = view.findViewById(R.id.tv_question);
            parsingView = view.findViewById(R.id.tv_parsing);
            answerView = view.findViewById(R.id.tv_answer);
            sourceView = view.findViewById(R.id.tv_source);
            testView = view.findViewById(R.id.tv_test);
            answerLayout = view.findViewById(R.id.rl_answer);
            LinearLayout parsingLayout = view.findViewById(R.id.linear_parsing);
            // Applies the same colours that changeDark uses for the stored flag, so the first draw
            // already matches before any sticky event arrives.
            if (isDark) {
                answerLayout.setBackgroundResource(R.drawable.bg_dark_press);
                parsingView.setTextColor(context.getResources().getColor(R.color.colorTextHui));
            } else {
                answerLayout.setBackgroundResource(R.drawable.bg_identify_yellow_press);
                parsingView.setTextColor(context.getResources().getColor(R.color.white));
            }


            // parsingView does not get the stored size and keeps the size set by its layout.
            questionView.setTextSize(textSize);
            answerView.setTextSize(textSize);
            sourceView.setTextSize(textSize);
            testView.setTextSize(textSize);
            questionView.setText(Html.fromHtml(HtmlLabelUtil.replaceLabel(question.getStem())));
            answerView.setText(Html.fromHtml(HtmlLabelUtil.replaceLabel(question.getParse())));
            sourceView.setText(Html.fromHtml(HtmlLabelUtil.replaceLabel(question.getSource())));
            testView.setText( Html.fromHtml(HtmlLabelUtil.replaceLabel(question.getKnowledgeName())));
            parsingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle depends on the view's text being exactly one of these two
                    // strings; any other text makes the click do nothing.
                    if (parsingView.getText().equals("查看解析")) {
                        parsingView.setText("收起解析");
                        parsingLayout.setVisibility(View.VISIBLE);

                    } else if (parsingView.getText().equals("收起解析")) {
                        parsingView.setText("查看解析");
                        parsingLayout.setVisibility(View.GONE);
                    }
                }
            });
            return view;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here rather than in onCreate means sticky events are delivered after the
        // views exist. The isRegistered guard avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so events no longer reach views that have
        // been torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 每个碎片都要更新字号
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void update(FontSizeEvent size) {
        // Only 13, 15 and 17 are acted on; any other size is ignored and not stored. For example,
        // 17 on a question fragment sets the question, source, answer and test views to 17 and
        // stores 17, which the next onCreateView reads. Type 1 fragments only have
        // materialContentView assigned, so only that view changes.
        if (size.getSize() == 13) {
            if (fragmentType == 1) {
                materialContentView.setTextSize(size.getSize());
            } else {
                questionView.setTextSize(size.getSize());
                answerView.setTextSize(size.getSize());
                sourceView.setTextSize(size.getSize());
                testView.setTextSize(size.getSize());
            }
            //将设置的字体大小保存
            SpUtils.remove(context, "TiKuFragment");
            SpUtils.put(context, "TiKuFragment", size.getSize());
        } else if (size.getSize() == 15) {
            if (fragmentType == 1) {
                materialContentView.setTextSize(size.getSize());
            } else {
                answerView.setTextSize(size.getSize());
                questionView.setTextSize(size.getSize());
                sourceView.setTextSize(size.getSize());
                testView.setTextSize(size.getSize());
            }
            //将设置的字体大小保存
            SpUtils.remove(context, "TiKuFragment");
            SpUtils.put(context, "TiKuFragment", size.getSize());

        } else if (size.getSize() == 17) {
            if (fragmentType == 1) {
                materialContentView.setTextSize(size.getSize());
            } else {
                questionView.setTextSize(size.getSize());
                sourceView.setTextSize(size.getSize());
                answerView.setTextSize(size.getSize());
                testView.setTextSize(size.getSize());
            }
            //将设置的字体大小保存
            SpUtils.remove(context, "TiKuFragment");
            SpUtils.put(context, "TiKuFragment", size.getSize());

        }
    }

}
