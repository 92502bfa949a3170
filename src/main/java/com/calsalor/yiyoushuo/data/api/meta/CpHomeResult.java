/*
 * Holds a page of GameInfoData entries with a cpName string and the same paging fields as
 * CommentList, each mapped to its JSON key by annotated getter/setter pairs.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CpHomeResult implements Serializable{
    /**
     * Typed as List rather than an array as in CommentList. It is null when the key is absent, so
     * check before iterating.
     */
    private List<GameInfoData> list;
    private String cpName;
    private int page;
    private int hasMore;
    private int totalPage;
    /**
     * totalCount is a long here while page, hasMore and totalPage are ints, matching CommentList.
     */
    private long totalCount;

    @JSONField(name="list")
    public List<GameInfoData> getList() {
        return list;
    }

    @JSONField(name="list")
    public void setList(List<GameInfoData> list) {
        this.list = list;
    }

    @JSONField(name="cpName")
    public String getCpName() {
        return cpName;
    }

    @JSONField(name="cpName")
    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    @JSONField(name="page")
    public int getPage() {
        return page;
    }

    @JSONField(name="page")
    public void setPage(int page) {
        this.page = page;
    }

    @JSONField(name="hasMore")
    public int getHasMore() {
        return hasMore;
    }

    @JSONField(name="hasMore")
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    @JSONField(name="totalPage")
    public int getTotalPage() {
        return totalPage;
    }

    @JSONField(name="totalPage")
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @JSONField(name="totalCount")
    public long getTotalCount() {
        return totalCount;
    }

    @JSONField(name="totalCount")
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
