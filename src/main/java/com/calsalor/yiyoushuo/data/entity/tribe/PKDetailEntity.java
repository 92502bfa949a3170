/*
 * Holds the detail of one pk as fastjson reads it from JSON or writes it back. Each field has a
 * getter and setter pair, and both carry the same @JSONField key. So parsing and serialising use
 * one key per value, and the video is the only value whose key ("videoData") differs from its
 * field name. The left and right sides are kept as parallel fields. Speakers and lookers on both
 * sides share the nested PkSpeakerData type. The class stores values only: it does no parsing,
 * checking or copying.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.info.VideoEntity;

import java.io.Serializable;

/**
 * 描述：pk详情
 */

public class PKDetailEntity implements IEntry {

    private String id;
    private String cover;
    private String title;
    private String content;
    /**
     * The start and end times are kept as strings and time as a long; nothing here parses them or
     * checks them against each other.
     */
    private String startTime;
    private long time;
    private String endTime;
    /**
     * The four arrays stay null until their setter is called, so readers must handle a missing
     * side as well as an empty one.
     */
    private PkSpeakerData[] leftSpeakers;
    private PkSpeakerData[] rightSpeakers;
    private PkSpeakerData[] leftLookers;
    private PkSpeakerData[] rightLookers;
    /**
     * The support counts default to 0 until set and are ints here, unlike the long supportCount in
     * PKItemEntity.PkTeamData.
     */
    private int leftSupportCount;
    private int rightSupportCount;
    private String leftPoint;
    private String rightPoint;
    /**
     * A plain int for which this class defines no named values.
     */
    private int support;
    /**
     * Mapped to the JSON key "videoData", not "video"; see the accessors below.
     */
    private VideoEntity video;

    /**
     * The public no-argument constructor lets fastjson create the object before it calls the
     * setters.
     */
    public PKDetailEntity() {
    }

    @JSONField(name = "id")
    public String getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "cover")
    public String getCover() {
        return cover;
    }

    @JSONField(name = "cover")
    public void setCover(String cover) {
        this.cover = cover;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "startTime")
    public String getStartTime() {
        return startTime;
    }

    @JSONField(name = "startTime")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @JSONField(name = "time")
    public long getTime() {
        return time;
    }

    @JSONField(name = "time")
    public void setTime(long time) {
        this.time = time;
    }

    @JSONField(name = "endTime")
    public String getEndTime() {
        return endTime;
    }

    @JSONField(name = "endTime")
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * entity.
     */
    @JSONField(name = "leftSpeakers")
    public PkSpeakerData[] getLeftSpeakers() {
        return leftSpeakers;
    }

    @JSONField(name = "leftSpeakers")
    public void setLeftSpeakers(PkSpeakerData[] leftSpeakers) {
        this.leftSpeakers = leftSpeakers;
    }

    @JSONField(name = "rightSpeakers")
    public PkSpeakerData[] getRightSpeakers() {
        return rightSpeakers;
    }

    @JSONField(name = "rightSpeakers")
    public void setRightSpeakers(PkSpeakerData[] rightSpeakers) {
        this.rightSpeakers = rightSpeakers;
    }

    @JSONField(name = "leftLookers")
    public PkSpeakerData[] getLeftLookers() {
        return leftLookers;
    }

    @JSONField(name = "leftLookers")
    public void setLeftLookers(PkSpeakerData[] leftLookers) {
        this.leftLookers = leftLookers;
    }

    @JSONField(name = "rightLookers")
    public PkSpeakerData[] getRightLookers() {
        return rightLookers;
    }

    @JSONField(name = "rightLookers")
    public void setRightLookers(PkSpeakerData[] rightLookers) {
        this.rightLookers = rightLookers;
    }

    @JSONField(name = "leftSupportCount")
    public int getLeftSupportCount() {
        return leftSupportCount;
    }

    @JSONField(name = "leftSupportCount")
    public void setLeftSupportCount(int leftSupportCount) {
        this.leftSupportCount = leftSupportCount;
    }

    @JSONField(name = "rightSupportCount")
    public int getRightSupportCount() {
        return rightSupportCount;
    }

    @JSONField(name = "rightSupportCount")
    public void setRightSupportCount(int rightSupportCount) {
        this.rightSupportCount = rightSupportCount;
    }

    @JSONField(name = "leftPoint")
    public String getLeftPoint() {
        return leftPoint;
    }

    @JSONField(name = "leftPoint")
    public void setLeftPoint(String leftPoint) {
        this.leftPoint = leftPoint;
    }

    @JSONField(name = "rightPoint")
    public String getRightPoint() {
        return rightPoint;
    }

    @JSONField(name = "rightPoint")
    public void setRightPoint(String rightPoint) {
        this.rightPoint = rightPoint;
    }

    @JSONField(name = "support")
    public int getSupport() {
        return support;
    }

    @JSONField(name = "support")
    public void setSupport(int support) {
        this.support = support;
    }

    /**
     * Both accessors must name "videoData". If only one were renamed, writing and then reading the
     * entity would drop the video, because the two sides would use different keys.
     */
    @JSONField(name = "videoData")
    public VideoEntity getVideo() {
        return video;
    }

    @JSONField(name = "videoData")
    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    /**
     * Describes one person in a speaker or looker array. It is static, so fastjson can create it
     * without an enclosing PKDetailEntity. It is Serializable on its own, apart from the IEntry
     * type of the outer class.
     */
    public static class PkSpeakerData implements Serializable{

        private String id;
        private String avatar;
        /**
         * Kept as an int, not a boolean, and this class defines no named values for it.
         */
        private int isSpeak;

        public PkSpeakerData() {
        }

        @JSONField(name = "id")
        public String getId() {
            return id;
        }

        @JSONField(name = "id")
        public void setId(String id) {
            this.id = id;
        }

        @JSONField(name = "avatar")
        public String getAvatar() {
            return avatar;
        }

        @JSONField(name = "avatar")
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @JSONField(name = "isSpeak")
        public int getIsSpeak() {
            return isSpeak;
        }

        @JSONField(name = "isSpeak")
        public void setIsSpeak(int isSpeak) {
            this.isSpeak = isSpeak;
        }
    }
}
