/*
 * Connects PreDownloadGameSuccessFragment's icon and name fields and its two click handlers to
 * views found by id in the given root, and unbind reverses it. The required-view lookups throw
 * when an id is missing or the view has the wrong type. unbind may be called only once; it clears
 * the fields and detaches both listeners.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class PreDownloadGameSuccessFragment_ViewBinding implements Unbinder {
  private PreDownloadGameSuccessFragment target;

  /**
   * The button views are held so that unbind can remove their listeners.
   */
  private View installBtnView;

  private View closeBtnView;

  @UiThread
  public PreDownloadGameSuccessFragment_ViewBinding(
      final PreDownloadGameSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.mIVAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIVAvatar'", ImageView.class);
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pre_download_install_btn, "method 'onClickInstall'");
    installBtnView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not start the
    // install twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInstall();
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_download_close_btn, "method 'onClickClosePreDownloadDialog'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClosePreDownloadDialog();
      }
    });
  }

  @Override
  public void unbind() {
    PreDownloadGameSuccessFragment target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVAvatar = null;
    target.mTVTitle = null;

    installBtnView.setOnClickListener(null);
    installBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
