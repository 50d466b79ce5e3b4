package com.baijiayun.groupclassui.global;

/** The keys of the small-class room's one-off events (see IRouter.getPublishSubjectByKey). */
public enum EventCode {
    AttachVideo, AttachAudio
}
