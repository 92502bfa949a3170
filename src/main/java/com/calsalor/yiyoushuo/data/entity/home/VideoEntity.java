/*
 * Holds one video item for fastjson mapping. Each JSON key is tied to a field through matching
 * @JSONField names on its getter and setter. hasScan is excluded from both parsing and output, so
 * it exists only as local state on the object.
 */
package com.calsalor.yiyoushuo.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

public class VideoEntity implements IEntry {
    private String id;
    private String cover;
    /**
     * Length is kept as text. Nothing in this class turns it into a number.
     */
    private String videoLength;
    private int style;
    private String ugcSource;
    private String ugcTitle;//视频标题
    private String videoUrl;//视频地址


    private int likeCount;
    private int ugcViewCount;
    private boolean isLiked;//当前是否点赞

    /**
     * Because it is neither serialized nor deserialized, hasScan is false on every freshly parsed
     * entity and is never sent back out.
     */
    @JSONField(deserialize = false,serialize = false)
    private boolean hasScan;

    @JSONField(name = "id")
    public String getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(String id) {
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

    /**
     * Without an explicit name, the boolean getter isLiked would map to the property "liked" under
     * bean naming rules. The annotation keeps the key as "isLiked" in both directions.
     */
    @JSONField(name = "isLiked")
    public boolean isLiked() {
        return isLiked;
    }

    /**
     * The setter is named setLiked, so it also needs the explicit "isLiked" name to match the
     * getter's key when parsing.
     */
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
