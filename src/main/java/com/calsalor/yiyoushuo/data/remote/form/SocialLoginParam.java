/*
 * Serializable bean holding the data from a third-party social login: login type, app and user
 * identifiers, access token, and profile details such as nickname, gender and head image URL.
 */
package com.calsalor.yiyoushuo.data.remote.form;

import java.io.Serializable;

public class SocialLoginParam implements Serializable {

    /**
     * The login type is a bare int. No values are checked here, and the same holds for gender.
     */
    private int loginType;

    /**
     * The identifiers and token have no defaults and stay null until set.
     */
    private String appId;
    private String openId;
    private String unionId;
    private String accessToken;

    private String nickname;
    private int gender;
    private String headImageUrl;

    /**
     * Each getter only returns its field and each setter only assigns it, with no validation or
     * conversion, so any rules on these values live with the callers.
     */
    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}
