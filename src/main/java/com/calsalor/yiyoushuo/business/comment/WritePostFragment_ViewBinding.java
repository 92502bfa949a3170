/*
 * Connects WritePostFragment's view fields to the views in its inflated layout, and clears them
 * again. The constructor looks up each of the nine ids under the given root and assigns it to the
 * matching field. The field name is passed along for the failure message when a view is missing or
 * has the wrong type. unbind nulls the same fields and works only once; a second call throws
 * IllegalStateException.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;
import com.calsalor.yiyoushuo.widget.view.TabButton;
import com.github.yedaxia.richeditor.RichTextEditor;

public class WritePostFragment_ViewBinding implements Unbinder {
    private WritePostFragment target;

    /**
     * Binding happens during construction, so the root must already contain all nine ids;
     * WritePostFragment.onCreateView reaches this through ButterKnife.bind on the newly inflated
     * root.
     */
    public WritePostFragment_ViewBinding(WritePostFragment target, View source) {
        this.target = target;
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.write_post_title, "field 'etTitle'",
                EditText.class);
        target.richEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'richEditor'",
                RichTextEditor.class);
        target.mTargetIcon = Utils.findRequiredViewAsType(source, R.id.write_post_target_icon,
                "field 'mTargetIcon'", ImageView.class);
        target.mTargetName = Utils.findRequiredViewAsType(source, R.id.write_post_target_name,
                "field 'mTargetName'", TextView.class);
        target.mSelectTip = Utils.findRequiredViewAsType(source, R.id.write_post_select_tip,
                "field 'mSelectTip'", CompatTextView.class);
        // mSelectContainer is declared as a plain View, so it is looked up without a type cast.
        target.mSelectContainer = Utils.findRequiredView(source, R.id.write_post_select_container,
                "field 'mSelectContainer'");
        target.llToolsBar = Utils.findRequiredViewAsType(source, R.id.rich_edit_tools_bar,
                "field 'llToolsBar'", LinearLayout.class);
        target.btnImage = Utils.findRequiredViewAsType(source, R.id.rich_editor_btn_image,
                "field 'btnImage'", TabButton.class);
        target.btnVideo = Utils.findRequiredViewAsType(source, R.id.rich_editor_btn_video,
                "field 'btnVideo'", TabButton.class);
    }

    @Override
    public void unbind() {
        WritePostFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before the fields, so any repeat call fails the null
        // check above instead of running again.
        this.target = null;

        target.etTitle = null;
        target.richEditor = null;
        target.mTargetIcon = null;
        target.mTargetName = null;
        target.mSelectTip = null;
        target.mSelectContainer = null;
        target.llToolsBar = null;
        target.btnImage = null;
        target.btnVideo = null;
    }
}
