/*
 * A TabLayout that gives each tab a custom view with a title and an indicator, mirrors selection
 * into the title's selected state and fake bold, and moves the pager to match. Custom views are
 * built only when setupWithViewPager gets a pager that already has an adapter, and tab 0 starts
 * styled as selected. The indicator is set GONE in every state. The tab registers itself as its
 * own selection listener.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.widget;

import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;

/**
 * 游戏圈的TabLayout
 */

public class TribeDetailTab extends TabLayout implements TabLayout.OnTabSelectedListener {

  /**
   * Assigned before the listener is registered, so onTabSelected always has a pager.
   */
  private ViewPager viewPager;

  public TribeDetailTab(Context context) {
    this(context, null);
  }

  public TribeDetailTab(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TribeDetailTab(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setupWithViewPager(ViewPager viewPager) {
    // super creates one tab per adapter page first, so getTabAt(i) below finds them.
    super.setupWithViewPager(viewPager);
    if (viewPager == null) {
      return;
    }
    final PagerAdapter adapter = viewPager.getAdapter();
    this.viewPager = viewPager;
    if (adapter != null) {
      setupTabView(adapter);
    }
  }

  private void setupTabView(PagerAdapter adapter) {
    final int count = adapter.getCount();
    for (int i = 0; i < count; i++) {
      // Depends on super having created count tabs; a null tab would throw on setCustomView.
      final TabLayout.Tab tab = getTabAt(i);
      tab.setCustomView(R.layout.tab_item_tribe_detail);
      LinearLayout layout = (LinearLayout) tab.getCustomView();
      // The custom layout's root must be a LinearLayout containing tv_title and v_indicator, or
      // these lookups and casts fail.
      TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
      //最开始默认选中第一个tab
      if (i == 0) {
        tv_title.setSelected(true);
        tv_title.getPaint().setFakeBoldText(true);
        View indicator = layout.findViewById(R.id.v_indicator);
        indicator.setVisibility(View.GONE);
      }
      tv_title.setText(adapter.getPageTitle(i));
      // TabLayout ignores a listener that is already registered, so calling this on every
      // iteration still adds it once.
      this.addOnTabSelectedListener(this);
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    /**
     * 监听tab的选择事件，并改变tab的选中状态,并切换viewpager页面
     */
    if(tab!=null&&tab.getCustomView()!=null){
      View tabView = tab.getCustomView();
      TextView tv_title = (TextView) tabView.findViewById(R.id.tv_title);
      tv_title.setSelected(true);
      tv_title.getPaint().setFakeBoldText(true);
      View indicator = tabView.findViewById(R.id.v_indicator);
      indicator.setVisibility(View.GONE);
      // Moves the pager to the selected tab's index.
      viewPager.setCurrentItem(tab.getPosition());
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    if(tab!=null&&tab.getCustomView()!=null){
      View tabView = tab.getCustomView();
      TextView tv_title = (TextView) tabView.findViewById(R.id.tv_title);
      tv_title.setSelected(false);
      tv_title.getPaint().setFakeBoldText(false);
      View indicator = tabView.findViewById(R.id.v_indicator);
      // Hidden on unselect as well, so this class never shows the indicator.
      indicator.setVisibility(View.GONE);
    }
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }
}
