/*
 * Runs a floating in-class browser window: a teacher or assistant types a URL and publishes or
 * takes back a web page, and students see the page that is open. Pages load straight into the
 * WebView, or, when the partner config enables iframe mode and gives a template URL, through a
 * template page that talks to native code over a JavaScript bridge. In template mode, messages to
 * the page go through receive, which caches them by key until the page reports
 * template_load_success through send; a URL opened before then is parked in the url field. Publish
 * state goes out through the toolbox view model, and its web page info stream drives the buttons,
 * panels and touch handling. Teacher moves and scales of the window go to a BrowserChangeListener
 * unless the window is maximized in full.
 */
package com.baijiayun.liveuibase.toolbox.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.animppt.LPAnimPPTBaseModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.ppt.BJWebViewImpl;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseTitleWindow2;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.base.RxClickKt;
import com.baijiayun.liveuibase.utils.BaseUIUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class BrowserWindow extends BaseTitleWindow2 {

    /**
     * Message names exchanged with the template page; BJY_EXPLORER_PAGE_INFO is the live-room
     * broadcast key for page state, and WEB_PAGE_INFO is the key of the open-URL message sent into
     * the template.
     */
    private static final String TEMPLATE_LOAD_SUCCESS = "template_load_success";
    private static final String BROADCAST_CACHE_REQ = "broadcast_cache_req";
    private static final String BROADCAST_SEND = "broadcast_send";
    private static final String BJY_EXPLORER_PAGE_INFO = "bjy_explorer_page_info";
    private static final String WEB_PAGE_INFO = "web_page_info";

    private String TAG = BrowserWindow.class.getCanonicalName();
    private ImageView ivRefresh;
    private LinearLayout flSearch;
    private BJWebViewImpl webView;
    private Button btnPublish;
    private TextView tvTips;
    private EditText etUrl;
    private CheckBox allowOperateCb;
    private CompositeDisposable disposables;
    /**
     * Set true on publish and false on take back, together with isPublished, in the publish click
     * handler.
     */
    public boolean isAdd;
    /**
     * Decides whether the publish button publishes or takes back, and whether close calls
     * onCloseBrowser or onOpenBrowser(false).
     */
    private boolean isPublished;
    /**
     * Computed once in initView; every template-mode branch reads it.
     */
    private boolean enableOpenWebPageWithIframe;
    /**
     * Stays false until the template page sends TEMPLATE_LOAD_SUCCESS; while false, receive caches
     * models and openUrl parks the URL instead of sending it.
     */
    private boolean templateLoadSuccess;
    /**
     * URL parked before the template loaded; only the latest one is kept, and it is cleared after
     * being replayed.
     */
    private String url = "";
    /**
     * Keyed by model key, so a later model with the same key replaces the earlier one and only one
     * message per key is replayed.
     */
    private final Map<String, LPKVModel> caches = new ConcurrentHashMap<>();

    /**
     * initView must run first: initListener and subscribe use the views it looks up and the iframe
     * flag it sets.
     */
    public BrowserWindow(Context context) {
        super(context);
        initView(context);
        initListener(context);
        subscribe(context);
    }


    /**
     * The touch listener returns this value, and returning true consumes the event before the page
     * sees it. Example: allowOperate 0 and user type Student gives true, so the student cannot
     * interact; teachers, allowOperate 1, or no page info give false and touches reach the page.
     */
    private boolean canTouch() {
        LPWebPageInfoModel webPageInfoModel = routerListener.getLiveRoom().getToolBoxVM().getWebPageInfo();
        if (webPageInfoModel != null) {
            return webPageInfoModel.allowOperate != 1 && routerListener.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student;
        }
        return false;
    }

    /**
     * Returns null when no listener is set or it is a plain WindowChangeListener, so every caller
     * checks for null.
     */
    private BrowserChangeListener getBrowserChangeListener() {
        if (windowChangeListener instanceof BrowserChangeListener) {
            return (BrowserChangeListener) windowChangeListener;
        }
        return null;
    }

    private void initListener(Context context) {
        // Only teachers and assistants report reposition; each event is sent as a Tuple of "scale"
        // or "move", the page id from getId, and the two numbers, and is dropped while the window
        // is maximized in full.
        if (routerListener.getLiveRoom().isTeacherOrAssistant()) {
            setOnWindowRepositionListener(new BaseWindow.OnWindowRepositionListener() {
                @Override
                public void OnWindowScale(int width, int height) {
                    if (!isMaxInFull && routerListener.getLiveRoom().isTeacherOrAssistant()) {
                        BrowserChangeListener browserChangeListener = getBrowserChangeListener();
                        if (browserChangeListener != null) {
                            browserChangeListener.onRepositionWebpage(new Tuple("scale", getId(), width, height));
                        }
                    }
                }

                @Override
                public void onWindowMove(int x, int y) {
                    if (!isMaxInFull && routerListener.getLiveRoom().isTeacherOrAssistant()) {
                        BrowserChangeListener browserChangeListener = getBrowserChangeListener();
                        if (browserChangeListener != null) {
                            browserChangeListener.onRepositionWebpage(new Tuple("move", getId(), x, y));
                        }
                    }
                }
            });
        }
        // Students cannot close the window. A published page is closed for everyone; an
        // unpublished one only dismisses the local browser through onOpenBrowser(false).
        ivClose.setOnClickListener(v -> {
            BrowserChangeListener browserChangeListener = getBrowserChangeListener();
            if (!routerListener.getLiveRoom().isTeacherOrAssistant() || browserChangeListener == null) {
                return;
            }
            if (isPublished) {
                browserChangeListener.onCloseBrowser();
            } else {
                browserChangeListener.onOpenBrowser(false);
            }
        });

        ivRefresh.setOnClickListener(v -> {
            openUrl(etUrl.getText().toString().trim());
        });

        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Go on the keyboard loads the typed URL and enables refresh and publish; returning true
        // consumes the action, while other actions return false for default handling.
        etUrl.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                openUrl(v.getText().toString().trim());
                BaseUIUtils.hideSoftInput(etUrl, context);
                ivRefresh.setEnabled(true);
                btnPublish.setEnabled(true);
                return true;
            }
            return false;
        });

        // Toggles publish state. It reuses the view model's page info or builds a new one, and an
        // empty id falls back to the current user's number, the same fallback getId uses.
        btnPublish.setOnClickListener(v -> {
            LPWebPageInfoModel webPageInfoModel = routerListener.getLiveRoom().getToolBoxVM().getWebPageInfo();
            if (webPageInfoModel == null) {
                webPageInfoModel = new LPWebPageInfoModel();
            }
            webPageInfoModel.allowOperate = allowOperateCb.isChecked() ? 1 : 0;
            if (TextUtils.isEmpty(webPageInfoModel.id)) {
                webPageInfoModel.id = routerListener.getLiveRoom().getCurrentUser().getNumber();
            }

            if (isPublished) {
                webPageInfoModel.status = 0;
                isPublished = false;
                isAdd = false;
            } else {
                webPageInfoModel.status = 1;
                String url = etUrl.getText().toString().trim();
                webPageInfoModel.url = url.startsWith("http://") || url.startsWith("https://") ? url : "https://" + url;
                isPublished = true;
                isAdd= true;
            }
            // actionType 0 marks a publish or take-back request; the checkbox sends 1, and the
            // page info observer branches on this value.
            webPageInfoModel.actionType = 0;

            routerListener.getLiveRoom().getToolBoxVM().requestOpenWebPage(webPageInfoModel);
            BrowserChangeListener browserChangeListener = getBrowserChangeListener();
            if (browserChangeListener != null) {
                browserChangeListener.onOpenWebpage(BrowserWindow.this);
            }
            LPLogger.d(TAG, "requestOpen : " + webPageInfoModel.url);
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void initView(Context context) {
        // Iframe mode needs both the config flag and a non-empty template URL; otherwise URLs load
        // directly.
        templateLoadSuccess = false;
        enableOpenWebPageWithIframe = routerListener.getLiveRoom().getPartnerConfig().enableOpenWebPageWithIframe
                && !TextUtils.isEmpty(routerListener.getLiveRoom().getPartnerConfig().toolboxOpenUrlTemplateWebpage);
        ivRefresh = (ImageView) $.id(R.id.window_publish_browser_iv_refresh).view();
        flSearch = (LinearLayout) $.id(R.id.window_publish_browser_layout_search).view();
        webView = (BJWebViewImpl) $.id(R.id.window_publish_browser_web_view).view();
        btnPublish = (Button) $.id(R.id.window_publish_browser_btn_publish).view();
        tvTips = (TextView) $.id(R.id.window_publish_browser_tv_tips).view();
        etUrl = (EditText) $.id(R.id.window_publish_browser_et_url).view();
        allowOperateCb = (CheckBox) $.id(R.id.window_publish_browser_cb).view();
        $.id(R.id.window_publish_browser_clear).clicked(view -> {
            etUrl.setText("");
        });

        webView.clearCache(true);
        webView.clearHistory();
        // enableJavaScript is given this window and the name "bridge", the same name the script
        // built in receive calls into.
        webView.enableJavaScript(this, "bridge");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // A user agent without "Mobile" has "Safari" replaced by "Mobile Safari" so it reads as a
        // mobile browser; if it has no "Safari", the replace changes nothing.
        String userAgent = webView.getSettings().getUserAgentString();
        if (!userAgent.contains("Mobile")) {
            userAgent = userAgent.replace("Safari", "Mobile Safari");
            webView.getSettings().setUserAgentString(userAgent);
        }

        // In iframe mode the template page loads first; real URLs reach it only after it reports
        // success.
        if (enableOpenWebPageWithIframe) {
            webView.loadUrl(routerListener.getLiveRoom().getPartnerConfig().toolboxOpenUrlTemplateWebpage);
        }

        allowOperateCb.setVisibility(routerListener.getLiveRoom().getPartnerConfig().enableStudentOperateWebpage ? View.VISIBLE : View.GONE);
        webView.setOnTouchListener((v1, event) -> {
            return canTouch();
        });
        webView.setWebViewClient(new BJWebViewImpl.BJWebViewClient() {

            @Override
            public void onPageFinished(WebView view, final String url) {
                try {
                    if (!enableOpenWebPageWithIframe) {
                        etUrl.setText(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "onPageFinished : " + e.getLocalizedMessage());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    if (!request.getUrl().toString().startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                        return true;
                    }
                    webView.loadUrl(request.getUrl().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "shouldOverrideUrlLoading: " + e.getLocalizedMessage());
                }
                return true;
            }
        });

        // Restores state for a window opened while a page may already be published.
        LPWebPageInfoModel webPageInfoModel = routerListener.getLiveRoom().getToolBoxVM().getWebPageInfo();

        if (routerListener.getLiveRoom().isTeacherOrAssistant()) {
            flSearch.setVisibility(View.VISIBLE);
            if (webPageInfoModel != null) {
                btnPublish.setText(context.getString(webPageInfoModel.isOpenStatus() ? R.string.bjy_base_browser_take_back : R.string.bjy_base_browser_publish));
                if (webPageInfoModel.isOpenStatus()) {
                    isPublished = true;
                    openUrl(webPageInfoModel.url);
                    btnPublish.setEnabled(true);
                    flSearch.setVisibility(View.GONE);
                    tvTips.setVisibility(View.GONE);
                }
            }
        } else {
            // Students get no footer, maximize buttons or close button, and only see a page whose
            // status is open.
            rlFooterContainer.setVisibility(View.GONE);
            ivMaxFull.setVisibility(View.GONE);
            ivMaxSync.setVisibility(View.GONE);
            showClose(false);
            if (webPageInfoModel != null) {
                if (webPageInfoModel.isOpenStatus()) {
                    openUrl(webPageInfoModel.url);
                }
            }
        }

        title(context.getString(R.string.bjy_base_browser_title));
        // Shows the not-open tip in direct mode or for an unpublished teacher; otherwise, in
        // iframe mode, a loading text while the template loads.
        $.id(R.id.window_publish_browser_tips).text(
                !isPublished && routerListener.getLiveRoom().isTeacherOrAssistant() || !enableOpenWebPageWithIframe ? R.string.bjy_base_browser_not_open_tips : R.string.string_gc_user_loading);
    }

    /**
     * Empty input is ignored, so refresh with an empty bar does nothing.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }
        // Before the template loads, only the last URL is kept and the method returns early,
        // leaving the WebView's visibility unchanged.
        if (enableOpenWebPageWithIframe) {
            if (!templateLoadSuccess) {
                this.url = url;
                return;
            }
            etUrl.setText(url);
            IUserModel user = routerListener.getLiveRoom().getCurrentUser();
            StringBuilder stringBuilder = new StringBuilder(url);
            if (url.contains("?")) {
                stringBuilder.append("&");
            } else {
                stringBuilder.append("?");
            }
            url = stringBuilder.append("userNumber=").append(user.getNumber()).append("&userName=").append(CommonUtils.encodeUTF8(user.getName()))
                    .append("&classId=").append(routerListener.getLiveRoom().getRoomInfo().roomId).append("&userType=").append(user.getType().getType()).toString();

            JsonObject openUrl = new JsonObject();
            openUrl.addProperty("url", CommonUtils.encodeUTF8(url));

            // The URL reaches the template as a WEB_PAGE_INFO message, delivered through receive
            // like any other.
            final LPKVModel model = new LPKVModel();
            model.key = WEB_PAGE_INFO;
            model.value = openUrl;

            receive(model);
        } else {
            webView.loadUrl(url);
        }

        // Makes the WebView visible if it is GONE.
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the message once onDestroy has nulled the WebView. Before the template loads, it
     * caches by key; afterwards it wraps the model as an rs_receive request and calls
     * bridge.receive in the page on the UI thread.
     */
    private void receive(LPKVModel model) {
        final FrameLayout rc = webView;
        if (rc == null) {
            return;
        }
        if (!templateLoadSuccess) {
            caches.put(model.key, model);
            return;
        }
        rc.post(() -> {
            // Checked again because the window may be destroyed between post and run.
            if (webView == null) {
                return;
            }
            LPAnimPPTBaseModel request = new LPAnimPPTBaseModel();
            request.name = "rs_receive";
            request.data = LPJsonUtils.toJsonObject(model);
            webView.loadUrl("javascript:bridge.receive(" + LPJsonUtils.toString(request) + ")");
        });
    }

    /**
     * Called from page script; the work is posted to the WebView so it runs on the UI thread, and
     * it is skipped after destroy.
     */
    @JavascriptInterface
    public void send(final String data) {
        final FrameLayout rc = webView;
        if (rc == null) {
            return;
        }
        rc.post(() -> {
            if (webView == null) {
                return;
            }
            sendInMainThread(data);
        });
    }

    /**
     * Handled only in iframe mode; the payload must be a JSON object with a "name" and a "data"
     * object, otherwise it is ignored.
     */
    private void sendInMainThread(String data) {
        if (!enableOpenWebPageWithIframe) {
            return;
        }
        JsonObject root = LPJsonUtils.toJsonObject(data);
        if (!root.has("name")) {
            return;
        }
        String name = root.get("name").getAsString();
        LPKVModel model = LPJsonUtils.parseJsonObject(root.get("data").getAsJsonObject(), LPKVModel.class);
        switch (name) {
            case BROADCAST_SEND:
                // Only teachers and assistants relay page state to the room, sent as a cached
                // broadcast under BJY_EXPLORER_PAGE_INFO.
                if (model != null && !TextUtils.isEmpty(model.key) && routerListener.getLiveRoom().isTeacherOrAssistant()) {
                    routerListener.getLiveRoom().sendBroadcast(BJY_EXPLORER_PAGE_INFO, model.value, true);
                }
                break;
            case BROADCAST_CACHE_REQ:
                if (enableOpenWebPageWithIframe && model != null && !TextUtils.isEmpty(model.key)) {
                    // The cached value comes back through the broadcast cache stream subscribed in
                    // subscribe.
                    routerListener.getLiveRoom().requestBroadcastCache(BJY_EXPLORER_PAGE_INFO);
                }
                break;
            case TEMPLATE_LOAD_SUCCESS:
                // mark loaded first so the cached models are delivered instead of re-cached
                templateLoadSuccess = true;
                // Replays one message per key, in map order rather than arrival order, then opens
                // the parked URL, which now passes the load check.
                for (LPKVModel kvModel : caches.values()) {
                    receive(kvModel);
                }
                caches.clear();
                if (!TextUtils.isEmpty(url)) {
                    openUrl(url);
                    url = "";
                }
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void subscribe(Context context) {
        disposables = new CompositeDisposable();
        // throttleFirst passes only the first click in each 500 ms; the change is sent as
        // actionType 1 and is skipped if no page info exists yet.
        disposables.add(RxClickKt.clicks(allowOperateCb).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            LPWebPageInfoModel webPageInfoModel = routerListener.getLiveRoom().getToolBoxVM().getWebPageInfo();
            if (webPageInfoModel == null) {
                return;
            }
            webPageInfoModel.allowOperate = allowOperateCb.isChecked() ? 1 : 0;
            webPageInfoModel.actionType = 1;

            routerListener.getLiveRoom().getToolBoxVM().requestOpenWebPage(webPageInfoModel);
        }));
        // actionType 0 updates the teacher's publish state; other actions only sync the checkbox
        // and touch handling for everyone.
        disposables.add(routerListener.getLiveRoom().getToolBoxVM().getObservableOfWebPageInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
            if (model.actionType == 0) {
                if (routerListener.getLiveRoom().isTeacherOrAssistant()) {
                    btnPublish.setText(context.getString(model.isOpenStatus() ? R.string.bjy_base_browser_take_back : R.string.bjy_base_browser_publish));
                    btnPublish.setEnabled(true);
                    if (model.isOpenStatus()) {
                        isPublished = true;
                        openUrl(model.url);
                        flSearch.setVisibility(View.GONE);
                        tvTips.setVisibility(View.GONE);
                    } else {
                        // Take back stops loading and shows the search bar and tip again so a new
                        // URL can be entered.
                        webView.stopLoading();
                        isPublished = false;
                        flSearch.setVisibility(View.VISIBLE);
                        tvTips.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                allowOperateCb.setChecked(model.allowOperate == 1);
                // canTouch reads the latest page info on each touch, so the new allowOperate takes
                // effect.
                webView.setOnTouchListener((v1, event) -> {
                    return canTouch();
                });
            }
        }));

        // Live and cached broadcasts are merged; string values are parsed into objects, and only
        // values with "currentPage" reach the page, so the empty object sent by
        // clearBroadcastCache is ignored.
        if (enableOpenWebPageWithIframe) {
            disposables.add(routerListener.getLiveRoom().getObservableOfBroadcast().mergeWith(routerListener.getLiveRoom().getObservableOfBroadcastCache())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
                        if (BJY_EXPLORER_PAGE_INFO.equals(model.key)) {
                            if (model.value instanceof JsonPrimitive) {
                                model.value = LPJsonUtils.parseString(((JsonPrimitive) model.value).getAsString(), Object.class);
                            }
                            if (model.value != null && LPJsonUtils.toJsonObject(model.value).has("currentPage")) {
                                receive(model);
                            }
                        }
                    }));
        }
    }

    /**
     * Replaces the cached page state with an empty object, which receivers drop because it has no
     * "currentPage".
     */
    public void clearBroadcastCache() {
        routerListener.getLiveRoom().sendBroadcast(BJY_EXPLORER_PAGE_INFO, new Object(), true);
    }

    @Override
    protected void onCreateContentView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.window_publish_browser, rlContentContainer);
    }

    @Override
    protected void onCreateFooterView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bjy_base_broswer_fotter, rlFooterContainer);
    }

    /**
     * Falls back to the current user's number, matching the id the publish handler assigns, so
     * reposition tuples carry the published page's id.
     */
    @Override
    public String getId() {
        LPWebPageInfoModel webPageInfoModel = routerListener.getLiveRoom().getToolBoxVM().getWebPageInfo();
        if (webPageInfoModel != null && !TextUtils.isEmpty(webPageInfoModel.id)) {
            return webPageInfoModel.id;
        }
        return routerListener.getLiveRoom().getCurrentUser().getNumber();
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.clear();
        }
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void scaleTo(int widthDp, int heightDp) {
        super.scaleTo(widthDp, heightDp);
    }

    /**
     * Stored in the shared windowChangeListener field; getBrowserChangeListener casts it back.
     */
    public void setBrowserChangeListener(BrowserChangeListener listener) {
        this.windowChangeListener = listener;
    }

    /**
     * Callbacks for closing, opening and repositioning the published page; onRepositionWebpage
     * carries the action, page id and two numbers.
     */
    public interface BrowserChangeListener extends BaseTitleWindow2.WindowChangeListener {
        void onCloseBrowser();

        void onOpenWebpage(BrowserWindow window);

        void onOpenBrowser(boolean isLocal);

        void onRepositionWebpage(Tuple<String, String, Integer, Integer> tuple);
    }
}
