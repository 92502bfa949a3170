/*
 * Carries one page of published posts with paging counters: list holds the page's PostInfoData
 * items, page the page number, totalPage and totalCount the overall sizes, and hasMore an int
 * flag. With no @JSONField annotations, its JSON keys follow the getter and setter names.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import java.io.Serializable;
import java.util.List;

public class UserPublishPostsResult implements Serializable {

    private List<PostInfoData> list;
    private int hasMore;
    private int totalPage;
    private long totalCount;
    private int page;

    public List<PostInfoData> getList() {
        return list;
    }

    public void setList(List<PostInfoData> list) {
        this.list = list;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
