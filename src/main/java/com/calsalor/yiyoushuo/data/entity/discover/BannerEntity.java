package com.calsalor.yiyoushuo.data.entity.discover;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.BannerEntry;

/**
 * A banner; type says what the click opens (game, tribe, post, subject, web page...).
 */
public class BannerEntity extends BannerEntry {
    /**
     * The only field added to BannerEntry; the annotations pin its key, not the field name.
     */
    private String desc;

    @JSONField(name = "desc")
    public String getDesc() {
        return desc;
    }

    @JSONField(name = "desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
