/*
 * Gathers addressId, couponId, courseId, a group flag, groupToken and payChannel in a Serializable
 * holder with plain accessors. All three ids are primitive ints that default to 0 when unset.
 */
package com.example.zonghenggongkao.Bean;

import java.io.Serializable;

public class SubmitDataBean implements Serializable {
    private int addressId;
    private int couponId;
    private int courseId;
    /**
     * group is read through isGroup(). groupToken is a separate field and nothing here ties the
     * two together, so a token may be set while group is false.
     */
    private boolean group;
    private String groupToken;
    /**
     * Free text, and no check limits payChannel to a fixed set of values.
     */
    private String payChannel;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getCouponId() {
        return couponId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public boolean isGroup() {
        return group;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
