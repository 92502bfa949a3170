/*
 * Shows a pager of rank tabs, each a GameDisplayFragment built from a type code. The tabs list is
 * filled in onCreate, and onCreateView depends on it for the page count and the offscreen limit.
 * The adapter takes each title and type from the list by position. Every tab selection, plus the
 * initial one, is reported with a rank code tied to its position.
 */
package com.calsalor.yiyoushuo.business.repo;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.ui.fragment.base.GameDisplayFragment;
import com.calsalor.yiyoushuo.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankTabFragment extends Fragment {

    @BindView(R.id.stl_rank_page)
    SmartTabLayout mTabLayout;
    @BindView(R.id.vp_rank_page)
    ViewPagerFixed mViewPager;

    private List<TabInfo> tabs;
    private TabPagerAdapter pagerAdapter;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List order sets page order: positions 0, 1 and 2 get types 2, 0 and 3.
        tabs = new ArrayList<>();
        tabs.add(new TabInfo("期待", 2));
        tabs.add(new TabInfo("热玩", 0));
        tabs.add(new TabInfo("新品", 3));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_game_rank, container, false);
        ButterKnife.bind(this, rootView);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so all three pages stay created once loaded
        // and are not rebuilt when swiping.
        mViewPager.setOffscreenPageLimit(tabs.size());
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                trackTabSelected(position);
            }
        });
        // The page change listener fires only on changes, so tab 0 is reported here by hand.
        trackTabSelected(0);
        return rootView;
    }

    /**
     * Position 0 reports "yyb", 1 reports "xzb", and any other position falls to "xpb".
     */
    private void trackTabSelected(int position) {
        String rankType;
        switch (position) {
            case 0:
                rankType = "yyb";
                break;
            case 1:

                rankType = "xzb";
                break;
            default:
                rankType = "xpb";

        }
        EventReporter.reportRankTab(rankType);
    }

    /**
     * Holds a tab's title and the type code passed to GameDisplayFragment.newInstanceByType.
     */
    private class TabInfo {
        public String title;
        public int type;

        public TabInfo(String title, int type) {
            this.title = title;
            this.type = type;
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Caches one fragment per position, so repeated getItem calls for a position return the
         * same instance.
         */
        private SparseArray<GameDisplayFragment> fragments = new SparseArray<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The first request for a position creates its fragment from the tab's type and stores
            // it. Later requests reuse it.
            GameDisplayFragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = GameDisplayFragment.newInstanceByType(tabs.get(position).type);
                fragments.append(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }
}
