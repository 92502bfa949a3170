/*
 * Carries writing options: a topic to carry, a stats page name, whether to show comments, and game
 * and tribe ids. Callers set them through chained setters on an instance from builder().
 */
package com.calsalor.yiyoushuo.business.post;

import java.io.Serializable;

public class WriteBuilder implements Serializable {


    private String carryTopic;
    private String statPage;
    private boolean showComment;

    private long gameId;
    private long tribeId;

    /**
     * Private, so instances come only from builder(); fields left unset stay null, false or 0.
     */
    private WriteBuilder() {
    }

    public static WriteBuilder builder() {
        return new WriteBuilder();
    }

    public boolean isShowComment() {
        return showComment;
    }

    /**
     * Each setter returns this so that calls can be chained.
     */
    public WriteBuilder setShowComment(boolean showComment) {
        this.showComment = showComment;
        return this;
    }

    public long getGameId() {
        return gameId;
    }

    public WriteBuilder setGameId(long gameId) {
        this.gameId = gameId;
        return this;
    }

    public long getTribeId() {
        return tribeId;
    }

    public WriteBuilder setTribeId(long tribeId) {
        this.tribeId = tribeId;
        return this;
    }

    public String getCarryTopic() {
        return carryTopic;
    }

    public WriteBuilder setCarryTopic(String carryTopic) {
        this.carryTopic = carryTopic;
        return this;
    }

    public String getStatPage() {
        return statPage;
    }

    public WriteBuilder setStatPage(String statPage) {
        this.statPage = statPage;
        return this;
    }
}
