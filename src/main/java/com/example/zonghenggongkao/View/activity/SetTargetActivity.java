/*
 * Lets the user pick one study target from a server-supplied list shown as a three-column grid,
 * then submit it. loadTargets fetches and parses the list into targets, then posts a delayed
 * message whose handler builds the adapter. Tapping an item records its index in selectedPosition,
 * and tapping the set-target view passes that index to saveTarget. saveTarget writes a marker into
 * shared preferences and prepares a request carrying the chosen target's id, whose result opens
 * MainActivity. The handler must run after targets is assigned, since it reads targets without a
 * null check.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.StudyTarget;
import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityJumper;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.MyProvinceAdapter;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.BaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetTargetActivity extends BaseActivity implements View.OnClickListener {
    private TextView setTargetView;
    private RecyclerView recyclerView;
    private ImageButton backButton;
    private TextView titleView;
    private TextView saveView;
    private XHLoadingView loadingView;
    protected Context context;
    /**
     * Filled only by the list request's result and null until then, so the handler and saveTarget
     * both depend on that request having finished.
     */
    private List<StudyTarget> targets;
    private MyProvinceAdapter adapter;
    private SharedPreferences preferences;
    /**
     * Used as the preference key under which saveTarget stores its marker value; nothing in this
     * class reads it back.
     */
    private String loginKey = "isLogin";
    /**
     * Index into targets of the tapped item; -1 means nothing has been chosen yet, which onClick
     * treats as no selection.
     */
    private int selectedPosition = -1;
    /**
     * Runs on the message posted by loadTargets and rebuilds the adapter from scratch with every
     * item unchecked, so the grid starts with no highlighted target.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("TAG", "province"+targets.size());
            for (int i = 0;i<targets.size();i++) {
                targets.get(i).setChceked(false);
            }
           adapter = new MyProvinceAdapter((List<StudyTarget>) targets, context);
            adapter.setOnItemClickListener(new MyProvinceAdapter.OnRecyclerViewItemClickListener() {
                @Override
                 public void onItemClick(View view, int pos) {
                    for (int i = 0;i<targets.size();i++) {
                        targets.get(i).setChceked(false);
                    }
                    targets.get(pos).setChceked(true);
                    adapter.notifyDataSetChanged();
                    Log.e("TAG", "provinceprovince"+targets.get(pos).getName());
                     adapter.notifyDataSetChanged();
                     selectedPosition = pos;
                }
            });
             recyclerView.setAdapter(adapter);
        }
    };




    @Override
    protected void setupActivity(Bundle savedInstanceState) {
        // Kept in a field because the handler and the adapter need a Context from outside the
        // activity's own methods.
        context = this;
        if (!DeviceUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_set_target);

        ActivityStack.getInstance().register(this);
        initView();
        // The list request starts before the click listener is attached. A click before any tap on
        // the grid only shows the no-target toast, because selectedPosition is still -1.
        loadTargets();
        setTargetView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
    }


    private void loadTargets(){
        new ApiRequest("get") {
            @Override
            protected void onResult(String content) {
                Log.e("TAG", "contentcontentcontentProvice"+content);
                 // The response body is parsed as a JSON array of StudyTarget. The adapter is
                 // built only through the message below, 200 ms later.
                 targets= JSON.parseArray(content, StudyTarget.class);
                Message  message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessageDelayed(message, 200);
            }
            @Override
            public String getUrl() {
                return ApiUrls.STUDY_TARGET_LIST;
            }

            @Override
            protected String getParams() {
                return null;
            }
        }.execute(this);
    }


    private void initView() {
        backButton = (ImageButton) findViewById(R.id.back_my);
        titleView = (TextView) findViewById(R.id.title_my);
        saveView = (TextView) findViewById(R.id.tv_save_my);
        setTargetView = findViewById(R.id.tv_set_target);
        loadingView = (XHLoadingView) findViewById(R.id.lv_loading);
        recyclerView = findViewById(R.id.rv_target);
        backButton.setVisibility(View.GONE);
        titleView.setText("请选择学习目标");
        saveView.setVisibility(View.GONE);

        loadingView.setEmptyText("暂时没有数据")
                .setEmptyImage(R.drawable.sxicon)
                .setShowRetry(false)
                .setErrorImage(R.drawable.sxicon)
                .setErrorText("暂时没有数据")
                .setRetryButtonText("重新加载")
                .setErrorMessage("你挡着信号啦o(\uffe3\u30d8\uffe3o)\u261e\u15d2\u15d2 你走")
                .setRetryImage(R.drawable.sxicon)
                .setRetryHint("网弄好了，重试")
                .setLoadingAnimation(R.drawable.loading_animation)
                .setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                    }
                }).build();
        // Three columns, so item n sits in row n / 3 and column n % 3; for example, position 4 is
        // row 1, column 1.
        GridLayoutManager gridManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridManager);
    }

    /**
     * txId is an index into targets, not a server id, and -1 returns before any preference is
     * written. The server-side id is read from targets and sent as the studyTargetId parameter.
     */
    private void saveTarget(final int txId) {
        StudyTarget target = new StudyTarget();
        Log.e("TAG", "txididididi" + txId);
        if(txId == -1){
            return;
        }
        preferences = MyApplication.getAppContext().getSharedPreferences("target", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is stored before the request below is built.
        preferences.edit().putString(loginKey, "target").commit();
        target.setStudyTargetId(targets.get(txId).getStudyTargetId());
        final String  studyTargetId= targets.get(txId).getStudyTargetId();

        new BaseRequest() {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studyTargetId",""+studyTargetId);
                return params;
            }

            @Override
            protected Context getContext() {
                return SetTargetActivity.this.getActivityContext();
            }

            @Override
            protected void onResult(String content) {
                // On a result, shows a toast and opens MainActivity with login set to old in the
                // extras bundle.
                Toast.makeText(SetTargetActivity.this,"设置成功",Toast.LENGTH_SHORT).show();

                Bundle bundle = new Bundle();
                bundle.putString("login","old");
                ActivityJumper.from(SetTargetActivity.this.getActivityContext(), MainActivity.class).withBundle(bundle).start();
            }

            @Override
            public String getUrl() {
                return ApiUrls.SAVE_STUDY_TARGET;
            }
        };

    }


    @Override
    public void onClick(View v) {
        // The listener is set only on setTargetView. The activity leaves ActivityStack as soon as
        // saveTarget returns, without waiting for the request's result.
        if(selectedPosition != -1) {
            saveTarget(selectedPosition);
            ActivityStack.getInstance().unregister(this);
        } else {
            Toast.makeText(SetTargetActivity.this, "您还没有设置您的学习目标", Toast.LENGTH_SHORT).show();
        }
    }
}
