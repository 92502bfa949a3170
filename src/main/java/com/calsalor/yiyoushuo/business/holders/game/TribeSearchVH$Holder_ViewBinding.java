/*
 * Looks up the three views of a TribeSearchVH.Holder row by resource id and releases them on
 * unbind, which may run only once per instance.
 */
package com.calsalor.yiyoushuo.business.holders.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

import me.grantland.widget.AutofitTextView;

public class TribeSearchVH$Holder_ViewBinding implements Unbinder {
    private TribeSearchVH.Holder target;

    public TribeSearchVH$Holder_ViewBinding(TribeSearchVH.Holder target, View source) {
        this.target = target;

        // Throws with the field name when the id is missing or the view has another class.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvGame = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvGame'", AutofitTextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        TribeSearchVH.Holder target = this.target;
        // A null target marks a binding that has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvGame = null;
        target.mTvDesc = null;
    }
}
