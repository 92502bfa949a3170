/*
 * Carries one tribe's settings record as fastjson maps it to and from JSON: id, name and icon,
 * owner details, tag, cover, introduction, group id, member count, a user list and a joined flag.
 * Most accessors use a key equal to the field name, but ownerAvatar and joined are bound to
 * different keys. Missing keys leave the strings and the list null, the ids and counts 0, and
 * joined false.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;

import java.util.List;

public class TribeSettingsEntity implements IEntry{

    /**
     * id, groupId and ownerId are separate longs; each stays 0 when its key is absent, so 0 cannot
     * be told apart from a missing value.
     */
    private long id;
    private String name;
    private String icon;
    private String createTime;
    private String joinTime;
    /**
     * owner holds a string and ownerId holds a numeric id; they are set from separate keys, and
     * nothing here keeps them consistent.
     */
    private String owner;
    private String mainTag;
    private String cover;
    private String introduce;
    private long groupId;
    /**
     * A long, so counts above the int range are kept; 0 when the key is missing.
     */
    private long memberCount;
    /**
     * Stored and returned as the same list reference; null rather than empty when the key is
     * absent.
     */
    private List<UserInfoEntity> user;
    private long ownerId;
    /**
     * Filled from the JSON key groupIcon, not ownerAvatar, so renaming the field or its accessors
     * leaves that key unchanged.
     */
    private String ownerAvatar;
    /**
     * Bound to the key isJoin through isJoined and setJoined; a missing key leaves it false.
     */
    private boolean joined;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "icon")
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @JSONField(name = "memberCount")
    public long getMemberCount() {
        return memberCount;
    }

    @JSONField(name = "memberCount")
    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    @JSONField(name = "createTime")
    public String getCreateTime() {
        return createTime;
    }

    @JSONField(name = "createTime")
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @JSONField(name = "joinTime")
    public String getJoinTime() {
        return joinTime;
    }

    @JSONField(name = "joinTime")
    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    @JSONField(name = "introduce")
    public String getIntroduce() {
        return introduce;
    }

    @JSONField(name = "introduce")
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    @JSONField(name = "groupId")
    public long getGroupId() {
        return groupId;
    }

    @JSONField(name = "groupId")
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @JSONField(name = "owner")
    public String getOwner() {
        return owner;
    }

    @JSONField(name = "owner")
    public void setOwner(String owner) {
        this.owner = owner;
    }

    @JSONField(name = "mainTag")
    public String getMainTag() {
        return mainTag;
    }

    @JSONField(name = "mainTag")
    public void setMainTag(String mainTag) {
        this.mainTag = mainTag;
    }

    @JSONField(name = "user")
    public List<UserInfoEntity> getUser() {
        return user;
    }

    @JSONField(name = "user")
    public void setUser(List<UserInfoEntity> user) {
        this.user = user;
    }

    @JSONField(name = "ownerId")
    public long getOwnerId() {
        return ownerId;
    }

    @JSONField(name = "ownerId")
    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    @JSONField(name = "groupIcon")
    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    @JSONField(name = "groupIcon")
    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    @JSONField(name = "isJoin")
    public boolean isJoined() {
        return joined;
    }

    @JSONField(name = "isJoin")
    public void setJoined(boolean joined) {
        this.joined = joined;
    }
}
