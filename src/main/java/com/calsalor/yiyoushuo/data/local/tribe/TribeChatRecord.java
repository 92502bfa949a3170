/*
 * Maps one row of the sqliteutils table t_chat_visit, declared at version 2, to an id and a
 * first-chat time. Both values are kept as strings.
 */
package com.calsalor.yiyoushuo.data.local.tribe;

import io.github.yedaxia.sqliteutils.Table;

import java.io.Serializable;

@Table(name = "t_chat_visit", version = 2)
public class TribeChatRecord implements Serializable {
    /**
     * The column is declared INTEGER primary key while the Java field is a String.
     */
    @Table.Column(name = "id", type = "INTEGER", primaryKey = true)
    public String id;
    @Table.Column(name = "first_chat_time", type = "TEXT")
    public String firstChatTime;

    public TribeChatRecord() {
    }

    /**
     * Neither argument is checked, so a null id or time is stored as given.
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
