/*
 * Attaches the background image and title views of a TopicVH.CardHolder, looked up by id and cast
 * to their field types, and nulls them in unbind. A second unbind throws IllegalStateException
 * because the first call clears the target reference.
 */
package com.calsalor.yiyoushuo.business.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class TopicVH$CardHolder_ViewBinding implements Unbinder {
    private TopicVH.CardHolder target;

    public TopicVH$CardHolder_ViewBinding(TopicVH.CardHolder target, View source) {
        this.target = target;

        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackground'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        com.calsalor.yiyoushuo.business.holders.TopicVH.CardHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBackground = null;
        target.mTvTitle = null;
    }
}
