/*
 * Holds the discover page response: fastjson fills the banner list from the "banner" key and the
 * section list from the "discover" key through the annotated setters. Either list is null, not
 * empty, when its key is absent.
 */
package com.calsalor.yiyoushuo.data.entity.discover;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import java.util.List;

/**
 * The discover page as shown: banners plus sections.
 */
public class Discovers implements IEntry {
    private List<BannerEntity> banner;
    private List<DiscoverItem> discover;

    @JSONField(name = "banner")
    public List<BannerEntity> getBanner() {
        return banner;
    }

    @JSONField(name = "banner")
    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    @JSONField(name = "discover")
    public List<DiscoverItem> getDiscover() {
        return discover;
    }

    @JSONField(name = "discover")
    public void setDiscover(List<DiscoverItem> discover) {
        this.discover = discover;
    }
}
