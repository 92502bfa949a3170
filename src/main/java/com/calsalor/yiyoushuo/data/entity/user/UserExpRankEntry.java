package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * A row of the weekly experience ranking.
 */
public class UserExpRankEntry implements IEntry {
    private long id;
    private String nickname;
    private String avatar;
    private int gender;
    private int level;
    private int weekExp;
    private int position;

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

    @JSONField(name = "level")
    public int getLevel() {
        return level;
    }

    @JSONField(name = "level")
    public void setLevel(int level) {
        this.level = level;
    }

    @JSONField(name = "weekExp")
    public int getWeekExp() {
        return weekExp;
    }

    @JSONField(name = "weekExp")
    public void setWeekExp(int weekExp) {
        this.weekExp = weekExp;
    }

    @JSONField(name = "position")
    public int getPosition() {
        return position;
    }

    @JSONField(name = "position")
    public void setPosition(int position) {
        this.position = position;
    }
}
