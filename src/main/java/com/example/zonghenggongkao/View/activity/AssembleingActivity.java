/*
 * Shows group-buy details for one course. setupPage locks non-tablets to portrait, binds views and
 * reads the course id, and onLoadData builds a GET request for ASSEMBLE_URL plus that id. Its
 * success handler stores the parsed AssembleBean, shows its message, and reveals the QQ group,
 * WeChat and QQ rows only when their values are non-empty. Clicks on those rows read the stored
 * bean to copy an account or open the QQ group join link. Other rows close screens or open the
 * order list.
 */
package com.example.zonghenggongkao.View.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.inspectorBean.AssembleBean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.network.NetRequest;

/**
 * Desc:         拼团信息
 */

public class AssembleingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read with a default of 0 when the extra is missing, and appended to ASSEMBLE_URL to form the
     * request URL.
     */
    private int courseId;
    /**
     * Set only by the load's success handler. The contact click handlers read their values from
     * it.
     */
    private AssembleBean assembleInfo;

    private ImageButton ivBack;
    private TextView tvGohome;
    private TextView tvTop;
    private ImageView ivAssemble;
    private TextView tvDetail;
    private TextView tvQqgroup;
    private TextView tvQq;
    private TextView tvWechat;
    private TextView tvCheckOrder;

    //粘贴到剪切板
    private boolean copyToClipboard(String copyStr) {
        // Any exception while getting the clipboard or setting the clip makes this return false.
        // Callers show the copied toast only on true.
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", copyStr);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void bindViews() {
        ivBack = (ImageButton) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvGohome = (TextView) findViewById(R.id.tv_gohome);
        tvGohome.setOnClickListener(this);
        tvTop = (TextView) findViewById(R.id.tv_top);
        ivAssemble = (ImageView) findViewById(R.id.iv_assemble);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvQqgroup = (TextView) findViewById(R.id.tv_qqgroup);
        tvQqgroup.setOnClickListener(this);
        tvQq = (TextView) findViewById(R.id.tv_qq);
        tvQq.setOnClickListener(this);
        tvWechat = (TextView) findViewById(R.id.tv_wechat);
        tvWechat.setOnClickListener(this);
        tvCheckOrder = (TextView) findViewById(R.id.tv_check_order);
        tvCheckOrder.setOnClickListener(this);
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        if (!DeviceUtils.isTablet(this)) {
            // 设置竖屏：
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_assembleing);
        bindViews();
        courseId = getIntent().getIntExtra("courseId", 0);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onLoadData() {
        new NetRequest("get") {
            @Override
            protected void onSuccess(String response) {
                // A null response is ignored, and all three contact rows keep their layout
                // visibility.
                if (response == null) return;
                assembleInfo = JSON.parseObject(response, AssembleBean.class);
                tvDetail.setText(assembleInfo.getMessage());
                // Each row is shown only for a non-null, non-empty value. Visibility is only ever
                // set to VISIBLE here, so an empty value never hides a row.
                if (assembleInfo.getQqGroup() != null && !assembleInfo.getQqGroup().equals(""))
                    tvQqgroup.setVisibility(View.VISIBLE);
                if (assembleInfo.getWechat() != null && !assembleInfo.getWechat().equals(""))
                    tvWechat.setVisibility(View.VISIBLE);
                if (assembleInfo.getQq() != null && !assembleInfo.getQq().equals(""))
                    tvQq.setVisibility(View.VISIBLE);
            }

            @Override
            public String getUrl() {
                return ApiUrls.ASSEMBLE_URL + courseId;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.setContext(this);
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key
     * 由按钮接入时所生成的 key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        // The group key goes at the very end of a fixed QQ URI. startActivity throws
        // ActivityNotFoundException when no installed app handles it, and the catch below turns
        // that into false.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Log.e(TAG, "joinQQGroup: " + e.toString());
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gohome:
                // Home first closes the course detail screen through ActivityStack and then this
                // one.
                ActivityStack.getInstance().finishActivity(CourseDetailActivity.class);
                finish();
                break;
            case R.id.tv_qqgroup:
                // This row opens the group with the Android-specific key, not the qqGroup value
                // that decided whether the row is visible.
                joinQqGroup(assembleInfo.getQqGroupAndroid());
                break;
            case R.id.tv_qq:
                if (copyToClipboard(assembleInfo.getQq()))
                    ToastUtils.show(this, "已复制");
                break;
            case R.id.tv_wechat:
                if (copyToClipboard(assembleInfo.getWechat()))
                    ToastUtils.show(this, "已复制");
                break;
            case R.id.tv_check_order:
                // The order list opens on top, and this screen stays open beneath it.
                startActivity(new Intent(this, OrderActivity.class));
                break;
        }
    }

}
