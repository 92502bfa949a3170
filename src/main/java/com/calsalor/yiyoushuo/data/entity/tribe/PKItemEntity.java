/*
 * Holds one entry of the pk list as read by fastjson. Each side is a PkTeamData, which pairs a
 * support count with a list of PkCommentData holding a nickname and comment text. Each getter and
 * setter pair names its JSON key with @JSONField. This pins "isEnd" and maps the video to
 * "videoData", where bean naming alone would give other keys. Nothing here computes or validates
 * values.
 */
package com.calsalor.yiyoushuo.data.entity.tribe;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.info.VideoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：pk列表数据
 */

public class PKItemEntity implements IEntry {

    private String id;
    private String cover;
    private String title;
    private PkTeamData leftTeam;
    private PkTeamData rightTeam;
    private VideoEntity video;
    /**
     * Defaults to false until set, so an entry whose JSON has no "isEnd" key reads as not ended.
     */
    private boolean isEnd;

    public PKItemEntity() {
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

    /**
     * Under bean naming, the accessor pair isEnd()/setEnd() would describe a property called
     * "end". The annotation keeps the JSON key as "isEnd" for both reading and writing.
     */
    @JSONField(name = "isEnd")
    public boolean isEnd() {
        return isEnd;
    }

    @JSONField(name = "isEnd")
    public void setEnd(boolean end) {
        isEnd = end;
    }

    @JSONField(name = "leftTeam")
    public PkTeamData getLeftTeam() {
        return leftTeam;
    }

    @JSONField(name = "leftTeam")
    public void setLeftTeam(PkTeamData leftTeam) {
        this.leftTeam = leftTeam;
    }

    @JSONField(name = "rightTeam")
    public PkTeamData getRightTeam() {
        return rightTeam;
    }

    @JSONField(name = "rightTeam")
    public void setRightTeam(PkTeamData rightTeam) {
        this.rightTeam = rightTeam;
    }

    /**
     * The JSON key is "videoData", matching PKDetailEntity, while the field is named video.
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
     * Static nested type, so fastjson can build it without an enclosing PKItemEntity. The count is
     * a long here, whereas PKDetailEntity holds side counts as ints.
     */
    public static class PkTeamData implements IEntry {

        private long supportCount;
        /**
         * The list is stored and returned as the same reference and stays null until set.
         */
        private List<PkCommentData> commentDataList;

        @JSONField(name = "supportCount")
        public long getSupportCount() {
            return supportCount;
        }

        @JSONField(name = "supportCount")
        public void setSupportCount(long supportCount) {
            this.supportCount = supportCount;
        }

        @JSONField(name = "commentDataList")
        public List<PkCommentData> getCommentDataList() {
            return commentDataList;
        }

        @JSONField(name = "commentDataList")
        public void setCommentDataList(List<PkCommentData> commentDataList) {
            this.commentDataList = commentDataList;
        }
    }

    /**
     * One comment on a team: the commenter's nickname and the comment text.
     */
    public static class PkCommentData implements Serializable {

        private String nickname;
        private String commentContent;

        @JSONField(name = "commentContent")
        public String getCommentContent() {
            return commentContent;
        }

        @JSONField(name = "commentContent")
        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        @JSONField(name = "nickname")
        public String getNickname() {
            return nickname;
        }

        @JSONField(name = "nickname")
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
