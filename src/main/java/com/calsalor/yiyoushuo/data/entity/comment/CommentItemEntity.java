package com.calsalor.yiyoushuo.data.entity.comment;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import java.util.List;

/**
 * A comment with its first replies.
 */
public class CommentItemEntity implements IEntry {
    private long id;
    private long commentId;
    private UserEntity user;
    private String content;
    private String time;
    private int likeCount;
    private boolean like;
    private int replyCount;
    private int score;
    private int floor;
    private int recommend;
    private List<CommentReplyEntity> replyComments;
    private DoTaskData doTaskData;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "commentId")
    public long getCommentId() {
        return commentId;
    }

    @JSONField(name = "commentId")
    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    @JSONField(name = "user")
    public UserEntity getUser() {
        return user;
    }

    @JSONField(name = "user")
    public void setUser(UserEntity user) {
        this.user = user;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "time")
    public String getTime() {
        return time;
    }

    @JSONField(name = "time")
    public void setTime(String time) {
        this.time = time;
    }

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

    @JSONField(name = "doTaskData")
    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    @JSONField(name = "doTaskData")
    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }
}
