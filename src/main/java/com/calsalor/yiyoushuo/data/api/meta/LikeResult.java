/*
 * Holds the outcome of a like action. It has a like flag bound to the JSON key "isLike" and a
 * DoTaskData object bound to "doTaskData", and each keeps its default (0 or null) when its key is
 * absent.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LikeResult implements Serializable{

    private int likeFlag;
    private DoTaskData taskData;

    @JSONField(name = "isLike")
    public int getIsLike() {
        return likeFlag;
    }

    @JSONField(name = "isLike")
    public void setIsLike(int likeFlag) {
        this.likeFlag = likeFlag;
    }

    @JSONField(name = "doTaskData")
    public DoTaskData getDoTaskData() {
        return taskData;
    }

    @JSONField(name = "doTaskData")
    public void setDoTaskData(DoTaskData task) {
        this.taskData = task;
    }

}
