/*
 * Attaches the tribe-name TextView of one SelectTribeFragment row holder, and detaches it on
 * unbind.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class SelectTribeFragment$VHSelectTribe_ViewBinding<T extends SelectTribeFragment.VHSelectTribe> implements Unbinder {
    protected T target;

    @UiThread
    public SelectTribeFragment$VHSelectTribe_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTribeName = Utils.findRequiredViewAsType(source, R.id.tv_tribe_name, "field 'tvTribeName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so calling unbind a second time throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTribeName = null;

        this.target = null;
    }
}
