/*
 * Wraps the "tags" JSON array as a list of TagEntity; the list is null when the key is absent and
 * is returned without copying.
 */
package com.calsalor.yiyoushuo.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import java.util.List;

/**
 * The user's info-flow tags.
 */
public class Tags implements IEntry {
    private List<TagEntity> tags;

    @JSONField(name = "tags")
    public List<TagEntity> getTags() {
        return tags;
    }

    @JSONField(name = "tags")
    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }
}
