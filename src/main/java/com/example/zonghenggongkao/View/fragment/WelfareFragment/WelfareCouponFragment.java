/*
 * Shows a list of coupon batches under a detail text, or an empty-state panel when there are none.
 * The host passes the list and detail through setData or setCouponData, which only store them.
 * BaseFragment then calls createContentView, which finds the views and configures the loading
 * panel, and then setupViews, which reads the stored fields once. The data must therefore be set
 * before the fragment's view is first created, because the cached root view is never set up again.
 */
package com.example.zonghenggongkao.View.fragment.WelfareFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.WelfareDetail_Bean;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.LoadingState;
import com.example.zonghenggongkao.Utils.utilView.XHLoadingView;
import com.example.zonghenggongkao.View.adapter.WelfareAdapter.WelfareCouponAdapter;
import com.example.zonghenggongkao.View.fragment.base.BaseFragment;

import java.util.List;

public class WelfareCouponFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Stays null until setData or setCouponData is called; setupViews treats null and an empty
     * list the same way.
     */
    private List<WelfareDetail_Bean.WelfareDetailBean.CouponBatchListBean> couponList;
    private XHLoadingView loadingView;
    /**
     * Only appears in detailView when the coupon list has entries.
     */
    private String detail;
    private TextView detailView;
    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        View view = layoutInflater.inflate(R.layout.welfare_coupon_fragment,null);
        recyclerView = view.findViewById(R.id.rcv_coupon);
        detailView = (TextView) view.findViewById(R.id.tv_detail);
        loadingView = (XHLoadingView) view.findViewById(R.id.lv_load);
        // Each with* call configures one panel state (empty, error, no network or loading), and
        // build() applies the settings; this class only ever switches the panel to the empty
        // state.
        loadingView
                .withEmptyText("暂时没有数据")
                .withEmptyIcon(R.drawable.sxicon)
                .withEmptyButtonEnabled(false)
                //暂时没有数据
                .withErrorIcon(R.drawable.sxicon)
                .withErrorText("暂时没有数据")
                //加载失败
                .withErrorButtonText("重新加载")
                .withNoNetText("你挡着信号啦o(￣ヘ￣o)☞\u15d2\u15d2 你走")
                .withNoNetIcon(R.drawable.sxicon)
                .withNoNetButtonText("网弄好了，重试")
                //加载中
                .withLoadingIcon(R.drawable.sxicon)
                .withLoadingText("加载中...")
                //错误重试回调
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                    }
                })
                .build();
        return view;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Logs the entry count at error level, using 0 when the list is null, so three coupons log
        // "3-".
        Log.e("WelfareFragment",(couponList == null ? 0 : couponList.size())+"-");
        //根据成功获取的优惠券信息判断是否显示默认界面
        if(couponList == null || couponList.size()==0){
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setState(LoadingState.STATE_EMPTY);
        }else {
            loadingView.setVisibility(View.GONE);
        // Only this branch sets the detail text, so an empty or null list leaves tv_detail
        // untouched.
        detailView.setText(detail);
        //列表展示
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        WelfareCouponAdapter adapter = new WelfareCouponAdapter(context,couponList);
        recyclerView.setAdapter(adapter);}
    }

    @Override
    protected void onContentReady() {

    }
    //传递各个信息
    public void setData(List<WelfareDetail_Bean.WelfareDetailBean.CouponBatchListBean> couponLists, String detail) { setCouponData(couponLists, detail); }

    /**
     * Only stores the references and redraws nothing, so a call made after the view exists changes
     * nothing on screen, because BaseFragment does not rerun setupViews for a cached view.
     */
    public void setCouponData(List<WelfareDetail_Bean.WelfareDetailBean.CouponBatchListBean> couponLists,String detail){
        this.couponList = couponLists;
        this.detail = detail;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
