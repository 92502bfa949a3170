/*
 * One recommendation item that mixes game fields and UGC post fields, with style choosing among
 * the four STYLE_ layouts. Most fields come from JSON through annotated accessors named after
 * their keys, except packageName, which reads pkgName. hasScan is marked to be skipped by both
 * serialization and deserialization. packageStatus, downloadProgress and apkPath have accessors
 * with no JSONField names.
 */
package com.calsalor.yiyoushuo.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * 游戏推荐实体类，暂时兼容视频类型的推荐游戏
 */
public class RecommendEntity implements IEntry {
    /**
     * Style values: 0 is a video game, 1 a picture game, 2 video info and 3 picture info. Because
     * the video game style is 0, an item whose JSON has no style key reads as a video game.
     */
    public static final int STYLE_PIC_GAME   = 1;
    public static final int STYLE_VIDEO_GAME = 0;
    public static final int STYLE_VIDEO_INFO = 2;
    public static final int STYLE_PIC_INFO   = 3;
    private             int  style;
    /**
     * Both counts stay 0 when their keys are absent.
     */
    private             int  commentCount;
    private             int  likeCount;


    // 游戏id, 信息id
    private String id;
    private String gameIcon;   // 游戏图标
    private String gameName;
    private String gameRecommendText;
    /**
     * Bound to the JSON key pkgName, not packageName, through its accessors.
     */
    private String packageName;
    private String ugcTime;  // UGC发布时间
    /**
     * An int, unlike ugcTime and videoLength, which stay as the strings the JSON carries.
     */
    private int    ugcViewCount; // 阅读量
    private String ugcSource;    // UGC来源
    private String ugcTitle;      // UGC标题
    private String videoUrl;      // 视频资源地址
    private boolean isLiked;      // 是否点赞
    private String cover;         // 视频封面图
    private String videoLength;   // 视频长度
    private String gameDownloadUrl; // 游戏下载地址
    private boolean isSubscribe;   // 是否关注它

    /**
     * Left out of JSON in both directions, so a parsed item starts with false until code calls
     * setHasScan.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean hasScan;
    /**
     * Read through packageStatus() rather than a get-prefixed getter.
     */
    private int packageStatus; // 下载状态
    /**
     * No range is enforced; setDownloadProgress stores any int it is given.
     */
    private int downloadProgress; // 下载进度
    private String apkPath;

    public RecommendEntity() {
    }

    @JSONField(name = "id")
    public String getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "gameName")
    public String getGameName() {
        return gameName;
    }

    @JSONField(name = "gameName")
    public void setGameName(String gameName) {
        this.gameName = gameName;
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
    public String getGameIcon() {
        return gameIcon;
    }

    @JSONField(name = "gameIcon")
    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    @JSONField(name = "videoLength")
    public String getVideoLength() {
        return videoLength;
    }

    @JSONField(name = "videoLength")
    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    /**
     * Returns the raw int; a value outside 0 to 3 is kept as sent, and nothing here maps it to one
     * of the constants.
     */
    @JSONField(name = "style")
    public int getStyle() {
        return style;
    }

    @JSONField(name = "style")
    public void setStyle(int style) {
        this.style = style;
    }

    @JSONField(name = "gameDownloadUrl")
    public String getGameDownloadUrl() {
        return gameDownloadUrl;
    }

    @JSONField(name = "gameDownloadUrl")
    public void setGameDownloadUrl(String gameDownloadUrl) {
        this.gameDownloadUrl = gameDownloadUrl;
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
     * The boolean getter is named isSubscribe and the setter setIsSubscribe; the fixed key keeps
     * the JSON name as isSubscribe with its prefix.
     */
    @JSONField(name = "isSubscribe")
    public boolean isSubscribe() {
        return isSubscribe;
    }

    @JSONField(name = "isSubscribe")
    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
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

    @JSONField(name = "commentCount")
    public int getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "commentCount")
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Exposed as getIsLiked rather than isLiked; the JSONField name keeps the key as isLiked.
     */
    @JSONField(name = "isLiked")
    public boolean getIsLiked() {
        return isLiked;
    }

    @JSONField(name = "isLiked")
    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }


    @JSONField(name = "pkgName")
    public String getPackageName() {
        return packageName;
    }

    @JSONField(name = "pkgName")
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * No JSONField on this accessor; the annotation on the hasScan field controls how JSON treats
     * it.
     */
    public boolean isHasScan() {
        return hasScan;
    }

    public void setHasScan(boolean hasScan) {
        this.hasScan = hasScan;
    }

    public int packageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(int packageStatus) {
        this.packageStatus = packageStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * No key name is set for apkPath; it stays null until setApkPath runs.
     */
    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
}
