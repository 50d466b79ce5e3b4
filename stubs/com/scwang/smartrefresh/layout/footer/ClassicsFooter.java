// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the "load more" footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) { super(context); }
    public ClassicsFooter(Context context, AttributeSet attrs) { super(context, attrs); }
}
