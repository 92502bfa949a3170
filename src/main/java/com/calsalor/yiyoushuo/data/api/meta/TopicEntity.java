/*
 * Bundles a topic's TopicInfoData, the array of its active users and an int focus state into one
 * object.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import java.io.Serializable;

/**
 * @功能 ：话题详情实体
 */
public class TopicEntity implements Serializable{

    private TopicInfoData topic;
    private ActiveUserData[] topicActiveUsers;
    private int focusState;

    public TopicInfoData getTopic() {
        return topic;
    }

    public void setTopic(TopicInfoData topic) {
        this.topic = topic;
    }

    public ActiveUserData[] getTopicActiveUsers() {
        return topicActiveUsers;
    }

    public void setTopicActiveUsers(ActiveUserData[] topicActiveUsers) {
        this.topicActiveUsers = topicActiveUsers;
    }

    public int getFocusState() {
        return focusState;
    }

    public void setFocusState(int focusState) {
        this.focusState = focusState;
    }
}
