/*
 * Holds a single float score, bound by fastjson to the JSON key "myScore". It is 0.0 when the key
 * is missing.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyGameScore implements Serializable {

    private float myScore;

    @JSONField(name = "myScore")
    public float getMyScore() {
        return myScore;
    }

    @JSONField(name = "myScore")
    public void setMyScore(float myScore) {
        this.myScore = myScore;
    }
}
