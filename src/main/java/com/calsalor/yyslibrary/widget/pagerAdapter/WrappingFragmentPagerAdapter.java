package com.calsalor.yyslibrary.widget.pagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * Whenever the primary item changes, {@link WrappingFragmentPagerAdapter#setPrimaryItem} passes the
 * view of the primary fragment to the {@code ViewPager}.
 * <p/>
 * This means we need a {@code WrappingViewPager}.
 */
public abstract class WrappingFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Position of currently primary item
     */
    private int primaryPosition = -1;

    public WrappingFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // Checked on every call, so using this adapter with a plain ViewPager fails on the first
        // primary item change.
        if (!(container instanceof WrappingViewPager)) {
            throw new UnsupportedOperationException("ViewPager is not a WrappingViewPager");
        }

        // Skips repeated calls for the same page, which the pager makes often, so onPageChanged
        // fires once per change.
        if (position == primaryPosition) {
            return;
        }


        // The position is recorded only once the fragment has a view, so a later call for the same
        // position retries when the view exists.
        Fragment fragment = (Fragment) object;
        WrappingViewPager pager = (WrappingViewPager) container;

        // skip fragments whose view is not created yet
        if (fragment != null && fragment.getView() != null) {
            // must update primary position
            primaryPosition = position;
            pager.onPageChanged(fragment.getView());
        }
    }
}
