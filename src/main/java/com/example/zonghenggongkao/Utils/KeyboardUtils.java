/*
 * Helps close the soft keyboard when a touch lands outside the focused field. One method tests
 * whether a touch falls outside an EditText's bounds in the window, and the other hides the
 * keyboard by window token.
 */
package com.example.zonghenggongkao.Utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    // 判断触摸点是否落在EditText之外
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // A null view or a view that is not an EditText returns false, so the keyboard is left
        // alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The event coordinates must share the window space of getLocationInWindow. The
            // inequalities are strict, so a touch on an edge counts as outside. Example: an edit
            // text at (100, 200) sized 300 × 50 accepts x in (100, 400) and y in (200, 250).
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !isInEt;
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // 隐藏键盘
    public static void hideKeyboard(IBinder token, Context context) {
        // A null token is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS the keyboard is not hidden if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
