package com.example.zonghenggongkao.View.activity.newTopic.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Image getters for option text; they load pictures the same way as stem text.
 */
public class HtmlImageUtils {

    public static class HtmlImageGetter extends com.example.zonghenggongkao.View.activity.newTopic.utils.HtmlImageGetter {
        public HtmlImageGetter(Context context, TextView textView) {
            super(context, textView, false);
        }
    }
}
