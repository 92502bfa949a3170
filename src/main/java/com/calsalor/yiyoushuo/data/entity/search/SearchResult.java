/*
 * Carries one search response split into sections for games, tribes, ugc pictures, ugc videos,
 * post pictures and topics. Each section has its own count, a hasMore flag and a list of items,
 * and fastjson fills them through bean accessors whose names match the fields. Implementing
 * Serializable lets the whole result go through Java serialization, which also writes the
 * non-transient list fields. fullMatch is a single flag for the whole response rather than for one
 * section.
 */
package com.calsalor.yiyoushuo.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.TopicInfoData;
import com.calsalor.yiyoushuo.data.entity.info.UgcEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {
    /**
     * Counts are primitive ints and read as 0 when their key is absent. Nothing ties them to the
     * lists, so a count need not equal the size of its list.
     */
    private int gameCount;
    private int tribeCount;
    private int ugcPicCount;
    private int ugcVideoCount;
    private int postPicCount;
    /**
     * These annotations give the same name fastjson would derive anyway. The unannotated flags
     * below bind by their accessor names, such as hasMoreTribe from isHasMoreTribe and
     * setHasMoreTribe.
     */
    @JSONField(name = "hasMoreGame")
    private boolean hasMoreGame;
    @JSONField(name = "hasMoreUgcPic")
    private boolean hasMoreUgcPic;
    @JSONField(name = "hasMoreUgcVideo")
    private boolean hasMoreUgcVideo;
    private boolean hasMoreTribe;
    private boolean hasMorePostPic;
    /**
     * List fields stay null, not empty, when their section is absent from the JSON, so callers
     * must check for null before iterating.
     */
    private List<PostInfoData> postPicList;
    private List<GameInfoData> gameList;
    private List<TribeItemEntity> tribeList;
    /**
     * The ugc picture and ugc video sections both use UgcEntity, so their items are told apart
     * only by which list holds them.
     */
    private List<UgcEntity> ugcPicList;
    private List<UgcEntity> ugcVideoList;
    private List<TopicInfoData> topicList;
    private boolean hasMoreTopic;
    private int topicCount;
    /**
     * This flag covers the whole response, separate from the per-section counts, and is false when
     * the key is missing.
     */
    private boolean fullMatch;

    public boolean isHasMoreTribe() {
        return hasMoreTribe;
    }

    public void setHasMoreTribe(boolean hasMoreTribe) {
        this.hasMoreTribe = hasMoreTribe;
    }

    public boolean isHasMorePostPic() {
        return hasMorePostPic;
    }

    public void setHasMorePostPic(boolean hasMorePostPic) {
        this.hasMorePostPic = hasMorePostPic;
    }

    public int getPostPicCount() {
        return postPicCount;
    }

    public void setPostPicCount(int postPicCount) {
        this.postPicCount = postPicCount;
    }

    public List<PostInfoData> getPostPicList() {
        return postPicList;
    }

    public void setPostPicList(List<PostInfoData> postPicList) {
        this.postPicList = postPicList;
    }

    public List<TribeItemEntity> getTribeList() {
        return tribeList;
    }

    public void setTribeList(List<TribeItemEntity> tribeList) {
        this.tribeList = tribeList;
    }

    public int getGameCount() {
        return gameCount;
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
    }

    public int getTribeCount() {
        return tribeCount;
    }

    public void setTribeCount(int tribeCount) {
        this.tribeCount = tribeCount;
    }

    public int getUgcPicCount() {
        return ugcPicCount;
    }

    public void setUgcPicCount(int ugcPicCount) {
        this.ugcPicCount = ugcPicCount;
    }

    public int getUgcVideoCount() {
        return ugcVideoCount;
    }

    public void setUgcVideoCount(int ugcVideoCount) {
        this.ugcVideoCount = ugcVideoCount;
    }

    /**
     * This is a plain read of the flag as parsed; nothing here derives it from gameCount or from
     * the size of gameList.
     */
    public boolean isHasMoreGame() {
        return hasMoreGame;
    }

    public void setHasMoreGame(boolean hasMoreGame) {
        this.hasMoreGame = hasMoreGame;
    }

    public boolean isHasMoreUgcPic() {
        return hasMoreUgcPic;
    }

    public void setHasMoreUgcPic(boolean hasMoreUgcPic) {
        this.hasMoreUgcPic = hasMoreUgcPic;
    }

    public boolean isHasMoreUgcVideo() {
        return hasMoreUgcVideo;
    }

    public void setHasMoreUgcVideo(boolean hasMoreUgcVideo) {
        this.hasMoreUgcVideo = hasMoreUgcVideo;
    }

    public List<GameInfoData> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameInfoData> gameList) {
        this.gameList = gameList;
    }

    public List<UgcEntity> getUgcPicList() {
        return ugcPicList;
    }

    public void setUgcPicList(List<UgcEntity> ugcPicList) {
        this.ugcPicList = ugcPicList;
    }

    public List<UgcEntity> getUgcVideoList() {
        return ugcVideoList;
    }

    public void setUgcVideoList(List<UgcEntity> ugcVideoList) {
        this.ugcVideoList = ugcVideoList;
    }

    public void setTopicList(List<TopicInfoData> topicList) {
        this.topicList = topicList;
    }

    public List<TopicInfoData> getTopicList() {
        return topicList;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public boolean isHasMoreTopic() {
        return hasMoreTopic;
    }

    public void setHasMoreTopic(boolean hasMoreTopic) {
        this.hasMoreTopic = hasMoreTopic;
    }

    public boolean isFullMatch() {
        return fullMatch;
    }

    public void setFullMatch(boolean fullMatch) {
        this.fullMatch = fullMatch;
    }
}
