/*
 * Gathers message-summary data read by fastjson from same-named keys: unread counts for likes,
 * replies and system messages, the admin's avatar and name, and the latest message text. It also
 * holds a list of chat conversations set on the device, which is kept out of both fastjson and
 * Java serialization.
 */
package com.calsalor.yiyoushuo.data.entity.message;

import com.alibaba.fastjson.annotation.JSONField;
import io.rong.imkit.model.UIConversation;

import java.util.List;
import com.calsalor.yiyoushuo.data.entity.IEntry;

public class MyMessageEntity implements IEntry{

    /**
     * The three counts default to 0 when their keys are missing.
     */
    private int unReadLikeCount;
    private int unReadReplyCount;
    private int unReadSystemCount;
    private String adminAvatar;
    private String adminName;
    /**
     * Read as a plain string; no formatting is applied here.
     */
    private String latestMsg;

    @JSONField(name = "unReadLikeCount")
    public long getUnReadLikeCount() {
        return unReadLikeCount;
    }

    @JSONField(name = "unReadLikeCount")
    public void setUnReadLikeCount(int unReadLikeCount) {
        this.unReadLikeCount = unReadLikeCount;
    }

    @JSONField(name = "unReadReplyCount")
    public int getUnReadReplyCount() {
        return unReadReplyCount;
    }

    @JSONField(name = "unReadReplyCount")
    public void setUnReadReplyCount(int unReadReplyCount) {
        this.unReadReplyCount = unReadReplyCount;
    }

    @JSONField(name = "unReadSystemCount")
    public int getUnReadSystemCount() {
        return unReadSystemCount;
    }

    @JSONField(name = "unReadSystemCount")
    public void setUnReadSystemCount(int unReadSystemCount) {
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

    /**
     * The chat conversations shown under the counters; filled on the device from the IM client,
     * never from JSON.
     */
    private transient List<UIConversation> uIConversationList;

    /**
     * The accessors carry the same exclusion as the field, so fastjson skips the list whether it
     * looks at the field or at these methods.
     */
    @JSONField(serialize = false, deserialize = false)
    public List<UIConversation> getUIConversationList() {
        return uIConversationList;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setUIConversationList(List<UIConversation> uIConversationList) {
        this.uIConversationList = uIConversationList;
    }
}
