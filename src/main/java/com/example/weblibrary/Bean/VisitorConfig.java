/*
 * Holds a visitor's registration details as twelve public String fields, which VisitorBuilder
 * fills and serializes with Gson for JsBridge.sendRegisterInfo. Each accessor reads or writes one
 * field. Gson serializes the fields themselves, so the JSON keys match the field names, such as
 * u_cust_id and custom_info. Under Gson's default settings any field left null is dropped from the
 * output.
 */
package com.example.weblibrary.Bean;

public class VisitorConfig {

    /**
     * arg
     * visitorId
     * name
     * u_cust_id
     * phone
     * email
     * company
     * qq
     * wechat
     * address
     * notes
     * custom_info
     */

    public String arg;
    /**
     * VisitorBuilder.create sets arg and visitorId first and leaves the other fields null; each of
     * those is set only if its builder method is called.
     */
    public String visitorId;
    public String name;
    public String u_cust_id;
    public String phone;
    public String email;
    public String company;
    public String qq;
    public String wechat;
    public String address;
    public String notes;
    public String custom_info;

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getU_cust_id() {
        return u_cust_id;
    }

    public void setU_cust_id(String u_cust_id) {
        this.u_cust_id = u_cust_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCustom_info() {
        return custom_info;
    }

    public void setCustom_info(String custom_info) {
        this.custom_info = custom_info;
    }
}
