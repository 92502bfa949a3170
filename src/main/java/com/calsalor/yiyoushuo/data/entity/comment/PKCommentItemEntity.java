/*
 * Fastjson bean for one comment entry. Each getter/setter pair is pinned by @JSONField to the JSON
 * key of the same name. Missing keys leave object fields null and numeric fields 0.
 */
package com.calsalor.yiyoushuo.data.entity.comment;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;

public class PKCommentItemEntity implements IEntry{

    private String id;
    private UserInfoEntity user;
    /**
     * Since the accessors are isLike/setLike, fastjson would otherwise derive the property name
     * "like". The annotations bind it to the key "isLike" instead.
     */
    private boolean isLike;
    /**
     * This stays 0 when the key is absent, so a missing count cannot be told apart from zero.
     */
    private int likeCount;
    private String content;
    /**
     * Kept as the raw string from the JSON. Nothing here parses it.
     */
    private String time;
    /**
     * Plain int, read as sent. It defaults to 0 when the key is absent.
     */
    private int team;
    /**
     * Filled only from the key "fromUser". It stays null when the JSON has no such key.
     */
    private UserInfoEntity fromUser;
    private String fromCommentContent;

    @JSONField(name = "id")
    public String getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "user")
    public UserInfoEntity getUser() {
        return user;
    }

    @JSONField(name = "user")
    public void setUser(UserInfoEntity user) {
        this.user = user;
    }

    /**
     * The annotation on both accessors keeps reading and writing on the same "isLike" key.
     */
    @JSONField(name = "isLike")
    public boolean isLike() {
        return isLike;
    }

    @JSONField(name = "isLike")
    public void setLike(boolean like) {
        isLike = like;
    }

    @JSONField(name = "likeCount")
    public int getLikeCount() {
        return likeCount;
    }

    @JSONField(name = "likeCount")
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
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

    @JSONField(name = "team")
    public int getTeam() {
        return team;
    }

    @JSONField(name = "team")
    public void setTeam(int team) {
        this.team = team;
    }

    @JSONField(name = "fromUser")
    public UserInfoEntity getFromUser() {
        return fromUser;
    }

    @JSONField(name = "fromUser")
    public void setFromUser(UserInfoEntity fromUser) {
        this.fromUser = fromUser;
    }

    @JSONField(name = "fromCommentContent")
    public String getFromCommentContent() {
        return fromCommentContent;
    }

    @JSONField(name = "fromCommentContent")
    public void setFromCommentContent(String fromCommentContent) {
        this.fromCommentContent = fromCommentContent;
    }
}
