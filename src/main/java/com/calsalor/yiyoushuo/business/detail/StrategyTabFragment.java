/*
 * Shows a game's strategy tab: a hot-guide block, a featured-video block and a paged, sortable
 * list of all posts in one RecyclerView. The first load fetches hot guides and page one of all
 * posts together, then fetches featured videos; loadCompleteCount reaches 2 after both stages and
 * only then is the list shown. Later pages load when the user scrolls down near the end, and a
 * sort change restarts paging from page one. Loading waits until the tab is visible, tracked by
 * visibleLoaded and pendingLoad. Event bus messages patch like counts, drop deleted posts or
 * trigger a full reload.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.LongPairFlagArgs;
import com.calsalor.yiyoushuo.app.event.PostInfoArgs;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.detail.viewholder.SortHeaderVH;
import com.calsalor.yiyoushuo.business.holders.interactwrapper.SynthesizePostInteractWrapper;
import com.calsalor.yiyoushuo.business.holders.post.VideoGridPostViewBinder;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.component.player.RecyclerPlayersController;
import com.calsalor.yiyoushuo.component.post.PostInteractBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.GamePostList;
import com.calsalor.yiyoushuo.data.api.meta.HotGuideList;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.SortType;
import com.calsalor.yiyoushuo.data.api.service.GamePostService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.LoadMoreFooterVH;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.VerticalRecyclerView;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 游戏详情-攻略Tab
 */
public class StrategyTabFragment extends Fragment implements DetailCallback, MessageHandler {

    /**
     * 热门攻略区块标题
     */
    private static final String TITLE_HOT_GUIDE = "热门攻略";

    /**
     * 精彩视频区块标题
     */
    private static final String TITLE_FEATURERD = "精彩视频";

    /**
     * 全部攻略区块标题
     */
    private static final String TITLE_ALL = "全部攻略";

    VerticalRecyclerView recyclerView;

    /**
     * 页面自定义事件多类型加载及状态切换
     */
    private EasyLoadingView loadingView;

    /**
     * 游戏攻略列表
     */
    private PostListAdapter adapter;

    /**
     * 视频播放管理
     */
    private RecyclerPlayersController videoHelper;

    /**
     * 游戏的基础信息
     */
    private GameBaseResult gameBaseInfo;

    /**
     * 游戏的详细信息
     */
    private GameDetailResult gameDetail;

    /**
     * 请求攻略列表时使用的攻略ID
     */
    private long guideId;

    /**
     * 排序类型的中文名称
     */
    private String[] sortLabels;
    /**
     * 排序类型的常量值
     */
    private SortType[] sortTypes;

    /**
     * 标记列表滑动方向
     * <p>
     * 0 初始化状态，1 向下滑动，-1 向上滑动
     */
    private int scrollDirection = 0;

    /**
     * 标记当前列表是否正处在加载数据过程中，如果正在加载则需要避免重复触发加载动作
     */
    private boolean loading = false;

    /**
     * 当前选中的排序类型
     */
    private int sortType = SortType.DEFAULT.getValue();

    /**
     * 当前选中的排序规则下的攻略总条数
     */
    private long totalCount = 0;

    /**
     * 当前攻略话题有多少个分页，用于分页加载的判断
     */
    private int totalPages = 0;

    /**
     * 当前已经加载的分页，用于分页加载
     */
    private int currentPage;

    /**
     * 标记当前页是否第一次可见，用于处理Fragment多页面切换场景，如果是第一次打开则加载数据
     */
    private boolean visibleLoaded = false;

    /**
     * 标记当前Fragment是否已经onGameInfoLoaded方法回调，主要是用于直接触发setUserVisibleHint的场景
     */
    private boolean pendingLoad = false;

    /**
     * 攻略分享等扩展功能
     */
    private final String[] actionLabels = {"分享", "举报"};
    /**
     * Built once in createPostHelper and reused for every page of posts.
     */
    private PostInteractBuilder postInteractBuilder;
    private SynthesizePostInteractWrapper interactWrapper;

    /**
     * 首次加载回调次数，如果是2则表示热门攻略，精彩视频和全部攻略都已经加载了
     */
    private int loadCompleteCount = 0;
    /**
     * 精彩视频区块插入的位置，位于热门攻略之后
     */
    private int insertPosition = 0;

    /**
     * 列表的布局管理器
     */
    private LinearLayoutManager layoutManager;

    /**
     * 全部攻略排序头部回调方法
     */
    private SortHeaderVH.HeaderData sortHeaderListener;

    /**
     * 自动加载更多回调方法
     */
    private LoadMoreFooterVH.LoadStateProvider loadMoreListener;

    /**
     * Uses gameBaseInfo for reporting, so a click before the game info is set would fail.
     */
    private VideoGridPostViewBinder.OnVideoClickListener postClickListener = new VideoGridPostViewBinder.OnVideoClickListener() {
        @Override
        public void onPostClick(PostInfoData item) {
            EventReporter.reportPostPageViewByTab("game", "gl_rmgl", gameBaseInfo.getId(), item.getId());

            PostDetailActivity.start(getActivity(), item.getId());

        }
    };

    /**
     * One listener is created lazily and reused; getCount and getSortType read the fragment fields
     * each time, so the header always shows the latest total and sort.
     */
    private SortHeaderVH.HeaderData getSortHeaderListener() {
        if (sortHeaderListener == null) {
            sortHeaderListener = new SortHeaderVH.HeaderData() {
                @Override
                public long getCount() {
                    return totalCount;
                }

                @Override
                public int getSortType() {
                    return sortType;
                }

                @Override
                public void setSortType(int sortType) {
                    // Re-selecting the current sort returns early and does not reload.
                    if (sortType == StrategyTabFragment.this.sortType) {
                        return;
                    }
                    // Resetting to 0 makes loadNextPage request page 1 under the new sort, because
                    // it always asks for currentPage + 1.
                    StrategyTabFragment.this.currentPage = 0;
                    StrategyTabFragment.this.sortType = sortType;

                    adapter.removeNonPostItems();
                    adapter.notifyDataSetChanged();

                    loadNextPage();
                }

                @Override
                public String getTitle() {
                    return TITLE_ALL;
                }
            };
        }

        return sortHeaderListener;
    }

    private LoadMoreFooterVH.LoadStateProvider getLoadMoreListener() {
        if (loadMoreListener == null) {
            // The footer asks whether the last page is reached; it does not start loading itself.
            loadMoreListener = () -> checkLastPage();
        }
        return loadMoreListener;
    }

    private boolean checkLastPage() {
        return isLastPage();
    }

    private SynthesizePostInteractWrapper getInteractWrapper() {
        if (interactWrapper == null) {
            interactWrapper = new SynthesizePostInteractWrapper(getActivity(), SynthesizePostInteractWrapper.TrackCate.QZ, 4);
        }

        return interactWrapper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in the same order as sortTypes, and both arrays go to the sort header together.
        sortLabels = new String[]{
                getString(R.string.label_sort_by_reply_time),
                getString(R.string.label_sort_by_time),
                getString(R.string.label_sort_by_hot_post)
        };

        sortTypes = new SortType[]{
                SortType.DEFAULT,
                SortType.NEWEST,
                SortType.HOTTEST
        };

        // getArguments must be non-null and carry these keys; the game info read here lets a
        // visibility-triggered load run even before onGameInfoLoaded.
        Bundle args = getArguments();
        gameBaseInfo = (GameBaseResult) args.getSerializable("arg_game_base_info");
        gameDetail = (GameDetailResult) args.getSerializable("arg_game_detail_info");
        guideId = args.getLong("arg_game_guide_id");

        // All five codes are delivered to handleMessage, and onDestroy unregisters them.
        EventBus.getInstance().register(EventCodes.LIKE_CHANGED, StrategyTabFragment.this);
        EventBus.getInstance().register(EventCodes.POST_DELETED, StrategyTabFragment.this);
        EventBus.getInstance().register(EventCodes.POST_INFO_CHANGED, StrategyTabFragment.this);
        EventBus.getInstance().register(EventCodes.USER_UPDATED, StrategyTabFragment.this);
        EventBus.getInstance().register(EventCodes.ACTION_EVENT, StrategyTabFragment.this);
    }


    @Override
    public void onGameInfoLoaded(GameBaseResult gameBaseInfo, GameDetailResult gameDetail) {
        // Stays true if the tab is hidden now, so the next setUserVisibleHint(true) reloads with
        // the new data even though visibleLoaded is already set.
        pendingLoad = true;

        this.gameBaseInfo = gameBaseInfo;
        this.gameDetail = gameDetail;

        if (getUserVisibleHint()) {
            // 标记已经调用过载入方法了
            visibleLoaded = true;
            pendingLoad = false;

            // The load is posted to the main thread and resets the sort to DEFAULT first.
            ThreadDispatcher.getInstance().postToMain(() -> {
                sortType = SortType.DEFAULT.getValue();
                loadFirstPage();
            });
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView == null || isAdapterEmpty()) {
            return;
        }

        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingView = new EasyLoadingView(getActivity());
        loadingView.setRefreshEnabled(false);
        // A retry from the loading view rebuilds the whole tab from page one.
        loadingView.setReloadClickListener(() -> reload());

        adapter = new PostListAdapter(getActivity());
        recyclerView = new VerticalRecyclerView(getActivity());
        recyclerView.setAdapter(adapter);
        loadingView.setMainView(recyclerView);
        loadingView.setBackgroundColor(Color.WHITE);

        // The cast assumes the recycler view already holds a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        videoHelper = new RecyclerPlayersController(getContext(), true) {
            @Override
            protected boolean isAutoPlayAllowed() {
                return StrategyTabFragment.this.isAdapterEmpty();
            }
        };
        videoHelper.bindRecyclerView(recyclerView);
        return loadingView;
    }

    private void reload() {
        loadFirstPage();
    }

    /**
     * 适配器为空
     */
    private boolean isAdapterEmpty() {
        // Before onCreateView the adapter is null, which also counts as empty.
        return adapter == null || adapter.getItemCount() == 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads on the first time the tab becomes visible, or again if onGameInfoLoaded arrived
        // while it was hidden. For example, hidden then onGameInfoLoaded gives pendingLoad true,
        // so becoming visible loads once and clears both flags.
        if (isVisibleToUser && (!visibleLoaded || pendingLoad)) {
            visibleLoaded = true;
            pendingLoad = false;

            ThreadDispatcher.getInstance().postToMain(() -> onVisibleLoad());
        }

        // This hint can arrive before onCreateView, so the player controller may not exist yet.
        if (videoHelper != null) {
            videoHelper.onVisibilityChanged(isVisibleToUser);
        }
    }

    private void onVisibleLoad() {
        sortType = SortType.DEFAULT.getValue();
        loadFirstPage();
    }

    /**
     * Needs the views from onCreateView. The adapter is cleared and the block counters reset, so
     * every reload rebuilds all three blocks from scratch.
     */
    private void loadFirstPage() {
        loading = true;
        loadingView.showLoading();

        adapter.clear();

        insertPosition = 0;
        loadCompleteCount = 0;

        // 并行加载热门攻略及全部攻略
        Observable.zip(GamePostService.getInstance().getGameHotGuideList(gameBaseInfo.getId()), GamePostService.getInstance().getGamePostList(gameBaseInfo.getId(), 1, sortType, guideId), (hotGuideList, postList) -> new Object[]{hotGuideList, postList})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onFirstPageLoaded(data), err -> onFirstPageError(err));
    }

    /**
     * Index 0 holds the hot-guide result and index 1 the post list, matching the order in the zip
     * combiner.
     */
    private void onFirstPageLoaded(Object[] data) throws Exception {
        HotGuideList hotGuideList = (HotGuideList) data[0];
        GamePostList postList = (GamePostList) data[1];

        // 设置总攻略条数和当前页码
        totalCount = postList.getTotalCount();
        totalPages = postList.getTotalPage();
        // Clamped so isLastPage works: with totalPages 0, currentPage becomes 0 and 0 >= 0 stops
        // any further page requests.
        currentPage = 1;
        if (currentPage > totalPages) {
            currentPage = totalPages;
        }

        // 当热门攻略不为空，则更新ListView数据
        if (CollectionUtils.isNotEmpty(hotGuideList.getList())) {
            if (adapter.getItemCount() > 0) {
                adapter.insertPlaceholder(0, 0);
            }

            // The hot-guide header goes at 0 and its guides from 1; insertPosition then records
            // the row after this block, where the featured block is inserted later.
            adapter.insertHeader(0, 0, () -> TITLE_HOT_GUIDE);

            adapter.insertHotGuides(1, hotGuideList.getList(), (postId, extra) -> onGamePostClick(postId, extra));

            insertPosition = adapter.getItemCount();
        }

        // 如果前面有内容的话，则添加分隔条
        if (adapter.getItemCount() > 0) {
            adapter.addPlaceholder();
        }

        // With no posts, an empty row takes the place of the sort header, footer and scroll
        // listener, so no paging can start.
        if (totalCount == 0) {
            adapter.addEmptyPost();
        } else {
            adapter.addSortHeader(sortTypes, sortLabels, getSortHeaderListener());

            List<PostInfoData> list = postList.getList();
            if (CollectionUtils.isNotEmpty(list)) {
                adapter.setPostListener(createPostHelper());

                for (PostInfoData info : list) {
                    adapter.addPost(info);
                }
            }

            adapter.addLoadMoreFooter(getLoadMoreListener());

            attachScrollListener();
        }

        // The featured request starts only after this first stage ends, whether it succeeded or
        // failed; both paths count one stage so tryFinishLoading can reach 2.
        loadCompleteCount++;
        loadFeaturedPosts();

        // 最后检测是否应该结束加载动画
        tryFinishLoading();
    }

    private void onGamePostClick(long postId, final Object extra) {
        EventReporter.reportPostPageViewByTab("game", "gl_rmgl", gameBaseInfo.getId(), postId);

        PostDetailActivity.start(getActivity(), postId);
    }

    private void onFirstPageError(Throwable err) throws Exception {
        err.printStackTrace();

        // Even on failure the featured block is still requested and the stage counted, so the
        // loading view can finish.
        loadCompleteCount++;
        loadFeaturedPosts();

        // 最后检测是否应该结束加载动画
        tryFinishLoading();
    }

    private void loadFeaturedPosts() {
        GamePostService.getInstance().getGamePostListByType(gameBaseInfo.getId(), 1, sortType, guideId, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onFeaturedLoaded(data), err -> onFeaturedError(err));
    }

    private void onFeaturedLoaded(GamePostList gamePostList) throws Exception {
        List<PostInfoData> postList = gamePostList.getList();
        if (CollectionUtils.isNotEmpty(postList)) {
            if (adapter.getItemCount() > 0) {
                // Post-increment places each row after the previous one. For example, with a
                // header and three guides, insertPosition is 4: the divider goes at 4, the header
                // at 5 and the videos from 6, ahead of the all-posts block.
                adapter.insertPlaceholder(insertPosition++, 1);
            }

            adapter.insertHeader(insertPosition++, 1, () -> TITLE_FEATURERD);

            adapter.insertPostList(insertPosition, gamePostList, postClickListener);
        }

        // Counts the second stage; since featured loading always follows the first stage, this is
        // the call that reaches 2.
        loadCompleteCount++;
        // 最后检测是否应该结束加载动画
        tryFinishLoading();
    }

    private void onFeaturedError(Throwable err) throws Exception {
        err.printStackTrace();

        loadCompleteCount++;
        // 最后检测是否应该结束加载动画
        tryFinishLoading();
    }

    /**
     * Notifies the adapter once for the whole batch of inserts, clears the loading flag and swaps
     * the spinner for the list.
     */
    private void tryFinishLoading() {
        // 最后检测是否应该结束加载动画
        if (loadCompleteCount >= 2) {
            adapter.notifyDataSetChanged();
            loading = false;
            loadingView.showMain();
        }
    }

    /**
     * No loading check here; the scroll listener checks it, and the sort header path calls this
     * directly.
     */
    private void loadNextPage() {
        loading = true;
        GamePostService.getInstance().getGamePostList(gameBaseInfo.getId(), currentPage + 1, sortType, guideId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onNextPageLoaded(data), err -> onNextPageError(err));
    }

    private void onNextPageLoaded(GamePostList data) throws Exception {
        totalCount = data.getTotalCount();
        totalPages = data.getTotalPage();
        // Clamped to totalPages so the footer and scroll check see the last page; if the total
        // shrinks, currentPage drops with it.
        currentPage++;
        if (currentPage > totalPages) {
            currentPage = totalPages;
        }

        // The footer is taken off before the new posts are appended and put back afterwards, so it
        // stays the last row.
        adapter.removeLoadMoreFooter();

        List<PostInfoData> list = data.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            adapter.setPostListener(createPostHelper());

            for (PostInfoData info : list) {
                adapter.addPost(info);
            }
        }

        adapter.addLoadMoreFooter(getLoadMoreListener());
        adapter.notifyDataSetChanged();
        loading = false;
    }

    private void onNextPageError(Throwable err) throws Exception {
        // currentPage is unchanged, so the next scroll near the end asks for the same page again.
        loading = false;
    }

    private PostInteractBuilder createPostHelper() {
        if (postInteractBuilder == null) {

            postInteractBuilder = PostInteractBuilder
                    .create(getContext())
                    .setShowTypeTags(true)
                    .setShowFollow(false)
                    .setShowGameInfo(false)
                    .hideLabel()
                    .setShowMedias(true)
                    .setInteractWrapper(getInteractWrapper());
        }
        return postInteractBuilder;
    }

    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a downward last scroll can trigger paging. For example, lastVisibleItem 10
                // with 6 children and 17 items gives 16 >= 16, so the next page loads unless one
                // is already loading or this is the last page.
                if (scrollDirection == 1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    if ((lastVisibleItem + layoutManager.getChildCount()) >= totalItemCount - 1 && !loading && !isLastPage()) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    // Stores only the sign of dy, 1 or -1; a zero dy keeps the previous direction.
                    scrollDirection = dy / Math.abs(dy);
                }
            }
        });
    }

    /**
     * 判断当前页是否最后一页的加载
     */
    private boolean isLastPage() {
        return currentPage >= totalPages;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the visible tab's player is paused or resumed here, so a hidden tab's player is
        // left alone.
        if (videoHelper != null && getUserVisibleHint()) {
            videoHelper.releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoHelper != null && getUserVisibleHint()) {
            videoHelper.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (videoHelper != null) {
            videoHelper.releasePlayer();
        }

        // Drops every event code registered in onCreate.
        EventBus.getInstance().unregister(this);
    }

    private void onGameUpdate(final UserArgs args) {
        loadFirstPage();
    }

    private void onActionEvent(final EmptyArgs args) {
        loadFirstPage();
    }

    @Override
    public void handleMessage(final Message msg) {
        // Messages that arrive after the fragment is gone are ignored.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }

        if (msg.what == EventCodes.LIKE_CHANGED) {
            final LongPairFlagArgs like_args = (LongPairFlagArgs) msg.obj;
            if (like_args.getType() == 1) {
                // Returns false once the post whose id matches the first value has its like flag
                // and count updated, and true for rows that do not match.
                DetailListUtils.forEachItem(adapter, 3,
                        (ListItem item) -> {
                            PostInfoData data = (PostInfoData) item.getData();
                            if (like_args.getFirstValue() == data.getId()) {
                                data.setIsLike(like_args.getFlag() ? 1 : 0);
                                data.setLikeCount(like_args.getSecondValue());
                                return false;
                            }

                            return true;
                        });
            }
        } else if (msg.what == EventCodes.POST_DELETED) {
            final LongPairArgs delete_args = (LongPairArgs) msg.obj;
            if (delete_args.getType() == 1) {
                // Deletes the first type-3 post whose id equals the event's second value, then
                // cleans the hot-guide rows (type 8) and the featured rows (type 11).
                DetailListUtils.removeFirstMatchTyped(adapter, 3,
                        (PostInfoData data) -> delete_args.getSecondValue() == data.getId());

                // 热门攻略列表
                DetailListUtils.forEachItemAndNotify(adapter, 8, (ListItem item) -> removeDeletedHotGuides(delete_args, item));


                // 精彩视频
                DetailListUtils.forEachItemAndNotify(adapter, 11, (ListItem item) -> removeDeletedPosts(delete_args, item));
            }
        } else if (msg.what == EventCodes.POST_INFO_CHANGED) {
            PostInfoArgs args = (PostInfoArgs) msg.obj;
            // Reloads only when the changed post belongs to the game this tab shows.
            if (args.getData() != null
                    && args.getData().getGameInfo() != null
                    && gameBaseInfo.getId() == args.getData().getGameInfo().getId()) {

                loadFirstPage();
            }
        } else if (msg.what == EventCodes.USER_UPDATED) {
            onGameUpdate((UserArgs) msg.obj);
        } else if (msg.what == EventCodes.ACTION_EVENT) {
            onActionEvent((EmptyArgs) msg.obj);
        }
    }

    /**
     * 删除热门攻略中已经删除的帖子
     */
    private boolean removeDeletedHotGuides(final LongPairArgs deleteArgs, final ListItem item) {
        // 热门攻略列表
        HotGuideList.HotGuideData[] guides = (HotGuideList.HotGuideData[]) item.getData();
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
        // iterator.remove is used.
        List<HotGuideList.HotGuideData> items = new ArrayList<>(Arrays.asList(guides));
        Iterator<HotGuideList.HotGuideData> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (deleteArgs.getSecondValue() == iterator.next().getId()) {
                iterator.remove();
            }
        }
        // The filtered array is stored back into the row, so rebinding shows the shorter hot-guide
        // list.
        item.setData(items.toArray(new HotGuideList.HotGuideData[0]));

        // 如果热门攻略列表为空，则将热门攻略标签去掉
        if (items.isEmpty()) {
            // When no guides are left, the hot-guide row and the type 6 and type 10 rows tagged 0
            // are removed together.
            DetailListUtils.removeFirstMatchTyped(adapter, 8, (Object obj) -> true);

            DetailListUtils.removeFirstMatchTyped(adapter, 6, (Integer index) -> index == 0);
            DetailListUtils.removeFirstMatchTyped(adapter, 10, (Integer index) -> index == 0);
        }

        return false;
    }

    /**
     * 删除精彩视频列表中已经删除的帖子
     */
    private boolean removeDeletedPosts(final LongPairArgs deleteArgs, final ListItem item) {
        // 精彩视频
        GamePostList postList = (GamePostList) item.getData();

        // Posts with the deleted id are removed from the list this row holds, and every match is
        // dropped.
        List<PostInfoData> posts = postList.getList();
        Iterator<PostInfoData> postIterator = posts.iterator();
        while (postIterator.hasNext()) {
            if (deleteArgs.getSecondValue() == postIterator.next().getId()) {
                postIterator.remove();
            }
        }

        // A new GamePostList carries the filtered posts along with the original paging fields, and
        // is set as the row's data.
        GamePostList gamePostList = new GamePostList();
        gamePostList.setList(posts);
        gamePostList.setHasMore(postList.getHasMore());
        gamePostList.setPage(postList.getPage());
        gamePostList.setTotalCount(postList.getTotalCount());
        gamePostList.setTotalPage(postList.getTotalPage());
        item.setData(gamePostList);

        // An empty featured list removes the featured row together with its tagged companion rows.
        if (gamePostList.getList().isEmpty()) {
            DetailListUtils.removeFirstMatchTyped(adapter, 11, (Object obj) -> true);

            DetailListUtils.removeFirstMatchTyped(adapter, 6, (Integer index) -> index == 1);
            DetailListUtils.removeFirstMatchTyped(adapter, 10, (Integer index) -> index == -1);
        }


        return false;
    }
}
