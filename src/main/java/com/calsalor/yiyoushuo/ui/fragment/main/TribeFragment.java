/*
 * Shows a swipe-refreshable list of recent tribes, hot tribes, hot topics, a sort header and paged
 * posts, with video playback run by RecyclerPlayersController. onCreateView fills the list from
 * CacheStore, then refreshWithTimeout fetches all three sources at once through requestHomeData,
 * which rebuilds the rows and writes the cache back. The sort header and some REFRESH events
 * reload only the trailing posts via refreshTribeList, while scrolling appends pages through
 * requestNextPage; these paths share listMode, pageIndex and postCount. Post menus follow a game,
 * share or report, and EventBus registration lasts from onCreate to onDestroy.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlag;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.holders.HotTribeVH;
import com.calsalor.yiyoushuo.business.holders.PostListHeaderVH;
import com.calsalor.yiyoushuo.business.holders.RecentBrowsingTribeVH;
import com.calsalor.yiyoushuo.business.holders.post.GamePostVH;
import com.calsalor.yiyoushuo.business.login.GameResultHelper;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.component.storage.CacheStore;
import com.calsalor.yiyoushuo.component.player.RecyclerPlayersController;
import com.calsalor.yiyoushuo.data.api.meta.FollowGameResult;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.HotTopicResult;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.TribeDataList;
import com.calsalor.yiyoushuo.data.api.meta.TribeList;
import com.calsalor.yiyoushuo.data.api.meta.TribeResult;
import com.calsalor.yiyoushuo.data.api.service.CollectionService;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.ReportService;
import com.calsalor.yiyoushuo.data.api.service.TribeService;
import com.calsalor.yiyoushuo.data.entity.ShareEntity;
import com.calsalor.yiyoushuo.data.local.multiVHData.DataWrapper;
import com.calsalor.yiyoushuo.data.remote.api2.ShareLikeApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galrifen.commom.recyclerview.CompatLinearLayoutManager;
import com.galrifen.commom.recyclerview.ComplexRecyclerView;
import com.galrifen.commom.recyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Description: 圈子Fragment
 */
@Deprecated
public class TribeFragment extends Fragment implements MessageHandler {

    /**
     * Menu labels for posts without a game; onPopupItemClick maps position 0 to share and 1 to
     * report for these.
     */
    private final String[] shareOnlyActions = {"分享", "举报"};

    // 帖子排序方式（1 或 2），由列表头切换
    private int listMode = 2;
    /**
     * Last post page loaded successfully. Full and post-only refreshes reset it to 1, and
     * requestNextPage asks for pageIndex + 1, so a failed page is retried with the same number.
     */
    private int pageIndex = 0;
    /**
     * Menu labels for posts whose game is not followed: position 0 follows and 1 shares.
     * unfollowActions keeps the same positions, so one switch in onPopupItemClick serves both.
     */
    private String[] followActions = {"关注", "分享"};
    private String[] unfollowActions = {"取消关注", "分享"};
    private View rootView;
    /**
     * Rows in display order: optional recent tribes, optional hot tribes, optional hot topics, the
     * sort header, then posts. Posts always sit at the tail, which onRefreshLoaded relies on when
     * it removes and reinserts them.
     */
    private List<Object> items = new ArrayList<Object>();
    private MultiTypeAdapter adapter;
    /**
     * Number of posts listed. It is set from the response on a refresh and incremented per post on
     * cache load and on each next page; the video controller's isAutoPlayAllowed reads it.
     */
    private int postCount = 0;
    private RecyclerPlayersController videoPlayer;   // 视频控制器
    /**
     * Header order switches: onHotOrder sets mode 1 and onNewOrder mode 2. Each reloads posts only
     * when the mode actually changes, so choosing the current order does nothing.
     */
    private PostListHeaderVH.OrderChangeListener headerCallback = new PostListHeaderVH.OrderChangeListener() {
        @Override
        public void onHotOrder() {
            if (listMode != 1) {
                listMode = 1;
                refreshTribeList();
            }
        }

        @Override
        public void onNewOrder() {
            if (listMode != 2) {
                listMode = 2;
                refreshTribeList();
            }
        }
    };

    /**
     * Captured during adapter registration so a REFRESH event can ask it to select the newest
     * order; it stays null until onCreateView runs.
     */
    private PostListHeaderVH headerVH;
    @BindView(R.id.tribe_recyclerView)
    ComplexRecyclerView mComplexRecyclerView;
    @BindView(R.id.tribe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Inner list of mComplexRecyclerView, fetched in onCreateView; the load-more callbacks and
     * setLoadMoreFinish act on it.
     */
    EasyRecyclerView recyclerView;

    /**
     * Registers for events before any view exists, so handleMessage checks that the fragment is
     * alive before touching views; onDestroy unregisters.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getInstance().register(EventCodes.REFRESH, this);
		EventBus.getInstance().register(EventCodes.USER_UPDATE, this);
        EventBus.getInstance().register(EventCodes.DATA_CHANGE, this);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tribe_layout, container, false);
        ButterKnife.bind(this, rootView);
        mSwipeRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.colorAccent));
        // Pull-to-refresh runs the same three-source reload as the first load, but without the
        // 1000 ms delay or the 10 s fallback.
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshData);
        recyclerView = mComplexRecyclerView.getRecyclerView();
        // 下拉刷新时 不能加载更多
        recyclerView.setOnRefreshChecker(this::isRefreshing);
        recyclerView.setLayoutManager(new CompatLinearLayoutManager(getActivity()).vertical());
        recyclerView.setLoadMoreThreshold(5);
        recyclerView.setItemAnimator(null);
        // Both the first load-more and the retry after setLoadMoreError request page pageIndex +
        // 1.
        recyclerView.setOnLoadMoreListener(this::onLoadMore, this::onLoadMoreRetry);

        adapter = new MultiTypeAdapter();
        adapter.register(TribeList.class, new RecentBrowsingTribeVH());
        adapter.register(TribeDataList.class, new HotTribeVH(this));
        // DataWrapper rows built with headerCallback render through this header holder.
        adapter.register(DataWrapper.class, headerVH = new PostListHeaderVH());
        adapter.register(PostInfoData.class, new GamePostVH(getContext(), postCallback));
        recyclerView.setAdapter(adapter);
        // The adapter must be set before loadCachedData, which fills it and starts the delayed
        // network refresh. The video controller is created afterwards, so visibility and lifecycle
        // calls made before this point see null and skip it.
        loadCachedData();
        videoPlayer = new RecyclerPlayersController(getContext(), true) {
            // Autoplay permission is read from postCount at each check, so it follows the count as
            // refreshes and pages update it.
            @Override
            protected boolean isAutoPlayAllowed() {
                return postCount == 0;
            }
        };
        videoPlayer.bindRecyclerView(recyclerView);
        return rootView;
    }

    private void refreshData() {
        requestHomeData();
    }

    private boolean isRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    private void onLoadMore() {
        requestNextPage();
    }

    private void onLoadMoreRetry() {
        requestNextPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // videoPlayer is null if the view was never created.
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
        EventBus.getInstance().unregister(this);
    }

    private void onRefreshEvent(UserArgs args) {
        requestHomeData();
    }

    private final void onDataChangeEvent(EmptyArgs args) {
        requestHomeData();
    }

	@Override
	public void handleMessage(Message msg) {
		// Events can still arrive until onDestroy unregisters; dropping them here avoids touching
		// views that are gone.
		if (!BaseFragment.isFragmentAlive(this)) {
			return;
		}

		if (msg.what == EventCodes.REFRESH) {
			// Only when selectNewestOrder returns false is the mode forced to 2 and the post list
			// reloaded here; a true result, or a null headerVH, ends handling.
			if (headerVH != null && !headerVH.selectNewestOrder()) {
				listMode = 2;
				refreshTribeList();
			}

		} else if (msg.what == EventCodes.USER_UPDATE) {
			// USER_UPDATE and DATA_CHANGE both lead to a full reload of all three sources.
			onRefreshEvent((UserArgs)msg.obj);
		} else if (msg.what == EventCodes.DATA_CHANGE) {
            onDataChangeEvent((EmptyArgs)msg.obj);
        }
	}

    // 首次加载缓存数据
    public void loadCachedData() {
        // Reads the three blocks that onHomeDataLoaded saves under the same keys; any of them may
        // be null.
        TribeList recentTribes = CacheStore.get("home_tribe_view_history", TribeList.class);
        TribeResult homeTribeResult = CacheStore.get("home_tribe_recommend_content", TribeResult.class);
        HotTopicResult hotTopicResult = CacheStore.get("home_tribe_hot_topic", HotTopicResult.class);

        if (recentTribes != null) items.add(recentTribes);
        // Hot tribes, hot topics, the header and the posts are restored only when recommend
        // content was cached, so without it the list holds at most the recent tribes.
        if (homeTribeResult != null) {
            if (CollectionUtils.isNotEmpty(homeTribeResult.getHotTribes())) {
                items.add(new TribeDataList(homeTribeResult.getHotTribes()));
            }
            if (hotTopicResult != null && CollectionUtils.isNotEmpty(hotTopicResult.getUgc())) {
                items.add(hotTopicResult);
            }

            items.add(new DataWrapper(null, headerCallback));
            if (CollectionUtils.isNotEmpty(homeTribeResult.getList())) {
                for (PostInfoData item : homeTribeResult.getList()) {
                    items.add(item);
                    postCount ++;
                }
            }
        }

        adapter.setItems(items);
        // 通知整个列表刷新
        adapter.notifyDataSetChanged();
        // Shows the spinner and schedules the network reload, so the cached rows appear first.
        refreshWithTimeout();
    }

    public void refreshWithTimeout() {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
		// Posts the full reload through ThreadDispatcher to run 1000 ms later instead of calling
		// it now.
		ThreadDispatcher.getInstance().postToMainDelayed(this::refreshHomeData, 1000);
		// 如果超过10秒还停留在刷新状态，尝试重置状态
		ThreadDispatcher.getInstance().postToMainDelayed(this::stopRefreshing, 10_000);
    }

    // 刷新首页接口
	private void refreshHomeData() {
		requestHomeData();
	}

    // 取消刷新状态
	private void stopRefreshing() {
		// Checks first, so a spinner already stopped by a response is left alone.
		if (mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

    // 刷新整个列表的数据
    private void requestHomeData() {
        // zip emits once, after all three requests emit, as an array ordered recent tribes, tribe
        // list, hot topics; onHomeDataLoaded relies on that order. Any single failure goes to
        // onHomeDataError and no rows are rebuilt. The tribe list is page 1 in the current
        // listMode.
        io.reactivex.Observable.zip(
                TribeService.getInstance().getRecentTribes(1, 8),
                TribeService.getInstance().getTribeList(1, listMode),
                CollectionService.getInstance().getHotTopics(),
                (a, b, c) -> new Object[]{a, b, c})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHomeDataLoaded, this::onHomeDataError);
    }

    // 处理返回数据
    private void onHomeDataLoaded(Object[] results) throws Exception {
        TribeList recentTribes = (TribeList) results[0];
        TribeResult homeTribeResult = (TribeResult) results[1];
        HotTopicResult hotTopicResult = (HotTopicResult) results[2];

        // A full reload discards all rows and restarts paging at page 1. Recent tribes and the
        // header are always added; hot tribes and hot topics only when non-empty.
        pageIndex = 1;
        items.clear();
        items.add(recentTribes);
        if (CollectionUtils.isNotEmpty(homeTribeResult.getHotTribes())) {
            items.add(new TribeDataList(homeTribeResult.getHotTribes()));
        }
        if (CollectionUtils.isNotEmpty(hotTopicResult.getUgc())) {
            items.add(hotTopicResult);
        }

        items.add(new DataWrapper(null, headerCallback));
        // postCount is set, not incremented, so it matches this response alone; a missing list
        // counts as 0.
        postCount = CollectionUtils.size(homeTribeResult.getList());
        if (CollectionUtils.isNotEmpty(homeTribeResult.getList())) {
            for (PostInfoData item : homeTribeResult.getList()) {
                items.add(item);
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
        // A hasMore of 0 ends load-more; any other value keeps it enabled.
        recyclerView.setLoadMoreFinish(homeTribeResult.getHasMore() == 0);

        // 缓存数据
        CacheStore.put("home_tribe_view_history", recentTribes);
        // Saved after the list update under the keys loadCachedData reads, so the next cache load
        // starts from this response.
        CacheStore.put("home_tribe_recommend_content", homeTribeResult);
        CacheStore.put("home_tribe_hot_topic", hotTopicResult);
    }

    private void onHomeDataError(Throwable throwable) throws Exception {
        // Only the spinner is cleared; the existing rows, including cached ones, stay as they
        // were.
        mSwipeRefreshLayout.setRefreshing(false);
        throwable.printStackTrace();
    }


    // 刷新圈子帖子列表
    private void refreshTribeList() {
        // Reloads page 1 of posts only, in the current listMode; the other blocks are left
        // untouched.
        TribeService.getInstance().getTribeList(1, listMode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshLoaded, this::onRefreshError);
    }

    private void onRefreshLoaded(TribeResult homeTribeResult) throws Exception {
        mSwipeRefreshLayout.setRefreshing(false);
        // Paging restarts, so the next load-more asks for page 2.
        pageIndex = 1;

        // remove posts
        int from = CollectionUtils.size(items);
        // Because posts sit at the tail, removing them leaves oldSize leading rows. For example, 4
        // leading rows and 20 posts give from 24 and oldSize 4, so the removal starts at 4 with
        // length 20.
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof PostInfoData) {
                iterator.remove();
            }
        }
        int oldSize = CollectionUtils.size(items);
        // 通知被移除的区间
        adapter.notifyItemRangeRemoved(oldSize, from - oldSize);

        postCount = CollectionUtils.size(homeTribeResult.getList());
        // append list
        if (CollectionUtils.isNotEmpty(homeTribeResult.getList())) {
            for (PostInfoData item : homeTribeResult.getList()) {
                items.add(item);
            }
        }
        // With 4 leading rows and 10 new posts, newSize is 14 and the insert covers positions 4 to
        // 13.
        int newSize = CollectionUtils.size(items);
        // 通知新插入的区间
        adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
        recyclerView.setLoadMoreFinish(homeTribeResult.getHasMore() == 0);
    }

    private void onRefreshError(Throwable throwable) throws Exception {
        // On failure the posts and paging stay unchanged.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    // 请求下一页帖子数据
    private void requestNextPage() {
        // pageIndex is advanced only in onNextPageLoaded, so a failed request retries the same
        // page.
        TribeService.getInstance().getTribeList(
                pageIndex + 1, listMode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextPageLoaded, this::onNextPageError);
    }

    private void onNextPageLoaded(TribeResult homeTribeResult) throws Exception {
        pageIndex += 1;
        if (CollectionUtils.isNotEmpty(homeTribeResult.getList())) {
            for (PostInfoData item: homeTribeResult.getList()) {
                items.add(item);
                postCount ++;
            }
        }

        // Notifies the just-appended range; e.g. 30 items after appending 10 gives an insert at 20
        // of length 10. A missing list counts as zero appended items.
        int added = CollectionUtils.size(homeTribeResult.getList());
        adapter.notifyItemRangeInserted(items.size() - added,
                added);
        recyclerView.setLoadMoreFinish(homeTribeResult.getHasMore() == 0);
    }

    private void onNextPageError(Throwable throwable) throws Exception {
        // Marks load-more as failed; the retry listener set in onCreateView then requests the same
        // page again.
        recyclerView.setLoadMoreError();
    }

    /**
     * popup 弹窗
     */
    private ActionSheet.ActionSheetCallback popupCallback;

    /**
     * Created once on first use and reused for every menu shown.
     */
    public ActionSheet.ActionSheetCallback getPopupCallback() {
        if (popupCallback == null) {
            popupCallback = this::onPopupItemClick;
        }

        return popupCallback;
    }

    /**
     * userData is the post that onMoreClick passed to ActionSheet.buildItems. What a position
     * means depends on which label set was shown: with a game, 0 follows or unfollows and 1
     * shares; without one, 0 shares and 1 reports.
     */
    private void onPopupItemClick(int position, String itemName, Object userData) {
        PostInfoData item = (PostInfoData) userData;
        switch (position) {
            case 0:
                if (item.getGameInfo() != null) {
                    followGame(item);
                } else {
                    share(item);
                }
                break;
            case 1:
                if (item.getGameInfo() != null) {
                    share(item);
                } else {
                    report(item);
                }
                break;
            case 2:
                report(item);
                break;
            default:
                break;
        }
    }

    // 关注游戏
    private void followGame(PostInfoData postInfoData) {
        // The state sent to reportNewsFlowMore is the intended one, the inverse of the current
        // isFollow, and the request itself is handed to LoginGuard.runIfLoggedIn.
        GameInfoData gameInfo = postInfoData.getGameInfo();
        long gameId = gameInfo.getId();
        EventReporter.reportNewsFlowMore(!gameInfo.isFollow(), gameId);
        LoginGuard.of(getContext()).runIfLoggedIn(()-> requestFollow(gameId, gameInfo));
    }

    private void requestFollow (long gameId, GameInfoData gameInfo) {
        GameService.getInstance().followGame(gameId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> onFollowResult(gameId, gameInfo, result), this::onFollowError);
    }

    /**
     * The local flag is flipped from the state captured before the request, on every post with
     * this game id. The FOLLOW_CHANGE event carries the server's isFollow instead.
     */
    private void onFollowResult(long gameId, GameInfoData gameInfo, FollowGameResult result) throws Exception {
        GameResultHelper.showFollowResult(getContext(), result, gameId);
        updateFollowState(gameInfo.getId(), gameInfo.isFollow() ? 0 : 1);
        EventBus.getInstance().post(EventCodes.FOLLOW_CHANGE, new TimestampFlag(gameId, result.getIsFollow() == 1));
    }

    /**
     * Shows the throwable's message as a toast; local follow state is not changed.
     */
    private void onFollowError(Throwable throwable) throws Exception {
        ToastUtils.showShort(getContext(), throwable.getMessage());
    }

    // 分享
    private void share(final PostInfoData post) {
        // The callback is built with getContext() cast to FragmentActivity, so the host must be
        // one. No share sheet opens when the response carries no data.
        new ShareLikeApiImpl().getShare(true, post.getId(), new AsyncCallback<ShareEntity>((FragmentActivity) getContext()) {
            @Override
            public void onSuccess(ApiResponse<ShareEntity> response) {
                ShareEntity data = response.getData();
                if (data != null) {
                    ShareHelper.from(TribeFragment.this.getActivity())
                            .setUrl(data.getUrl())
                            .setSummary(data.getTitle())
                            .setThumbnailUrl(data.getContent())
                            .setImageUrl(data.getIcon())
                            .setListener(new ShareResultListener(TribeFragment.this.getActivity(), data.getUrl()){
                                // Keeps the base listener's handling, then records the chosen
                                // platform by name for this post.
                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    super.onResult(platform);
                                    EventReporter.reportSharePost(post.getId(), platform.name());
                                }
                            })
                            .share();
                }
            }
        });
    }

    private void report(PostInfoData item) {
	    ReportService.getInstance().reportObject(0, item.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReportSuccess, this::onReportError);
    }

    private void onReportSuccess(Object o) throws Exception {
        ToastUtils.showShort(getActivity(), "举报成功");
    }

    private void onReportError(Throwable throwable) throws Exception {
        ToastUtils.showShort(getActivity(), "举报失败");
    }

    /**
     * Handlers for taps inside a post row; each receives the row position and its post, and only
     * the post is used.
     */
    private GamePostVH.PostActionListener postCallback = new GamePostVH.PostActionListener() {
        @Override
        public void onUserAreaClick(int position, PostInfoData item) {
            // Posts without an author open nothing.
            if (item.getAuthor() != null) {
                UserHomeActivity.launch(getContext(), item.getAuthor().getId());
            }
        }

        @Override
        public void onItemClick(int position, PostInfoData item) {
            // Posts without a game are reported with game id 0.
            EventReporter.reportPostPageView(item.getGameInfo() != null ? item.getGameInfo().getId() : 0,
                    item.getId(), item.getTribeId());
            PostDetailActivity.start(getContext(), item.getId());
        }

        @Override
        public void onMoreClick(int position, PostInfoData item) {
            String title = StringUtil.isEmpty(item.getTribeName()) ? "来自圈子" : "来自圈子:" + item.getTribeName();
            // No game gives share and report, a followed game gives unfollow and share, otherwise
            // follow and share; onPopupItemClick reads positions against this choice.
            String actions[] = item.getGameInfo() == null ? shareOnlyActions : (item.getGameInfo().isFollow() ?
                    unfollowActions : followActions);
            ActionSheet.show(getContext(), title,
                    ActionSheet.buildItems(actions, item), getPopupCallback());
        }

        @Override
        public void onGameClick(int position, PostInfoData item) {
            GameInfoData gameInfo = item.getGameInfo();
            // Taps on posts without a game are ignored.
            if (gameInfo != null) {
                GameDetailActivity.start(getContext(), gameInfo.getId(), 6);
            }
        }

        @Override
        public void onVideoClick(int position, PostInfoData item) {
        }
    };

    private void updateFollowState(long gameId, int isFollow) {
        // Nothing to update before the adapter exists or while the list is empty.
        if (adapter == null || !CollectionUtils.isNotEmpty(items)) return;
        // Every post about the same game is updated, not only the one whose menu was used.
        for (Object obj : items) {
            if (obj instanceof PostInfoData) {
                PostInfoData item = (PostInfoData) obj;
                if (obj != null && item.getGameInfo() != null &&
                        item.getGameInfo().getId() == gameId) {
                    item.getGameInfo().setIsFollow(isFollow);
                }
            }
        }

    }

    /**
     * 可见状态变化时调用，通知视频控制器
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Null until onCreateView; the visibility hint can change before the view exists.
        if (videoPlayer != null) {
            videoPlayer.onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released here, and resumed in onResume, only when this page is the visible
        // one; pausing a hidden page leaves the controller alone.
        if (videoPlayer != null && getUserVisibleHint()) {
            videoPlayer.releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null && getUserVisibleHint()) {
            videoPlayer.onResume();
        }
    }
}
