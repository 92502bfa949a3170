/*
 * Pages of the user's game comments come from UserService. onCreateView requests page 1, and the
 * scroll listener requests the next page when the list reaches its bottom. onPageLoaded and
 * onPageFailed update the shared items list and the EasyLoadingView state. The loading and hasMore
 * flags gate the scroll trigger, so only one request runs at a time and paging stops after the
 * last page. A tap on an item opens the rich comment detail, and the other callbacks open the game
 * detail.
 */
package com.calsalor.yiyoushuo.business.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.holders.comment.GameCommentVH;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The "评价" tab of a user's home page: the games the user commented on, with the comment, paged
 * from 1. Arguments: "arg_user_id".
 */
public class UserGameCommentListFragment extends Fragment implements GameCommentVH.GameCommentCallback {

    /**
     * Stays 0 when there are no arguments or no arg_user_id, and requests are then made with 0.
     */
    private long userId;
    /**
     * The last page that loaded successfully; the next scroll asks for page + 1.
     */
    private int page;
    private boolean hasMore = true;
    private boolean loading;
    /**
     * The same list object is given to the adapter, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private final List<Object> items = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private EasyLoadingView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getLong("arg_user_id", 0L);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingView = new EasyLoadingView(getContext());
        loadingView.setRefreshEnabled(false);
        // Reload always restarts from page 1.
        loadingView.setReloadClickListener(() -> loadPage(1));
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter(items);
        adapter.register(GameCommentListResult.GameBean.class, new GameCommentVH(getContext(), this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) turns false once the list can't move further down. The
                // loading check stops repeated scroll events from sending duplicate requests for
                // the same page.
                if (hasMore && !loading && !view.canScrollVertically(1)) {
                    loadPage(page + 1);
                }
            }
        });
        loadingView.setMainView(recyclerView);
        loadPage(1);
        return loadingView;
    }

    private void loadPage(int pageNo) {
        loading = true;
        // The full loading state shows only while nothing is listed; later pages load beneath the
        // visible items.
        if (items.isEmpty()) {
            loadingView.showLoading();
        }
        UserService.getInstance().getUserGameComments(userId, pageNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onPageLoaded(pageNo, result), e -> onPageFailed());
    }

    private void onPageLoaded(int pageNo, GameCommentListResult result) {
        loading = false;
        // Page 1 replaces the list, which also covers a reload after an error.
        if (pageNo == 1) {
            items.clear();
        }
        page = pageNo;
        if (result != null && CollectionUtils.isNotEmpty(result.getGames())) {
            items.addAll(result.getGames());
        }
        // Only a hasMore value of 1 keeps paging on; a null result stops it.
        hasMore = result != null && result.getHasMore() == 1;
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            loadingView.showEmpty();
        } else {
            loadingView.showMain();
        }
    }

    private void onPageFailed() {
        loading = false;
        // A failed later page keeps the items on screen and leaves page unchanged, so the next
        // scroll to the bottom retries that same page.
        if (items.isEmpty()) {
            loadingView.showReload();
        }
    }

    @Override
    public void onClick(int position, GameCommentListResult.GameBean bean) {
        // Items without a ugc object do nothing when tapped.
        if (bean.getUgc() != null) {
            RichCommentDetailActivity.start(getContext(), bean.getUgc().getId(), bean.getId(), 0);
        }
    }

    @Override
    public void onBlack(int position, GameCommentListResult.GameBean bean) {
        GameDetailActivity.launch(getContext(), bean.getId(), 23);
    }

    @Override
    public void onMoreOpt(int position, GameCommentListResult.GameBean bean) {
        GameDetailActivity.launch(getContext(), bean.getId(), 23);
    }
}
