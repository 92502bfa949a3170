/*
 * Shows the user's followed topics, 20 per page, in a pull-to-refresh list that loads further
 * pages on scroll. The spinner starts at once and the first request is posted 1 s later. Refresh
 * and the initial load request page 1, and both load-more callbacks request currentPage + 1. Rows
 * are kept in the topics list, which the fragment owns and hands to a MultiTypeAdapter it creates
 * itself. The host activity's title and tools are always set in onCreate.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.search.vh.MyTopicViewHolder;
import com.calsalor.yiyoushuo.data.api.meta.MyTopicResult;
import com.calsalor.yiyoushuo.data.api.meta.TopicInfoData;
import com.calsalor.yiyoushuo.data.api.service.TopicService;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.widget.irecycleview.view.ClassicLoadErrorView;
import com.galrifen.commom.recyclerview.AbsEmptyView;
import com.galrifen.commom.recyclerview.CompatLinearLayoutManager;
import com.galrifen.commom.recyclerview.ComplexRecyclerView;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.drakeet.multitype.MultiTypeAdapter;

public class FollowTopicFragment extends Fragment {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.search_follow_empty_recyclerview)
    ComplexRecyclerView mComplexRecyclerView;

    private MultiTypeAdapter adapter;
    private EasyRecyclerView recyclerView;
    private AbsEmptyView emptyView;
    /**
     * Number of the last page that loaded; it stays 0 until the first page arrives.
     */
    private int currentPage = 0;
    /**
     * The list the adapter displays: page 1 replaces its contents and later pages append to it.
     */
    private List<TopicInfoData> topics = new ArrayList<>();

    public static FollowTopicFragment newInstance() {
        FollowTopicFragment fragment = new FollowTopicFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity must implement SearchHost or these casts throw ClassCastException.
        super.onCreate(savedInstanceState);
        ((SearchHost) getActivity()).setToolsVisibility(View.VISIBLE);
        ((SearchHost) getActivity()).setTitleText(getString(R.string.label_follow_topic));
        ((SearchHost) getActivity()).setToolsButton(null, 0, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_follow_topic, container, false);
        ButterKnife.bind(this, view);

        mSwipeRefresh.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this::onRefresh);
        mSwipeRefresh.setRefreshing(true);

        ThreadDispatcher.getInstance().postToMainDelayed(this::onInitialLoad, 1000);

        emptyView = mComplexRecyclerView.getEmptyView();
        // Sets the empty-view text and an error view shown when page 1 fails.
        emptyView.setDesc("暂无关注话题");
        mComplexRecyclerView.setErrorView(new ClassicLoadErrorView(getContext()));

        recyclerView = mComplexRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new CompatLinearLayoutManager(getContext()).vertical());
        // Both callbacks request currentPage + 1, so either one asks for the page after the last
        // one loaded.
        recyclerView.setOnLoadMoreListener(this::onLoadMoreRetry, this::onLoadMore);
        recyclerView.setOnRefreshChecker(this::isRefreshing);
        recyclerView.setAdapter(adapter = new MultiTypeAdapter());
        recyclerView.setItemAnimator(null);

        // Rows call back into the activity, which must implement SearchListener.
        adapter.register(TopicInfoData.class, new MyTopicViewHolder((SearchListener) getActivity()));

        return view;
    }

    private void onRefresh() {
        requestFirstPage();
    }

    private void onInitialLoad() {
        requestFirstPage();
    }

    private void onLoadMore() {
        requestNextPage();
    }

    private void onLoadMoreRetry() {
        requestNextPage();
    }

    private boolean isRefreshing() {
        return mSwipeRefresh.isRefreshing();
    }

    private void requestFirstPage() {
        // Requests page 1 with a page size of 20, and observeOn delivers the result on the main
        // thread.
        TopicService.getInstance().getFollowTopics(1, 20).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstPageLoaded, this::onFirstPageFailed);
    }

    /**
     * Page 1 replaces all rows and sets the paging end from hasMore == 0 before choosing between
     * the empty view and the list.
     */
    private void onFirstPageLoaded(MyTopicResult result) throws Exception {
        currentPage = 1;
        topics.clear();
        for (TopicInfoData data : result.getList()) {
            topics.add(data);
        }
        adapter.setItems(topics);
        adapter.notifyDataSetChanged();
        mSwipeRefresh.setRefreshing(false);
        recyclerView.setLoadMoreFinish(result.getHasMore() == 0);

        if (CollectionUtils.isEmpty(result.getList())) {
            mComplexRecyclerView.showEmptyView();
        } else {
            mComplexRecyclerView.showRecyclerView();
        }
    }

    private void onFirstPageFailed(Throwable e) throws Exception {
        e.printStackTrace();
        mSwipeRefresh.setRefreshing(false);
        mComplexRecyclerView.showErrorView();
    }

    private void requestNextPage() {
        TopicService.getInstance().getFollowTopics(currentPage + 1, 20).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextPageLoaded, this::onNextPageFailed);
    }

    /**
     * Example: with 20 topics and 20 new ones, index is 20 and 40 - 20 = 20 rows are inserted at
     * position 20.
     */
    private void onNextPageLoaded(MyTopicResult result) throws Exception {
        currentPage++;
        int index = topics.size();
        for (TopicInfoData data : result.getList()) {
            topics.add(data);
        }
        adapter.notifyItemRangeInserted(index, CollectionUtils.size(topics) - index);
        recyclerView.setLoadMoreFinish(result.getHasMore() == 0);
    }

    /**
     * currentPage is left unchanged, so a retry from the footer asks for the same page.
     */
    private void onNextPageFailed(Throwable e) throws Exception {
        e.printStackTrace();
        recyclerView.setLoadMoreError();
    }
}
