/*
 * Receives WeChat payment results and routes the user to a follow-up screen. The SDK handle is
 * created in onCreate. Both the launching intent and any later intent are passed to it, and it
 * calls back onResp. On success, the screen is chosen from the order type and number held in
 * OrderState's static fields. Any DetailActivity is closed and a toast is shown.
 */
package com.example.zonghenggongkao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.zonghenggongkao.MyApplication;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.OrderState;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.View.activity.AssembleingActivity;
import com.example.zonghenggongkao.View.activity.DetailActivity;
import com.example.zonghenggongkao.View.activity.GroupBookingActivity;
import com.example.zonghenggongkao.View.activity.PayResultActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID", false);

        // handleIntent parses the intent and calls onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes later getIntent calls return this newer intent, not the one the activity
        // started with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled; any other response type leaves the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			//支付回调
			int state = OrderState.payType;
			String token = OrderState.orderNumber;
			LogUtils.log("WXPayEntryActivity", state + "-" + token);
			// Codes 0, -1 and -2 show a toast. Any other code shows nothing, but the activity
			// still finishes.
			switch (resp.errCode){
				case 0: { //成功
					if(state == 2){ //拼团订单 回调到拼团页面
						ActivityStack.getInstance().finishActivitiesOf(DetailActivity.class);
						Intent intent = new Intent(MyApplication.getAppContext(), GroupBookingActivity.class); // 你想跳转到的Activity
						intent.putExtra("token",token);
						startActivity(intent);
					}else if(state == 3){//中途拼团订单 回调到中途拼团页面
						ActivityStack.getInstance().finishActivitiesOf(DetailActivity.class);
						Intent intent = new Intent(MyApplication.getAppContext(), AssembleingActivity.class); // 你想跳转到的Activity
						// For type 3 the order number is read as a course id; parseInt throws
						// NumberFormatException if it is not numeric.
						intent.putExtra("courseId",Integer.parseInt(token));
						startActivity(intent);
					}else {
						ActivityStack.getInstance().finishActivitiesOf(DetailActivity.class);
						Intent intent = new Intent(MyApplication.getAppContext(), PayResultActivity.class); // 你想跳转到的Activity
						intent.putExtra("serialNumber", token);
						startActivity(intent);
					}
					ToastUtils.show(MyApplication.getAppContext(),"已支付");
					break;
				}//成功
				case -1: { //出错
					ToastUtils.show(MyApplication.getAppContext(),"code:"+resp.errCode+",msg"+resp.errStr);
					break;
				}
				case -2: { //用户取消
					ToastUtils.show(MyApplication.getAppContext(),"支付已取消");
					break;
				}
			}
			// Finishing after every pay response removes this activity from the back stack.
			finish();
		}
	}

}
