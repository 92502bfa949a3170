package com.calsalor.yiyoushuo.widget.text;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a_2;
import butterknife.internal.b_2;

import com.calsalor.yiyoushuo.R;

public class CopyTextView_ViewBinding implements Unbinder {

    private CopyTextView target;

    private View copyOptView;

    /**
     * Runs on the UI thread, binding the content TextView and routing the copy button click to
     * onContentCopyClick.
     */
    @UiThread
    public CopyTextView_ViewBinding(final CopyTextView target, View source) {
        this.target = target;
        target.mTVContent = b_2.b(source, R.id.tv_content_ctv, "field 'mTVContent'", TextView.class);
        // The copy button is only given a click listener; it is not stored on the target.
        copyOptView = b_2.a(source, R.id.tv_copy_opt_ctv, "method 'onContentCopyClick'");
        copyOptView.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onContentCopyClick();
            }
        });
    }
}
