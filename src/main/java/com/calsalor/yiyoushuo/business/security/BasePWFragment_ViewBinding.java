/*
 * Binding that ButterKnife uses for BasePWFragment: the constructor finds the confirm button,
 * which the inflated view must contain with the right type, and unbind clears it, throwing if
 * called twice.
 */
package com.calsalor.yiyoushuo.business.security;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class BasePWFragment_ViewBinding implements Unbinder
{
    private BasePWFragment target;

    public BasePWFragment_ViewBinding(BasePWFragment target, View source)
    {
        this.target = target;

        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_security_confirm, "field 'mBtnConfirm'", Button.class);
    }

    @Override
    public void unbind()
    {
        BasePWFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnConfirm = null;
    }
}
