/*
 * Carries a task block with a name, exp and coin amounts as longs, and a message. It is embedded
 * in CommentData, FollowGameResult, FollowUserResult and DownloadCompleteResult.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DoTaskData implements Serializable{
    private String taskName;
    /**
     * An absent amount stays 0, so a 0 cannot be told apart from a missing key.
     */
    private long exp;
    private long coin;
    private String msg;

    @JSONField(name="taskName")
    public String getTaskName() {
        return taskName;
    }

    @JSONField(name="taskName")
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @JSONField(name="exp")
    public long getExp() {
        return exp;
    }

    @JSONField(name="exp")
    public void setExp(long exp) {
        this.exp = exp;
    }

    @JSONField(name="coin")
    public long getCoin() {
        return coin;
    }

    @JSONField(name="coin")
    public void setCoin(long coin) {
        this.coin = coin;
    }

    @JSONField(name="msg")
    public String getMsg() {
        return msg;
    }

    @JSONField(name="msg")
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
