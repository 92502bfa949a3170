/*
 * Holds one page of comments from a JSON response, with myComments kept apart from the main list
 * and the paging counters beside them.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CommentList implements Serializable{
    private CommentData[] myComments;
	private CommentData[] list;
	private int page;
	/**
	 * hasMore is an int as sent, not a boolean, and nothing checks that page stays within
	 * totalPage.
	 */
	private int hasMore;
	private int totalPage;
	private long totalCount;

    @JSONField(name="myComments")
    public CommentData[] getMyComments() {
        return myComments;
    }

    @JSONField(name="myComments")
    public void setMyComments(CommentData[] myComments) {
        this.myComments = myComments;
    }

    @JSONField(name="list")
    public CommentData[] getList() {
        return list;
    }

    /**
     * Unlike the other setters, this one uses alternateNames, so input with the array under either
     * list or comments fills the same field. Output through getList is still written under list.
     */
    @JSONField(alternateNames = {"list", "comments"})
    public void setList(CommentData[] list) {
        this.list = list;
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
