/*
 * A vertical, centered column of icon, spinner, message and one button, whose content depends on
 * the current LoadingState. The chained setters only store values in fields and never touch the
 * child views. build() and setState run showState, which copies the current state's fields into
 * the children. A button click forwards to retryListener whatever the state.
 */
package com.example.zonghenggongkao.Utils.utilView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zonghenggongkao.Utils.LoadingState;

/**
 * 状态视图：加载中 / 无数据 / 无网络 / 加载错误。
 * 每种状态有自己的图标、文字和按钮文字，由链式 setter 配置，build() 后用 setState 切换。
 * 按钮点击回调 OnRetryListener.onRetry()；无数据状态的按钮只在允许时显示。
 * 页面用同一组配置的多种写法（setXxx / withXxx），它们都落到下面同一批字段上。
 */
public class XHLoadingView extends LinearLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Button button;

    /**
     * Strings default to empty and icons to 0, meaning no image; an unconfigured error state
     * therefore shows no image, an empty message and a button with blank text.
     */
    private String emptyText = "", errorText = "", noNetText = "", loadingText = "";
    private int emptyIcon, errorIcon, noNetIcon, loadingIcon;
    private String emptyButtonText = "", errorButtonText = "", noNetButtonText = "";
    /**
     * Defaults to true: the empty state shows its button unless this is turned off.
     */
    private boolean emptyButtonEnabled = true;
    private OnRetryListener retryListener;
    /**
     * Starts in the loading state, so a fresh view shows the spinner.
     */
    private LoadingState state = LoadingState.STATE_LOADING;

    public XHLoadingView(Context context) {
        this(context, null);
    }

    public XHLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set do nothing.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        // The children are added in this order, which is their top-to-bottom order in the column.
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies the defaults so the view is consistent before any configuration.
        showState();
    }

    /** 应用当前配置并返回自身 */
    public XHLoadingView build() {
        // Needed after the setters because they only change fields; returning this lets it end a
        // setter chain.
        showState();
        return this;
    }

    public void setState(LoadingState state) {
        this.state = state;
        showState();
    }

    private void showState() {
        int icon;
        String text;
        // null means no button; only the empty, no-network and error branches give one, and the
        // empty branch only when the button is enabled.
        String buttonText = null;
        switch (state) {
            case STATE_EMPTY:
                icon = emptyIcon;
                text = emptyText;
                if (emptyButtonEnabled) {
                    buttonText = emptyButtonText;
                }
                break;
            case STATE_NO_NET:
                icon = noNetIcon;
                text = noNetText;
                buttonText = noNetButtonText;
                break;
            case STATE_ERROR:
                icon = errorIcon;
                text = errorText;
                buttonText = errorButtonText;
                break;
            // The loading state and any other state value land here, with no button.
            default:
                icon = loadingIcon;
                text = loadingText;
                break;
        }
        // The spinner depends on the state itself rather than on the branch taken, so only
        // STATE_LOADING shows it.
        progressBar.setVisibility(state == LoadingState.STATE_LOADING ? VISIBLE : GONE);
        // Resource 0 is not a drawable, so the image keeps its previous picture and is only
        // hidden.
        if (icon != 0) {
            imageView.setImageResource(icon);
        }
        imageView.setVisibility(icon != 0 ? VISIBLE : GONE);
        textView.setText(text);
        button.setVisibility(buttonText != null ? VISIBLE : GONE);
        // A null text just leaves the hidden button blank.
        button.setText(buttonText);
    }

    // ---- 无数据 ----
    public XHLoadingView withEmptyText(String text) { emptyText = text; return this; }
    public XHLoadingView setEmptyText(String text) { return withEmptyText(text); }
    public XHLoadingView setEmptyMessage(String text) { return withEmptyText(text); }
    /**
     * setMessage sets the empty-state text, not a general message.
     */
    public XHLoadingView setMessage(String text) { return withEmptyText(text); }

    public XHLoadingView withEmptyIcon(int res) { emptyIcon = res; return this; }
    public XHLoadingView setEmptyIcon(int res) { return withEmptyIcon(res); }
    public XHLoadingView setEmptyImage(int res) { return withEmptyIcon(res); }
    /**
     * setMessageImage sets the empty-state icon.
     */
    public XHLoadingView setMessageImage(int res) { return withEmptyIcon(res); }

    public XHLoadingView withEmptyButtonEnabled(boolean enabled) { emptyButtonEnabled = enabled; return this; }
    public XHLoadingView withBtnEmptyEnable(boolean enabled) { return withEmptyButtonEnabled(enabled); }
    public XHLoadingView withEmptyButtonVisible(boolean enabled) { return withEmptyButtonEnabled(enabled); }
    public XHLoadingView setEmptyButtonEnabled(boolean enabled) { return withEmptyButtonEnabled(enabled); }
    public XHLoadingView setEmptyButtonVisible(boolean enabled) { return withEmptyButtonEnabled(enabled); }
    public XHLoadingView setEmptyRetryEnabled(boolean enabled) { return withEmptyButtonEnabled(enabled); }
    public XHLoadingView setEmptyRetryVisible(boolean enabled) { return withEmptyButtonEnabled(enabled); }
    public XHLoadingView setShowEmptyButton(boolean enabled) { return withEmptyButtonEnabled(enabled); }
    public XHLoadingView showEmptyButton(boolean enabled) { return withEmptyButtonEnabled(enabled); }
    /**
     * setShowRetry and setRetryVisible toggle only the empty-state button; the no-network and
     * error buttons show whenever those states are active.
     */
    public XHLoadingView setShowRetry(boolean enabled) { return withEmptyButtonEnabled(enabled); }
    public XHLoadingView setRetryVisible(boolean enabled) { return withEmptyButtonEnabled(enabled); }

    public XHLoadingView withEmptyButtonText(String text) { emptyButtonText = text; return this; }
    public XHLoadingView setEmptyButtonText(String text) { return withEmptyButtonText(text); }

    // ---- 加载错误 ----
    public XHLoadingView withErrorText(String text) { errorText = text; return this; }
    public XHLoadingView setErrorText(String text) { return withErrorText(text); }
    public XHLoadingView setErrorMessage(String text) { return withErrorText(text); }

    public XHLoadingView withErrorIcon(int res) { errorIcon = res; return this; }
    public XHLoadingView setErrorIcon(int res) { return withErrorIcon(res); }
    public XHLoadingView setErrorImage(int res) { return withErrorIcon(res); }

    public XHLoadingView withErrorButtonText(String text) { errorButtonText = text; return this; }
    public XHLoadingView withBtnErrorText(String text) { return withErrorButtonText(text); }
    public XHLoadingView withErrorRetryText(String text) { return withErrorButtonText(text); }
    public XHLoadingView setErrorButtonText(String text) { return withErrorButtonText(text); }
    public XHLoadingView setErrorRetryText(String text) { return withErrorButtonText(text); }
    /**
     * setRetryText and setRetryButtonText set the error button's text.
     */
    public XHLoadingView setRetryText(String text) { return withErrorButtonText(text); }
    public XHLoadingView setRetryButtonText(String text) { return withErrorButtonText(text); }

    // ---- 无网络 ----
    public XHLoadingView withNoNetText(String text) { noNetText = text; return this; }
    public XHLoadingView withNoNetworkText(String text) { return withNoNetText(text); }
    public XHLoadingView setNoNetText(String text) { return withNoNetText(text); }
    public XHLoadingView setNoNetworkText(String text) { return withNoNetText(text); }
    public XHLoadingView setNoNetworkMessage(String text) { return withNoNetText(text); }

    public XHLoadingView withNoNetIcon(int res) { noNetIcon = res; return this; }
    public XHLoadingView withNoNetworkIcon(int res) { return withNoNetIcon(res); }
    public XHLoadingView setNoNetIcon(int res) { return withNoNetIcon(res); }
    public XHLoadingView setNoNetworkIcon(int res) { return withNoNetIcon(res); }
    public XHLoadingView setNoNetworkImage(int res) { return withNoNetIcon(res); }
    /**
     * setRetryImage sets the no-network icon.
     */
    public XHLoadingView setRetryImage(int res) { return withNoNetIcon(res); }

    public XHLoadingView withNoNetButtonText(String text) { noNetButtonText = text; return this; }
    public XHLoadingView withBtnNoNetText(String text) { return withNoNetButtonText(text); }
    public XHLoadingView withNoNetRetryText(String text) { return withNoNetButtonText(text); }
    public XHLoadingView withNoNetworkButtonText(String text) { return withNoNetButtonText(text); }
    public XHLoadingView setNoNetButtonText(String text) { return withNoNetButtonText(text); }
    public XHLoadingView setNoNetworkButtonText(String text) { return withNoNetButtonText(text); }
    public XHLoadingView setNoNetworkRetryText(String text) { return withNoNetButtonText(text); }
    /**
     * setRetryHint sets the no-network button's text.
     */
    public XHLoadingView setRetryHint(String text) { return withNoNetButtonText(text); }

    // ---- 加载中 ----
    public XHLoadingView withLoadingText(String text) { loadingText = text; return this; }
    public XHLoadingView setLoadingText(String text) { return withLoadingText(text); }

    public XHLoadingView withLoadingIcon(int res) { loadingIcon = res; return this; }
    public XHLoadingView setLoadingIcon(int res) { return withLoadingIcon(res); }
    public XHLoadingView setLoadingImage(int res) { return withLoadingIcon(res); }
    /**
     * setLoadingAnimation stores a resource that is shown with setImageResource, exactly like
     * setLoadingIcon, and the spinner is visible next to it.
     */
    public XHLoadingView setLoadingAnimation(int res) { return withLoadingIcon(res); }

    // ---- 重试回调 ----
    public XHLoadingView withOnRetryListener(OnRetryListener listener) { retryListener = listener; return this; }
    public XHLoadingView setOnRetryListener(OnRetryListener listener) { return withOnRetryListener(listener); }
}
