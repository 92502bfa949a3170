/*
 * Connects the five view fields of the post-detail row holder to views found under the row's root
 * view, and clears them again on unbind. Each lookup throws when the id is missing or the view has
 * the wrong class, and the message names the field.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.newdynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class NewDynamicDetailFragment$DynamicDetailViewHolder_ViewBinding implements Unbinder {
  private NewDynamicDetailFragment.DynamicDetailViewHolder target;

  public NewDynamicDetailFragment$DynamicDetailViewHolder_ViewBinding(
      NewDynamicDetailFragment.DynamicDetailViewHolder target, View source) {
    this.target = target;

    target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'mPostTitle'", TextView.class);
    target.mPostContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'mPostContent'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.ctv_praise, "field 'tvPraise'", TextView.class);
    // The media container is fetched as a FrameLayout because the holder adds its single image,
    // its grid or its video player into it.
    target.mFlMediasContainer = Utils.findRequiredViewAsType(source, R.id.post_content_medias_container, "field 'mFlMediasContainer'", FrameLayout.class);
    target.mEditTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'mEditTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NewDynamicDetailFragment.DynamicDetailViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostTitle = null;
    target.mPostContent = null;
    target.tvPraise = null;
    target.mFlMediasContainer = null;
    target.mEditTime = null;
  }
}
