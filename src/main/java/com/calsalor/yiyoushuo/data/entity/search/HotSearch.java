/*
 * Data bean for one hot-search game entry, which fastjson reads and writes through the annotated
 * accessors, each bound to the JSON key of the same name.
 */
package com.calsalor.yiyoushuo.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

public class HotSearch implements IEntry {
    /**
     * This is a primitive, so it stays 0 when the JSON has no gameId key, while icon and gameName
     * stay null.
     */
    private long gameId;
    private String icon;
    private String gameName;



    @JSONField(name = "gameId")
    public long getGameId() {
        return gameId;
    }

    @JSONField(name = "gameId")
    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    @JSONField(name = "icon")
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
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
