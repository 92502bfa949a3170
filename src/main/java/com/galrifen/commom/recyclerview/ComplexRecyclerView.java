/*
 * Stacks an optional empty view, an optional error view and an EasyRecyclerView in one
 * FrameLayout, and shows exactly one of them at a time. The constructor reads the XML attributes,
 * inflates the empty and error views when the attributes are given, and then builds the list.
 * Callers switch between the three with showEmptyView, showRecyclerView and showErrorView. A click
 * on the error view, when a first-page retry listener is set, makes the list visible again and
 * then calls that listener.
 */
package com.galrifen.commom.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包含空view,异常view,的EasyRecyclerView
 */
@SuppressWarnings("unused")
@Deprecated
public class ComplexRecyclerView extends FrameLayout {

    private AbsEmptyView emptyView;
    private AbsErrorView errorView;
    private EasyRecyclerView recyclerView;
    private OnFirstPageRetryListener firstPageRetryListener;

    public ComplexRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ComplexRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The -1 defaults passed to getResourceId below mean that the attribute was not set, and
        // the checks after the try block skip those attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.ComplexRecyclerView, defStyleAttr, 0);

        int emptyViewLayout;
        int recyclerViewLoadErrorLayout;
        boolean recyclerViewLoadMoreEnabled;
        int recyclerViewLoadMoreLayout;

        try {
            emptyViewLayout = array.getResourceId(ResourceIds.StyleableIds.ComplexRecyclerView_emptyViewLayout, -1);
            recyclerViewLoadErrorLayout = array.getResourceId(ResourceIds.StyleableIds.ComplexRecyclerView_recyclerViewLoadErrorLayout, -1);
            recyclerViewLoadMoreEnabled = array.getBoolean(ResourceIds.StyleableIds.ComplexRecyclerView_recyclerViewLoadMoreEnabled, false);
            recyclerViewLoadMoreLayout = array.getResourceId(ResourceIds.StyleableIds.ComplexRecyclerView_recyclerViewLoadMoreLayout, -1);
        } finally {
            // The recycle call sits in finally so the TypedArray is returned even if a read
            // throws.
            array.recycle();
        }

        if (emptyViewLayout != -1) {
            setEmptyView(emptyViewLayout);
        }
        if (recyclerViewLoadErrorLayout != -1) {
            setErrorViewRes(recyclerViewLoadErrorLayout);
        }
        // The list is always created here, after the empty and error views, so it is the last
        // child added in the constructor. Because it is never null after construction, the show
        // methods call it without a null check.
        recyclerView = new EasyRecyclerView(getContext());
        // At this point the list has no load-more view yet, so passing false only clears its
        // loading flag.
        recyclerView.setLoadMoreEnabled(recyclerViewLoadMoreEnabled);
        if (recyclerViewLoadMoreLayout != -1) {
            recyclerView.setLoadMoreView(recyclerViewLoadMoreLayout);
        }
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public AbsEmptyView getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(AbsEmptyView emptyView) {
        // Only the first AbsEmptyView child is removed before the new one is added, so repeated
        // calls replace the view instead of stacking copies.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsEmptyView) {
                removeViewAt(i);
                break;
            }
        }
        this.emptyView = emptyView;
        addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A newly set empty view starts hidden, and only showEmptyView reveals it.
        emptyView.setVisibility(INVISIBLE);
    }

    public void setEmptyView(@LayoutRes int layoutRes) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsEmptyView) {
                removeViewAt(i);
                break;
            }
        }
        // The layout is inflated against this view but not attached, so its root must be an
        // AbsEmptyView subclass for the cast to succeed. The params passed to addView replace
        // whatever the XML declared.
        emptyView = (AbsEmptyView) LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(INVISIBLE);
    }

    public void setErrorView(AbsErrorView errorView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsErrorView) {
                removeViewAt(i);
                break;
            }
        }
        this.errorView = errorView;
        // A click does nothing until setFirstPageRetryListener has been called. Otherwise it
        // switches back to the list before calling the listener, so the list is visible while the
        // retry loads.
        this.errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstPageRetryListener != null) {
                    showRecyclerView();
                    firstPageRetryListener.onFirstPageRetry();
                }
            }
        });
        addView(this.errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView.setVisibility(INVISIBLE);
    }

    public void setErrorViewRes(@LayoutRes int layoutRes) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsErrorView) {
                removeViewAt(i);
                break;
            }
        }
        // As with the empty view, the inflated root must be an AbsErrorView subclass. The click
        // handling that follows is the same as in setErrorView.
        errorView = (AbsErrorView) LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstPageRetryListener != null) {
                    showRecyclerView();
                    firstPageRetryListener.onFirstPageRetry();
                }
            }
        });
        addView(errorView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView.setVisibility(INVISIBLE);
    }

    public EasyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The empty and error views are null-checked because both are optional.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(INVISIBLE);
        }
        recyclerView.setVisibility(INVISIBLE);
    }

    public void showRecyclerView() {
        if (emptyView != null) {
            emptyView.setVisibility(INVISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(INVISIBLE);
        }
        recyclerView.setVisibility(VISIBLE);
    }

    public void showErrorView() {
        if (emptyView != null) {
            emptyView.setVisibility(INVISIBLE);
        }
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
        }
        recyclerView.setVisibility(INVISIBLE);
    }

    /**
     * Pass null to stop error-view clicks from doing anything.
     */
    public void setFirstPageRetryListener(OnFirstPageRetryListener firstPageRetryListener) {
        this.firstPageRetryListener = firstPageRetryListener;
    }
}
