/*
 * An abstract fragment base that puts a subclass's body view inside a loading view, loads data on
 * a background AsyncTask, and switches that view between loading, content, empty and reload states
 * from the result. When pull-to-refresh is on, the body sits in a PtrClassicLayout, and pulling
 * starts a silent refresh through refreshInBackground. Control runs from loadData or
 * refreshInBackground into LoadTask, which calls loadRemoteData off the main thread. onPostExecute
 * then hands the response to dispatchResponse, which updates the view, the flags and the subclass
 * hooks. The bit flags in loadFlags decide whether loadData may start again. createContentView
 * must run before any load, because it creates loadingView.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.game.widget.GameDetailLoadingView;
import com.calsalor.yiyoushuo.widget.loading.LoadingHandler;
import com.calsalor.yiyoushuo.widget.loading.LoadingView;
import com.calsalor.yiyoushuo.widget.loading.ReloadClickListener;
import com.calsalor.yiyoushuo.widget.pull.PtrClassicLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.lang.ref.WeakReference;

/**
 * Subclasses must supply createBodyView, loadRemoteData and onDataLoaded; the other hooks return
 * null or false, or do nothing, unless overridden.
 */
public abstract class GameDetailLoadingFragment<P extends BasePresenter> extends BaseFragment<P> {

    public static final int PAGE_SIZE = 10;
    /**
     * Each flag is a separate bit, so they combine in loadFlags; for example, loading plus error
     * is 0x1 | 0x2 = 0x3.
     */
    final static int FLAG_LOADING = 0x1;
    final static int FLAG_ERROR = 0x2;
    final static int FLAG_LOADED = 0x4;
    /**
     * Bundle key read in onStart; a value stored there overrides whatever setLoadOnStart set.
     */
    private static final String ARG_LOAD_ON_START = "arg_load_on_start";
    //fragment加载的内容是否已经缓存
    private boolean contentLoaded = false;
    //是否使用下拉刷新
    private boolean usePullToRefresh = true;
    //初始化加载标志
    private boolean loadOnStart = false;
    /**
     * Holds the FLAG_* bits; canLoad reads them, LoadTask.dispatchResponse changes them, and
     * onDetach resets them to 0.
     */
    private int loadFlags = 0x0;
    private LoadingView loadingView;
    private PtrClassicLayout ptrLayout;
    /**
     * Only the latest task is kept; starting a new one cancels the previous one first.
     */
    private GameDetailLoadingFragment.LoadTask loadTask;
    private boolean animateLoading = true;
    private int animationDuration = 500;
    private View contentView;

    @Override
    protected final View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The loading view is the fragment's root and switches between the loading, content, empty
        // and reload states; its reload click starts loadData again.
        loadingView = new GameDetailLoadingView(activity);
        loadingView.setReloadClickListener(new ReloadClickListener() {
            @Override
            public void onReloadClick(View v) {
                GameDetailLoadingFragment.this.loadData();
            }
        });
        if (usePullToRefresh) {
            PtrClassicLayout ptrLayout = createPullLayout();
            loadingView.addView(ptrLayout);
            this.ptrLayout = ptrLayout;
            View bodyView = createBodyView(inflater, null);
            if (bodyView != null) {
                bodyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ptrLayout.addView(bodyView);
            }
            // With pull-to-refresh, contentView is the pull layout rather than the body, so
            // setMainView and the fade in showContent act on the whole refreshable area.
            this.contentView = ptrLayout;
        } else {
            View bodyView = createBodyView(inflater, null);
            if (bodyView != null) {
                bodyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadingView.addView(bodyView);
            }
            this.contentView = bodyView;
        }
        loadingView.setMainView(contentView);
        return loadingView;
    }


    /**
     * 在展示内容的时候是否需要添加透明度的动画，默认true
     */
    protected void setAnimateLoading(boolean animateLoading) {
        this.animateLoading = animateLoading;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // onStart runs on every start, but once FLAG_LOADED is set canLoad blocks loadData, so the
        // data is fetched only once until the flags are reset.
        if (args != null) {
            loadOnStart = args.getBoolean(ARG_LOAD_ON_START, loadOnStart);
        }
        if (loadOnStart) {
            loadData();
        }

    }

    protected View getContentView() {
        return contentView;
    }

    protected void refreshData() {
        // contentLoaded changes only through setContentLoaded; when it is set, the cached content
        // is shown and a pull refresh starts, but this relies on ptrLayout, which exists only when
        // pull-to-refresh is on.
        if (contentLoaded) {
            if (canLoad()) {
                //如果已经是已经加载了，则直接显示。
                showContent();
                //自动执行刷新操作
                ptrLayout.autoRefresh();
            }
        } else {
            loadData();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // dispatchResponse also ignores results that arrive after detach; clearing the flags lets
        // the fragment load again if it is attached later.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        contentView = null;

        loadFlags = 0;
    }

    protected void onPageSelected(ViewPager pager) {
        // Stops the pull gesture from reacting while the user swipes sideways between ViewPager
        // pages.
        if (ptrLayout != null) {
            ptrLayout.disableWhenHorizontalMove(true);
        }
    }

    protected void setContentLoaded(boolean contentLoaded) {
        this.contentLoaded = contentLoaded;
    }

    public void setLoadOnStart(boolean loadOnStart) {
        this.loadOnStart = loadOnStart;
    }

    protected void setUsePullToRefresh(boolean use) {
        this.usePullToRefresh = use;
    }

    boolean isUsePullToRefresh() {
        return usePullToRefresh;
    }

    protected void onLoadStart() {

    }

    protected void onRefreshStart() {

    }

    protected ApiResponse loadCachedData() throws NetException {
        return null;
    }

    protected abstract View createBodyView(LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract ApiResponse loadRemoteData() throws NetException;

    /**
     * 该方法在手动刷新和自动刷新的时候都会执行
     */
    protected abstract void onDataLoaded(ApiResponse response);

    /**
     * Package-level hook that dispatchResponse calls on a successful response, just before
     * onDataLoaded.
     */
    void onLoadResponse(ApiResponse response) {
    }

    /**
     * 用于定制空数据状态，默认会展示空页面。
     */
    protected boolean handleEmptyState(LoadingHandler loadingHandler) {
        // Return true once the subclass has shown its own empty state; false lets dispatchResponse
        // fall back to the default empty view.
        return false;
    }

    /**
     * 默认交给{@link #handleEmptyState(LoadingHandler)}处理
     */
    protected boolean handleEmptyResponse(ApiResponse response, LoadingHandler loadingHandler) {
        return handleEmptyState(loadingHandler);
    }

    protected boolean isEmptyViewEnabled() {
        return false;
    }

    /**
     * Called on the error path with a null stub; returning false makes dispatchResponse show the
     * reload view.
     */
    protected boolean handleEmptyStub(ApiResponse response, ViewStub emptyStub) {
        return false;
    }

    protected boolean handleErrorResponse(ApiResponse response) {
        return false;
    }

    protected void loadData() {
        // The loading view appears only when animateLoading is true; FLAG_LOADING is set before
        // the task starts so that canLoad refuses a second call while this one runs.
        if (canLoad()) {
            if (animateLoading) {
                showLoadingView();
            }
            addLoadFlag(FLAG_LOADING);
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new GameDetailLoadingFragment.LoadTask(this, false);
            loadTask.execute(new Void[0]);
        }
    }

    protected void autoRefresh() {
        // With a pull layout, the refresh is triggered through the header after a 500 ms delay,
        // which then calls refreshInBackground from onRefreshBegin; without one, the silent
        // refresh starts at once.
        if ((loadFlags & FLAG_LOADING) == 0) {
            if (ptrLayout != null) {
                ptrLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameDetailLoadingFragment.this.ptrLayout.autoRefresh(true, 500);
                    }
                }, 500);
            } else {
                refreshInBackground();
            }
        }
    }

    /**
     * 后台静默刷新
     */
    protected void refreshInBackground() {
        // Unlike loadData this shows no loading view and ignores FLAG_LOADED and FLAG_ERROR, so it
        // can refresh already loaded content; it sets FLAG_LOADING while its task runs.
        if ((loadFlags & FLAG_LOADING) == 0) {
            addLoadFlag(FLAG_LOADING);
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = new GameDetailLoadingFragment.LoadTask(this, false);
            loadTask.execute(new Void[0]);
        }
    }

    protected void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    protected void showContent() {
        loadingView.showContent();
        if (animateLoading) {
            // Fades contentView from fully transparent to opaque over animationDuration, which is
            // 500 ms by default.
            ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "alpha", 0.f, 1.f);
            animator.setDuration(animationDuration);
            animator.start();
        }
    }

    protected void showLoadingView() {
        loadingView.showLoading();
    }

    protected void showErrorView() {
        loadingView.showReload();
    }

    protected void showEmptyView() {
        loadingView.showEmpty();
    }

    protected boolean isLoaded() {
        return (loadFlags & FLAG_LOADED) != 0;
    }

    private boolean canLoad() {
        // True only when nothing is loaded and either no load is running or the last one failed:
        // flags 0x0 and 0x2 allow a load, 0x3 allows it too, while 0x1 or any value with 0x4
        // blocks it.
        return ((loadFlags & FLAG_LOADING) == 0 || (loadFlags & FLAG_ERROR) != 0) && (loadFlags & FLAG_LOADED) == 0;
    }

    private void addLoadFlag(int loadFlag) {
        checkLoadFlag(loadFlag);
        loadFlags |= loadFlag;
    }

    private void removeLoadFlag(int loadFlag) {
        checkLoadFlag(loadFlag);
        loadFlags &= (~loadFlag);
    }

    private void checkLoadFlag(int flag) {
        // Rejects combined values such as 0x3, so callers add or remove exactly one flag per call.
        if (flag != FLAG_LOADING && flag != FLAG_ERROR && flag != FLAG_LOADED) {
            throw new IllegalArgumentException("invaid load flag");
        }
    }

    private PtrClassicLayout createPullLayout() {
        final FragmentActivity activity = getActivity();
        PtrClassicLayout ptrLayout = new PtrClassicLayout(activity);
        // The header stays open for 1500 ms after refreshComplete, so the message passed from
        // showRefreshMessage stays visible.
        ptrLayout.setDurationToCloseHeader(1500);
        ptrLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                GameDetailLoadingFragment.this.refreshInBackground();
            }
        });
        return ptrLayout;
    }

    protected void showRefreshMessage(String message) {
        // Only a pull refresh in progress gets a header message; loads started by loadData leave
        // the header alone.
        if (ptrLayout != null && ptrLayout.isRefreshing()) {
            ptrLayout.refreshComplete(message);
        }
    }

    private void showEmptyOnRefresh() {
        showEmptyView();
    }

    private void showErrorToast(ApiResponse response) {
        // Shows the error message carried by the response, such as the network message that
        // fetchResponse sets when a NetException occurs.
        ToastUtils.show(activity, response.getErrorMsg());
    }

    private void showEmptyFallback() {
        showEmptyView();
    }

    private void showErrorFallback() {
        showErrorView();
    }

    /**
     * Static, and holds the fragment only through a WeakReference, so a running request does not
     * keep a detached fragment in memory; every step re-reads the reference and skips its work if
     * the fragment is gone.
     */
    private static class LoadTask extends AsyncTask {

        private WeakReference<GameDetailLoadingFragment> fragmentRef;
        /**
         * When true, onPreExecute calls onRefreshStart and fetchResponse tries loadCachedData
         * before the network, and dispatchResponse takes its cache branches; loadData and
         * refreshInBackground both pass false.
         */
        private boolean useCache;

        LoadTask(GameDetailLoadingFragment fragment, boolean useCache) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.useCache = useCache;
        }

        @Override
        protected void onPreExecute() {
            GameDetailLoadingFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (useCache) {
                    fragment.onRefreshStart();
                } else {
                    fragment.onLoadStart();
                }
            }
        }

        protected ApiResponse fetchResponse(Void... params) {
            // Stays null if the fragment has been collected; dispatchResponse then returns early,
            // because the same reference is null there too.
            ApiResponse response = null;
            GameDetailLoadingFragment fragment = fragmentRef.get();
            if (fragment != null) {
                try {
                    if (useCache) {
                        response = fragment.loadCachedData();
                        if (response == null) {
                            response = fragment.loadRemoteData();
                        }
                    } else {
                        response = fragment.loadRemoteData();
                    }
                } catch (NetException e) {
                    // A network failure becomes a failed response with a message, so
                    // dispatchResponse takes its error branch instead of the exception escaping
                    // the background thread.
                    e.printStackTrace();
                    response = new ApiResponse();
                    response.setErrorMsg("网络异常!");
                    response.setOk(false);
                }
            }
            return response;
        }

        protected void handleResponse(ApiResponse response) {
            dispatchResponse(response);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResponse((ApiResponse) o);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchResponse((Void[]) params);
        }

        private void dispatchResponse(ApiResponse response) {
            GameDetailLoadingFragment fragment = fragmentRef.get();
            // A result that arrives after detach is dropped; onDetach has already reset the flags,
            // so a FLAG_LOADING left set here does no harm.
            if (fragment == null || fragment.isDetached() || !fragment.isAdded()) {
                return;
            }

            fragment.removeLoadFlag(FLAG_LOADING);
            // A null response counts as empty, as does one reporting an empty result.
            if (response == null || response.isEmptyResult()) {
                //刷新成功但是无数据
                fragment.showRefreshMessage(fragment.getString(R.string.refresh_success));
                if (useCache && !fragment.isEmptyViewEnabled()) {
                    fragment.showEmptyOnRefresh();
                } else {
                    //转调子类的实现
                    if (!fragment.handleEmptyResponse(response, fragment.loadingView)) {
                        fragment.showEmptyFallback();
                    }
                }
                // An empty result still counts as loaded, so later loadData calls do nothing until
                // the flags are reset.
                fragment.addLoadFlag(FLAG_LOADED);
            } else {
                if (response.isOk()) {
                    // The content is shown and marked loaded before the subclass hooks run, so
                    // onDataLoaded can rely on isLoaded() being true.
                    fragment.showContent();
                    fragment.addLoadFlag(FLAG_LOADED);
                    fragment.showRefreshMessage(fragment.getString(R.string.refresh_success));
                    fragment.onLoadResponse(response);
                    fragment.onDataLoaded(response);
                } else {
                    //错误，可能需要重试。
                    fragment.addLoadFlag(FLAG_ERROR);
                    // An error leaves the flags as FLAG_ERROR with no FLAG_LOADED, which canLoad
                    // accepts, so a click on the reload view can call loadData again.
                    fragment.removeLoadFlag(FLAG_LOADED);
                    fragment.showRefreshMessage(fragment.getString(R.string.refresh_fail));
                    // With useCache false this condition is false, so the stub hook runs and, if
                    // it returns false, the reload view is shown.
                    if (useCache && !fragment.handleErrorResponse(response)) {
                        fragment.showErrorToast(response);
                    } else {
                        if (!fragment.handleEmptyStub(response, null)) {
                            fragment.showErrorFallback();
                        }
                    }
                }
            }
        }


    }
}
