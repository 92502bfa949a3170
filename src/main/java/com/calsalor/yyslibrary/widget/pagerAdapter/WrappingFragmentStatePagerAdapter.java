/*
 * Tells a WrappingViewPager the root view of each new primary fragment, for adapters built on
 * FragmentStatePagerAdapter. setPrimaryItem runs the base logic first and rejects any other
 * container type. It notifies only when the position changes and the fragment already has a view.
 */
package com.calsalor.yyslibrary.widget.pagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * @see WrappingFragmentPagerAdapter
 */
public abstract class WrappingFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private int primaryPosition = -1;

    public WrappingFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        if (!(container instanceof WrappingViewPager)) {
            throw new UnsupportedOperationException("ViewPager is not a WrappingViewPager");
        }

        if (position == primaryPosition) {
            return;
        }

        Fragment fragment = (Fragment) object;
        WrappingViewPager pager = (WrappingViewPager) container;

        // skip fragments whose view is not created yet
        if (fragment != null && fragment.getView() != null) {
            // Recorded only once a view was found, so a page made primary before its view exists
            // is handled again on the next call.
            primaryPosition = position;
            pager.onPageChanged(fragment.getView());
        }
    }
}
