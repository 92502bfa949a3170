/*
 * Holds one page of UgcEntity items with the page number and a hasMore flag. Only hasMore carries
 * JSONField, while page and list bind by bean naming from getPage and getList. Unlike the
 * neighbouring result classes, it does not implement IEntry.
 */
package com.calsalor.yiyoushuo.data.entity.game;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.info.UgcEntity;

import java.util.List;

public class GameUgcs{
    private boolean hasMore;
    private int page;
    private List<UgcEntity> list;

    public int getPage() {
        return page;
    }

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

    public List<UgcEntity> getList() {
        return list;
    }

    public void setList(List<UgcEntity> list) {
        this.list = list;
    }
}
