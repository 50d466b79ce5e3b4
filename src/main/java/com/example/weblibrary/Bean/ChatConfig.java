/*
 * Holds the chat screen's display settings as fourteen public String fields, which ChatBuilder
 * fills and serializes with Gson into the JSON passed to JsBridge.sendChatConfig. Each getter and
 * setter pair reads or writes one field under a name that differs from the field. Gson reads the
 * fields themselves, so the JSON keys are the m_53_ field names and not the accessor names.
 * ChatBuilder passes colors as six uppercase hex digits and radii as decimal text, and Gson's
 * default settings leave out any field that is still null.
 */
package com.example.weblibrary.Bean;

public class ChatConfig {

    /**
     * m_53_header_show
     * m_53_fresh_text
     * m_53_fresh_no_text
     * m_53_welcome_text
     * m_53_tit_bgcolor
     * m_53_service_bgcolor
     * m_53_customer_bgcolor
     * m_53_service_textcolor
     * m_53_customer_textcolor
     * m_53_service_radius
     * m_53_customer_radius
     * m_53_fresh_color
     * m_53_system_bgcolor
     * m_53_system_textcolor
     */

    public String m_53_header_show;
    /**
     * The fields are public, so code can also write them without the setters; serialization sees
     * whatever each field holds when send runs.
     */
    public String m_53_fresh_text;
    public String m_53_fresh_no_text;
    public String m_53_welcome_text;
    public String m_53_tit_bgcolor;
    public String m_53_service_bgcolor;
    public String m_53_customer_bgcolor;
    public String m_53_service_textcolor;
    public String m_53_customer_textcolor;
    public String m_53_service_radius;
    public String m_53_customer_radius;
    public String m_53_fresh_color;
    public String m_53_system_bgcolor;
    public String m_53_system_textcolor;

    /**
     * The JSON written by Gson carries the key m_53_header_show, not navigationShow, because Gson
     * works from fields.
     */
    public String getNavigationShow() {
        return m_53_header_show;
    }

    public void setNavigationShow(String m_53_header_show) {
        this.m_53_header_show = m_53_header_show;
    }

    public String getRefreshingHeaderText() {
        return m_53_fresh_text;
    }

    public void setRefreshingHeaderText(String m_53_fresh_text) {
        this.m_53_fresh_text = m_53_fresh_text;
    }

    public String getRefreshNoMoreDataHeaderText() {
        return m_53_fresh_no_text;
    }

    public void setRefreshNoMoreDataHeaderText(String m_53_fresh_no_text) {
        this.m_53_fresh_no_text = m_53_fresh_no_text;
    }

    public String getWelcomeText() {
        return m_53_welcome_text;
    }

    public void setWelcomeText(String m_53_welcome_text) {
        this.m_53_welcome_text = m_53_welcome_text;
    }

    public String getNavigationBackgroundColor() {
        return m_53_tit_bgcolor;
    }

    public void setNavigationBackgroundColor(String m_53_tit_bgcolor) {
        this.m_53_tit_bgcolor = m_53_tit_bgcolor;
    }

    /**
     * Left bubble values live in the m_53_service_ fields and right bubble values in the
     * m_53_customer_ fields; ChatBuilder's leftBubbleColor and rightBubbleColor write them.
     */
    public String getLeftChatBubbleBackgroundColor() {
        return m_53_service_bgcolor;
    }

    public void setLeftChatBubbleBackgroundColor(String m_53_service_bgcolor) {
        this.m_53_service_bgcolor = m_53_service_bgcolor;
    }

    public String getRightChatBubbleBackgroundColor() {
        return m_53_customer_bgcolor;
    }

    public void setRightChatBubbleBackgroundColor(String m_53_customer_bgcolor) {
        this.m_53_customer_bgcolor = m_53_customer_bgcolor;
    }

    public String getLeftChatTextColor() {
        return m_53_service_textcolor;
    }

    public void setLeftChatTextColor(String m_53_service_textcolor) {
        this.m_53_service_textcolor = m_53_service_textcolor;
    }

    public String getRightChatTextColor() {
        return m_53_customer_textcolor;
    }

    public void setRightChatTextColor(String m_53_customer_textcolor) {
        this.m_53_customer_textcolor = m_53_customer_textcolor;
    }

    /**
     * The radius is kept as text; ChatBuilder stores String.valueOf of a double, so a radius of 8
     * arrives here as "8.0".
     */
    public String getLeftChatBubbleRadius() {
        return m_53_service_radius;
    }

    public void setLeftChatBubbleRadius(String m_53_service_radius) {
        this.m_53_service_radius = m_53_service_radius;
    }

    public String getRightChatBubbleRadius() {
        return m_53_customer_radius;
    }

    public void setRightChatBubbleRadius(String m_53_customer_radius) {
        this.m_53_customer_radius = m_53_customer_radius;
    }

    /**
     * Both ChatBuilder.refreshingTextColor and setRefreshColor write this field, so whichever is
     * called last before send wins.
     */
    public String getRefreshingHeaderTextColor() {
        return m_53_fresh_color;
    }

    public void setRefreshingHeaderTextColor(String m_53_fresh_color) {
        this.m_53_fresh_color = m_53_fresh_color;
    }

    /**
     * ChatBuilder.systemTipsColor writes this field and systemTipsTextColor writes the next one,
     * both as six hex digits without alpha.
     */
    public String getSystemTipsBackgroundColor() {
        return m_53_system_bgcolor;
    }

    public void setSystemTipsBackgroundColor(String m_53_system_bgcolor) {
        this.m_53_system_bgcolor = m_53_system_bgcolor;
    }

    public String getSystemTipsTextColor() {
        return m_53_system_textcolor;
    }

    public void setSystemTipsTextColor(String m_53_system_textcolor) {
        this.m_53_system_textcolor = m_53_system_textcolor;
    }
}
