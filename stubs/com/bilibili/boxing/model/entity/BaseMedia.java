// Stand-in for Boxing (com.bilibili.boxing.model.entity.BaseMedia): a picked media file.
package com.bilibili.boxing.model.entity;

import java.io.Serializable;

/**
 * BaseMedia is Serializable here, but the library's BaseMedia is Parcelable.
 */
public abstract class BaseMedia implements Serializable {

    public enum TYPE {
        IMAGE, VIDEO
    }

    protected String id;
    protected String path;

    public BaseMedia(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public abstract TYPE getType();

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
