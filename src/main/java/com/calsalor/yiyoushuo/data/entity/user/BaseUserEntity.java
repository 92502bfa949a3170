/*
 * Forms the common base of the user payload classes, holding the four fields that
 * UserProfileEntity, UserExpRankEntry and their subclasses inherit, each mapped to a JSON key by
 * @JSONField. Implementing Serializable passes that ability to every subclass, so instances can go
 * into Java serialization streams such as Android bundles.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The fields every user payload carries: id, nickname, avatar and gender.
 */
public class BaseUserEntity implements Serializable {
    private long id;
    private String nickname;
    private String avatar;
    /**
     * A raw int code; nothing here maps it to a label.
     */
    private int gender;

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

    @JSONField(name = "avatar")
    public String getAvatar() {
        return avatar;
    }

    @JSONField(name = "avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "gender")
    public int getGender() {
        return gender;
    }

    @JSONField(name = "gender")
    public void setGender(int gender) {
        this.gender = gender;
    }
}
