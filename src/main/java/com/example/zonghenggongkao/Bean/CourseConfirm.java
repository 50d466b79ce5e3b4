/*
 * Groups what a course confirmation holds: an address, a coupon list, a course id, a needDelivery
 * flag and two price strings, each with a getter and a setter.
 */
package com.example.zonghenggongkao.Bean;

import java.util.List;

public class CourseConfirm {

    /**
     * Inside this class the simple name Address means the nested class, so setAddress takes a
     * CourseConfirm.Address and not a plain Bean.Address.
     */
    private Address address;
    private List<Coupon> coupons;
    private int courseId;
    private boolean needDelivery;
    /**
     * Both prices are strings and are not parsed here.
     */
    private String payPrice;
    private String payPriceNew;

    public Address getAddress() {
        return address;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPayPriceNew() {
        return payPriceNew;
    }

    public boolean isNeedDelivery() {
        return needDelivery;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setNeedDelivery(boolean needDelivery) {
        this.needDelivery = needDelivery;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPayPriceNew(String payPriceNew) {
        this.payPriceNew = payPriceNew;
    }

    /**
     * Adds nothing, so it has every field, getter and setter of Bean.Address and is Serializable
     * through it.
     */
    public static class Address extends com.example.zonghenggongkao.Bean.Address {
    }
}
