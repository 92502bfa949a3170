/*
 * Extends the shared comment fields with counters, the viewer's like flag, ranking fields and the
 * first few replies, all mapped by fastjson through the JSONField on each getter and setter.
 * CommentEntity builds on this class. CommentReplys uses it directly as the comment that a reply
 * page answers.
 */
package com.calsalor.yiyoushuo.data.entity.comment;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * A comment with its first replies.
 */
public class CommentItemEntity extends BaseCommentEntity {
    /**
     * The like total as sent; the class does not keep it in step with like when either one
     * changes.
     */
    private int likeCount;
    /**
     * Whether the current user has liked the comment. The getter is isLike, and the annotation
     * keeps the key as like.
     */
    private boolean like;
    /**
     * The total number of replies, which can be larger than replyComments, since that list holds
     * only the first ones.
     */
    private int replyCount;
    /**
     * An integer score, separate from the string gameScore of CommentEntity.
     */
    private int score;
    private int floor;
    private int recommend;
    /**
     * Null, not an empty list, when the JSON leaves the key out.
     */
    private List<CommentReplyEntity> replyComments;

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

    @JSONField(name = "replyCount")
    public int getReplyCount() {
        return replyCount;
    }

    @JSONField(name = "replyCount")
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    @JSONField(name = "score")
    public int getScore() {
        return score;
    }

    @JSONField(name = "score")
    public void setScore(int score) {
        this.score = score;
    }

    @JSONField(name = "floor")
    public int getFloor() {
        return floor;
    }

    @JSONField(name = "floor")
    public void setFloor(int floor) {
        this.floor = floor;
    }

    @JSONField(name = "recommend")
    public int getRecommend() {
        return recommend;
    }

    @JSONField(name = "recommend")
    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    @JSONField(name = "replyComments")
    public List<CommentReplyEntity> getReplyComments() {
        return replyComments;
    }

    @JSONField(name = "replyComments")
    public void setReplyComments(List<CommentReplyEntity> replyComments) {
        this.replyComments = replyComments;
    }
}
