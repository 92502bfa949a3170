package com.calsalor.yiyoushuo.data.local.tribe;

import com.alibaba.fastjson.annotation.JSONField;

import io.github.yedaxia.sqliteutils.i;

import java.io.Serializable;

/**
 * 兔栏访问记录
 */
@i(a = "t_tribe_visit", b = 4)
public class TribeVisitRecord implements Serializable {

    /**
     * Mapped to column "id"; the same value serves as the key used in TribeVisitStore lookups.
     */
    @i.a(a = "id", d = true, b = "NUMERIC")
    public long id;

    /**
     * Stored as TEXT, in whatever format DateUtils.format produces.
     */
    @i.a(a = "last_visit_time", b = "TEXT")
    public String lastTime;

    public TribeVisitRecord() {
    }

    public TribeVisitRecord(long id, String time) {
        this.id = id;
        this.lastTime = time;
    }

    /**
     * JSON names match the field names, so the serialized form uses "id" and "lastTime".
     */
    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(final long id) {
        this.id = id;
    }


    @JSONField(name = "lastTime")
    public String getLastTime() {
        return lastTime;
    }

    @JSONField(name = "lastTime")
    public void setLastTime(final String lastTime) {
        this.lastTime = lastTime;
    }

}
