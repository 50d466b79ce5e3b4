/*
 * Drives the ordering and after-sale screens under Robolectric against a local BackendServer, with
 * user 1 logged in before each test. Helpers chain the screens. confirmCourse goes from a course's
 * buy button to DetailActivity. orderCourse1 adds a coupon and submits an Alipay payment that
 * comes back unpaid. myOrders opens the order list from the Me tab once every row of the user is
 * laid out. Tests change the server's stored order objects directly, for instance marking one paid
 * or opening a refund, and then reopen the list; those JSON objects are state shared by the test
 * and the app. The flows covered are both payment channels, WeChat result routing, listing and
 * deleting orders, the contract form with its PDF and drawn signature, and the refund form.
 */
package com.example.zonghenggongkao;

import static com.example.zonghenggongkao.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.zonghenggongkao.View.activity.ContractInformationActivity;
import com.example.zonghenggongkao.View.activity.DetailActivity;
import com.example.zonghenggongkao.View.activity.OrderActivity;
import com.example.zonghenggongkao.View.activity.PayResultActivity;
import com.example.zonghenggongkao.View.activity.ReturnBillActivity;
import com.example.zonghenggongkao.View.activity.SignContractActivity;
import com.example.zonghenggongkao.View.activity.SignContractPaintviewAct;
import com.example.zonghenggongkao.View.activity.SignSuccessActivity;
import com.example.zonghenggongkao.View.activity.newTopic.CourseDetailActivity;
import com.example.zonghenggongkao.View.fragment.MyFragment;
import com.example.zonghenggongkao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Holds the server of the running test. setUp replaces it before every test, so lists changed
     * by one test never carry into the next.
     */
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = Backend.start();
        Backend.logIn(s, 1);
    }

    /** From the course's buy button: the order form, then DetailActivity's submit. */
    private DetailActivity confirmCourse(String courseId) {
        // The course id travels as the tagID extra. The discount button only gets clicked once its
        // text has loaded, so the tap cannot land on an empty screen.
        CourseDetailActivity c = open(CourseDetailActivity.class, new Intent().putExtra("tagID", courseId));
        Backend.await(() -> text(c, R.id.tv_discounts).length() > 0);
        click(c, R.id.tv_discounts);
        return started(c, DetailActivity.class);
    }

    /** A 50-yuan coupon of the home module's batch 1 in the user's wallet. */
    private JSONObject addCoupon() {
        // The coupon is written straight into the server's coupons list. With the course priced
        // ¥1280, this 50-yuan coupon brings the total to ¥1230.0, the figure the confirm page and
        // the order checks expect.
        JSONObject coupon = new JSONObject();
        coupon.put("couponId", 9);
        coupon.put("userId", 1);
        coupon.put("couponBatchId", 1);
        coupon.put("used", false);
        s.list("coupons").add(coupon);
        installAlipay();   // the Alipay stand-in still answers unpaid
        return coupon;
    }

    /** Course 1 ordered with the coupon and paid by Alipay, which answers unpaid: the order the stand-in made. */
    private JSONObject orderCourse1() {
        addCoupon();
        DetailActivity a = confirmCourse("1");
        // Waiting for ¥1230.0 (1280 − 50) makes sure the coupon has been applied before the order
        // is submitted.
        Backend.await(() -> "¥1230.0".equals(text(a, R.id.tv_earnest)));
        click(a, R.id.tv_buy);
        Backend.await(() -> dialogText().equals("支付失败 请重试 [4000]"));
        ShadowDialog.getLatestDialog().dismiss();
        // The object returned is the record held in the server's orders list, so a caller can
        // change fields such as payStatus, and the app reads them on its next request.
        return lastOrder(s);
    }

    /** Me → 我的订单, once it shows a row for each of the user's orders on the stand-in (two were seeded). */
    private OrderActivity myOrders() {
        // The expected row count is taken from the server before the list opens. The filter on
        // userId 1 matters because other users' orders share the same list, and each element is
        // cast because list returns untyped entries.
        long rows = s.list("orders").stream().filter(o -> ((JSONObject) o).getIntValue("userId") == 1).count();
        AppCompatActivity me = host(MyFragment.newInstance());
        click(me, R.id.rl_order);
        OrderActivity a = started(me, OrderActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_to_order);
        // RecyclerView only creates child views during layout, so every poll lays the window out
        // before counting children; otherwise the count could lag behind the loaded data.
        Backend.await(() -> {
            layout(a.getWindow().getDecorView());
            return list.getChildCount() == rows;
        });
        return a;
    }

    private static View row(OrderActivity a, int i) {
        // Row i is the i-th child view. That matches the i-th order only while every row is laid
        // out, which myOrders waits for.
        return ((RecyclerView) a.findViewById(R.id.rv_to_order)).getChildAt(i);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void confirmOrderWithCouponAndAddressEndsUnpaidOnBothChannels() throws Exception {
        JSONObject coupon = addCoupon();
        // A second, batch-2 coupon gives the coupon list two rows, so the chosen one can be told
        // apart from the other.
        s.list("coupons").add(JSONObject.parseObject("{couponId:10,userId:1,couponBatchId:2,used:false}"));
        DetailActivity a = confirmCourse("1");
        Backend.await(() -> "¥1280".equals(text(a, R.id.tv_price)));
        // of the two coupons the first, chosen, is marked
        RecyclerView coupons = a.findViewById(R.id.rv_coupon);
        assertNotEquals(backgroundColour(coupons.getChildAt(0)), backgroundColour(coupons.getChildAt(1)));
        assertEquals("行测系统精讲班", text(a, R.id.tv_title_course));
        assertEquals("¥1230.0", text(a, R.id.tv_earnest));
        assertEquals("陈晓", text(a, R.id.tv_goods_person));
        assertEquals("北京市北京市朝阳区建国路88号2单元301", text(a, R.id.tv_goods_adds));

        click(a, R.id.tv_buy);
        Backend.await(() -> dialogText().equals("支付失败 请重试 [4000]"));
        JSONObject order = lastOrder(s);
        assertEquals("unpaid", order.getString("payStatus"));
        // The server stores the price after the coupon, 1230, together with the id of the first
        // coupon and address 1.
        assertEquals("1230", order.getString("price"));
        assertEquals(9, order.getIntValue("couponId"));
        assertEquals(1, order.getIntValue("addressId"));
        assertEquals("alipay", order.getString("payChannel"));
        // The coupon object in the server's list still has used set to false after the unpaid
        // payment.
        assertFalse(coupon.getBooleanValue("used"));

        // WeChat Pay with no WeChat app: a new unpaid order, and the app says so
        ShadowDialog.getLatestDialog().dismiss();
        // Choosing the WeChat row switches the channel that the next submit uses.
        click(a, R.id.rl_wxpay);
        Thread.sleep(1100); // the submit button ignores taps within a second
        click(a, R.id.tv_buy);
        Backend.await(() -> dialogText().equals("您未安装微信"));
        assertEquals("wxPay", lastOrder(s).getString("payChannel"));
        assertEquals("unpaid", lastOrder(s).getString("payStatus"));
        // Course 1 now has two orders, one per channel, so each submit created its own unpaid
        // order.
        assertEquals(2, s.list("orders").stream().filter(o -> ((JSONObject) o).getIntValue("courseId") == 1).count());
    }

    @Test
    public void weChatPayResultIsRoutedByTheOrderDetailActivityStarted() {
        // WeChat is installed here; its answer is delivered by the test, as WeChat would
        PackageInfo wechat = new PackageInfo();
        // Registering a package named com.tencent.mm makes WeChat appear installed, unlike the
        // previous test where the app reported it missing.
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")}; // not WeChat's key
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        DetailActivity a = confirmCourse("1");
        Backend.await(() -> "¥1280".equals(text(a, R.id.tv_price)));
        click(a, R.id.rl_wxpay);
        click(a, R.id.tv_buy);
        // The app keeps the serial number of the order being paid in OrderState.orderNumber. The
        // wait ends once that value equals the serial number of the server's newest order, so the
        // result delivered below belongs to that order.
        Backend.await(() -> com.example.zonghenggongkao.Utils.OrderState.orderNumber != null
                && com.example.zonghenggongkao.Utils.OrderState.orderNumber.equals(lastOrder(s).getString("serialNumber")));

        // The entry activity is built directly and handed a PayResp with errCode 0, which is the
        // WeChat SDK's success code, just as WeChat would deliver it.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        // The result screen is started from the application context, so it is read from the
        // application's started-activity queue rather than from an activity's queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lastOrder(s).getString("serialNumber"), next.getStringExtra("serialNumber"));
    }

    @Test
    public void myOrdersListTheClaimedFreeCourseAndTheUnpaidOrderWithItsDelivery() {
        // Course 4 is free. Its button reads 免费领取, then 去上课 after the claim, and the claim creates
        // an order whose id is read before course 1 is ordered.
        CourseDetailActivity free = open(CourseDetailActivity.class, new Intent().putExtra("tagID", "4"));
        Backend.await(() -> "免费领取".equals(text(free, R.id.tv_discounts)));
        click(free, R.id.tv_discounts);
        Backend.await(() -> "去上课".equals(text(free, R.id.tv_discounts)));
        String freeId = lastOrder(s).getString("orderId");
        String paidId = orderCourse1().getString("orderId");

        OrderActivity a = myOrders();
        // the newest first; the unpaid one with the price after the coupon and the address it ships to
        assertEquals(Arrays.asList(paidId, "行测系统精讲班", "1230", "·继续支付", "删除订单", "收货信息", "陈晓", "13800000001"),
                visibleTexts(row(a, 0)));
        assertEquals(Arrays.asList(freeId, "申论答题规范公开课", "0", "·已支付"), visibleTexts(row(a, 1)));
        // paying again opens the course
        click(withText(row(a, 0), "·继续支付"));
        assertEquals("1", awaitStarted(a, CourseDetailActivity.class).getStringExtra("tagID"));
    }

    @Test
    public void anUnpaidOrderIsDeleted() {
        JSONObject order = orderCourse1();
        OrderActivity a = myOrders();
        // The delete button sits inside the first row, which is the newest order, the unpaid one
        // made just before.
        row(a, 0).findViewById(R.id.tv_delete_order).performClick();
        // before the stand-in answers: the user's two paid orders are still listed
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_to_order)).getAdapter().getItemCount());
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The record is gone from the server's list, so the delete reached the server and did not
        // only hide the row.
        assertFalse(s.list("orders").contains(order));
        Backend.await(() -> ((RecyclerView) a.findViewById(R.id.rv_to_order)).getAdapter().getItemCount() == 2);
    }

    @Test
    @Config(shadows = Backend.NoPdfRenderer.class)
    public void theContractIsFilledInViewedAndSignedByDrawing() throws Exception {
        JSONObject order = orderCourse1();
        order.put("payStatus", "paid"); // as the payment service would report
        OrderActivity list = myOrders();
        click(withText(row(list, 0), "填写合同信息"));
        ContractInformationActivity form = started(list, ContractInformationActivity.class);
        // An empty form is refused with a toast asking for the name, which shows that validation
        // starts at the name field.
        click(form, R.id.tv_submit_information);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_name, "陈晓");
        click(form, R.id.rb_girl);
        Object[][] fields = {{R.id.edit_age, "28"}, {R.id.edit_phone, "13800000001"}, {R.id.edit_id_number, "110105199801011234"},
                {R.id.edit_address, "北京市朝阳区建国路88号"}, {R.id.edit_QQ, "123456"}, {R.id.edit_email, "chen@example.com"},
                {R.id.edit_linkman, "陈明"}, {R.id.edit_linkman_phone, "13900000002"}, {R.id.edit_linkman_relationship, "父亲"}};
        // the phones are read as digits: keyed in, a '+' or '-' is refused
        ((EditText) form.findViewById(R.id.edit_phone)).append("+");
        ((EditText) form.findViewById(R.id.edit_linkman_phone)).append("-");
        // Concatenating both fields gives an empty string only if neither one accepted its
        // appended sign.
        assertEquals("", text(form, R.id.edit_phone) + text(form, R.id.edit_linkman_phone));
        // Each pair holds a view id and its text. The casts undo the Object[][] typing.
        for (Object[] f : fields) type(form, (Integer) f[0], (String) f[1]);
        click(form, R.id.tv_submit_information);
        // The form closes itself once the server has accepted the contract information.
        Backend.await(form::isFinishing);
        // Choosing the female radio button is stored as gender "2" in the order's contract object.
        assertEquals("2", order.getJSONObject("contract").getString("gender"));

        list = myOrders();
        click(withText(row(list, 0), "签署合同"));
        SignContractActivity view = started(list, SignContractActivity.class);
        // The loading view is hidden once the contract PDF has been downloaded to 我的文件.
        Backend.await(() -> view.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("签署合同", text(view, R.id.tv_title));
        String pdf = new String(Files.readAllBytes(new File(MyApplication.filesPath, "我的文件").toPath()), StandardCharsets.ISO_8859_1);
        // The PDF writes its text as hex code units, so the expected phrases go through ucs2
        // first. The phrases carry the name, 女 from the radio button, the age 28, and the
        // signature line still 未签署.
        assertTrue(pdf.contains(ucs2("学员：陈晓  性别：女  年龄：28")) && pdf.contains(ucs2("学员签名：未签署")));

        // Robolectric renders no PDF: the viewer gets the two A4 pages of a longer contract as it lays pages out
        android.view.ViewGroup pages = (android.view.ViewGroup) ((android.view.ViewGroup) view.findViewById(R.id.pdf_view)).getChildAt(0);
        // Adding child views to the first child of pdf_view gives the viewer pages to measure.
        // 1528 / 1080 ≈ 1.415, close to the √2 side ratio of A4.
        for (int i = 0; i < 2; i++) pages.addView(new View(view), new android.widget.LinearLayout.LayoutParams(1080, 1528));
        click(view, R.id.tv_sign);
        SignContractPaintviewAct pad = started(view, SignContractPaintviewAct.class);
        shadowOf(pad.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        View board = pad.findViewById(R.id.drawview);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The x coordinate is 20 + 40 × action. ACTION_DOWN is 0, ACTION_MOVE is 2 and
            // ACTION_UP is 1, so the stroke goes through x 20, 100 and 60 and actually moves
            // across the board.
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20 + 40 * action, 30, 0));
        }
        click(pad, R.id.tv_submit);
        // tv_goto is the confirm button in the dialog that the submit opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_goto));
        Intent toDone = awaitStarted(pad, SignSuccessActivity.class);
        // Robolectric records the start but does not launch it, so SignSuccessActivity is built
        // from the intent the pad sent.
        SignSuccessActivity done = Robolectric.buildActivity(SignSuccessActivity.class, toDone).setup().get();
        JSONObject contract = order.getJSONObject("contract");
        // After signing, the contract reaches status 4. Its userImage is the uri of the newest
        // upload, which is the drawn signature.
        assertEquals(4, contract.getIntValue("status"));
        assertEquals(contract.getString("userImage"), s.list("uploads").getJSONObject(s.list("uploads").size() - 1).getString("uri"));
        // the done screen: 保存合同 offers the contract to share, 查看合同 goes back to it, 返回订单 (here on it opened again) to the orders
        click(done, R.id.tv_save_contract);
        // The share chooser is an AlertDialog whose first list item is WEIXIN.
        assertEquals("WEIXIN", ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getItemAtPosition(0));
        ShadowDialog.getLatestDialog().dismiss();
        click(done, R.id.tv_check_contract);
        assertTrue(done.isFinishing() && !view.isFinishing());
        // A second instance is built from the same intent because the first one finished on 查看合同.
        SignSuccessActivity again = Robolectric.buildActivity(SignSuccessActivity.class, toDone).setup().get();
        click(again, R.id.tv_back_order);
        assertTrue(again.isFinishing() && view.isFinishing());
        // Once signed, the order row's contract button reads 查看合同 instead of 签署合同.
        assertEquals("查看合同", text(row(myOrders(), 0), R.id.tv_contract));
    }

    /**
     * Turns each char into four uppercase hex digits, for example "A" into "0041", which is the
     * form in which the contract PDF writes its text.
     */
    private static String ucs2(String text) {
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) hex.append(String.format("%04X", (int) c));
        return hex.toString();
    }

    @Test
    public void theRefundFormIsSentAndTheOrderShowsItIsBeingRefunded() {
        JSONObject order = orderCourse1();
        order.put("payStatus", "paid");
        order.put("refundStatus", "waitInformation"); // the staff opened a refund on it
        OrderActivity list = myOrders();
        click(withText(row(list, 0), "退款申请表"));
        ReturnBillActivity form = started(list, ReturnBillActivity.class);
        // The refund form arrives filled with the order's price (1230元) and the phone from its
        // address.
        Backend.await(() -> "1230元".equals(text(form, R.id.edit_price)));
        assertEquals("13800000001", text(form, R.id.edit_phone));
        // typeByHint fills the field whose hint is the given text, since these fields are located
        // by their hints.
        typeByHint(form, "姓名", "陈晓");
        typeByHint(form, "微信号", "chenxiao");
        typeByHint(form, "原因", "时间冲突");
        click(form, R.id.tv_submit);
        Backend.await(form::isFinishing);
        assertEquals("时间冲突", order.getJSONObject("refundForm").getString("reason"));
        // Once the refund form is in, the order's state line reads 退款处理中.
        assertEquals("·退款处理中", text(row(myOrders(), 0), R.id.tv_pay_state));
    }
}
