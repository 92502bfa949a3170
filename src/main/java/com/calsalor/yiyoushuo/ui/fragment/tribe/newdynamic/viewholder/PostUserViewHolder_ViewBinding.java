/*
 * Assigns the six PostUserViewHolder view fields from an inflated layout by id; each lookup fails
 * with the field's description if the view is missing or of another type. It installs no click
 * listeners, so unbind only drops the holder reference.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.newdynamic.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class PostUserViewHolder_ViewBinding implements Unbinder {
  private PostUserViewHolder target;

  public PostUserViewHolder_ViewBinding(PostUserViewHolder target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.post_user_avatar, "field 'mAvatar'", ImageView.class);
    target.mUserGender =
        Utils.findRequiredViewAsType(source, R.id.post_user_gender, "field 'mUserGender'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.post_nickname, "field 'mNickname'", TextView.class);
    target.mUserMedal =
        Utils.findRequiredViewAsType(source, R.id.post_user_medal, "field 'mUserMedal'", CompatTextView.class);
    target.mPostTime = Utils.findRequiredViewAsType(source, R.id.post_time, "field 'mPostTime'", TextView.class);
    target.mUserFollow =
        Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mUserFollow'", ImageView.class);
  }

  @Override
  public void unbind() {

    // Only the reference is cleared; the view fields on the holder stay assigned.
    target = null;

  }
}
