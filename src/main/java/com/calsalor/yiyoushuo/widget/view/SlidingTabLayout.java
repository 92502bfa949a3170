/*
 * Adds lookups to SmartTabLayout that go from a tab position to the tab's view and to the title
 * text inside it. getTitleView uses the tab itself when it is a TextView; otherwise it searches
 * the tab's view tree with findFirstText. It returns null when there is no tab at that position or
 * the tab holds no TextView.
 */
package com.calsalor.yiyoushuo.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Tab strip of a ViewPager (SmartTabLayout), with access to each tab's view.
 */
public class SlidingTabLayout extends SmartTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getTabView(int position) {
        // Passes straight through to SmartTabLayout's getTabAt.
        return getTabAt(position);
    }

    /**
     * The tab's title view: the tab itself for default tabs, else its first TextView.
     */
    public TextView getTitleView(int position) {
        View tab = getTabAt(position);
        if (tab instanceof TextView) {
            return (TextView) tab;
        }
        return tab == null ? null : findFirstText(tab);
    }

    /**
     * Searches depth first in child index order, so a TextView inside an earlier nested group wins
     * over a later sibling.
     */
    private static TextView findFirstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findFirstText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
