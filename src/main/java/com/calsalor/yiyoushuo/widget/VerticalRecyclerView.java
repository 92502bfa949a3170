/*
 * A RecyclerView that installs its own vertical LinearLayoutManager in each constructor, so
 * callers and layouts do not need to set one.
 */
package com.calsalor.yiyoushuo.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;


public class VerticalRecyclerView extends RecyclerView {


    public VerticalRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both chain here, so the manager is set however the
     * view is created or inflated.
     */
    public VerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayoutManager(context);
    }

    private void setupLayoutManager(Context context) {
         // The anonymous subclass overrides only onLayoutChildren; every other part of the layout
         // works as a plain vertical LinearLayoutManager.
         LinearLayoutManager manager = new LinearLayoutManager(context) {
			@Override
			public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
				// index errors during layout are logged instead of crashing
				try {
					super.onLayoutChildren(recycler, state);
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}

		};
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
    }

}
