/*
 * Hosts a full-size EasyRecyclerView inside a FrameLayout and drives it with a MultiTypeAdapter
 * over the public items list. Callers register a binder for each item class and fill items.
 * showEmpty and showError replace the whole list with a single status item and mark load more as
 * finished. That status item's error callback forwards to the first-page retry listener. Load-more
 * settings come from XML attributes; they are pushed to the inner view at construction and again
 * through setLoadMoreEnabled or applyLoadMoreEnabled.
 */
package com.calsalor.yiyoushuo.widget.irecycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calsalor.yiyoushuo.AppAttrs;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.topic.viewholder.ExceptionStatusViewHolder;
import com.calsalor.yiyoushuo.data.local.multiVHData.ExceptionStatusWrapper;
import com.galrifen.commom.recyclerview.EasyRecyclerView;
import com.galrifen.commom.recyclerview.OnFirstPageRetryListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.ItemViewBinder;

@Deprecated
public class NestedComplexRecyclerView extends FrameLayout {
    private EasyRecyclerView recyclerView;
    private ExceptionStatusWrapper statusWrapper;
    private MultiTypeAdapter adapter;
    /**
     * Public so callers fill it directly; showEmpty and showError clear it and leave only the
     * status item.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * Off by default here, unlike LoadMoreRecycleView, where load more defaults to on.
     */
    private boolean loadMoreEnabled = false;
    private OnFirstPageRetryListener retryListener;

    /**
     * Handed to every status wrapper created here, so retry reaches the listener whichever empty,
     * error or custom status is shown.
     */
    private ExceptionStatusWrapper.ErrorCallbackAdapter retryCallback = new ExceptionStatusWrapper.ErrorCallbackAdapter() {
        @Override
        public void onError() {
            if (retryListener != null) {
                retryListener.onFirstPageRetry();
            }
        }
    };

    public NestedComplexRecyclerView(Context context) {
        this(context, null);
    }

    public NestedComplexRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedComplexRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int loadMoreViewId;
        TypedArray ta = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.NestedComplexRecyclerView, defStyleAttr, 0);
        try {
            loadMoreEnabled = ta.getBoolean(R.styleable.NestedComplexRecyclerView_loadMoreEnabled, false);
            loadMoreViewId = ta.getResourceId(R.styleable.NestedComplexRecyclerView_loadMoreLayout, -1);
        } finally {
            ta.recycle();
        }

        recyclerView = new EasyRecyclerView(getContext());
        recyclerView.setLoadMoreEnabled(loadMoreEnabled);
        recyclerView.setLoadMoreThreshold(3);
        // A custom load-more layout is applied only when load more is on and the attribute was
        // given; a missing attribute reads as -1.
        if (loadMoreEnabled && loadMoreViewId != -1) {
            recyclerView.setLoadMoreView(loadMoreViewId);
        }
        // -1 for both width and height is MATCH_PARENT, so the inner list fills this view.
        addView(recyclerView, -1, -1);

        // Registering the status binder also creates the adapter and attaches it, so after
        // construction the adapter checks in showEmpty and showError pass.
        register(ExceptionStatusWrapper.class,new ExceptionStatusViewHolder());
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(this.loadMoreEnabled);
        }
    }

    public MultiTypeAdapter getAdapter() {
        // Created on first use and attached to the inner list once; later calls return the same
        // instance.
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
            adapter.setItems(items);
            recyclerView.setAdapter(adapter);
        }
        return adapter;
    }

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        getAdapter().register(clazz, binder);
    }

    public EasyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void showEmpty() {
        if (adapter != null) {
            // The status item is created on the first call and reused afterwards, with only its
            // status type switched.
            if (statusWrapper == null) {
                statusWrapper = new ExceptionStatusWrapper(ExceptionStatusWrapper.StatusType.EMPTY, retryCallback);
            } else {
                statusWrapper.setDefaultDataWithStatusType(ExceptionStatusWrapper.StatusType.EMPTY);
            }
            // Clearing and then adding leaves exactly one row, the status item, before the full
            // refresh.
            items.clear();
            items.add(statusWrapper);
            // empty view 不需要加载更多
            recyclerView.setLoadMoreFinish(true);
            adapter.notifyDataSetChanged();
        }
    }

    public void showError() {
        if (adapter != null) {
            if (statusWrapper == null) {
                statusWrapper = new ExceptionStatusWrapper(ExceptionStatusWrapper.StatusType.ERROR, retryCallback);
            } else {
                statusWrapper.setDefaultDataWithStatusType(ExceptionStatusWrapper.StatusType.ERROR);
            }

            items.clear();
            items.add(statusWrapper);
            recyclerView.setLoadMoreFinish(true);
            adapter.notifyDataSetChanged();
        }
    }

    public void applyLoadMoreEnabled() {
        // Sends the stored flag, set by the XML attribute or setLoadMoreEnabled, to the inner list
        // again.
        recyclerView.setLoadMoreEnabled(loadMoreEnabled);
    }

    public void setRetryListener(OnFirstPageRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setExceptionStatusData(ExceptionStatusWrapper.StatusType status, int resId, String error) {
        // Replaces any earlier status item with one carrying the given status, resource id and
        // text. It is not shown until showEmpty or showError puts it in the list, and both of
        // those call setDefaultDataWithStatusType on it first.
        statusWrapper = new ExceptionStatusWrapper(retryCallback);
        statusWrapper.setData(status, resId, error);
    }
}
