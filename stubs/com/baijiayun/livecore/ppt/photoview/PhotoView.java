// Stand-in for the closed live-class core SDK (com.baijiayun.livecore): its zoomable image view.
package com.baijiayun.livecore.ppt.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) { super(context); }
    public PhotoView(Context context, AttributeSet attrs) { super(context, attrs); }
}
