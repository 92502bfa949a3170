package com.calsalor.yiyoushuo.app.event;

/**
 * The like and comment state of an info article or video changed.
 */
public class InfoUpdateEvent {

    /**
     * There are no getters, and each field keeps its default (null, 0, false) until its setter
     * runs.
     */
    private String ugcId;
    private int commentCount;
    private int likeCount;
    private boolean like;

    public void setUgcId(String ugcId) {
        this.ugcId = ugcId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
