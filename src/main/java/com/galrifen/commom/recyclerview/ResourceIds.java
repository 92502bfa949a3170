/*
 * Collects the app's R.styleable array and attribute indices for ComplexRecyclerView and
 * EasyRecyclerView in one holder, so code in the recyclerview package reads them through these
 * constants. Each field only refers to the matching R.styleable value.
 */
package com.galrifen.commom.recyclerview;

import com.calsalor.yiyoushuo.R;

/**
 * Styleable arrays and attr indices of the recycler views of this module (attrs in the app's
 * res/values/attrs.xml).
 */
public final class ResourceIds {

    public static final class StyleableIds {
        /**
         * This array is passed to obtainStyledAttributes, and the index constants below address
         * positions in the TypedArray it returns.
         */
        public static final int[] ComplexRecyclerView = R.styleable.ComplexRecyclerView;
        public static final int ComplexRecyclerView_emptyViewLayout = R.styleable.ComplexRecyclerView_emptyViewLayout;
        public static final int ComplexRecyclerView_recyclerViewLoadErrorLayout = R.styleable.ComplexRecyclerView_recyclerViewLoadErrorLayout;
        public static final int ComplexRecyclerView_recyclerViewLoadMoreEnabled = R.styleable.ComplexRecyclerView_recyclerViewLoadMoreEnabled;
        public static final int ComplexRecyclerView_recyclerViewLoadMoreLayout = R.styleable.ComplexRecyclerView_recyclerViewLoadMoreLayout;
        /**
         * Same pairing for EasyRecyclerView: the array and its two attribute indices.
         */
        public static final int[] EasyRecyclerView = R.styleable.EasyRecyclerView;
        public static final int EasyRecyclerView_loadMoreEnabled = R.styleable.EasyRecyclerView_loadMoreEnabled;
        public static final int EasyRecyclerView_loadMoreLayout = R.styleable.EasyRecyclerView_loadMoreLayout;
    }
}
