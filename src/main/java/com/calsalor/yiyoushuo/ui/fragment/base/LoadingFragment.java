package com.calsalor.yiyoushuo.ui.fragment.base;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.widget.loading.EmptyView;

/**
 * A fragment whose content comes from one request: loadData runs on a worker thread (once when
 * the view exists, on pull-to-refresh and on reload), then onDataLoaded gets the response on the
 * main thread. A loading indicator, an empty
 * text and a tap-to-retry error text cover the content meanwhile.
 */
public abstract class LoadingFragment<P> extends BaseFragment<P> {

    private SwipeRefreshLayout refreshLayout;
    private ProgressBar loadingView;
    private TextView stateView;
    private boolean refreshEnabled = true;
    private boolean loading;
    private boolean showLoadingView = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        // The content sits inside the refresh layout, so a pull on it starts reload.
        refreshLayout.addView(createContentView(inflater, refreshLayout));
        refreshLayout.setEnabled(refreshEnabled);
        refreshLayout.setOnRefreshListener(this::reload);
        root.addView(refreshLayout);

        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        loadingView = new ProgressBar(inflater.getContext());
        // The indicator and the state text stay hidden until a load or a state shows them.
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, center);
        stateView = new TextView(inflater.getContext());
        stateView.setVisibility(View.GONE);
        // A copy of the same centred params, so the two children do not share one object.
        root.addView(stateView, new FrameLayout.LayoutParams(center));
        View barView = createBarView(inflater, container);
        // Without a bar, the frame is the whole view.
        if (barView == null) {
            return root;
        }
        // the bar sits above the content, as in BaseFragment
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(barView);
        // Height 0 with weight 1 gives the content all the height below the bar.
        layout.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every new view loads once, whatever setLoadOnStart was given.
        reload();
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return new View(inflater.getContext());
    }

    /**
     * Runs on a worker thread; a null response or an exception counts as a failed load.
     */
    protected ApiResponse loadData() throws NetException {
        return null;
    }

    protected void onDataLoaded(ApiResponse response) {
    }

    public P getPresenter() {
        return presenter;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /** False loads without showing the loading indicator. */
    public void setShowLoadingView(boolean show) {
        showLoadingView = show;
    }

    /**
     * The first load always starts once the view exists, whatever a subclass asks here.
     */
    public void setLoadOnStart(boolean loadOnStart) {
    }

    public void reload() {
        // A request is already running, and its result will arrive.
        if (loading) {
            return;
        }
        loading = true;
        // No spinner during a pull, because the refresh indicator already shows. The state text is
        // hidden so the spinner replaces an earlier error.
        if (showLoadingView && refreshLayout != null && !refreshLayout.isRefreshing()) {
            stateView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
        ThreadDispatcher.getInstance().postToWorker(() -> {
            ApiResponse response;
            try {
                response = loadData();
            } catch (Exception e) {
                response = null;
            }
            final ApiResponse result = response;
            ThreadDispatcher.getInstance().postToMain(() -> onLoadFinished(result));
        });
    }

    /**
     * The next page comes through the same loadData, which keeps its own page count.
     */
    public void loadNextPage() {
        // Shares reload's guard, so it is dropped while any request runs.
        reload();
    }

    private void onLoadFinished(ApiResponse response) {
        // Cleared before the alive check, so the flag never stays set after a request.
        loading = false;
        if (!isFragmentAlive(this) || refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (response != null && response.isOk()) {
            // Shown before onDataLoaded, so a subclass can still call showEmpty from there and not
            // be covered.
            showContentView();
            onDataLoaded(response);
        } else if (response == null ? !onLoadingError(null) : !onResponseError(response)) {
            showState("加载失败，点击重试", true);
        }
    }

    /*
     * State hooks: a subclass returns true when it has shown the state itself, and the base then
     * shows nothing over the content.
     */
    protected boolean onEmptyState() {
        return false;
    }

    protected boolean onResponseError(ApiResponse response) {
        return false;
    }

    protected boolean onLoadingError(EmptyView emptyView) {
        return false;
    }

    protected boolean onStubInflated(ApiResponse response, ViewStub stub) {
        return false;
    }

    protected boolean onStatusChanged(ApiResponse response, EmptyView emptyView) {
        return false;
    }

    public void showContentView() {
        loadingView.setVisibility(View.GONE);
        stateView.setVisibility(View.GONE);
    }

    public void showEmpty() {
        if (!onEmptyState()) {
            showState("暂无内容", false);
        }
    }

    private void showState(String text, boolean retry) {
        loadingView.setVisibility(View.GONE);
        stateView.setText(text);
        // Only the error text retries. The empty text gets its listener cleared, so a tap does
        // nothing.
        stateView.setOnClickListener(retry ? v -> reload() : null);
        stateView.setVisibility(View.VISIBLE);
    }
}
