/*
 * Binds a PostCommentListFragment to its inflated layout: the constructor stores the required
 * loading view in the fragment and routes debounced clicks on the tv_content view to clickComment,
 * and unbind undoes both.
 */
package com.calsalor.yiyoushuo.business.post;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.loading2.loadingview.EasyLoadingView;

public class PostCommentListFragment_ViewBinding implements Unbinder {
  private PostCommentListFragment target;

  /**
   * Kept only so unbind can remove the click listener later.
   */
  private View contentView;

  public PostCommentListFragment_ViewBinding(final PostCommentListFragment target, View source) {
    this.target = target;

    View view;
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.comment_list_loading, "field 'mLoadingView'", EasyLoadingView.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "method 'clickComment'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComment();
      }
    });
  }

  @Override
  public void unbind() {
    PostCommentListFragment target = this.target;
    // Unbind works once per binding; since target is nulled next, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
