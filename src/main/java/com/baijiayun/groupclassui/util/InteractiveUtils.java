/*
 * Static helpers for the classroom UI. They format seconds as clock strings, mask phone-like
 * names, check drawing rights and read screen metrics. They also control system bars and the
 * keyboard, save a view as a PNG, round view corners and measure views before layout.
 */
package com.baijiayun.groupclassui.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InteractiveUtils {
    public static final Double ASPECT_RATIO_16_9 = 16.0 / 9.0;
    public static final Double ASPECT_RATIO_16_10 = 16.0 / 10;
    public static final Double ASPECT_RATIO_4_3 = 4.0 / 3.0;
    public static final Double ASPECT_RATIO_18_9 = 18.0 / 9.0;

    /**
     * Sign is dropped for the maths and put back as a prefix; hours show only when non-zero: 75
     * gives "01:15", 3725 gives "01:02:05", -75 gives "- 01:15".
     */
    public static String formatDuration(int time) {
        int absTime = Math.abs(time);
        int h = absTime / 3600;
        int remainder = absTime % 3600;
        int m = remainder / 60;
        int s = (remainder % 60) % 60;
        String ret = "";
        if (h > 0) {
            ret = String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s);
        } else {
            ret = String.format(Locale.ENGLISH, "%02d:%02d", m, s);
        }
        if (time < 0) {
            ret = "- " + ret;
        }
        return ret;
    }

    /**
     * Output depends on range: 7 gives "7", 42 gives "00:42", 75 gives "01:15", 3725 gives
     * "1:02:05" with the hour not padded.
     */
    public static String formatTime(int time) {
        if (time < 10) {
            return String.valueOf(time);
        } else if (time < 60) {
            return "00:" + time;
        } else if (time < 3600) {
            int minute = time / (60);
            return minute < 10 ? "0" + minute + ":" + fillZeroToSize_2(time % 60) : minute + ":" + fillZeroToSize_2(time % 60);
        } else {
            int hour = time / 3600;
            int remainder = time % 3600;
            int minute = remainder / 60;
            int second = remainder % 60;
            return hour + ":" + fillZeroToSize_2(minute) + ":" + fillZeroToSize_2(second);
        }
    }

    /**
     * Always three padded fields and the sign is dropped; hours are not wrapped at 24, so 90061
     * gives "25:01:01".
     */
    public static String formatTimeByLong(long time) {
        time = Math.abs(time);
        long sec = time % 60;
        long minute = time % 3600 / 60;
        long hour = time / 3600;
        return fillZeroToSize_2(hour) + ":" + fillZeroToSize_2(minute) + ":" + fillZeroToSize_2(sec) + "";
    }

    /**
     * Pads only to two digits; values of 100 or more pass through unchanged.
     */
    private static String fillZeroToSize_2(long num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    /**
     * Returns the number of the last entry in the participated list, or an empty string when the
     * list is empty.
     */
    public static String getLastUserNumber(LPSnippetPullResModel pullResModel) {
        if (pullResModel.userParticipatedList.size() > 0) {
            LPUserModel lastModel = pullResModel.userParticipatedList.get(pullResModel.userParticipatedList.size() - 1);
            return lastModel.getNumber();
        }
        return "";
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Width over height in the current orientation, so a landscape 1920x1080 screen gives about
     * 1.78.
     */
    public static double getScreentApectRatio(Context context) {
        double height = getScreenHeight(context);
        double width = getScreenWidth(context);
        return width * 1.0 / height;
    }

    public static String getUserShowName(String username) {
        if (TextUtils.isEmpty(username)) {
            return "";
        }
        // A name that matches the phone pattern has characters 3 to 6 masked, so "13812345678"
        // becomes "138****5678".
        if (InteractiveUtils.isMobileNumber(username)) {
            return new StringBuilder(username).replace(3, 7, "****").toString();
        } else {
            return username;
        }
    }

    /**
     * A null user has no rights, and teachers and assistants always have them; any other user
     * needs their number in the room's student drawing set.
     */
    public static boolean hasDrawingAuth(LiveRoom liveRoom, IUserModel user) {
        boolean hasDrawingAuth = false;
        if (null == user) {
            return hasDrawingAuth;
        }
        if (user.getType() == LPConstants.LPUserType.Teacher || user.getType() == LPConstants.LPUserType.Assistant) {
            hasDrawingAuth = true;
        } else {
            Set<String> set = liveRoom.getSpeakQueueVM().getStudentsDrawingAuthSet();
            if (null != set && set.contains(user.getNumber())) {
                hasDrawingAuth = true;
            }
        }
        return hasDrawingAuth;
    }

    public static void hideBottomUIMenu(Window window) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = window.getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else {
            //for new api versions.
            View decorView = window.getDecorView();
            // Hides the navigation and status bars; the sticky immersive flag lets a swipe show
            // them for a moment without clearing the flags.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static void hideSoftInput(View view, Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only while the input method is active; a null context does
            // nothing.
            if (imm != null && imm.isActive()) {//如果输入法打开则关闭，如果没打开则忽略
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 判断屏幕宽高比是否 <= 16:9
     */
    public static boolean isAspectRatioNormal(Context context) {
        // True when the ratio is below 16:9 or exactly equal to the stored 16:9 value, so a
        // 1920x1080 landscape screen counts as normal.
        return getScreentApectRatio(context) < ASPECT_RATIO_16_9 || ASPECT_RATIO_16_9.equals(getScreentApectRatio(context));
    }


    /**
     * 验证手机号码
     *
     * @return 是否是合法手机号码
     */
    public static boolean isMobileNumber(String mobiles) {
        // The whole string must match: eleven digits, seven or eight digits, or area-code forms
        // with a hyphen and an optional extension.
        String telRegex = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 判断设备是否为平板
     *
     * @param mContext Application上下文
     * @return 是否为平板
     */
    public static boolean isPad(Context mContext) {
        int screenLayout = mContext.getResources().getConfiguration().screenLayout;

        // Masks out the size bits of the screen layout, so both large and xlarge screens count as
        // pads.
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void saveViewCapture(View v, String folderPath) {
        // RGB_565 keeps no alpha, so transparent parts of the view are not kept as transparent in
        // the capture.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        v.draw(c);
        // The file name holds the current time in milliseconds, so captures in the same folder get
        // different names unless taken in the same millisecond.
        File file = new File(folderPath, "bjy_capture_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setRoundCorner(View destView, float radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            destView.setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline uses the size measured when it is queried, so it follows later
                    // resizes of the view; below Lollipop nothing changes.
                    if (view.getContext() == null) {
                        return;
                    }
                    outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), radius);
                }
            });
            destView.setClipToOutline(true);
        }
    }

    public static int[] unDisplayViewSize(View view) {
        int[] size = new int[2];
        // Measures with no size limits, so the view reports the size it wants even before it is
        // laid out; the result is {width, height}, and the view's own measured size is
        // overwritten.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);

        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        return size;
    }
}
