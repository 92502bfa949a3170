/*
 * Holds one page of the user's games as a List of GameInfoData, with the usual paging counters.
 * fastjson binds each property to a JSON key through annotations on both its getter and its
 * setter.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 我的游戏馆结果
 */
public class MyGameResult implements Serializable {

    /**
     * Read from the key "list". fastjson fills it as a List, not an array, and leaves it null when
     * the key is absent.
     */
    private List<GameInfoData> games;
    private int page;
    private int hasMore;
    private int totalPage;
    /**
     * A long, so totals above Integer.MAX_VALUE still fit.
     */
    private long totalCount;


    @JSONField(name = "list")
    public List<GameInfoData> getList() {
        return games;
    }

    @JSONField(name = "list")
    public void setList(List<GameInfoData> games) {
        this.games = games;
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
