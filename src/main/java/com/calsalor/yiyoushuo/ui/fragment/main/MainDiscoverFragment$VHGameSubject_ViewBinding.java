/*
 * Binds the subject row holder's title, more button and horizontal list, and wires a click on
 * tv_more to the holder's onMoreClick through a debouncing listener. The more view is kept in
 * moreView so that unbind can remove that listener after nulling the fields; unbind refuses a
 * second call.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HorizontalRecyclerView;

public class MainDiscoverFragment$VHGameSubject_ViewBinding<T extends MainDiscoverFragment.VHGameSubject>
        implements Unbinder {
    protected T target;
    private View moreView;

    @UiThread
    public MainDiscoverFragment$VHGameSubject_ViewBinding(final T target, View source) {
      this.target = target;

      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      View view;
      // The raw view is held in view so the same object can take the click listener and be
      // remembered in moreView for unbind.
      target.tvMore = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onMoreClick'"), R.id.tv_more, "field 'tvMore'", TextView.class);
      moreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMoreClick(p0);
        }
      });
      target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", HorizontalRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tvTitle = null;
      target.tvMore = null;
      target.rvDetail = null;

      // Removing the listener lets go of the anonymous listener, which holds the final target
      // captured in the constructor.
      moreView.setOnClickListener(null);
      moreView = null;
    }
}
