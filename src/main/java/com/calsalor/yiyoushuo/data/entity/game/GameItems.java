/*
 * One page of game list results parsed by fastjson: the games, the page number the server returns,
 * and whether more pages exist. Each accessor's JSONField name matches its field name.
 */
package com.calsalor.yiyoushuo.data.entity.game;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

import java.util.List;

public class GameItems implements IEntry {
    private List<GameItemEntity> list; // 游戏列表
    private int page; // 服务器返回的页码
    /**
     * Tells a caller whether another page can be requested, and stays false when the key is absent
     * from the JSON.
     */
    private boolean hasMore; // 是否有更多服务器上的数据

    @JSONField(name = "list")
    public List<GameItemEntity> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<GameItemEntity> list) {
        this.list = list;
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
    public boolean isHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
