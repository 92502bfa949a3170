/*
 * Has the same paged shape as FanItems but holds FollowerEntity items and implements IEntry;
 * fastjson binds list, page and hasMore to keys of those names.
 */
package com.calsalor.yiyoushuo.data.entity.social;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

import java.util.List;

public class Followers implements IEntry {
    private List<FollowerEntity> list;
    /**
     * Primitive page and hasMore default to 0 and false when absent, while list stays null.
     */
    private int page;
    private boolean hasMore;

    @JSONField(name = "list")
    public List<FollowerEntity> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<FollowerEntity> list) {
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
