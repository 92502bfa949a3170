/*
 * Models one message record built from three nested parts (SenderDataEntity, ReceiverDataEntity,
 * FromDataEntity) plus an id, a trackId and a time string. No accessor carries a JSONField
 * annotation, so fastjson maps each property by its bean name, such as senderData or ugcCover. The
 * nested classes only store and return values. Nothing here checks that any part is set or that
 * the parts agree with each other.
 */
package com.calsalor.yiyoushuo.data.entity.message;

import com.calsalor.yiyoushuo.data.api.meta.ImageData;
import com.calsalor.yiyoushuo.data.api.meta.VideoData;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;

public class MessageEntity implements IEntry {
    /**
     * The id of the message record itself, separate from the ids held inside each nested part.
     */
    private long id;
    private SenderDataEntity senderData;
    private ReceiverDataEntity receiverData;
    private String trackId;
    /**
     * Kept as the raw string from the payload; nothing here parses it into a date.
     */
    private String time;
    private FromDataEntity fromData;

    public void setId(long id) {
        this.id = id;
    }

    public void setSenderData(SenderDataEntity senderData) {
        this.senderData = senderData;
    }

    public void setReceiverData(ReceiverDataEntity receiverData) {
        this.receiverData = receiverData;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFromData(FromDataEntity fromData) {
        this.fromData = fromData;
    }

    public long getId() {
        return id;
    }

    public SenderDataEntity getSenderData() {
        return senderData;
    }

    public ReceiverDataEntity getReceiverData() {
        return receiverData;
    }

    public String getTime() {
        return time;
    }

    public FromDataEntity getFromData() {
        return fromData;
    }

    /**
     * Declared static, so it can be created without an enclosing MessageEntity. It holds an id, a
     * type, a content string and two users, user and replyUser.
     */
    public static class SenderDataEntity {
        private long id;
        private UserEntity user;
        /**
         * A second UserEntity beside user. Nothing here requires it to be set, so it may be null.
         */
        private UserEntity replyUser;
        private String content;
        private int type;

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setReplyUser(UserEntity replyUser) {
            this.replyUser = replyUser;
        }

        public String getContent() {
            return content;
        }

        public long getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public UserEntity getUser() {
            return user;
        }

        public UserEntity getReplyUser() {
            return replyUser;
        }
    }

    /**
     * Has the same fields as SenderDataEntity except replyUser.
     */
    public static class ReceiverDataEntity {
        private long id;
        private int type;

        private UserEntity user;

        private String content;

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public String getContent() {
            return content;
        }

        public long getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public UserEntity getUser() {
            return user;
        }
    }


    /**
     * Puts the ugc fields (ugcCover, ugcTitle, ugcContent, mainTag, image and video arrays) and
     * the game fields (gameIcon, gameName, gameScore, gameRcommendReason) in one class. Nothing
     * here ties which group is set to type or style, so a reader must allow either group to be
     * empty.
     */
    public static class FromDataEntity {
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        private String ugcCover;

        public String getUgcCover() {
            return ugcCover;
        }

        public void setUgcCover(String ugcCover) {
            this.ugcCover = ugcCover;
        }

        private String ugcTitle;

        public String getUgcTitle() {
            return ugcTitle;
        }

        public void setUgcTitle(String ugcTitle) {
            this.ugcTitle = ugcTitle;
        }

        private String ugcContent;

        public String getUgcContent() {
            return ugcContent;
        }

        public void setUgcContent(String ugcContent) {
            this.ugcContent = ugcContent;
        }

        private String mainTag;

        public String getMainTag() {
            return mainTag;
        }

        public void setMainTag(String mainTag) {
            this.mainTag = mainTag;
        }

        private String gameIcon;
        private String gameName;
        /**
         * A double, so a fractional score such as 9.2 keeps its decimal part.
         */
        private double gameScore;
        private String gameRcommendReason;

        public String getGameIcon() {
            return gameIcon;
        }

        public void setGameIcon(String gameIcon) {
            this.gameIcon = gameIcon;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public double getGameScore() {
            return gameScore;
        }

        public void setGameScore(double gameScore) {
            this.gameScore = gameScore;
        }

        public String getGameRcommendReason() {
            return gameRcommendReason;
        }

        public void setGameRcommendReason(String gameRcommendReason) {
            this.gameRcommendReason = gameRcommendReason;
        }

        /**
         * Two separate ints whose values are not checked against any constants here.
         */
        private int type;
        private int style;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        /**
         * Stored as given: the setter keeps the same array instance and the getter returns it, so
         * changes made through either are seen by both. Either array may be null.
         */
        private ImageData[] imageData;
        private VideoData[] videoData;

        public ImageData[] getImageData() {
            return imageData;
        }

        public void setImageData(ImageData[] imageData) {
            this.imageData = imageData;
        }

        public VideoData[] getVideoData() {
            return videoData;
        }

        public void setVideoData(VideoData[] videoData) {
            this.videoData = videoData;
        }
    }
}
