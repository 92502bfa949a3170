package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.user.UserProfileEntity;

/**
 * A user as embedded in posts and comments; state is the follow state (see FollowStateUtils).
 */
public class SimpleUserData extends UserProfileEntity {
    /**
     * Follow state; setFollow writes only 0 or 1.
     */
    private int state;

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
        // true gives 1, false gives 0.
        this.state = follow ? 1 : 0;
    }
}
