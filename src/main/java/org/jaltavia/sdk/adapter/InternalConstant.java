package org.jaltavia.sdk.adapter;

/** Constants shared inside the engine adapters. */
public class InternalConstant {
    /** How a rendered view is mirrored; the ordinals are the values of the "local_mirror" extra parameter. */
    public enum BRTC_VIDEO_MIRROR_MODE { NONE, HORIZONTAL, VERTICAL, HORIZONTAL_VERTICAL }
}
