/*
 * Holds one tribe's summary, with the same core fields as TribeDetailResult plus digest and type,
 * but without @JSONField annotations. fastjson therefore maps each key from the accessor names, so
 * every key equals the property name derived from its getter, such as isJoin from getIsJoin.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import java.io.Serializable;

public class TribeInfoData implements Serializable {
    /**
     * Each field keeps its Java default (0 or null) until its setter runs; nothing here supplies
     * other defaults.
     */
    private long    id;
    private String  name;
    private String  icon;
    private long memberCount;
    private long postCount;
    private String createTime;
    private int  isJoin;
    private String introduce;
    private String digest;
    private String mainTag;
    private long  gameId;
    private String owner;               // 创建者
    /**
     * Kept as a raw int; this class gives no meaning to the individual type values.
     */
    private int type;                   // 部落类型

    /**
     * Renaming any getter or setter in this class also renames the JSON key it binds to, since no
     * annotation pins the name.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public long getPostCount() {
        return postCount;
    }

    public void setPostCount(long postCount) {
        this.postCount = postCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getMainTag() {
        return mainTag;
    }

    public void setMainTag(String mainTag) {
        this.mainTag = mainTag;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
