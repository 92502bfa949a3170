/*
 * Binds RichWritePostFragment's title field and tribe button to the layout, on top of the base
 * class's bindings. Clicks on the button reach onTribeSelectClick through a debouncing listener,
 * and unbind clears all of this again.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseRichWriteFragment_ViewBinding;

public class RichWritePostFragment_ViewBinding<T extends RichWritePostFragment> extends BaseRichWriteFragment_ViewBinding<T> {
    /**
     * Kept separately so unbind can still reach the button to remove its listener after the
     * target's field has been nulled.
     */
    private View selectTribeView;

    @UiThread
    public RichWritePostFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        // findRequiredView throws if the id is missing; the description string names the field and
        // method in that error.
        View view = Utils.findRequiredView(source, R.id.btn_select_tribe, "field 'btnSelectTribe' and method 'onTribeSelectClick'");
        target.btnSelectTribe = Utils.castView(view, R.id.btn_select_tribe, "field 'btnSelectTribe'", Button.class);
        selectTribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTribeSelectClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.etTitle = null;
        target.btnSelectTribe = null;

        // Removing the listener drops the view's reference to the fragment, which the anonymous
        // listener holds through target.
        selectTribeView.setOnClickListener(null);
        selectTribeView = null;
    }
}
