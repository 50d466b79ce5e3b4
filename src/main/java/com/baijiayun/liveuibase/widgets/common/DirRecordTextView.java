/*
 * Keeps the opened folder names in a list used as a stack; each push or pop rebuilds the whole
 * shown text by joining the list with " / ".
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Shows the path of folders the user has opened ("a / b / c"). */
public class DirRecordTextView extends TextView {
    private final List<String> dirs = new ArrayList<>();
    public DirRecordTextView(Context context) { super(context); }
    public DirRecordTextView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void pushDir(String dir) { dirs.add(dir); setText(String.join(" / ", dirs)); }
    /**
     * Popping with an empty list removes nothing but still sets the text again.
     */
    public void popDir() { if (!dirs.isEmpty()) dirs.remove(dirs.size() - 1); setText(String.join(" / ", dirs)); }
}
