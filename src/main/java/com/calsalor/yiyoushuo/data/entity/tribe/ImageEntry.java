/*
 * Holds one image's address and pixel size, mapped by fastjson to and from the JSON key of the
 * same name for each accessor pair; getWHRatio derives an aspect ratio from the two stored sizes.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

public class ImageEntry implements IEntry{

    private String url;
    private float width;
    private float height;

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JSONField(name = "width")
    public float getWidth() {
        return width;
    }

    @JSONField(name = "width")
    public void setWidth(float width) {
        this.width = width;
    }

    @JSONField(name = "height")
    public float getHeight() {
        return height;
    }

    @JSONField(name = "height")
    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Divides width by height in float arithmetic, so 300 by 200 gives 1.5; a height of 0 yields
     * Infinity or NaN instead of throwing.
     */
    public float getWHRatio() {
        return width / height;
    }
}
