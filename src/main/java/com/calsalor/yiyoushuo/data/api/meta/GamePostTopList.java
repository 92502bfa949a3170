/*
 * Holds one page of top posts, with the same fields, keys and types as GamePostList: a post list,
 * page, an int has-more flag, total pages and a long total count. The two classes share no code,
 * so a change to one does not reach the other.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GamePostTopList implements Serializable {

    private List<PostInfoData> list;
    private int page;
    /**
     * An int flag, unlike the boolean hasMore of GameNewsPostsResult.
     */
    private int hasMore;
    private int totalPage;
    /**
     * A long total, independent of the length of list.
     */
    private long totalCount;

    @JSONField(name = "list")
    public List<PostInfoData> getList(){
        return list;
    }


    @JSONField(name = "list")
    public void setList(List<PostInfoData> list) {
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
