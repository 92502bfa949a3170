/*
 * Serializable image description with name, width and height, mapped to JSON by fastjson.
 */
package com.calsalor.yiyoushuo.data.remote.form;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ImageForm implements Serializable {

    private String name;
    private int width;
    private int height;

    /**
     * Each getter and setter pair carries the same JSONField name, so serializing and parsing use
     * one key. Renaming a Java property would not change the JSON key unless the annotation
     * changes too.
     */
    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "width")
    public int getWidth() {
        return width;
    }

    @JSONField(name = "width")
    public void setWidth(int width) {
        this.width = width;
    }

    @JSONField(name = "height")
    public int getHeight() {
        return height;
    }

    @JSONField(name = "height")
    public void setHeight(int height) {
        this.height = height;
    }
}
