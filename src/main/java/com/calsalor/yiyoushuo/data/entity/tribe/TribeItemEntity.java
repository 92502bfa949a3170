/*
 * Holds one tribe row that fastjson fills and writes through the @JSONField names on each getter
 * and setter pair, so JSON keys match in both directions. Through the Mapper contract, transform
 * turns the row into a DiscoverItem.Discover so tribe rows can be shown where discover items are
 * expected.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.Mapper;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverItem;

/**
 * A tribe in a list; type 0 is a game tribe (gameId set).
 */
public class TribeItemEntity implements IEntry, Mapper<DiscoverItem.Discover> {
    private long id;
    private String name;
    private String icon;
    /**
     * Read as a plain int; nothing here checks its value or ties it to gameId.
     */
    private int type;
    private long gameId;
    private int memberCount;
    private int postCount;
    /**
     * Set only from the join key or the setter; no method here changes it after a join or leave.
     */
    private boolean join;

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

    @JSONField(name = "type")
    public int getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        this.type = type;
    }

    @JSONField(name = "gameId")
    public long getGameId() {
        return gameId;
    }

    @JSONField(name = "gameId")
    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    @JSONField(name = "memberCount")
    public int getMemberCount() {
        return memberCount;
    }

    @JSONField(name = "memberCount")
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    @JSONField(name = "postCount")
    public int getPostCount() {
        return postCount;
    }

    @JSONField(name = "postCount")
    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    @JSONField(name = "join")
    public boolean isJoin() {
        return join;
    }

    @JSONField(name = "join")
    public void setJoin(boolean join) {
        this.join = join;
    }

    @Override
    public DiscoverItem.Discover transform() {
        // Copies only id, name and icon into a new Discover, dropping type, gameId, the counts and
        // join. Each call builds a fresh object, so later changes to this entity do not reach
        // earlier results.
        DiscoverItem.Discover discover = new DiscoverItem.Discover();
        discover.setId(id);
        discover.setName(name);
        discover.setIcon(icon);
        return discover;
    }
}
