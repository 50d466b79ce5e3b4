/*
 * Fills a RecyclerView with either order rows or message rows, chosen by which constructor built
 * the adapter. The two-list constructor leaves displayType at 0 and supplies orders, while the
 * typed constructor with messageType (3) supplies messages. getItemViewType maps each position to
 * 0, 1 or 3, onCreateViewHolder inflates the matching layout into one of three ViewHolder
 * subclasses, and onBindViewHolder casts back by the same type. Binding resets each recycled view,
 * then derives labels, visibility and click behaviour from pay status, group status, contact
 * fields and contract status. Pay, group and delete clicks go to the MyPagerItemOnClickListener,
 * while refund and contract clicks start activities directly.
 */
package com.example.zonghenggongkao.View.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zonghenggongkao.Bean.MessageItem;
import com.example.zonghenggongkao.Bean.OrderIndex;
import com.example.zonghenggongkao.R;
import com.example.zonghenggongkao.Utils.ToastUtils;
import com.example.zonghenggongkao.View.activity.ContractInformationActivity;
import com.example.zonghenggongkao.View.activity.ReturnBillActivity;
import com.example.zonghenggongkao.View.activity.SignContractActivity;

import java.util.List;

public class MyPagerAdapter extends RecyclerView.Adapter<MyPagerAdapter.ViewHolder> {

    /**
     * These two values and messageType share one view-type space in getItemViewType and
     * onCreateViewHolder, so they must stay distinct from 3. Which of 0 and 1 a row gets comes
     * from OrderIndex.isDelivery, not from any pay state.
     */
    private static final int TYPE_ORDER_PAY = 0;      //有物流信息的订单
    private static final int TYPE_ADMIN_ORDER = 1;    //无物流信息的订单

    /**
     * Written only by the three-argument constructor; no method shown here reads it back.
     */
    private int pageLength;        //每页长度
    private Context context;                    //上下文
    /**
     * An int field defaults to 0, so the single-list constructor leaves it unequal to messageType
     * and the adapter stays in order mode. Only the value 3 switches getItemCount, getItemViewType
     * and onBindViewHolder to messages.
     */
    int displayType;                            //显示类型
    int orderPayType = 2;
    /**
     * Used two ways: as the displayType value that selects message mode, and as the view type
     * returned for every message row.
     */
    int messageType = 3;
    int refundType = 4;//退费的类型
    int adminType = 5;//管理添加

    /**
     * Built once from the constructor's context and reused by onCreateViewHolder for every layout
     * inflation.
     */
    private final LayoutInflater inflater;        //布局载入类
    /**
     * Held by reference, not copied, so changes the caller makes to the list are seen on the next
     * bind. setData may also clear the previous list in place.
     */
    private List<OrderIndex> orderList;            //页面数据项
    private List<MessageItem> messageList;        //页面数据项
    /**
     * May stay null. Every callback that uses it checks for null first, so rows still bind and
     * clicks are simply dropped until setClickListener is called.
     */
    private MyPagerItemOnClickListener clickListener;

    /**
     * 复制字符串到剪切板
     *
     * @return 是否复制了
     */
    private boolean copyToClipboard(String copyStr) {
        // Any exception thrown while fetching the clipboard service or setting the clip is
        // swallowed and reported as false. The wechat and qq click handlers show the copied toast
        // only when this returns true.
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            // The first argument is only the clip's description label; the text actually placed on
            // the clipboard is copyStr.
            ClipData clip = ClipData.newPlainText("Label", copyStr);
            manager.setPrimaryClip(clip);//进行复制
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回fals表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The intent carries only a data URI and no explicit component, so the system picks
        // whichever installed app handles that URI scheme. The key is appended to the fixed prefix
        // exactly as given, with no encoding.
        Intent intent = new Intent();
        intent.setData(Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws ActivityNotFoundException when no app claims the scheme. That case
        // and any other exception is logged under the MyPagerAdapter tag and turned into false.
        // The click handlers in this class ignore the returned value.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("MyPagerAdapter", "joinQQGroup: " + e.toString());
            return false;
        }
    }

    /**
     * 构造方法
     */
    public MyPagerAdapter(Context mContext, List<OrderIndex> responseItems) {
        // Order mode: displayType keeps its default 0 and messageList stays null. The passed list
        // becomes orderList directly.
        inflater = LayoutInflater.from(mContext);        //获取布局载入类
        orderList = responseItems;
        context = mContext;
    }

    /**
     * 构造方法：
     * param:context：上下文、type：信息项类型、messageIndex：消息数据项
     */
    public MyPagerAdapter(Context context, int type, List<MessageItem> messageIndex) {
        // Message mode needs type to equal messageType (3). orderList stays null, which is what
        // routes onBindViewHolder into its message branch.
        this.context = context;
        inflater = LayoutInflater.from(context);
        displayType = type;
        messageList = messageIndex;
    }

    /**
     * Sets neither list. For any type other than messageType, getItemCount reports zero rows until
     * setData supplies orders.
     */
    public MyPagerAdapter(Context context, int type, int length) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        displayType = type;
        pageLength = length;
    }


    /**
     * One bind per visible row. Every view state set by an earlier bind of a recycled holder
     * persists unless a branch below resets it, which is why most blocks hide or restore before
     * they show.
     */
    @Override
    public void onBindViewHolder(final MyPagerAdapter.ViewHolder holder1, final int position) {
        // Returns early on a null holder, so none of the casts below ever run on null.
        if (holder1 == null) {
            return;
        }
        // A null or empty order list means either message mode or nothing to show. This branch
        // binds only message rows and always returns, so every order branch below can index
        // orderList without checking its size.
        if (orderList == null || orderList.size() == 0) {
            if (displayType == messageType) {
                final MessageHolder holder = (MessageHolder) holder1;
                // Both branches set the unread marker, because a recycled holder may still show
                // the marker left by a different message.
                if (messageList.get(position).isRead()) {
                    holder.lookIcon.setVisibility(View.GONE);
                } else {
                    holder.lookIcon.setVisibility(View.VISIBLE);
                }
                holder.titleText.setText(messageList.get(position).getTitle());
                holder.dateText.setText(messageList.get(position).getSubmitTime());
                // The delete icon is hidden on every message bind; nothing in this adapter makes
                // it visible.
                holder.deleteIcon.setVisibility(View.GONE);
                // The messageId is kept as the tag of contentLayout, so it travels with that view.
                holder.contentLayout.setTag(messageList.get(position).getMessageId());
            }
            return;
        }

        // Re-derives the same type that chose the holder in onCreateViewHolder, so this cast
        // matches the inflated order_pay layout.
        if (getItemViewType(position) == TYPE_ORDER_PAY) {
            final OrderPayHolder holder = (OrderPayHolder) holder1;
            // The empty-string concatenation turns the int id into text. Without it,
            // TextView.setText(int) would read the number as a string resource id.
            holder.orderIdText.setText("" + orderList.get(position).getOrderId());                                                    //设置订单ID
            holder.orderNameText.setText(orderList.get(position).getCourseName());
            holder.orderMoneyText.setText(orderList.get(position).getPrice());
            holder.deleteOrderText.setTag(orderList.get(position).getOrderId());
            // The listener captures this bind's position and reads the orderId from orderList only
            // when clicked, then hands both to onDelete.
            holder.deleteOrderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onDelete(position, orderList.get(position).getOrderId());
                    }
                }
            });
            //隐藏全部
            holder.messageText.setVisibility(View.GONE);
            // Everything in the delivery block starts hidden so a recycled row cannot keep the
            // visibility of its previous order.
            holder.orderGoodsText.setVisibility(View.GONE);
            holder.informationLayout.setVisibility(View.GONE);
            // All three delivery fields empty or null keeps the block hidden. For example, name
            // "", mobile null and detail "" leave messageText, orderGoodsText and
            // informationLayout all gone.
            if (TextUtils.isEmpty(orderList.get(position).getDeliveryName())
                    && TextUtils.isEmpty(orderList.get(position).getDeliveryMobile())
                    && TextUtils.isEmpty(orderList.get(position).getExpressDetail())) {
                holder.messageText.setVisibility(View.GONE);
                holder.orderGoodsText.setVisibility(View.GONE);
                holder.informationLayout.setVisibility(View.GONE);
            } else {
                //有信息才显示
                holder.messageText.setVisibility(View.VISIBLE);
                // Blanks the name first, so an order with only a mobile does not show the name
                // left over from a recycled row.
                holder.deliveryNameText.setText("");
                if (!TextUtils.isEmpty(orderList.get(position).getDeliveryName()) && !orderList.get(position).getDeliveryName().equals("")) {
                    holder.informationLayout.setVisibility(View.VISIBLE);
                    holder.deliveryNameText.setText(orderList.get(position).getDeliveryName());
                }
                if (!TextUtils.isEmpty(orderList.get(position).getDeliveryMobile()) && !orderList.get(position).getDeliveryMobile().equals("")) {
                    holder.informationLayout.setVisibility(View.VISIBLE);
                    holder.deliveryMobileText.setText(orderList.get(position).getDeliveryMobile());
                }
                if (!TextUtils.isEmpty(orderList.get(position).getExpressDetail()) && !orderList.get(position).getExpressDetail().equals("")) {
                    holder.orderGoodsText.setVisibility(View.VISIBLE);
                    holder.orderGoodsText.setText(orderList.get(position).getExpressDetail());
                }
            }
            //物流信息隐藏
            holder.expressLabel.setVisibility(View.GONE);
            // The label and company text are hidden as a pair and shown as a pair, only when an
            // express company is present.
            holder.expressCompanyText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(orderList.get(position).getExpressCompany()) && !orderList.get(position).getExpressCompany().equals("")) {
                holder.expressLabel.setVisibility(View.VISIBLE);
                holder.expressCompanyText.setVisibility(View.VISIBLE);
                holder.expressCompanyText.setText(orderList.get(position).getExpressCompany());
            }
            //单号隐藏
            holder.companyOrderLabel.setVisibility(View.GONE);
            // Same pairing for the tracking number: the label and the value appear only together,
            // and only for a non-null, non-empty number.
            holder.expressNumberText.setVisibility(View.GONE);
            if (orderList.get(position).getExpressNumber() != null && !orderList.get(position).getExpressNumber().equals("")) {
                holder.companyOrderLabel.setVisibility(View.VISIBLE);
                holder.expressNumberText.setVisibility(View.VISIBLE);
                holder.expressNumberText.setText(orderList.get(position).getExpressNumber());
            }


            //判断管理员添加之后的状态
            holder.payStateText.setPadding(holder.statePaddingLeft, holder.statePaddingTop, holder.statePaddingRight, holder.statePaddingBottom);
            // Admin-added orders get the admin label and no delete first, and the pay status may
            // then override the label. For example, with status "refund" and refundAmount "99" the
            // text becomes "·已退款:¥99". With "payed" or any unmatched status, the admin label
            // stays.
            if (orderList.get(position).isAdminAdd()) {
                //管理员添加之后的应该隐藏删除
                holder.payStateText.setText("·管理添加");
                // A disabled view does not run its OnClickListener, so disabling is what keeps a
                // listener left from an earlier bind of this holder from firing.
                holder.payStateText.setEnabled(false);
                holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                holder.payStateText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                holder.deleteOrderText.setEnabled(false);
                holder.deleteOrderText.setVisibility(View.GONE);

                //已退单的判断
                if ("refund".equals(orderList.get(position).getPayStatusEnum())) {
                    // An empty or null refund amount gives the bare refunded label. Otherwise the
                    // amount string is appended after the currency sign as given.
                    if (TextUtils.isEmpty(orderList.get(position).getRefundAmount())) {
                        holder.payStateText.setText("·已退款");
                    } else {
                        holder.payStateText.setText("·已退款:¥" + orderList.get(position).getRefundAmount());
                    }
                    holder.payStateText.setEnabled(false);
                    holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                    holder.payStateText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    holder.deleteOrderText.setEnabled(false);
                    holder.deleteOrderText.setVisibility(View.GONE);//已退款之后订单删除不见
                } else if ("waitInformation".equals(orderList.get(position).getPayStatusEnum())) {
                    holder.deleteOrderText.setEnabled(false);//订单删除
                    holder.deleteOrderText.setVisibility(View.GONE);//删除不见
                    holder.payStateText.setText("退款申请表");
                    holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    holder.payStateText.setBackgroundResource(R.drawable.bg_identify_yellow_press);
                    // setPadding takes pixels. The reset at the top of this block undoes these 15
                    // px on the next bind.
                    holder.payStateText.setPadding(15, 15, 15, 15);
                    holder.payStateText.setEnabled(true);
                    holder.payStateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ReturnBillActivity.class);
                            // The id is concatenated into a String before being put, so
                            // ReturnBillActivity receives a String extra under "informationId",
                            // not a number.
                            intent.putExtra("informationId", "" + orderList.get(position).getRefundInformationId());
                            context.startActivity(intent);
                        }
                    });
                } else if ("waitRefund".equals(orderList.get(position).getPayStatusEnum())) {
                    holder.deleteOrderText.setEnabled(false);//订单删除
                    holder.deleteOrderText.setVisibility(View.GONE);//删除不见
                    holder.payStateText.setEnabled(false);
                    holder.payStateText.setText("·退款处理中");
                    holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                    holder.payStateText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                }
                //其他一般正常订单应该显示的逻辑
            } else {
                //已经支付的
                if ("payed".equals(orderList.get(position).getPayStatusEnum())) {
                    //是拼团
                    if (orderList.get(position).isGroup()) {
                        //拼团的情况
                        if ("doing".equals(orderList.get(position).getGroupOrderStatus())) {
                            //拼团中
                            holder.payStateText.setText("·拼团中");
                            // Of the group states, only "doing" leaves the label enabled. Its
                            // click passes the group token to onGrouping, with the listener read
                            // at click time.
                            holder.payStateText.setEnabled(true);
                            holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                            holder.payStateText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                            holder.payStateText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onGrouping(orderList.get(position).getGroupToken());
                                    }
                                }
                            });
                            //订单删除
                            holder.deleteOrderText.setEnabled(false);
                            holder.deleteOrderText.setVisibility(View.GONE);//删除不见
                        } else if ("success".equals(orderList.get(position).getGroupOrderStatus())) {
                            //拼团成功
                            holder.payStateText.setText("·拼团成功");
                            holder.payStateText.setEnabled(false);
                            holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                            holder.payStateText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                            //订单删除
                            holder.deleteOrderText.setEnabled(false);
                            holder.deleteOrderText.setVisibility(View.GONE);//删除不见
                        } else if ("fail".equals(orderList.get(position).getGroupOrderStatus())) {
                            //拼团失败
                            holder.payStateText.setText("·退款中");
                            holder.payStateText.setEnabled(false);
                            holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                            holder.payStateText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                            //订单删除
                            holder.deleteOrderText.setEnabled(false);
                            holder.deleteOrderText.setVisibility(View.GONE);//删除不见
                        }
                    } else {
                        //不是拼团的情况
                        //支付完成
                        holder.payStateText.setText("·已支付");
                        holder.payStateText.setEnabled(false);
                        holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                        holder.payStateText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                        //订单删除
                        holder.deleteOrderText.setEnabled(false);
                        holder.deleteOrderText.setVisibility(View.GONE);//删除不见
                    }
                    //未支付完成的
                } else if ("paying".equals(orderList.get(position).getPayStatusEnum()) || "waiting".equals(orderList.get(position).getPayStatusEnum())) {//待支付与支付中
                    holder.deleteOrderText.setVisibility(View.VISIBLE);//订单删除
                    holder.deleteOrderText.setEnabled(true);//订单删除
                    // The courseId goes on the label's tag, and the click also rereads it together
                    // with serialNumber and the bind position for onPay.
                    holder.payStateText.setTag(orderList.get(position).getCourseId());
                    holder.payStateText.setText("·继续支付");
                    holder.payStateText.setEnabled(true);
                    holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                    holder.payStateText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    holder.payStateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onPay(orderList.get(position).getCourseId(), orderList.get(position).getSerialNumber(), position);
                            }
                        }
                    });
                    //已退单的判断
                } else if ("refund".equals(orderList.get(position).getPayStatusEnum())) {
                    if (TextUtils.isEmpty(orderList.get(position).getRefundAmount())) {
                        holder.payStateText.setText("·已退款");
                    } else {
                        holder.payStateText.setText("·已退款:¥" + orderList.get(position).getRefundAmount());
                    }
                    holder.payStateText.setEnabled(false);
                    holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                    holder.payStateText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    holder.deleteOrderText.setEnabled(false);
                    holder.deleteOrderText.setVisibility(View.GONE);//已退款之后订单删除不见
                } else if ("waitInformation".equals(orderList.get(position).getPayStatusEnum())) {
                    //退款申请中没有填写表格
                    holder.deleteOrderText.setEnabled(false);//订单删除
                    holder.deleteOrderText.setVisibility(View.GONE);//删除不见
                    holder.payStateText.setText("退款申请表");
                    holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorWhite));//设置颜色
                    holder.payStateText.setBackgroundResource(R.drawable.bg_identify_yellow_press);//进行设置背景
                    holder.payStateText.setPadding(15, 15, 15, 15);//进行设置间隔样式
                    holder.payStateText.setEnabled(true);//设置可以点击
                    holder.payStateText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ReturnBillActivity.class);
                            intent.putExtra("informationId", "" + orderList.get(position).getRefundInformationId());
                            context.startActivity(intent);
                        }
                    });
                } else if ("waitRefund".equals(orderList.get(position).getPayStatusEnum())) {
                    holder.deleteOrderText.setEnabled(false);//订单删除
                    holder.deleteOrderText.setVisibility(View.GONE);//删除不见
                    holder.payStateText.setEnabled(false);
                    holder.payStateText.setText("·退款处理中");
                    holder.payStateText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                    holder.payStateText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                }
            }

            //初始化隐藏小项
            if (orderList.get(position).getQqGroup() == null
                    && orderList.get(position).getWechat() == null
                    && orderList.get(position).getQq() == null) {
                holder.linearIn2.setVisibility(View.GONE);
            } else {
                holder.linearIn2.setVisibility(View.VISIBLE);
                if (orderList.get(position).getQqGroup() == null || orderList.get(position).getQqGroup().trim().equals("")) {
                    holder.qqGroupText.setVisibility(View.GONE);
                } else {
                    holder.qqGroupText.setVisibility(View.VISIBLE);
                }

                if (orderList.get(position).getWechat() == null || orderList.get(position).getWechat().trim().equals("")) {
                    holder.wechatText.setVisibility(View.GONE);
                } else {
                    holder.wechatText.setVisibility(View.VISIBLE);
                }

                if (orderList.get(position).getQq() == null || orderList.get(position).getQq().trim().equals("")) {
                    holder.qqText.setVisibility(View.GONE);
                } else {
                    holder.qqText.setVisibility(View.VISIBLE);
                }
            }
            //初始化隐藏合同
            holder.contractText.setTextColor(holder.contractTextColors);
            holder.contractText.setBackground(holder.contractBackground);
            // A contractId of -1 or 0 counts as no contract and hides the whole contract layout.
            // Statuses 1 to 4 set the text, and any other status keeps whatever text the holder
            // already had.
            if (orderList.get(position).getContractId() == -1 || orderList.get(position).getContractId() == 0) {
                holder.contractLayout.setVisibility(View.GONE);
            } else {
                holder.contractLayout.setVisibility(View.VISIBLE);//加上合同状态
                int contractStatus = orderList.get(position).getContractStatus();
                switch (contractStatus) {
                    case 1:    //填写合同信息的
                        holder.contractText.setText("填写合同信息");
                        break;
                    case 2:    //合同制订中的
                        holder.contractText.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                        holder.contractText.setBackground(context.getResources().getDrawable(R.drawable.mycourse_newui_hui));
                        holder.contractText.setText("合同制定中");
                        break;
                    case 3:        //待签署合同
                        holder.contractText.setText("签署合同");
                        break;
                    case 4:        //合同已签署
                        holder.contractText.setText("查看合同");
                        break;
                    default:
                        break;
                }
            }
            //进行点击监听
            holder.qqGroupText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //加QQ群
                    joinQQGroup(orderList.get(position).getQqGroupAndroid());
                }
            });
            // Copies the raw wechat value read at click time. The toast appears only when
            // copyToClipboard reports success.
            holder.wechatText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //复制声明
                    if (copyToClipboard(orderList.get(position).getWechat())) {
                        ToastUtils.show(context, "已复制");
                    }
                }
            });
            // Same copy-and-toast behaviour for the qq value.
            holder.qqText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //复制声明
                    if (copyToClipboard(orderList.get(position).getQq())) {
                        ToastUtils.show(context, "已复制");
                    }
                }
            });
            // A contract listener is attached only when a contract exists. When none exists the
            // layout is GONE, and gone views receive no touches.
            if (orderList.get(position).getContractId() != -1 && orderList.get(position).getContractId() != 0) {
                holder.contractText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is read again at click time. Status 1 opens the information
                        // form, 3 and 4 open the signing screen, and 2 or any other value does
                        // nothing.
                        int contractStatus = orderList.get(position).getContractStatus();
                        switch (contractStatus) {
                            case 1:    //填写合同信息的
                                Intent intent = new Intent(context, ContractInformationActivity.class);//跳转合同填写
                                // Both destinations receive the same contractId extra under the
                                // "contractId" key.
                                intent.putExtra("contractId", orderList.get(position).getContractId());
                                context.startActivity(intent);
                                break;
                            case 3:        //待签署合同
                            case 4:        //合同已签署
                                Intent intent2 = new Intent(context, SignContractActivity.class);//跳转合同签署
                                intent2.putExtra("contractId", orderList.get(position).getContractId());
                                context.startActivity(intent2);
                                break;
                        }
                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_ADMIN_ORDER) {
            // The cast matches onCreateViewHolder, which builds an AdminOrderHolder for
            // TYPE_ADMIN_ORDER.
            final AdminOrderHolder holder = (AdminOrderHolder) holder1;
            // As in the other branch, the concatenation keeps the int id from being read as a
            // resource id.
            holder.orderIdText.setText("" + orderList.get(position).getOrderId());                                                    //设置订单ID
            holder.orderNameText.setText(orderList.get(position).getCourseName());
            holder.orderMoneyText.setText(orderList.get(position).getPrice());
            holder.deleteText.setTag(orderList.get(position).getOrderId());
            // The delete click reports the bind position and the orderId read at click time to
            // onDelete.
            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onDelete(position, orderList.get(position).getOrderId());
                    }
                }
            });

            //判断管理员添加之后的状态
            holder.administratorText.setPadding(0, 0, 0, 0);
            // Admin-added orders start from the disabled admin label with delete hidden. Only
            // refund, waitInformation and waitRefund replace that label.
            if (orderList.get(position).isAdminAdd()) {
                //管理员添加之后的应该隐藏删除
                holder.administratorText.setText("·管理添加");
                holder.administratorText.setEnabled(false);
                holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                holder.administratorText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                holder.deleteText.setEnabled(false);
                holder.deleteText.setVisibility(View.GONE);

                //已退单的判断
                if ("refund".equals(orderList.get(position).getPayStatusEnum())) {
                    if (TextUtils.isEmpty(orderList.get(position).getRefundAmount())) {
                        holder.administratorText.setText("·已退款");
                    } else {
                        holder.administratorText.setText("·已退款:¥" + orderList.get(position).getRefundAmount());
                    }
                    holder.administratorText.setEnabled(false);
                    holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                    holder.administratorText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    holder.deleteText.setEnabled(false);
                    holder.deleteText.setVisibility(View.GONE);//已退款之后订单删除不见
                } else if ("waitInformation".equals(orderList.get(position).getPayStatusEnum())) {
                    //退款申请中没有填写表格
                    holder.deleteText.setEnabled(false);//订单删除
                    holder.deleteText.setVisibility(View.GONE);//删除不见
                    holder.administratorText.setText("退款申请表");
                    holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorWhite));//设置颜色
                    holder.administratorText.setBackgroundResource(R.drawable.bg_identify_yellow_press);//进行设置背景
                    holder.administratorText.setPadding(15, 15, 15, 15);//进行设置间隔样式
                    holder.administratorText.setEnabled(true);//设置可以点击
                    holder.administratorText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ReturnBillActivity.class);
                            intent.putExtra("informationId", "" + orderList.get(position).getRefundInformationId());
                            context.startActivity(intent);
                        }
                    });
                } else if ("waitRefund".equals(orderList.get(position).getPayStatusEnum())) {
                    holder.administratorText.setText("·退款处理中");
                    holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                    holder.administratorText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    holder.administratorText.setEnabled(false);
                    holder.deleteText.setEnabled(false);//订单删除
                    holder.deleteText.setVisibility(View.GONE);//删除不见
                }
                //其他一般正常订单应该显示的逻辑
            } else {
                // Paid orders split on isGroup. Among group states only "doing" stays clickable,
                // and it leads to onGrouping.
                if ("payed".equals(orderList.get(position).getPayStatusEnum())) {
                    //是拼团
                    if (orderList.get(position).isGroup()) {
                        //拼团的情况
                        if ("doing".equals(orderList.get(position).getGroupOrderStatus())) {
                            //拼团中
                            holder.administratorText.setText("·拼团中");
                            holder.administratorText.setEnabled(true);
                            holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                            holder.administratorText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                            holder.administratorText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onGrouping(orderList.get(position).getGroupToken());
                                    }
                                }
                            });
                            //订单删除
                            holder.deleteText.setEnabled(false);
                            holder.deleteText.setVisibility(View.GONE);//删除不见
                        } else if ("success".equals(orderList.get(position).getGroupOrderStatus())) {
                            //拼团成功
                            holder.administratorText.setText("·拼团成功");
                            holder.administratorText.setEnabled(false);
                            holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                            holder.administratorText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                            //订单删除
                            holder.deleteText.setEnabled(false);
                            holder.deleteText.setVisibility(View.GONE);//删除不见
                        } else if ("fail".equals(orderList.get(position).getGroupOrderStatus())) {
                            //拼团失败
                            holder.administratorText.setText("·退款中");
                            holder.administratorText.setEnabled(false);
                            holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                            holder.administratorText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                            //订单删除
                            holder.deleteText.setEnabled(false);
                            holder.deleteText.setVisibility(View.GONE);//删除不见
                        }
                    } else {
                        //不是拼团的情况
                        //支付完成
                        holder.administratorText.setText("·已支付");
                        holder.administratorText.setEnabled(false);
                        holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                        holder.administratorText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                        //订单删除
                        holder.deleteText.setEnabled(false);
                        holder.deleteText.setVisibility(View.GONE);//删除不见
                    }
                } else if ("paying".equals(orderList.get(position).getPayStatusEnum()) || "waiting".equals(orderList.get(position).getPayStatusEnum())) {
                    holder.deleteText.setVisibility(View.VISIBLE);//订单删除
                    holder.deleteText.setEnabled(true);//订单删除

                    holder.administratorText.setTag(orderList.get(position).getCourseId());
                    holder.administratorText.setText("·继续支付");
                    holder.administratorText.setEnabled(true);
                    holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                    holder.administratorText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    holder.administratorText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onPay(orderList.get(position).getCourseId(), orderList.get(position).getSerialNumber(), position);
                            }

                        }
                    });
                } else if ("refund".equals(orderList.get(position).getPayStatusEnum())) {
                    if (TextUtils.isEmpty(orderList.get(position).getRefundAmount())) {
                        holder.administratorText.setText("·已退款");
                    } else {
                        holder.administratorText.setText("·已退款:¥" + orderList.get(position).getRefundAmount());
                    }
                    holder.administratorText.setEnabled(false);
                    holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                    holder.administratorText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    holder.deleteText.setEnabled(false);
                    holder.deleteText.setVisibility(View.GONE);//已退款之后订单删除不见
                } else if ("waitInformation".equals(orderList.get(position).getPayStatusEnum())) {
                    //退款申请中没有填写表格
                    holder.deleteText.setEnabled(false);//订单删除
                    holder.deleteText.setVisibility(View.GONE);//删除不见
                    holder.administratorText.setText("退款申请表");
                    holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorWhite));//设置颜色
                    holder.administratorText.setBackgroundResource(R.drawable.bg_identify_yellow_press);//进行设置背景
                    holder.administratorText.setPadding(15, 15, 15, 15);//进行设置间隔样式
                    holder.administratorText.setEnabled(true);//设置可以点击
                    holder.administratorText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ReturnBillActivity.class);
                            intent.putExtra("informationId", "" + orderList.get(position).getRefundInformationId());
                            context.startActivity(intent);
                        }
                    });
                } else if ("waitRefund".equals(orderList.get(position).getPayStatusEnum())) {
                    holder.administratorText.setText("·退款处理中");
                    holder.administratorText.setTextColor(context.getResources().getColor(R.color.colorTextChecked));
                    holder.administratorText.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                    holder.administratorText.setEnabled(false);
                    holder.deleteText.setEnabled(false);//订单删除
                    holder.deleteText.setVisibility(View.GONE);//删除不见
                }
            }
            //初始化隐藏小项
            if (orderList.get(position).getQqGroup() == null
                    && orderList.get(position).getWechat() == null
                    && orderList.get(position).getQq() == null) {
                holder.linearIn1.setVisibility(View.GONE);
            } else {
                holder.linearIn1.setVisibility(View.VISIBLE);
                if (orderList.get(position).getQqGroup() == null || orderList.get(position).getQqGroup().trim().equals("")) {
                    holder.qqGroupText.setVisibility(View.GONE);
                } else {
                    holder.qqGroupText.setVisibility(View.VISIBLE);
                }

                if (orderList.get(position).getWechat() == null || orderList.get(position).getWechat().trim().equals("")) {
                    holder.wechatText.setVisibility(View.GONE);
                } else {
                    holder.wechatText.setVisibility(View.VISIBLE);
                }

                if (orderList.get(position).getQq() == null || orderList.get(position).getQq().trim().equals("")) {
                    holder.qqText.setVisibility(View.GONE);
                } else {
                    holder.qqText.setVisibility(View.VISIBLE);
                }
            }
            //设置监听
            holder.qqGroupText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //加QQ群
                    joinQQGroup(orderList.get(position).getQqGroupAndroid());
                }
            });
            holder.wechatText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //复制声明
                    if (copyToClipboard(orderList.get(position).getWechat())) {
                        ToastUtils.show(context, "已复制");
                    }
                }
            });
            holder.qqText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //复制声明
                    if (copyToClipboard(orderList.get(position).getQq())) {
                        ToastUtils.show(context, "已复制");
                    }
                }
            });
            //初始化隐藏合同
            holder.contractText.setTextColor(holder.contractTextColors);
            holder.contractText.setBackground(holder.contractBackground);
            // -1 and 0 both mean no contract here, matching the listener check below.
            if (orderList.get(position).getContractId() == -1 || orderList.get(position).getContractId() == 0) {
                holder.contractLayout.setVisibility(View.GONE);
            } else {
                holder.contractLayout.setVisibility(View.VISIBLE);//加上合同状态
                int contractStatus = orderList.get(position).getContractStatus();
                switch (contractStatus) {
                    case 1:    //填写合同信息的
                        holder.contractText.setText("填写合同信息");
                        break;
                    case 2:    //合同制订中的
                        holder.contractText.setTextColor(context.getResources().getColor(R.color.colorTextHui));
                        holder.contractText.setBackground(context.getResources().getDrawable(R.drawable.mycourse_newui_hui));
                        holder.contractText.setText("合同制定中");
                        break;
                    case 3:        //待签署合同
                        holder.contractText.setText("签署合同");
                        break;
                    case 4:        //合同已签署
                        holder.contractText.setText("查看合同");
                        break;
                    default:
                        break;
                }
            }
            //进行点击监听
            if (orderList.get(position).getContractId() != -1 && orderList.get(position).getContractId() != 0) {
                holder.contractText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int contractStatus = orderList.get(position).getContractStatus();
                        switch (contractStatus) {
                            case 1:    //填写合同信息的
                                Intent intent = new Intent(context, ContractInformationActivity.class);//跳转合同填写
                                intent.putExtra("contractId", orderList.get(position).getContractId());
                                context.startActivity(intent);
                                break;
                            case 3:        //待签署合同
                            case 4:        //合同已签署
                                Intent intent2 = new Intent(context, SignContractActivity.class);//跳转合同签署
                                intent2.putExtra("contractId", orderList.get(position).getContractId());
                                context.startActivity(intent2);
                                break;
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Message mode is checked first and counts messageList, without looking at orderList.
        if (displayType == messageType) {
            return messageList.size();
        }
        // In order mode a null list counts as zero rows, so RecyclerView never asks to bind a
        // position in a null list.
        if (orderList == null || orderList.size() == 0) {
            return 0;
        } else {
            return orderList.size();     //返回订单数量
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Message mode wins before orderList is touched. Otherwise isDelivery picks the layout:
        // true gives 0 (order_pay) and false gives 1 (order_adiministrator).
        if (messageType == displayType) {
            viewType = messageType;
        } else if (orderList.get(position).isDelivery()) {
            viewType = TYPE_ORDER_PAY;
        } else {
            viewType = TYPE_ADMIN_ORDER;
        }
        return viewType;
    }

    @Override
    public MyPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Maps each value getItemViewType can produce to a layout and holder: 1 to
        // order_adiministrator, 0 to order_pay, 3 to msg_item. Passing false keeps inflate from
        // attaching the row, because RecyclerView adds it itself.
        ViewHolder holder = null;
        if (viewType == TYPE_ADMIN_ORDER) {    //无物流信息的订单
            holder = new AdminOrderHolder(inflater.inflate(R.layout.order_adiministrator, viewGroup, false));
        } else if (viewType == TYPE_ORDER_PAY) {    //支付类型
            holder = new OrderPayHolder(inflater.inflate(R.layout.order_pay, viewGroup, false));    //创建视图对象
        } else if (viewType == messageType) {    //消息类型
            holder = new MessageHolder(inflater.inflate(R.layout.msg_item, viewGroup, false));    //创建视图对象
        }
        return holder;    //返回页视图
    }

    /**
     * Shared base type, so a single adapter type parameter covers all three row kinds.
     * onBindViewHolder downcasts according to the view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the views of the order_pay layout. It also records the contract text's original
     * colours and background and the status label's original padding, so every bind can restore
     * them after a branch has changed them.
     */
    private class OrderPayHolder extends MyPagerAdapter.ViewHolder {

        TextView orderIdText;                        //订单ID
        TextView orderNameText;                        //订单名
        TextView orderMoneyText;                    //订单价格
        TextView payStateText;                        //支付状态
        TextView deleteOrderText;                        //删除订单

        TextView orderGoodsText;                        //商品信息
        TextView expressCompanyText;                        //快递公司名
        TextView expressNumberText;                        //快递编号
        private final TextView messageText;
        private final RelativeLayout informationLayout;
        private final TextView deliveryMobileText;
        private final TextView deliveryNameText;
        private final TextView expressLabel;
        private final TextView companyOrderLabel;
        private final LinearLayout linearIn2;
        private final TextView qqGroupText;
        private final TextView wechatText;
        private final TextView qqText;
        private final RelativeLayout contractLayout;
        private final TextView contractText;
        private final ColorStateList contractTextColors;
        private final Drawable contractBackground;
        private final int statePaddingLeft, statePaddingTop, statePaddingRight, statePaddingBottom;

        /**
         * The argument is the inflated row, which super stores as itemView. That is why the
         * contract lookups below through itemView reach the same layout.
         */
        public OrderPayHolder(View viewGroup) {
            super(viewGroup);
            orderIdText = viewGroup.findViewById(R.id.tv_order);
            deleteOrderText = viewGroup.findViewById(R.id.tv_delete_order);
            orderNameText = viewGroup.findViewById(R.id.tv_order_name);
            payStateText = viewGroup.findViewById(R.id.tv_pay_state);
            orderMoneyText = viewGroup.findViewById(R.id.tv_order_money);
            orderGoodsText = viewGroup.findViewById(R.id.tv_order_goods);
            expressCompanyText = viewGroup.findViewById(R.id.tv_order_express);
            expressNumberText = viewGroup.findViewById(R.id.tv_order_express_num);
            messageText = viewGroup.findViewById(R.id.tv_messag);
            informationLayout = viewGroup.findViewById(R.id.rela_information);
            deliveryMobileText = viewGroup.findViewById(R.id.tv_delivery_mob);
            deliveryNameText = viewGroup.findViewById(R.id.tv_delivery_name);
            expressLabel = viewGroup.findViewById(R.id.tv_kuaidi);
            companyOrderLabel = viewGroup.findViewById(R.id.tv_company_order);
            linearIn2 = viewGroup.findViewById(R.id.linear_in2);
            qqGroupText = viewGroup.findViewById(R.id.tv_inqq2);
            wechatText = viewGroup.findViewById(R.id.tv_inwechat2);
            qqText = viewGroup.findViewById(R.id.tv_qq2);
            //合同相关
            contractLayout = itemView.findViewById(R.id.rela_contract);
            contractText = itemView.findViewById(R.id.tv_contract);
            // Captured before any bind touches the view, so these are the layout's own defaults
            // and the reset target used at every bind.
            contractTextColors = contractText.getTextColors();
            contractBackground = contractText.getBackground();
            // The original status padding, restored at the top of every bind so the 15 px from the
            // refund-form state never leaks into another row.
            statePaddingLeft = payStateText.getPaddingLeft();
            statePaddingTop = payStateText.getPaddingTop();
            statePaddingRight = payStateText.getPaddingRight();
            statePaddingBottom = payStateText.getPaddingBottom();
        }
    }


    /**
     * Caches the views of the order_adiministrator layout and the contract text's original colours
     * and background. The status label's padding is not captured; bind resets it to zero instead.
     */
    private class AdminOrderHolder extends MyPagerAdapter.ViewHolder {

        TextView orderIdText;                        //订单ID
        TextView orderNameText;                        //订单名
        TextView orderMoneyText;                    //订单价格
        TextView administratorText;                        //管理添加
        private final TextView wechatText;
        private final LinearLayout linearIn1;
        private final TextView qqGroupText;
        private final TextView deleteText;
        private final TextView qqText;
        private final RelativeLayout contractLayout;
        private final TextView contractText;
        private final ColorStateList contractTextColors;
        private final Drawable contractBackground;

        public AdminOrderHolder(View itemView) {
            super(itemView);
            orderIdText = itemView.findViewById(R.id.tv_order);
            orderNameText = itemView.findViewById(R.id.tv_order_name);
            orderMoneyText = itemView.findViewById(R.id.tv_order_money);
            administratorText = itemView.findViewById(R.id.tv_administrator);
            deleteText = itemView.findViewById(R.id.tv_delete);
            linearIn1 = itemView.findViewById(R.id.linear_in1);
            qqGroupText = itemView.findViewById(R.id.tv_inqq1);
            wechatText = itemView.findViewById(R.id.tv_inwechat1);
            qqText = itemView.findViewById(R.id.tv_qq);
            //合同相关
            contractLayout = itemView.findViewById(R.id.rela_contract);
            contractText = itemView.findViewById(R.id.tv_contract);
            // Original contract style captured once, restored at each bind before status 2 may
            // grey it out.
            contractTextColors = contractText.getTextColors();
            contractBackground = contractText.getBackground();
        }
    }

    /**
     * Caches the views of a msg_item row. Only the title, date, unread marker, delete icon and
     * contentLayout tag are set by bind.
     */
    private class MessageHolder extends MyPagerAdapter.ViewHolder {

        TextView titleText;                    //标题
        TextView dateText;                    //日期
        private final ImageView deleteIcon;
        View contentLayout;                    //内容布局（msg_item 的根 SlideLayout）
        ImageView lookIcon;                    //未读标记

        public MessageHolder(View inflate) {
            super(inflate);
            titleText = inflate.findViewById(R.id.message_title);
            dateText = inflate.findViewById(R.id.message_date);
            deleteIcon = inflate.findViewById(R.id.iv_delete);
            contentLayout = inflate.findViewById(R.id.arl_msg);
            lookIcon = inflate.findViewById(R.id.iv_look);
        }
    }

    /**
     * 设置点击监听器
     */
    public void setClickListener(MyPagerItemOnClickListener listener) {
        clickListener = listener;
    }

    /**
     * 自定义页内项点击监听
     */
    public interface MyPagerItemOnClickListener {
        /**
         * 支付
         */
        void onPay(int courseId, String seriesNumber, int index);

        /**
         * 查看拼团详情
         */
        void onGrouping(String groupString);

        /**
         * 删除当前订单
         */
        void onDelete(int index, int orderId);
    }

    /**
     * 设置数据项
     */
    public void setData(List<OrderIndex> responseItems) {
        // When a different list is passed, the old list is cleared in place before the switch. Any
        // other holder of that list sees it empty. Passing the same list skips the clear, which
        // would otherwise erase the new data. For example, setData(a) then setData(b) leaves a
        // empty and shows b, and setData(null) also clears the old list, giving zero rows.
        if (orderList != null && orderList != responseItems) {
            orderList.clear();
        }
        orderList = responseItems;
        // Rebinds every visible row, because no finer change information is tracked.
        notifyDataSetChanged();
    }

}
