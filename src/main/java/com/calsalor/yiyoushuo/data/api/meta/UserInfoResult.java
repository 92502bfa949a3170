/*
 * Holds a user profile as fastjson reads it from and writes it to JSON. Each field has a getter
 * and setter whose @JSONField name fixes the JSON key, so renaming a Java method does not change
 * the key. Flags such as isNewUser and hasPhoneBound arrive as ints, while setPwd is a boolean.
 * Implementing Serializable lets whole instances go through Java serialization.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserInfoResult implements Serializable {

    /**
     * Primitive fields default to 0 (or false) when their key is absent from the JSON, so a 0
     * cannot be told apart from a missing value.
     */
    private long id;
    private String nickname;
    private int gender;
    private String avatar;
    private String token;
    private int isNewUser;
    private int fansCount;
    private int followCount;
    private int level;
    /**
     * Stays null when the JSON has no doTaskDatas key, so callers must check for null before
     * iterating it.
     */
    private DoTaskData[] doTaskDatas;
    private int hasPhoneBound;
    private boolean setPwd;

    public boolean isSetPwd() {
        return setPwd;
    }

    public void setSetPwd(boolean setPwd) {
        this.setPwd = setPwd;
    }

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "nickname")
    public String getNickname() {
        return nickname;
    }

    @JSONField(name = "nickname")
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @JSONField(name = "gender")
    public int getGender() {
        return gender;
    }

    @JSONField(name = "gender")
    public void setGender(int gender) {
        this.gender = gender;
    }

    @JSONField(name = "avatar")
    public String getAvatar() {
        return avatar;
    }

    @JSONField(name = "avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "token")
    public String getToken() {
        return token;
    }

    @JSONField(name = "token")
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The value is an int flag, not a boolean, and the annotation keeps its JSON key as isNewUser
     * even though the getter carries a get prefix.
     */
    @JSONField(name = "isNewUser")
    public int getIsNewUser() {
        return isNewUser;
    }

    @JSONField(name = "isNewUser")
    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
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

    @JSONField(name = "level")
    public int getLevel() {
        return level;
    }

    @JSONField(name = "level")
    public void setLevel(int level) {
        this.level = level;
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
     * Another int flag rather than a boolean; like the other ints it reads 0 when the key is
     * missing.
     */
    @JSONField(name = "hasPhoneBound")
    public int getHasPhoneBound() {
        return hasPhoneBound;
    }

    @JSONField(name = "hasPhoneBound")
    public void setHasPhoneBound(int hasPhoneBound) {
        this.hasPhoneBound = hasPhoneBound;
    }
}
