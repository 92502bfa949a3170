/*
 * Exposes the generated styleable arrays of the custom views through one nested holder, so each
 * view's attribute reading can refer to AppAttrs.Styleable instead of R directly.
 */
package com.calsalor.yiyoushuo;

/**
 * Styleable arrays read by the app's custom views (attrs in res/values/attrs.xml). Views read the
 * TypedArray by index; the attr order in each declare-styleable gives those indices.
 */
public final class AppAttrs {

    /**
     * Each field holds a reference to the same array as R.styleable, not a copy, so an index read
     * from it stays valid only while the attr order in the matching declare-styleable stays the
     * same.
     */
    public static final class Styleable {
        public static final int[] AutoNextLineLayout = R.styleable.AutoNextLineLayout;
        public static final int[] CircleView = R.styleable.CircleView;
        public static final int[] CompatTextView = R.styleable.CompatTextView;
        public static final int[] CompatVerticalButton = R.styleable.CompatVerticalButton;
        public static final int[] CopyTextView = R.styleable.CopyTextView;
        public static final int[] HRecyclerPagerView = R.styleable.HRecyclerPagerView;
        public static final int[] ImageSlider = R.styleable.ImageSlider;
        public static final int[] LoadMoreRecycleView = R.styleable.LoadMoreRecycleView;
        public static final int[] NestedComplexRecyclerView = R.styleable.NestedComplexRecyclerView;
        public static final int[] QuadrilateralBgLayout = R.styleable.QuadrilateralBgLayout;
        public static final int[] RatingLayout = R.styleable.RatingLayout;
        public static final int[] RatingView = R.styleable.RatingView;
        public static final int[] ReadMoreTextView = R.styleable.ReadMoreTextView;
        /**
         * AppStyleables.Styleable also exposes this array, and both fields refer to the same
         * generated array.
         */
        public static final int[] ReplyLinearLayout = R.styleable.ReplyLinearLayout;
        public static final int[] ScaleImageView = R.styleable.ScaleImageView;
        public static final int[] UnderlineLayout = R.styleable.UnderlineLayout;
    }
}
