/*
 * Inflates layout_loading into itself and switches between an optional main content view and three
 * state views: loading, reload and empty. Each show method makes one of these visible and hides
 * the rest. The state views come from ViewStubs that are inflated on first use; later calls only
 * toggle the cached view's visibility. The empty-state setters call showEmpty first, so the holder
 * exists before it is written. Taps on the reload view go through the base class's
 * onReloadClicked. The toolbar back button forwards to an optional BackClickListener.
 */
package com.calsalor.yiyoushuo.widget.loading;

import android.content.Context;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;

/**
 * 默认的加载View，提供显示加载，加载失败，加载为空三种状态
 */
public class DefaultLoadingView extends LoadingView {
    /**
     * A ViewStub can be inflated only once, so the matching view fields below cache the result and
     * decide whether to inflate or just show.
     */
    private ViewStub loadingStub;
    private ViewStub reloadStub;
    private ViewStub emptyStub;

    /**
     * Each stays null until its show method first runs, and null is how the code tells "not yet
     * inflated".
     */
    private View loadingView;
    private View reloadView;
    private View emptyView;
    /**
     * Built together with the first empty-view inflation, so it is null until showEmpty has run
     * once.
     */
    private EmptyViewHolder emptyViewHolder;
    private Toolbar toolbar;
    private BackClickListener backClickListener;

    public DefaultLoadingView(Context context) {
        this(context, null);
    }

    public DefaultLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout as a child, which is why bindViews can find
        // the stubs by id from this.
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this);
        bindViews(this);
    }

    private void bindViews(View root) {
        loadingStub = (ViewStub) root.findViewById(R.id.viewstub_loading);
        reloadStub = (ViewStub) root.findViewById(R.id.viewstub_reload);
        emptyStub = (ViewStub) root.findViewById(R.id.viewstub_empty);
        toolbar = (Toolbar) root.findViewById(R.id.load_toolbar_layout);
        // The layout must contain iv_back; otherwise findViewById returns null and this call
        // throws a NullPointerException during construction.
        root.findViewById(R.id.iv_back).setOnClickListener(this::onBackButtonClick);
    }

    private void onBackButtonClick(View view) {
        if (backClickListener != null) {
            backClickListener.onBackClick();
        }
    }

    @Override
    public void showLoading() {
        // The main view is optional; when none is set, only the state views are toggled.
        if (getMainView() != null) {
            getMainView().setVisibility(GONE);
        }
        if (loadingView == null) {
            // The first call inflates the stub, which replaces it in the hierarchy already
            // visible, so only later calls need the else branch.
            loadingView = loadingStub.inflate();
        } else {
            loadingView.setVisibility(VISIBLE);
        }

        if (reloadView != null) {
            reloadView.setVisibility(GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    @Override
    public void showReload() {
        if (getMainView() != null) {
            getMainView().setVisibility(GONE);
        }
        if (reloadView == null) {
            reloadView = reloadStub.inflate();
            // The listener is attached only on the first inflation; later calls reuse the same
            // view, so it stays attached.
            reloadView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReloadClicked(v);
                }
            });
        } else {
            reloadView.setVisibility(VISIBLE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    @Override
    public void showEmpty() {
        if (getMainView() != null) {
            getMainView().setVisibility(GONE);
        }
        if (emptyView == null) {
            emptyView = emptyStub.inflate();

            // The child views are looked up once here and kept, so the empty-state setters avoid
            // repeated findViewById calls.
            emptyViewHolder = new EmptyViewHolder();
            emptyViewHolder.rootView = emptyView;
            emptyViewHolder.iconView = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyViewHolder.mainTitleView = (TextView) emptyView.findViewById(R.id.tv_main_empty_title);
            emptyViewHolder.viceTitleView = (TextView) emptyView.findViewById(R.id.tv_vice_empty_tip);
            emptyViewHolder.actionButton = (Button) emptyView.findViewById(R.id.btn_action);
        } else {
            emptyView.setVisibility(VISIBLE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        if (reloadView != null) {
            reloadView.setVisibility(GONE);
        }
    }

    @Override
    public void showContent() {
        if (getMainView() != null) {
            getMainView().setVisibility(VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        if (reloadView != null) {
            reloadView.setVisibility(GONE);
        }
    }

    @Override
    public void setEmptyImage(int resId) {
        // Calling showEmpty first makes emptyViewHolder non-null, and as a side effect switches
        // the display to the empty state, hiding the main view.
        showEmpty();
        emptyViewHolder.iconView.setImageResource(resId);
    }

    public void setMainEmptyTitle(String msg) {
        showEmpty();
        // The main title and action button are made visible explicitly, while the vice title keeps
        // whatever visibility the layout gives it.
        emptyViewHolder.mainTitleView.setVisibility(VISIBLE);
        emptyViewHolder.mainTitleView.setText(msg);
    }

    @Override
    public void setViceEmptyTitle(String msg) {
        showEmpty();
        emptyViewHolder.viceTitleView.setText(msg);
    }

    public void setActionButton(String name, OnClickListener listener) {
        showEmpty();
        emptyViewHolder.actionButton.setVisibility(VISIBLE);
        emptyViewHolder.actionButton.setText(name);
        emptyViewHolder.actionButton.setOnClickListener(listener);
    }

    /**
     * Returns null until the empty state has been shown at least once.
     */
    public EmptyViewHolder getEmptyViewHolder() {
        return emptyViewHolder;
    }

    /**
     * Its fields are private but still writable from the outer class; outside code can reach only
     * the root view.
     */
    public static class EmptyViewHolder {
        private View rootView;
        private ImageView iconView;
        private TextView mainTitleView;
        private TextView viceTitleView;
        private Button actionButton;

        public View getRootView() {
            return rootView;
        }
    }

    public void setBackClickListener(BackClickListener listener) {
        // The toolbar becomes visible even when listener is null; in that case back taps do
        // nothing.
        toolbar.setVisibility(VISIBLE);
        this.backClickListener = listener;
    }
}
