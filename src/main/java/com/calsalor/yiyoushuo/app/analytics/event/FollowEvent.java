/*
 * Holds a user id, nickname and follow direction set through the setters, and report() sends one
 * ladder event whose name depends on the flag. A flag never set is false, so it reports an
 * unfollow. The id goes out as a decimal string.
 */
package com.calsalor.yiyoushuo.app.analytics.event;

import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.event.EventBuilder;

/**
 * A follow or unfollow of a user from a user list, reported as the same follow events
 * EventReporter sends.
 */
public class FollowEvent {

    private String nickname;
    private long userId;
    private boolean follow;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void report() {
        LadderManager.getInstance().sendEvent(EventBuilder.create(follow ? "btn_bookuser" : "btn_unbookuser")
                .addParam("uidfollowed", "" + userId).addParam("nickname", nickname));
    }
}
