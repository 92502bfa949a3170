package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * Recommended games of the discover page.
 */
public class RecDiscoverGameResult implements Serializable {
    /**
     * Null when the response has no "games" key.
     */
    private List<GameBean> games;
    /**
     * 1 while more pages follow. An absent key parses as 0.
     */
    private int hasMore;

    @JSONField(name = "games")
    public List<GameBean> getGames() {
        return games;
    }

    @JSONField(name = "games")
    public void setGames(List<GameBean> games) {
        this.games = games;
    }

    @JSONField(name = "hasMore")
    public int getHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * A recommended game; the same item as a game-comment list game.
     */
    public static class GameBean extends GameCommentListResult.GameBean {
    }
}
