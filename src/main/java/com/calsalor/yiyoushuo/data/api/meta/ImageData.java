/*
 * Describes an image by its URL and its float width and height. fastjson binds these to the keys
 * "url", "width" and "height".
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ImageData implements Serializable {

    private String url;
    private float width;
    private float height;

    /**
     * fastjson creates instances through this no-argument constructor when parsing, so it has to
     * stay alongside the three-argument one.
     */
    public ImageData(){

    }

    /**
     * Lets code build an image without JSON. Values are stored as given, with no check on the URL
     * or the sizes.
     */
    public ImageData(String url, float width, float height){
        this.url = url;
        this.width = width;
        this.height = height;
    }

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
}
