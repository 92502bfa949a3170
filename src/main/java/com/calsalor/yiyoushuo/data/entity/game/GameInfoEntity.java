/*
 * Holds one game's detail as fastjson reads it: each private field is bound to the JSON key of the
 * same spelling by @JSONField on both its getter and its setter, so parsing fills fields through
 * the setters and serializing reads them through the getters. Keys missing from the JSON leave
 * numbers at 0, booleans false, and strings, lists and nested objects null. Nested keys are parsed
 * into their own entity types, such as UserEntity, ImageEntry, CommentItemEntity, the info
 * package's UgcEntity and the nested VideoEntity. mSelfScore is the only field with no annotated
 * accessor pair.
 */
package com.calsalor.yiyoushuo.data.entity.game;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.entity.info.UgcEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.ImageEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import java.util.List;

/**
 * A game's detail as the older game screens read it. tribeId "0" means the game has no tribe; stateNumber 0 hides size and version.
 */
public class GameInfoEntity implements IEntry {
    /**
     * A long, while cpId and tribeId are strings; 0 when the key is absent, so a sent 0 and a
     * missing id look the same.
     */
    private long id;
    private String name;
    private String icon;
    private String cover;
    /**
     * score and myScore are stored exactly as the floats sent; nothing here rounds, clamps or
     * averages them.
     */
    private float score;
    private float myScore;
    /**
     * Bound to "isScore" on both accessors because the getter isScore() alone would map to the key
     * "score" and collide with getScore().
     */
    private boolean isScore;
    /**
     * follow, subscribe and showDownloadBtn come from separate keys and change independently; each
     * is false when its key is absent.
     */
    private boolean follow;
    private boolean subscribe;
    private boolean showDownloadBtn;
    private List<TagEntity> gameTags;
    /**
     * mainTag and mainTagId are separate keys; nothing here checks that they name the same tag or
     * one found in gameTags.
     */
    private String mainTag;
    private long mainTagId;
    /**
     * A count from its own key, not commentList.size(); nothing here keeps the two equal.
     */
    private int commentCount;
    /**
     * A plain string, while referrer below is a full UserEntity object.
     */
    private String user;
    private String cpId;
    /**
     * A String, so compare it with equals rather than ==; null when the key is absent.
     */
    private String tribeId;
    /**
     * state, stateNumber and status are three unrelated keys as far as this class goes; each
     * setter stores only its own value.
     */
    private String state;
    private int stateNumber;
    private int status;
    /**
     * downloadUrl and packageName are plain strings as sent; null when absent.
     */
    private String downloadUrl;
    private String packageName;
    /**
     * size and version are kept as the server's text, while versionCode is an int that reads 0
     * when absent; versionName is a separate string from version.
     */
    private String size;
    private String version;
    private int versionCode;
    private String versionName;
    private String language;
    /**
     * Kept as text; nothing here parses it into a date or time.
     */
    private String updateTime;
    /**
     * introduce and recommendText are stored as sent; nothing here trims or escapes them.
     */
    private String introduce;
    private String recommendText;
    /**
     * null when the key is absent.
     */
    private UserEntity referrer;
    /**
     * Typed as the static nested VideoEntity below, not the info or home package's VideoEntity;
     * being static lets fastjson build it without an enclosing GameInfoEntity.
     */
    private VideoEntity gameVideo;
    /**
     * Screenshot entries reuse the tribe package's ImageEntry type; null, not empty, when absent.
     */
    private List<ImageEntry> screenshots;
    private List<CommentItemEntity> commentList;
    /**
     * Cards of the info package's UgcEntity; ugcCount is read from its own key, so it need not
     * equal this list's size.
     */
    private List<UgcEntity> ugcList;
    private int ugcCount;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "icon")
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    @JSONField(name = "score")
    public float getScore() {
        return score;
    }

    @JSONField(name = "score")
    public void setScore(float score) {
        this.score = score;
    }

    @JSONField(name = "myScore")
    public float getMyScore() {
        return myScore;
    }

    @JSONField(name = "myScore")
    public void setMyScore(float myScore) {
        this.myScore = myScore;
    }

    @JSONField(name = "isScore")
    public boolean isScore() {
        return isScore;
    }

    /**
     * Named setIsScore so its derived property is also "isScore"; the annotation pins the key
     * either way.
     */
    @JSONField(name = "isScore")
    public void setIsScore(boolean isScore) {
        this.isScore = isScore;
    }

    @JSONField(name = "follow")
    public boolean isFollow() {
        return follow;
    }

    @JSONField(name = "follow")
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    @JSONField(name = "subscribe")
    public boolean isSubscribe() {
        return subscribe;
    }

    @JSONField(name = "subscribe")
    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    @JSONField(name = "showDownloadBtn")
    public boolean isShowDownloadBtn() {
        return showDownloadBtn;
    }

    @JSONField(name = "showDownloadBtn")
    public void setShowDownloadBtn(boolean showDownloadBtn) {
        this.showDownloadBtn = showDownloadBtn;
    }

    @JSONField(name = "gameTags")
    public List<TagEntity> getGameTags() {
        // Returns the stored list itself, not a copy, so changes through it alter this entity.
        return gameTags;
    }

    @JSONField(name = "gameTags")
    public void setGameTags(List<TagEntity> gameTags) {
        this.gameTags = gameTags;
    }

    @JSONField(name = "mainTag")
    public String getMainTag() {
        return mainTag;
    }

    @JSONField(name = "mainTag")
    public void setMainTag(String mainTag) {
        this.mainTag = mainTag;
    }

    @JSONField(name = "mainTagId")
    public long getMainTagId() {
        return mainTagId;
    }

    @JSONField(name = "mainTagId")
    public void setMainTagId(long mainTagId) {
        this.mainTagId = mainTagId;
    }

    @JSONField(name = "commentCount")
    public int getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "commentCount")
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @JSONField(name = "user")
    public String getUser() {
        return user;
    }

    @JSONField(name = "user")
    public void setUser(String user) {
        this.user = user;
    }

    @JSONField(name = "cpId")
    public String getCpId() {
        return cpId;
    }

    @JSONField(name = "cpId")
    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    @JSONField(name = "tribeId")
    public String getTribeId() {
        return tribeId;
    }

    @JSONField(name = "tribeId")
    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    @JSONField(name = "state")
    public String getState() {
        return state;
    }

    @JSONField(name = "state")
    public void setState(String state) {
        this.state = state;
    }

    @JSONField(name = "stateNumber")
    public int getStateNumber() {
        return stateNumber;
    }

    @JSONField(name = "stateNumber")
    public void setStateNumber(int stateNumber) {
        this.stateNumber = stateNumber;
    }

    @JSONField(name = "status")
    public int getStatus() {
        return status;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        this.status = status;
    }

    @JSONField(name = "downloadUrl")
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @JSONField(name = "downloadUrl")
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @JSONField(name = "packageName")
    public String getPackageName() {
        return packageName;
    }

    @JSONField(name = "packageName")
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @JSONField(name = "size")
    public String getSize() {
        return size;
    }

    @JSONField(name = "size")
    public void setSize(String size) {
        this.size = size;
    }

    @JSONField(name = "version")
    public String getVersion() {
        return version;
    }

    @JSONField(name = "version")
    public void setVersion(String version) {
        this.version = version;
    }

    @JSONField(name = "versionCode")
    public int getVersionCode() {
        return versionCode;
    }

    @JSONField(name = "versionCode")
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @JSONField(name = "versionName")
    public String getVersionName() {
        return versionName;
    }

    @JSONField(name = "versionName")
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @JSONField(name = "language")
    public String getLanguage() {
        return language;
    }

    @JSONField(name = "language")
    public void setLanguage(String language) {
        this.language = language;
    }

    @JSONField(name = "updateTime")
    public String getUpdateTime() {
        return updateTime;
    }

    @JSONField(name = "updateTime")
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @JSONField(name = "introduce")
    public String getIntroduce() {
        return introduce;
    }

    @JSONField(name = "introduce")
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    @JSONField(name = "recommendText")
    public String getRecommendText() {
        return recommendText;
    }

    @JSONField(name = "recommendText")
    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    @JSONField(name = "referrer")
    public UserEntity getReferrer() {
        return referrer;
    }

    @JSONField(name = "referrer")
    public void setReferrer(UserEntity referrer) {
        this.referrer = referrer;
    }

    @JSONField(name = "gameVideo")
    public VideoEntity getGameVideo() {
        return gameVideo;
    }

    @JSONField(name = "gameVideo")
    public void setGameVideo(VideoEntity gameVideo) {
        this.gameVideo = gameVideo;
    }

    @JSONField(name = "screenshots")
    public List<ImageEntry> getScreenshots() {
        return screenshots;
    }

    @JSONField(name = "screenshots")
    public void setScreenshots(List<ImageEntry> screenshots) {
        this.screenshots = screenshots;
    }

    @JSONField(name = "commentList")
    public List<CommentItemEntity> getCommentList() {
        return commentList;
    }

    @JSONField(name = "commentList")
    public void setCommentList(List<CommentItemEntity> commentList) {
        this.commentList = commentList;
    }

    @JSONField(name = "ugcList")
    public List<UgcEntity> getUgcList() {
        return ugcList;
    }

    @JSONField(name = "ugcList")
    public void setUgcList(List<UgcEntity> ugcList) {
        this.ugcList = ugcList;
    }

    @JSONField(name = "ugcCount")
    public int getUgcCount() {
        return ugcCount;
    }

    @JSONField(name = "ugcCount")
    public void setUgcCount(int ugcCount) {
        // Setting the count leaves ugcList untouched.
        this.ugcCount = ugcCount;
    }

    /**
     * The rating the user gave on this screen, kept only while the screen lives.
     */
    public transient int mSelfScore;

    /**
     * The game's trailer video; wHRatio is width / height.
     */
    public static class VideoEntity implements IEntry {
        /**
         * url and cover are null when their keys are absent.
         */
        private String url;
        private String cover;
        /**
         * 0.0f when the key is absent, so check for 0 before dividing by it. Example: a 1280 by
         * 720 video gives 1280 / 720 ≈ 1.78, so a view 360 wide would be 360 / 1.78 ≈ 202 tall.
         */
        private float wHRatio;

        @JSONField(name = "url")
        public String getUrl() {
            return url;
        }

        @JSONField(name = "url")
        public void setUrl(String url) {
            this.url = url;
        }

        @JSONField(name = "cover")
        public String getCover() {
            return cover;
        }

        @JSONField(name = "cover")
        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * The annotation fixes the key as "wHRatio"; otherwise it would be derived from the name
         * getWHRatio, whose leading capitals differ.
         */
        @JSONField(name = "wHRatio")
        public float getWHRatio() {
            return wHRatio;
        }

        @JSONField(name = "wHRatio")
        public void setWHRatio(float wHRatio) {
            this.wHRatio = wHRatio;
        }
    }
}
