/*
 * Abstract base for paged game lists with pull-to-refresh, load-more, and empty and reload states.
 * Subclasses supply fetchPage and may override createLoadingContainer and registerItemViews.
 * onViewCreated loads page 1, and refresh and reload also load page 1 and replace the rows, while
 * load-more requests page + 1 and appends. A result may be a SimpleGameData or an H5GameResult;
 * both yield a list and a hasMore flag. Between onCreate and onDestroy the fragment listens on
 * EventBus and updates follow and subscribe state of matching rows in place.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.TimestampFlag;
import com.calsalor.yiyoushuo.app.event.TimestampFlagLite;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.H5GameResult;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;
import com.galrifen.commom.recyclerview.CompatLinearLayoutManager;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 用于显示一个简单的游戏列表数据，支持下拉刷新和无限分页。
 */

public abstract class SimpleDisplayFragment extends Fragment implements MessageHandler {

    /**
     * Created in onCreateView and shared with the adapter, so it is null before the view exists.
     * onDestroy checks for null for that reason.
     */
    protected List<Object> items;

    private MultiTypeAdapter adapter;
    private EasyRecyclerView recyclerView;
    private EasyLoadingView loadingView;

    /**
     * Number of the last page loaded successfully. It is reset to 1 by a non-empty first page and
     * raised by one per appended page.
     */
    private int page;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getInstance().register(EventCodes.SUBSCRIBE_CHANGED, this);
        EventBus.getInstance().register(EventCodes.GAME_FOLLOW_CHANGED, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes this handler's registrations for both event codes.
        EventBus.getInstance().unregister(this);

        if (items != null) {
            items.clear();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while the fragment is not alive are dropped.
        if (!BaseFragment.isFragmentAlive(this)) return;

        if (msg.what == EventCodes.SUBSCRIBE_CHANGED) {
            onSubscribeChanged((TimestampFlagLite) msg.obj);
        } else if (msg.what == EventCodes.GAME_FOLLOW_CHANGED) {
            onFollowChanged((TimestampFlag) msg.obj);
        }
    }

    /**
     * flag.timestamp is compared with the game id. The first match gets isFollow set to 1 or 0
     * from flag.flag, and only that row is redrawn; for example, timestamp 42 with flag true marks
     * game 42 as followed.
     */
    private void onFollowChanged(TimestampFlag flag) {
        // Before onCreateView both the adapter and items are null, so this return also keeps
        // items.size() from being reached.
        if (adapter == null) {
            return;
        }

        int len = items.size();
        for (int i = 0; i < len; i++) {
            Object data = items.get(i);
            if (data == null) {
                continue;
            }

            if (data instanceof GameInfoData) {
                GameInfoData gameInfoData = (GameInfoData) data;

                if (flag.timestamp == gameInfoData.getId()) {
                    gameInfoData.setIsFollow(flag.flag ? 1 : 0);

                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Marks the matching game as both followed and subscribed. This path only ever sets those
     * values, never clears them.
     */
    private void onSubscribeChanged(TimestampFlagLite flag) {
        if (adapter == null) {
            return;
        }

        int len = items.size();
        for (int i = 0; i < len; i++) {
            Object data = items.get(i);
            if (data == null) {
                continue;
            }

            if (data instanceof GameInfoData) {
                GameInfoData gameInfoData = (GameInfoData) data;

                if (gameInfoData.getId() == (flag.timestamp)) {
                    gameInfoData.setIsFollow(1);
                    gameInfoData.setIsSubscribe(true);

                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container's view is what gets returned, and it may wrap the loading view instead of
        // being the loading view.
        LoadingContainer loadingContainer = createLoadingContainer(inflater, container);
        loadingView = loadingContainer.loadingView;
        loadingView.setColorSchemeColors(ResourceUtils.getColor(R.color.colorAccent));
        // A pull refresh loads without the full loading overlay, while the reload button shows the
        // overlay.
        loadingView.setOnRefreshListener(() -> onRefresh());
        loadingView.setReloadClickListener(() -> onReload());

        recyclerView = new EasyRecyclerView(inflater.getContext());
        recyclerView.setLoadMoreView(R.layout.layout_classic_load_more_view);
        recyclerView.setLayoutManager(new CompatLinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(null);
        recyclerView.setLoadMoreThreshold(2);
        recyclerView.setAdapter(adapter = new MultiTypeAdapter());
        // Both load-more callbacks end up in loadNextPage.
        recyclerView.setOnLoadMoreListener(() -> loadNextPage(), () -> onLoadMore());
        loadingView.setMainView(recyclerView);


        View emptyView = inflater.inflate(R.layout.include_easy_empty, container, false);
        ((TextView) emptyView.findViewById(R.id.empty_view_text)).setText("暂无游戏");
        loadingView.setEmptyView(emptyView);


        // A new list is made for each created view, and setItems must follow so the adapter reads
        // this list.
        items = new ArrayList<>();

        adapter.setItems(items);
        registerItemViews(adapter);
        // The recycler view's refresh checker returns whether the loading view is currently
        // refreshing.
        recyclerView.setOnRefreshChecker(() -> canRefresh());
        return loadingContainer.view;
    }

    private boolean canRefresh() {
        return loadingView.isRefreshing();
    }

    public EasyLoadingView getLoadingView() {
        return loadingView;
    }

    private void onRefresh() {
        loadData(true);
    }

    private void onReload() {
        loadData(false);
    }

    private void onLoadMore() {
        loadNextPage();
    }

    /**
     * By default the loading view is itself the root view.
     */
    protected LoadingContainer createLoadingContainer(LayoutInflater inflater, @Nullable ViewGroup container) {
        EasyLoadingView loadingView = new EasyLoadingView(inflater.getContext());
        return new LoadingContainer(loadingView, loadingView);
    }

    protected void registerItemViews(MultiTypeAdapter adapter) {
        adapter.register(GameInfoData.class, new SimpleGameItemViewBinder(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loadData(false);
    }

    /**
     * ignoreLoading is true only for pull refresh: the overlay is skipped and the refresh spinner
     * is stopped when the result arrives. Load-more finish is reset before page 1 is requested. A
     * null observable from fetchPage cancels the load.
     */
    protected void loadData(boolean ignoreLoading) {
        if (!ignoreLoading) {
            loadingView.showLoading();
        }
        recyclerView.setLoadMoreFinish(false);
        Observable<Object> data = fetchPage(1);
        if (data == null) return;
        data.observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageData -> onPageLoaded(ignoreLoading, pageData), e -> onPageError(ignoreLoading, e));
    }

    private void onPageLoaded(boolean fromRefresh, Object data) throws Exception {
        if (fromRefresh) {
            loadingView.setRefreshing(false);
        }

        List gameItems = null;
        // The defaults are hasMore false and showMore true. H5GameResult carries no showMore, so
        // load-more stays enabled for it.
        boolean hasMore = false, showMore = true;

        if (data instanceof SimpleGameData) {
            SimpleGameData simpleGameData = (SimpleGameData) data;

            hasMore = simpleGameData.isHasMore();
            showMore = simpleGameData.isShowMore();

            gameItems = simpleGameData.getData();
        } else if (data instanceof H5GameResult) {
            H5GameResult gameResult = (H5GameResult) data;

            // Only the value 1 means more pages; for example, 0 or 2 leaves hasMore false.
            if (gameResult.getHasMore() == 1) {
                hasMore = true;
            }

            gameItems = gameResult.getList();
        }

        // An empty or missing first page shows the empty view and leaves page unchanged.
        if (CollectionUtils.isEmpty(gameItems)) {
            loadingView.showEmpty();
        } else {
            loadingView.showMain();
            page = 1;
            items.clear();
            items.addAll(gameItems);
            adapter.notifyDataSetChanged();

            // When hasMore is false, load-more is marked finished and no further pages are
            // requested.
            recyclerView.setLoadMoreFinish(!hasMore);
            recyclerView.setLoadMoreEnabled(showMore);
        }
    }

    private void onPageError(boolean fromRefresh, Throwable throwable) throws Exception {
        if (fromRefresh) {
            loadingView.setRefreshing(false);
        }
        // With no rows on screen the reload view is shown. Otherwise the current rows stay and a
        // toast reports the failure.
        if (CollectionUtils.isEmpty(items)) {
            loadingView.showReload();
        } else {
            ToastUtils.showLong(getContext(), "啊呀，加载失败了，请检查网络");
        }
    }

    private void loadNextPage() {
        // page only advances on success, so after a failure the same page number is requested
        // again.
        Observable<Object> data = fetchPage(page + 1);
        if (data == null) return;
        data.observeOn(AndroidSchedulers.mainThread())
                .subscribe(pageData -> onNextPageLoaded(pageData), e -> onNextPageError(e));
    }

    private void onNextPageLoaded(Object data) throws Exception {
        List gameItems = null;
        boolean hasMore = false, showMore = true;

        if (data instanceof SimpleGameData) {
            SimpleGameData simpleGameData = (SimpleGameData) data;

            hasMore = simpleGameData.isHasMore();
            showMore = simpleGameData.isShowMore();

            gameItems = simpleGameData.getData();
        } else if (data instanceof H5GameResult) {
            H5GameResult gameResult = (H5GameResult) data;

            if (gameResult.getHasMore() == 1) {
                hasMore = true;
            }

            gameItems = gameResult.getList();
        }
        // For example, with page 1 the request was for page 2, and page becomes 2 here.
        page++;
        // The inserted range starts at the old size. For example, with 20 rows and 10 new ones,
        // rows 20 to 29 are reported as inserted.
        int start = CollectionUtils.size(items);
        items.addAll(gameItems);
        adapter.notifyItemRangeInserted(start, CollectionUtils.size(items) - start);

        recyclerView.setLoadMoreFinish(!hasMore);
        recyclerView.setLoadMoreEnabled(showMore);
    }

    private void onNextPageError(Throwable throwable) throws Exception {
        // Only the load-more footer shows the failure; existing rows are kept.
        recyclerView.setLoadMoreError();
    }


    /**
     * The observable should emit a SimpleGameData or an H5GameResult; other types yield no items.
     * Returning null skips the load.
     */
    public abstract Observable<Object> fetchPage(int page);


    /**
     * Pairs the view returned from onCreateView with the loading view that drives the loading,
     * empty, reload and main states.
     */
    public static class LoadingContainer {
        View view;
        EasyLoadingView loadingView;

        public LoadingContainer(View view, EasyLoadingView loadingView) {
            this.view = view;
            this.loadingView = loadingView;
        }
    }
}
