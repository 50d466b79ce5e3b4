package org.jaltavia.sdk.utils;

/** Turns the engine's failure codes (VloudClientObserver.onFailed) into BRTC error codes. */
public class TransErrorCode {
    /** No separate table is known for the engine's failure codes: they are passed on unchanged. */
    public static int TranErrorCodeFromFailedCode(int code) {
        return code;
    }
}
