/*
 * Holds one page of DynamicData items with paging counters. Here the JSON keys sit on the fields,
 * which fastjson links to the same-named plain accessors.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicResult implements Serializable {

    @JSONField(name = "hasMore")
    private int hasMore;

    @JSONField(name = "page")
    private int page;

    /**
     * totalCount is an int here, unlike the long in CommentList and CpHomeResult.
     */
    @JSONField(name = "totalCount")
    private int totalCount;

    @JSONField(name = "totalPage")
    private int totalPage;

    /**
     * Typed as ArrayList rather than List, so the setter accepts only that class. It is null when
     * the key is absent.
     */
    @JSONField(name = "list")
    private ArrayList<DynamicData> list;

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public ArrayList<DynamicData> getList() {
        return list;
    }

    public void setList(ArrayList<DynamicData> list) {
        this.list = list;
    }
}
