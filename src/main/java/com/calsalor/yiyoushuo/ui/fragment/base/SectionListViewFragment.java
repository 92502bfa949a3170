/*
 * Swaps in a pinned-section list for the load-more list fragment. The creation hook inflates a
 * PinnedSectionListView layout, hides its shadow and returns it as the LoadMoreListView.
 */
package com.calsalor.yiyoushuo.ui.fragment.base;

import android.view.LayoutInflater;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.widget.listview.LoadMoreListView;
import com.calsalor.yiyoushuo.widget.listview.PinnedSectionListView;

public abstract class SectionListViewFragment<P extends BasePresenter> extends ListViewFragment<P> {

    @Override
    protected LoadMoreListView createListView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the caller attaches it. The layout root must be a
        // PinnedSectionListView, or this cast fails.
        PinnedSectionListView listView = (PinnedSectionListView) layoutInflater
                .inflate(R.layout.frag_section_list_load_more, null);
        listView.setShadowVisible(false);
        return listView;
    }
}
