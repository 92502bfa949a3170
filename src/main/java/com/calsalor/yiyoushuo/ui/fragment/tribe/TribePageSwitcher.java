package com.calsalor.yiyoushuo.ui.fragment.tribe;

/**
 * A host with tribe tabs that its pages can switch between.
 */
public interface TribePageSwitcher {
    /**
     * index is a tab position of the host; pages call this to jump to another tab.
     */
    void selectTab(int index);
}
