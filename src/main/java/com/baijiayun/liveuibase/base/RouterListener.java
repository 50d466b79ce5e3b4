package com.baijiayun.liveuibase.base;

import com.baijiayun.livecore.context.LiveRoom;

/** What the room activity offers to its windows: the room, and closing the roll call. */
public interface RouterListener {
    LiveRoom getLiveRoom();

    void onDismissRollCall(boolean dismiss);
}
