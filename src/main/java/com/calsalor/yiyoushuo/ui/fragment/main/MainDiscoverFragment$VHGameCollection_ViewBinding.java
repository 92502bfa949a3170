/*
 * Binds the collection row holder's title, more button and horizontal list views from source into
 * its fields; a missing view or a wrong type fails inside findRequiredViewAsType. unbind nulls all
 * three fields and drops the target, so it may run only once.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HorizontalRecyclerView;

public class MainDiscoverFragment$VHGameCollection_ViewBinding<T extends MainDiscoverFragment.VHGameCollection>
        implements Unbinder {
    protected T target;

    @UiThread
    public MainDiscoverFragment$VHGameCollection_ViewBinding(T target, View source) {
      this.target = target;

      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
      target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", HorizontalRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared before the fields, so a repeated unbind reaches this check and
      // throws instead of touching a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tvTitle = null;
      target.tvMore = null;
      target.rvDetail = null;
    }
}
