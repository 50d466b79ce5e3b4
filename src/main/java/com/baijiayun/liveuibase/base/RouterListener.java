package com.baijiayun.liveuibase.base;

import com.baijiayun.livecore.context.LiveRoom;

/** What the room activity offers to its windows: the room, and closing the roll call and the settings. */
public interface RouterListener extends androidx.lifecycle.LifecycleOwner {
    LiveRoom getLiveRoom();

    void onDismissRollCall(boolean dismiss);

    void onDismissSetting();
}
