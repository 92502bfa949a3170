/*
 * Holds one video entry as parsed by fastjson: cover, videoLength, style, ugc source and title,
 * cpId, play address, and like and view counts. Each field is bound to a JSON key of the same name
 * through annotated accessors, except hasScan, which exists only on the device. Unlike
 * InfoFlowEntity, it stands alone rather than extending ApkInfo.
 */
package com.calsalor.yiyoushuo.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

public class VideoItemEntity implements IEntry {

    private long id;
    private String cover;
    private String videoLength;
    /**
     * Parsed as a plain int with no constants defined here. A missing key leaves it at 0.
     */
    private int style;
    private String ugcSource;
    private long cpId;
    private String ugcTitle;
    private String videoUrl;
    private int likeCount;
    private int ugcViewCount;
    /**
     * Because the field is named isLiked, both accessors need the "isLiked" annotation. Bean
     * naming alone would map isLiked() to a property called "liked".
     */
    private boolean isLiked;
    /**
     * Excluded from JSON in both directions. It starts false for each new or parsed item and
     * changes only through setHasScan.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean hasScan = false;

    /**
     * Each annotation names its key explicitly, so renaming a Java property does not change the
     * JSON key it reads.
     */
    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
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

    @JSONField(name = "cpId")
    public long getCpId() {
        return cpId;
    }

    @JSONField(name = "cpId")
    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    @JSONField(name = "ugcTitle")
    public String getUgcTitle() {
        return ugcTitle;
    }

    @JSONField(name = "ugcTitle")
    public void setUgcTitle(String ugcTitle) {
        this.ugcTitle = ugcTitle;
    }

    @JSONField(name = "videoUrl")
    public String getVideoUrl() {
        return videoUrl;
    }

    @JSONField(name = "videoUrl")
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @JSONField(name = "likeCount")
    public int getLikeCount() {
        return likeCount;
    }

    @JSONField(name = "likeCount")
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @JSONField(name = "ugcViewCount")
    public int getUgcViewCount() {
        return ugcViewCount;
    }

    @JSONField(name = "ugcViewCount")
    public void setUgcViewCount(int ugcViewCount) {
        this.ugcViewCount = ugcViewCount;
    }

    @JSONField(name = "isLiked")
    public boolean isLiked() {
        return isLiked;
    }

    @JSONField(name = "isLiked")
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isHasScan() {
        return hasScan;
    }

    public void setHasScan(boolean hasScan) {
        this.hasScan = hasScan;
    }
}
