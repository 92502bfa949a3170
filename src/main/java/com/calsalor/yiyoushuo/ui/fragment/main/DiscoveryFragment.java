/*
 * Hosts the discovery screen. createContentView inflates the layout and finds the sliding tab
 * strip and the pager. onViewCreated then fills the pager with two tabs, DiscoverTribeFragment and
 * DiscoverGameFragment, and links the tab strip to it. A ViewDurationTracker times how long the
 * screen is shown, and onHiddenChanged starts and stops it.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.stat.ViewDurationTracker;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.UnRecycleFragmentAdapter;
import com.calsalor.yiyoushuo.widget.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现Fragment
 */

public class DiscoveryFragment extends BaseFragment {

    public static final String TAG = "DiscoverFragemnt";

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Shared by onViewCreated and onHiddenChanged, which start it with the current time in
     * milliseconds and stop it when the screen is hidden.
     */
    ViewDurationTracker stayTracker = new ViewDurationTracker();

    public static DiscoveryFragment newInstance() {
        return new DiscoveryFragment();
    }






    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_discovery, container, false);
        tabLayout = (SlidingTabLayout) v.findViewById(R.id.stl_discovery);
        viewPager = (ViewPager) v.findViewById(R.id.vp_discovery);

        return v;
    }




    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // List order is page order: index 0 is the tribe tab and index 1 is the game tab.
        List<FragmentTabInfo> infos = new ArrayList<>();
        infos.add(new FragmentTabInfo(DiscoverTribeFragment.class, "圈子 ", null));
        infos.add(new FragmentTabInfo(DiscoverGameFragment.class, "游戏", null));
        UnRecycleFragmentAdapter adapter = new UnRecycleFragmentAdapter(activity, getChildFragmentManager(), infos);
        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager);
        // The framework calls onHiddenChanged only on a later show or hide, so calling it directly
        // with false starts the tracker once the view exists.
        onHiddenChanged(false);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing starts timing from now and hiding stops it, so each show-and-hide cycle is one
        // timed stretch.
        if (!hidden) {
            stayTracker.start(System.currentTimeMillis());
        }else{
            stayTracker.stop();
        }
    }
}
