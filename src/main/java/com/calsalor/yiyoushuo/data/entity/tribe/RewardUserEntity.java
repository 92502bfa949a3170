/*
 * Adds medal data, a coin amount and a follow state to the inherited user fields, each bound to
 * its JSON key through @JSONField on getter and setter.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.MedalData;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.user.BaseUserEntity;

/**
 * A user who rewarded a post, with the coins given; followState is the follow state.
 */
public class RewardUserEntity extends BaseUserEntity implements IEntry {
    /**
     * null when the key is absent, so read it with a null check.
     */
    private MedalData medalData;
    /**
     * An int count of coins as sent; 0 when absent, the same as a reward of 0.
     */
    private int coin;
    private int followState;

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
