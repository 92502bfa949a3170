/*
 * Represents a tag parsed from JSON, with its id, name and selected state, plus a type that is set
 * only in code.
 */
package com.calsalor.yiyoushuo.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

public class TagEntity implements IEntry {


    public static final int TYPE_GAME_TAG = 0;
    public static final int TYPE_GAME_STATUS = 1;

    private boolean selected;
    private long tagId;
    private String tagName;

    /**
     * Skipped by fastjson, so every parsed tag starts as TYPE_GAME_TAG (0) until setType changes
     * it, for example to TYPE_GAME_STATUS (1).
     */
    @JSONField(deserialize = false, serialize = false)
    private int type = TYPE_GAME_TAG;

    /**
     * The JSON keys "id" and "name" fill tagId and tagName. The keys differ from the field names,
     * so the annotations carry the mapping.
     */
    @JSONField(name = "id")
    public long getTagId() {
        return tagId;
    }

    @JSONField(name = "id")
    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    @JSONField(name = "name")
    public String getTagName() {
        return tagName;
    }

    @JSONField(name = "name")
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @JSONField(name = "isSelected")
    public boolean isSelected() {
        return selected;
    }

    @JSONField(name = "isSelected")
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
