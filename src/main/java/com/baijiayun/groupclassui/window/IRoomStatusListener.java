package com.baijiayun.groupclassui.window;

/** Told when the room turns active or inactive; answers whether the change was applied at once. */
public interface IRoomStatusListener {
    boolean onRoomStatusChange(boolean isActive);
}
