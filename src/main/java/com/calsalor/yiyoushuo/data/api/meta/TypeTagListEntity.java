/*
 * Wraps the list key of a response as a List of TypeTagEntity items; the getter returns that List
 * itself, and it is null when the key is absent.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class TypeTagListEntity implements Serializable {

    private List<TypeTagEntity> list;

    @JSONField(name = "list")
    public List<TypeTagEntity> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<TypeTagEntity> list) {
        this.list = list;
    }
}
