/*
 * Holds the level page payload: avatar, current level, experience figures and today's task rows,
 * all mapped by @JSONField names on each getter and setter. It stands apart from the user class
 * tree, so its level and avatar are separate fields from those in UserProfileEntity and
 * BaseUserEntity.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * My level and experience, with today's tasks.
 */
public class MyLevelEntry implements IEntry {
    private String avatar;
    private int level;
    /**
     * totalExp, needExp and currentLevelExp are doubles, so fractional values in the JSON keep
     * their fraction, while todayExp below is an int.
     */
    private double totalExp;
    private double needExp;
    private double currentLevelExp;
    private int todayExp;
    /**
     * Same element type as the task array in MyCoinEntry; null when the key is absent, and the
     * getter returns the stored array itself.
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

    @JSONField(name = "level")
    public int getLevel() {
        return level;
    }

    @JSONField(name = "level")
    public void setLevel(int level) {
        this.level = level;
    }

    @JSONField(name = "totalExp")
    public double getTotalExp() {
        return totalExp;
    }

    @JSONField(name = "totalExp")
    public void setTotalExp(double totalExp) {
        this.totalExp = totalExp;
    }

    @JSONField(name = "needExp")
    public double getNeedExp() {
        return needExp;
    }

    @JSONField(name = "needExp")
    public void setNeedExp(double needExp) {
        this.needExp = needExp;
    }

    @JSONField(name = "currentLevelExp")
    public double getCurrentLevelExp() {
        return currentLevelExp;
    }

    @JSONField(name = "currentLevelExp")
    public void setCurrentLevelExp(double currentLevelExp) {
        this.currentLevelExp = currentLevelExp;
    }

    @JSONField(name = "todayExp")
    public int getTodayExp() {
        return todayExp;
    }

    @JSONField(name = "todayExp")
    public void setTodayExp(int todayExp) {
        this.todayExp = todayExp;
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
