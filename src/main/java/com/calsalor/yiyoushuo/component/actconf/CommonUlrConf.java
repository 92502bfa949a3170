/*
 * Link-style config entry parsed by fastjson, either from a config's data or from
 * ExtendSettingConf's list. title, desc, icon and url are mapped by the JSON names on their
 * accessors.
 */
package com.calsalor.yiyoushuo.component.actconf;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CommonUlrConf implements Serializable {

    /** 内部唯一key */
    private String key;
    private String title;
    /**描述*/
    private String desc;
    private String icon;
    private String url;

    /**
     * key has no JSONField. getUrlConfs sets it to the config key after parsing, which overwrites
     * any parsed value.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "desc")
    public String getDesc() {
        return desc;
    }

    @JSONField(name = "desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @JSONField(name = "icon")
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }
}
