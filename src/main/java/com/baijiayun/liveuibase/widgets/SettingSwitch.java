package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat;

/**
 * The on/off switch of the settings panels. Its listener gets a position: 0 when switched on,
 * 1 when switched off.
 */
public class SettingSwitch extends FrameLayout {
    private final MultiSwitchCompat switchCompat;
    private MultiSwitchCompat.OnCheckedChangeListener listener;

    public SettingSwitch(Context context) { this(context, null); }

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchCompat = new MultiSwitchCompat(context);
        addView(switchCompat, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) listener.onCheckedChanged(buttonView, isChecked ? 0 : 1);
        });
    }

    public boolean isChecked() { return switchCompat.isChecked(); }

    /** Sets the state without telling the listener (the code sets it from the room's state). */
    public void setChecked(boolean checked) {
        MultiSwitchCompat.OnCheckedChangeListener l = listener;
        listener = null;
        switchCompat.setChecked(checked);
        listener = l;
    }

    public void setCheckedPosition(int position) { setChecked(position == 0); }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchCompat.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(MultiSwitchCompat.OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
