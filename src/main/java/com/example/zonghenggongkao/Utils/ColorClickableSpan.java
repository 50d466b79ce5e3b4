package com.example.zonghenggongkao.Utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.core.content.ContextCompat;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.R;

/** A clickable span drawn in the app's accent colour without underline; subclasses handle the click. */
public abstract class ColorClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.colorTextChecked));
        ds.setUnderlineText(false);
    }
}
