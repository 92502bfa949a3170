/*
 * Builds the search landing page with two lists: up to five stored searches from SearchHistoryDao,
 * and a grid of hot games fetched through SearchApiImpl. onViewCreated sets up both adapters and
 * reads the history at once. The hot grid is filled when loaded data arrives, split into pages of
 * eight. hotPages holds those pages, hotItems the page on screen and pageIndex the next page, and
 * the refresh row cycles through them. Every empty or error hook falls back to the content view,
 * so history stays usable even when the hot list does not load.
 */
package com.calsalor.yiyoushuo.business.search;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.search.adapter.HistorySearchAdapter;
import com.calsalor.yiyoushuo.business.search.adapter.HotSearchAdapter;
import com.calsalor.yiyoushuo.data.entity.search.HotSearch;
import com.calsalor.yiyoushuo.data.local.history.SearchHistory;
import com.calsalor.yiyoushuo.data.local.history.SearchHistoryDao;
import com.calsalor.yiyoushuo.data.remote.api2.SearchApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.loading.EmptyView;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HotSearchFragment extends LoadingFragment {

    @BindView(R.id.rv_hot_search)
    RecyclerView mRvHotSearch;

    @BindView(R.id.rv_history_search)
    RecyclerView mRvHistorySearch;

    @BindView(R.id.ll_hot)
    LinearLayout mLlHot;

    @BindView(R.id.ll_refresh)
    LinearLayout mLlRefresh;

    /**
     * Index of the page the next showNextHotPage call will display.
     */
    private int pageIndex = 0 ;
    private HotSearchAdapter hotAdapter;

    /**
     * Backing list of the grid adapter, holding only the page currently on screen.
     */
    private List<HotSearch> hotItems = new ArrayList<>();

    /**
     * Each entry is an eight-item subList view of the parsed response, so pages share their
     * elements with that list.
     */
    private List<List<HotSearch>> hotPages = new ArrayList<>();

    private HistorySearchAdapter historyAdapter;

    private List<SearchHistory> historyItems = new ArrayList<>();

    private SearchHistoryDao historyStore;

    private SearchApiImpl hotSearchApi;

    public static HotSearchFragment newInstance() {
        return new HotSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLoadOnStart(false);
        // Both helpers are made here, before onViewCreated, because initHistoryList reads
        // historyStore straight away.
        hotSearchApi = new SearchApiImpl();
        historyStore = new SearchHistoryDao(activity);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.frag_hot_search, container, false);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHotList creates hotAdapter, which showNextHotPage needs to refresh the grid.
        initHotList();
        initHistoryList();
    }

    private void initHotList() {
        hotAdapter = new HotSearchAdapter(this, hotItems);
        mRvHotSearch.setLayoutManager(new GridLayoutManager(activity, 4));
        mRvHotSearch.setAdapter(hotAdapter);
        ItemClickSupport.of(mRvHotSearch).setOnItemClickListener((recyclerView, position, v) -> {
            onHotItemClicked(recyclerView,position,v);
        });
    }

    private void onHotItemClicked(RecyclerView recyclerView, int position, View view) {
        GameDetailActivity.start(getActivity(), hotItems.get(position).getGameId(), 25);
        // position + 1 turns the zero-based grid position into a one-based rank for the report.
        EventReporter.reportSearchGame(hotItems.get(position).getGameId(), position + 1);
    }

    private void initHistoryList() {
        List<SearchHistory> items = (List<SearchHistory>) historyStore.loadAll().getData();
        // Only the first five stored entries are shown; with 8 stored, items 0 to 4 appear.
        if(items.size() > 5){
            historyItems.addAll(items.subList(0,5));
        }else{
            historyItems.addAll(items);
        }

        // True only for a SearchActivity host whose config turns on the hot search page.
        boolean hotKeywordVisibility = getActivity() != null && getActivity() instanceof SearchActivity ?
                ((SearchActivity)getActivity()).getConfig().isUseHotSearchPage() : false;
        historyAdapter = new HistorySearchAdapter(historyItems, historyStore, hotKeywordVisibility);
        mRvHistorySearch.setLayoutManager(new LinearLayoutManager(activity));
        mRvHistorySearch.setAdapter(historyAdapter);
        ItemClickSupport.of(mRvHistorySearch).setOnItemClickListener((recyclerView, i, v) -> {
            onHistoryItemClicked(recyclerView,i,v);
        });
        historyAdapter.notifyDataSetChanged();
    }
    private void onHistoryItemClicked(RecyclerView recyclerView, int i, View v) {
        // The row after the last shown entry clears the whole store, not only the entries shown;
        // with 5 shown, position 5 clears.
        if(i == historyItems.size()) {
            historyStore.clear();
            historyItems.clear();
            historyAdapter.notifyDataSetChanged();
        }else {
            if(i >= 0 && i < historyItems.size()) {
                // Any failure is swallowed and the click does nothing. This covers a detached
                // fragment making requireNonNull throw and a host that is not a SearchListener.
                try {
                    ((SearchListener) Objects.requireNonNull(getActivity())).onKeywordClick(historyItems.get(i).getText());
                }catch (Exception ignored){ }
            }
        }
    }

    @Override
    protected ApiResponse loadData() {
        // Requests up to 32 hot entries, the largest list onDataLoaded splits into pages.
        return hotSearchApi.getPageStrings(false, 1, 32, null);
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        // The response data is turned into text and parsed as a JSON array of HotSearch.
        List<HotSearch> subItems = JSON.parseArray(response.getData().toString(),HotSearch.class);
        // Fewer than 8 entries, or none, hides the whole hot section. Only full groups of eight
        // become pages: 20 entries give pages 0–7 and 8–15, leaving 16–19 unshown, and 12 entries
        // give one page with the refresh row hidden.
        if(CollectionUtils.isNotEmpty(subItems) && subItems.size() >= 8) {
            //获取热门游戏成功，热游游戏（不分页且隐藏翻一翻按钮）页<=8, 显示热门游戏翻一翻
            mLlHot.setVisibility(View.VISIBLE);
            if (subItems.size() >= 16) {
                //      获取热门游戏成功,显示翻一翻
                mLlRefresh.setVisibility(View.VISIBLE);
                // Exactly 32 gives four pages, 24 to 31 give three, and 16 to 23 give two.
                if (subItems.size() == 32) {
                    hotPages.add(subItems.subList(0, 8));
                    hotPages.add(subItems.subList(8, 16));
                    hotPages.add(subItems.subList(16, 24));
                    hotPages.add(subItems.subList(24, 32));
                } else if (subItems.size() >= 24) {
                    hotPages.add(subItems.subList(0, 8));
                    hotPages.add(subItems.subList(8, 16));
                    hotPages.add(subItems.subList(16, 24));
                } else if (subItems.size() >= 16) {
                    hotPages.add(subItems.subList(0, 8));
                    hotPages.add(subItems.subList(8, 16));
                }
            } else {
                mLlRefresh.setVisibility(View.GONE);
                hotPages.add(subItems.subList(0, 8));
            }
            // On the first load this shows page 0 and moves pageIndex to 1.
            showNextHotPage();
        }else {
            mLlHot.setVisibility(View.GONE);
        }

    }

    /**
     * The generated binding class attaches this to the ll_refresh row.
     */
    @OnClick
    void onRefreshClick() {
        showNextHotPage();
        EventReporter.reportSearchChange();
    }

    private void showNextHotPage() {
        // With no pages loaded there is nothing to cycle through, so the refresh row is hidden.
        if(hotPages.size() == 0) {
            mLlRefresh.setVisibility(View.GONE);
            return;
        }
        // Wraps back to the first page; with 3 pages, successive calls show pages 0, 1, 2, 0, 1
        // and so on.
        if(pageIndex >= hotPages.size()) {
            pageIndex = 0;
        }
        hotItems.clear();
        hotItems.addAll(hotPages.get(pageIndex));
        hotAdapter.notifyDataSetChanged();

        // After the wrap above, pageIndex is below the page count here, so it advances by one.
        if(pageIndex < hotPages.size()) {
            pageIndex++;
        }else {
            pageIndex = 0;
        }
    }

    /**
     * This hook and the four after it each show the content view and return true, so an empty,
     * failed or changed load never hides the history list.
     */
    @Override
    protected boolean onEmptyState() {
        showContentView();
        return true;
    }

    @Override
    protected boolean onResponseError(ApiResponse response) {
        showContentView();
        return true;
    }

    @Override
    protected boolean onLoadingError(EmptyView emptyView) {
        showContentView();
        return true;
    }

    @Override
    protected boolean onStubInflated(ApiResponse response, ViewStub stub) {
        showContentView();
        return true;
    }

    @Override
    protected boolean onStatusChanged(ApiResponse response, EmptyView emptyView) {
        showContentView();
        return true;
    }
}
