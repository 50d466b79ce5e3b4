/*
 * Builds each SDK screen's window chrome in onCreate from the static AppConfig settings, then
 * hands control to the subclass hooks. The steps run in a fixed order: register with
 * ActivityStack, colour the status bar, choose the layout, call initBeforeToolbar, set up a bar,
 * and finally call bindViews, initListeners and loadData. The bar is either the theme's action bar
 * or the layout's own toolbar.
 */
package app.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.weblibrary.Activity.KFChatActivity;
import com.example.weblibrary.Bean.TitleTheme;

import app.config.AppConfig;
import app.util.ActivityStack;

public abstract class KFBaseActivity extends AppCompatActivity {
    /**
     * Set only when the layout's own toolbar is styled; showTitle prefers it over the action bar
     * title.
     */
    public TextView titleView;

    public abstract void bindViews();

    public abstract int getFullscreenLayoutId();

    public abstract int getLayoutId();

    public abstract int getNavIconResId();

    public abstract String getTitleText();

    public abstract void initBeforeToolbar();

    public abstract void initListeners();

    public abstract void loadData();

    /**
     * Does nothing for null text or while there is no support action bar. The custom toolbar is
     * only installed on Lollipop and later, so on older releases this is a no-op in that branch.
     */
    public void showTitle(String text) {
        if (text == null || getSupportActionBar() == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(text);
        } else {
            getSupportActionBar().setTitle(text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        Window window = getWindow();
        // A status bar colour of 0 counts as unset. The translucent flag is cleared because the
        // window does not draw the colour while that flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppConfig.statusBarColor != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(AppConfig.statusBarColor);
        }
        if (AppConfig.titleTheme == TitleTheme.black) {
            // Light style: dark status bar icons
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This is an exact comparison: layout-fullscreen is kept only when it is the sole
                // flag, and any other value is replaced by the light flag alone.
                if (window.getDecorView().getSystemUiVisibility() == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            setContentView(getFullscreenLayoutId());
        } else {
            setContentView(getLayoutId());
        }
        initBeforeToolbar();
        // The id is resolved by name at run time, so every layout must contain a view with id
        // toolbar.
        Toolbar toolbar = (Toolbar) findViewById(getResources().getIdentifier("toolbar", "id", getPackageName()));
        if (AppConfig.toolbarColor != 0) {
            toolbar.setBackgroundColor(AppConfig.toolbarColor);
        }
        // A subclass returning 0 falls back to AppConfig.backIconResId.
        Drawable navIcon = getNavIconResId() != 0 ? getResources().getDrawable(getNavIconResId()) : getResources().getDrawable(AppConfig.backIconResId);
        // When the theme supplies an action bar, that bar carries title, up icon and elevation,
        // and the layout's toolbar is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getTitleText());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                getSupportActionBar().setHomeAsUpIndicator(navIcon);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getSupportActionBar().setElevation(AppConfig.toolbarElevation);
            }
            toolbar.setVisibility(View.GONE);
        } else if ((this instanceof KFChatActivity) && !AppConfig.showChatToolbar) {
            toolbar.setVisibility(View.GONE);
        } else {
            // The tint is black for every theme but white. A non-zero backIconColor replaces it,
            // since the later filter overrides the earlier one.
            if (AppConfig.titleTheme != TitleTheme.white) {
                navIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            } else {
                navIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
            if (AppConfig.backIconColor != 0) {
                navIcon.setColorFilter(AppConfig.backIconColor, PorterDuff.Mode.SRC_IN);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
            // Gravity 0 means unset. The cast requires toolbar_title to be a direct child of the
            // toolbar.
            if (AppConfig.titleGravity != 0) {
                ((Toolbar.LayoutParams) textView.getLayoutParams()).gravity = AppConfig.titleGravity;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
