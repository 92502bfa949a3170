/*
 * Carries one push message parsed by fastjson, each field bound through @JSONField on its getter
 * and setter. type, objectId, commentObjectId and commentObjectType are numbers that default to 0
 * when the key is absent, so a missing key and a sent 0 look the same; title and content are left
 * null instead.
 */
package com.calsalor.yiyoushuo.data.entity.message;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * A push message; type says what objectId names (comment, post, user, game...).
 */
public class PushMessageEntity implements IEntry {
    private int type;
    private long objectId;
    /**
     * commentObjectId and commentObjectType arrive as their own pair of keys beside objectId;
     * nothing here ties either one to type.
     */
    private long commentObjectId;
    private int commentObjectType;
    private String title;
    private String content;

    @JSONField(name = "type")
    public int getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        this.type = type;
    }

    @JSONField(name = "objectId")
    public long getObjectId() {
        return objectId;
    }

    @JSONField(name = "objectId")
    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    @JSONField(name = "commentObjectId")
    public long getCommentObjectId() {
        return commentObjectId;
    }

    @JSONField(name = "commentObjectId")
    public void setCommentObjectId(long commentObjectId) {
        this.commentObjectId = commentObjectId;
    }

    @JSONField(name = "commentObjectType")
    public int getCommentObjectType() {
        return commentObjectType;
    }

    @JSONField(name = "commentObjectType")
    public void setCommentObjectType(int commentObjectType) {
        this.commentObjectType = commentObjectType;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }
}
