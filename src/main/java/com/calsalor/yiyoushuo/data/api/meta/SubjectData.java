/*
 * Describes one subject card for fastjson: an id, a title, a cover and a numeric type. Each is
 * bound to the JSON key named in the JSONField on its getter and setter.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A game subject (collection) card on the discover page.
 */
public class SubjectData implements Serializable {
    /**
     * A long id; it is 0 when the key is absent, since fastjson does not call the setter then.
     */
    private long id;
    private String title;
    private String cover;
    /**
     * An integer code for the kind of subject; this class does not define what the values mean.
     */
    private int type;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    @JSONField(name = "type")
    public int getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        this.type = type;
    }
}
