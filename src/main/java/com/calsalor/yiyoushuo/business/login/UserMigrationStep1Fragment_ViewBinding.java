/*
 * Connects UserMigrationStep1Fragment's fields and click handler to its inflated layout and undoes
 * that on unbind. The constructor looks up the jump text and the avatar container, then routes two
 * clickable views to onClickHelper through debouncing listeners. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.calsalor.yiyoushuo.business.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class UserMigrationStep1Fragment_ViewBinding implements Unbinder {
  private UserMigrationStep1Fragment target;

  private View migrationHelpView;

  private View questionMarkView;

  public UserMigrationStep1Fragment_ViewBinding(final UserMigrationStep1Fragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source, naming the field or method in
    // the message.
    target.mTvJump = Utils.findRequiredViewAsType(source, R.id.step1_jump, "field 'mTvJump'", TextView.class);
    target.mAvatarContainer = Utils.findRequiredViewAsType(source, R.id.step1_avatar_container, "field 'mAvatarContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.step1_question_mark, "method 'onClickHelper'");
    questionMarkView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelper();
      }
    });
    view = Utils.findRequiredView(source, R.id.step1_migration_help, "method 'onClickHelper'");
    migrationHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelper();
      }
    });
  }

  @Override
  public void unbind() {
    UserMigrationStep1Fragment target = this.target;
    // A second unbind throws; target is nulled first, so the clearing below happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvJump = null;
    target.mAvatarContainer = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    questionMarkView.setOnClickListener(null);
    questionMarkView = null;
    migrationHelpView.setOnClickListener(null);
    migrationHelpView = null;
  }
}
