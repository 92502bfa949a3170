/*
 * A RecyclerView that always scrolls horizontally. Every constructor chains to the three-argument
 * one, which installs a horizontal GeneralLineLayoutManager bound to this view and sets the fling
 * factor to 1.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.calsalor.yiyoushuo.widget.recyclerview.GeneralLineLayoutManager;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralRecyclerView;

public class HorizontalRecyclerView extends GeneralRecyclerView {
    public HorizontalRecyclerView(Context context) {
        this(context,null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The manager is given this view as well as the context, so one manager instance belongs
        // to one view.
        LinearLayoutManager manager = new GeneralLineLayoutManager(context,this);
        manager.setOrientation(HORIZONTAL);
        setLayoutManager(manager);
        setFlingFactor(1.f);
    }
}
