/*
 * Describes one subject entry on top of the data inherited from ApkInfo. It adds title, cover,
 * introduction, score, type, announcement, and the follow, subscribe and status values. Fastjson
 * maps several JSON keys onto inherited state: gameIcon onto the icon field, objectId onto id, and
 * downloadUrl onto the parent's accessors. Parsed values therefore land in ApkInfo's own state.
 */
package com.calsalor.yiyoushuo.data.entity.subject;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.local.apk.ApkInfo;

public class SubjectItemEntry extends ApkInfo {
    private String objectTitle;
    private String objectCover; //专题图片
    private String objectIntroduce;    //专题介绍
    private float gameScore; //专题游戏的分数
    private int objectType;
    private String announcement;
    /**
     * Kept as an int, like isFollow and status; this class gives no meaning to particular values.
     */
    private int isSubscribe; //是否已经预约
    private int isFollow; //是否已经关注
    private int status; //上线状态


    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    @JSONField(name = "isSubscribe")
    public int getIsSubscribe() {
        return isSubscribe;
    }

    @JSONField(name = "isSubscribe")
    public void setIsSubscribe(int subscribe) {
        isSubscribe = subscribe;
    }

    /**
     * These overrides route reads and writes to this class's own isFollow field, so code calling
     * getIsFollow through an ApkInfo reference gets the value parsed here.
     */
    @Override
    @JSONField(name = "isFollow")
    public int getIsFollow() {
        return isFollow;
    }

    @Override
    @JSONField(name = "isFollow")
    public void setIsFollow(int follow) {
        isFollow = follow;
    }

    /**
     * Follows the same override pattern as isFollow: status lives in this class's field and is
     * bound to the JSON key status here.
     */
    @Override
    @JSONField(name = "status")
    public int getStatus() {
        return status;
    }

    @Override
    @JSONField(name = "status")
    public void setStatus(int status) {
        this.status = status;
    }

    @JSONField(name = "objectType")
    public int getObjectType() {
        return objectType;
    }

    @JSONField(name = "objectType")
    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    @JSONField(name = "objectTitle")
    public String getObjectTitle() {
        return objectTitle;
    }

    @JSONField(name = "objectTitle")
    public void setObjectTitle(String objectTitle) {
        this.objectTitle = objectTitle;
    }

    @JSONField(name = "objectCover")
    public String getObjectCover() {
        return objectCover;
    }

    @JSONField(name = "objectCover")
    public void setObjectCover(String objectCover) {
        this.objectCover = objectCover;
    }

    @JSONField(name = "objectIntroduce")
    public String getObjectIntroduce() {
        return objectIntroduce;
    }

    @JSONField(name = "objectIntroduce")
    public void setObjectIntroduce(String objectIntroduce) {
        this.objectIntroduce = objectIntroduce;
    }

    /**
     * Has no field of its own and reads and writes the inherited icon field, so the JSON key
     * gameIcon fills the same icon that ApkInfo holds.
     */
    @JSONField(name = "gameIcon")
    public String getGameIcon() {
        return icon;
    }

    @JSONField(name = "gameIcon")
    public void setGameIcon(String gameIcon) {
        this.icon = gameIcon;
    }

    @JSONField(name = "gameScore")
    public float getGameScore() {
        return gameScore;
    }

    @JSONField(name = "gameScore")
    public void setGameScore(float gameScore) {
        this.gameScore = gameScore;
    }

    /**
     * Overrides only to attach the downloadUrl JSON name; the value still lives in ApkInfo,
     * reached through super.
     */
    @JSONField(name = "downloadUrl")
    @Override
    public String getDownloadUrl() {
        return super.getDownloadUrl();
    }

    @JSONField(name = "downloadUrl")
    @Override
    public void setDownloadUrl(String downloadUrl) {
        super.setDownloadUrl(downloadUrl);
    }

    /**
     * Binds the JSON key objectId to the inherited id through super, so the id is read from
     * objectId, not from a key named id.
     */
    @JSONField(name = "objectId")
    @Override
    public long getId() {
        return super.getId();
    }

    @JSONField(name = "objectId")
    @Override
    public void setId(long id) {
        super.setId(id);
    }
}
