/*
 * Three hooks a holder can call: report an item event, request a refresh and read a title.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

/**
 * 用于信息流ViewHolder的回调
 */

public interface InfoFlowCallback {

    void onItemEvent(int position, int subPosition, Object data);

    void onRefresh();

    String getTitle();
}
