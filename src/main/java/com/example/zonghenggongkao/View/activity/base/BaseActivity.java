/*
 * Base for activities that run a fixed start-up. onCreate pushes the activity onto ActivityStack,
 * hands over the intent extras, then calls setupView and loadData in that order. onPause and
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

    protected abstract void handleIntentExtras(Bundle extras);
    protected abstract void setupView(Bundle savedInstanceState);
    protected abstract void loadData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so it holds the simple name of whichever subclass was created last, shared by
        // all instances.
        activityName = getClass().getSimpleName();
        // 将当前Activity推入栈中
        ActivityStack.getInstance().push(this);
        // handleIntentExtras can receive null here, and also through getExtras when the intent
        // carries no extras, so implementations must accept null.
        if (getIntent() != null)
            handleIntentExtras(getIntent().getExtras());
        else
            handleIntentExtras(null);
        setupView(savedInstanceState);
        loadData();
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
}
