/*
 * Base Fragmentation fragment that keeps its host as a SupportActivity from onAttach on; attaching
 * to a context of another type throws ClassCastException.
 */
package com.calsalor.yiyoushuo.framework.support;

import android.content.Context;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class CompatSupportFragment extends SupportFragment {

  protected SupportActivity activity;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = (SupportActivity) context;
  }
}
