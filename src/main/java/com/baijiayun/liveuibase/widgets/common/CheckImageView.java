/*
 * Stores the checked flag in its own field and copies it into the selected state; isChecked reads
 * only the field, so calling setSelected directly does not change it.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that keeps a checked state (shown as selected). */
public class CheckImageView extends ImageView {
    private boolean checked;
    public CheckImageView(Context context) { super(context); }
    public CheckImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; setSelected(checked); }
}
