/*
 * Binds and clears the single header TextView of NewCountVH. unbind may run only once, since a
 * second call finds target null and throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class NewGameSubjectFragment$NewCountVH_ViewBinding implements Unbinder {
    private NewGameSubjectFragment.NewCountVH target;

    public NewGameSubjectFragment$NewCountVH_ViewBinding(NewGameSubjectFragment.NewCountVH target, View source) {
        this.target = target;

        // Throws an exception naming mTvHeader when tv_header is missing or is not a TextView.
        target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        NewGameSubjectFragment.NewCountVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHeader = null;
    }
}
