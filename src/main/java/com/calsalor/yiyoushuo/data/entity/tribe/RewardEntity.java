/*
 * Holds a single coin count, mapped by fastjson to and from the JSON key userCoinCount; it stays 0
 * when the key is missing.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

public class RewardEntity implements IEntry {

    private int userCoinCount;

    @JSONField(name = "userCoinCount")
    public int getUserCoinCount() {
        return userCoinCount;
    }

    @JSONField(name = "userCoinCount")
    public void setUserCoinCount(int userCoinCount) {
        this.userCoinCount = userCoinCount;
    }
}
