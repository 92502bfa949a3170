/*
 * Holds one page of a topic list: the paging fields (page, hasMore, totalPage, totalCount), a
 * fullMatch flag and a List of TopicData entries, all bound by fastjson through @JSONField on the
 * accessors. TopicData is nested inside and describes one topic with its counts, position, cover
 * and the user's focus state. Nothing here computes or checks values, and hasMore stays an int
 * that passes through as sent.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表结果
 */

public class TopicListResult implements Serializable{

    private int page;
    private int hasMore;
    private int totalPage;
    private long totalCount;
    private boolean fullMatch;
    /**
     * The getter returns this List itself rather than a copy, so a caller that adds or removes
     * entries changes this result; the field is null when the topics key is absent.
     */
    private List<TopicData> topics;

    @JSONField(name = "page")
    public int getPage() {
        return page;
    }

    @JSONField(name = "page")
    public void setPage(int page) {
        this.page = page;
    }

    @JSONField(name = "hasMore")
    public int getHasMore() {
        return hasMore;
    }

    @JSONField(name = "hasMore")
    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    @JSONField(name = "totalPage")
    public int getTotalPage() {
        return totalPage;
    }

    @JSONField(name = "totalPage")
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @JSONField(name = "totalCount")
    public long getTotalCount() {
        return totalCount;
    }

    @JSONField(name = "totalCount")
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * This boolean getter is named getFullMatch rather than isFullMatch, and the explicit
     * annotation keeps the key at fullMatch either way.
     */
    @JSONField(name = "fullMatch")
    public boolean getFullMatch() {
        return fullMatch;
    }

    @JSONField(name = "fullMatch")
    public void setFullMatch(boolean fullMatch) {
        this.fullMatch = fullMatch;
    }

    @JSONField(name = "topics")
    public List<TopicData> getTopics() {
        return topics;
    }

    @JSONField(name = "topics")
    public void setTopics(List<TopicData> topics) {
        this.topics = topics;
    }

    /**
     * Declared as a non-static inner class, so each TopicData instance holds a reference to an
     * enclosing TopicListResult and can only be created through one.
     */
    public class TopicData implements Serializable{// 话题详情

        private long topicId;
        private String topicName;
        private String topicDesc;
        private String topicIcon;
        private long viewCount;
        private long ugcCount;// 话题帖子数
        private long focusCount;
        private int position;// 位置，序号
        private String cover;// 封面

        private int focusState;//话题对于用户的关注状态

        @JSONField(name = "topicId")
        public long getTopicId() {
            return topicId;
        }

        @JSONField(name = "topicId")
        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        @JSONField(name = "topicName")
        public String getTopicName() {
            return topicName;
        }

        @JSONField(name = "topicName")
        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        @JSONField(name = "topicDesc")
        public String getTopicDesc() {
            return topicDesc;
        }

        @JSONField(name = "topicDesc")
        public void setTopicDesc(String topicDesc) {
            this.topicDesc = topicDesc;
        }

        @JSONField(name = "topicIcon")
        public String getTopicIcon() {
            return topicIcon;
        }

        @JSONField(name = "topicIcon")
        public void setTopicIcon(String topicIcon) {
            this.topicIcon = topicIcon;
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
         * Here the ugcCount key is kept under its own name, whereas TopicInfoData stores the same
         * key as commentCount.
         */
        @JSONField(name = "ugcCount")
        public long getUgcCount() {
            return ugcCount;
        }

        @JSONField(name = "ugcCount")
        public void setUgcCount(long ugcCount) {
            this.ugcCount = ugcCount;
        }

        @JSONField(name = "focusCount")
        public long getFocusCount() {
            return focusCount;
        }

        @JSONField(name = "focusCount")
        public void setFocusCount(long focusCount) {
            this.focusCount = focusCount;
        }

        @JSONField(name = "position")
        public int getPosition() {
            return position;
        }

        @JSONField(name = "position")
        public void setPosition(int position) {
            this.position = position;
        }

        @JSONField(name = "cover")
        public String getCover() {
            return cover;
        }

        @JSONField(name = "cover")
        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * The accessor pair is named getState/setState, yet it binds to the focusState key, so
         * JSON carrying focusState fills this field.
         */
        @JSONField(name = "focusState")
        public int getState() {
            return focusState;
        }

        @JSONField(name = "focusState")
        public void setState(int state) {
            this.focusState = state;
        }
    }
}
