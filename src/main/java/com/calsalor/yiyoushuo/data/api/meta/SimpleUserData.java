package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A user as embedded in posts and comments; state is the follow state (see FollowStateUtils).
 */
public class SimpleUserData implements Serializable {
    private long id;
    private String nickname;
    private String avatar;
    private int gender;
    private int level;
    private MedalData medalData;
    private int state;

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

    @JSONField(name = "medalData")
    public MedalData getMedalData() {
        return medalData;
    }

    @JSONField(name = "medalData")
    public void setMedalData(MedalData medalData) {
        this.medalData = medalData;
    }

    @JSONField(name = "state")
    public int getState() {
        return state;
    }

    @JSONField(name = "state")
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Follow flag as the follow events carry it: followed maps to state 1, else 0.
     */
    public void setFollow(boolean follow) {
        this.state = follow ? 1 : 0;
    }
}
