/*
 * Switches a game-detail screen among four states (loading, reload, empty and content) by showing
 * one panel and hiding the rest, along with the base class's main view. The loading, reload and
 * empty panels live in ViewStubs from layout_game_detail_loading. Each is inflated only the first
 * time its state is shown, and later calls just toggle the cached view's visibility. The
 * empty-state setters each call showEmpty first, so the holder for the image, titles and button
 * exists before they write to it.
 */
package com.calsalor.yiyoushuo.ui.fragment.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.loading.LoadingView;

public class GameDetailLoadingView extends LoadingView {

    /**
     * A ViewStub can be inflated only once, so after the first inflate the matching view field
     * below is used instead of the stub.
     */
    private ViewStub loadingStub, reloadStub, emptyStub;
    private View loadingView, reloadView, emptyView;
    /**
     * Null until the first showEmpty, which fills it together with emptyView; every setter below
     * relies on that call.
     */
    private EmptyViewHolder emptyHolder;

    public GameDetailLoadingView(Context context) {
        this(context, null);
    }

    public GameDetailLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the stub layout as children of this view so bindViews can find the three stubs
        // by id.
        LayoutInflater.from(context).inflate(R.layout.layout_game_detail_loading, this);
        bindViews(this);
    }

    private void bindViews(View view) {
        loadingStub = (ViewStub) view.findViewById(R.id.viewstub_loading);
        reloadStub = (ViewStub) view.findViewById(R.id.viewstub_reload);
        emptyStub = (ViewStub) view.findViewById(R.id.viewstub_empty);
    }

    @Override
    public void showLoading() {
        if (getMainView() != null) {
            getMainView().setVisibility(GONE);
        }
        // On the first call the inflated view is returned already visible, so only later calls
        // need the visibility change.
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (reloadView != null) {
            reloadView.setVisibility(GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReload() {
        if (getMainView() != null) {
            getMainView().setVisibility(GONE);
        }
        if (reloadView == null) {
            reloadView = reloadStub.inflate();
            // The listener is attached once, at inflation, and sends clicks anywhere on the reload
            // panel to onReloadClicked.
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
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        if (getMainView() != null) {
            getMainView().setVisibility(GONE);
        }
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
            // Looks up the four children once, so later setter calls do not search the view tree
            // again.
            emptyHolder = new EmptyViewHolder();
            emptyHolder.emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyHolder.mainTitle = (TextView) emptyView.findViewById(R.id.tv_main_empty_title);
            emptyHolder.viceTitle = (TextView) emptyView.findViewById(R.id.tv_vice_empty_tip);
            emptyHolder.actionButton = (Button) emptyView.findViewById(R.id.btn_action);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (reloadView != null) {
            reloadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        // Nothing is inflated here; the null checks skip panels that were never shown.
        if (getMainView() != null) {
            getMainView().setVisibility(VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (reloadView != null) {
            reloadView.setVisibility(GONE);
        }
    }

    @Override
    public void setEmptyImage(int res) {
        // Calling any empty-state setter also switches the view to the empty state, even while
        // loading or showing content.
        showEmpty();
        emptyHolder.emptyImage.setImageResource(res);
    }

    public void setMainEmptyTitle(String title) {
        showEmpty();
        emptyHolder.mainTitle.setText(title);
    }

    @Override
    public void setViceEmptyTitle(String title) {
        showEmpty();
        emptyHolder.viceTitle.setText(title);
    }

    public void setActionButton(String text, OnClickListener onClickListener) {
        showEmpty();
        // The button is made visible and given its text and listener each time, replacing any
        // earlier listener.
        emptyHolder.actionButton.setVisibility(VISIBLE);
        emptyHolder.actionButton.setText(text);
        emptyHolder.actionButton.setOnClickListener(onClickListener);
    }

    private static class EmptyViewHolder {
        private ImageView emptyImage;
        private TextView mainTitle;
        private TextView viceTitle;
        private Button actionButton;
    }
}
