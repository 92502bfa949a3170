/*
 * Holds one article or video detail as fastjson parses it: every field is bound to its JSON key
 * through @JSONField on both getter and setter, and nested keys fill a Comments object, a list of
 * TagEntity and an UgcFromData source record. Absent keys leave numbers at 0, booleans false and
 * references null. The counts and the like flag are separate keys, so nothing here keeps likeCount
 * in step with like or commentCount with the comments held.
 */
package com.calsalor.yiyoushuo.data.entity.info;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.comment.Comments;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import java.util.List;

/**
 * An article or video detail.
 */
public class InfoDetailEntity implements IEntry {
    /**
     * A long here, while the source id in UgcFromData is a String; 0 when absent.
     */
    private long id;
    private String title;
    private String cover;
    /**
     * url and cover are stored as the server sent them; null when absent.
     */
    private String url;
    private String time;
    /**
     * cpId and cpName are strings as sent; null when absent.
     */
    private String cpId;
    private String cpName;
    /**
     * likeCount and like come from separate keys; setLike changes only the flag, so the count
     * stays as sent unless setLikeCount is also called.
     */
    private int likeCount;
    private int commentCount;
    /**
     * viewCount is stored as sent; nothing here increments it.
     */
    private int viewCount;
    private boolean like;
    private boolean post;
    /**
     * videoUrl and videoLength stay strings; videoLength isn't parsed, so any duration maths needs
     * its own parsing.
     */
    private String videoUrl;
    private String videoLength;
    private List<TagEntity> tags;
    /**
     * A nested Comments object rather than a list; null when the key is absent, which differs from
     * an empty set of comments.
     */
    private Comments comments;
    /**
     * null when the key is absent, so callers must check before reading its name or icon.
     */
    private UgcFromData fromInfo;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }

    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JSONField(name = "time")
    public String getTime() {
        return time;
    }

    @JSONField(name = "time")
    public void setTime(String time) {
        this.time = time;
    }

    @JSONField(name = "cpId")
    public String getCpId() {
        return cpId;
    }

    @JSONField(name = "cpId")
    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    @JSONField(name = "cpName")
    public String getCpName() {
        return cpName;
    }

    @JSONField(name = "cpName")
    public void setCpName(String cpName) {
        this.cpName = cpName;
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

    @JSONField(name = "viewCount")
    public int getViewCount() {
        return viewCount;
    }

    @JSONField(name = "viewCount")
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    @JSONField(name = "like")
    public boolean isLike() {
        return like;
    }

    @JSONField(name = "like")
    public void setLike(boolean like) {
        this.like = like;
    }

    @JSONField(name = "post")
    public boolean isPost() {
        return post;
    }

    @JSONField(name = "post")
    public void setPost(boolean post) {
        this.post = post;
    }

    @JSONField(name = "videoUrl")
    public String getVideoUrl() {
        return videoUrl;
    }

    @JSONField(name = "videoUrl")
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @JSONField(name = "videoLength")
    public String getVideoLength() {
        return videoLength;
    }

    @JSONField(name = "videoLength")
    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    @JSONField(name = "tags")
    public List<TagEntity> getTags() {
        // Returns the stored list itself, not a copy.
        return tags;
    }

    @JSONField(name = "tags")
    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    @JSONField(name = "comments")
    public Comments getComments() {
        return comments;
    }

    @JSONField(name = "comments")
    public void setComments(Comments comments) {
        this.comments = comments;
    }

    @JSONField(name = "fromInfo")
    public UgcFromData getFromInfo() {
        return fromInfo;
    }

    @JSONField(name = "fromInfo")
    public void setFromInfo(UgcFromData fromInfo) {
        this.fromInfo = fromInfo;
    }

    /**
     * Where the article comes from (a game or tribe).
     */
    public static class UgcFromData implements IEntry {
        /**
         * UgcFromData is static so fastjson can build it without an enclosing InfoDetailEntity;
         * its id is a String, unlike the outer long id, so compare it with equals.
         */
        private String id;
        private String name;
        private String icon;

        @JSONField(name = "id")
        public String getId() {
            return id;
        }

        @JSONField(name = "id")
        public void setId(String id) {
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
    }
}
