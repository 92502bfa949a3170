/*
 * Carries one tribe post as fastjson reads it, with the author nested as a UserEntity and the
 * attached images as a list of ImageEntry. Every property pairs a getter and setter under the same
 * @JSONField key, so parsing and writing back use identical names, and the class only holds values
 * without computing anything.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import java.util.List;

/**
 * A post in a tribe list.
 */
public class TribePostEntry implements IEntry {
    private long id;
    /**
     * Parsed as a full UserEntity, so the author object's keys are mapped through that class and
     * its parents; stays null when the key is absent.
     */
    private UserEntity author;
    private String title;
    private String digest;
    private String cover;
    /**
     * Kept as the string the JSON gives, with no date parsing here, so its display format is
     * whatever the payload carries.
     */
    private String time;
    private String tribeName;
    /**
     * These counts are longs, unlike the int counts in the tribe and user entities.
     */
    private long commentCount;
    private long likeCount;
    /**
     * Null when the payload has no images key; the getter hands back the stored list itself.
     */
    private List<ImageEntry> images;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "author")
    public UserEntity getAuthor() {
        return author;
    }

    @JSONField(name = "author")
    public void setAuthor(UserEntity author) {
        this.author = author;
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

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    @JSONField(name = "time")
    public String getTime() {
        return time;
    }

    @JSONField(name = "time")
    public void setTime(String time) {
        this.time = time;
    }

    @JSONField(name = "tribeName")
    public String getTribeName() {
        return tribeName;
    }

    @JSONField(name = "tribeName")
    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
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

    @JSONField(name = "images")
    public List<ImageEntry> getImages() {
        return images;
    }

    @JSONField(name = "images")
    public void setImages(List<ImageEntry> images) {
        this.images = images;
    }
}
