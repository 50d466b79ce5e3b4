package org.jaltavia.webrtc.sdk.screen;

/** Events of a {@link VloudScreenClient}; the native engine calls it. */
public interface VloudScreenClientObserver {
}
