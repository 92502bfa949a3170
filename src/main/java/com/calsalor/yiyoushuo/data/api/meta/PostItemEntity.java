/*
 * A Java bean for one post in a list, which fastjson fills from JSON and writes back to JSON. Each
 * field has a getter and a setter, and both carry the same @JSONField key, so reading and writing
 * use the same name. The postId field is exchanged under the key "id". The class is Serializable,
 * so an instance can also be passed on as a whole object, and it is marked deprecated.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Deprecated means the compiler warns each caller, but the class still loads and maps JSON as
 * before.
 */
@Deprecated
public class PostItemEntity implements Serializable {

    /**
     * The JSON key for this value is "id", not "postId". Only getId and setId reach it.
     */
    private long postId;
    private SimpleUserData author;
    private ImageData[] images;
    private String time;
    private String title;
    private String digest;
    private long commentCount;
    private long likeCount;
    /**
     * This is an int and not a boolean, so any number in the JSON, not just 0 or 1, is kept as it
     * is.
     */
    private int isLike;
    private String typeName;
    /**
     * This is an int flag like isLike, and it keeps the raw number from the JSON.
     */
    private int isTop;
    private String tribeName;
    private long tribeId;

    /**
     * When fastjson reads a JSON array into this field it builds a Java array; a missing key
     * leaves it null.
     */
    private TypeTagEntity[] types;

    /**
     * This stays null if the JSON has no "video" object.
     */
    private VideoData video;

    @JSONField(name = "video")
    public VideoData getVideo() {
        return video;
    }

    @JSONField(name = "video")
    public void setVideo(VideoData video) {
        this.video = video;
    }

    @JSONField(name = "types")
    public TypeTagEntity[] getTypes() {
        return types;
    }

    @JSONField(name = "types")
    public void setTypes(TypeTagEntity[] types) {
        this.types = types;
    }

    /**
     * The getter is named getId, so the JSON key "id" and the method name agree even though the
     * field is postId.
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

    @JSONField(name = "typeName")
    public String getTypeName() {
        return typeName;
    }

    @JSONField(name = "typeName")
    public void setTypeName(String typeName) {
        this.typeName = typeName;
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
    public String getTribeName(){
        return tribeName;
    }

    @JSONField(name = "tribeName")
    public void setTribeName(String tribeName){
        this.tribeName = tribeName;
    }

    @JSONField(name = "tribeId")
    public long getTribeId(){
        return tribeId;
    }

    @JSONField(name = "tribeId")
    public void setTribeId(long tribeId){
        this.tribeId = tribeId;
    }
}
