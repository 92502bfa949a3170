/*
 * Holds the coin page payload: the avatar, the coin totals and an array of TodayTaskEntry rows,
 * each property mapped to its JSON key by paired @JSONField getters and setters.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * My coins: totals and today's tasks.
 */
public class MyCoinEntry implements IEntry {
    private String avatar;
    private int totalCoin;
    private int todayCoin;
    /**
     * Stays null if the payload has no todayTasks key, and the getter returns the stored array
     * itself, so callers that change its elements change this entry.
     */
    private TodayTaskEntry[] todayTasks;

    @JSONField(name = "avatar")
    public String getAvatar() {
        return avatar;
    }

    @JSONField(name = "avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "totalCoin")
    public int getTotalCoin() {
        return totalCoin;
    }

    @JSONField(name = "totalCoin")
    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    @JSONField(name = "todayCoin")
    public int getTodayCoin() {
        return todayCoin;
    }

    @JSONField(name = "todayCoin")
    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }

    @JSONField(name = "todayTasks")
    public TodayTaskEntry[] getTodayTasks() {
        return todayTasks;
    }

    @JSONField(name = "todayTasks")
    public void setTodayTasks(TodayTaskEntry[] todayTasks) {
        this.todayTasks = todayTasks;
    }
}
