/*
 * Declares an empty type with no fields or methods.
 */
package com.example.zonghenggongkao.Bean.lottery;

public class CouponItem {
}
