package com.baijiayun.liveuibase.widgets.switchCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/** A switch whose listener reports a position (0 = on, 1 = off) instead of a boolean. */
public class MultiSwitchCompat extends SwitchCompat {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, int checkedPosition);
    }

    public MultiSwitchCompat(Context context) { super(context); }
    public MultiSwitchCompat(Context context, AttributeSet attrs) { super(context, attrs); }
}
