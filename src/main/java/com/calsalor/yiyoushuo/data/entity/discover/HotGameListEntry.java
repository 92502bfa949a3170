/*
 * One page of hot games from JSON: list fills gameList, page gives the page number, and hasMore
 * arrives as an int rather than the boolean used by the other paged entries here.
 */
package com.calsalor.yiyoushuo.data.entity.discover;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;

/**
 * 热门游戏
 */

public class HotGameListEntry implements IEntry {
    private GameInfoEntity[] gameList;
    /**
     * Kept as an int, unlike the boolean hasMore of Result and FollowGames, so callers must
     * compare a number rather than test a boolean.
     */
    private int              hasMore;
    private int              page;

    @JSONField(name = "list")
    public GameInfoEntity[] getGameList() {
        return gameList;
    }

    @JSONField(name = "list")
    public void setGameList(GameInfoEntity[] gameList) {
        this.gameList = gameList;
    }

    @JSONField(name = "page")
    public int getPage() {
        return page;
    }

    @JSONField(name = "page")
    public void setPage(int page) {
        this.page = page;
    }

    @JSONField(name = "hasMore")
    public int getHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }
}
