/*
 * Connects UserMigrationStep2Fragment's avatar container, description text and back and forward
 * buttons to its inflated layout, and undoes that on unbind. Clicks reach onClickBackward and
 * onClickForward through debouncing listeners. unbind clears the fields and listeners and may be
 * called only once.
 */
package com.calsalor.yiyoushuo.business.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class UserMigrationStep2Fragment_ViewBinding implements Unbinder {
  private UserMigrationStep2Fragment target;

  private View backwardView;

  private View forwardView;

  public UserMigrationStep2Fragment_ViewBinding(final UserMigrationStep2Fragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source, naming the field or method in
    // the message.
    target.mAvatarContainer = Utils.findRequiredViewAsType(source, R.id.step2_avatar_container, "field 'mAvatarContainer'", LinearLayout.class);
    target.mTvMigrationDesc = Utils.findRequiredViewAsType(source, R.id.step2_migration_desc, "field 'mTvMigrationDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.step2_backward, "method 'onClickBackward'");
    backwardView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackward();
      }
    });
    view = Utils.findRequiredView(source, R.id.step2_forward, "method 'onClickForward'");
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForward();
      }
    });
  }

  @Override
  public void unbind() {
    UserMigrationStep2Fragment target = this.target;
    // A second unbind throws; target is nulled first, so the clearing below happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarContainer = null;
    target.mTvMigrationDesc = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    backwardView.setOnClickListener(null);
    backwardView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
  }
}
