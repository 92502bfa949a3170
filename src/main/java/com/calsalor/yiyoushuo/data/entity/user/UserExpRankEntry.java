/*
 * Holds one weekly ranking row: the base user fields plus level, week experience and position,
 * each mapped by its @JSONField name.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * A row of the weekly experience ranking.
 */
public class UserExpRankEntry extends BaseUserEntity implements IEntry {
    /**
     * Declared here because this class extends BaseUserEntity directly, not UserProfileEntity, so
     * it has no medalData.
     */
    private int level;
    private int weekExp;
    private int position;

    @JSONField(name = "level")
    public int getLevel() {
        return level;
    }

    @JSONField(name = "level")
    public void setLevel(int level) {
        this.level = level;
    }

    @JSONField(name = "weekExp")
    public int getWeekExp() {
        return weekExp;
    }

    @JSONField(name = "weekExp")
    public void setWeekExp(int weekExp) {
        this.weekExp = weekExp;
    }

    @JSONField(name = "position")
    public int getPosition() {
        return position;
    }

    @JSONField(name = "position")
    public void setPosition(int position) {
        this.position = position;
    }
}
