package com.calsalor.yiyoushuo.ui.fragment.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * A pager of the fragments named by a list of tabs whose pages are destroyed when they leave the
 * pager's range and made again when they come back (unlike UnRecycleFragmentAdapter).
 */
public class RecycleFragmentAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final List<FragmentTabInfo> tabs;

    public RecycleFragmentAdapter(Context context, FragmentManager fm, List<FragmentTabInfo> tabs) {
        // A new fragment is made for a tab whenever its page comes back into range.
        super(fm);
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentTabInfo info = tabs.get(position);
        // Each call builds a new instance of the tab's class with the tab's arguments. This is why
        // pages can be destroyed and made again.
        return Fragment.instantiate(context, info.getFragmentClass().getName(), info.getArgs());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
