/*
 * Summarizes the message centre with three unread counts by kind (likes, replies, system) and the
 * latest admin message with its sender's name and avatar. fastjson binds every property to the
 * JSON key of the same name, on both the getter and the setter.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyMessageResult implements Serializable{

    /**
     * The counts are long and start at 0, so a missing key reads the same as having no unread
     * items of that kind.
     */
    private long unReadLikeCount;
    private long unReadReplyCount;
    private long unReadSystemCount;
    /**
     * These strings stay null when absent, and nothing here supplies a fallback name, avatar or
     * message.
     */
    private String adminAvatar;
    private String adminName;
    private String latestMsg;

    @JSONField(name = "unReadLikeCount")
    public long getUnReadLikeCount() {
        return unReadLikeCount;
    }

    @JSONField(name = "unReadLikeCount")
    public void setUnReadLikeCount(long unReadLikeCount) {
        this.unReadLikeCount = unReadLikeCount;
    }

    @JSONField(name = "unReadReplyCount")
    public long getUnReadReplyCount() {
        return unReadReplyCount;
    }

    @JSONField(name = "unReadReplyCount")
    public void setUnReadReplyCount(long unReadReplyCount) {
        this.unReadReplyCount = unReadReplyCount;
    }

    @JSONField(name = "unReadSystemCount")
    public long getUnReadSystemCount() {
        return unReadSystemCount;
    }

    @JSONField(name = "unReadSystemCount")
    public void setUnReadSystemCount(long unReadSystemCount) {
        this.unReadSystemCount = unReadSystemCount;
    }

    @JSONField(name = "adminAvatar")
    public String getAdminAvatar() {
        return adminAvatar;
    }

    @JSONField(name = "adminAvatar")
    public void setAdminAvatar(String adminAvatar) {
        this.adminAvatar = adminAvatar;
    }

    @JSONField(name = "adminName")
    public String getAdminName() {
        return adminName;
    }

    @JSONField(name = "adminName")
    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    @JSONField(name = "latestMsg")
    public String getLatestMsg() {
        return latestMsg;
    }

    @JSONField(name = "latestMsg")
    public void setLatestMsg(String latestMsg) {
        this.latestMsg = latestMsg;
    }
}
