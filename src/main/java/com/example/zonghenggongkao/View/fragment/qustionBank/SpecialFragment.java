/*
 * Shows the special-practice knowledge tree for the current question mode, with a search bar, an
 * exercise button and a two-sided switch whose side is saved as the is_Checked preference.
 * loadIndex fetches the index for the mode, flattens up to three levels into indexList and posts
 * to a Handler, which builds a KnowledgeTreeAdapter over that list. Tapping a leaf opens
 * InterViewQuestionActivity, ArgumentActivity or NewTopicActivity depending on the mode, the last
 * also receiving is_Checked and specialCount. A sticky ModeChangeEvent changes the mode, reloads
 * the index and sets the switch.
 */
package com.example.zonghenggongkao.View.fragment.qustionBank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.study.SpecialPracticeIndex;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.QuestionBankBtn;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.SpUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.ExerciseActivity;
import com.example.zonghenggongkao.View.activity.SearchZHActivity;
import com.example.zonghenggongkao.View.activity.interViewQuestion.InterViewQuestionActivity;
import com.example.zonghenggongkao.View.activity.newTopic.ArgumentActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TreeListViewAdapter;
import com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1.TreeNode;
import com.example.zonghenggongkao.View.adapter.tree.KnowledgeTreeAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;
import com.example.zonghenggongkao.model.ModeChangeEvent;
import com.example.zonghenggongkao.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialFragment extends BaseFragment implements View.OnClickListener {

    private ListView treeList;
    private XHLoadingView emptyView;

    private RelativeLayout searchLayout;
    private QuestionBankBtn switchButton;
    private Button searchButton;

    /**
     * Opened in setupViews; leaf taps outside modes 2 and 3 forward the is_Checked value it holds.
     */
    private SharedPreferences preferences;

    /**
     * Appended to the index URL, sent to search as way and used to choose each leaf's target;
     * stays 1, which onContentReady loads directly, until an event changes it.
     */
    private int type = 1;

    private void initViews(View view) {
        searchLayout = (RelativeLayout) view.findViewById(R.id.arl_special_search);
        switchButton = (QuestionBankBtn) view.findViewById(R.id.question_btn);
        searchButton = (Button) view.findViewById(R.id.btn_my_search);
        treeList = (ListView) view.findViewById(R.id.id_tree);
        emptyView = (XHLoadingView) view.findViewById(R.id.lv_loading);
    }

    public static SpecialFragment newInstance() {
        Bundle args = new Bundle();
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int pendingMode;

    /**
     * The list the tree adapter is built over; it is cleared at the start of every response, empty
     * ones included, and refilled in place.
     */
    private List<SpecialPracticeIndex> indexList = new ArrayList<>();

    /**
     * A null or empty parse hides the tree and shows the empty state; otherwise the tree is shown
     * and filled.
     */
    private void loadIndex() {
        new ApiClient("get") {

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onResult(String s) {
                indexList.clear();
                List<SpecialPracticeIndex> list = JSON.parseArray(s, SpecialPracticeIndex.class);
                if (list == null || list.size() == 0) {
                    treeList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setState(LoadingState.STATE_EMPTY);
                } else {
                    emptyView.setVisibility(View.GONE);
                    treeList.setVisibility(View.VISIBLE);
                    // Flattens the three index levels into one list for the tree adapter
                    for (int i = 0; i < list.size(); i++) {
                        // Parents precede their children: a root A with child A1 (holding x and y)
                        // and child A2 yields A, A1, x, y, A2. Null child lists are skipped, and
                        // nothing below the third level is added.
                        indexList.add(list.get(i));
                        if(list.get(i).getChildren()!=null){
                            for(int j=0;j<list.get(i).getChildren().size();j++){
                                indexList.add(list.get(i).getChildren().get(j));
                                if(list.get(i).getChildren().get(j).getChildren()!=null){
                                    for(int k=0;k<list.get(i).getChildren().get(j).getChildren().size();k++){
                                        indexList.add(list.get(i).getChildren().get(j).getChildren().get(k));
                                    }
                                }
                            }
                        }
                    }

                    // The adapter is built in the handler only after the whole list is filled.
                    handler.sendEmptyMessage(0);

                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.specialPracticeIndex + type;
            }
        }.setContext(context);
    }

    private KnowledgeTreeAdapter adapter;

    /**
     * Sticky, so registering in onContentReady delivers the last posted mode at once; each event
     * reloads the index before updating the switch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void TypeEvent(ModeChangeEvent typeEvent) {
        type = typeEvent.getType();
        loadIndex();
        // Modes 2 and 3 call setClicked(false); other modes call setClicked(true) and write
        // is_Checked back with its current value, which stores false when it was unset.
        if (type == 3 || type == 2) {
            switchButton.setClicked(false);
        } else {
            switchButton.setClicked(true);
            if (preferences.getBoolean("is_Checked", false)) {
                preferences.edit().putBoolean("is_Checked", true).commit();
            } else {
                preferences.edit().putBoolean("is_Checked", false).commit();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container){
        View view = inflater.inflate(R.layout.special_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initArgs(Bundle bundle){

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getApplicationContext().getSharedPreferences("isChecked", 0);
        switchButton.setPaintColor(getResources().getColor(R.color.colorTextChecked));
        // Left stores false and right true; before the first index response adapter is null, so
        // only the preference changes.
        switchButton.setOnSwitchListener(new QuestionBankBtn.IOnSwitchListener() {
            @Override
            public void OnLeftClick() {
                preferences.edit().putBoolean("is_Checked", false).commit();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnRightClick() {
                preferences.edit().putBoolean("is_Checked", true).commit();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Both views share onClick, which tells them apart by id.
        searchButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    @Override
    protected void onContentReady() {
        emptyView.withEmptyText("暂时没有数据")
        .withEmptyIcon(R.drawable.sxicon)
        .showEmptyButton(false)
        .withErrorIcon(R.drawable.sxicon)
        .withEmptyButtonText("")
        .withNoNetText("")
        .withNoNetIcon(R.drawable.sxicon)
        .withNoNetButtonText("网弄好了，重试")
        .withLoadingIcon(R.drawable.sxicon)
        .withLoadingText("")
        .withOnRetryListener(new XHLoadingView.OnRetryListener() {
            @Override
            public void onRetry() {

            }
        }).build();
        // Guarded because EventBus throws when the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Other modes are only reached through the sticky event, which already calls loadIndex.
        if (type == 1) {
            loadIndex();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_my_search:
                startActivity(new Intent(context, ExerciseActivity.class));
                break;
            case R.id.arl_special_search:
                // The search screen gets type special and the current mode as way.
                Intent intent = new Intent(context, SearchZHActivity.class);
                intent.putExtra("type", "special");
                intent.putExtra("way", type);
                startActivity(intent);
                break;
            default:
        }
    }


    /**
     * Each message builds a new adapter over indexList and the current mode; if
     * IllegalAccessException is thrown it is only printed and treeList keeps its previous adapter,
     * since setAdapter comes last.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                adapter = new KnowledgeTreeAdapter<SpecialPracticeIndex>(treeList, context, indexList, 0, type);
                adapter.setNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                    @Override
                    public void onClick(TreeNode node, int position) {
                        // Only leaves open a screen. Mode 3 opens InterViewQuestionActivity with
                        // type special, mode 2 ArgumentActivity with type 1, and other modes
                        // NewTopicActivity with the knowledge id, the saved is_Checked flag and
                        // specialCount read through SpUtils with 5 as the default.
                        if (node.isLeaf()) {

                            if(type == 3){
                                Intent intentA = new Intent(context, InterViewQuestionActivity.class);
                                intentA.putExtra("type", "special");
                                intentA.putExtra("id", node.getId());
                                getActivity().startActivity(intentA);
                            }else if (type == 2) {
                                Intent intentB = new Intent(context, ArgumentActivity.class);
                                intentB.putExtra("id", node.getId());
                                intentB.putExtra("type", 1);
                                startActivity(intentB);
                            } else {
                                Intent intent1 = new Intent(getActivity(), NewTopicActivity.class);
                                intent1.putExtra("type", "special");
                                intent1.putExtra("knowledgeId", node.getId());
                                intent1.putExtra("is_Checked", preferences.getBoolean("is_Checked", false));
                                intent1.putExtra("specialCount", ((Integer) SpUtils.get(getActivity(), "specialCount", 5)).intValue());
                                getActivity().startActivity(intent1);
                            }
                        }
                    }
                });
                treeList.setAdapter(adapter);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Drops the subscription made in onContentReady.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
