/*
 * Holds one comment as fastjson maps it to and from JSON. Each property goes through a
 * getter/setter pair that both carry @JSONField, so the JSON key comes from the annotation rather
 * than the field name. Besides its own text, counters and author, a comment can carry nested
 * ReplyResult entries, a DoTaskData block, and the user and text of the comment it answers. A key
 * missing from the input leaves numeric fields at 0 and object fields null, so readers must
 * null-check references before use.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes the nested SimpleUserData, ReplyResult and
 * DoTaskData objects, so each of those types must be serializable too, or writing throws
 * NotSerializableException.
 */
public class CommentData implements Serializable{
	/**
	 * The field is named commentId but is reached only through getId and setId, so both the JSON
	 * key and the Java property are id, and there is no getCommentId.
	 */
	private long commentId;
	private SimpleUserData user;
	/**
	 * isLike, isTop and recommend are kept as the raw ints from the JSON. Nothing here turns them
	 * into booleans or limits their values.
	 */
	private int isLike;
	private int likeCount;
	private int replyCount;
	private String content;
	private String time;
    /**
     * Null when the JSON has no replyComments key. The getter returns the stored array itself, so
     * changing its elements changes this object.
     */
    private ReplyResult[] replyComments;
    private float score;
    private String gameName;
    private DoTaskData doTaskData;
    private SimpleUserData fromUser;
    private String fromCommentContent;
    private int isTop;
    private int recommend;
    private String brandCopywriter;
    private int floor;

    /**
     * Getter and setter carry the same key because fastjson uses the getter's annotation when
     * writing and the setter's when reading. Changing only one would make the written key differ
     * from the accepted one.
     */
    @JSONField(name="id")
    public long getId() {
        return commentId;
    }

    @JSONField(name="id")
    public void setId(long commentId) {
        this.commentId = commentId;
    }
    @JSONField(name="user")
    public SimpleUserData getUser() {
        return user;
    }

    @JSONField(name="user")
    public void setUser(SimpleUserData user) {
        this.user = user;
    }
    @JSONField(name="isLike")
    public int getIsLike() {
        return isLike;
    }

    @JSONField(name="isLike")
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
    @JSONField(name="likeCount")
    public int getLikeCount() {
        return likeCount;
    }

    @JSONField(name="likeCount")
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
    @JSONField(name="replyCount")
    public int getReplyCount() {
        return replyCount;
    }

    @JSONField(name="replyCount")
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
    @JSONField(name="content")
    public String getContent() {
        return content;
    }

    @JSONField(name="content")
    public void setContent(String content) {
        this.content = content;
    }
    @JSONField(name="time")
    public String getTime() {
        return time;
    }

    @JSONField(name="time")
    public void setTime(String time) {
        this.time = time;
    }
    @JSONField(name="replyComments")
    public ReplyResult[] getReplyComments() {
        return replyComments;
    }

    @JSONField(name="replyComments")
    public void setReplyComments(ReplyResult[] replyComments) {
        this.replyComments = replyComments;
    }

    @JSONField(name="score")
    public float getScore() {
        return score;
    }

    @JSONField(name="score")
    public void setScore(float score) {
        this.score = score;
    }

    @JSONField(name="gameName")
    public String getGameName() {
        return gameName;
    }

    @JSONField(name="gameName")
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    @JSONField(name="doTaskData")
    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    @JSONField(name="doTaskData")
    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }

    @JSONField(name="fromUser")
    public SimpleUserData getFromUser() {
        return fromUser;
    }

    @JSONField(name="fromUser")
    public void setFromUser(SimpleUserData fromUser) {
        this.fromUser = fromUser;
    }

    @JSONField(name="fromCommentContent")
    public String getFromCommentContent() {
        return fromCommentContent;
    }

    @JSONField(name="fromCommentContent")
    public void setFromCommentContent(String fromCommentContent) {
        this.fromCommentContent = fromCommentContent;
    }

    @JSONField(name="isTop")
    public int getIsTop() {
        return isTop;
    }

    @JSONField(name="isTop")
    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    @JSONField(name="recommend")
    public int getRecommend() {
        return recommend;
    }

    @JSONField(name="recommend")
    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    @JSONField(name="brandCopywriter")
    public String getBrandCopywriter() {
        return brandCopywriter;
    }

    @JSONField(name="brandCopywriter")
    public void setBrandCopywriter(String brandCopywriter) {
        this.brandCopywriter = brandCopywriter;
    }

    @JSONField(name="floor")
    public int getFloor() {
        return floor;
    }

    @JSONField(name="floor")
    public void setFloor(int floor) {
        this.floor = floor;
    }
}
