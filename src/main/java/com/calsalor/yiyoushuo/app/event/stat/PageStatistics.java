/*
 * Records a game detail page visit: the page path, the game's tags and its name go into the
 * inherited record, and report sends them named page_game with game.
 */
package com.calsalor.yiyoushuo.app.event.stat;

import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.List;

/**
 * Time spent on a game detail page.
 */
public class PageStatistics extends StatRecord {

    public void setPagePath(int pagePath) {
        put("pagepath", pagePath);
    }

    public void setGameTags(List<TagEntity> tags) {
        putTags(tags);
    }

    public void setGameName(String gameName) {
        put("gamename", gameName);
    }

    public void report() {
        send("page_game", "game");
    }
}
