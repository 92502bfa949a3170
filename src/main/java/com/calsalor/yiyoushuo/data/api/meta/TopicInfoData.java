/*
 * Describes one topic as fastjson maps it from JSON, where most JSON keys differ from the Java
 * property names. The keys topicId, topicName, topicIcon, topicDesc, ugcCount and focusCount feed
 * id, name, icon, desc, commentCount and followCount. The annotation on each getter and setter is
 * therefore the only link between the two naming schemes.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TopicInfoData implements Serializable {
    private long id;
    private String name;
    private String desc;
    private String icon;// 头像
    private long commentCount;// 帖子数量
    private long viewCount;// 浏览数量
    private long followCount;

    @JSONField(name = "topicId")
    public long getId() {
        return id;
    }

    @JSONField(name = "topicId")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "topicName")
    public String getName() {
        return name;
    }

    @JSONField(name = "topicName")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "topicIcon")
    public String getIcon() {
        return icon;
    }

    @JSONField(name = "topicIcon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The ugcCount key lands in commentCount, so a response of {"ugcCount": 12} makes
     * getCommentCount return 12.
     */
    @JSONField(name = "ugcCount")
    public long getCommentCount() {
        return commentCount;
    }

    @JSONField(name = "ugcCount")
    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    @JSONField(name = "viewCount")
    public long getViewCount() {
        return viewCount;
    }

    @JSONField(name = "viewCount")
    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Likewise, focusCount fills followCount; the counts are long, so values beyond the int range
     * are kept whole.
     */
    @JSONField(name = "focusCount")
    public long getFollowCount() {
        return followCount;
    }

    @JSONField(name = "focusCount")
    public void setFollowCount(long followCount) {
        this.followCount = followCount;
    }

    @JSONField(name = "topicDesc")
    public String getDesc() {
        return desc;
    }

    @JSONField(name = "topicDesc")
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
