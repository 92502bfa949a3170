/*
 * Looks up the four views of a SimpleGameVH.Holder tile by resource id and clears them again on
 * unbind. Each instance binds once, in its constructor, and may unbind only once.
 */
package com.calsalor.yiyoushuo.business.holders.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingLayout;

public class SimpleGameVH$Holder_ViewBinding implements Unbinder {
    private SimpleGameVH.Holder target;

    public SimpleGameVH$Holder_ViewBinding(SimpleGameVH.Holder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing from source or the view has
        // another class.
        target.mIVAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIVAvatar'", ImageView.class);
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVTitle'", TextView.class);
        target.mTVScore = Utils.findRequiredViewAsType(source, R.id.game_grade, "field 'mTVScore'", TextView.class);
        target.mStars = Utils.findRequiredViewAsType(source, R.id.game_grade_stars, "field 'mStars'", RatingLayout.class);
    }

    @Override
    public void unbind() {
        SimpleGameVH.Holder target = this.target;
        // target doubles as the bound flag, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIVAvatar = null;
        target.mTVTitle = null;
        target.mTVScore = null;
        target.mStars = null;
    }
}
