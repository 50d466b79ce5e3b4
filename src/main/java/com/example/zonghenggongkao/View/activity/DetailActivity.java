/*
 * Runs the order confirmation screen for one course and takes its payment through Alipay or WeChat
 * Pay. initActivity reads the item id, course name, group flag, payType and courseTagId from the
 * launching Intent. onResume and onRestart then fetch the confirmation into courseConfirm, fill
 * the price, delivery address and coupon list from it, and refresh the unread-message dot. A buy
 * tap picks the checked coupon and submits the order with the selected payChannel. On success it
 * either fetches an Alipay order string for startAlipay or requests WeChat prepay data in
 * requestWxPay. The Alipay result comes back from a worker thread through payHandler, which opens
 * a follow-up screen chosen by payType.
 */
package com.example.zonghenggongkao.View.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Bean.ADEnity;
import com.example.zonghenggongkao.Bean.Common;
import com.example.zonghenggongkao.Bean.CourseConfirm;
import com.example.zonghenggongkao.Bean.MessageItem;
import com.example.zonghenggongkao.Bean.SubmitBean;
import com.example.zonghenggongkao.Bean.WXPayInfo;
import com.example.zonghenggongkao.Utils.ActivityStack;
import com.example.zonghenggongkao.Utils.ApiUrls;
import com.example.zonghenggongkao.Utils.DeviceUtils;
import com.example.zonghenggongkao.Utils.IKnowDialog;
import com.example.zonghenggongkao.Utils.LogUtils;
import com.example.zonghenggongkao.Utils.OrderState;
import com.example.zonghenggongkao.Utils.StatisticsUtils;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.Utils.pay.PayResult;
import com.example.zonghenggongkao.View.activity.base.BaseActivity;
import com.example.zonghenggongkao.View.adapter.CouponAdapter;
import com.example.zonghenggongkao.network.ApiRequest;
import com.example.zonghenggongkao.network.BaseRequest;
import com.example.zonghenggongkao.network.NetRequest;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks in onClick; initView registers it on the back button, the message icon,
 * both pay rows, the change-address link and the buy button.
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleText;
    private ImageView messageButton;
    private TextView courseTitleText;
    private TextView moneyText;
    private TextView priceText;
    private RelativeLayout courseLayout;
    private LinearLayout infoLayout;
    private TextView contactLabel;
    private TextView goodsPersonView;
    private RelativeLayout personLayout;
    private TextView numberLabel;
    private TextView goodsNumberView;
    private RelativeLayout phoneLayout;
    private TextView phoneLabel;
    private TextView goodsAddressView;
    private RelativeLayout addressLayout;
    private TextView changeAddressView;
    private RelativeLayout expressLayout;
    private TextView earnestView;
    private TextView allMoneyView;
    private TextView depositView;
    private TextView buyButton;
    private RecyclerView couponRecycler;
    private CouponAdapter couponAdapter;
    private RelativeLayout rootLayout;
    private LinearLayout couponLayout;
    private WebView webView;
    /**
     * Set to the first coupon on load and to each newly checked coupon on tap. It is read only for
     * the statistics record after submission; the order itself is sent with the id that
     * getCheckedCouponId returns.
     */
    private int couponId = 0;
    /**
     * Stays null until the first confirm request succeeds, and a buy tap does nothing while it is
     * null. It is replaced on every reload, which also drops any coupon check states the user had
     * set.
     */
    private CourseConfirm courseConfirm;
    List<ADEnity> adList = new ArrayList<ADEnity>();
    private int courseId;
    /**
     * Time of the last accepted buy tap in milliseconds. It starts at 0, so the first tap always
     * passes the one-second check.
     */
    private long lastClickTime;
    private String itemId;
    private String courseName;
    private ImageView messageDot;
    private boolean isGroup;
    /**
     * Order mode from the Intent, default 1. Mode 4 shows getPayPrice instead of getPayPriceNew,
     * and mode 6 adds courseTagId to the confirm URL and the submit form. After payment, modes 2
     * and 3 open group screens and every other mode opens PayResultActivity.
     */
    private int payType;
    private int courseTagId;
    /**
     * Order number returned by a successful submission. It keys the Alipay order-string request
     * and the WeChat prepay request, and it is passed to PayResultActivity.
     */
    private String serialNumber;
    private RelativeLayout alipayLayout;
    private RelativeLayout wxPayLayout;
    private ImageView alipayCheck;
    private ImageView wxPayCheck;
    /**
     * Stays empty until a submission returns a token. For payType 2 it is the GroupBookingActivity
     * extra and the order number stored for WeChat.
     */
    private String groupToken = "";
    /**
     * 1 selects Alipay and 2 selects WeChat; Alipay is the default. submitOrder sends these as
     * "alipay" or "wxPay".
     */
    private int payChannel = 1;
    private String payAmount;
    /**
     * what-code of the Message that carries the Alipay result map from the pay thread to
     * payHandler.
     */
    private static final int PAY_RESULT_WHAT = 1;
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Returns the id of the first checked coupon and sets payAmount to the pay price minus that
     * coupon's amount. If the coupon list is null, the passed id is returned unchanged. The buy
     * click always passes 0.
     */
    private int getCheckedCouponId(int id) {
        if (courseConfirm.getCoupons() != null) {
            for (int j = 0; j < courseConfirm.getCoupons().size(); j++) {
                if (courseConfirm.getCoupons().get(j).isChecked()) {
                    // Rounds the discounted price to cents through float math. For example, "99.9"
                    // minus "10" gives 89.9 in float, times 100 rounds to 8990, and dividing by
                    // 100 stores "89.9".
                    payAmount = (Math.round((Float.parseFloat(courseConfirm.getPayPrice()) - Float.parseFloat(courseConfirm.getCoupons().get(j).getAmount()))*100.0F)/100.0F) + "";
                    return courseConfirm.getCoupons().get(j).getCouponId();
                }
                // Runs for every unchecked coupon before a checked one is found. A non-empty list
                // with no checked coupon therefore returns 0 whatever id was passed in.
                id = 0;
            }
        }
        return id;
    }

    /**
     * Binds every field to its view in activity_detail. It must run after setContentView and
     * before initView, which dereferences these fields.
     */
    private void initViews(){
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title_text);
        messageButton = findViewById(R.id.iv_msg);
        courseTitleText = findViewById(R.id.tv_title_course);
        moneyText = findViewById(R.id.tv_money);
        priceText = findViewById(R.id.tv_price);
        courseLayout = findViewById(R.id.rll_course);
        infoLayout = findViewById(R.id.info);
        contactLabel = findViewById(R.id.text4);
        goodsPersonView = findViewById(R.id.tv_goods_person);
        personLayout = findViewById(R.id.person);
        numberLabel = findViewById(R.id.text3);
        goodsNumberView = findViewById(R.id.tv_goods_number);
        phoneLayout = findViewById(R.id.phone);
        phoneLabel = findViewById(R.id.text1);
        goodsAddressView = findViewById(R.id.tv_goods_adds);
        addressLayout = findViewById(R.id.adds);
        changeAddressView = findViewById(R.id.tv_change_adds);
        expressLayout = findViewById(R.id.is_express);
        earnestView = findViewById(R.id.tv_earnest);
        allMoneyView = findViewById(R.id.all_money);
        depositView = findViewById(R.id.dingjin);
        buyButton = findViewById(R.id.tv_buy);
        couponRecycler = findViewById(R.id.rv_coupon);
        rootLayout = findViewById(R.id.activity_detail);
        couponLayout = findViewById(R.id.ll_coupons);
        webView = findViewById(R.id.web_view);
        messageDot = findViewById(R.id.iv_ruadio);
        alipayLayout = findViewById(R.id.rl_alipay);
        wxPayLayout = findViewById(R.id.rl_wxpay);
        alipayCheck = findViewById(R.id.iv_checkbox_alipay);
        wxPayCheck = findViewById(R.id.iv_checkbox_wxpay);

    }

    /**
     * GETs the confirmation for itemId and rebuilds the price, delivery and coupon sections from
     * it. It runs on each onResume and onRestart, so coming back from the address screen redraws
     * the screen from fresh server data.
     */
    private void loadOrderConfirm(){
        new ApiRequest("get") {

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(String content) {
                // The new object carries no client-side check flags, so the loop below sets them
                // again with the first coupon checked.
                courseConfirm = new Gson().fromJson(content, CourseConfirm.class);
                // Only payType 4 displays getPayPrice. Every other mode displays getPayPriceNew in
                // both the price and the earnest fields.
                if(payType == 4){
                    priceText.setText("¥" + courseConfirm.getPayPrice());
                    earnestView.setText("¥" + courseConfirm.getPayPrice());
                }else {
                    priceText.setText("¥" + courseConfirm.getPayPriceNew());
                    earnestView.setText("¥" + courseConfirm.getPayPriceNew());
                }

                if(courseConfirm.isNeedDelivery()){
                    expressLayout.setVisibility(View.VISIBLE);
                    // With no saved address the person, phone and address rows keep whatever text
                    // they had. The buy click then stops the order with an add-address toast.
                    if(courseConfirm.getAddress() != null){
                        CourseConfirm.Address a = courseConfirm.getAddress();
                        goodsPersonView.setText(a.getRealName());
                        goodsNumberView.setText(a.getLinkPhone());
                        goodsAddressView.setText(a.getAreaNames() + a.getDetail());
                    }
                }else {
                    expressLayout.setVisibility(View.GONE);
                }
                // The coupon row is shown only for a non-empty list. A null or empty list leaves
                // its visibility as it was.
                if(courseConfirm.getCoupons() != null && courseConfirm.getCoupons().size()!=0){
                    couponLayout.setVisibility(View.VISIBLE);
                    // the first coupon is selected by default
                    for (int i = 0; i < courseConfirm.getCoupons().size(); i++) {
                        if(i == 0){
                            courseConfirm.getCoupons().get(i).setChecked(true);
                            couponId = courseConfirm.getCoupons().get(i).getCouponId();
                            // Applies the first coupon to getPayPriceNew. For example, "120" minus
                            // "20" is 100 after rounding, and string concatenation of the float
                            // shows it as ¥100.0.
                            float finalPrice = (Math.round((Float.parseFloat("" + courseConfirm.getPayPriceNew()) - Float.parseFloat(courseConfirm.getCoupons().get(i).getAmount()))*100.0F))/100.0F;
                            earnestView.setText("¥" + finalPrice);
                        }else {
                            courseConfirm.getCoupons().get(i).setChecked(false);
                        }
                   }
                    // The adapter gets the same list object whose check flags the click listener
                    // below changes, so notifyDataSetChanged shows the new flags without calling
                    // setData again.
                    couponAdapter.setData(courseConfirm.getCoupons());
                    couponAdapter.setClickListener(new CouponAdapter.OnProvinceItemClickListener() {

                        // data is the tapped coupon's id. Tapping the checked coupon unchecks it
                        // and restores the undiscounted price. Tapping another coupon checks it
                        // and unchecks the rest, so with unique ids at most one coupon is checked.
                        @Override
                        public void onItemClick(View view, int data) {
                            view.setBackgroundResource(R.drawable.bg_identify_yellow_press);

                            for (int i = 0; i < courseConfirm.getCoupons().size(); i++) {
                                if(courseConfirm.getCoupons().get(i).getCouponId() == data){
                                    if(courseConfirm.getCoupons().get(i).isChecked()){
                                        courseConfirm.getCoupons().get(i).setChecked(false);
                                        earnestView.setText("¥" + courseConfirm.getPayPriceNew());
                                    }else {
                                        couponId = courseConfirm.getCoupons().get(i).getCouponId();
                                        courseConfirm.getCoupons().get(i).setChecked(true);
                                        // Uses the same cent rounding as the initial selection,
                                        // always based on getPayPriceNew.
                                        float finalPrice = (Math.round((Float.parseFloat(courseConfirm.getPayPriceNew()) - Float.parseFloat(courseConfirm.getCoupons().get(i).getAmount()))*100.0F))/100.0F;
                                        earnestView.setText("¥" + finalPrice);
                                        view.setBackgroundResource(R.drawable.bg_identify_yellow_press);
                                    }
                                    // Redraws the list from the updated check flags once the
                                    // tapped coupon has been handled.
                                    couponAdapter.notifyDataSetChanged();
                                }else {
                                    courseConfirm.getCoupons().get(i).setChecked(false);
                                    view.setBackgroundResource(R.drawable.bg_identify_w_y_press);
                                }
                            }

                        }

                    });
                }
            }

            @Override
            public String getUrl() {
                // The item id is appended straight after ORDER_CONFIRM, and the other values
                // follow as &name=value pairs. Only payType 6 sends courseTagId, the same rule
                // submitOrder uses for its form.
                if(payType == 6){
                    return ApiUrls.ORDER_CONFIRM + itemId + "&group=" + isGroup + "&payType=" + payType+"&courseTagId="+courseTagId;
                }else {
                    return ApiUrls.ORDER_CONFIRM + itemId + "&group=" + isGroup + "&payType=" + payType;
                }
            }

            @Override
            protected String getBody() {
                // GET request, so there is no body.
                return null;
            }
        }.execute(DetailActivity.this);
    }

    /**
     * Shows the message dot when the server lists any message and hides it for an empty list. A
     * null parse result leaves the dot unchanged.
     */
    private void loadMessageState(){
        new NetRequest("get") {

            @Override
            protected void onSuccess(String content) {
                List<MessageItem> list = JSON.parseArray(content, MessageItem.class);
                if(list != null){
                    if (list.size()!=0) {
                        messageDot.setVisibility(View.VISIBLE);
                    }
                    else {
                        messageDot.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.MESSAGE_LIST;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.sendGet(DetailActivity.this);
    }

    /**
     * Fetches the Alipay order string for a submitted order. A successful Common carries that
     * string in its message, which is handed to startAlipay; a failure shows a retry dialog. Null
     * content does nothing.
     */
    private void loadOrderPage(final String serialNumber){
        new NetRequest("get") {

            @Override
            protected void onSuccess(String content) {
                LogUtils.log("getOrderPage", content + "--");
                if(content != null){
                    Common common = JSON.parseObject(content, Common.class);
                    if(common.isSuccess()){
                        final String payUrl = common.getMessage();
                        // The string is passed unchanged to PayTask.payV2 on a worker thread.
                        startAlipay(payUrl);
                    }else {
                        final IKnowDialog dialog = new IKnowDialog(DetailActivity.this,"获取订单信息失败 请重试");
                        dialog.show();
                        dialog.setClickListener(new IKnowDialog.DiaologManagerClickListener() {
                            @Override
                            public void tvKnow() {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.ORDER_PAGE + serialNumber;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.sendGet(DetailActivity.this);
    }

    /**
     * Builds the submit form. courseId, addressId, couponId and isGroup are captured from the buy
     * click, while payChannel and payType are read from the fields when getParams runs. An
     * addressId or couponId of 0 means none, and that key is left out.
     */
    private void submitOrder(final int courseId, final int addressId, final int couponId, final boolean isGroup){
        new BaseRequest() {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("courseId", courseId + "");
                if(addressId != 0){
                    map.put("addressId", addressId + "");
                }
                if(payChannel == 1){
                    map.put("payChannel", "alipay");
                }else {
                    map.put("payChannel", "wxPay");
                }
                if(couponId != 0){
                    map.put("couponId", couponId + "");
                }
                map.put("payType", payType + "");
                if(payType == 6){
                    map.put("courseTagId", courseTagId + "");
                }
                map.put("group", isGroup + "");
                // deviceType is always "android"; every other value comes from the current order
                // state.
                map.put("deviceType", "android");
                return map;
            }

            @Override
            protected Context getContext() {
                return DetailActivity.this;
            }

            // On success the server returns the order serial number and an optional group token.
            // The client then checks that the chosen pay app is installed before starting payment.
            // A failure shows the server's message in a toast and stops.
            @Override
            protected void onResult(String content) {
                if (content != null) {
                    SubmitBean bean = JSON.parseObject(content, SubmitBean.class);
                    Log.e("DetailOrder",content);
                    if (bean.getCommon().isSuccess()) {
                        StatisticsUtils.getInstance().record(12,"e",DetailActivity.this.couponId,false);
                        // Stored in fields rather than passed along, because payHandler and
                        // requestWxPay read them after this callback returns.
                        serialNumber = bean.getCommon().getMessage();
                        groupToken = bean.getGroupToken();
                        if(payChannel == 1){
                            // Alipay is detected through its URL scheme. If it is missing, a
                            // dialog replaces the order-page request, and the created order is not
                            // paid.
                            if(isAlipayInstalled(DetailActivity.this)){
                                loadOrderPage(serialNumber);
                            }else{
                                final IKnowDialog dialog = new IKnowDialog(DetailActivity.this,"您未安装支付宝");
                                dialog.show();
                                dialog.setClickListener(new IKnowDialog.DiaologManagerClickListener() {
                                    @Override
                                    public void tvKnow() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }else {
                            // Same check for WeChat through isWxInstalled, which falls back to a
                            // package scan.
                            if(isWxInstalled(DetailActivity.this)){
                                requestWxPay(serialNumber);
                            }else{
                                final IKnowDialog dialog = new IKnowDialog(DetailActivity.this,"您未安装微信");
                                dialog.show();
                                dialog.setClickListener(new IKnowDialog.DiaologManagerClickListener() {
                                    @Override
                                    public void tvKnow() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    } else {
                        Toast.makeText(DetailActivity.this, bean.getCommon().getMessage(),Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.SUBMIT_ORDER;
            }
        };
    }

    /**
     * GETs WeChat prepay data for the serial number; a code of 0 means it is ready. The PayReq
     * combines fixed app and partner values with the server's prepay id, nonce, timestamp and
     * signature, so the client does no signing of its own.
     */
    private void requestWxPay(final String serialNumber){
        new NetRequest("get") {

            @Override
            protected void onSuccess(String content) {
                // An empty response is ignored before parsing, so no request is sent to WeChat.
                if(content.equals("")){
                    return;
                }
                LogUtils.log("wxPayContent",content + "-");
                WXPayInfo info = JSON.parseObject(content, WXPayInfo.class);
                if(info.getCode() == 0){
                    // The API object is created without an app id and then registered, and sendReq
                    // needs that registration.
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(DetailActivity.this, null);

                    msgApi.registerApp("YOUR_WX_APP_ID");
                    PayReq request = new PayReq();

                    //微信支付需要的参数
                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = "YOUR_WX_PARTNER_ID";
                    request.prepayId= info.getData().getPrepay_id();
                    // "Sign=WXPay" is the fixed package value that WeChat Pay app requests use.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr= info.getData().getNonceStr();
                    request.timeStamp= info.getData().getTimeStamp();
                    request.sign= info.getData().getPaySign();

                    // sendReq only hands off to WeChat and returns no payment result here. That is
                    // why the pay type and order number are saved in OrderState for later use.
                    msgApi.sendReq(request);

                    // The stored number follows the same split as payHandler's routing: the group
                    // token for type 2, the item id for type 3, and the serial number otherwise.
                    OrderState.payType = payType;
                    if(payType == 2){
                        OrderState.orderNumber = groupToken;
                    }else if (payType == 3){
                        OrderState.orderNumber = itemId;
                    }else {
                        OrderState.orderNumber = serialNumber;
                    }
                }else {
                    ToastUtils.show(DetailActivity.this,"下单失败！请重试");
                }
            }

            @Override
            public String getUrl() {
                return ApiUrls.WX_PAY + serialNumber;
            }

            @Override
            protected String getBody() {
                return null;
            }
        }.sendGet(DetailActivity.this);
    }

    /**
     * Asks the OpenSDK first. If it says WeChat is not installed, it scans the installed package
     * list for com.tencent.mm before returning false.
     */
    public static boolean isWxInstalled(Context context) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        boolean installed = msgApi.isWXAppInstalled();
        if (installed) {
            return true;
        } else {
            //下面为另外一种方式检测微信是否安装
            PackageManager pManager = context.getPackageManager();
            List<PackageInfo> pInfo = pManager.getInstalledPackages(0); // 获取所有已安装程序的包信息

            if (pInfo != null) {
                for (int i = 0; i < pInfo.size(); i++) {
                    String pn = pInfo.get(i).packageName;
                    if (pn.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Receives the Alipay result map from startAlipay's worker thread, so the dialog and activity
     * starts run on the handler's thread rather than the pay thread.
     */
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT:
                    // PayResult reads the memo and result status out of the map that PayTask.payV2
                    // returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String memo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.log("payResult", memo + "--" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, payType 2 opens the group booking page with the group token,
                        // payType 3 opens the group-progress page with the course id, and all
                        // others open the result page with the serial number.
                        if (payType == 2) {
                            Intent intent = new Intent(DetailActivity.this, GroupBookingActivity.class);
                            intent.putExtra("token", groupToken);
                            startActivity(intent);
                            // Same ActivityStack call the back button uses to leave this screen,
                            // made after the next screen has started.
                            ActivityStack.getInstance().remove(DetailActivity.class);
                        } else if(payType==3){
                            Intent intent = new Intent(DetailActivity.this, AssembleingActivity.class);
                            // itemId must be a decimal integer string here; any other value makes
                            // Integer.parseInt throw NumberFormatException.
                            intent.putExtra("courseId",Integer.parseInt(itemId));
                            startActivity(intent);
                            ActivityStack.getInstance().remove(DetailActivity.class);
                        }else {
                            Intent intent = new Intent(DetailActivity.this, PayResultActivity.class);
                            intent.putExtra("serialNumber", serialNumber);
                            startActivity(intent);
                            ActivityStack.getInstance().remove(DetailActivity.class);
                        }
                    } else {
                            // Any status other than 9000, including a cancel, shows a dialog with
                            // the raw status in brackets.
                            final IKnowDialog dialog = new IKnowDialog(DetailActivity.this,"支付失败 请重试 [" + resultStatus + "]");
                            dialog.show();
                            dialog.setClickListener(new IKnowDialog.DiaologManagerClickListener() {
                                @Override
                                public void tvKnow() {
                                    dialog.dismiss();
                                }
                            });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The second
     * argument asks the SDK to show its loading indicator.
     */
    private void startAlipay(final String payUrl){
        LogUtils.log("transferAlipay",payUrl + "--");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DetailActivity.this);
                Map<String, String> result = alipay.payV2(payUrl, true);
                Log.e("msp", result.toString());
                // The raw result map travels as msg.obj, tagged with PAY_RESULT_WHAT so
                // payHandler's switch picks it up.
                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Wires the click listeners and a horizontal coupon list. It must run after initViews. The
     * adapter created here is the one loadOrderConfirm later fills and listens to.
     */
    private void initView() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        changeAddressView.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        titleText.setText("订单确认");
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponRecycler.setLayoutManager(mgr);
        couponAdapter = new CouponAdapter(this);
        couponRecycler.setAdapter(couponAdapter);
    }

    /**
     * Checks whether any installed activity resolves the alipays: scheme instead of looking up a
     * package name.
     */
    public boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    protected void onRestoreData(Bundle data) {

    }

    @Override
    protected void onLoadState() {

    }

    /**
     * Locks portrait on phones only. It reads the Intent extras: payType and courseTagId default
     * to 1 and isGroup to false. No data is loaded here, because the following onResume sends the
     * first requests.
     */
    @Override
    protected void initActivity(Bundle savedInstanceState) {
        if(!DeviceUtils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_detail);
        initViews();
        // Pushing onto ActivityStack is what lets the later remove(DetailActivity.class) calls
        // close this screen.
        ActivityStack.getInstance().push(this);
        Intent intent = getIntent();
        itemId = intent.getStringExtra("id");
        courseName = intent.getStringExtra("courseName");
        isGroup = intent.getBooleanExtra("isGroup", false);
        payType = intent.getIntExtra("payType", 1);
        courseTagId=intent.getIntExtra("courseTagId", 1);
        Log.e("Detail==:","id:"+itemId+",name:"+courseName+",isgroup:"+isGroup+",isFullPay:"+payType);
        courseTitleText.setText(courseName);
        initView();
    }

    /**
     * Clicks are routed by view id. Only the buy case submits anything; the others switch channel,
     * navigate or open other screens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ActivityStack.getInstance().remove(DetailActivity.class);
                break;
            case R.id.iv_msg:
                // When WRITE_EXTERNAL_STORAGE is not granted, the tap only asks for it and does
                // not open MsgActivity. A later tap opens it once the permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                } else {
                    startActivity(new Intent(DetailActivity.this, MsgActivity.class));
                }
                break;
            case R.id.rl_alipay:
                // Changes only the field and the two check icons; the new channel is read when the
                // next submission builds its form.
                payChannel = 1;
                alipayCheck.setImageResource(R.drawable.icon_check);
                wxPayCheck.setImageResource(R.drawable.icon_nocheck);
                break;
            case R.id.rl_wxpay:
                payChannel = 2;
                wxPayCheck.setImageResource(R.drawable.icon_check);
                alipayCheck.setImageResource(R.drawable.icon_nocheck);
                break;
            case R.id.tv_buy:
                if (courseConfirm == null) {
                    break;
                }
                // Resets to the full price first; getCheckedCouponId overwrites it when a coupon
                // is checked.
                payAmount = courseConfirm.getPayPrice();
                    courseId = courseConfirm.getCourseId();
                    int addressId = 0;
                    int couponId = 0;
                    couponId = getCheckedCouponId(couponId);
                    // The address check comes before the debounce, so the toast appears on every
                    // blocked tap and lastClickTime is not updated. Both operands of & are plain
                    // getters, so evaluating both does no harm.
                    if(courseConfirm.isNeedDelivery() & courseConfirm.getAddress() == null){
                        Toast.makeText(this, "请添加收货地址", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // ignore repeated taps within one second
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        if(courseConfirm.getAddress() != null){
                            // Stays 0, and is therefore left out of the form, when there is no
                            // address.
                            addressId = courseConfirm.getAddress().getAddressId();
                        }
                        Log.e("Detail--------------：","CourseId:"+courseId+",addressId:"+addressId+",couponId"+couponId+",isGroup:"+isGroup);
                        submitOrder(courseId, addressId, couponId, isGroup);
                    }else {
                        return;
                    }
                break;
            case R.id.tv_change_adds:
                // Passes the item id and course name to the address screen with request code 100.
                // The address shown after returning comes from the confirm reload in onRestart and
                // onResume.
                Intent addressIntent = new Intent(this, AddGoodsActivity.class);
                addressIntent.putExtra("id",itemId);
                addressIntent.putExtra("courseName", courseName);
                startActivityForResult(addressIntent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadOrderConfirm();
        loadMessageState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrderConfirm();
        loadMessageState();
    }
}
