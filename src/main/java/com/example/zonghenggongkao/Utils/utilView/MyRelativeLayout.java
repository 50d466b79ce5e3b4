/*
 * Intercepts every event from the first down onward, so touches go to this layout's own
 * onTouchEvent and its click listener, and children never receive them.
 */
package com.example.zonghenggongkao.Utils.utilView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 整块点击的 RelativeLayout：拦截所有触摸，子控件（如备注输入框）不单独响应，
 * 点击交给本布局的 OnClickListener。
 */
public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
