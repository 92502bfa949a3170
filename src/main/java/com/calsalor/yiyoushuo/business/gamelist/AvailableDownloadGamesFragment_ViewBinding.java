/*
 * Connects AvailableDownloadGamesFragment to its views, and unbind undoes it. The constructor
 * looks up each required view by id in the given root, assigns the list and button fields, and
 * attaches click listeners that call the fragment's handlers. ButterKnife's required-view lookups
 * throw when an id is missing or the view has the wrong type. unbind may run only once, and it
 * clears the fields and listeners so the views no longer reference the fragment.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class AvailableDownloadGamesFragment_ViewBinding implements Unbinder {
  private AvailableDownloadGamesFragment target;

  /**
   * The button views are kept so that unbind can detach their listeners later.
   */
  private View loadMoreBtnView;

  private View closeBtnView;

  @UiThread
  public AvailableDownloadGamesFragment_ViewBinding(final AvailableDownloadGamesFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.load_more_btn, "field 'mLoadMoreBtn' and method 'clickLoadMoreButton'");
    target.mLoadMoreBtn = Utils.castView(view, R.id.load_more_btn, "field 'mLoadMoreBtn'", TextView.class);
    loadMoreBtnView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so the activity is not
    // finished twice by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoadMoreButton();
      }
    });
    // The close button has no field on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.bind_phone_close_btn, "method 'closeBindPhoneDialog'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBindPhoneDialog();
      }
    });
  }

  @Override
  public void unbind() {
    AvailableDownloadGamesFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadMoreBtn = null;

    loadMoreBtnView.setOnClickListener(null);
    loadMoreBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
