/*
 * Holds one item for a list with several view holder kinds: an int type tag, the item data and an
 * optional callback. Data and callback are kept as Object, so readers must cast them.
 */
package com.calsalor.yiyoushuo.data.local.multiVHData;

import java.io.Serializable;

/**
 * 多ViewHolder数据包装类
 */

public class DataWrapper implements Serializable{

    //数据类型
    private int type;

    private Object data;

    private Object callback;

    /**
     * Every constructor leaves type at 0; only setType changes it. setType returns this so it can
     * be chained, e.g. new DataWrapper(item).setType(2).
     */
    public DataWrapper(){
        this(null, null);
    }

    public DataWrapper(Object data){
        this(data, null);
    }

    public DataWrapper(Object data, Object callback){
        this.data = data;
        this.callback = callback;
    }

    public int getType() {
        return type;
    }

    public DataWrapper setType(int type) {
        this.type = type;
        return this;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getCallback() {
        return callback;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }
}
