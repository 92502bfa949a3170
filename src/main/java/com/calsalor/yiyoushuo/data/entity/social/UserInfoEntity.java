package com.calsalor.yiyoushuo.data.entity.social;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.MedalData;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * A user's public profile; follow is true when the signed-in user follows them.
 */
public class UserInfoEntity implements IEntry {
    private long id;
    private String nickname;
    private String avatar;
    private int gender;
    private int level;
    private MedalData medalData;
    private int fansCount;
    private int followCount;
    private boolean follow;
    private int followState;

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

    @JSONField(name = "follow")
    public boolean isFollow() {
        return follow;
    }

    @JSONField(name = "follow")
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    @JSONField(name = "followState")
    public int getFollowState() {
        return followState;
    }

    @JSONField(name = "followState")
    public void setFollowState(int followState) {
        this.followState = followState;
    }
}
