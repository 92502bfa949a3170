/*
 * Connects PopWriteActivity's five view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id with Utils.findRequiredView, which throws if the id is
 * absent, and unbind drops every reference.
 */
package com.calsalor.yiyoushuo.business.post;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PopWriteActivity_ViewBinding implements Unbinder {
  private PopWriteActivity target;

  public PopWriteActivity_ViewBinding(PopWriteActivity target, View source) {
    this.target = target;

    target.mWriteWindow = Utils.findRequiredView(source, R.id.pop_write_window, "field 'mWriteWindow'");
    target.mWriteComment = Utils.findRequiredView(source, R.id.ic_pop_write_comment, "field 'mWriteComment'");
    target.mWritePost = Utils.findRequiredView(source, R.id.ic_pop_write_post, "field 'mWritePost'");
    target.mWriteDynamic = Utils.findRequiredView(source, R.id.ic_pop_write_dynamic, "field 'mWriteDynamic'");
    target.mWriteVideo = Utils.findRequiredView(source, R.id.ic_pop_write_video, "field 'mWriteVideo'");
  }

  @Override
  public void unbind() {
    PopWriteActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWriteWindow = null;
    target.mWriteComment = null;
    target.mWritePost = null;
    target.mWriteDynamic = null;
    target.mWriteVideo = null;
  }
}
