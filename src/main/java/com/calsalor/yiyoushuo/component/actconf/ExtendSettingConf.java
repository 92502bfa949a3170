/*
 * Config data wrapping a list of CommonUlrConf entries under the JSON field list; the list is null
 * when that field is absent.
 */
package com.calsalor.yiyoushuo.component.actconf;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ExtendSettingConf implements Serializable {
    private List<CommonUlrConf> list;

    @JSONField(name = "list")
    public List<CommonUlrConf> getList() {
        return list;
    }

    @JSONField(name = "list")
    public void setList(List<CommonUlrConf> list) {
        this.list = list;
    }
}
