/*
 * Builds a two-tab screen in code: a tab strip of fixed height sits over a pager that fills the
 * remaining height. The first page is a GameDisplayFragment for followed games and the second is
 * one for subscribed games. newInstance stores the starting tab in the arguments, and onCreateView
 * reads it back once the adapter and tab strip are attached to the pager. Pages are built from the
 * class and argument bundle in each FragmentTabInfo, through the child fragment manager, so they
 * live inside this fragment.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.GameDisplayFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.UnRecycleFragmentAdapter;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的游戏: two tabs, the games I follow (index 0) and the games I booked (index 1).
 */
public class MyGameFragment extends Fragment {

    /**
     * The index goes into the arguments bundle, so it survives when the fragment is recreated. 0
     * shows the followed tab and 1 the subscribed one.
     */
    public static Fragment newInstance(int defaultShowIndex) {
        Bundle args = new Bundle();
        args.putInt("defaultShowIndex", defaultShowIndex);
        MyGameFragment fragment = new MyGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        SmartTabLayout tabLayout = new SmartTabLayout(inflater.getContext());
        tabLayout.setDistributeEvenly(true);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(44f)));
        ViewPager viewPager = new ViewPager(inflater.getContext());
        // The pager gets a generated view id because fragment pages are attached to their
        // container by id.
        viewPager.setId(View.generateViewId());
        // A height of 0 with weight 1 makes the pager take all the height left below the 44dp tab
        // strip.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        List<FragmentTabInfo> tabs = new ArrayList<>();
        // newInstanceBySource is called only for its argument bundle and the instance itself is
        // dropped. The tab info carries just the class and these arguments.
        tabs.add(new FragmentTabInfo(GameDisplayFragment.class, "关注",
                GameDisplayFragment.newInstanceBySource(GameDisplayFragment.MY_FOLLOWED).getArguments()));
        tabs.add(new FragmentTabInfo(GameDisplayFragment.class, "预约",
                GameDisplayFragment.newInstanceBySource(GameDisplayFragment.MY_SUBSCRIBED).getArguments()));
        viewPager.setAdapter(new UnRecycleFragmentAdapter(getContext(), getChildFragmentManager(), tabs));
        tabLayout.setViewPager(viewPager);
        // The jump happens after the tab strip is attached, so the strip shows the right tab. If
        // the key is missing, the first tab is used. getArguments must not be null, so the
        // fragment has to come from newInstance.
        viewPager.setCurrentItem(getArguments().getInt("defaultShowIndex", 0));
        return root;
    }
}
