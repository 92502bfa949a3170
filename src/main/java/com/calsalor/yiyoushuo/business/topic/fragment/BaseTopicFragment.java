/*
 * Drives a paged list tab. onCreateView wires the state view and the list, then loadData asks the
 * subclass's requestPage for page 1, and onFirstPage replaces the rows and picks the empty or
 * content state. The list's load-more callbacks call loadNextPage, which asks for currentPage + 1,
 * and onNextPage appends those rows. Both handlers run on the main thread and share items, adapter
 * and currentPage. A failed first page shows the reload state, whose click repeats loadData(true);
 * a failed later page only marks load-more as failed on the list.
 */
package com.calsalor.yiyoushuo.business.topic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.topic.entity.BaseTopicEntity;
import com.calsalor.yiyoushuo.widget.loading.DefaultLoadingView;
import com.galrifen.commom.recyclerview.CompatLinearLayoutManager;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A paged list tab of the topic screen: subclasses give the page request and the row binder; this
 * class loads page 1, appends later pages as the list nears its end and shows the empty and error
 * states.
 */
public abstract class BaseTopicFragment extends Fragment {

    protected Fragment host;
    protected MultiTypeAdapter adapter;
    protected EasyRecyclerView recyclerView;
    protected DefaultLoadingView stateLayout;

    /**
     * Backing list of the adapter: onFirstPage clears and refills it and onNextPage appends to it,
     * so each change needs the matching adapter notify call.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Last page shown. It is 0 until the first page arrives, then 1, and each appended page adds
     * one; after pages 1 and 2 the next request is for page 3.
     */
    private int currentPage = 0;

    /**
     * Page numbers start at 1. Callers observe the result on the main thread, so the subclass
     * decides where the request itself runs.
     */
    public abstract Observable<BaseTopicEntity> requestPage(int page);

    protected abstract ItemViewBinder getItemBinder();

    protected abstract Class getItemClass();

    protected View getHeaderView() {
        return null;
    }

    /**
     * Called each time the tab becomes the visible page.
     */
    public void onUserVisible() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topic_tab, container, false);
        stateLayout = (DefaultLoadingView) rootView.findViewById(R.id.load_view);
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recycler_view);
        stateLayout.setMainView(recyclerView);
        // A click on the error state shows loading again and restarts from page 1.
        stateLayout.setReloadClickListener(v -> loadData(true));
        // initView must run before loadData so that the adapter exists when onFirstPage notifies
        // it.
        initView(rootView);
        loadData(true);
        return rootView;
    }

    protected void initView(View rootView) {
        recyclerView.setLayoutManager(new CompatLinearLayoutManager(getContext()).vertical());
        // The adapter holds the items list itself, so rows change only through that list plus a
        // notify call.
        adapter = new MultiTypeAdapter(items);
        adapter.register(getItemClass(), getItemBinder());
        View header = getHeaderView();
        if (header != null) {
            recyclerView.setHeaderView(header);
        }
        recyclerView.setAdapter(adapter);
        // Both load-more callbacks lead to the same next-page request.
        recyclerView.setOnLoadMoreListener(this::loadNextPage, this::loadNextPage);
    }

    /**
     * Reloads from page 1; showLoading puts the loading state over the list while it runs.
     */
    protected void loadData(boolean showLoading) {
        if (showLoading) {
            stateLayout.showLoading();
        }
        // On error the reload state replaces whatever was shown, even when showLoading was false.
        requestPage(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstPage, err -> stateLayout.showReload());
    }

    private void onFirstPage(BaseTopicEntity entity) {
        // Resetting to 1 makes the next load-more ask for page 2, whatever pages were loaded
        // before.
        currentPage = 1;
        items.clear();
        if (entity.getData() != null) {
            items.addAll(entity.getData());
        }
        adapter.notifyDataSetChanged();
        // The server's hasMore flag decides whether load-more stays on; false ends paging.
        recyclerView.setLoadMoreFinish(!entity.isHasMore());
        // A null or empty data list leads to the empty state.
        if (items.isEmpty()) {
            stateLayout.showEmpty();
        } else {
            stateLayout.showContent();
        }
    }

    private void loadNextPage() {
        requestPage(currentPage + 1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextPage, err -> recyclerView.setLoadMoreError());
    }

    private void onNextPage(BaseTopicEntity entity) {
        // The page counts as loaded even when its data is null, so the next request moves on to
        // the following page.
        currentPage++;
        int start = items.size();
        if (entity.getData() != null) {
            items.addAll(entity.getData());
        }
        // Only the appended range is notified: 20 rows plus 10 new ones give
        // notifyItemRangeInserted(20, 10), and a null page gives a count of 0.
        adapter.notifyItemRangeInserted(start, items.size() - start);
        recyclerView.setLoadMoreFinish(!entity.isHasMore());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This path covers the hint arriving after resume, and onResume covers a tab that was
        // already marked visible before it resumed.
        if (isVisibleToUser && isResumed()) {
            onUserVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }
}
