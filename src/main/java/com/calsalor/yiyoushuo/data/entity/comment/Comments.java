/*
 * Holds one page of comments as parsed by fastjson: the page's comment list, a separate list of
 * featured comments, and paging counters. Each getter and setter carries a JSONField name equal to
 * its field, so JSON keys map one to one. Keys missing from the response leave their fields at
 * Java defaults (false, 0, null). As an IEntry it is also Serializable.
 */
package com.calsalor.yiyoushuo.data.entity.comment;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

import java.util.List;

/**
 * 评论分页数据
 */
public class Comments implements IEntry {

    /**
     * 是否有更多
     */
    private boolean hasMore;

    /**
     * 当前页
     */
    private int page;

    /**
     * 评论实体
     */
    private List<CommentItemEntity> list;

    /**
     * 精彩评论数
     */
    private int wonderfulCount;

    /**
     * 评论总数
     */
    private int totalCount;

    /**
     * 总页数
     */
    private int totalPage;

    /**
     * 精彩评论
     */
    private List<CommentItemEntity> wonderfulComment;

    @JSONField(name = "hasMore")
    public boolean isHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @JSONField(name = "page")
    public int getPage() {
        return page;
    }

    @JSONField(name = "page")
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * This stays null when the response has no list key, so callers that iterate it should check
     * first.
     */
    @JSONField(name = "list")
    public List<CommentItemEntity> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<CommentItemEntity> list) {
        this.list = list;
    }

    /**
     * Read from its own key; it is not derived from the size of wonderfulComment.
     */
    @JSONField(name = "wonderfulCount")
    public int getWonderfulCount() {
        return wonderfulCount;
    }

    @JSONField(name = "wonderfulCount")
    public void setWonderfulCount(int wonderfulCount) {
        this.wonderfulCount = wonderfulCount;
    }

    @JSONField(name = "totalCount")
    public int getTotalCount() {
        return totalCount;
    }

    @JSONField(name = "totalCount")
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @JSONField(name = "totalPage")
    public int getTotalPage() {
        return totalPage;
    }

    @JSONField(name = "totalPage")
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Held apart from list; wonderfulCount is a separate value and is not computed from this
     * list's size.
     */
    @JSONField(name = "wonderfulComment")
    public List<CommentItemEntity> getWonderfulComment() {
        return wonderfulComment;
    }

    @JSONField(name = "wonderfulComment")
    public void setWonderfulComment(List<CommentItemEntity> wonderfulComment) {
        this.wonderfulComment = wonderfulComment;
    }
}
