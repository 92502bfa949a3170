/*
 * Carries one adapter row: an int view type, the row's object, and an optional string extra, each
 * set through a constructor or setter.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * 对 item 实体进行包装，附加类型与额外标记
 */
public class ItemDataWrapper implements IEntry
{
    private int type;
    /**
     * Untyped; the comment view holders cast it to CommentItemEntity and throw ClassCastException
     * on anything else.
     */
    private Object itemData;
    /**
     * VHHtmlCommentUser reads this as a long parent id. It stays null when the two-argument
     * constructor is used.
     */
    private String extra;

    /**
     * Leaves type at 0 and both references null until the setters run.
     */
    public ItemDataWrapper()
    {
    }

    public ItemDataWrapper(int type, Object itemData)
    {
        this.type = type;
        this.itemData = itemData;
    }

    public ItemDataWrapper(int type, Object itemData, String extra)
    {
        this.type = type;
        this.itemData = itemData;
        this.extra = extra;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public Object getItemData()
    {
        return itemData;
    }

    public void setItemData(Object itemData)
    {
        this.itemData = itemData;
    }

    public String getExtra()
    {
        return extra;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }
}
