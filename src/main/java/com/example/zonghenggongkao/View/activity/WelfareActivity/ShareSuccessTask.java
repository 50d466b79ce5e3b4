/*
 * Runs on the UI thread once a share reports a result. A WEIXIN_FAVORITE result only toasts that
 * the item was saved, while any other platform claims the welfare item by its id and toasts a
 * share success.
 */
package com.example.zonghenggongkao.View.activity.WelfareActivity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareSuccessTask implements Runnable {
    final ShareCallback callback;
    final SHARE_MEDIA shareMedia;

    ShareSuccessTask(final ShareCallback callback, final SHARE_MEDIA shareMedia) {
        this.callback = callback;
        this.shareMedia = shareMedia;
    }

    @Override
    public void run() {
        if (shareMedia.name().equals("WEIXIN_FAVORITE")) {
            Toast.makeText(callback.listener.request.activity.getActivity(), " 收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            callback.listener.request.activity.claimWelfare(callback.welfareId);
            Toast.makeText(callback.listener.request.activity.getActivity(), " 分享成功", Toast.LENGTH_SHORT).show();
        }
    }
}
