package org.jaltavia.webrtc.sdk;

/**
 * Native observer handles returned when a client or stream registers its observer. For a client the
 * last entry is the native client itself (see {@link VloudClient#create}).
 */
class NativeObserverHold {
    Long[] nativeObservers;
}
