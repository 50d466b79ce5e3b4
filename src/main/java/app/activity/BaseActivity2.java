package app.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.weblibrary.Activity.KFChatActivity;

import app.config.AppConfig;
import app.util.ActivityStack;

public abstract class BaseActivity2 extends AppCompatActivity {
    public TextView titleView;

    public abstract void bindViews();

    public abstract int getFullscreenLayoutId();

    public abstract int getLayoutId();

    public abstract int getNavIconResId();

    public abstract String getTitleText();

    public abstract void initBeforeToolbar();

    public abstract void initListeners();

    public abstract void loadData();

    public void showTitle(String text) {
        if (text == null || getSupportActionBar() == null) {
            return;
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(text);
        } else {
            getSupportActionBar().setTitle(text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21 && AppConfig.statusBarColor != 0) {
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(AppConfig.statusBarColor);
        }
        if (AppConfig.titleTheme.ordinal() == 1) {
            // Light style: dark status bar icons
            if (Build.VERSION.SDK_INT >= 23) {
                if (window.getDecorView().getSystemUiVisibility() == 1024) {
                    window.getDecorView().setSystemUiVisibility(9216);
                } else {
                    window.getDecorView().setSystemUiVisibility(8192);
                }
            }
            setContentView(getFullscreenLayoutId());
        } else {
            setContentView(getLayoutId());
        }
        initBeforeToolbar();
        Toolbar toolbar = (Toolbar) findViewById(getResources().getIdentifier("toolbar", "id", getPackageName()));
        if (AppConfig.toolbarColor != 0) {
            toolbar.setBackgroundColor(AppConfig.toolbarColor);
        }
        Drawable navIcon = getNavIconResId() != 0 ? getResources().getDrawable(getNavIconResId()) : getResources().getDrawable(AppConfig.backIconResId);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getTitleText());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= 18) {
                getSupportActionBar().setHomeAsUpIndicator(navIcon);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                getSupportActionBar().setElevation(AppConfig.toolbarElevation);
            }
            toolbar.setVisibility(8);
        } else if ((this instanceof KFChatActivity) && !AppConfig.showChatToolbar) {
            toolbar.setVisibility(8);
        } else {
            if (AppConfig.titleTheme.ordinal() != 0) {
                navIcon.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
            } else {
                navIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            }
            if (AppConfig.backIconColor != 0) {
                navIcon.setColorFilter(AppConfig.backIconColor, PorterDuff.Mode.SRC_IN);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                toolbar.setTitle("");
                toolbar.setNavigationIcon(navIcon);
                toolbar.setElevation(AppConfig.toolbarElevation);
            }
            TextView textView = (TextView) toolbar.findViewById(getResources().getIdentifier("toolbar_title", "id", getPackageName()));
            this.titleView = textView;
            textView.setText(getTitleText());
            if (AppConfig.titleColor != 0) {
                textView.setTextColor(AppConfig.titleColor);
            }
            if (AppConfig.titleGravity != 0) {
                ((Toolbar.LayoutParams) textView.getLayoutParams()).gravity = AppConfig.titleGravity;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                setSupportActionBar(toolbar);
            }
        }
        bindViews();
        initListeners();
        loadData();
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
