/*
 * Describes one level-upgrade record from JSON: an int type, an int objectId, and a value parsed
 * into a TaskRewardEntry.
 */
package com.calsalor.yiyoushuo.data.entity.level;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.user.TaskRewardEntry;

public class UpgradeLevel implements IEntry{
    private int type;
    private int objectId;
    /**
     * fastjson fills it from the nested "value" object. It stays null when that key is absent.
     */
    private TaskRewardEntry value;

    @JSONField(name = "type")
    public int getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        this.type = type;
    }

    @JSONField(name = "objectId")
    public int getObjectId() {
        return objectId;
    }

    @JSONField(name = "objectId")
    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    @JSONField(name = "value")
    public TaskRewardEntry getValue() {
        return value;
    }

    @JSONField(name = "value")
    public void setValue(TaskRewardEntry value) {
        this.value = value;
    }
}
