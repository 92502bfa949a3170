/*
 * Base Fragmentation SupportActivity that sets the activity_compat_support layout in onCreate and
 * names fragment_container as the view fragments go into.
 */
package com.calsalor.yiyoushuo.framework.support;

import android.os.Bundle;

import com.calsalor.yiyoushuo.R;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class CompatSupportActivity extends SupportActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_compat_support);
  }

  /**
   * 设置填充内容的fragment的container id
   */
  protected int getFragmentContainerId() {
    return R.id.fragment_container;
  }
}
