/*
 * Connects a PostDetailFragment to its layout. The constructor finds the web view, progress bar,
 * praise and comment widgets in the source view and writes them into the fragment's fields. It
 * also attaches debounced click listeners that call the fragment's clickPraise, clickCommentList
 * and clickComment. unbind reverses all of this and can succeed only once per binding.
 */
package com.calsalor.yiyoushuo.business.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.webview.BridgeWebView;

public class PostDetailFragment_ViewBinding implements Unbinder {
  private PostDetailFragment target;

  /**
   * Kept so unbind can remove the listener set on it; the same holds for the two views below.
   */
  private View praiseLayout;

  private View commentLayout;

  private View contentView;

  public PostDetailFragment_ViewBinding(PostDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source view or has another
    // type; the quoted text names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BridgeWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mIvPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'mIvPraise'", ImageView.class);
    target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    praiseLayout = Utils.findRequiredView(source, R.id.layout_praise, "method 'clickPraise'");
    praiseLayout.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickPraise();
          }
        });
    commentLayout = Utils.findRequiredView(source, R.id.layout_comment, "method 'clickCommentList'");
    commentLayout.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickCommentList();
          }
        });
    contentView = Utils.findRequiredView(source, R.id.tv_content, "method 'clickComment'");
    contentView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickComment();
          }
        });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a second unbind hits the null check and throws instead of
    // clearing the views again.
    PostDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mIvPraise = null;
    target.mTvPraiseCount = null;
    target.mTvCommentCount = null;

    // Removing the listeners drops their reference to the fragment, whose click methods they call.
    praiseLayout.setOnClickListener(null);
    praiseLayout = null;
    commentLayout.setOnClickListener(null);
    commentLayout = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
