/*
 * Shows the user's followed games in a vertical list that loads more items at the bottom and can
 * be refreshed by a swipe. The first page comes from loadData through the presenter and arrives in
 * onDataLoaded. Later pages and refreshes start from the swipe layout's listeners, go through the
 * presenter, and come back in onMoreLoaded or onRefreshed. All three results write into the one
 * games list the adapter was built on and then notify the adapter, so that list object must never
 * be replaced. The page field is the counter handed to loadMore, and a refresh resets it.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.entity.game.FollowGameEntity;
import com.calsalor.yiyoushuo.data.entity.game.FollowGames;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.repository.GameRemoteRepository;
import com.calsalor.yiyoushuo.data.remote.repository.GameRepository;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.base.LoadingFragment;
import com.calsalor.yiyoushuo.ui.fragment.game.adapter.FollowGamesAdapter;
import com.calsalor.yiyoushuo.ui.fragment.game.contract.GameListPresenter;
import com.calsalor.yiyoushuo.ui.fragment.game.contract.GameListView;
import com.calsalor.yiyoushuo.widget.recyclerview.GeneralRecyclerView;
import com.calsalor.yiyoushuo.widget.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class FollowGamesFragment extends LoadingFragment<GameListPresenter>
    implements OnLoadMoreListener, OnRefreshListener, GameListView {

  @BindView(R.id.swipe_target)
  GeneralRecyclerView mSwipeTarget;

  @BindView(R.id.stll_follow_games)
  SwipeToLoadLayout mStllFollowGames;

  private GameRepository repository;
  /**
   * Built only when null in setupViews, so it survives view re-creation and keeps pointing at
   * games.
   */
  private FollowGamesAdapter adapter;
  /**
   * Counter handed to presenter.loadMore; starts at 1, grows by one after each onMoreLoaded and
   * returns to 1 in onRefreshed.
   */
  private int page = 1;
  /**
   * Shared with the adapter and the click handler, and changed only in place by addAll and clear
   * so the adapter keeps seeing the same list.
   */
  private List<FollowGameEntity> games = new ArrayList<>();

  @Override
  public Fragment getFragment() {
    return asFragment();
  }

  @Override
  public GameListPresenter getPresenter() {
    // Builds a new presenter through createPresenter on every call rather than returning a stored
    // one.
    return createPresenter();
  }

  public static FollowGamesFragment newInstance() {
    FollowGamesFragment fragment = new FollowGamesFragment();
    Bundle args = new Bundle();
    // GameDetailLoadingFragment reads this same key in onStart to decide on an immediate load.
    args.putBoolean("arg_load_on_start", true);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs in onAttach, before createContentView builds any views.
    setRefreshEnabled(false);
  }

  public FollowGamesFragment asFragment() {
    return this;
  }

  public GameListPresenter createPresenter() {
    return new FollowGamesPresenter(new GameRemoteRepository(), this);
  }

  @Override
  protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
    View view = inflater.inflate(R.layout.frag_follow_games, container, false);
    // Binding has to come before setupViews, which uses both bound fields.
    ButterKnife.bind(this, view);
    setupViews();
    return view;
  }

  private void setupViews() {
    mStllFollowGames.setOnLoadMoreListener(this);
    mStllFollowGames.setOnRefreshListener(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(OrientationHelper.VERTICAL);
    mSwipeTarget.setLayoutManager(layoutManager);
    mSwipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Direction 1 asks whether the list can still scroll downward; once it rests and cannot,
        // the swipe layout is put into its loading-more state without a pull gesture.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
          // 滚动到最底部
          mStllFollowGames.setLoadingMore(true);
        }
      }
    });

    if (adapter == null) {
      adapter = new FollowGamesAdapter(context, games);
    }
    mSwipeTarget.setAdapter(adapter);
    ItemClickSupport.of(mSwipeTarget).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
      @Override
      public void onItemClicked(RecyclerView parent, int position, View view) {
        // Adapter positions index games directly because the adapter was built on this list.
        FollowGameEntity followGameEntity = games.get(position);
        int entranceCode = 17;
        GameDetailActivity.start(context, followGameEntity.getId(), entranceCode);
      }
    });

  }

  @Override
  protected ApiResponse loadData() throws NetException {
    // A NetException from the presenter propagates to the caller instead of being handled here.
    return presenter.requestFirstPage();
  }

  @Override
  protected void onDataLoaded(ApiResponse response) {
    // The cast relies on the first-page response carrying a FollowGames payload.
    FollowGames followGames = (FollowGames) response.getData();
    List<FollowGameEntity> list = followGames.getList();
    // An empty first page shows the empty view and leaves games and the load-more setting
    // untouched.
    if (list.isEmpty()) {
      showEmpty();
    } else {
      // Load-more is disabled here when there are no more pages. A later refresh that has more
      // pages turns it back on.
      if (!followGames.isHasMore()) {
        mStllFollowGames.setLoadMoreEnabled(false);
      }
      // Appends rather than replaces, so anything already in games stays.
      games.addAll(list);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showToast(String msg) {
    ToastUtils.show(context, msg);
  }

  @Override
  public void onMoreLoaded(FollowGames followGames) {
    // Ends the loading-more indicator before the list changes.
    mStllFollowGames.setLoadingMore(false);
    if (!followGames.isHasMore()) {
      mStllFollowGames.setLoadMoreEnabled(false);
    }
    // page grows only here, after a page has arrived; e.g. from 1 it becomes 2.
    page++;
    games.addAll(followGames.getList());
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onRefreshed(FollowGames followGames) {
    mStllFollowGames.setRefreshing(false);
    // Load-more follows hasMore both ways, turning it back on if an earlier result switched it
    // off.
    mStllFollowGames.setLoadMoreEnabled(followGames.isHasMore());
    page = 1;
    // Clearing first makes the refreshed items replace the old ones instead of adding to them.
    games.clear();
    games.addAll(followGames.getList());
    adapter.notifyDataSetChanged();
  }


  @Override
  public void onLoadMore() {
    // Passes the counter as it stands, e.g. 2 after one onMoreLoaded since the last refresh.
    presenter.loadMore(page);
  }

  @Override
  public void onRefresh() {
    presenter.refresh();
  }
}
