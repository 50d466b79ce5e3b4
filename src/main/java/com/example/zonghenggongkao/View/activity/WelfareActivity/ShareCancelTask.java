/*
 * Posted to the UI thread by ShareCallback.onCancel; it only shows a share-cancelled toast and
 * leaves the welfare item unclaimed.
 */
package com.example.zonghenggongkao.View.activity.WelfareActivity;

import android.widget.Toast;

class ShareCancelTask implements Runnable {
    final ShareCallback callback;

    ShareCancelTask(final ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.listener.request.activity.getActivity(), " 分享取消", Toast.LENGTH_SHORT).show();
    }
}
