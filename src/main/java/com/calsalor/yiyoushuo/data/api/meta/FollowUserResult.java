/*
 * Holds a follow-user response: a state bitmask and an optional DoTaskData block.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FollowUserResult implements Serializable{
    private int state;
    private DoTaskData doTaskData;

    @JSONField(name="state")
    public int getState() {
        return state;
    }

    @JSONField(name="state")
    public void setState(int state) {
        this.state = state;
    }

    @JSONField(name="doTaskData")
    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    /**
     * Tests only bit 0x02 of state, so 2 or 3 gives true and 0 or 1 gives false, and other bits
     * are ignored. It carries no JSON annotation.
     */
    public boolean isFollowed() {
        return (state & 0X02) != 0;
    }

    @JSONField(name="doTaskData")
    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }
}
