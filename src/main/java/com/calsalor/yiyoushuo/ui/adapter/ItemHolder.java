/*
 * Two-step row contract: set up the views once, then bind each item.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.View;

public interface ItemHolder<M> {
  void initViews(View view, int viewType);

  void bindViewData(int position, M data, int type);
}
