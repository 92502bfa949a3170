/*
 * Adds to a comment item the game and the object the comment is about, so a list entry can show
 * its target beside the text. Likes, replies, author and the other fields come from
 * CommentItemEntity and BaseCommentEntity. Fastjson fills every level from one JSON object.
 */
package com.calsalor.yiyoushuo.data.entity.comment;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A game or subject comment: a comment item plus what was commented (object* fields) and its game.
 */
public class CommentEntity extends CommentItemEntity {
    private String gameIcon;
    /**
     * A string here, while CommentItemEntity keeps its own score as an int; the two are separate
     * JSON keys.
     */
    private String gameScore;
    /**
     * An integer for the kind of object commented on; this class gives its values no meaning.
     */
    private int objectType;
    private String objectTitle;
    private String objectCover;
    /**
     * The introductory text of the commented object, kept as sent.
     */
    private String objectIntroduce;

    @JSONField(name = "gameIcon")
    public String getGameIcon() {
        return gameIcon;
    }

    @JSONField(name = "gameIcon")
    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    @JSONField(name = "gameScore")
    public String getGameScore() {
        return gameScore;
    }

    @JSONField(name = "gameScore")
    public void setGameScore(String gameScore) {
        this.gameScore = gameScore;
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
}
