/*
 * Holds one page of replies together with the comment they answer, as fastjson reads a reply page.
 * The page carries paging state, the total, the parent comment, the replies and any task reward.
 * The parent is a CommentItemEntity, so it has its own counters and like flag alongside the list.
 */
package com.calsalor.yiyoushuo.data.entity.comment;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import java.util.List;

/**
 * A page of replies with the comment they answer.
 */
public class CommentReplys implements IEntry {
    /**
     * A boolean here, unlike the int hasMore of RankList and RecGameResult; it is false when the
     * key is missing.
     */
    private boolean hasMore;
    /**
     * The page number as the server returns it.
     */
    private int page;
    /**
     * The count of all replies, not the size of this page's list.
     */
    private int totalCount;
    private CommentItemEntity comment;
    private List<CommentReplyEntity> list;
    /**
     * The same DoTaskData type each comment carries, but held at page level.
     */
    private DoTaskData doTaskData;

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

    @JSONField(name = "totalCount")
    public int getTotalCount() {
        return totalCount;
    }

    @JSONField(name = "totalCount")
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @JSONField(name = "comment")
    public CommentItemEntity getComment() {
        return comment;
    }

    @JSONField(name = "comment")
    public void setComment(CommentItemEntity comment) {
        this.comment = comment;
    }

    @JSONField(name = "list")
    public List<CommentReplyEntity> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<CommentReplyEntity> list) {
        this.list = list;
    }

    @JSONField(name = "doTaskData")
    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    @JSONField(name = "doTaskData")
    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }
}
