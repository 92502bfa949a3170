/*
 * Carries the top of the recommend page: a list of banners and a list of subjects, each bound by
 * fastjson to a key of the same name.
 */
package com.calsalor.yiyoushuo.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;

import java.util.List;

public class RecommendTopEntity implements IEntry {

    /**
     * Both lists stay null, not empty, when the response omits their key, so a reader must allow
     * for null.
     */
    private List<BannerEntity> banners;
    private List<SubjectEntity> subjects;

    @JSONField(name = "banners")
    public List<BannerEntity> getBanners() {
        return banners;
    }

    @JSONField(name = "banners")
    public void setBanners(List<BannerEntity> banners) {
        this.banners = banners;
    }

    @JSONField(name = "subjects")
    public List<SubjectEntity> getSubjects() {
        return subjects;
    }

    @JSONField(name = "subjects")
    public void setSubjects(List<SubjectEntity> subjects) {
        this.subjects = subjects;
    }
}
