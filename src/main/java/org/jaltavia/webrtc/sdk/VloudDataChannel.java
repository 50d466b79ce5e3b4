/*
 * Standalone data channel that works without a client. create builds a native channel for a URL
 * and token and wraps its handle in VloudDataChannelImp, and destroy hands an instance back to
 * native code. Both are synchronized on the class and skip native calls when the library is not
 * loaded. Native code reports connection state and messages through VloudDataChannelObserver.
 */
package org.jaltavia.webrtc.sdk;

import android.content.Context;

import com.baijiayun.CalledByNative;
import com.baijiayun.NativeLibrary;

/**
 * 在Client不存在情况下单独使用DataChannel
 */
public abstract class VloudDataChannel {

    /**
     * 创建一个VloudDataChannel对象
     *
     * @param url 连接地址
     * @param token 令牌
     * @param context 上下文
     * @return VloudDataChannel, native库未加载时返回null
     */
    public static synchronized VloudDataChannel create(String url, String token, Context context) {
        if (NativeLibrary.isLoaded()) {
            long dc = nativeCreate(url, token);
            return new VloudDataChannelImp(dc);
        }
        // Null means the native library was not loaded, so callers must check the result before
        // use.
        return null;
    }

    /**
     * 销毁一个VloudDataChannel对象
     *
     * @param instance VloudDataChannel
     */
    public static synchronized void destroy(VloudDataChannel instance) {
        if (NativeLibrary.isLoaded()) {
            // Passes the Java object, not a handle; nothing happens when the library is not
            // loaded.
            nativeDestroy(instance);
        }
    }

    private static native long nativeCreate(String url, String token);

    private static native void nativeDestroy(VloudDataChannel instance);

    /**
     * 连接DataChannel
     */
    public abstract void connect();

    /**
     * 断开DataChannel
     */
    public abstract void close();

    /**
     * 发送消息
     * @param msg 消息内容
     */
    public abstract void send(String msg);

    /**
     * 设置VloudDataChannelObserver
     * @param observer 回调
     */
    public abstract void setObserver(VloudDataChannelObserver observer);

    public interface VloudDataChannelObserver {
        /**
         * datachannel建立链接
         *
         */
        @CalledByNative("VloudDataChannelObserver")
        void onConnectCompleted();

        /**
         * datachannel 建立失败
         *
         */
        @CalledByNative("VloudDataChannelObserver")
        void onError(int errorCode, String message);

        /**
         * datachannel 断开连接
         */
        @CalledByNative("VloudDataChannelObserver")
        void onDisconnect();

        /**
         * The method name is kept exactly, because native code looks callbacks up by name.
         */
        @CalledByNative("VloudDataChannelObserver")
        void onMessageReserved(String message);

    }
}
