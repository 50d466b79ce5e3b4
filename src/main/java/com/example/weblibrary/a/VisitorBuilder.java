/*
 * Fluent builder for visitor registration details, kept as one shared instance in the same way as
 * ChatBuilder. create resets it with a new VisitorConfig holding the channel arg and the visitor
 * id. The chained methods fill the remaining fields. send serializes the config with Gson, passes
 * it to JsBridge.sendRegisterInfo and then clears it, so each registration starts again from
 * create.
 */
package com.example.weblibrary.a;

import androidx.annotation.NonNull;

import com.example.weblibrary.Bean.VisitorConfig;
import com.google.gson.Gson;

import app.bridge.JsBridge;

public class VisitorBuilder {

    public VisitorConfig visitorConfig;

    public VisitorBuilder() {
    }

    public static VisitorBuilder create(@NonNull String arg, @NonNull String visitorId) {
        // Returns the shared holder instance, so fields set after an earlier create but never sent
        // are dropped; arg and visitorId are the only fields set here.
        VisitorBuilder instance = VisitorBuilderHolder.instance;
        instance.visitorConfig = new VisitorConfig();
        instance.visitorConfig.setArg(arg);
        instance.visitorConfig.setVisitorId(visitorId);
        return instance;
    }

    /**
     * 配置发送
     */
    public void send() {
        Gson gson = new Gson();
        // Gson uses VisitorConfig's field names as JSON keys, for example u_cust_id and
        // custom_info, and by default omits fields left null.
        String info = gson.toJson(this.visitorConfig);
        JsBridge.getInstance().sendRegisterInfo(info);
        // The field methods need a config, so they may be called only between create and send.
        this.visitorConfig = null;
    }

    /**
     * 公司
     */
    public VisitorBuilder company(String company) {
        this.visitorConfig.setCompany(company);
        return this;
    }

    /**
     * 地址
     */
    public VisitorBuilder address(String address) {
        this.visitorConfig.setAddress(address);
        return this;
    }

    /**
     * 姓名
     */
    public VisitorBuilder name(String name) {
        this.visitorConfig.setName(name);
        return this;
    }

    /**
     * 邮箱
     */
    public VisitorBuilder email(String email) {
        this.visitorConfig.setEmail(email);
        return this;
    }

    /**
     * 自定义信息
     */
    public VisitorBuilder customInfo(String customInfo) {
        this.visitorConfig.setCustom_info(customInfo);
        return this;
    }

    /**
     * 自定义备注
     */
    public VisitorBuilder notes(String notes) {
        this.visitorConfig.setNotes(notes);
        return this;
    }

    /**
     * 电话
     */
    public VisitorBuilder phone(String phone) {
        this.visitorConfig.setPhone(phone);
        return this;
    }

    /**
     * QQ
     */
    public VisitorBuilder qq(String qq) {
        this.visitorConfig.setQq(qq);
        return this;
    }

    /**
     * 微信
     */
    public VisitorBuilder wechat(String wechat) {
        this.visitorConfig.setWechat(wechat);
        return this;
    }

    /**
     * 操作者标识
     */
    public VisitorBuilder uCustId(String uCustId) {
        this.visitorConfig.setU_cust_id(uCustId);
        return this;
    }

    private static class VisitorBuilderHolder {
        public final static VisitorBuilder instance = new VisitorBuilder();

        public static VisitorBuilder get() {
            return instance;
        }
    }
}
