package com.calsalor.yiyoushuo.data.entity.subject;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import java.util.List;

/**
 * A subject (game collection) detail with its games.
 */
public class SubjectDetailEntity implements IEntry {
    private long id;
    private String title;
    private String cover;
    private String introduce;
    private int commentCount;
    private int likeCount;
    private boolean like;
    private List<SubjectItemEntry> list;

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

    @JSONField(name = "introduce")
    public String getIntroduce() {
        return introduce;
    }

    @JSONField(name = "introduce")
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    @JSONField(name = "commentCount")
    public int getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "commentCount")
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    @JSONField(name = "likeCount")
    public int getLikeCount() {
        return likeCount;
    }

    @JSONField(name = "likeCount")
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @JSONField(name = "like")
    public boolean isLike() {
        return like;
    }

    @JSONField(name = "like")
    public void setLike(boolean like) {
        this.like = like;
    }

    @JSONField(name = "list")
    public List<SubjectItemEntry> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<SubjectItemEntry> list) {
        this.list = list;
    }
}
