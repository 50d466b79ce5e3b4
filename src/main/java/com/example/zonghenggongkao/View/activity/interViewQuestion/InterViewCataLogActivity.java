/*
 * Shows a five-column grid of question numbers built from the JSON passed in the "data" extra, and
 * sends the tapped number back to the question screen. setupView sets the layout, then initViews
 * binds the views, then initData parses the JSON, flattens it into questionList and attaches the
 * adapter. initViews must run first because initData sets the adapter on catalogList. A tap calls
 * jumpToPage on the InterViewQuestionActivity found in ActivityStack, then removes this activity
 * from the stack.
 */
package com.example.zonghenggongkao.View.activity.interViewQuestion;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.Bean.interViewBean.InterViewQuestionBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.interViewQuestion.adapter.InterViewCatalogAdapter;

import java.util.ArrayList;
import java.util.List;

public class InterViewCataLogActivity extends BaseActivity {

    private Context context = this;
    private ImageButton backButton;
    private TextView catalogTitle;
    private InterViewCatalogAdapter catalogAdapter;
    private RecyclerView catalogList;
    /**
     * Flat list whose indices match the grid positions, and so the page index passed to
     * jumpToPage.
     */
    private List<InterViewQuestionBean.AbstractQuestionsBean> questionList = new ArrayList<>();
    /**
     * Raw entries of mixed types; each is re-parsed from its toString form because its bean class
     * is only known after reading "type".
     */
    private List<?> abstractQuestions;
    private String dataJson;
    private InterViewQuestionActivity questionActivity;


    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        catalogTitle = findViewById(R.id.tv_catalog);
        catalogList = findViewById(R.id.rcv_catalog);
    }

    protected void initData() {
        // Looked up from the stack rather than passed in, so the click handler expects the
        // question screen to be on that stack.
        questionActivity = (InterViewQuestionActivity) ActivityStack.getInstance().findActivity(InterViewQuestionActivity.class);
        dataJson = getIntent().getStringExtra("data");
        InterViewQuestionBean dataBean = JSON.parseObject(dataJson, InterViewQuestionBean.class);
        abstractQuestions = dataBean.getAbstractQuestions();
        // Material questions are flattened into their sub-questions
        for (int i = 0; i < abstractQuestions.size(); i++) {
            JSONObject jsonObject = JSON.parseObject(abstractQuestions.get(i).toString());
            String type = jsonObject.getString("type");
            InterViewQuestionBean.AbstractQuestionsBean questionsBean;
            // Example: a material holding three sub-questions followed by one interviewQuestion
            // fills positions 0, 1 and 2, then 3. Entries of any other type are skipped and take
            // no position.
            if (type.equals("material")) {
                InterViewQuestionBean.MaterialQuestionBean materialQuestionBean = JSON.parseObject(abstractQuestions.get(i).toString(), InterViewQuestionBean.MaterialQuestionBean.class);
                List<InterViewQuestionBean.AbstractQuestionsBean> simpleQuestions = materialQuestionBean.getAbstractSimpleQuestions();
                for (int j = 0; j < simpleQuestions.size(); j++) {
                    questionsBean = simpleQuestions.get(j);
                    questionList.add(questionsBean);
                }
            } else if (type.equals("interviewQuestion")) {
                questionsBean = JSON.parseObject(abstractQuestions.get(i).toString(), InterViewQuestionBean.AbstractQuestionsBean.class);
                questionList.add(questionsBean);
            }
        }
        catalogAdapter = new InterViewCatalogAdapter(context, questionList);
        catalogList.setAdapter(catalogAdapter);
        catalogAdapter.setOnTvNumberClick(new InterViewCatalogAdapter.OnTvNumberClick() {
            @Override
            public void onNumberItemClick(int mPosition) {
                // mPosition indexes the flattened questionList, not abstractQuestions.
                questionActivity.jumpToPage(mPosition);
                ActivityStack.getInstance().remove(InterViewCataLogActivity.this);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Phones are locked to portrait; tablets keep their default orientation.
        if (!DeviceUtils.isTablet(context)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_inter_view_cata_log);
        initViews();
        catalogList.setLayoutManager(new GridLayoutManager(context,5));
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
