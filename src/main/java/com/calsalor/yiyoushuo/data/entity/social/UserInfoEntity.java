/*
 * Adds follower counts and follow flags to the inherited profile, each bound to its JSON key
 * through @JSONField on getter and setter.
 */
package com.calsalor.yiyoushuo.data.entity.social;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserProfileEntity;

/**
 * A user's public profile; follow is true when the signed-in user follows them.
 */
public class UserInfoEntity extends UserProfileEntity implements IEntry {
    /**
     * Counts as sent; nothing here changes fansCount when follow is set.
     */
    private int fansCount;
    private int followCount;
    /**
     * follow and followState come from separate keys; setting one leaves the other as it was, so
     * the two agree only while both are set together.
     */
    private boolean follow;
    private int followState;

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
