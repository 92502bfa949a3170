/*
 * Holds reward totals for one item as fastjson maps them from JSON: a coin count, a user count,
 * the list of those users and a hit value, each under the key of the same name.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;

import java.util.List;

public class RewardInfoEntity implements IEntry {

    private int coinCount;
    private int userCount;
    /**
     * Stored and returned as the same list reference; null when the key is absent rather than an
     * empty list.
     */
    private List<UserInfoEntity> user;
    /**
     * Kept as an int rather than a boolean, so callers compare it to a number; it is 0 when the
     * key is missing.
     */
    private int isHit;

    @JSONField(name = "isHit")
    public int getIsHit() {
        return isHit;
    }

    @JSONField(name = "isHit")
    public void setIsHit(int isHit) {
        this.isHit = isHit;
    }

    @JSONField(name = "coinCount")
    public int getCoinCount() {
        return coinCount;
    }

    @JSONField(name = "coinCount")
    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    @JSONField(name = "userCount")
    public int getUserCount() {
        return userCount;
    }

    @JSONField(name = "userCount")
    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @JSONField(name = "user")
    public List<UserInfoEntity> getUser() {
        return user;
    }

    @JSONField(name = "user")
    public void setUser(List<UserInfoEntity> user) {
        this.user = user;
    }
}
