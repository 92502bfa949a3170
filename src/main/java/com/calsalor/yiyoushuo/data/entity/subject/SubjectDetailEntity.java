/*
 * Adds a like count and like flag to the inherited subject detail; since the base getters carry
 * their own @JSONField, parsing into this class fills the base keys as well as these two.
 */
package com.calsalor.yiyoushuo.data.entity.subject;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A subject (game collection) detail with its games.
 */
public class SubjectDetailEntity extends SubjectDetailEntry {
    private int likeCount;
    private boolean like;

    @JSONField(name = "likeCount")
    public int getLikeCount() {
        return likeCount;
    }

    @JSONField(name = "likeCount")
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @JSONField(name = "like")
    public boolean isLike() {
        return like;
    }

    @JSONField(name = "like")
    public void setLike(boolean like) {
        this.like = like;
    }
}
