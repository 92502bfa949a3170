package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.MedalData;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * A user who rewarded a post, with the coins given; followState is the follow state.
 */
public class RewardUserEntity implements IEntry {
    private long id;
    private String nickname;
    private String avatar;
    private int gender;
    private MedalData medalData;
    private int coin;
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

    @JSONField(name = "medalData")
    public MedalData getMedalData() {
        return medalData;
    }

    @JSONField(name = "medalData")
    public void setMedalData(MedalData medalData) {
        this.medalData = medalData;
    }

    @JSONField(name = "coin")
    public int getCoin() {
        return coin;
    }

    @JSONField(name = "coin")
    public void setCoin(int coin) {
        this.coin = coin;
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
