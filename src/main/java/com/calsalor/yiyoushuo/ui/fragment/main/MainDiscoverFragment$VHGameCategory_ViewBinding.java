/*
 * Binds the category row holder to its layout with ButterKnife. The constructor finds the required
 * grid_header view in source and stores it as a FlowLayout in the holder's gridHeader. unbind
 * clears that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.FlowLayout;

public class MainDiscoverFragment$VHGameCategory_ViewBinding<T extends MainDiscoverFragment.VHGameCategory>
        implements Unbinder {
    protected T target;

    @UiThread
    public MainDiscoverFragment$VHGameCategory_ViewBinding(T target, View source) {
      this.target = target;

      target.gridHeader = Utils.findRequiredViewAsType(source, R.id.grid_header, "field 'gridHeader'", FlowLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.gridHeader = null;
    }
}
