/*
 * Holds one response payload that fastjson fills through the annotated setters and reads through
 * the annotated getters, with each @JSONField name matching its Java property name. It groups a
 * nested DoTaskData object, several display strings and two int values. No method checks or
 * transforms anything, so the object holds whatever the JSON carried: null for absent strings and
 * 0 for absent ints.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SubjectGameResult implements Serializable {
    /**
     * Nested object deserialized from the doTaskData key; it stays null when that key is missing,
     * so readers must check it before dereferencing.
     */
    private DoTaskData doTaskData;
    private String appointmentUrl;
    /**
     * Kept as an int rather than a boolean, so the raw numeric value from the JSON passes through
     * unchanged; the same holds for isSubscribe.
     */
    private int wechatAuth;
    private String title;
    private String content;
    private String btnName;
    private String redirectUrl;
    private int isSubscribe;

    @JSONField(name = "doTaskData")
    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    @JSONField(name = "doTaskData")
    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }

    @JSONField(name = "appointmentUrl")
    public String getAppointmentUrl() {
        return appointmentUrl;
    }

    @JSONField(name = "appointmentUrl")
    public void setAppointmentUrl(String appointmentUrl) {
        this.appointmentUrl = appointmentUrl;
    }

    @JSONField(name = "wechatAuth")
    public int getWechatAuth() {
        return wechatAuth;
    }

    @JSONField(name = "wechatAuth")
    public void setWechatAuth(int wechatAuth) {
        this.wechatAuth = wechatAuth;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "btnName")
    public String getBtnName() {
        return btnName;
    }

    @JSONField(name = "btnName")
    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    @JSONField(name = "redirectUrl")
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @JSONField(name = "redirectUrl")
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @JSONField(name = "isSubscribe")
    public int getIsSubscribe() {
        return isSubscribe;
    }

    @JSONField(name = "isSubscribe")
    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
