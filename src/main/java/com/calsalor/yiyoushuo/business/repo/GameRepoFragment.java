/*
 * Hosts the game section pager and its tab strip. The pager holds either a single discover page or
 * discover and rank pages, chosen from DownloadConfig when the view is created. Each page
 * selection, plus the initial page, is reported as a tab click. trackPageSelected reads the page
 * count from the adapter, so a one-page pager always reports "fx" whatever position it gets.
 */
package com.calsalor.yiyoushuo.business.repo;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.DownloadConfig;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GameRepoFragment extends Fragment {

    @BindView(R.id.stl_game_page)
    SmartTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_game_page)
    ViewPagerFixed mViewPager;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_game_repo, container, false);
        ButterKnife.bind(this, rootView);

        // Only the value 1 selects the two-page adapter; any other value gives the single discover
        // page.
        int showDownloadModule = DownloadConfig.getShowDownloadModule();
        if (showDownloadModule == 1) {
            mViewPager.setAdapter(new RankDiscoverPagerAdapter(getChildFragmentManager()));
        } else {
            mViewPager.setAdapter(new DiscoverPagerAdapter(getChildFragmentManager()));
        }

        // The strip is attached after the adapter is set, since it builds its tabs from the
        // adapter's titles.
        mSlidingTabLayout.setViewPager(mViewPager);

        // The listener is registered on the tab layout, which relays page changes from the pager
        // it was given.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                trackPageSelected(position);
            }
        });
        // The listener fires only on changes, so the starting page is reported here by hand.
        trackPageSelected(0);
        return rootView;
    }

    /**
     * With one page the code is "fx". With two pages, position 1 gives "yxk" and position 0 gives
     * "fx".
     */
    private void trackPageSelected(int position) {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter.getCount() == 1) {
            EventReporter.reportGameTabClick("fx");
        } else {
            if (position == 1) {
                EventReporter.reportGameTabClick("yxk");
            } else {
                EventReporter.reportGameTabClick("fx");
            }
        }

    }

    /**
     * A single page: getItem returns a new DiscoverTabFragment and the title is 发现.
     */
    private static class DiscoverPagerAdapter extends FragmentPagerAdapter {

        public DiscoverPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new DiscoverTabFragment();
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "发现";
        }
    }

    /**
     * Position 1 is the rank page and every other position is discover. getPageTitle follows the
     * same split, so each title matches its page.
     */
    private static class RankDiscoverPagerAdapter extends FragmentPagerAdapter {

        public RankDiscoverPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                return new RankTabFragment();
            } else {
                return new DiscoverTabFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 1) {
                return "排行榜";
            } else {
                return "发现";
            }
        }
    }
}
