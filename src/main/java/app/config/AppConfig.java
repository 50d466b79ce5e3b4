/*
 * Holds static, process-wide settings and flags that SDK screens read directly. Values are plain
 * assignments with no checks, and the styling fields use 0 to mean not configured.
 */
package app.config;

import android.content.Context;
import android.webkit.WebView;

import com.example.weblibrary.Bean.TitleTheme;

/**
 * 聊天 SDK 的全局配置与运行状态
 */
public class AppConfig {
    public static Context context;
    public static WebView webView;

    public static boolean debug;
    public static boolean loggedIn;
    public static boolean pageLoaded;
    public static boolean socketConnected;
    public static boolean chatRunning;

    public static String serverUrl;
    public static String socketUrl;
    public static String socketQueryArg;
    public static String appKey;
    public static String appId;
    public static String appName;
    public static String token;
    public static String pushType;
    public static String visitorId;
    public static String companyId;
    public static String groupCompanyId;
    public static String userId;
    public static String userName;
    public static String fileProviderAuthority;

    // 聊天界面样式
    public static TitleTheme titleTheme = TitleTheme.white;
    // the chat screen's own title bar, styled by the ChatBuilder calls (title bar colour, back icon, theme)
    public static boolean showChatToolbar = true;
    /**
     * For these colour, gravity and icon fields, KFBaseActivity treats 0 as unset and keeps the
     * theme default, so Color.TRANSPARENT, whose value is 0, cannot be requested.
     */
    public static int statusBarColor;
    public static int toolbarColor;
    /**
     * Applied as-is to the bar elevation on Lollipop and later, so the default 0 gives a flat bar.
     */
    public static float toolbarElevation;
    /**
     * Fallback navigation icon, used when a screen's getNavIconResId returns 0.
     */
    public static int backIconResId;
    public static int backIconColor;
    public static int titleGravity;
    public static int titleColor;
    public static int secondaryTextColor;
    public static int primaryColor;
    public static int buttonColor;
    public static double buttonRadius;
    public static int inputBackgroundColor;
    public static double inputRadius;
    public static int progressColor;
    public static int showTitle;
    public static int titleSessionCount;
    public static int autoConnect;
    public static int showQuitButton;
    public static boolean hideDefaultMenu;
}
