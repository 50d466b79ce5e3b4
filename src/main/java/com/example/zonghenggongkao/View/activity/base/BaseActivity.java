/*
 * Base for activities that run a fixed start-up. onCreate pushes the activity onto ActivityStack,
 * hands over the intent extras, then calls setupView and loadData in that order. Subclasses
 * override these three roles under many other names too (initParams/initView/initData, ...); each
 * such hook is a no-op here and onCreate calls it in its role's place: extras/state hooks, then the
 * view hooks, then the hooks that run once the view exists, then the data hooks. onPause and
 * onResume report to MobclickAgent.
 */
package com.example.zonghenggongkao.View.activity.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.zonghenggongkao.Utils.ActivityStack;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    public static String activityName = BaseActivity.class.getSimpleName();
    public static final String TAG = BaseActivity.class.getSimpleName();

    protected void handleIntentExtras(Bundle extras) {}
    protected void setupView(Bundle savedInstanceState) {}
    protected void loadData() {}

    // Read the intent extras (given the extras) or restore state (given savedInstanceState).
    protected void initParams(Bundle extras) {}
    protected void initExtras(Bundle extras) {}
    protected void initExtras() {}
    protected void initExtra(Bundle extras) {}
    protected void onInitExtras(Bundle extras) {}
    protected void onCreateExtra(Bundle extras) {}
    protected void onExtrasLoaded(Bundle extras) {}
    protected void handleBundle(Bundle extras) {}
    protected void initVariables() {}
    protected void initPresenter() {}
    protected void onPrepare(Bundle savedInstanceState) {}
    protected void onSetup(Bundle savedInstanceState) {}
    protected void initState(Bundle savedInstanceState) {}
    protected void onInitState(Bundle savedInstanceState) {}
    protected void initSavedState(Bundle savedInstanceState) {}
    protected void restoreState(Bundle savedInstanceState) {}
    protected void onRestoreState(Bundle savedInstanceState) {}
    protected void onRestoreData(Bundle savedInstanceState) {}
    // Build the view (the subclass calls setContentView here).
    protected void initView(Bundle savedInstanceState) {}
    protected void initLayout(Bundle savedInstanceState) {}
    protected void initActivity(Bundle savedInstanceState) {}
    protected void initContent(Bundle savedInstanceState) {}
    protected void initialize(Bundle savedInstanceState) {}
    protected void prepareData(Bundle savedInstanceState) {}
    protected void initPage(Bundle savedInstanceState) {}
    protected void setup(Bundle savedInstanceState) {}
    protected void onLoad(Bundle savedInstanceState) {}
    protected void setupPage(Bundle savedInstanceState) {}
    protected void setupActivity(Bundle savedInstanceState) {}
    protected void setupContent(Bundle savedInstanceState) {}
    protected void onCreateContent(Bundle savedInstanceState) {}
    // Run once the view exists.
    protected void afterCreate(Bundle savedInstanceState) {}
    protected void onPostCreatePage(Bundle savedInstanceState) {}
    protected void onPostInit(Bundle savedInstanceState) {}
    protected void onReady(Bundle savedInstanceState) {}
    protected void initData(Bundle savedInstanceState) {}
    protected void onInitData(Bundle savedInstanceState) {}
    // Load the data.
    protected void initData() {}
    protected void loadData(Bundle savedInstanceState) {}
    protected void onLoadData() {}
    protected void onLoadState() {}
    protected void refreshData() {}
    protected void showEmptyState() {}
    protected void onResumePage() {}
    protected void onRelease() {}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so it holds the simple name of whichever subclass was created last, shared by
        // all instances.
        activityName = getClass().getSimpleName();
        // 将当前Activity推入栈中
        ActivityStack.getInstance().push(this);
        // The extras hooks can receive null here, and also through getExtras when the intent
        // carries no extras, so implementations must accept null.
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        handleIntentExtras(extras);
        initParams(extras); initExtras(extras); initExtras(); initExtra(extras); onInitExtras(extras);
        onCreateExtra(extras); onExtrasLoaded(extras); handleBundle(extras); initVariables(); initPresenter();
        onPrepare(savedInstanceState); onSetup(savedInstanceState); initState(savedInstanceState);
        onInitState(savedInstanceState); initSavedState(savedInstanceState); restoreState(savedInstanceState);
        onRestoreState(savedInstanceState); onRestoreData(savedInstanceState);
        setupView(savedInstanceState);
        initView(savedInstanceState); initLayout(savedInstanceState); initActivity(savedInstanceState);
        initContent(savedInstanceState); initialize(savedInstanceState); prepareData(savedInstanceState);
        initPage(savedInstanceState); setup(savedInstanceState); onLoad(savedInstanceState);
        setupPage(savedInstanceState); setupActivity(savedInstanceState); setupContent(savedInstanceState);
        onCreateContent(savedInstanceState);
        afterCreate(savedInstanceState); onPostCreatePage(savedInstanceState); onPostInit(savedInstanceState);
        onReady(savedInstanceState); initData(savedInstanceState); onInitData(savedInstanceState);
        loadData();
        initData(); loadData(savedInstanceState); onLoadData(); onLoadState(); refreshData(); showEmptyState();
        onResumePage(); onRelease();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    public BaseActivity getActivity() {
        return this;
    }

    public BaseActivity getActivityContext() {
        return this;
    }

    public BaseActivity context() {
        return this;
    }
}
