package com.calsalor.yiyoushuo.ui.fragment.base;

import android.content.Context;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager of the fragments named by a list of tabs. Pages are made once and never destroyed, so
 * every tab keeps its state and {@link FragmentTabInfo#getFragment()} stays valid.
 */
public class UnRecycleFragmentAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<FragmentTabInfo> tabs;

    public UnRecycleFragmentAdapter(Context context, FragmentManager fm, List<FragmentTabInfo> tabs) {
        super(fm);
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentTabInfo info = tabs.get(position);
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position.
        return Fragment.instantiate(context, info.getFragmentClass().getName(), info.getArgs());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager already holds, so the tab records
        // whichever instance is used.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        tabs.get(position).setFragment(fragment);
        return fragment;
    }

    /**
     * super is not called, so pages stay attached and every page stays in memory.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept: nothing is detached or removed.
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    public FragmentTabInfo getTab(int position) {
        return tabs.get(position);
    }

    /**
     * Same as getTab.
     */
    public FragmentTabInfo getTabInfo(int position) {
        return getTab(position);
    }

    public List<FragmentTabInfo> getTabs() {
        return tabs;
    }
}
