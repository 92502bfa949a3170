/*
 * Draws one dot per banner in a horizontal LinearLayout and keeps the dot for the pager's current
 * page selected. setUpViewPager must run first: it builds the dots, registers this view as a
 * page-change listener and selects the starting page. After that, onPageSelected reduces each
 * virtual pager position modulo the banner count, so the dots follow a looping adapter.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;

import java.util.List;

/**
 * banner 指示器
 */
public class TalkBannerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * Number of real banners, used as the modulus in onPageSelected.
     */
    private int pageCount;
    /**
     * Index of the currently selected dot; it is always kept below pageCount.
     */
    private int currentIndex;

    public TalkBannerIndicator(Context context) {
        super(context);
    }

    public TalkBannerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TalkBannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * currentIndex must be below banners.size(), because it picks a dot child directly. A null
     * pager leaves everything unchanged.
     */
    public void setUpViewPager(ViewPager viewPager, int currentIndex,List<BannerEntity> banners) {
        if (viewPager != null) {
            // Clears old dots so calling this again does not pile up extra indicators.
            removeAllViews();
            this.viewPager = viewPager;
            this.viewPager.addOnPageChangeListener(this);
            pageCount = banners.size();
            int rightMargin = DensityUtils.dp2px(getContext(),8.0F);
            for (int i = 0; i < pageCount; i++) {
                addView(createIndicatorView(getContext(),rightMargin));
            }
            this.currentIndex = currentIndex;
            getChildAt(this.currentIndex).setSelected(true);
            this.viewPager.setCurrentItem(currentIndex);
        }
    }

    private View createIndicatorView(Context context,int rightMargin) {
        View view = new View(context);
        // Dot width is 1.25 times the margin: an 8dp margin gives a 10dp wide dot.
        int width = (int) (rightMargin * 1.25);
        LayoutParams params = new LayoutParams(width,LayoutParams.WRAP_CONTENT);
        params.rightMargin = rightMargin;
        view.setLayoutParams(params);
        // The selector drawable draws each dot from its selected state, which is toggled below.
        view.setBackgroundResource(R.drawable.ic_talk_banner_indicator_selector);
        view.setSelected(false);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Deselects the old dot before moving currentIndex. With 4 banners, position 10 then
        // selects dot 10 % 4 = 2.
        getChildAt(currentIndex).setSelected(false);
        currentIndex = position % pageCount;
        getChildAt(currentIndex).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
