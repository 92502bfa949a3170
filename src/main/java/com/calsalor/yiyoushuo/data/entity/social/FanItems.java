/*
 * One page of FansItemEntity results: the page number, whether more pages follow, and the items.
 * Fastjson binds each one to the JSON key of the same name. Unlike Followers, this class does not
 * implement IEntry.
 */
package com.calsalor.yiyoushuo.data.entity.social;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class FanItems {
    private List<FansItemEntity> list;
    private int page;
    private boolean hasMore;


    @JSONField(name = "list")
    public List<FansItemEntity> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<FansItemEntity> list) {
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
