/*
 * Holds a signed-in user payload on top of the profile fields from UserProfileEntity: the session
 * token, login and account flags, social counts, creation time and an array of DoTaskData.
 * fastjson fills it through the @JSONField names on each getter and setter pair, and getUserId
 * gives older callers the inherited id under another name.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * The signed-in user and users embedded in older payloads. isNewUser is 1 for a new account; hasBoundPhone is 1 once a phone is bound.
 */
public class UserEntity extends UserProfileEntity implements IEntry {
    private String token;
    private int loginType;
    /**
     * An int, not a boolean, so any value the JSON sends is kept as is; nothing here checks that
     * it is 0 or 1.
     */
    private int hasBoundPhone;
    private int newUser;
    private boolean setPwd;
    private int fansCount;
    private int followCount;
    /**
     * A long passed through unchanged; no unit is stated or converted here.
     */
    private long createTime;
    /**
     * Null when the payload lacks doTaskDatas; the getter returns the stored array itself.
     */
    private DoTaskData[] doTaskDatas;

    @JSONField(name = "token")
    public String getToken() {
        return token;
    }

    @JSONField(name = "token")
    public void setToken(String token) {
        this.token = token;
    }

    @JSONField(name = "loginType")
    public int getLoginType() {
        return loginType;
    }

    @JSONField(name = "loginType")
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @JSONField(name = "hasBoundPhone")
    public int getHasBoundPhone() {
        return hasBoundPhone;
    }

    @JSONField(name = "hasBoundPhone")
    public void setHasBoundPhone(int hasBoundPhone) {
        this.hasBoundPhone = hasBoundPhone;
    }

    @JSONField(name = "newUser")
    public int isNewUser() {
        return newUser;
    }

    @JSONField(name = "newUser")
    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    @JSONField(name = "setPwd")
    public boolean isSetPwd() {
        return setPwd;
    }

    @JSONField(name = "setPwd")
    public void setSetPwd(boolean setPwd) {
        this.setPwd = setPwd;
    }

    @JSONField(name = "fansCount")
    public int getFansCount() {
        return fansCount;
    }

    @JSONField(name = "fansCount")
    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    @JSONField(name = "followCount")
    public int getFollowCount() {
        return followCount;
    }

    @JSONField(name = "followCount")
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    @JSONField(name = "createTime")
    public long getCreateTime() {
        return createTime;
    }

    @JSONField(name = "createTime")
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @JSONField(name = "doTaskDatas")
    public DoTaskData[] getDoTaskDatas() {
        return doTaskDatas;
    }

    @JSONField(name = "doTaskDatas")
    public void setDoTaskDatas(DoTaskData[] doTaskDatas) {
        this.doTaskDatas = doTaskDatas;
    }

    /**
     * Older screens read the id under this name.
     */
    public long getUserId() {
        // Reads the inherited id through getId, so it always equals that value; being an
        // unannotated public getter, fastjson output would also carry it under userId.
        return getId();
    }
}
