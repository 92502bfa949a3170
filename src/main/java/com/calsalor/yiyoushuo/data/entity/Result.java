/*
 * Generic paged response body that fastjson fills through the annotated accessors: list holds one
 * page of items of type T, page holds its number, and hasMore says whether another page follows.
 */
package com.calsalor.yiyoushuo.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 网络返回结果通用抽象
 */

public class Result<T> implements IEntry {
    // 是否还有更多
    private boolean hasMore;
    /**
     * Null until setList runs, for example when the JSON has no list key.
     */
    private List<T> list;
    private int     page;

    public Result() {
    }

    @JSONField(name = "hasMore")
    public boolean isHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @JSONField(name = "list")
    public List<T> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<T> list) {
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
}
