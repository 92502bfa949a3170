/*
 * Holds one page of topics as a TopicInfoData array plus paging counters. Only the array carries
 * annotations, which map it to the key "topics". The counters have none, so fastjson binds them by
 * getter name to "page", "hasMore", "totalPage" and "totalCount".
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyTopicResult implements Serializable{

    /**
     * Reached through getList and setList, but read from the key "topics". It is null when that
     * key is absent.
     */
    private TopicInfoData[] topics;
    private int page;
    private int hasMore;
    private int totalPage;
    private long totalCount;

    @JSONField(name = "topics")
    public TopicInfoData[] getList() {
        return topics;
    }

    @JSONField(name = "topics")
    public void setList(TopicInfoData[] topics) {
        this.topics = topics;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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
}
