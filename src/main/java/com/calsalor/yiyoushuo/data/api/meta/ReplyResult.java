/*
 * Decodes one reply for display under a comment. Fastjson fills the reply id, the author as a
 * SimpleUserData, the nickname replied to, the text and the time string, each through the setter
 * whose JSONField names its key.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A reply shown under a comment; replyUser is the nickname replied to, empty for a direct reply.
 */
public class ReplyResult implements Serializable {
    private long id;
    /**
     * Typed as SimpleUserData, so the author's follow state arrives with the reply and can be
     * changed through setFollow.
     */
    private SimpleUserData user;
    private String replyUser;
    private String content;
    /**
     * The time is kept as the server's string, with no parsing into a date here.
     */
    private String time;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "user")
    public SimpleUserData getUser() {
        return user;
    }

    @JSONField(name = "user")
    public void setUser(SimpleUserData user) {
        this.user = user;
    }

    @JSONField(name = "replyUser")
    public String getReplyUser() {
        return replyUser;
    }

    @JSONField(name = "replyUser")
    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "time")
    public String getTime() {
        return time;
    }

    @JSONField(name = "time")
    public void setTime(String time) {
        this.time = time;
    }
}
