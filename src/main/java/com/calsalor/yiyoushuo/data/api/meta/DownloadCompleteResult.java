/*
 * Wraps only a DoTaskData block under the doTaskData key, which is null when the response omits
 * that key.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DownloadCompleteResult implements Serializable{
    private DoTaskData doTaskData;

    @JSONField(name="doTaskData")
    public DoTaskData getDoTaskData() {
        return doTaskData;
    }

    @JSONField(name="doTaskData")
    public void setDoTaskData(DoTaskData doTaskData) {
        this.doTaskData = doTaskData;
    }
}
