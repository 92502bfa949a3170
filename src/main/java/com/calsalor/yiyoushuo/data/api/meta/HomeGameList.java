/*
 * Holds one page of home-page games as a GameInfoData array, with page, hasMore, totalPage and
 * totalCount. fastjson binds each of these to the JSON key of the same name through both the
 * getter and the setter.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/******
 *
 *
 *    首页游戏列表
 *
 *
 ******/
 public class HomeGameList implements Serializable {

    /**
     * An array rather than a List, unlike the other game results in this package. It is null when
     * "list" is absent, and getList returns it as stored.
     */
    private GameInfoData[] list;
    private int page;
    private int hasMore;
    private int totalPage;
    /**
     * A long so that large totals fit, while the page counters stay int.
     */
    private long totalCount;

    @JSONField(name = "list")
    public GameInfoData[] getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(GameInfoData[] list) {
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
    public int getHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    @JSONField(name = "totalPage")
    public int getTotalPage() {
        return totalPage;
    }

    @JSONField(name = "totalPage")
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @JSONField(name = "totalCount")
    public long getTotalCount() {
        return totalCount;
    }

    @JSONField(name = "totalCount")
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
