/*
 * Describes one post: its author, images or videos, text, counts, flags, and the tribe or game it
 * belongs to. The annotations sit on the fields, and each getter name yields the same key, so
 * fastjson reads every property under the field's own name. Nested values are mapped into their
 * own types (SimpleUserData, ImageData, VideoData, TypeTagEntity, GameInfoData, DoTaskData). One
 * field, localized, has no annotation and starts at 0.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子/动态信息
 */
public class PostInfoData implements Serializable {

    @JSONField(name = "id")
    private long id;

    @JSONField(name = "author")
    private SimpleUserData author;

    /**
     * getImages returns the array as stored, so changes made by a caller show in this object. It
     * is null when the post has no "images" key.
     */
    @JSONField(name = "images")
    private ImageData[] images;


    @JSONField(name = "time")
    private String time;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "digest")
    private String digest;

    /**
     * The comment and like counts are long, while shareCount is an int, so only the first two can
     * hold values above Integer.MAX_VALUE.
     */
    @JSONField(name = "commentCount")
    private long commentCount;

    @JSONField(name = "likeCount")
    private long likeCount;

    /**
     * Raw int flags from the response, not booleans. Each is 0 when its key is absent.
     */
    @JSONField(name = "isLike")
    private int isLike;

    @JSONField(name = "isTop")
    private int isTop;

    @JSONField(name = "tribeName")
    private String tribeName;

    /**
     * The tribe name and id are stored as sent, and nothing here checks that they refer to the
     * same tribe.
     */
    @JSONField(name = "tribeId")
    private long tribeId;

    /**
     * 帖子类型
     */
    @JSONField(name = "objectType")
    private int objectType;


    /**
     * Kept as a plain string, with no check on its form.
     */
    @JSONField(name = "wvUrl")
    private String wvUrl;


    // 分享个数
    @JSONField(name = "shareCount")
    private int shareCount;


    /**
     * A raw int state code whose values come from the server and are not checked here.
     */
    @JSONField(name = "followState")
    private int followState;


    /**
     * The single video and the ugcVideos array come from separate keys, and nothing here keeps
     * them consistent or prefers one over the other.
     */
    @JSONField(name = "video")
    private VideoData video;

    /**
     * fastjson fills this as a List of TypeTagEntity. It is null when "types" is absent.
     */
    @JSONField(name = "types")
    private List<TypeTagEntity> types;

    @JSONField(name = "gameInfo")
    private GameInfoData gameInfo;

    /**
     * A nested task result object, null when the response omits "doTaskData".
     */
    @JSONField(name = "doTaskData")
    private DoTaskData doTaskData;

    /**
     * Like images, getUgcVideos returns this array as stored.
     */
    @JSONField(name = "ugcVideos")
    private VideoData[] ugcVideos;

    // 帖子本地化标记，默认 0
    private int localized = 0;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public SimpleUserData getAuthor() {
        return author;
    }

    public void setAuthor(SimpleUserData author) {
        this.author = author;
    }

    public ImageData[] getImages() {
        return images;
    }

    public void setImages(ImageData[] images) {
        this.images = images;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getTribeName() {
        return tribeName;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public long getTribeId() {
        return tribeId;
    }

    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getWvUrl() {
        return wvUrl;
    }

    public void setWvUrl(String wvUrl) {
        this.wvUrl = wvUrl;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public VideoData getVideo() {
        return video;
    }

    public void setVideo(VideoData video) {
        this.video = video;
    }

    public List<TypeTagEntity> getTypes() {
        return types;
    }

    public void setTypes(List<TypeTagEntity> types) {
        this.types = types;
    }

    public GameInfoData getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfoData gameInfo) {
        this.gameInfo = gameInfo;
    }

    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }

    public VideoData[] getUgcVideos() {
        return ugcVideos;
    }

    public void setUgcVideos(VideoData[] ugcVideos) {
        this.ugcVideos = ugcVideos;
    }

    public int getLocalized() {
        return localized;
    }

    public void setLocalized(int localized) {
        this.localized = localized;
    }

}
