/*
 * Holds the suggestion strings for typed search text plus a match flag; fastjson reads the JSON
 * key suggests into list.
 */
package com.calsalor.yiyoushuo.data.entity.search;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

import java.util.List;

public class MatchingText implements IEntry {
    private boolean isMatchSuccess;
    private List<String> list;

    @JSONField(name = "suggests")
    public List<String> getList() {
        return list;
    }

    @JSONField(name = "suggests")
    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * There is no annotation here, so bean naming gives this flag the property name matchSuccess,
     * taken from the accessors rather than the field.
     */
    public boolean isMatchSuccess() {
        return isMatchSuccess;
    }

    public void setMatchSuccess(boolean matchSuccess) {
        isMatchSuccess = matchSuccess;
    }

}
