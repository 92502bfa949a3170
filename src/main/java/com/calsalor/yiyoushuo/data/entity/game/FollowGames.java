/*
 * One page of the user's followed games as mapped from JSON. list, page and hasMore are bound by
 * explicit JSONField names, giving the same shape as Result with FollowGameEntity items.
 */
package com.calsalor.yiyoushuo.data.entity.game;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

import java.util.List;

/**
 * 我的关注游戏列表
 */

public class FollowGames implements IEntry {
    // 是否还有更多
    private boolean                hasMore;
    /**
     * Page number read from the page key; it stays 0 when the key is never set.
     */
    private int                    page;
    private List<FollowGameEntity> list;

    @JSONField(name = "list")
    public List<FollowGameEntity> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<FollowGameEntity> list) {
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
