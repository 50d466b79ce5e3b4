/*
 * Concrete data channel that holds two native handles, one for the channel and one for its
 * observer. Native code reads and writes them through the @CalledByNative accessors, and each
 * public method forwards to a JNI method on this instance.
 */
package org.jaltavia.webrtc.sdk;

import com.baijiayun.CalledByNative;

public class VloudDataChannelImp extends VloudDataChannel {
    private final static String TAG = "VloudDataChannelImp";
    /**
     * Written only through setNativeVloudDataChannelObserver, so it stays 0 until native code sets
     * it.
     */
    private long nativeChannelObserver;

    private long nativeChannel;

    @CalledByNative
    long getNativeVloudDataChannelObserver() {
        return nativeChannelObserver;
    }

    @CalledByNative
    void setNativeVloudDataChannelObserver(long pObserver) {
        nativeChannelObserver = pObserver;
    }

    @CalledByNative
    long getNativeVloudDataChannel() {
        return nativeChannel;
    }

    /**
     * Called from VloudDataChannel.create and also marked for native callers; the handle is stored
     * as given.
     */
    @CalledByNative
    VloudDataChannelImp(final long nativeChannel) {
        this.nativeChannel = nativeChannel;
    }

    @Override
    public void connect() {
        nativeConnect();
    }

    @Override
    public void close() {
        nativeClose();
    }

    @Override
    public void send(final String msg) {
        nativeSend(msg);
    }

    @Override
    public void setObserver(final VloudDataChannelObserver observer) {
        // The observer object goes straight to native code; no Java reference to it is kept in
        // this class.
        nativeSetObserver(observer);
    }

    private native void nativeSend(String msg);
    private native void nativeSetObserver(VloudDataChannelObserver observer);
    private native void nativeConnect();
    private native void nativeClose();
}
