/*
 * Listens for the outcome of one share and carries the welfare id being shared. Each outcome is
 * wrapped in its own task and posted with runOnUiThread, so the toast and any claim run on the UI
 * thread whatever thread the share SDK reports from. The activity is reached through
 * listener.request.activity.
 */
package com.example.zonghenggongkao.View.activity.WelfareActivity;

import android.util.Log;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCallback implements UMShareListener {
    final WelfareItemClickListener listener;
    final int welfareId;

    ShareCallback(final WelfareItemClickListener listener, final int welfareId) {
        this.listener = listener;
        this.welfareId = welfareId;
    }

    @Override
    public void onCancel(final SHARE_MEDIA shareMedia) {
        listener.request.activity.getActivity().runOnUiThread(new ShareCancelTask(this));
    }

    @Override
    public void onError(final SHARE_MEDIA shareMedia, final Throwable throwable) {
        // The throwable may be null, so its message is logged only when present; the failure toast
        // shows either way.
        if (throwable != null) {
            Log.e("throw", "throw:" + throwable.getMessage());
        }
        listener.request.activity.getActivity().runOnUiThread(new ShareFailTask(this));
    }

    @Override
    public void onResult(final SHARE_MEDIA shareMedia) {
        listener.request.activity.getActivity().runOnUiThread(new ShareSuccessTask(this, shareMedia));
    }

    @Override
    public void onStart(SHARE_MEDIA shareMedia) {
    }
}
