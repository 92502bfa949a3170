/*
 * Binds the twelve views of one download row in the package manager list to the matching fields of
 * a DownloadViewHolder. Each view is looked up by id in the row view, and the lookup fails if any
 * view is missing or of the wrong type. No click listeners are attached here, so unbind only has
 * to null the holder's fields. unbind may run once; a second call throws.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

import me.grantland.widget.AutofitTextView;

public class NewPackageManagerFragment$DownloadViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is also how a repeated unbind is detected.
   */
  private NewPackageManagerFragment.DownloadViewHolder target;

  public NewPackageManagerFragment$DownloadViewHolder_ViewBinding(
      NewPackageManagerFragment.DownloadViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // tv_name must be an AutofitTextView, and tv_download below must be a ProgressTextView,
    // because the cast is checked against those classes.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", AutofitTextView.class);
    target.mTvOldVersion = Utils.findRequiredViewAsType(source, R.id.tv_old_version, "field 'mTvOldVersion'", TextView.class);
    target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mTvNewVersion'", TextView.class);
    target.mLlUpdateContainer = Utils.findRequiredViewAsType(source, R.id.ll_update_container, "field 'mLlUpdateContainer'", LinearLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mPbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mPbDownload'", ProgressBar.class);
    target.mMidLayout = Utils.findRequiredViewAsType(source, R.id.mid_layout, "field 'mMidLayout'", RelativeLayout.class);
    target.mCbPackage = Utils.findRequiredViewAsType(source, R.id.cb_package, "field 'mCbPackage'", CheckBox.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", ProgressTextView.class);
    target.mGameItemLayout = Utils.findRequiredViewAsType(source, R.id.game_item_layout, "field 'mGameItemLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared before the holder's views are released.
    NewPackageManagerFragment.DownloadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvOldVersion = null;
    target.mTvNewVersion = null;
    target.mLlUpdateContainer = null;
    target.mTvDesc = null;
    target.mTvSize = null;
    target.mPbDownload = null;
    target.mMidLayout = null;
    target.mCbPackage = null;
    target.mTvDownload = null;
    target.mGameItemLayout = null;
  }
}
