/*
 * A LinearLayoutManager whose measure pass sizes the RecyclerView to the width in its spec and to
 * the measured height of the item at position 0. It only measures while the recycler holds scrap
 * views.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Full available width, height taken from the first child
        if (recycler.getScrapList() != null && recycler.getScrapList().size()>0) {
            // getViewForPosition creates or rebinds the view for adapter position 0 before it is
            // measured.
            View view = recycler.getViewForPosition(0);
            if (view != null) {
                measureChild(view, widthSpec, heightSpec);
                int width = View.MeasureSpec.getSize(widthSpec);
                int height = view.getMeasuredHeight();
                setMeasuredDimension(width, height);
            }

        }
    }
}
