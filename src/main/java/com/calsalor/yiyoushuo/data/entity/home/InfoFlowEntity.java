/*
 * Holds one home-feed item as fastjson reads it, adding video, score, ugc and cp fields to the
 * fields inherited from ApkInfo. The four STYLE constants name the values that style takes.
 * Overridden accessors bind inherited fields to this feed's own JSON keys, so ApkInfo callers and
 * the feed share the same id, name, icon, package name and subscription flag. The scan flag lives
 * only on the device and never passes through JSON.
 */
package com.calsalor.yiyoushuo.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.local.apk.ApkInfo;

public class InfoFlowEntity extends ApkInfo implements IEntry {

    /**
     * Read from the "style" key. When the key is absent it stays 0, which equals STYLE_VIDEO_GAME
     * rather than meaning "no style".
     */
    private int style;


    /**
     * style values: video or picture, each for a game (0, 1) or an info item (2, 3).
     */
    public static final int STYLE_VIDEO_GAME = 0;
    public static final int STYLE_PIC_GAME = 1;
    public static final int STYLE_VIDEO_INFO = 2;
    public static final int STYLE_PIC_INFO = 3;


    /**
     * 视频封面
     */
    private String cover;
    /**
     * 视频长度
     */
    private String videoLength;
    /**
     * 视频地址
     */
    private String videoUrl;

    private String gameRecommendText;
    /**
     * A double, so a fractional score such as 8.5 keeps its decimal part when parsed from "score".
     */
    private double score;

    private String ugcSource;
    private int ugcViewCount;
    private String ugcTime;
    private String ugcTitle;

    private String cpName;
    private long cpId;

    /**
     * The annotation excludes it from JSON in both directions. Each parsed item starts with false,
     * and only setHasScan changes it.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean hasScan = false;


    @JSONField(name = "score")
    public double getScore() {
        return score;
    }

    @JSONField(name = "score")
    public void setScore(double score) {
        this.score = score;
    }


    /**
     * Maps the id inherited from ApkInfo to the "id" key. Overriding lets the annotation apply
     * without redeclaring the field.
     */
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

    /**
     * The inherited name is read from and written to "gameName", not "name".
     */
    @Override
    @JSONField(name = "gameName")
    public String getName() {
        return name;
    }

    @Override
    @JSONField(name = "gameName")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "gameRecommendText")
    public String getGameRecommendText() {
        return gameRecommendText;
    }

    @JSONField(name = "gameRecommendText")
    public void setGameRecommendText(String gameRecommendText) {
        this.gameRecommendText = gameRecommendText;
    }

    @JSONField(name = "ugcTime")
    public String getUgcTime() {
        return ugcTime;
    }

    @JSONField(name = "ugcTime")
    public void setUgcTime(String ugcTime) {
        this.ugcTime = ugcTime;
    }

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    @JSONField(name = "gameIcon")
    public String setIcon() {
        return icon;
    }

    /**
     * Fills the inherited icon field from the "gameIcon" key.
     */
    @Override
    @JSONField(name = "gameIcon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @JSONField(name = "videoLength")
    public String getVideoLength() {
        return videoLength;
    }

    @JSONField(name = "videoLength")
    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    @JSONField(name = "style")
    public int getStyle() {
        return style;
    }

    @JSONField(name = "style")
    public void setStyle(int style) {
        this.style = style;
    }

    @JSONField(name = "ugcSource")
    public String getUgcSource() {
        return ugcSource;
    }

    @JSONField(name = "ugcSource")
    public void setUgcSource(String ugcSource) {
        this.ugcSource = ugcSource;
    }

    @JSONField(name = "ugcViewCount")
    public int getUgcViewCount() {
        return ugcViewCount;
    }

    @JSONField(name = "ugcViewCount")
    public void setUgcViewCount(int ugcViewCount) {
        this.ugcViewCount = ugcViewCount;
    }

    @JSONField(name = "ugcTitle")
    public String getUgcTitle() {
        return ugcTitle;
    }

    @JSONField(name = "ugcTitle")
    public void setUgcTitle(String ugcTitle) {
        this.ugcTitle = ugcTitle;
    }

    /**
     * Both accessors carry "isSubscribe", so reading and writing use that key even though the
     * setter name does not pair with the getter by bean naming.
     */
    @Override
    @JSONField(name = "isSubscribe")
    public boolean isSubscribe() {
        return isSubscribe;
    }

    @JSONField(name = "isSubscribe")
    public void setIsSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    @JSONField(name = "videoUrl")
    public String getVideoUrl() {
        return videoUrl;
    }

    @JSONField(name = "videoUrl")
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Bound to "pkgName", so the inherited packageName is filled from the feed's shorter key.
     */
    @Override
    @JSONField(name = "pkgName")
    public String getPackageName() {
        return packageName;
    }

    @Override
    @JSONField(name = "pkgName")
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @JSONField(name = "cpName")
    public String getCpName() {
        return cpName;
    }

    @JSONField(name = "cpName")
    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    @JSONField(name = "cpId")
    public long getCpId() {
        return cpId;
    }

    @JSONField(name = "cpId")
    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public boolean isHasScan() {
        return hasScan;
    }

    public void setHasScan(boolean hasScan) {
        this.hasScan = hasScan;
    }
}
