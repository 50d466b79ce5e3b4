/*
 * Disposes a subscription only while it is still live; a null or already disposed subscription is
 * left alone.
 */
package com.baijiayun.liveuibase.utils;

import io.reactivex.disposables.Disposable;

public class RxUtils {
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
