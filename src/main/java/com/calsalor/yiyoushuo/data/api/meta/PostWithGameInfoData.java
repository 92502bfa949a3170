/*
 * A Java bean for a post shown together with its game information, filled from JSON by fastjson
 * and written back the same way. Some getter and setter pairs carry an explicit @JSONField key.
 * The others (shareCount, video, types, objectType, followState, localized) have no annotation, so
 * fastjson takes their keys from the bean property names. The postId field goes over the wire as
 * "id". Unlike PostItemEntity, types is a List and there are extra fields for game info, task data
 * and user videos.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * This class is not deprecated and has more fields than PostItemEntity, so the two are not
 * interchangeable.
 */
public class PostWithGameInfoData implements Serializable {

    /**
     * The JSON key for this value is "id", set through the annotated getId and setId.
     */
    private long postId;
    private SimpleUserData author;
    private ImageData[] images;
    private String time;
    private String title;
    private String digest;
    private long commentCount;
    private long likeCount;
    private int isLike;
    private int isTop;
    private String tribeName;
    private long tribeId;
    private String typeName;
    private int objectType;
    private int shareCount;
    /**
     * This is an int, so the raw number from the JSON is kept and 0 is the default.
     */
    private int followState; // 是否关注

    private VideoData video;
    /**
     * This is a List here, while PostItemEntity uses an array for the same key. Code that copies
     * between the two must convert.
     */
    private List<TypeTagEntity> types;
    private GameInfoData gameInfo;
    private DoTaskData doTaskData;
    /**
     * This array stays null when the JSON has no "ugcVideos" key.
     */
    private VideoData[] ugcVideos;
    /**
     * The explicit 0 matches the int default. It keeps that value unless the JSON or a caller sets
     * "localized".
     */
    private int localized = 0;

    public int getLocalized() {
        return this.localized;
    }

    public void setLocalized(int localized) {
        this.localized = localized;

    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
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

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    /**
     * The same "id" mapping is used for reading and writing, so the round trip keeps the post id
     * under one key.
     */
    @JSONField(name = "id")
    public long getId() {
        return postId;
    }

    @JSONField(name = "id")
    public void setId(long postId) {
        this.postId = postId;
    }

    @JSONField(name = "author")
    public SimpleUserData getAuthor() {
        return author;
    }

    @JSONField(name = "author")
    public void setAuthor(SimpleUserData author) {
        this.author = author;
    }

    @JSONField(name = "images")
    public ImageData[] getImages() {
        return images;
    }

    @JSONField(name = "images")
    public void setImages(ImageData[] images) {
        this.images = images;
    }

    @JSONField(name = "time")
    public String getTime() {
        return time;
    }

    @JSONField(name = "time")
    public void setTime(String time) {
        this.time = time;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "digest")
    public String getDigest() {
        return digest;
    }

    @JSONField(name = "digest")
    public void setDigest(String digest) {
        this.digest = digest;
    }

    @JSONField(name = "commentCount")
    public long getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "commentCount")
    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    @JSONField(name = "likeCount")
    public long getLikeCount() {
        return likeCount;
    }

    @JSONField(name = "likeCount")
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    @JSONField(name = "isLike")
    public int getIsLike() {
        return isLike;
    }

    @JSONField(name = "isLike")
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    @JSONField(name = "isTop")
    public int getIsTop() {
        return isTop;
    }

    @JSONField(name = "isTop")
    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    @JSONField(name = "tribeName")
    public String getTribeName() {
        return tribeName;
    }

    @JSONField(name = "tribeName")
    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    @JSONField(name = "tribeId")
    public long getTribeId() {
        return tribeId;
    }

    @JSONField(name = "tribeId")
    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }

    /**
     * This stays null when the JSON lacks "gameInfo", so callers must check it before use.
     */
    @JSONField(name = "gameInfo")
    public GameInfoData getGameInfo() {
        return gameInfo;
    }

    @JSONField(name = "gameInfo")
    public void setGameInfo(GameInfoData gameInfo) {
        this.gameInfo = gameInfo;
    }

    @JSONField(name = "typeName")
    public String getTypeName() {
        return typeName;
    }

    @JSONField(name = "typeName")
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @JSONField(name = "doTaskData")
    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    @JSONField(name = "doTaskData")
    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }

    @JSONField(name = "ugcVideos")
    public VideoData[] getUgcVideos() {
        return ugcVideos;
    }

    @JSONField(name = "ugcVideos")
    public void setUgcVideos(VideoData[] ugcVideos) {
        this.ugcVideos = ugcVideos;
    }
}
