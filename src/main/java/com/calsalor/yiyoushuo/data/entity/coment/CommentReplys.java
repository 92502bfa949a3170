/*
 * Holds one page of replies to a comment, with the parent CommentEntity alongside, as mapped from
 * JSON. Only hasMore has an explicit JSONField name; page, list and comment rely on the default
 * property names taken from their getters and setters.
 */
package com.calsalor.yiyoushuo.data.entity.coment;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

import java.util.List;

/**
 * 用户评论评论列表
 */

public class CommentReplys implements IEntry {
    // 是否还有更多
    private boolean               hasMore;
    private int                   page;
    private List<CommentReplyEntity> list;
    /**
     * The parent comment the replies belong to; null until setComment runs.
     */
    private CommentEntity            comment;

    public CommentReplys() {
    }

    @JSONField(name = "hasMore")
    public boolean isHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<CommentReplyEntity> getList() {
        return list;
    }

    public void setList(List<CommentReplyEntity> list) {
        this.list = list;
    }

    public CommentEntity getComment() {
        return comment;
    }

    public void setComment(CommentEntity comment) {
        this.comment = comment;
    }
}
