/*
 * Reuses the parent card's construction and binding unchanged and overrides only isVideoEnabled to
 * return false, turning off whatever the parent gates on that hook.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;

/**
 * 推荐游戏卡片(不能播放视频)
 *
 */

public class RecGameCardSimpleVH extends RecGameCardVH {

    public RecGameCardSimpleVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
    }

    @Override
    protected boolean isVideoEnabled(){
        return false;
    }
}
