/*
 * A GET request for the welfare list that parses the reply into a WelfareBean and drives the
 * activity's views from it. Failure codes or an empty list show the loading view's empty state;
 * otherwise a new adapter is installed. It keeps the activity so it can reach its package-private
 * views and context.
 */
package com.example.zonghenggongkao.View.activity.WelfareActivity;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.zonghenggongkao.Bean.WelfareBean;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.View.adapter.WelfareAdapter.WelfareAdapter;
import com.example.zonghenggongkao.network.ApiRequest;

class WelfareListRequest extends ApiRequest {
    final WelfareActivity activity;

    WelfareListRequest(final WelfareActivity activity, String type) {
        super(type);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(final String content) {
        Log.e("WelfareFragment", String.valueOf(content));
        // A null reply returns before any view changes, leaving the loading view and refresh
        // spinner as they were.
        if (content == null) {
            return;
        }
        WelfareBean welfareBean = JSON.parseObject(content, WelfareBean.class);
        // Codes 500 and 10001 are shown as the empty state rather than the error state, and the
        // list itself is not read.
        if ((welfareBean.getCode() == 500) || (welfareBean.getCode() == 10001)) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.setState(LoadingState.STATE_EMPTY);
            activity.refreshLayout.setRefreshing(false);
            return;
        }
        if (welfareBean.getWelfareList().size() == 0) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.setState(LoadingState.STATE_EMPTY);
            activity.refreshLayout.setRefreshing(false);
        } else {
            activity.loadingView.setVisibility(View.GONE);
            WelfareAdapter welfareAdapter = new WelfareAdapter(activity.context, welfareBean.getWelfareList());
            activity.welfareList.setAdapter(welfareAdapter);
            // The listener gets this request so item clicks and share results reach the same
            // activity.
            welfareAdapter.setListener(new WelfareItemClickListener(this));
            welfareAdapter.notifyDataSetChanged();
            // The pull spinner is cleared here, after the new adapter is in place.
            if (activity.refreshLayout.isRefreshing()) {
                activity.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public String getUrl() {
        return ApiUrls.WELFARE_LIST_URL;
    }

    @Override
    protected String getBody() {
        return null;
    }
}
