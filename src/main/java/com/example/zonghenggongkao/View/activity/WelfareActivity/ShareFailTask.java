/*
 * Posted to the UI thread by ShareCallback.onError; it only shows a share-failed toast on the
 * activity reached through the callback chain.
 */
package com.example.zonghenggongkao.View.activity.WelfareActivity;

import android.widget.Toast;

class ShareFailTask implements Runnable {
    final ShareCallback callback;

    ShareFailTask(final ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.listener.request.activity.getActivity(), " 分享失败", Toast.LENGTH_SHORT).show();
    }
}
