package com.calsalor.yiyoushuo.ui.fragment.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * One page of a tabbed pager: the fragment class with its arguments, the tab title and an optional
 * count badge. The adapter keeps the fragment it made for the page here.
 */
public class FragmentTabInfo {
    private final Class<? extends Fragment> fragmentClass;
    private final String title;
    private final Bundle args;
    private String badge;
    /**
     * Null until the adapter has made this page's fragment.
     */
    private Fragment fragment;

    public FragmentTabInfo(Class<? extends Fragment> fragmentClass, String title, Bundle args) {
        this(fragmentClass, title, args, null);
    }

    public FragmentTabInfo(Class<? extends Fragment> fragmentClass, String title, Bundle args, String badge) {
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.args = args;
        this.badge = badge;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getArgs() {
        return args;
    }

    /**
     * The badge shown beside the title, e.g. a count; null when there is none.
     */
    public String getCount() {
        // Returns the badge text, not a number; null means no badge is shown.
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Package-private, so only code in this package records the page's fragment.
     */
    void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
