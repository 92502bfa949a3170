/*
 * Holds counts for a game's posts, comments, guides and gifts, plus a guide id. Every value is a
 * long that defaults to 0 when its key is missing. All accessors except the gift pair pin their
 * key with @JSONField; the gift pair relies on the bean name, which yields the same key.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GameTips implements Serializable {


    private long postCount;

    private long commentCount;

    private long guideCount;

    private long giftCount;

    /**
     * An id, not a count, stored next to the totals; 0 when absent.
     */
    private long guideId;

    public long getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    @JSONField(name = "postCount")
    public long getPostCount() {
        return postCount;
    }

    @JSONField(name = "postCount")
    public void setPostCount(long postCount) {
        this.postCount = postCount;
    }

    @JSONField(name = "commentCount")
    public long getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "commentCount")
    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    @JSONField(name = "guideCount")
    public long getGuideCount() {
        return guideCount;
    }

    @JSONField(name = "guideCount")
    public void setGuideCount(long guideCount) {
        this.guideCount = guideCount;
    }

    @JSONField(name = "guideId")
    public long getGuideId() {
        return guideId;
    }

    @JSONField(name = "guideId")
    public void setGuideId(long guideId) {
        this.guideId = guideId;
    }

}
