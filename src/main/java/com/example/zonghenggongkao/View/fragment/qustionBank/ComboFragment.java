/*
 * Shows a grid of study targets and, above it, the top paper for the current question mode, and
 * opens a screen when either is tapped. setupViews builds a three-column grid whose item click
 * marks one target and starts ProvinceActivity, then starts the target and paper requests. The
 * mode is held in type, which both paths read, and a sticky ModeChangeEvent changes it and reloads
 * the paper. A non-empty paper response fills the header and posts to a Handler, which binds the
 * header click that opens NewTopicActivity, ArgumentActivity or InterViewQuestionActivity
 * depending on the mode.
 */
package com.example.zonghenggongkao.View.fragment.qustionBank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.StudyTarget;
import com.example.zonghenggongkao.Bean.study.combo.PaperIndexModel;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.ProvinceActivity;
import com.example.zonghenggongkao.View.activity.interViewQuestion.InterViewQuestionActivity;
import com.example.zonghenggongkao.View.activity.newTopic.ArgumentActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.adapter.MyProvinceAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.model.ModeChangeEvent;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.ApiClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComboFragment extends BaseFragment {

    /**
     * Set only by a non-empty paper response; the header click reads its id when tapped, so a
     * later load changes what the tap opens.
     */
    private PaperIndexModel paper;

    RelativeLayout headerLayout;

    TextView nameText;

    LinearLayout contentLayout;

    RecyclerView provinceList;

    XHLoadingView loadingView;

    private List<StudyTarget> targets;

    private MyProvinceAdapter adapter;

    /**
     * Question mode, 1 until a ModeChangeEvent arrives; it is appended to the paper URL, sent to
     * ProvinceActivity and picks the header's target activity.
     */
    private int type = 1;


    /**
     * initArgs and setupViews use these fields, so they depend on this having run.
     */
    private void initViews(View view) {
        headerLayout = (RelativeLayout) view.findViewById(R.id.rl_into);
        nameText = (TextView) view.findViewById(R.id.tv_conbo_name);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_news);
        provinceList = (RecyclerView) view.findViewById(R.id.rv_porvince);
        loadingView = (XHLoadingView) view.findViewById(R.id.lv_loading);
    }

    /**
     * A null or empty parse switches the loading view to its empty state and leaves the grid as it
     * was; otherwise the list is kept in targets, which the item click indexes by position, and
     * passed to the adapter.
     */
    private void loadTargets() {
        new ApiRequest("get") {

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onResult(String json) {
                targets = JSON.parseArray(json, StudyTarget.class);
                if (targets == null || targets.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                } else {
                    adapter.setData(targets);
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.studyTargetList;
            }
        }.execute(this.getContext());
    }

    /**
     * The empty Bundle means getArguments returns a non-null value.
     */
    public static ComboFragment newInstance() {
        Bundle args = new Bundle();
        ComboFragment fragment = new ComboFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registration is guarded so a repeated call does not register twice; because TypeEvent is
     * sticky, registering can deliver the last posted ModeChangeEvent at once.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.conbo_fragment, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(view);
        return view;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // Configures the presentations of the loading view that loadTargets switches to its empty
        // state, where the button is hidden.
        loadingView.withEmptyText("暂时没有数据")
                .withEmptyIcon(R.drawable.sxicon)
                .showEmptyButton(false)
                .withErrorIcon(R.drawable.sxicon)
                .withErrorText("暂时没有数据")
                .withErrorButtonText("重新加载")
                .withNoNetText("\u4f60\u6321\u7740\u4fe1\u53f7\u5566o(\uffe3\u30d8\uffe3o)\u261e\u15d2\u15d2 \u4f60\u8d70")
                .withNoNetIcon(R.drawable.sxicon)
                .withNoNetButtonText("网弄好了，重试")
                .withLoadingText("加载中...")
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {

                    }
                }).build();
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // With three columns, position 4 sits in row 1, column 1, counting from 0.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        provinceList.setLayoutManager(mLayoutManager);
        adapter = new MyProvinceAdapter(context);
        adapter.setOnItemClickListener(new MyProvinceAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing every flag and then setting the tapped one leaves exactly one target
                // checked; the full refresh redraws both the old and the new checked cell.
                for (int i = 0; i < targets.size(); i++) {
                    targets.get(i).setChceked(false);
                }
                targets.get(position).setChceked(true);
                adapter.notifyDataSetChanged();

                Intent intent = new Intent(context, ProvinceActivity.class);
                // The target id travels as Province, together with its name and the current mode.
                intent.putExtra("Province", targets.get(position).getStudyTargetId());
                intent.putExtra("name", targets.get(position).getName());
                intent.putExtra("type", type);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

            }
        });
        provinceList.setAdapter(adapter);
        // The two requests are independent, so the grid and the header each fill when their own
        // response arrives.
        loadTargets();
        loadPaper();

    }

    /**
     * Runs on the main thread because loadPaper's result updates views. Only the paper is reloaded
     * for the new mode; the target grid is not refetched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void TypeEvent(ModeChangeEvent typeEvent) {
        Log.e("comboType", "TYPE:" + typeEvent.getType());
        type = typeEvent.getType();
        loadPaper();
    }

    @Override
    protected void onContentReady() {

    }


    /**
     * Mode 2, for example, requests paperTop followed by 2. A null or empty body hides the header;
     * otherwise it shows the paper name and a message to handler binds its click.
     */
    public void loadPaper() {
        new ApiClient("get") {

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onResult(String s) {
                Log.e("PaperTop", String.valueOf(s));
                if (s == null || s.equals("")) {
                    contentLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    paper = JSON.parseObject(s, PaperIndexModel.class);
                    nameText.setText(paper.getName());
                    handler.sendEmptyMessage(0);
                }

            }

            @Override
            public String getUrl() {
                return ApiUrls.paperTop + type;
            }
        }.setContext(context);

    }

    // Binds the click on the top paper once it has been loaded.
    private Handler handler = new Handler(){
        // Each message replaces the header listener. Mode 1 opens NewTopicActivity with type combo
        // and paperId, mode 2 ArgumentActivity with id and type 2, mode 3
        // InterViewQuestionActivity with id and type material; other modes match no case.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type){
                        case 1:
                            Intent intent = new Intent(getActivity(), NewTopicActivity.class);
                            intent.putExtra("type", "combo");
                            intent.putExtra("paperId", paper.getPaperId());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                            break;
                        case 2:
                            Intent intentA = new Intent(context, ArgumentActivity.class);
                            intentA.putExtra("id", paper.getPaperId());
                            intentA.putExtra("type", 2);
                            startActivity(intentA);
                            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                            break;
                        case 3:
                            Intent intentB = new Intent(getActivity(), InterViewQuestionActivity.class);
                            intentB.putExtra("id", paper.getPaperId());
                            intentB.putExtra("type", "material");
                            startActivity(intentB);
                            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                            break;
                    }
                }
            });
        }
    };

    /**
     * Removes the subscription made in createContentView, so no later ModeChangeEvent reaches this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
