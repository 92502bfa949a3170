/*
 * Activity base that shows a TitleBar alongside its fragment container and exposes the bar to
 * subclasses as titleBar.
 */
package com.calsalor.yiyoushuo.framework.support;

import android.os.Bundle;
import android.view.View;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.TitleBar;

public abstract class CompatTitleBarActivity extends CompatSupportActivity {

  protected TitleBar titleBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Replaces the layout set by super.onCreate. The TitleBar lookup below must come after this
    // call because findViewById searches the current content.
    setContentView(R.layout.activity_compat_title_bar);
    titleBar = (TitleBar) findViewById(R.id.titlebar);
    // Bound once here. The left click calls onBackPressedSupport() on this activity.
    titleBar.setLeftClick(this::onTitleBarLeftClick);
  }

  private void onTitleBarLeftClick(View view) {
    onBackPressedSupport();
  }

  @Override
  protected int getFragmentContainerId() {
    // Returns the same id the parent does, so the title-bar layout must also hold a view with id
    // fragment_container.
    return R.id.fragment_container;
  }
}
