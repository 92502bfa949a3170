/*
 * Hosts two tab pages in a ViewPagerFixed with a SmartTabLayout strip: FollowTabFragment at index
 * 0 and DynamicTabFragment at index 1. onCreateView inflates and binds the layout, fills the
 * fragment list, attaches the pager adapter and connects the tab strip. The selected index is
 * tracked in currentPosition through the tab strip's page listener.
 */
package com.calsalor.yiyoushuo.business.infoflow;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.dynamic.RecyclerViewFragment;
import com.calsalor.yiyoushuo.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends Fragment {

    private View rootView;
    @BindView(R.id.stl_community) SmartTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_community_page) ViewPagerFixed mViewPager;
    /**
     * Filled in onCreateView and read by the adapter by position. getCount is fixed at 2, so only
     * the first two entries are ever served.
     */
    private List<RecyclerViewFragment> fragments = new ArrayList<>();
    private int currentPosition = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_community, container, false);
        ButterKnife.bind(this, rootView);
        fragments.add(new FollowTabFragment());
        fragments.add(new DynamicTabFragment());
        mViewPager.setAdapter(new CommunityPagerAdapter(getChildFragmentManager()));
        mSlidingTabLayout.setViewPager(mViewPager);
        // Registered on the tab layout, which receives the pager's page changes once setViewPager
        // has connected the two.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
                currentPosition = position;
            }
        });
        // Run by hand for the starting page, since selecting a page is what triggers the listener
        // above.
        onPageChanged(0);
        return rootView;
    }


    private void onPageChanged(int position){
        mViewPager.getAdapter().getCount();
    }

    private class CommunityPagerAdapter extends FragmentPagerAdapter{

        public CommunityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 2, matching the two fragments added in onCreateView.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Index 0 gets the first title, and every other index gets the second.
            if(position == 0){
                return "关注";
            }
            return "推荐";
        }
    }
}
