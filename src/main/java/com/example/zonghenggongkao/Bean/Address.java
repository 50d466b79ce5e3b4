/*
 * A mutable holder of one address and its contact fields, with a getter and a setter for each
 * field and only the default constructor. Because it is Serializable it can be put into an Intent
 * or Bundle as an extra. CourseConfirm.Address inherits it unchanged.
 */
package com.example.zonghenggongkao.Bean;

import java.io.Serializable;

public class Address implements Serializable {

    /**
     * Int fields read 0 and String fields read null until they are set; no setter validates or
     * trims its value.
     */
    private int addressId;
    private String areaNames;
    private int cityId;
    /**
     * Exposed as isDefault() and setDefault(boolean), not as getIsDefault or setIsDefault.
     */
    private boolean isDefault;
    private String detail;
    private int districtId;
    /**
     * Stored as a plain string with no format check.
     */
    private String linkPhone;
    private int provinceId;
    private String qqNumber;
    private String realName;
    private int userId;

    public int getAddressId() {
        return addressId;
    }

    public String getAreaNames() {
        return areaNames;
    }

    public int getCityId() {
        return cityId;
    }

    public String getDetail() {
        return detail;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public String getRealName() {
        return realName;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setAreaNames(String areaNames) {
        this.areaNames = areaNames;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
