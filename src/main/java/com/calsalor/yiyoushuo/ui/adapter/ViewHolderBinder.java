package com.calsalor.yiyoushuo.ui.adapter;

/**
 * Row holder of a BaseListAdapter, under the name some older screens use (see ItemHolder).
 */
public interface ViewHolderBinder<M> extends ItemHolder<M> {
}
