/*
 * Shows the user's followed games in a pull-to-refresh list that loads further pages on scroll.
 * The swipe spinner starts at once and the first request is posted 1 s later. Refresh, the initial
 * load and the error-view retry all request page 1, while load-more and its retry request
 * currentPage + 1. The rows live in mComplexRecyclerView.items, which is the list given to the
 * adapter. The "empty" argument decides the mode: -1 makes the fragment set the host's title and
 * tools, and any other value adds a clickable header showing that icon.
 */
package com.calsalor.yiyoushuo.business.search;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.search.vh.MyGameViewHolder;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.MyGameResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.local.multiVHData.ExceptionStatusWrapper;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.widget.irecycleview.NestedComplexRecyclerView;
import com.galrifen.commom.recyclerview.CompatLinearLayoutManager;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.drakeet.multitype.MultiTypeAdapter;

public class FollowGameFragment extends Fragment {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.search_follow_empty_recyclerview)
    NestedComplexRecyclerView mComplexRecyclerView;

    private MultiTypeAdapter adapter;
    private EasyRecyclerView recyclerView;
    /**
     * Number of the last page that loaded; it stays 0 until the first page arrives, and page 1
     * resets it to 1.
     */
    private int currentPage = 0;
    /**
     * Drawable passed in through newInstance; -1 means none was given.
     */
    private int emptyIcon = -1;

    /**
     * Stores the icon under "empty", the key onCreate reads back.
     */
    public static FollowGameFragment newInstance(int icon) {
        Bundle args = new Bundle();
        args.putInt("empty", icon);
        FollowGameFragment fragment = new FollowGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment expects to be built through
        // newInstance.
        emptyIcon = getArguments().getInt("empty", -1);
        // Only without an icon does the fragment set the host's tools, title and button; the
        // activity must implement SearchHost or the cast throws ClassCastException.
        if (emptyIcon == -1) {
            ((SearchHost) getActivity()).setToolsVisibility(View.VISIBLE);
            ((SearchHost) getActivity()).setTitleText(getString(R.string.label_follow_game));
            ((SearchHost) getActivity()).setToolsButton(null, 0, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_follow_game, container, false);
        ButterKnife.bind(this, view);

        mSwipeRefresh.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this::onRefresh);
        // The spinner starts before any request, and isRefreshing reports its state to the list as
        // the refresh check.
        mSwipeRefresh.setRefreshing(true);

        // The first request runs on the main thread 1000 ms after the view is built.
        ThreadDispatcher.getInstance().postToMainDelayed(this::onInitialLoad, 1000);

        // Sets the empty status shown when page 1 has no games.
        mComplexRecyclerView.setExceptionStatusData(ExceptionStatusWrapper.StatusType.EMPTY, 0, "暂无关注游戏");
        mComplexRecyclerView.setRetryListener(this::onRetry);
        recyclerView = mComplexRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new CompatLinearLayoutManager(getContext()).vertical());
        recyclerView.setOnLoadMoreListener(this::onLoadMore, this::onLoadMoreRetry);
        recyclerView.setOnRefreshChecker(this::isRefreshing);
        // The adapter comes from the complex view, so the rows it shows are the complex view's own
        // items list.
        adapter = mComplexRecyclerView.getAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        // The header appears only when an icon was passed, and the activity must implement
        // SearchListener.
        if (emptyIcon != -1) {
            showEmptyHeader((SearchListener) getActivity());
        }

        adapter.register(GameInfoData.class, new MyGameViewHolder((SearchListener) getActivity()));

        return view;
    }

    private void onRefresh() {
        requestFirstPage();
    }

    private void onInitialLoad() {
        requestFirstPage();
    }

    private void onRetry() {
        requestFirstPage();
    }

    private void onLoadMoreRetry() {
        requestNextPage();
    }

    private void onLoadMore() {
        requestNextPage();
    }

    private boolean isRefreshing() {
        return mSwipeRefresh.isRefreshing();
    }

    private void requestFirstPage() {
        // observeOn moves the result onto the main thread, where the callbacks update views.
        GameService.getInstance().getMyFollowGames(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstPageLoaded, this::onFirstPageFailed);
    }

    /**
     * Page 1 replaces all rows. An empty list shows the empty state and turns load-more off;
     * otherwise hasMore == 0 marks paging finished.
     */
    private void onFirstPageLoaded(MyGameResult result) throws Exception {
        currentPage = 1;
        mComplexRecyclerView.items.clear();
        for (GameInfoData data : result.getList()) {
            mComplexRecyclerView.items.add(data);
        }
        adapter.setItems(mComplexRecyclerView.items);
        mSwipeRefresh.setRefreshing(false);

        if (CollectionUtils.isEmpty(result.getList())) {
            mComplexRecyclerView.showEmpty();
            recyclerView.disableLoadMore();
        } else {
            recyclerView.setLoadMoreFinish(result.getHasMore() == 0);
            adapter.notifyDataSetChanged();
            mComplexRecyclerView.applyLoadMoreEnabled();
        }
    }

    private void onFirstPageFailed(Throwable e) throws Exception {
        e.printStackTrace();
        mSwipeRefresh.setRefreshing(false);
        mComplexRecyclerView.showError();
    }

    private void requestNextPage() {
        GameService.getInstance().getMyFollowGames(currentPage + 1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextPageLoaded, this::onNextPageFailed);
    }

    /**
     * Example: with 20 rows and 15 new games, index is 20 and the inserted range is 35 - 20 = 15
     * rows starting at 20.
     */
    private void onNextPageLoaded(MyGameResult result) throws Exception {
        currentPage++;
        int index = mComplexRecyclerView.items.size();
        for (GameInfoData data : result.getList()) {
            mComplexRecyclerView.items.add(data);
        }
        adapter.notifyItemRangeInserted(index, CollectionUtils.size(mComplexRecyclerView.items) - index);
        recyclerView.setLoadMoreFinish(result.getHasMore() == 0);
        mComplexRecyclerView.applyLoadMoreEnabled();
    }

    /**
     * currentPage is left unchanged, so the footer's retry asks for the same page again.
     */
    private void onNextPageFailed(Throwable e) throws Exception {
        e.printStackTrace();
        recyclerView.setLoadMoreError();
    }

    private void showEmptyHeader(SearchListener callback) {
        // With a null root, the attachToRoot flag has no effect and the header is returned
        // unattached.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.listitem_empty_game, null, true);
        header.findViewById(R.id.ll_empty_game).setOnClickListener(v -> onEmptyHeaderClick(callback, v));
        // The icon is cropped to a circle sized 64 dp converted to pixels.
        ObjectImageBuilder builder = ObjectImageBuilder.create(emptyIcon).addCircle(ScreenUtils.dp2px(64.0F));
        ImageView iconView = (ImageView) header.findViewById(R.id.iv_icon);
        ImageLoader.withFragment(this).load(builder.build(), iconView);
        recyclerView.setHeaderView(header);
    }

    /**
     * A header click reports game id -1 to the callback and ignores the clicked view.
     */
    private static void onEmptyHeaderClick(SearchListener callback, View v) {
        callback.onGameClick(-1L);
    }
}
