/*
 * Holds one page of H5 games plus its paging counters. fastjson parses it, and each property is
 * bound to a JSON key through annotations on both its getter and its setter.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/******
 *
 *
 *    H5小游戏列表
 *
 *
 ******/
 public class H5GameResult implements Serializable {

    /**
     * Read and written under the key "h5Games" through getList and setList. Both the accessor
     * names and the field name differ from the key, and the field is null when the key is absent.
     */
    private List<H5GameInfo> games;
    private int page;
    /**
     * The raw int from the response, not a boolean.
     */
    private int hasMore;
    private int totalPage;
    /**
     * A long so that large totals fit, while the page counters stay int.
     */
    private long totalCount;

    @JSONField(name = "h5Games")
    public List<H5GameInfo> getList() {
        return games;
    }

    @JSONField(name = "h5Games")
    public void setList(List<H5GameInfo> games) {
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
