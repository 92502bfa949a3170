/*
 * Groups one tag's id and names with the array of BriefGameData entries under it, all filled and
 * read by fastjson through the accessors.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TagGame implements Serializable {
    private long tagId;
    private String tagName;
    private String tagNickname;
    /**
     * The getter hands back this array itself, so changes a caller makes to its elements show up
     * in this object.
     */
    private BriefGameData[] tagGames;

    @JSONField(name = "tagId")
    public long getTagId() {
        return tagId;
    }

    @JSONField(name = "tagId")
    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    @JSONField(name = "tagName")
    public String getTagName() {
        return tagName;
    }

    @JSONField(name = "tagName")
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @JSONField(name = "tagGames")
    public BriefGameData[] getTagGames() {
        return tagGames;
    }

    @JSONField(name = "tagGames")
    public void setTagGames(BriefGameData[] tagGames) {
        this.tagGames = tagGames;
    }

    public String getTagNickname() {
        return tagNickname;
    }

    public void setTagNickname(String tagNickname) {
        this.tagNickname = tagNickname;
    }
}
