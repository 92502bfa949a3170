/*
 * Models one game entry as lists and detail screens receive it, adding name, icon, score, version,
 * status and counts to the redirect fields it inherits. The @JSONField keys sit on the private
 * fields, while the getters and setters are plain. Follow, subscribe and download-button state are
 * stored as ints, and the boolean helpers read a value as true only when it is exactly 1. Several
 * concepts arrive under two keys, such as name and gameName, and each is kept in its own field
 * with no merging.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits the redirect and H5 settings from GameRedirectInfo, so one object carries both the list
 * display data and the redirect data.
 */
public  class GameInfoData extends GameRedirectInfo implements Serializable {
    /**
     * The key annotations are placed on the fields, so the mapping does not depend on the accessor
     * names below.
     */
    @JSONField(name = "user")
    private String user;

    /**
     * Stored as an int. isFollow() treats only 1 as followed, so 0, 2 or -1 all read as not
     * followed.
     */
    @JSONField(name = "isFollow")
    private int isFollow;

    @JSONField(name = "isSubscribe")
    private int isSubscribe;

    /**
     * A plain boolean with no key translation; it stays false unless the response or a caller sets
     * it.
     */
    @JSONField(name = "fromRequest")
    private boolean fromRequest;

    @JSONField(name = "style")
    private int style;


    @JSONField(name = "showDownloadBtn")
    private int showDownloadBtn;

    @JSONField(name = "gameDownloadUrl")
    private String gameDownloadUrl;

    @JSONField(name = "video")
    private VideoData video;

    @JSONField(name = "md5")
    private String md5;

    /**
     * 更新日志
     */
    @JSONField(name = "updateContent")
    private String updateContent;

    /**
     * 开发商
     */
    @JSONField(name = "openDeveloper")
    private String openDeveloper;

    /**
     * 收费方式
     */
    @JSONField(name = "chargingMode")
    private Object chargingMode;


    @JSONField(name = "bgColor")
    private String bgColor;

    /**
     * Comment, UGC and topic totals are longs that default to 0 when the key is missing.
     */
    @JSONField(name = "commentCount")
    private long commentCount;

    @JSONField(name = "ugcCount")
    private long ugcCount;

    @JSONField(name = "topicCount")
    private long topicCount;


    @JSONField(name = "id")
    private long id;

    /**
     * name and gameName are separate keys. Neither falls back to the other, so a caller has to
     * check which one the response filled; the same holds for icon/gameIcon, score/gameScore and
     * recommendText/gameRecommendText.
     */
    @JSONField(name = "name")
    private String name;

    @JSONField(name = "gameName")
    private String gameName;

    @JSONField(name = "icon")
    private String icon;

    @JSONField(name = "gameIcon")
    private String gameIcon;

    @JSONField(name = "cover")
    private String cover;

    @JSONField(name = "pkgName")
    private String pkgName;

    /**
     * size holds the server's text, while pkgSize is a separate numeric key; nothing derives one
     * from the other.
     */
    @JSONField(name = "size")
    private String size;

    @JSONField(name = "pkgSize")
    private long pkgSize;

    @JSONField(name = "recommendText")
    private String recommendText;

    @JSONField(name = "gameRecommendText")
    private String gameRecommendText;

    @JSONField(name = "recommendReason")
    private String recommendReason;

    @JSONField(name = "score")
    private float score;

    @JSONField(name = "gameScore")
    private float gameScore;

    @JSONField(name = "mainTag")
    private String mainTag;

    @JSONField(name = "mainTagId")
    private int mainTagId;

    /**
     * A List here, whereas GameDetailData holds gameTags as an array.
     */
    @JSONField(name = "gameTags")
    private List<TagData> gameTags;


    @JSONField(name = "position")
    private int position;

    @JSONField(name = "versionCode")
    private int versionCode;

    @JSONField(name = "versionName")
    private String versionName;

    /**
     * version and versionName are separate string keys, and versionCode is a third, numeric one.
     */
    @JSONField(name = "version")
    private String version;

    /**
     * status is numeric, while gameStatus and statusDesc are separate string keys, each filled
     * independently.
     */
    @JSONField(name = "status")
    private int status;

    @JSONField(name = "gameStatus")
    private String gameStatus;

    @JSONField(name = "statusDesc")
    private String statusDesc;

    @JSONField(name = "cpId")
    private long cpId;

    @JSONField(name = "cpName")
    private String cpName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }

    public String getRecommendText() {
        return recommendText;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    public String getGameRecommendText() {
        return gameRecommendText;
    }

    public void setGameRecommendText(String gameRecommendText) {
        this.gameRecommendText = gameRecommendText;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getGameScore() {
        return gameScore;
    }

    public void setGameScore(float gameScore) {
        this.gameScore = gameScore;
    }

    public String getMainTag() {
        return mainTag;
    }

    public void setMainTag(String mainTag) {
        this.mainTag = mainTag;
    }

    public int getMainTagId() {
        return mainTagId;
    }

    public void setMainTagId(int mainTagId) {
        this.mainTagId = mainTagId;
    }

    public List<TagData> getGameTags() {
        return gameTags;
    }

    public void setGameTags(List<TagData> gameTags) {
        this.gameTags = gameTags;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public long getCpId() {
        return cpId;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Converts a boolean into the stored int form, where true becomes 1 and false becomes 0, so
     * isFollow() reads it back unchanged.
     */
    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow ? 1 : 0;
    }
    /**
     * Stores any int as given; only a value of 1 makes isFollow() return true.
     */
    public void setIsFollow(int isFollow){
        this.isFollow = isFollow;
    }
    /**
     * Compares with exactly 1 instead of testing for non-zero, so a value of 2 gives false.
     */
    public boolean isFollow() {
        return isFollow==1;
    }

    /**
     * Same mapping as setIsFollow(boolean): true stores 1 and false stores 0.
     */
    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe ? 1:0;
    }

    public void setIsSubscribe(int isSubscribe){
        this.isSubscribe = isSubscribe;
    }

    /**
     * True only when the stored int equals 1.
     */
    public boolean isSubscribe() {
        return isSubscribe == 1;
    }

    public boolean isFromRequest() {
        return fromRequest;
    }

    public void setFromRequest(boolean fromRequest) {
        this.fromRequest = fromRequest;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * There is no int getter and no boolean setter; the int from setShowDownloadBtn is exposed
     * only through this check, which is true only for 1.
     */
    public boolean isShowDownloadBtn() {
        return showDownloadBtn == 1;
    }

    public void setShowDownloadBtn(int showDownloadBtn) {
        this.showDownloadBtn = showDownloadBtn;
    }

    public String getGameDownloadUrl() {
        return gameDownloadUrl;
    }

    public void setGameDownloadUrl(String gameDownloadUrl) {
        this.gameDownloadUrl = gameDownloadUrl;
    }

    public VideoData getVideo() {
        return video;
    }

    public void setVideo(VideoData video) {
        this.video = video;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getOpenDeveloper() {
        return openDeveloper;
    }

    public void setOpenDeveloper(String openDeveloper) {
        this.openDeveloper = openDeveloper;
    }

    /**
     * Typed as Object, so it holds whatever the JSON parser produced for that key; callers must
     * check the runtime type before use.
     */
    public Object getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(Object chargingMode) {
        this.chargingMode = chargingMode;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getUgcCount() {
        return ugcCount;
    }

    public void setUgcCount(long ugcCount) {
        this.ugcCount = ugcCount;
    }

    public long getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(long topicCount) {
        this.topicCount = topicCount;
    }
}
