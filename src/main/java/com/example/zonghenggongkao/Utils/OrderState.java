package com.example.zonghenggongkao.Utils;

/**
 * The order a WeChat payment was started for, kept until WXPayEntryActivity receives the result.
 * payType: 2 group buy (orderNumber = group token), 3 join a group (orderNumber = course id),
 * otherwise a normal order (orderNumber = serial number).
 */
public class OrderState {
    public static int payType;
    public static String orderNumber;
}
