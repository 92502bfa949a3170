/*
 * Fragment base that builds every view from a fixed layout holding a TitleBar. It then appends the
 * content supplied by createContentView and routes the bar's left button to the host activity's
 * onBackPressedSupport. onCreateView is final, so subclasses change the page only by overriding
 * createContentView.
 */
package com.calsalor.yiyoushuo.framework.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.widget.TitleBar;

public class CompatTitleBarFragment extends CompatSupportFragment {

  protected TitleBar titleBar;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_compat_title_bar, container,
        false);
    titleBar = (TitleBar) rootView.findViewById(R.id.titlebar);
    titleBar.setLeftClick(this::onTitleBarLeftClick);
    View contentView = createContentView(inflater, rootView);
    // Index getChildCount appends the content after the layout's own children, at full width and
    // height.
    rootView.addView(contentView, rootView.getChildCount(),
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    return rootView;
  }

  private void onTitleBarLeftClick(View view) {
    // activity was set in onAttach, which runs before the view exists, so it is already set when a
    // click can happen.
    CompatTitleBarFragment.this.activity.onBackPressedSupport();
  }

  protected View createContentView(LayoutInflater inflater, ViewGroup root) {
    // Default content is a blank view with a random background color, shown until a subclass
    // overrides this method.
    View result = new View(inflater.getContext());
    result.setBackgroundColor(ResourceUtils.randomColor());
    return result;
  }
}
