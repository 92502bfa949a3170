/*
 * Lists system messages in a list with swipe-to-refresh and load-more, and opens feedback from a
 * button. The first page comes through the loading base class's loadData and onDataLoaded.
 * Pull-to-refresh and load-more go through the presenter and return through onRefreshSuccess and
 * onLoadMoreSuccess. All three paths write into one messages list that the adapter reads, while
 * the page counter and the load-more switch track how far paging has gone.
 */
package com.calsalor.yiyoushuo.ui.fragment.message;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.feedback.FeedbackHelper;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.entity.message.MessageEntity;
import com.calsalor.yiyoushuo.data.entity.message.Messages;
import com.calsalor.yiyoushuo.data.remote.service.MessageService;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.message.adapter.SystemMessageAdapter;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SystemFragment extends LoadingFragment implements OnLoadMoreListener,
        OnRefreshListener, SystemContract.View {

    @BindView(R.id.stll_sys_msg)
    SwipeToLoadLayout  mStllReplyMe;
    @BindView(R.id.swipe_target)
    GeneralRecyclerView mSwipeTarget;

    private SystemMessageAdapter adapter;

    /**
     * Page counter passed to the presenter on load-more; it goes up after each successful
     * load-more and is reset to 1 by a refresh.
     */
    private int                  page     = 1;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<MessageEntity> messages = new ArrayList<>();


    public static SystemFragment newInstance(Bundle extras) {
        final SystemFragment inst = new SystemFragment();
        // Writes the load-on-start flag into the caller's bundle and uses that bundle as the
        // arguments, so extras must not be null.
        extras.putBoolean("arg_load_on_start", true);
        inst.setArguments(extras);
        return inst;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        setShowLoadingView(false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_sys_msg, container, false);
        // Binding has to happen before initRecyclerView, which uses the bound list and swipe
        // layout.
        ButterKnife.bind(this, view);

        initRecyclerView();
        return view;
    }

    @Override
    protected ApiResponse loadData() throws NetException {
        // The cast relies on providePresenter returning a SystemPresenter.
        return ((SystemContract.Presenter) presenter).loadMessages();
    }

    @Override
    protected void onDataLoaded(ApiResponse response) {
        // Expects the response data to be a Messages; an empty first page shows the empty state
        // and leaves the list untouched.
        Messages msgs = (Messages) response.getData();

        List<MessageEntity> messageList = msgs.getList();
        if (messageList.isEmpty()) {
            showEmpty();
        } else {
            // Load-more is turned off once the server reports no further pages. A refresh turns it
            // back on when more pages exist.
            if (!msgs.isHasMore()) {
                mStllReplyMe.setLoadMoreEnabled(false);
            }
            messages.addAll(messageList);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.bt_feedback)
    public void onClickFeedback(View v) {
        FeedbackHelper.openFeedback();
    }

    private void initRecyclerView() {
        mStllReplyMe.setOnLoadMoreListener(this);
        mStllReplyMe.setOnRefreshListener(this);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSwipeTarget.setLayoutManager(linearLayoutManager);
        // When scrolling stops and the list cannot move further down, load-more starts on its own,
        // as if the user had pulled up.
        mSwipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean canScrollDown = ViewCompat.canScrollVertically(recyclerView,
                            1);
                    if (!canScrollDown) {
                        mStllReplyMe.setLoadingMore(true);
                    }
                }
            }
        });

        // The adapter is built once and reused if the view is recreated, keeping it tied to the
        // same messages list.
        if (adapter == null) {
            adapter = new SystemMessageAdapter(context, messages);
        }
        mSwipeTarget.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        ((SystemContract.Presenter) presenter).loadMore(page);
    }

    @Override
    public void onRefresh() {
        ((SystemContract.Presenter) presenter).refresh();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showShort(context, error);
    }

    @Override
    public void onLoadMoreSuccess(Messages msgs) {
        mStllReplyMe.setLoadingMore(false);

        if (!msgs.isHasMore()) {
            mStllReplyMe.setLoadMoreEnabled(false);
        }

        // page advances only on success, so after a failed load-more, reported through showError,
        // the next attempt asks for the same page.
        page++;
        messages.addAll(msgs.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshSuccess(Messages msgs) {
        mStllReplyMe.setRefreshing(false);
        mStllReplyMe.setLoadMoreEnabled(msgs.isHasMore());

        // Refresh replaces the whole list with the first page and restarts the page count at 1.
        page = 1;
        messages.clear();
        messages.addAll(msgs.getList());
        adapter.notifyDataSetChanged();
    }

    public SystemContract.Presenter createPresenter() {
        return new SystemPresenter(new MessageService(), this);
    }

    public SystemFragment self() {
        return this;
    }

    @Override
    public BasePresenter providePresenter() {
        // The base class gets its presenter here, wired to a new MessageService and to this
        // fragment as the view.
        return createPresenter();
    }

    @Override
    public Fragment getFragment() {
        return self();
    }
}
