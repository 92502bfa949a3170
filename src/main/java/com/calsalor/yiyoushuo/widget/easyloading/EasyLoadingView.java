/*
 * Switches one area of the screen between four states: a loading animation, a reload prompt, an
 * empty prompt and the caller's main view. The loading view and a SwipeRefreshLayout are stacked
 * in this FrameLayout. The refresh layout's only child is a LinearLayout that holds the reload
 * stub, the empty stub and, once set, the main view. showLoading hides the refresh layout, while
 * showReload, showEmpty and showMain hide the loading view, make only their own child visible and
 * stop the animation. The reload and empty views are inflated from their stubs the first time they
 * are shown and are reused after that.
 */
package com.calsalor.yiyoushuo.widget.easyloading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;

public class EasyLoadingView extends FrameLayout {
    private static final String TAG = "EasyLoadingView";
    /**
     * 列表view
     */
    private View mainView;

    /**
     * 加载view
     */
    private View loadingView;

    /**
     * 重新加载view
     */
    private View reloadView;
    /**
     * Either inflated from emptyStub by showEmpty or supplied through setEmptyView, and null until
     * one of those happens.
     */
    private View emptyView;

    /**
     * view stub
     */
    private ViewStub reloadStub, emptyStub;
    /**
     * Created on the first showLoading and reused after that, so stopAnimation does nothing before
     * then.
     */
    private AnimationDrawable loadingAnimation;
    private LinearLayout contentLayout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * 重新加载按钮点击事件
     */
    private ReloadClickListener reloadClickListener;

    public EasyLoadingView(Context context) {
        this(context, null);
    }

    public EasyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    /**
     * 初始化views
     *
     * @param context 上下文
     */
    private void initViews(Context context) {
        //loading view
        loadingView = LayoutInflater.from(context).inflate(R.layout.include_easy_loading, this, false);
        addView(loadingView, LayoutParamsUtils.createParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        //下拉刷新view
        refreshLayout = new SwipeRefreshLayout(context);
        addView(refreshLayout, LayoutParamsUtils.createParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The children are MATCH_PARENT, and uninflated stubs and hidden children are GONE, so
        // they take no room and the one visible child gets the full width.
        contentLayout = new LinearLayout(context);
        refreshLayout.addView(contentLayout, LayoutParamsUtils.createParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //重新加载view
        reloadStub = new ViewStub(context);
        reloadStub.setLayoutResource(R.layout.include_easy_reload);
        contentLayout.addView(reloadStub, LayoutParamsUtils.createParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        //空view
        emptyStub = new ViewStub(context);
        emptyStub.setLayoutResource(R.layout.include_easy_empty);
        contentLayout.addView(emptyStub, LayoutParamsUtils.createParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 展示loading
     */
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        // The image is looked up on every call; the animation drawable is loaded once and set as
        // its background each time.
        View imageView = loadingView.findViewById(R.id.loading_img);
        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) ResourceUtils.getDrawable(R.drawable.anim_loading);
        }
        imageView.setBackgroundDrawable(loadingAnimation);
        loadingAnimation.start();
        Logger.info(TAG, "--->startAnimation");
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * 展示错误
     */
    public void showReload() {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (reloadView == null) {
            // inflate() replaces the stub with the layout, so this branch runs only once; the
            // click listener is attached only here, and later calls just make the view visible
            // again.
            reloadView = reloadStub.inflate();
            reloadView.findViewById(R.id.easy_reload_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyReload();
                }
            });
        } else {
            reloadView.setVisibility(VISIBLE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        if (mainView != null) {
            mainView.setVisibility(View.GONE);
        }
        stopAnimation();
    }


    /**
     * 展示空布局
     */
    public void showEmpty() {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (reloadView != null) {
            reloadView.setVisibility(View.GONE);
        }
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
        } else {
            emptyView.setVisibility(VISIBLE);
        }
        if (mainView != null) {
            mainView.setVisibility(View.GONE);
        }

        stopAnimation();
    }

    /**
     * 显示主布局
     */
    public void showMain() {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (reloadView != null) {
            reloadView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (mainView != null) {
            mainView.setVisibility(View.VISIBLE);
        }
        stopAnimation();
    }

    /**
     * 设置mainView
     *
     * @param mainView view
     */
    public void setMainView(View mainView) {
        // On the first call this.mainView is null and nothing is removed; later calls swap the old
        // view out. The new view keeps its own visibility until a show method sets it.
        contentLayout.removeView(this.mainView);
        this.mainView = mainView;
        contentLayout.addView(this.mainView, LayoutParamsUtils.createParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置emptyView
     *
     * @param emptyView view
     */
    public void setEmptyView(View emptyView) {
        // Once an empty view is set, showEmpty only toggles it and never inflates emptyStub; if
        // showEmpty had already inflated the stub, that inflated view is the one removed here.
        contentLayout.removeView(this.emptyView);
        this.emptyView = emptyView;
        contentLayout.addView(this.emptyView, LayoutParamsUtils.createParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * This and the following methods pass through to the SwipeRefreshLayout built in initViews.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public void setColorSchemeColors(int... colors) {
        refreshLayout.setColorSchemeColors(colors);
    }

    public void setProgressViewOffset(boolean scale, int start, int end) {
        refreshLayout.setProgressViewOffset(scale, start, end);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    private void stopAnimation() {
        if (loadingAnimation != null) {
            Logger.info(TAG, "--->stopAnimation");
            loadingAnimation.stop();
        }
    }

    public void setReloadClickListener(ReloadClickListener reloadClickListener) {
        this.reloadClickListener = reloadClickListener;
    }

    /**
     * Reached from a tap on the reload layout or called directly; with no listener set it does
     * nothing.
     */
    public void notifyReload() {
        if (reloadClickListener != null) {
            reloadClickListener.onReloadClick();
        }
    }

}
