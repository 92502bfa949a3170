/*
 * Fastjson bean for a game discovery response. It holds three arrays (models, subjectDatas and a
 * tag array under the key "list") plus a List of banners. Each nested DiscoverGameItem groups game
 * entries under a title. Every field is filled only from its annotated key and stays null when the
 * key is absent.
 */
package com.calsalor.yiyoushuo.data.entity.discover;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.game.GameItemEntity;
import com.calsalor.yiyoushuo.data.entity.home.SubjectEntity;

import java.util.List;

public class DiscoverGameEntity implements IEntry{
    /**
     * Fastjson builds arrays here and Lists for banners. Callers must handle both shapes, and null
     * for any missing key.
     */
    private DiscoverGameItem[] models;
    private SubjectEntity[] subjectDatas;
    /**
     * The outer "list" key holds DiscoverTagEntity values. It is separate from the "list" inside
     * each DiscoverGameItem, which holds games.
     */
    private DiscoverTagEntity[] list;

    @JSONField(name = "models")
    public DiscoverGameItem[] getModels() {
        return models;
    }

    @JSONField(name = "models")
    public void setModels(DiscoverGameItem[] models) {
        this.models = models;
    }

    @JSONField(name = "list")
    public DiscoverTagEntity[] getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(DiscoverTagEntity[] list) {
        this.list = list;
    }

    @JSONField(name = "subjectDatas")
    public SubjectEntity[] getSubjectDatas() {
        return subjectDatas;
    }

    @JSONField(name = "subjectDatas")
    public void setSubjectDatas(SubjectEntity[] subjectDatas) {
        this.subjectDatas = subjectDatas;
    }

    /**
     * The banners above the game models.
     */
    private List<BannerEntity> banners;

    @JSONField(name = "banners")
    public List<BannerEntity> getBanners() {
        return banners;
    }

    @JSONField(name = "banners")
    public void setBanners(List<BannerEntity> banners) {
        this.banners = banners;
    }

    /**
     * One titled group of games, identified by modelId.
     */
    public static class DiscoverGameItem implements IEntry{
        private String label;
        private String modelId;
        private List<GameItemEntity> list;

        /**
         * The JSON key "title" fills the field named label. Renaming the annotation would leave
         * label null.
         */
        @JSONField(name = "title")
        public String getLabel() {
            return label;
        }

        @JSONField(name = "title")
        public void setLabel(String label) {
            this.label = label;
        }

        @JSONField(name = "modelId")
        public String getModelId() {
            return modelId;
        }

        @JSONField(name = "modelId")
        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        /**
         * This list holds GameItemEntity entries, unlike the outer array stored under the same
         * key.
         */
        @JSONField(name = "list")
        public List<GameItemEntity> getList() {
            return list;
        }

        @JSONField(name = "list")
        public void setList(List<GameItemEntity> list) {
            this.list = list;
        }
    }
}
