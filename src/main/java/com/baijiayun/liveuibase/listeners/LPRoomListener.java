package com.baijiayun.liveuibase.listeners;

/** Callbacks of the room screen to its host app. */
public interface LPRoomListener {
    /** The answer to a request to leave the room: leave, or stay. */
    interface LPRoomExitCallback {
        void exit();

        void cancel();
    }
}
