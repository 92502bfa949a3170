/*
 * Gathers the fields that comments and replies have in common; CommentItemEntity and
 * CommentReplyEntity extend it, so fastjson fills these keys for both. Each field maps through the
 * JSONField on its getter and setter to the JSON key of the same name. It implements IEntry like
 * the other entity classes here.
 */
package com.calsalor.yiyoushuo.data.entity.comment;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;

/**
 * The fields a comment and a reply share: ids, author, text, time and the task reward.
 */
public class BaseCommentEntity implements IEntry {
    /**
     * The id of this comment or reply itself.
     */
    private long id;
    /**
     * Kept apart from id; if the key is omitted it stays 0.
     */
    private long commentId;
    /**
     * The author as a full UserEntity, unlike ReplyResult, which uses SimpleUserData.
     */
    private UserEntity user;
    private String content;
    private String time;
    /**
     * Task reward data that comes along with the post; null when the response has none.
     */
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

    @JSONField(name = "doTaskData")
    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    @JSONField(name = "doTaskData")
    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }
}
