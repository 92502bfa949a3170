/*
 * Wraps a single int read from the state key of a JSON response; it stays 0 when the key is
 * absent.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TopicFocusResult implements Serializable {
    private int state;

    @JSONField(name = "state")
    public int getState() {
        return state;
    }

    @JSONField(name = "state")
    public void setState(int state) {
        this.state = state;
    }
}
