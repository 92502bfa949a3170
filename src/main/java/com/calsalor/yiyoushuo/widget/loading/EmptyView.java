/*
 * Contract for setting the empty state's image resource and secondary message.
 */
package com.calsalor.yiyoushuo.widget.loading;

public interface EmptyView {

    void setEmptyImage(int resId);

    void setViceEmptyTitle(String msg);

}
