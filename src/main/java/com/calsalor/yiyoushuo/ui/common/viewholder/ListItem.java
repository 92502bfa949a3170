package com.calsalor.yiyoushuo.ui.common.viewholder;

/**
 * One row of a typed list: its view type, its data and an extra (a listener or a state provider)
 * that the holder gets next to the data.
 */
public class ListItem {

    public int type;
    public Object data;
    /**
     * Handed to the holder's bindData next to data. setListener overwrites it, so a row carries a
     * listener or a state provider, not both.
     */
    public Object extra;

    /**
     * For rows without content, such as dividers; data and extra stay null.
     */
    public ListItem(int type) {
        this.type = type;
    }

    public ListItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public ListItem(int type, Object data, Object extra) {
        this.type = type;
        this.data = data;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ListItem setListener(ItemClickListener listener) {
        this.extra = listener;
        return this;
    }
}
