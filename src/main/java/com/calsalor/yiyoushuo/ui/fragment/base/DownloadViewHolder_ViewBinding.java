/*
 * Binds mTvDownload to the tv_download view under source and clears it on unbind. Subclass
 * bindings are meant to call these through super, so the shared button is bound and cleared along
 * with their own fields.
 */
package com.calsalor.yiyoushuo.ui.fragment.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

/**
 * Binds the download button of a DownloadViewHolder; the row bindings extend it.
 */
public class DownloadViewHolder_ViewBinding<T extends DownloadViewHolder> implements Unbinder {

    protected T target;

    @UiThread
    public DownloadViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when source has no tv_download view or it is not a ProgressTextView.
        target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", ProgressTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDownload = null;
    }
}
