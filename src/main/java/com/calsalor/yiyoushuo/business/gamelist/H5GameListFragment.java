/*
 * Loads the H5 game rank list and shows it as a three-column grid under pull-to-refresh.
 * onCreateView builds the view tree in code, shows the spinner and starts the first load. Each
 * load posts a 10-second fallback that hides the spinner and subscribes to GameService with
 * delivery on the main thread. Success replaces the items; an error shows a toast. Tapping a tile
 * opens GameWebViewActivity with screen-mode and orientation flags and reports the tap with a
 * 1-based position.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.holders.H5RunTimeGameVH;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class H5GameListFragment extends Fragment {

    protected GridLayoutManager layoutManager;
    protected MultiTypeAdapter adapter;
    /**
     * This raw list is the one handed to the adapter, so the load callbacks mutate it in place.
     */
    protected List items = new ArrayList();
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    public static H5GameListFragment newInstance(Bundle params) {
        H5GameListFragment fragment = new H5GameListFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        recyclerView = new RecyclerView(getContext());
        // 10dp padding on every side of the grid.
        recyclerView.setPadding(ScreenUtils.dp2px(10.0f), ScreenUtils.dp2px(10.0f), ScreenUtils.dp2px(10.0f), ScreenUtils.dp2px(10.0f));
        swipeRefreshLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // 3 is the span count, so each row holds three games.
        layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before registerViewHolders, which registers into it.
        recyclerView.setAdapter(adapter = new MultiTypeAdapter());
        registerViewHolders();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // The spinner is turned on before the first load because onCreateView starts it directly,
        // not through a swipe.
        swipeRefreshLayout.setRefreshing(true);
        loadData();
        return swipeRefreshLayout;
    }

    void registerViewHolders() {
        // Each tile click is forwarded with its adapter position and game data.
        adapter.register(GameInfoData.class, new H5RunTimeGameVH(getContext(), (position, data) -> onGameClicked(position, data)));
    }

    private void onGameClicked(int position, GameInfoData data) {
        // A screen mode of 0 means portrait and an orientation of 0 means vertical; any other
        // value gives false.
        boolean isPortrait = data.getH5GameScreenMode() == 0;
        boolean isVertical = data.getH5GameOrientation() == 0;
        GameWebViewActivity.start(getContext(), data.getRedirectUrl(), isPortrait, isVertical);
        // The position is reported 1-based: the first tile, at position 0, is reported as 1.
        EventReporter.reportOlGamePage(data.getId(), position + 1);
    }

    private void loadData() {
        // The fallback runs after 10 * 1000 = 10000 ms and hides the spinner only if it is still
        // showing. A response that already arrived has turned it off, so the fallback then does
        // nothing.
        ThreadDispatcher.getInstance().postToMainDelayed(() -> hideRefresh(), 10 * 1000);
        GameService.getInstance().getH5RankList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onDataLoaded(list), e -> onLoadError(e));
    }

    private void hideRefresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Items are cleared before the null check, so a null result leaves an empty grid.
     */
    private void onDataLoaded(List data) throws Exception {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Prints the stack trace, stops the spinner and shows a long toast asking the user to retry.
     * The current items stay on screen.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showLong(getContext(), "网络错误，请重试");
    }
}
