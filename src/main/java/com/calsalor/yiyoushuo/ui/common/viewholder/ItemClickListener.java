/*
 * A ListItem stores it as its extra; it takes a row's position and data.
 */
package com.calsalor.yiyoushuo.ui.common.viewholder;

public interface ItemClickListener<T> {

    void onItemClick(int position, T data);
}
