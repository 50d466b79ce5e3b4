/*
 * Runs one search screen in three modes chosen by the intent extra `type`. `"tiny"` shows
 * micro-course results in a list. `"special"` shows paged training results with a load-more
 * action. `"live"` splits live courses into recent, past and anytime lists, each shown through a
 * fragment swapped into `fl_live_content1` by `showTab`. Every new search goes through the
 * `handler`: message 1 resets paging and calls `loadResults`, and message 2 fetches the next
 * special page with `loadPage`. `requestUrl`, `pageIndex`, `tabIndex` and the three live lists are
 * shared state written by one response and read by later callbacks.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.bean.MicroCourseSearch;
import com.example.zonghenggongkao.Bean.bean.MyCourseList;
import com.example.zonghenggongkao.Bean.study.PageModel;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.interViewQuestion.InterViewQuestionActivity;
import com.example.zonghenggongkao.View.activity.newTopic.ArgumentActivity;
import com.example.zonghenggongkao.View.activity.newTopic.NewTopicActivity;
import com.example.zonghenggongkao.View.adapter.SearchViewAdapter;
import com.example.zonghenggongkao.View.fragment.SearchOldLiveFragment;
import com.example.zonghenggongkao.View.fragment.PickLearningFragmentSearch;
import com.example.zonghenggongkao.View.fragment.SearchRecentLiveFragment;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.NetRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchZHActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView resultRecyclerView;
    private ImageButton backButton;
    private TextView sizeText;
    private ImageButton messageButton;
    private ImageButton searchButton;
    private EditText searchEditText;
    /**
     * Chooses both how the URL is built and how the response is parsed: `"tiny"`, `"live"` or
     * `"special"`; any other value makes `getUrl` return null.
     */
    private String searchType;
    private SearchViewAdapter searchAdapter;
    /**
     * Comes from the intent extra `way` (default 1). It is sent with special searches and picks
     * the activity an item opens: 3 opens the interview question screen, 2 opens the argument
     * screen, anything else opens the new topic screen.
     */
    private int searchWay;
    private Context context;
    private XHLoadingView loadingView;
    /**
     * 最近直播
     */
    private SearchRecentLiveFragment recentLiveFragment;
    /**
     * 往期直播
     */
    private SearchOldLiveFragment oldLiveFragment;
    private LinearLayout titleLayout;
    private RadioButton oldLiveRadio;
    private RadioButton recentLiveRadio;
    private RadioGroup titleRadioGroup;
    private RadioButton pickLearningRadio;
    private PickLearningFragmentSearch pickLearningFragment;

    private ImageView clearSearchIcon;
    /**
     * Page number used only for special load-more: message 1 resets it to 1, and the load-more
     * listener increments it before posting message 2.
     */
    private int pageIndex = 1;
    /**
     * Last search URL; for special searches it is kept without a page parameter so `loadPage` can
     * append one.
     */
    private String requestUrl = null;
    private MyCourseList courseList;
    /**
     * Filled by each live response and read by `showTab` and the tab listener to build fragments
     * and show counts.
     */
    private List<MyCourseList.CourseInfoBean> recentCourses;
    private List<MyCourseList.CourseInfoBean> pastCourses;
    private List<MyCourseList.AnytimeBean> anytimeCourses;

    private void bindViews(){
        resultRecyclerView = findViewById(R.id.rv_search_all);
        backButton = findViewById(R.id.back_my);
        sizeText = findViewById(R.id.tv_size);
        messageButton = findViewById(R.id.iv_msg);
        searchButton = findViewById(R.id.ib_search);
        searchEditText = findViewById(R.id.et_search_content);
        loadingView = findViewById(R.id.lv_loading);
        titleLayout = findViewById(R.id.all_title);
        oldLiveRadio = findViewById(R.id.btn_old_live);
        recentLiveRadio = findViewById(R.id.btn_recent_live);
        pickLearningRadio = findViewById(R.id.btn_pick_learning);
        titleRadioGroup = findViewById(R.id.rg_title_ive);
        clearSearchIcon = findViewById(R.id.iv_search_delete);
    }

    /**
     * Only the live URL uses `index`; the handler passes -1, giving e.g. `LIVE_COURSE_SEARCH +
     * "-1&keyword=abc"`.
     */
    private void loadResults(final int index){
        new NetRequest("get") {
            @Override
            public String getUrl() {
                if("tiny".equals(searchType)){
                    // The keyword is trimmed and URI-encoded, and the page is fixed at 1, since
                    // micro-course results have no load-more.
                    requestUrl = ApiUrls.MICRO_COURSE_SEARCH+ Uri.encode(searchEditText.getText().toString().trim())+"&pageIndex=1";
                    return requestUrl;
                }
                if("live".equals(searchType)){
                    titleLayout.setVisibility(View.VISIBLE);
                    // Live and special keywords have every space removed rather than trimmed, e.g.
                    // `"civil exam"` becomes `"civilexam"`.
                    String keyword= searchEditText.getText().toString().replace(" ", "");
                    requestUrl =  ApiUrls.LIVE_COURSE_SEARCH+index+"&keyword="+Uri.encode(keyword);
                    return requestUrl;
                }
                if("special".equals(searchType)){
                //专项训练
                    requestUrl = ApiUrls.SPECIAL_SEARCH+"keyword="+ Uri.encode(searchEditText.getText().toString().replace(" ", ""))+"&way="+searchWay;
                    // `requestUrl` is saved without a page and the first request adds page 1.
                    // Load-more later sends `requestUrl + "&pageIndex=2"`, then page 3, and so on.
                    return requestUrl+"&pageIndex=1";
                }

                return null;
            }

            @Override
            protected String getBody() {
                return null;
            }

            @Override
            protected void onSuccess(String result) {
                // A null result shows the not-found message and skips parsing for every mode.
                if (result == null){
                     sizeText.setText("对不起，暂未找到您所需要的信息");
                     return;
                }
                //搜索专项
                if("special".equals(searchType)){
                    PageModel pages = JSON.parseObject(result, PageModel.class);
                    // A zero total shows the loading view's empty state and leaves the current
                    // adapter in place.
                    if(pages.getTotalCount()==0){
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                        return;
                    }

                    loadingView.setVisibility(View.GONE);
                    // A new adapter replaces any pages appended by earlier load-more calls, so
                    // each search starts from page 1 again.
                    searchAdapter = new SearchViewAdapter("special", context,pages, 2);
                    searchAdapter.setOnItemClickListener(new SearchViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItem1Click(View view, int data) {
                            // The clicked item's id is passed on, under key `id` or `knowledgeId`,
                            // to the screen chosen by `searchWay`.
                            if(searchWay == 3){
                                Intent intent = new Intent(SearchZHActivity.this, InterViewQuestionActivity.class);
                                intent.putExtra("type", "search");
                                intent.putExtra("id", data);
                                startActivity(intent);
                            }else if(searchWay == 2){
                                Intent intent = new Intent(context, ArgumentActivity.class);
                                intent.putExtra("id", data);
                                intent.putExtra("type", 5);
                                startActivity(intent);
                            }else{

                                Intent intent = new Intent(SearchZHActivity.this, NewTopicActivity.class);
                                intent.putExtra("type","search");
                                intent.putExtra("knowledgeId", data);
                                intent.putExtra("IsAnswer",true);
                                startActivity(intent);
                            }
                        }
                    });
                    searchAdapter.setOnMoreListener(new SearchViewAdapter.OnMoreListener() {
                        @Override
                        public void onItem1Click(View view) {

                            // Incremented before posting so the first load-more asks for page 2,
                            // since page 1 came with the search itself.
                            pageIndex++;
                            handler.sendEmptyMessage(2);
                        }
                    });
                    sizeText.setText("共搜索到" + pages.getTotalCount() + "条");
                    sizeText.setVisibility(View.VISIBLE);
                    resultRecyclerView.setAdapter(searchAdapter);
                }

                //搜索直播
                if("live".equals(searchType)){
                    // A null parse result shows the empty state and keeps the previous lists.
                    courseList = JSON.parseObject(result, MyCourseList.class);
                   if(courseList==null){
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                        return;
                    }
                    //最近直播
                    recentCourses = courseList.getRecent();
                    //往期直播
                    pastCourses = courseList.getPast();
                    anytimeCourses = courseList.getAnytime();
                    loadingView.setVisibility(View.GONE);
                    resultRecyclerView.setVisibility(View.GONE);
                    // `tabIndex` was captured at the last search-button click (0 before any click)
                    // and decides which list is shown and counted first.
                    if (tabIndex == 0) {
                        showTab(0);
                        sizeText.setVisibility(View.VISIBLE);
                        sizeText.setText("共搜索到" +recentCourses.size() + "条");

                    }else if (tabIndex == 1){
                        showTab(1);
                        sizeText.setVisibility(View.VISIBLE);
                        sizeText.setText("共搜索到" +pastCourses.size() + "条");
                    }else if (tabIndex == 2){
                        showTab(2);
                        sizeText.setVisibility(View.VISIBLE);
                        sizeText.setText("共搜索到" +anytimeCourses.size() + "条");

                    }

                    // Registered again on every live response; it reads the fields at click time,
                    // so switching tabs always uses the latest lists.
                    titleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId){
                                case R.id.btn_recent_live:
                                    sizeText.setVisibility(View.VISIBLE);
                                    sizeText.setText("共搜索到" +recentCourses.size() + "条");
                                    showTab(0);

                                    break;
                                case R.id.btn_old_live:
                                    showTab(1);
                                    sizeText.setVisibility(View.VISIBLE);
                                    sizeText.setText("共搜索到" +pastCourses.size() + "条");

                                    break;

                                case R.id.btn_pick_learning:
                                    sizeText.setVisibility(View.VISIBLE);
                                    sizeText.setText("共搜索到" +anytimeCourses.size() + "条");
                                    showTab(2);
                                    break;

                            }
                        }
                    });

                }

                //搜索微课
                if("tiny".equals(searchType)){
                    // Micro-course results arrive as a JSON array, and the count shown is its
                    // size.
                    List<MicroCourseSearch> courseData = JSON.parseArray(result, MicroCourseSearch.class);
                    if(courseData.size()==0){
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setState(LoadingState.STATE_EMPTY);
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    sizeText.setVisibility(View.VISIBLE);
                    sizeText.setText("共搜索到" + courseData.size() + "条");

                    searchAdapter = new SearchViewAdapter("tiny", context, courseData);
                    // Micro-course item clicks do nothing.
                    searchAdapter.setOnItemClickListener(new SearchViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItem1Click(View view, int data) {}
                    });
                    resultRecyclerView.setAdapter(searchAdapter);
                }
            }
        }.execute(this);
    }
    /**
     * Tab to show after a live search: 0 recent, 1 past, 2 anytime.
     */
    private int tabIndex = 0;
    /**
     * Message 1 starts a new search: hide the tab bar, reset the page, call `loadResults(-1)`; for
     * live searches `getUrl` makes the bar visible again. Message 2 requests the next special page
     * from the saved URL.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    titleLayout.setVisibility(View.GONE);
                    pageIndex=1;
                    loadResults(-1);
                    break;
                case 2:
                    loadPage(requestUrl + "&pageIndex=" + pageIndex);
                    break;
            }
        }
    };

    /**
     * Appends the parsed page to the adapter from the last special search and redraws the whole
     * list.
     */
    private void loadPage(final String url){
        new ApiRequest("get") {
            @Override
            protected void onSuccess(String result) {
                PageModel list = JSON.parseObject(result, PageModel.class);
                searchAdapter.addPage(list);
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public String getUrl() {
                return url;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.execute(this);
    }

    /**
     * Hides each fragment created so far and commits the transaction. When the past-live fragment
     * exists, it also clears every sticky EventBus event and unregisters this activity if
     * registered.
     */
    private void hideFragments(FragmentTransaction transaction){
        if (oldLiveFragment != null){
            EventBus.getDefault().removeAllStickyEvents();
            if (EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
            transaction.hide(oldLiveFragment);
        }
        if (recentLiveFragment != null){
            transaction.hide(recentLiveFragment);
        }
        if (pickLearningFragment != null){
            transaction.hide(pickLearningFragment);
        }
        transaction.commit();
    }
    /**
     * Wires click listeners, gives the result list a vertical linear layout, and configures the
     * loading view's empty, error, no-network and loading states.
     */
    private void initView(){
        messageButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        resultRecyclerView.setLayoutManager(manager);

        loadingView
                .setEmptyText("暂时没有数据")
                .setEmptyImage(R.drawable.sxicon)
                .showEmptyButton(false)
                .setErrorImage(R.drawable.sxicon)
                .setErrorText("暂时没有数据")
                .setErrorButtonText("重新加载")
                .setNoNetworkText("你挡着信号啦o(￣ヘ￣o)☞ᗒᗒ 你走")
                .setNoNetworkImage(R.drawable.sxicon)
                .setNoNetworkButtonText("网弄好了，重试")
                .setLoadingImage(R.drawable.sxicon)
                .setLoadingText("加载中...")
                .setOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry repeats the current search through message 1.
                        handler.sendEmptyMessage(1);
                    }
                })
                .build();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the search box has text.
                if(s.toString().equals("")){
                    clearSearchIcon.setVisibility(View.GONE);
                }else{
                    clearSearchIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Checks the tab's radio button first. An empty list shows the empty state and returns; the
     * other fragments are already hidden by `hideFragments`. Otherwise any existing fragment for
     * that tab is removed and a new one built from the current list, so the tab always shows the
     * newest results.
     */
    public void showTab(int position){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);

        switch (position) {
            case 0:
                recentLiveRadio.setChecked(true);
                if(recentCourses.size() == 0){
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                    return;
                }else {
                    loadingView.setVisibility(View.GONE);
                    if(recentLiveFragment == null){
                        recentLiveFragment = new SearchRecentLiveFragment(recentCourses);
                        transaction.add(R.id.fl_live_content1, recentLiveFragment, "RecentLiveFragment");
                        sizeText.setText("共搜索到" +recentCourses.size() + "条");
                    }else{
                        transaction.remove(recentLiveFragment);
                        recentLiveFragment = new SearchRecentLiveFragment(recentCourses);
                        transaction.add(R.id.fl_live_content1, recentLiveFragment, "RecentLiveFragment");
                        sizeText.setText("共搜索到" +recentCourses.size() + "条");
                    }
                }
                break;
            case 1:
                oldLiveRadio.setChecked(true);
                if(pastCourses.size() == 0){
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                    return;
                }else {
                    loadingView.setVisibility(View.GONE);
                    if(oldLiveFragment == null){
                        oldLiveFragment = new SearchOldLiveFragment(pastCourses,this);
                        transaction.add(R.id.fl_live_content1, oldLiveFragment, "oldLiveFragment");
                        sizeText.setText("共搜索到" +pastCourses.size() + "条");
                    }else {
                        transaction.remove(oldLiveFragment);
                        oldLiveFragment = new SearchOldLiveFragment(pastCourses,this);
                        transaction.add(R.id.fl_live_content1, oldLiveFragment, "oldLiveFragment");
                        sizeText.setText("共搜索到" +pastCourses.size() + "条");
                    }

                }


                break;

            case 2:
            pickLearningRadio.setChecked(true);
                if (anytimeCourses.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setState(LoadingState.STATE_EMPTY);
                    return;
                } else {
                    loadingView.setVisibility(View.GONE);
                    if (pickLearningFragment == null) {
                        pickLearningFragment = new PickLearningFragmentSearch(anytimeCourses);
                        transaction.add(R.id.fl_live_content1, pickLearningFragment, "oldLiveFragment");
                        sizeText.setText("共搜索到" + anytimeCourses.size() + "条");

                    } else {
                        transaction.remove(pickLearningFragment);
                        pickLearningFragment = new PickLearningFragmentSearch(anytimeCourses);
                        transaction.add(R.id.fl_live_content1, pickLearningFragment, "oldLiveFragment");
                        sizeText.setText("共搜索到" + anytimeCourses.size() + "条");

                    }
                }
                break;

        }
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
            // Phones are locked to portrait. The activity registers with `ActivityStack` so the
            // back button can close it by class, then reads the mode and way extras. Only live
            // mode searches at once, using whatever text the box holds; the other modes wait for
            // the search button.
            context = this;
        if (!DeviceUtils.isTablet(this)) {
            //禁止横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
            setContentView(R.layout.activity_search);
            bindViews();
            ActivityStack.getInstance().addActivity(this);
            //请求结果的方式
            searchType = getIntent().getStringExtra("type");
            searchWay = getIntent().getIntExtra("way", 1);
            initView();
            if ("live".equals(searchType )) {
                titleLayout.setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(1);
            } else {
                titleLayout.setVisibility(View.GONE);
            }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_my:
                // Closes the screen through `ActivityStack` by class rather than calling `finish`
                // directly.
                ActivityStack.getInstance().finishActivity(SearchZHActivity.class);
                break;
            case R.id.iv_msg:
                Intent intent = new Intent(SearchZHActivity.this, MsgActivity.class);
                startActivity(intent);
                break;
            case R.id.et_search_content:
                searchEditText.setFocusable(true);
                InputMethodManager inputManager =
                        (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, 2);
                break;
            case R.id.ib_search:
                // Records which tab is checked so the result opens on it; if no radio button is
                // checked, `tabIndex` keeps its previous value.
                if (recentLiveRadio.isChecked())
                    tabIndex = 0;
                else if (oldLiveRadio.isChecked())
                    tabIndex = 1;
                else if (pickLearningRadio.isChecked())
                    tabIndex = 2;
                handler.sendEmptyMessage(1);

                //点击次数
                StatisticsUtils.getInstance().onEvent(6, "e");
                break;
            case R.id.iv_search_delete:
                searchEditText.setText("");
                break;

             default:
                 break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void prepareData(Bundle bundle) {

    }

    @Override
    protected void loadData() {

    }
}
