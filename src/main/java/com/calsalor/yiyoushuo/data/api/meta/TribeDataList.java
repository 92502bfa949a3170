/*
 * Wraps an array of tribe records as a List built once in the constructor by
 * CollectionUtils.toList; getList and getTribes both return that same stored list.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.calsalor.yiyoushuo.util.CollectionUtils;

import java.util.List;

public class TribeDataList {

    private List<TribeResult.TribeData> list;

    public TribeDataList(TribeResult.TribeData[] datas) {
        this.list = CollectionUtils.toList(datas);
    }

    public List<TribeResult.TribeData> getList() {
        return list;
    }

    public List<TribeResult.TribeData> getTribes() {
        return list;
    }
}
