/*
 * Holds the detail view of one tribe as fastjson maps it from JSON, with every @JSONField name
 * equal to its Java property name. Besides the identity and display fields, it carries member and
 * post counts, join and sign flags as ints, group and game ids, and the owner as a plain string.
 * Nothing is validated or derived; each getter returns exactly what the matching setter last
 * stored.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 部落详情
 */

public class TribeDetailResult implements Serializable {
    private long    id;
    private String  name;
    private String  icon;
    private long memberCount;
    private long postCount;
    /**
     * Stored as a String, so the createTime text is kept as sent and is not parsed into a date
     * type here.
     */
    private String createTime;
    /**
     * isJoin and isSign are ints rather than booleans, and their getters are named getIsJoin and
     * getIsSign; the annotations are what hold the keys at isJoin and isSign.
     */
    private int  isJoin;
    private int  isSign;
    private String cover;
    private String introduce;
    /**
     * The ids are long; an absent groupId or gameId key leaves 0, which callers cannot tell apart
     * from a 0 sent in the JSON.
     */
    private long  groupId;
    private String owner;               // 创建者
    /**
     * mainTag is a single String here, not a tag object, so any structure inside it is left to the
     * caller.
     */
    private String  mainTag;
    private long  gameId;
    private String gameName;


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

    @JSONField(name = "postCount")
    public long getPostCount() {
        return postCount;
    }

    @JSONField(name = "postCount")
    public void setPostCount(long postCount) {
        this.postCount = postCount;
    }

    @JSONField(name = "createTime")
    public String getCreateTime() {
        return createTime;
    }

    @JSONField(name = "createTime")
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @JSONField(name = "isJoin")
    public int getIsJoin() {
        return isJoin;
    }

    @JSONField(name = "isJoin")
    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    @JSONField(name = "isSign")
    public int getIsSign() {
        return isSign;
    }

    @JSONField(name = "isSign")
    public void setIsSign(int isSign) {
        this.isSign = isSign;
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

    @JSONField(name = "gameId")
    public long getGameId() {
        return gameId;
    }

    @JSONField(name = "gameId")
    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    @JSONField(name = "gameName")
    public String getGameName() {
        return gameName;
    }

    @JSONField(name = "gameName")
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
