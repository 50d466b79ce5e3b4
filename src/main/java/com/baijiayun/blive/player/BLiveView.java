package com.baijiayun.blive.player;

import android.view.View;

/** A view a mixed stream is played into. */
public interface BLiveView {
    View getView();
}
