/*
 * Holds the reply to a game follow request. It carries an optional DoTaskData block, isFollow and
 * wechatAuth ints, and title, content, btnName and redirectUrl strings. All keys are mapped
 * through annotated getter/setter pairs.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FollowGameResult implements Serializable{
    private DoTaskData doTaskData;
    /**
     * wechatAuth and isFollow are raw ints that this class gives no meaning, so any check of their
     * values lives in callers.
     */
    private int wechatAuth;
    private String title;
    private String content;
    private String btnName;
    /**
     * The redirect URL is stored as sent, unchecked, and is null when the key is missing.
     */
    private String redirectUrl;
    private int isFollow;

    @JSONField(name="doTaskData")
    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    @JSONField(name="doTaskData")
    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }

    @JSONField(name="wechatAuth")
    public int getWechatAuth() {
        return wechatAuth;
    }

    @JSONField(name="wechatAuth")
    public void setWechatAuth(int wechatAuth) {
        this.wechatAuth = wechatAuth;
    }

    @JSONField(name="title")
    public String getTitle() {
        return title;
    }

    @JSONField(name="title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name="content")
    public String getContent() {
        return content;
    }

    @JSONField(name="content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name="btnName")
    public String getBtnName() {
        return btnName;
    }

    @JSONField(name="btnName")
    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    @JSONField(name="redirectUrl")
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @JSONField(name="redirectUrl")
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @JSONField(name="isFollow")
    public int getIsFollow() {
        return isFollow;
    }

    @JSONField(name="isFollow")
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
