/*
 * The same shape as GameComments, kept as its own type for article comments. Fastjson fills a
 * boolean hasMore and a CommentEntity list.
 */
package com.calsalor.yiyoushuo.data.entity.comment;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import java.util.List;

/**
 * A page of article comments.
 */
public class InfoComments implements IEntry {
    /**
     * False when absent, since fastjson then skips the setter.
     */
    private boolean hasMore;
    /**
     * Null rather than empty if the key is left out.
     */
    private List<CommentEntity> list;

    @JSONField(name = "hasMore")
    public boolean isHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @JSONField(name = "list")
    public List<CommentEntity> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<CommentEntity> list) {
        this.list = list;
    }
}
