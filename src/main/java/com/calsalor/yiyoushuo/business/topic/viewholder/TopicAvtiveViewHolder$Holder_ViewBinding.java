/*
 * Connects the views of a TopicAvtiveViewHolder.Holder to their fields and wires the avatar click.
 * The constructor looks up each required view by id in the row and assigns it to the holder,
 * failing at once if one is missing. It routes avatar clicks through a debouncing listener to
 * onClickFollow. unbind reverses this and may run only once per binding.
 */
package com.calsalor.yiyoushuo.business.topic.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

public class TopicAvtiveViewHolder$Holder_ViewBinding implements Unbinder {
  private TopicAvtiveViewHolder.Holder target;

  /**
   * Kept so that unbind can detach the click listener from the avatar view.
   */
  private View userIconView;

  public TopicAvtiveViewHolder$Holder_ViewBinding(final TopicAvtiveViewHolder.Holder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_icon, "field 'usericon' and method 'onClickFollow'");
    target.usericon = Utils.castView(view, R.id.user_icon, "field 'usericon'", ImageView.class);
    userIconView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the user's home page
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow();
      }
    });
    target.userGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'userGender'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
    target.usermedal = Utils.findRequiredViewAsType(source, R.id.user_medal, "field 'usermedal'", CompatTextView.class);
    target.userfollow = Utils.findRequiredViewAsType(source, R.id.user_follow, "field 'userfollow'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicAvtiveViewHolder.Holder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usericon = null;
    target.userGender = null;
    target.username = null;
    target.usermedal = null;
    target.userfollow = null;

    userIconView.setOnClickListener(null);
    userIconView = null;
  }
}
