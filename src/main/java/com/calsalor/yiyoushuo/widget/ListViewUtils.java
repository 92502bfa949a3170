/*
 * Checks whether an adapter position lies in the list's currently visible range, with both ends
 * inclusive.
 */
package com.calsalor.yiyoushuo.widget;

import android.widget.AbsListView;

public class ListViewUtils {

    public static boolean isPositionVisible(AbsListView listView, int position) {
        return position >= listView.getFirstVisiblePosition() && position <= listView.getLastVisiblePosition();
    }
}
