/*
 * Wraps a subclass's content in a GameDetailLoadingView that switches among loading, content,
 * empty and reload states, optionally inside a PtrClassicLayout for pull-to-refresh. loadData runs
 * the first load and refreshData runs a refresh. Both start a LoadTask that calls requestData off
 * the main thread (a refresh tries loadCache first), then handleResult chooses what to show. The
 * loadFlags bit set tracks loading, failed and loaded; it stops two loads from overlapping and
 * stops loadData after a success, and onDetach clears it. Subclasses supply createView,
 * requestData and onBindData and may override the empty and failure hooks.
 */
package com.calsalor.yiyoushuo.ui.fragment.game.widget;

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
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.widget.loading.LoadingState;
import com.calsalor.yiyoushuo.widget.loading.LoadingView;
import com.calsalor.yiyoushuo.widget.loading.OnReloadClickListener;
import com.calsalor.yiyoushuo.widget.pull.PtrClassicLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;

/**
 * 具备加载和下拉刷新功能的 Fragment
 */
public abstract class GameDetailLoadingFragment<P extends FragmentPresenter> extends
    BaseFragment<P> {

  public static final int DEFAULT_PAGE_SIZE = 10;
  public static final String ARG_LOAD_ON_START = "arg_load_on_start";

  /**
   * Bits of loadFlags, each added or removed on its own; checkFlag rejects any combined mask.
   */
  static final int FLAG_LOADING = 0x1;
  static final int FLAG_FAILED = 0x2;
  static final int FLAG_LOADED = 0x4;

  private PtrClassicLayout ptrLayout;
  private View mainView;
  private LoadingView loadingView;

  /**
   * When true, onReload shows content and pulls the refresh header instead of calling loadData.
   */
  private boolean reloadOnStart = false;
  private boolean useRefreshLayout = true;
  private boolean loadOnStart = false;
  /**
   * Bit set of the FLAG_ constants; 0 means nothing loaded and nothing in progress.
   */
  private int loadFlags = 0;
  private boolean animateShow = true;
  /**
   * Fade-in length in milliseconds used by showContent.
   */
  private int fadeDuration = 500;


  /**
   * setUseRefreshLayout only has an effect if called before this runs, because the choice of
   * layout is made here.
   */
  @Override
  protected final View createContentView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    loadingView = new GameDetailLoadingView(context);
    loadingView.setReloadClickListener(new OnReloadClickListener() {
      @Override
      public void onReloadClick(View view) {
        // The reload button goes through loadData, so it does nothing while a load runs or after
        // one has succeeded.
        loadData();
      }
    });

    if (useRefreshLayout) {
      PtrClassicLayout refreshLayout = createPtrLayout();
      loadingView.addView(refreshLayout);
      ptrLayout = refreshLayout;

      View subView = createView(inflater, null);
      if (subView != null) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        subView.setLayoutParams(lp);
        refreshLayout.addView(subView);
      }
      // With the refresh layout, the fade and the state switches act on the whole layout, not just
      // the subclass view.
      mainView = refreshLayout;
    } else {
      View subView = createView(inflater, null);
      if (subView != null) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        subView.setLayoutParams(lp);
        loadingView.addView(subView);
      }
      // Without it, mainView is the subclass view itself, and it is null when createView returned
      // null.
      mainView = subView;
    }

    loadingView.setMainView(mainView);
    return loadingView;
  }

  /**
   * 设置是否有动画效果<br/>
   * 默认是有动画效果的
   */
  protected void setAnimateShow(boolean animateShow) {
    this.animateShow = animateShow;
  }


  @Override
  public void onStart() {
    super.onStart();
    Bundle args = getArguments();
    if (args != null) {
      // The argument overrides setLoadOnStart when present; a missing key keeps the current value.
      loadOnStart = args.getBoolean(ARG_LOAD_ON_START, loadOnStart);
    }
    if (loadOnStart) {
      // Runs on every onStart, but canLoad makes it a no-op while a load runs or after one has
      // succeeded.
      loadData();
    }
  }

  /**
   * 获取主视图
   */
  protected View getMainView() {
    return mainView;
  }

  protected void onReload() {
    if (reloadOnStart) {
      if (canLoad()) {
        showContent();
        // The refresh layout's handler then calls refreshData.
        ptrLayout.autoRefresh();
      }
    } else {
      loadData();
    }
  }

  protected void onLoadStart() {

  }

  protected void onRefreshStart() {

  }

  @Override
  public void onDetach() {
    super.onDetach();
    mainView = null;
    // Clearing the flags lets a re-attached fragment load again from scratch.
    loadFlags = 0;
  }

  protected void onPageShown(ViewPager pager) {
    if (ptrLayout != null) {
      ptrLayout.disableWhenHorizontalMove(true);
    }
  }

  protected void setReloadOnStart(boolean reloadOnStart) {
    this.reloadOnStart = reloadOnStart;
  }

  public void setLoadOnStart(boolean loadOnStart) {
    this.loadOnStart = loadOnStart;
  }

  protected void setUseRefreshLayout(boolean useRefreshLayout) {
    this.useRefreshLayout = useRefreshLayout;
  }

  boolean isUseRefreshLayout() {
    return useRefreshLayout;
  }

  protected abstract View createView(LayoutInflater inflater,
      @Nullable ViewGroup container);

  protected abstract void onBindData(ApiResponse response);

  protected abstract ApiResponse requestData() throws NetException;

  protected ApiResponse loadCache() throws NetException {
    return null;
  }

  void onSuccess(ApiResponse response) {

  }

  /**
   * Returning true tells handleResult the subclass handled the empty state, so the empty view is
   * not shown.
   */
  protected boolean onEmptyState(LoadingState state) {
    return false;  // show empty view by default
  }

  protected boolean handleEmptyState(ApiResponse response, LoadingState state) {
    return onEmptyState(state);
  }

  protected boolean isEmptyResultAllowed() {
    return false;
  }

  /**
   * Same contract for a failed first load: true keeps the reload view from being shown.
   */
  protected boolean handleEmptyView(ApiResponse response, ViewStub emptyContainer) {
    return false;
  }

  /**
   * Returning true stops the default toast of the response's error message.
   */
  protected boolean onRefreshFailed(ApiResponse response) {
    return false;
  }

  protected void loadData() {
    if (canLoad()) {
      // With animation off, the current view stays in place instead of switching to the loading
      // state.
      if (animateShow) {
        showLoading();
      }
      addFlag(FLAG_LOADING);
      new LoadTask(this, false).execute();
    }
  }

  protected void autoRefresh() {
    // Skips while a load is running; unlike loadData it ignores the loaded flag.
    if ((loadFlags & FLAG_LOADING) == 0) {
      if (ptrLayout != null) {
        // After 500 ms the header is pulled down over 500 ms, and its handler then starts
        // refreshData.
        ptrLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            ptrLayout.autoRefresh(true, 500);
          }
        }, 500);
      } else {
        refreshData();
      }
    }
  }

  protected void refreshData() {
    // Only a load in progress blocks a refresh, so refreshing still works after a successful load.
    if ((loadFlags & FLAG_LOADING) == 0) {
      addFlag(FLAG_LOADING);
      new LoadTask(this, true).execute();
    }
  }

  private void onEmptyCache() {
    showEmpty();
  }

  private void showErrorMessage(ApiResponse response) {
    ToastUtils.show(context, response.getErrorMsg());
  }

  protected void setFadeDuration(int fadeDuration) {
    this.fadeDuration = fadeDuration;
  }

  protected void showContent() {
    loadingView.showContent();
    if (animateShow) {
      ObjectAnimator.ofFloat(mainView, "alpha", 0, 1).setDuration(fadeDuration).start();
    }
  }

  protected void showLoading() {
    loadingView.showLoading();
  }

  protected void showError() {
    loadingView.showReload();
  }

  protected void showEmpty() {
    loadingView.showEmpty();
  }

  private void onEmptyResult() {
    showEmpty();
  }

  private void onLoadError() {
    showError();
  }

  protected boolean isLoaded() {
    return (loadFlags & FLAG_LOADED) != 0;
  }

  private boolean canLoad() {
    // True when nothing is loading or a failure was recorded, and nothing has loaded yet: flags 0
    // give true, 1 (loading) false, 2 (failed, loading cleared) true, 4 or 6 false.
    return (((loadFlags & FLAG_LOADING) == 0) || (loadFlags & FLAG_FAILED) != 0)
        && (loadFlags & FLAG_LOADED) == 0;
  }

  private void addFlag(int flag) {
    checkFlag(flag);
    loadFlags |= flag;
  }

  private void removeFlag(int flag) {
    checkFlag(flag);
    loadFlags &= ~flag;
  }

  private void checkFlag(int flag) {
    // Only the three single-bit constants pass; e.g. 3 throws.
    if (!(flag == FLAG_FAILED || flag == FLAG_LOADED || flag == FLAG_LOADING)) {
      throw new IllegalArgumentException("invaid load flag");
    }
  }

  private PtrClassicLayout createPtrLayout() {
    FragmentActivity activity = getActivity();
    PtrClassicLayout ptrLayout = new PtrClassicLayout(activity);
    ptrLayout.setDurationToCloseHeader(1500);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    ptrLayout.setLayoutParams(lp);
    ptrLayout.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        refreshData();
      }
    });

    return ptrLayout;
  }

  protected void showMessage(String message) {
    // Acts only during a pull refresh, which it completes with the message; otherwise it does
    // nothing.
    if (ptrLayout != null && ptrLayout.isRefreshing()) {
      ptrLayout.refreshComplete(message);
    }
  }

  /**
   * Static and holding only a weak reference, so a running task does not keep the fragment alive;
   * each callback checks that reference before use.
   */
  private static class LoadTask extends AsyncTask<Void, Void, ApiResponse> {

    private WeakReference<GameDetailLoadingFragment> fragmentRef;
    private boolean refresh;

    LoadTask(GameDetailLoadingFragment fragment,
        boolean refresh) {
      fragmentRef = new WeakReference<>(fragment);
      this.refresh = refresh;
    }

    @Override
    protected void onPreExecute() {
      GameDetailLoadingFragment frag = fragmentRef.get();
      if (frag != null) {
        if (refresh) {
          frag.onRefreshStart();
        } else {
          frag.onLoadStart();
        }
      }
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
      GameDetailLoadingFragment frag = fragmentRef.get();
      ApiResponse response = null;
      if (frag != null) {
        try {
          if (refresh) {
            // loadCache returns null by default, so by default a refresh falls through to
            // requestData.
            response = frag.loadCache();
            if (response == null) {
              response = frag.requestData();
            }
          } else {
            response = frag.requestData();
          }
        } catch (NetException e) {
          e.printStackTrace();

          // A network failure becomes a not-ok response carrying a message, so handleResult takes
          // the failure branch rather than the empty one.
          response = new ApiResponse();
          response.setErrorMsg("网络异常!");
          response.setOk(false);
        }
      }

      // Null when the fragment was already collected, in which case handleResult also finds the
      // reference cleared and returns.
      return response;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
      deliverResult(response);
    }

    protected void deliverResult(ApiResponse response) {
      handleResult(response);
    }

    private void handleResult(ApiResponse response) {
      GameDetailLoadingFragment frag = fragmentRef.get();
      // Returning here leaves FLAG_LOADING set until onDetach clears the flags.
      if (frag == null || frag.isDetached() || !frag.isAdded()) {
        return;
      }

      // Cleared before any state is shown so hooks below can start another load.
      frag.removeFlag(FLAG_LOADING);
      // Null and empty responses both end with the loaded flag set, so loadData will not run again
      // until onDetach.
      if (response == null || response.isEmptyResult()) {
        frag.showMessage(frag.getString(R.string.refresh_success));
        // On a refresh the empty view is shown directly unless the subclass allows empty results,
        // in which case the hooks decide.
        if (refresh && !frag.isEmptyResultAllowed()) {
          frag.onEmptyCache();
        } else {
          if (!frag.handleEmptyState(response, frag.loadingView)) {
            frag.onEmptyResult();
          }
        }
        frag.addFlag(FLAG_LOADED);
      } else {
        if (response.isOk()) {
          // Content is shown and marked loaded before the subclass binds the data.
          frag.showContent();
          frag.addFlag(FLAG_LOADED);
          frag.showMessage(frag.getString(R.string.refresh_success));
          frag.onSuccess(response);
          frag.onBindData(response);
        } else {
          // FAILED is never removed afterward, and it is what lets canLoad allow a retry.
          frag.addFlag(FLAG_FAILED);
          frag.showMessage(frag.getString(R.string.refresh_fail));
          // A failed refresh keeps the current content and only shows a toast, while a failed
          // first load ends on the reload view.
          if (refresh) {
            if (!frag.onRefreshFailed(response)) {
              frag.showErrorMessage(response);
            }
          } else {
            if (!frag.handleEmptyView(response, null)) {
              frag.onLoadError();
            }
          }
        }
      }
    }
  }
}
