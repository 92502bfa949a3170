/*
 * Stacks a horizontal RecyclerView above a dot page indicator in a vertical LinearLayout. The
 * first setAdapter call creates the indicator and a start-gravity snap helper. Each snap reports a
 * position through notifyPageChanged, which moves the dots and informs the optional
 * OnPageChangeListener. An adapter data observer redraws the indicator on data changes.
 * indicatorCallback derives the current page and the page count from the layout manager and the
 * adapter. Dot size, spacing and indicator margin start as dp defaults, and XML attributes can
 * override them.
 */
package com.calsalor.yiyoushuo.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.widget.indicator.RecyclerPagerIndicator;

/**
 * 水平方向滚动的带页码指示器的RecyclerView
 */

public class HRecyclerPagerView extends LinearLayout {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerPagerIndicator indicator;

    /**
     * Pixel sizes set in the constructor; they are copied into the indicator only when it is
     * created.
     */
    private int dotRadius;
    private int dotPadding;
    private int indicatorTopMargin;

    /**
     * Dot colours are fixed here and handed to the indicator at creation.
     */
    private int unselectedDotColor = Color.LTGRAY;
    private int selectedDotColor = 0xff999999;

    private com.github.rubensousa.gravitysnaphelper.GravitySnapHelper snapHelper;
    private LinearLayoutManager layoutManager;

    private OnPageChangeListener pageChangeListener;

    public HRecyclerPagerView(Context context) {
        this(context, null);
    }

    public HRecyclerPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecyclerPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Converts dp to px and rounds to nearest: at density 3, padding 3*3+0.5=9.5 gives 9px,
        // radius 6.5 gives 6px, margin 21.5 gives 21px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float den = dm.density;
        dotPadding = (int) (3 * den + .5);
        dotRadius = (int) (2 * den + .5);
        indicatorTopMargin = (int) (7 * den + .5);
        // Attributes that are absent keep the computed defaults.
        TypedArray t = context.obtainStyledAttributes(
                attrs, AppAttrs.Styleable.HRecyclerPagerView, defStyleAttr, 0);
        if (t != null) {
            dotRadius = t.getDimensionPixelSize(R.styleable.HRecyclerPagerView_dotRadius, dotRadius);
            dotPadding = t.getDimensionPixelSize(R.styleable.HRecyclerPagerView_dotPadding, dotPadding);
            indicatorTopMargin = t.getDimensionPixelSize(R.styleable.HRecyclerPagerView_indicatorTopMargin, indicatorTopMargin);
            t.recycle();
        }

        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The indicator is added after this later, so the vertical orientation places it below the
        // list.
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 指定页面交互回调处理
     * @param listener 页面切换监听
     */
    public void setPagerCallback(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * 获取内部的RecyclerView组件
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 指定页面切换回调处理
     */
    public void setCallback(RecyclerPagerIndicator.PagerIndicatorCallback callback) {
        // Replaces the built-in callback. If the indicator already exists, the new callback is
        // pushed to it and the dot is resynced from it. Otherwise setAdapter hands the callback
        // over when it creates the indicator.
        indicatorCallback = callback;
        if (indicator != null) {
            indicator.setCallback(indicatorCallback);
            indicator.setCurrentPosition(indicatorCallback.getCurrentPosition());
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Passing the same adapter again does nothing, so the observer is not registered twice on
        // it.
        if (this.adapter != adapter) {
            this.adapter = adapter;
            // The indicator and snap helper are built only once, and later adapters reuse them.
            if (indicator == null) {
                indicator = new RecyclerPagerIndicator(getContext());
                indicator.setCallback(indicatorCallback);
                indicator.setDotPadding(dotPadding);
                indicator.setDotRadius(dotRadius);
                indicator.setUnselectedDotColor(unselectedDotColor);
                indicator.setSelectedDotColor(selectedDotColor);

                // The snap listener forwards the snapped position to notifyPageChanged.
                snapHelper = new com.github.rubensousa.gravitysnaphelper.GravitySnapHelper(
                        Gravity.START, true, (position) -> notifyPageChanged(position));
                snapHelper.attachToRecyclerView(recyclerView);
                LayoutParams params = LayoutParamsUtils.createLinearParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = indicatorTopMargin;
                addView(indicator, params);
            }
            // Registering the observer lets inserts, removals and changes reach the indicator.
            this.adapter.registerAdapterDataObserver(adapterObserver);
            recyclerView.setAdapter(this.adapter);
        }
    }

    private void notifyPageChanged(int pos) {
        // The snapped position is only a fallback. When a callback is set, its position wins: with
        // the default callback, first visible item 7 of 5 items gives 7 % 5 = 2.
        int currPos = pos;
        if (indicatorCallback != null) {
            currPos = indicatorCallback.getCurrentPosition();
        }
        indicator.setCurrentPosition(currPos);
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currPos);
        }
    }

    public interface OnPageChangeListener {
        void onPageChanged(int currentPosition);
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Each change notification handled here makes the indicator recount its dots through the
     * callback.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            if (indicator != null) {
                indicator.notifyDataChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            if (indicator != null) {
                indicator.notifyDataChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            if (indicator != null) {
                indicator.notifyDataChanged();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            if (indicator != null) {
                indicator.notifyDataChanged();
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            if (indicator != null) {
                indicator.notifyDataChanged();
            }
        }
    };

    /**
     * Because this is a field initializer, it already exists when the constructor runs and when
     * setAdapter passes it to the indicator.
     */
    private RecyclerPagerIndicator.PagerIndicatorCallback indicatorCallback
            = new RecyclerPagerIndicator.PagerIndicatorCallback() {
        @Override
        public int getCurrentPosition() {
            // The modulo keeps the result within the item count. An empty adapter yields -1,
            // meaning no page is selected.
            if (layoutManager != null && adapter.getItemCount() > 0) {
                return layoutManager.findFirstVisibleItemPosition() % adapter.getItemCount();
            }
            return -1;
        }

        @Override
        public int getCount() {
            // Zero dots when no adapter is set.
            return adapter == null ? 0 : adapter.getItemCount();
        }
    };
}
