/*
 * Binding class that connects CopyTextView's content text view and copy handler to its views. The
 * constructor finds the views and sets a click listener. unbind clears them.
 */
package com.calsalor.yiyoushuo.widget.text;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class CopyTextView_ViewBinding implements Unbinder {

    private CopyTextView target;

    private View copyOptView;

    @UiThread
    public CopyTextView_ViewBinding(final CopyTextView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // message names the field.
        target.mTVContent = Utils.findRequiredViewAsType(source, R.id.tv_content_ctv, "field 'mTVContent'", TextView.class);
        copyOptView = Utils.findRequiredView(source, R.id.tv_copy_opt_ctv, "method 'onContentCopyClick'");
        // The debouncing listener ignores repeat clicks in quick succession before calling
        // onContentCopyClick.
        copyOptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentCopyClick();
            }
        });
    }

    @Override
    public void unbind() {
        CopyTextView target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTVContent = null;
        // Removing the listener drops its reference to the target view.
        copyOptView.setOnClickListener(null);
        copyOptView = null;
    }
}
