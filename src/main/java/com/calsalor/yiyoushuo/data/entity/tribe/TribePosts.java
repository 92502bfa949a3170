/*
 * Holds one page of posts plus a separate hot post list, with paging state, as fastjson maps them
 * from the keys list, hotPost, page, hasMore, totalPage and totalCount. The two lists are
 * independent, and nothing here merges them or removes entries that appear in both.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.entity.IEntry;

import java.util.List;

public class TribePosts implements IEntry {
    /**
     * Both lists are stored and returned as the same references and are null when their key is
     * absent, so callers must check before iterating.
     */
    private List<PostInfoData> list;
    private List<PostInfoData> hotPost;
    private int page;
    /**
     * A boolean here, read through isHasMore; when the key is absent it is false, the same as an
     * explicit false.
     */
    private boolean hasMore;
    private int totalPage;
    /**
     * A long, unlike the int page counts, so totals beyond the int range still fit.
     */
    private long totalCount;

    @JSONField(name = "list")
    public List<PostInfoData> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<PostInfoData> list) {
        this.list = list;
    }

    @JSONField(name = "hotPost")
    public List<PostInfoData> getHotPost() {
        return hotPost;
    }

    @JSONField(name = "hotPost")
    public void setHotPost(List<PostInfoData> hotPost) {
        this.hotPost = hotPost;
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
