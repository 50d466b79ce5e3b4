/*
 * Base for screens with a custom toolbar. onCreate inflates getLayoutId and takes the view with id
 * toolbar. It puts getToolbarTitle into that toolbar's toolbar_title TextView, makes the toolbar
 * the support action bar, then calls initView. Any subclass layout must contain both ids. It also
 * offers a loading dialog through DialogUtils.
 */
package com.example.zonghenggongkao.View.activity.base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.DialogUtils;

/**
 * 包含Toolbar
 */
public abstract class ServiceBaseActivity extends AppCompatActivity {
    /**
     * Null until showLoading runs, so dismissLoading must only be called after it; each
     * showLoading replaces the reference.
     */
    private Dialog loadingDialog;
    private TextView titleView;

    /**
     * 返回传给setContentView()的布局ID。
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件，在setSupportActionBar()之后调用。
     */
    protected abstract void initView();

    /**
     * 返回Toolbar的标题。
     */
    protected abstract String getToolbarTitle();

    /**
     * 显示带有给定消息的加载弹出框。
     *
     * @param msg 要显示的消息。
     */
    public void showLoading(String msg) {
        loadingDialog = DialogUtils.showLoadingDialog(this, msg);
    }

    /**
     * 消除加载弹出
     */
    public void dismissLoading() {
        if (loadingDialog.isShowing()) {
            DialogUtils.dismissDialog(loadingDialog);
        }
    }

    /**
     * titleView is only set in onCreate, so calling this earlier has no view to write to.
     */
    public void setToolbarTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //初始化ToolBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        //清空Toolbar自带的标题
        toolbar.setTitle("");
        titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(getToolbarTitle());
        setSupportActionBar(toolbar);
        initView();
    }

}
