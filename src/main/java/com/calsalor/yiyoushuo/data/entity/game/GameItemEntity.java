/*
 * A game entry parsed from server JSON, extending ApkInfo with a score, a main tag, a
 * recommendation reason and a tag array. It overrides the inherited id and download URL accessors
 * only to attach JSON names. The id is therefore read from key id and the download URL from key
 * gameDownloadUrl, and both are stored in the fields ApkInfo provides.
 */
package com.calsalor.yiyoushuo.data.entity.game;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.TagData;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.local.apk.ApkInfo;

/**
 * 游戏详情的单位实体
 */
public class GameItemEntity extends ApkInfo implements IEntry {
    protected float score; // 游戏评分
    protected String mainTag; // 游戏标签
    protected String recommendReason; // 服务端推荐游戏时的理由
    /**
     * This field is public and also has annotated accessors below, so code can read or replace it
     * either way.
     */
    public TagData[] gameTags; // 游戏多标签

    @Override
    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @Override
    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "score")
    public float getScore() {
        return score;
    }

    @JSONField(name = "score")
    public void setScore(float score) {
        this.score = score;
    }

    @JSONField(name = "mainTag")
    public String getMainTag() {
        return mainTag;
    }

    @JSONField(name = "mainTag")
    public void setMainTag(String mainTag) {
        this.mainTag = mainTag;
    }

    @JSONField(name = "recommendReason")
    public String getRecommendReason() {
        return recommendReason;
    }

    @JSONField(name = "recommendReason")
    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    /**
     * The JSON key gameDownloadUrl differs from the Java property name; renaming it here stops the
     * URL from being parsed.
     */
    @Override
    @JSONField(name = "gameDownloadUrl")
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    @JSONField(name = "gameDownloadUrl")
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @JSONField(name = "gameTags")
    public TagData[] getGameTags() {
        return gameTags;
    }

    @JSONField(name = "gameTags")
    public void setGameTags(TagData[] gameTags) {
        this.gameTags = gameTags;
    }
}
