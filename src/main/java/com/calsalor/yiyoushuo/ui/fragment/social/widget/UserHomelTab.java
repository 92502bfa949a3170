/*
 * Acts as a tab bar for a ViewPager in which each tab gets a custom view holding the page title
 * and an indicator. After the base class builds the tabs from the pager's adapter, each tab
 * receives that view, and the first one starts in its selected look. A listener then toggles the
 * title's selected state and the indicator's visibility as tabs change, and moves the pager to the
 * chosen tab.
 */
package com.calsalor.yiyoushuo.ui.fragment.social.widget;

import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class UserHomelTab extends TabLayout {

    private ViewPager viewPager;

    public UserHomelTab(Context context) {
        this(context, null);
    }

    public UserHomelTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHomelTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        // The base call must come first because it creates one tab per adapter page, and getTabAt
        // below reads those tabs.
        super.setupWithViewPager(viewPager);
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        this.viewPager = viewPager;
        if (adapter != null) {
            setupTabView(adapter);
        }
    }

    private void setupTabView(PagerAdapter adapter) {
        int itemCount = adapter.getCount();
        ScreenUtils.dp2px(18f);

        for (int i = 0; i < itemCount; i++) {
           // A tab is expected at every adapter index, as the base setup made them; a null tab
           // here would throw.
           TabLayout.Tab tab = getTabAt(i);
            tab.setCustomView(R.layout.tab_item_tribe_detail);
            LinearLayout tabView = (LinearLayout) tab.getCustomView();
            // The listener is added only after this loop, so the first tab's selected look is set
            // by hand here.
            if (i == 0) {
                tabView.findViewById(R.id.tv_title).setSelected(true);
                tabView.findViewById(R.id.v_indicator).setVisibility(View.VISIBLE);
            }
            TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_title);
            tvTitle.setText(adapter.getPageTitle(i));
        }
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tab.getCustomView().findViewById(R.id.v_indicator).setVisibility(View.VISIBLE);
                // Selecting a tab also moves the pager, so tapping the tab at position 2 shows
                // page 2.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
                tab.getCustomView().findViewById(R.id.v_indicator).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        };
        addOnTabSelectedListener(onTabSelectedListener);
    }
}
