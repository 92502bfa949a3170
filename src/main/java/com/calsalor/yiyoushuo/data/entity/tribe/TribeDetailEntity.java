/*
 * Holds one tribe's detail parsed by fastjson, each field bound to its JSON key through @JSONField
 * on getter and setter.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * A tribe's detail; join is true when the signed-in user has joined.
 */
public class TribeDetailEntity implements IEntry {
    /**
     * 0 when absent; unlike GameInfoEntity's tribeId, which is a String, this id is a long, so
     * matching the two needs a conversion.
     */
    private long id;
    private String name;
    private String icon;
    private String cover;
    private String introduce;
    /**
     * false both when the user hasn't joined and when the key is missing; setJoin only changes
     * this local copy.
     */
    private boolean join;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "icon")
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    @JSONField(name = "introduce")
    public String getIntroduce() {
        return introduce;
    }

    @JSONField(name = "introduce")
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    @JSONField(name = "join")
    public boolean isJoin() {
        return join;
    }

    @JSONField(name = "join")
    public void setJoin(boolean join) {
        this.join = join;
    }
}
