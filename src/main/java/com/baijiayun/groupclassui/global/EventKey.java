package com.baijiayun.groupclassui.global;

/** The keys of the small-class room's shared events and values (see IRouter). */
public enum EventKey {
    MoveVideoWindow, PPTWindows, FullScreenPPTWindow, MaxScreenPPTWindow, DisplayChat, DrawColorAllChange,
    closeMediaPlayerWindow, FullScreenWidth, ClosePPTWindow
}
