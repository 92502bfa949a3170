/*
 * A RecyclerView that lays out its items in a four-column grid. Each constructor chains to the
 * three-argument one, which installs the GridLayoutManager. The one- and two-argument constructors
 * then call setupLayoutManager again, replacing it with an identical new manager.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.widget;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class RewardRecyclerView extends RecyclerView {

  public RewardRecyclerView(Context context) {
    this(context,null);
    setupLayoutManager(context,null);
  }

  public RewardRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    setupLayoutManager(context,attrs);

  }

  public RewardRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupLayoutManager(context,attrs);
  }

  private void setupLayoutManager(Context context, AttributeSet attrs) {
    // Four columns; attrs is not read.
    this.setLayoutManager(new GridLayoutManager(context,4));
  }
}
