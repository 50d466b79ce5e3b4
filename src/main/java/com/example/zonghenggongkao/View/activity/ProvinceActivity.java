/*
 * Lists exam papers for the province in the "Province" extra, and the "type" extra sets both the
 * request's way parameter and the screen a tapped paper opens. initView wires the back button and
 * the QuestionBankBtn switch, which stores an "is_Checked" flag in the "isChecked" preferences
 * file and refreshes the adapter, then starts loadPapers. loadPapers parses the JSON into
 * PaperIndexModel items; on an empty response it shows a toast and hides the switch, and otherwise
 * it installs a MyProvinceItemAdapter whose click listener opens the interview, essay or question
 * screens. The isChecked seen in that listener is the adapter's parameter, not this activity's
 * field.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.study.combo.PaperIndexModel;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.QuestionBankBtn;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.interViewQuestion.InterViewQuestionActivity;
import com.example.zonghenggongkao.View.activity.newTopic.ArgumentActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.adapter.MyProvinceItemAdapter;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.List;

public class ProvinceActivity extends BaseActivity {
    private Context activityContext;
    private ImageButton backButton;
    private TextView titleView;
    private RecyclerView listView;
    private MyProvinceItemAdapter provinceAdapter;
    /**
     * Defaults to 1; 2 and 3 hide the switch, and 3 sends taps to the interview screen.
     */
    private int type;
    private QuestionBankBtn questionBankButton;
    private List<PaperIndexModel> paperList;
    private SharedPreferences prefs;
    /**
     * Read once in initView; the switch updates only the preference, not this field.
     */
    private boolean isChecked;

    private void initView() {
        backButton = findViewById(R.id.back_my);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        questionBankButton = findViewById(R.id.question_btn);
        questionBankButton.setPaintColor(getResources().getColor(R.color.questionBankColor));
        prefs = activityContext.getApplicationContext().getSharedPreferences("isChecked", Context.MODE_PRIVATE);
        isChecked = prefs.getBoolean("is_Checked",false);
        type = getIntent().getIntExtra("type", 1);
        if (type == 2 || type == 3) {
            questionBankButton.setVisibility(View.GONE);
        }
        // Writes back the value just read, with a synchronous commit, so the key exists after
        // initView.
        if (isChecked) {
            prefs.edit().putBoolean("is_Checked", true).commit();
        } else {
            prefs.edit().putBoolean("is_Checked", false).commit();
        }
        // Left stores false and right stores true, then the adapter is refreshed so rows rebind.
        questionBankButton.setOnSwitchListener(new QuestionBankBtn.IOnSwitchListener() {
            @Override
            public void OnLeftClick() {
                prefs.edit().putBoolean("is_Checked", false).commit();
                if (provinceAdapter != null) {
                    provinceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnRightClick() {
                prefs.edit().putBoolean("is_Checked", true).commit();
                if (provinceAdapter != null) {
                    provinceAdapter.notifyDataSetChanged();
                }
            }
        });

        titleView = findViewById(R.id.title_my);
        String titleName = getIntent().getStringExtra("name");
        titleView.setText(titleName);
        listView = findViewById(R.id.province_list);
        LinearLayoutManager layout = new LinearLayoutManager(activityContext);
        listView.setLayoutManager(layout);
        // The load starts here, so initData has nothing left to do.
        loadPapers();
    }

    private void loadPapers() {
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String data) {
                // An empty response and an empty list both show a toast saying there is no
                // information yet and hide the switch.
                if ("".equals(data)) {
                    ToastUtils.show(ProvinceActivity.this, "暂时还没有相关信息~");
                    questionBankButton.setVisibility(View.GONE);
                    return;
                }
                paperList = JSON.parseArray(data, PaperIndexModel.class);
                if (paperList.size() > 0) {
                    provinceAdapter = new MyProvinceItemAdapter(paperList, activityContext, 2);
                    provinceAdapter.setOnItemClickListener(new MyProvinceItemAdapter.OnProvinceItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, int id, boolean isChecked) {
                            if (type == 3) { //面试类型
                                Intent intent = new Intent(activityContext, InterViewQuestionActivity.class);
                                intent.putExtra("type", "material");
                                intent.putExtra("id", id);
                                startActivity(intent);
                            } else {
                                if (paperList.get(position).getType().equals("essay")) {
                                    Intent intent = new Intent(ProvinceActivity.this, ArgumentActivity.class);//申论
                                    intent.putExtra("id", id);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                } else {
                                    Intent intent;
                                    if (isChecked) {
                                        intent = new Intent(ProvinceActivity.this, NewTopicActivity.class);

                                    } else {
                                        intent = new Intent(ProvinceActivity.this, SelectQuestionsTagActivity.class);
                                    }
                                    intent.putExtra("is_Checked", isChecked);
                                    intent.putExtra("type", "combo");
                                    intent.putExtra("paperId", id);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    listView.setAdapter(provinceAdapter);
                } else {
                    ToastUtils.show(ProvinceActivity.this, "暂时还没有相关信息~");
                    questionBankButton.setVisibility(View.GONE);
                    return;
                }
            }

            @Override
            public String getUrl() {
                String provinceName = getIntent().getStringExtra("Province");
                // E.g. province "P" with type 2 gives PAPER_INDEX_URL followed by "P&way=2".
                return ApiUrls.PAPER_INDEX_URL + provinceName + "&way=" + type;
            }

            @Override
            protected String getRequestBody() {
                return null;
            }
        }.execute(this);
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Must be set before initView, which uses it for preferences and the layout manager.
        activityContext = this;
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        }
        setContentView(R.layout.province_activity);
        initView();

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onRestoreState(Bundle savedInstanceState) {

    }
}
