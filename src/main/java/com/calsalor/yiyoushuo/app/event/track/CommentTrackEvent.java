package com.calsalor.yiyoushuo.app.event.track;

import com.calsalor.yiyoushuo.app.event.stat.StatRecord;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;

import java.util.List;

/**
 * A game rated and commented: the game's name and tags and the score given.
 */
public class CommentTrackEvent extends StatRecord {

    public void setGameName(String gameName) {
        put("gamename", gameName);
    }

    public void setGameTags(List<TagEntity> tags) {
        putTags(tags);
    }

    /**
     * The score is sent as a string because it is not a Number.
     */
    public void setScore(String score) {
        put("score", score);
    }

    public void report() {
        send("gamecommentsuces", "game");
    }
}
