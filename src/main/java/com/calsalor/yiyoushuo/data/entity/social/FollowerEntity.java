/*
 * Holds the id and follow state returned after a follow change, bound to the "id" and "state" keys
 * through @JSONField.
 */
package com.calsalor.yiyoushuo.data.entity.social;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * Result of a follow or unfollow: the new follow state.
 */
public class FollowerEntity implements IEntry {
    private long id;
    /**
     * 0 when the key is absent, so a missing state reads the same as a sent 0.
     */
    private int state;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "state")
    public int getState() {
        return state;
    }

    @JSONField(name = "state")
    public void setState(int state) {
        this.state = state;
    }
}
