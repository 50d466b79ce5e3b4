/*
 * Adapter callbacks for one loaded list. A plain click claims the item at once. A share click
 * builds a web card titled with the item name and opens the share panel for WEIXIN, WEIXIN_CIRCLE
 * and SINA, and the claim waits until ShareCallback reports a result.
 */
package com.example.zonghenggongkao.View.activity.WelfareActivity;

import com.example.zonghenggongkao.View.adapter.WelfareAdapter.WelfareAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

class WelfareItemClickListener implements WelfareAdapter.relaClickListener {
    final WelfareListRequest request;

    WelfareItemClickListener(final WelfareListRequest request) {
        this.request = request;
    }

    @Override
    public void clickListener(int welfareId) {
        request.activity.claimWelfare(welfareId);
    }

    @Override
    public void shareClickLisener(final int welfareId, String name) {
        UMWeb web = new UMWeb("https://share.example//androidApp.html");
        web.setTitle(name);
        web.setDescription("快占便宜！公考人必备福利包戳这里领");
        new ShareAction(request.activity.getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).withMedia(web).setCallback(new ShareCallback(this, welfareId)).open();
    }
}
