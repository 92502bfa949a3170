/*
 * Maps one row of t_tribe_visit for the sqliteutils DAO, made of a numeric primary key id and the
 * last visit time as text. The fastjson annotations name the JSON key lastTime, while the column
 * is last_visit_time.
 */
package com.calsalor.yiyoushuo.data.local.tribe;

import com.alibaba.fastjson.annotation.JSONField;

import io.github.yedaxia.sqliteutils.Table;

import java.io.Serializable;

/**
 * 兔栏访问记录
 */
@Table(name = "t_tribe_visit", version = 4)
public class TribeVisitRecord implements Serializable {

    /**
     * As the primary key, id allows at most one row per tribe.
     */
    @Table.Column(name = "id", primaryKey = true, type = "NUMERIC")
    public long id;

    /**
     * Holds the text that DateUtils.format produced when TribeVisitStore wrote the row.
     */
    @Table.Column(name = "last_visit_time", type = "TEXT")
    public String lastTime;

    public TribeVisitRecord() {
    }

    public TribeVisitRecord(long id, String time) {
        this.id = id;
        this.lastTime = time;
    }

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
