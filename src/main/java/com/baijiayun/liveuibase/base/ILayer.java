package com.baijiayun.liveuibase.base;

import android.view.ViewGroup;

/** A layer of the room screen that windows can be moved into. */
public interface ILayer {
    ViewGroup getLayerView();
}
