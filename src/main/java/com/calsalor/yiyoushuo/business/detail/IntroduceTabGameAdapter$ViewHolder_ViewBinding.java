/*
 * Looks up the three views of a game row by resource id and stores them in the ViewHolder's
 * fields; ButterKnife.bind in the ViewHolder constructor creates this object. unbind() clears
 * those fields again and may be called only once.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

public class IntroduceTabGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntroduceTabGameAdapter.ViewHolder target;

  public IntroduceTabGameAdapter$ViewHolder_ViewBinding(IntroduceTabGameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the given
    // class; the quoted field name only feeds that error message.
    target.mGameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'mGameIcon'", ImageView.class);
    target.mGameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'mGameName'", TextView.class);
    target.mGamestate = Utils.findRequiredViewAsType(source, R.id.game_download_progress, "field 'mGamestate'", ProgressTextView.class);
  }

  @Override
  public void unbind() {
    IntroduceTabGameAdapter.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameIcon = null;
    target.mGameName = null;
    target.mGamestate = null;
  }
}
