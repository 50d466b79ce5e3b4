package com.baijiayun.groupclassui.base;

import com.baijiayun.groupclassui.global.IRouter;

/** A presenter of the small-class room: given the router, it subscribes to the room and is destroyed with its view. */
public interface BasePresenter {
    void setRouter(IRouter router);

    void subscribe();

    void destroy();
}
