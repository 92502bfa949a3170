// Stand-in for Boxing (com.bilibili.boxing.model.entity.BaseMedia): a picked media file. The app uses the
// obfuscated names b() = getType, c() = getId, e() = getPath.
package com.bilibili.boxing.model.entity;

import java.io.Serializable;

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

    public abstract TYPE b();

    public String c() {
        return id;
    }

    public String e() {
        return path;
    }
}
