/*
 * Binds TagsLayoutVH's tag layout and more-button fields to views found by id under the given
 * root, and sends debounced clicks on the more button to onClickMoreTag. unbind nulls the fields,
 * detaches that click listener, and throws when called a second time.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

public class TagsLayoutVH_ViewBinding implements Unbinder {
  private TagsLayoutVH target;

  private View moreTagView;

  public TagsLayoutVH_ViewBinding(final TagsLayoutVH target, View source) {
    this.target = target;

    target.mAllTagsLayout = Utils.findRequiredViewAsType(source, R.id.all_tags_layout, "field 'mAllTagsLayout'", SingleLineTagLayout.class);
    View view;
    // One lookup serves both the field and the click handler; castView then requires the view to
    // be an ImageView.
    view = Utils.findRequiredView(source, R.id.more_tag, "field 'mMoreTag' and method 'onClickMoreTag'");
    target.mMoreTag = Utils.castView(view, R.id.more_tag, "field 'mMoreTag'", ImageView.class);
    moreTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreTag();
      }
    });
  }

  @Override
  public void unbind() {
    TagsLayoutVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllTagsLayout = null;
    target.mMoreTag = null;

    moreTagView.setOnClickListener(null);
    moreTagView = null;
  }
}
