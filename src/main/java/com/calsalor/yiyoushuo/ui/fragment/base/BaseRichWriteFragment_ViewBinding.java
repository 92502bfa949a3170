/*
 * Binds BaseRichWriteFragment's editor and two toolbar buttons from a source view. Debounced
 * clicks on the image and bold buttons go to onAddImageClick and onBoldClick. Each button view is
 * looked up once, cast to TabButton for its field, and kept so that unbind can remove its
 * listener.
 */
package com.calsalor.yiyoushuo.ui.fragment.base;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.TabButton;
import com.github.yedaxia.richeditor.RichTextEditor;

public class BaseRichWriteFragment_ViewBinding<T extends BaseRichWriteFragment> implements Unbinder {
  protected T target;

  private View view2131689554;

  private View view2131689553;

  @UiThread
  public BaseRichWriteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.richEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'richEditor'", RichTextEditor.class);
    View view;
    // A single lookup serves both the field and the click handler. castView throws if the view is
    // not a TabButton.
    view = Utils.findRequiredView(source, R.id.rich_editor_btn_img, "field 'btnImg' and method 'onAddImageClick'");
    target.btnImg = Utils.castView(view, R.id.rich_editor_btn_img, "field 'btnImg'", TabButton.class);
    view2131689554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rich_editor_btn_bold, "field 'btnBold' and method 'onBoldClick'");
    target.btnBold = Utils.castView(view, R.id.rich_editor_btn_bold, "field 'btnBold'", TabButton.class);
    view2131689553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoldClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.richEditor = null;
    target.btnImg = null;
    target.btnBold = null;

    // Listeners are removed before the views are dropped, so the buttons no longer call back into
    // the fragment.
    view2131689554.setOnClickListener(null);
    view2131689554 = null;
    view2131689553.setOnClickListener(null);
    view2131689553 = null;

    this.target = null;
  }
}
