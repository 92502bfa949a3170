package com.calsalor.yiyoushuo.data.local.tribe;

import io.github.yedaxia.sqliteutils.i;

import java.io.Serializable;

@i(a = "t_chat_visit", b = 2)
public class TribeChatRecord implements Serializable {
    @i.a(a = "id", b = "INTEGER", d = true)
    public String id;
    @i.a(a = "first_chat_time", b = "TEXT")
    public String firstChatTime;

    /**
     * Fields stay null until assigned through the other constructor, the setters or the public
     * fields.
     */
    public TribeChatRecord() {
    }

    /**
     * Both values are stored as given, with no check for null or format.
     */
    public TribeChatRecord(String id, String firstChatTime) {
        this.id = id;
        this.firstChatTime = firstChatTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstChatTime() {
        return firstChatTime;
    }

    public void setFirstChatTime(String firstChatTime) {
        this.firstChatTime = firstChatTime;
    }
}
