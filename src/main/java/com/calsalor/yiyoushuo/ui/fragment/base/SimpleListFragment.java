/*
 * Keeps one kind of item for a ListView page and fills it from page requests driven by
 * ListViewFragment. onViewCreated builds the adapter over dataList itself, so any change to that
 * list shows once the adapter is notified. Both requestData() and requestMoreData() go through
 * requestOrNull, which passes the current item count and turns a NetException into null. A
 * response reaches onFirstPageLoaded through updateData, which clears and refills the list, or
 * onNextPageLoaded through appendPage, which appends to it; both then notify the adapter.
 */
package com.calsalor.yiyoushuo.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiRequest;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.ListLoader;
import com.calsalor.yiyoushuo.data.remote.request.ListParams;
import com.calsalor.yiyoushuo.data.remote.request.ListRequest;
import com.calsalor.yiyoushuo.ui.adapter.BaseListAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A ListView page of items of one kind: the subclass makes each row's view and holder and
 * requests the pages; this class keeps the items and the adapter. The first page replaces the
 * items, each next page is appended. Each hook name hands on to the next, so a subclass overrides
 * whichever it names.
 */
public abstract class SimpleListFragment<T, P> extends ListViewFragment<P> {

    /**
     * The adapter and getDataList share this very list, so a caller that changes it must notify
     * the adapter.
     */
    private final List<T> dataList = new ArrayList<>();
    private BaseListAdapter<T> listAdapter;
    /**
     * When false, requestMoreData returns null without making any request.
     */
    private boolean loadMoreEnabled = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listAdapter = new BaseListAdapter<T>(view.getContext(), dataList) {
            @Override
            protected View createItemView(LayoutInflater inflater, int position, int type, ViewGroup parent) {
                return SimpleListFragment.this.createItemView(inflater, position, type, parent);
            }

            @Override
            protected ItemHolder<T> createViewHolder(View convertView, int type) {
                return SimpleListFragment.this.createViewHolder(convertView, type);
            }

            @Override
            public int getItemViewType(int position) {
                // Row types come from getItemType, which gives 0 for every row unless a subclass
                // overrides it.
                return getItemType(position, dataList.get(position));
            }
        };
        // The adapter is set before the superclass's onViewCreated runs; onFirstPageLoaded and
        // onNextPageLoaded call listAdapter and need it to be non-null.
        getListView().setAdapter(listAdapter);
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract View createItemView(LayoutInflater inflater, int position, int type, ViewGroup parent);

    // ---- row holders: createViewHolder -> createItemCallback -> createItemHolder

    protected ItemHolder<T> createViewHolder(View view, int type) {
        return createItemCallback(view, type);
    }

    protected ItemHolder<T> createItemCallback(View view, int type) {
        return createItemHolder(view, type);
    }

    protected ItemHolder<T> createItemHolder(View view, int type) {
        return null;
    }

    protected int getItemType(int position, T item) {
        return 0;
    }

    // ---- requests, on a worker thread: requestData(ApiRequest...) -> request -> requestData(ListRequest...) -> loadItems -> requestPage

    @Override
    protected ApiResponse requestData() {
        return requestOrNull(true);
    }

    @Override
    public ApiResponse requestMoreData() {
        return loadMoreEnabled ? requestOrNull(false) : null;
    }

    private ApiResponse requestOrNull(boolean refresh) {
        try {
            // Each call gets a fresh ApiRequest and ListParams. The count is the number of items
            // held at that moment, even for a refresh, because the list is only cleared once the
            // response arrives; for example, after two pages of 20 a refresh passes 40.
            return requestData(new ApiRequest(), new ListParams(), refresh, dataList.size());
        } catch (NetException e) {
            return null;
        }
    }

    /**
     * @param refresh true for the first page
     * @param count   the number of items loaded so far
     */
    protected ApiResponse requestData(ApiRequest request, ListParams params, boolean refresh, int count) throws NetException {
        return request(request, params, refresh, count);
    }

    protected ApiResponse request(ApiRequest request, ListParams params, boolean refresh, int count) throws NetException {
        // The ApiRequest and ListParams are not passed on; the chain goes on with a new
        // ListRequest and ListLoader.
        return requestData(new ListRequest(), new ListLoader(), refresh, count);
    }

    protected ApiResponse requestData(ListRequest request, ListLoader loader, boolean refresh, int count) throws NetException {
        return loadItems(request, loader, refresh, count);
    }

    protected ApiResponse loadItems(ListRequest request, ListLoader loader, boolean refresh, int count) throws NetException {
        return requestPage(request, loader, refresh, count);
    }

    protected ApiResponse requestPage(ListRequest request, ListLoader loader, boolean refresh, int count) throws NetException {
        return null;
    }

    // ---- the items of a response: toItemList -> parseItems -> parseList (an array or a list)

    protected List<T> toItemList(Object data) {
        return parseItems(data);
    }

    protected List<T> parseItems(Object data) {
        return parseList(data);
    }

    @SuppressWarnings("unchecked")
    protected List parseList(Object data) {
        if (data instanceof Object[]) {
            // Arrays.asList gives a fixed-size view of the array; it is only read here, by the
            // addAll of its caller.
            return Arrays.asList((Object[]) data);
        }
        // Data that is neither an array nor a list, null included, gives an empty list, so nothing
        // is added.
        return data instanceof List ? (List) data : new ArrayList<>();
    }

    // ---- responses, on the main thread: processResponse -> onRefreshSuccess -> onFirstPageLoaded;
    // onLoadMoreSuccess -> onMorePageLoaded -> onNextPageLoaded

    @Override
    public void updateData(ApiResponse response) {
        processResponse(response);
    }

    protected void processResponse(ApiResponse response) {
        onRefreshSuccess(response);
    }

    protected void onRefreshSuccess(ApiResponse response) {
        onFirstPageLoaded(response);
    }

    @Override
    protected void onFirstPageLoaded(ApiResponse response) {
        dataList.clear();
        // The items are cleared before this check, so an empty first page leaves the list empty
        // rather than keeping the old items.
        if (!response.isEmptyResult()) {
            dataList.addAll(toItemList(response.getData()));
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void appendPage(ApiResponse response) {
        onLoadMoreSuccess(response);
    }

    protected void onLoadMoreSuccess(ApiResponse response) {
        onMorePageLoaded(response);
    }

    protected void onMorePageLoaded(ApiResponse response) {
        onNextPageLoaded(response);
    }

    @Override
    protected void onNextPageLoaded(ApiResponse response) {
        // There is no empty-result check here; data that parses to no items leaves the list as it
        // is, apart from the adapter being notified.
        dataList.addAll(toItemList(response.getData()));
        listAdapter.notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (getListView() != null) {
            // Before the list view exists, only the flag is stored; the list view is not updated.
            getListView().setHasMore(enabled);
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    public BaseListAdapter<T> getListAdapter() {
        return listAdapter;
    }
}
