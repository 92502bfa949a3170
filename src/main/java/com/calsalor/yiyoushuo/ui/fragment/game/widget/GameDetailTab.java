/*
 * Links a TabLayout to a ViewPager and then replaces each tab with a custom layout that holds a
 * title, a count label and an indicator view. setupWithViewPager has to be called after the pager
 * has its adapter, because the tab views are built only from the adapter present at that moment. A
 * selection listener makes the chosen title selected and bold, undoes that on the previous tab,
 * and moves the pager to the chosen position. Adapters that implement TabTitleProvider supply the
 * count text; an empty value hides the count label.
 */
package com.calsalor.yiyoushuo.ui.fragment.game.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;

public class GameDetailTab extends TabLayout {

    private ViewPager viewPager;
    private ProgressTextView progressView;

    public GameDetailTab(Context context) {
        this(context, null);
    }

    public GameDetailTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameDetailTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // The parent call creates one tab per page first, so getTabAt in setupTabView finds a tab
        // for each index.
        super.setupWithViewPager(viewPager);
        if (viewPager == null) return;
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        this.viewPager = viewPager;
        if (pagerAdapter != null) setupTabView(pagerAdapter);
    }

    private void setupTabView(PagerAdapter pagerAdapter) {
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = getTabAt(i);
            tab.setCustomView(R.layout.tab_item_game_detail);
            FrameLayout container = (FrameLayout) tab.getCustomView();
            TextView tvTitle = (TextView) container.findViewById(R.id.tv_title);
            // The first tab is styled by hand because the selection listener is added only after
            // all tabs exist.
            if (i == 0) {
                tvTitle.setSelected(true);
                tvTitle.getPaint().setFakeBoldText(true);
                container.findViewById(R.id.v_indicator).setVisibility(GONE);
            }
            tvTitle.setText(pagerAdapter.getPageTitle(i));

            TextView tvCount = (TextView) container.findViewById(R.id.tv_count);

            // With an adapter that does not implement TabTitleProvider, the count label keeps
            // whatever state its layout defines.
            if (pagerAdapter instanceof TabTitleProvider) {
                String title = ((TabTitleProvider) pagerAdapter).getTabTitle(i);
                if (StringUtils.isEmpty(title)) {
                    tvCount.setVisibility(GONE);
                } else {
                    tvCount.setVisibility(VISIBLE);
                    tvCount.setText(title);
                }
            }
        }

        // Uses the viewPager field stored in setupWithViewPager, so tapping a tab also moves the
        // pager.
        this.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                View container = tab.getCustomView();
                TextView tvTitle = (TextView) container.findViewById(R.id.tv_title);
                tvTitle.setSelected(true);
                tvTitle.getPaint().setFakeBoldText(true);
                container.findViewById(R.id.v_indicator).setVisibility(GONE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
                View container = tab.getCustomView();
                TextView tvTitle = (TextView) container.findViewById(R.id.tv_title);
                tvTitle.setSelected(false);
                tvTitle.getPaint().setFakeBoldText(false);
                container.findViewById(R.id.v_indicator).setVisibility(GONE);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });

    }

    /**
     * Optional adapter contract read by setupTabView; an empty return hides that tab's count
     * label.
     */
    public interface TabTitleProvider {

        String getTabTitle(int position);
    }

}
