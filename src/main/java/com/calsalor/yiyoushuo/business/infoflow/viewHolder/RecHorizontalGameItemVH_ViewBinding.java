/*
 * Binds the cover, title and score views of RecHorizontalGameItemVH from the source view. unbind
 * nulls them and may run only once.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

/**
 * ButterKnife辅助类
 *
 */

public class RecHorizontalGameItemVH_ViewBinding implements Unbinder {
    private RecHorizontalGameItemVH target;

    /**
     * No click listeners here, since the holder sets its own item click listener. This binding
     * only fills three fields, and a missing id or wrong view type throws.
     */
    public RecHorizontalGameItemVH_ViewBinding(RecHorizontalGameItemVH target, View source) {
        this.target = target;

        target.mIVThumb = Utils.findRequiredViewAsType(source, R.id.iv_rec_horizontal_game_item, "field 'mIVThumb'", ImageView.class);
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_rec_horizontal_game_item_title, "field 'mTVTitle'", TextView.class);
        target.mTVScore = Utils.findRequiredViewAsType(source, R.id.tv_rec_horizontal_game_item_score, "field 'mTVScore'", TextView.class);
    }

    @Override
    public void unbind() {
        RecHorizontalGameItemVH target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIVThumb = null;
        target.mTVTitle = null;
        target.mTVScore = null;
    }
}
