/*
 * Shows a welfare package's content in three tabs: coupons, videos and files. initView sets the
 * layout and wires up the clicks. initData sends a GET for the package whose id comes from the
 * "welfareId" intent extra, and the response fills the lists that showTab passes to the fragments.
 * The files tab opens once the data arrives. Recorded courses are appended to the live lesson list
 * so the video tab shows both. Every tab change goes through showTab, which hides all existing
 * fragments and builds a fresh one for the chosen tab in a single transaction.
 */
package com.example.zonghenggongkao.View.activity.WelfareActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.WelfareDetail_Bean;
import com.example.zonghenggongkao.Bean.WelfareDetail_Bean.WelfareDetailBean.LessionListBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.fragment.WelfareFragment.WelfareCouponFragment;
import com.example.zonghenggongkao.View.fragment.WelfareFragment.WelfareFilesFragment;
import com.example.zonghenggongkao.View.fragment.WelfareFragment.WelfareVideoFragment;
import com.example.zonghenggongkao.network.ApiRequest;

import java.util.List;

public class AlreadyWelfareActivity extends BaseActivity implements View.OnClickListener {

    private WelfareCouponFragment couponFragment;
    /**
     * Holds the activity itself and is used as the Context for the tablet check and for executing
     * the request.
     */
    private Context context = this;
    private WelfareVideoFragment videoFragment;
    private WelfareFilesFragment filesFragment;
    private ImageButton backButton;
    private RadioButton couponRadio, videoRadio, filesRadio;
    private View couponLine, videoLine, filesLine;
    private FrameLayout fragmentContainer;

    private RadioGroup titleGroup;
    private List<WelfareDetail_Bean.WelfareDetailBean.CouponBatchListBean> couponList;
    private String detail;
    private List<WelfareDetail_Bean.WelfareDetailBean.MicroCoureseListBean> microCourseList;
    private List<WelfareDetail_Bean.WelfareDetailBean.LessionListBean> lessonList;
    private List<WelfareDetail_Bean.WelfareDetailBean.WelfareFileLiarbryListBean> fileList;

    /**
     * Must run after setContentView. The back button and the three radio buttons send their clicks
     * to onClick, while the RadioGroup and FrameLayout are only looked up.
     */
    private void findViews() {
        backButton = (ImageButton) (findViewById(R.id.iv_back));
        backButton.setOnClickListener(this);
        couponRadio = (RadioButton) findViewById(R.id.rb_coupon);
        couponRadio.setOnClickListener(this);
        videoRadio = (RadioButton) findViewById(R.id.rb_video);
        videoRadio.setOnClickListener(this);
        filesRadio = (RadioButton) findViewById(R.id.rb_files);
        filesRadio.setOnClickListener(this);
        titleGroup = (RadioGroup) findViewById(R.id.all_title);
        couponLine = findViewById(R.id.view_coupon);
        videoLine = findViewById(R.id.view_video);
        filesLine = findViewById(R.id.view_files);
        fragmentContainer = (FrameLayout) findViewById(R.id.frame_welfare);

    }

    @Override
    protected void initData() {
        loadWelfareDetail();
    }

    /**
     * 请求福利包详情
     */
    private void loadWelfareDetail() {
        new ApiRequest("get") {
            @Override
            protected String getParams() {
                return null;
            }

            @Override
            public String getUrl() {
                // The URL is built when the request asks for it, using the id from the launching
                // intent. A missing extra gives 0, so the URL ends in 0.
                Intent intent = getIntent();
                int welfareId = intent.getIntExtra("welfareId", 0);
                return ApiUrls.WELFARE_DETAIL_URL + welfareId;
            }

            @Override
            protected void onResult(String result) {
                // 返回为空时不处理
                if (result == null) {
                    // A null result returns before any field is set, so this path leaves the lists
                    // null and opens no tab.
                    return;
                }
                    // fastjson maps the body onto WelfareDetail_Bean. Its nested detail object
                    // holds the four lists and the description text that every tab receives.
                    WelfareDetail_Bean welfareDetailBean = JSON.parseObject(result, WelfareDetail_Bean.class);
                    WelfareDetail_Bean.WelfareDetailBean welfareDetail = welfareDetailBean.getWelfareDetail();
                    couponList = welfareDetail.getCouponBatchList();
                    detail = welfareDetail.getDetail();
                    //添加到lesstonlist中
                    microCourseList = welfareDetail.getMicroCoureseList();         //录播
                    lessonList = welfareDetail.getLessionList();                    //直播
                    fileList=welfareDetail.getWelfareFileLiarbryList();
                    // Each recorded course becomes a LessionListBean with only id, name and url
                    // set, and is appended after the live lessons. For example, 3 live lessons
                    // plus 2 recorded courses give 5 entries for the video tab.
                    for (int i = 0; i < microCourseList.size(); i++) {
                        LessionListBean lessionListBean = new LessionListBean();
                        int id1 = microCourseList.get(i).getId();
                        String name = microCourseList.get(i).getName();
                        String url = microCourseList.get(i).getUrl();
                        lessionListBean.setId(id1);
                        lessionListBean.setName(name);
                        lessionListBean.setUrl(url);
                        lessonList.add(lessionListBean);
                    }
                    // Index 2 is the files tab. Opening it only after all lists are assigned means
                    // its fragment receives the loaded data.
                    showTab(2); // 默认显示资料
                }
        }.execute(context);
    }


    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only non-tablets are fixed to portrait.
        if (!DeviceUtils.isTablet(context)) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_already_welfare);
        findViews();
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Radio ids map to tab indexes: coupon is 0, video is 1 and files is 2. The back button
        // finishes the activity.
        switch (v.getId()) {
            case R.id.rb_coupon:
                showTab(0);
                break;
            case R.id.rb_files:
                showTab(2);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rb_video:
                showTab(1);
                break;
        }
    }

    /**
     * index is expected to be 0, 1 or 2. Any other value still hides every fragment and commits
     * without showing one.
     */
    public void showTab(int index) {
        // Everything below runs in one transaction. All existing fragments are hidden first, so a
        // previously chosen tab does not stay visible under the new one.
        FragmentManager fm = getSupportFragmentManager();
        //开启一个事务
        FragmentTransaction transaction = fm.beginTransaction();
        //把所有Fragment进行一个隐藏
        hideFragments(transaction);
        switch (index) {

            // On the first visit the fragment is added, which shows it. Later visits remove the
            // old instance and add a new one instead of reusing it, so setData always receives the
            // current lists.
            case 0://点击了按钮1，把按钮顶上一条显示
                couponRadio.setChecked(true);
                // The selected tab's underline takes the checked color, and the other two turn
                // white.
                couponLine.setBackgroundColor(getResources().getColor(R.color.colorTextChecked));
                videoLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                filesLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                //判断当前是不是第一次进来，如果是，这新建一个fragment,加入到事务
                if (couponFragment == null) {
                    couponFragment = new WelfareCouponFragment();
                    transaction.add(R.id.frame_welfare, couponFragment, "WelfareCouponFragment");
                    // setData is called after add but before commit, so the data is in place
                    // before the transaction runs.
                    couponFragment.setData(couponList, detail);
                } else {
                    transaction.remove(couponFragment);
                    couponFragment = null;
                    couponFragment = new WelfareCouponFragment();
                    transaction.add(R.id.frame_welfare, couponFragment, "WelfareCouponFragment");
                    couponFragment.setData(couponList, detail);
                    //把当前的Fragment对象显示出来
                    transaction.show(couponFragment);
                }
                break;

            case 1:
                //点击了图标2，把按钮2顶上一条显示
                videoRadio.setChecked(true);
                videoLine.setBackgroundColor(getResources().getColor(R.color.colorTextChecked));
                couponLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                filesLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                //判断当前是不是第一次进来，如果是，这新建一个fragment,加入到事务
                if (videoFragment == null) {
                    videoFragment = new WelfareVideoFragment();
                    transaction.add(R.id.frame_welfare, videoFragment, "WelfareVideoFragment");
                    // The video tab receives lessonList, which holds the live lessons followed by
                    // the recorded courses.
                    videoFragment.setData(lessonList, detail);
                } else {
                    transaction.remove(videoFragment);
                    videoFragment = null;
                    videoFragment = new WelfareVideoFragment();
                    transaction.add(R.id.frame_welfare, videoFragment, "WelfareVideoFragment");
                    videoFragment.setData(lessonList, detail);
                    //把当前的Fragment对象显示出来
                    transaction.show(videoFragment);
                }
                break;

            case 2:
                filesRadio.setChecked(true);
                filesLine.setBackgroundColor(getResources().getColor(R.color.colorTextChecked));
                videoLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                couponLine.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                if (filesFragment == null) {
                    filesFragment = new WelfareFilesFragment();
                    transaction.add(R.id.frame_welfare, filesFragment, "WelfareFilesFragment");
                    // The files tab gets the file library list together with the same detail text.
                    filesFragment.setData(fileList, detail);
                } else {
                    transaction.remove(filesFragment);
                    filesFragment = null;
                    filesFragment = new WelfareFilesFragment();
                    transaction.add(R.id.frame_welfare, filesFragment, "WelfareFilesFragment");
                    filesFragment.setData(fileList, detail);
                    transaction.show(filesFragment);
                }
                break;

        }
        // A single commit applies the hides, the removal, the add and the show together.
        transaction.commit();
    }


    /**
     * 把所有的Fragment隐藏
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip tabs that were never opened, since no fragment has been built for
        // them yet.
        if (couponFragment != null) {
            transaction.hide(couponFragment);
        }

        if (videoFragment != null) {
            transaction.hide(videoFragment);
        }

        if (filesFragment != null) {
            transaction.hide(filesFragment);
        }

    }

}
