/*
 * Abstract API of a screen-sharing channel: join with room and user ids, a token, a stream config
 * and a role; leave; register an observer; attach or detach renderers.
 */
package org.jaltavia.webrtc.sdk.screen;

import org.jaltavia.webrtc.sdk.VloudViewRenderer;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;

/** A screen-sharing channel client; {@link VloudScreenClientImp} is the native-backed implementation. */
public abstract class VloudScreenClient {
    public abstract void addRender(VloudViewRenderer videoSink);

    /**
     * The role is a plain int, and its values are defined by the implementation.
     */
    public abstract void joinChannel(String rid, String uid, String accesstoken, VloudStreamConfig config, int role);

    public abstract void leaveChannel();

    public abstract void registerObserver(VloudScreenClientObserver observer);

    public abstract void removeRender(VloudViewRenderer videoSink);
}
