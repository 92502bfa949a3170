package com.calsalor.yiyoushuo.ui.fragment.base;

/**
 * A page told by its host when the user scrolls up or down, e.g. to hide or show a bar.
 */
public interface ScrollListener {

    /**
     * Which of the two is called gives the direction; dx and dy come from the host.
     */
    void onScrollUp(int dx, int dy);

    void onScrollDown(int dx, int dy);
}
