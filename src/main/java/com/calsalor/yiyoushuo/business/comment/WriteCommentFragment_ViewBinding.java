/*
 * Connects the reply fragment's editor and image button by view id. The constructor fails if
 * either view is missing or has the wrong type. unbind clears both fields and can run only once; a
 * second call throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.business.comment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.TabButton;
import com.github.yedaxia.richeditor.RichTextEditor;

public class WriteCommentFragment_ViewBinding implements Unbinder {
  private WriteCommentFragment target;

  @UiThread
  public WriteCommentFragment_ViewBinding(WriteCommentFragment target, View source) {
    this.target = target;

    target.richEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'richEditor'", RichTextEditor.class);
    target.btnImage = Utils.findRequiredViewAsType(source, R.id.rich_editor_btn_image, "field 'btnImage'", TabButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richEditor = null;
    target.btnImage = null;
  }
}
