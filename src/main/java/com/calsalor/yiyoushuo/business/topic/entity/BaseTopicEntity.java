package com.calsalor.yiyoushuo.business.topic.entity;

import java.util.List;

/**
 * One page of a topic tab: its rows and whether the server has more pages.
 */
public class BaseTopicEntity<T> {

    /**
     * data may be null; BaseTopicFragment then treats the page as having no rows.
     */
    private List<T> data;
    private boolean hasMore;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
