/*
 * Wraps a native screen-sharing client handle and forwards channel calls and renderer registration
 * to native methods. Native code constructs the object with its handle, may later hand it an
 * observer handle through setNativeVloudScreenClientObserver, and calls clear on teardown. Each
 * renderer added is wrapped once into a native sink, and its handle stays in sinks until
 * removeRender or clearRender detaches and frees it.
 */
package org.jaltavia.webrtc.sdk.screen;

import com.baijiayun.CalledByNative;
import com.baijiayun.JniCommon;
import com.baijiayun.VideoSink;
import com.baijiayun.utils.LogUtil;

import java.util.IdentityHashMap;
import java.util.Iterator;

import org.jaltavia.webrtc.sdk.VloudViewRenderer;
import org.jaltavia.webrtc.sdk.bean.VloudStreamConfig;

public class VloudScreenClientImp extends VloudScreenClient {
    private static final String TAG = "VloudScreenClient";
    /**
     * Native client handle given at construction and returned unchanged by
     * getNativeVloudScreenClient; nothing here resets it.
     */
    private long nativeClient;
    /**
     * Native observer handle, where zero means none is held; clear zeroes it after releasing it,
     * so a second clear skips the release.
     */
    private long nativeClientObserver;
    /**
     * Maps each renderer to its native sink handle by reference identity rather than equals, so
     * one renderer instance is wrapped at most once.
     */
    private final IdentityHashMap<VideoSink, Long> sinks = new IdentityHashMap();

    @CalledByNative
    VloudScreenClientImp(long nativeClient) {
        this.nativeClient = nativeClient;
    }

    @CalledByNative
    private void clear() {
        if (this.nativeClientObserver != 0) {
            JniCommon.nativeReleaseRef(this.nativeClientObserver);
            this.nativeClientObserver = 0;
        }
        this.clearRender();
    }

    private void clearRender() {
        LogUtil.d(TAG, "clearRender(): [] " + this + "  " + nativeClient);
        for (Iterator iterator = this.sinks.values().iterator(); iterator.hasNext(); ) {
            Long sink = (Long) iterator.next();
            if (sink != null) {
                // Each sink is detached from the client before its wrapper is freed, which
                // reverses addRender's wrap-then-add order.
                nativeRemoveSink(sink);
                nativeFreeSink(sink);
            }
        }

        // The map is emptied after the loop rather than inside it, because changing the map while
        // iterating values() would invalidate the iterator; without this step, freed handles would
        // remain as entries.
        this.sinks.clear();
    }

    private static native long nativeWrapSink(VideoSink videoSink);

    private static native void nativeFreeSink(long nativeSink);

    private native void nativeAddSink(long nativeSink);

    private native void nativeRemoveSink(long nativeSink);

    private native void nativeRegisterObserver(VloudScreenClientObserver observer);

    private native void nativeJoinChannel(String rid, String uid, String accesstoken, VloudStreamConfig config, int role);

    private native void nativeLeaveRoom();

    private native void nativeDisconnect();

    private native void nativeCloseScreen();

    @Override
    public void addRender(VloudViewRenderer videoSink) {
        LogUtil.d(TAG, "addRender(): [renderer] " + this + "  " + this.nativeClient + "  " + this.sinks.size());
        // Null is rejected with an exception, and a renderer that is already present is ignored,
        // so repeated calls never wrap it twice or register a second native sink.
        if (videoSink == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        } else if (!this.sinks.containsKey(videoSink)) {
            // The handle is stored in sinks before nativeAddSink, so removeRender and clearRender
            // can always find it later.
            long nativeSink = nativeWrapSink(videoSink);
            this.sinks.put(videoSink, nativeSink);
            nativeAddSink(nativeSink);
        }
    }

    @CalledByNative
    long getNativeVloudScreenClient() {
        return this.nativeClient;
    }

    @Override
    public void joinChannel(String rid, String uid, String accesstoken, VloudStreamConfig config, int role) {
        nativeJoinChannel(rid, uid, accesstoken, config, role);
    }

    @Override
    public void leaveChannel() {
        // Leaving goes through nativeDisconnect; sinks and the observer handle stay in place until
        // removeRender or clear runs.
        nativeDisconnect();
    }

    @Override
    public void registerObserver(VloudScreenClientObserver observer) {
        nativeRegisterObserver(observer);
    }

    @Override
    public void removeRender(VloudViewRenderer videoSink) {
        LogUtil.d(TAG, "removeRender(): [renderer] " + this + "  " + this.nativeClient + "  " + this.sinks.size());
        // Removing from the map first also returns the handle; an unknown or null renderer gives
        // null, so no native call is made.
        Long sink = (Long) this.sinks.remove(videoSink);
        if (sink != null) {
            nativeRemoveSink(sink);
            nativeFreeSink(sink);
        }

    }

    @CalledByNative
    void setNativeVloudScreenClientObserver(long observer) {
        this.nativeClientObserver = observer;
    }

    public enum IceConnectionState {
        INITED,
        CONNECTING,
        FAILED,
        DISCONNECTED,
        CONNECTED,
        CLOSED;

        /**
         * Decodes by declaration order, so 4 gives CONNECTED and 0 gives INITED; an index outside
         * 0 to 5 throws ArrayIndexOutOfBoundsException, and reordering the constants changes the
         * mapping.
         */
        @CalledByNative("IceConnectionState")
        static IceConnectionState fromNativeIndex(int i) {
            return values()[i];
        }

        private IceConnectionState() {
        }
    }

    /**
     * Each callback is marked CalledByNative, so its name and parameter list must stay in step
     * with the native caller.
     */
    public interface ScreenVideoTrackObserver {
        @CalledByNative("ScreenVideoTrackObserver")
        void onVideoTrackAdded();

        @CalledByNative("ScreenVideoTrackObserver")
        void onVideoTrackRemoved();

        @CalledByNative("ScreenVideoTrackObserver")
        void onRemoteLeave();

        @CalledByNative("ScreenVideoTrackObserver")
        void onFailed(int code, String err);

        @CalledByNative("ScreenVideoTrackObserver")
        void OnChannelConnected();

        @CalledByNative("ScreenVideoTrackObserver")
        void OnChannelConnectFailed(int code, String err);

        @CalledByNative("ScreenVideoTrackObserver")
        void OnIceConnectionChanged(VloudScreenClientImp.IceConnectionState state);

        @CalledByNative("ScreenVideoTrackObserver")
        void OnChannelReconnectFailed();

        @CalledByNative("ScreenVideoTrackObserver")
        void OnChannelReconnectComplete(boolean value);

        @CalledByNative("ScreenVideoTrackObserver")
        void OnChannelDisconnected(boolean reconnect);
    }
}
