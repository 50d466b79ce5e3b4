package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.View.activity.DetailActivity;
import com.example.zonghenggongkao.View.activity.PayResultActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        Backend.logIn(s, 1);
    }

    /** From the course's buy button: the order form, then DetailActivity's submit. */
    private DetailActivity confirmCourse(String courseId) {
        CourseDetailActivity c = open(CourseDetailActivity.class, new Intent().putExtra("tagID", courseId));
        Backend.await(() -> text(c, R.id.tv_discounts).length() > 0);
        click(c, R.id.tv_discounts);
        return started(c, DetailActivity.class);
    }

    @Test
    public void confirmOrderWithCouponAndAddressEndsUnpaidOnBothChannels() throws Exception {
        // a 50-yuan coupon of the home module's batch 1 in the user's wallet
        JSONObject coupon = new JSONObject();
        coupon.put("couponId", 9);
        coupon.put("userId", 1);
        coupon.put("couponBatchId", 1);
        coupon.put("used", false);
        s.list("coupons").add(coupon);
        installAlipay();   // the Alipay stand-in still answers unpaid

        DetailActivity a = confirmCourse("1");
        Backend.await(() -> "¥1280".equals(text(a, R.id.tv_price)));
        assertEquals("行测系统精讲班", text(a, R.id.tv_title_course));
        assertEquals("¥1230.0", text(a, R.id.tv_earnest));
        assertEquals("陈晓", text(a, R.id.tv_goods_person));
        assertEquals("北京市北京市朝阳区建国路88号2单元301", text(a, R.id.tv_goods_adds));

        click(a, R.id.tv_buy);
        Backend.await(() -> dialogText().equals("支付失败 请重试 [4000]"));
        JSONObject order = lastOrder(s);
        assertEquals("unpaid", order.getString("payStatus"));
        assertEquals("1230", order.getString("price"));
        assertEquals(9, order.getIntValue("couponId"));
        assertEquals(1, order.getIntValue("addressId"));
        assertEquals("alipay", order.getString("payChannel"));
        assertFalse(coupon.getBooleanValue("used"));

        // WeChat Pay with no WeChat app: a new unpaid order, and the app says so
        ShadowDialog.getLatestDialog().dismiss();
        click(a, R.id.rl_wxpay);
        Thread.sleep(1100); // the submit button ignores taps within a second
        click(a, R.id.tv_buy);
        Backend.await(() -> dialogText().equals("您未安装微信"));
        assertEquals("wxPay", lastOrder(s).getString("payChannel"));
        assertEquals("unpaid", lastOrder(s).getString("payStatus"));
        assertEquals(2, s.list("orders").stream().filter(o -> ((JSONObject) o).getIntValue("courseId") == 1).count());
    }

    @Test
    public void weChatPayResultIsRoutedByTheOrderDetailActivityStarted() {
        // WeChat is installed here; its answer is delivered by the test, as WeChat would
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")}; // not WeChat's key
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        DetailActivity a = confirmCourse("1");
        Backend.await(() -> "¥1280".equals(text(a, R.id.tv_price)));
        click(a, R.id.rl_wxpay);
        click(a, R.id.tv_buy);
        Backend.await(() -> com.example.zonghenggongkao.Utils.OrderState.orderNumber != null
                && com.example.zonghenggongkao.Utils.OrderState.orderNumber.equals(lastOrder(s).getString("serialNumber")));

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lastOrder(s).getString("serialNumber"), next.getStringExtra("serialNumber"));
    }
}
