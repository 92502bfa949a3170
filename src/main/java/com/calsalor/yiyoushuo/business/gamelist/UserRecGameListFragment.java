/*
 * Shows a paged, endless list of recommended games inside an EasyLoadingView, which switches
 * between loading, empty, reload and main content. Every request goes through loadPage: first
 * load, pull-to-refresh, reload, footer taps and scroll paging. loadPage fetches one page from
 * RecommendService and hands the reply to onPageLoaded or onPageFailed on the main thread, and
 * isLoading stops requests from overlapping. The list layout, footer, adapter and video controller
 * are only built when the first page arrives with games, so until then they are null and
 * isListEmpty reports true. Row menus, follow toggles and sharing go through ActionSheet,
 * GameService and the event bus, and UGC_STATE_CHANGED events remove matching rows.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.event.LongPairArgs;
import com.calsalor.yiyoushuo.app.event.TimestampFlag;
import com.calsalor.yiyoushuo.app.feedback.ShareHelper;
import com.calsalor.yiyoushuo.app.feedback.ShareResultListener;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.business.detail.BaseDetailAdapter;
import com.calsalor.yiyoushuo.business.detail.DetailListUtils;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.login.GameResultHelper;
import com.calsalor.yiyoushuo.business.login.LoginGuard;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.player.RecyclerPlayersController;
import com.calsalor.yiyoushuo.data.api.meta.FollowGameResult;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.data.api.meta.ShareResult;
import com.calsalor.yiyoushuo.data.api.service.GameService;
import com.calsalor.yiyoushuo.data.api.service.RecommendService;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.easyloading.EasyLoadingView;
import com.calsalor.yiyoushuo.widget.irecycleview.LoadMoreRecycleView;
import com.calsalor.yiyoushuo.widget.listview.LoadMoreDefaultFooterView;
import com.calsalor.yiyoushuo.widget.popupwindow.ActionSheet;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class UserRecGameListFragment extends Fragment implements MessageHandler{

    private EasyLoadingView loadingView;
    private LoadMoreDefaultFooterView footerView;
    @BindView(R.id.rcy_user_rec_games)
    LoadMoreRecycleView mRecycleView;

    /**
     * In both menus the follow or unfollow action is the first entry and share the second, and
     * onPopupItemSelected switches on exactly that index.
     */
    private final String[] unfollowShareItems = new String[]{"取消关注", "分享"};
    private final String[] followShareItems = new String[]{"关注", "分享"};
    private ActionSheet.ActionSheetCallback popupListener;
    /**
     * Last page that loaded with games; it stays 0 until the first success, so a footer tap before
     * then asks for page 1.
     */
    private int currentPage = 0;
    private GameListAdapter adapter;
    /**
     * True from showLoading until a reply or error arrives; loadPage drops calls while it is set.
     */
    private boolean isLoading = false;
    /**
     * Recomputed only when a page returns games; only scroll-triggered paging consults it.
     */
    private boolean hasMore = true;

    private RecyclerPlayersController videoPlayer;

    /**
     * Receives card callbacks from every row's view holder; each callback ignores a null game, and
     * the reported rank is position + 1, so the top row reports 1.
     */
    private UserRecGameVH.OnGameActionListener itemListener = new UserRecGameVH.OnGameActionListener() {
        @Override
        public void onGameMore(int position, GameCommentListResult.GameBean game) {
            if (game == null) {
                return;
            }
            EventReporter.onGameMoreClick(game.getId());
            // isFollow 1 means already followed, so the sheet offers unfollow; any other value
            // offers follow. The game is attached to the items as their extra and comes back in
            // onPopupItemSelected.
            String[] items = game.getIsFollow() == 1 ? unfollowShareItems : followShareItems;
            ActionSheet.show(getActivity(), game.getName(),
                    ActionSheet.createItems(items, game),
                    getPopupListener());
        }

        @Override
        public void onGameClick(int position, GameCommentListResult.GameBean game) {
            if (game == null) {
                return;
            }
            EventReporter.onGameClick(game.getId(), position + 1);
            GameDetailActivity.launch(getContext(), game.getId(), 51);
        }

        @Override
        public void onGameCoverClick(int position, GameCommentListResult.GameBean game) {
            if (game == null) {
                return;
            }
            // Cover taps and card taps open the same detail screen; only the reported event
            // differs.
            EventReporter.onGameCoverClick(game.getId(), position + 1);
            GameDetailActivity.launch(getContext(), game.getId(), 51);
        }

        @Override
        public void onGameAuthorClick(int position, GameCommentListResult.GameBean game) {
            // Opening the author's home needs the whole chain from game to ugc to author; if any
            // link is missing, the tap does nothing.
            if (game == null || game.getUgc() == null || game.getUgc().getAuthor() == null) {
                return;
            }
            UserHomeActivity.launch(getContext(), game.getUgc().getAuthor().getId());
        }
    };

    /**
     * Creates one callback on first use and reuses it for every sheet shown afterwards.
     */
    public ActionSheet.ActionSheetCallback getPopupListener() {
        if (popupListener == null) {
            popupListener = (position, itemText, extra) -> onPopupItemSelected(position, itemText, extra);
        }
        return popupListener;
    }

    private void onPopupItemSelected(int position, String itemText, Object extra) {
        // extra is the game passed to ActionSheet.createItems in onGameMore, so the cast holds for
        // sheets built there.
        GameCommentListResult.GameBean gameBean = (GameCommentListResult.GameBean) extra;

        // position is the index in the shown items array: 0 is follow or unfollow in both arrays,
        // 1 is share.
        switch (position) {
            case 0:
                // 关注或取消关注某个游戏
                EventReporter.onFollowClick(gameBean.getIsFollow() != 1, gameBean.getId());

                // toggleFollow is handed to LoginGuard instead of being called directly; the click
                // is reported before that check.
                LoginGuard.of(getContext()).runIfLoggedIn(() -> toggleFollow(gameBean));
                break;
            case 1:
                // 分享某个游戏
                GameService.getInstance().getGameShare(gameBean.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> showShareSheet(gameBean, result)
                        );
                break;
            default:
                break;
        }
    }

    /**
     * The same followGame call serves both following and unfollowing; nothing about the current
     * state is sent with it.
     */
    private void toggleFollow(GameCommentListResult.GameBean gameBean) {
        GameService.getInstance().followGame(gameBean.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            onFollowChanged(gameBean, result);
                        },
                        err -> onFollowFailed(err)
                );
    }

    private void onFollowChanged(GameCommentListResult.GameBean gameBean, FollowGameResult result) throws Exception {
        GameResultHelper.showFollowResult(getContext(), result, gameBean.getId());
        // Flips the local flag (1 becomes 0, 0 becomes 1) so the next sheet offers the opposite
        // action, whereas the bus event below uses the server's isFollow.
        gameBean.setIsFollow(1 - gameBean.getIsFollow());

        // emit event
        TimestampFlag timestampFlag = new TimestampFlag(gameBean.getId(), result.getIsFollow() == 1);
        // Listeners of GAME_FOLLOW_CHANGED get the game id and whether it is now followed, as
        // taken from the server reply.
        EventBus.getInstance().post(EventCodes.GAME_FOLLOW_CHANGED, timestampFlag);

    }

    private void onFollowFailed(Throwable err) throws Exception {
        ToastUtils.showShort(getContext(), err.getMessage());
    }

    private void showShareSheet(GameCommentListResult.GameBean gameBean, ShareResult result) throws Exception {
        // Builds the share panel from the server's share data: the thumbnail takes the content
        // field, the image takes the icon, and each platform result is also reported with the game
        // id.
        ShareHelper.from(getActivity())
                .setUrl(result.getUrl())
                .setSummary(result.getTitle())
                .setThumbnailUrl(result.getContent())
                .setImageUrl(result.getIcon())
                .setListener(new ShareResultListener(getActivity(), result.getUrl()) {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        super.onResult(platform);
                        EventReporter.onShareResult(gameBean.getId(), platform.name());
                    }
                })
                .share();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for the fragment's whole lifetime and is unregistered in onDestroy, so
        // events can arrive before any list exists.
        EventBus.getInstance().register(EventCodes.UGC_STATE_CHANGED, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's root is the loading container; initViews later inserts the real list
        // layout into it.
        loadingView = new EasyLoadingView(getContext());
        loadingView.setReloadClickListener(() -> onReloadClick());
        return loadingView;
    }

    private void onReloadClick() {
        // Reload is only shown while the list is empty, so it restarts at page 1.
        loadPage(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting moves the first request to a later pass of the view's message queue instead of
        // running it inside onViewCreated.
        loadingView.post(() -> loadFirstPage());
    }

    private void loadFirstPage() {
        loadPage(1);
    }

    /**
     * Runs once, from applyGames on the first page that has games. It binds mRecycleView and
     * creates footerView and adapter, which the footer and loading helpers expect to be non-null
     * once the list has rows.
     */
    private void initViews() {
        loadingView.setMainView(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_rec_game_list, null));
        ButterKnife.bind(this, loadingView);

        footerView = new LoadMoreDefaultFooterView(getContext());

        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layout);

        mRecycleView.setLoadMoreFooterView(footerView);
        mRecycleView.setOnLoadMoreListener(() -> loadNextPage());
        footerView.setOnClickListener(view -> onFooterClick(view));

        loadingView.setOnRefreshListener(() -> onRefresh());
        loadingView.setColorSchemeColors(ResourceUtils.getColor(R.color.colorAccent));
        loadingView.setProgressViewOffset(false, ResourceUtils.getDimensionPixelSize(R.dimen.height_info_flow_tab_layout), ScreenUtils.dp2px(100.0F));

        adapter = new GameListAdapter();
        mRecycleView.setIAdapter(adapter);

        videoPlayer = new RecyclerPlayersController(getContext(), true) {
            @Override
            protected boolean isAutoPlayAllowed() {
                return isListEmpty();
            }
        };
        videoPlayer.bindRecyclerView(mRecycleView);
    }

    /**
     * Asks for the page after currentPage; the counter only advances once that page loads, so a
     * failed attempt asks for the same page again.
     */
    private void loadNextPage() {
        if (hasMore) {
            loadPage(currentPage + 1);
        }
    }

    private void onFooterClick(View view) {
        // Unlike scroll paging, a footer tap ignores hasMore, so it retries after a failure and
        // can ask again after the last page.
        loadPage(currentPage + 1);
    }

    private void onRefresh() {
        // Refresh restarts at page 1; a successful reply replaces all rows in applyGames.
        loadPage(1);
    }

    private void loadPage(int page) {
        // Only one request runs at a time; extra calls are dropped, not queued, so a refresh
        // pulled during a page load is lost.
        if (isLoading) {
            return;
        }
        // showLoading sets isLoading before the request starts; both reply paths clear it again,
        // and paging would stall if either stopped doing so.
        showLoading();
        RecommendService.getInstance().getRecommendComments(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onPageLoaded(page, result),
                        err -> onPageFailed(page, err)
                );
    }

    private void onPageLoaded(int page, GameCommentListResult result) throws Exception {
        isLoading = false;
        // A null or empty reply leaves currentPage, the rows and hasMore unchanged; it only
        // disables the footer, or shows the empty view when nothing is listed.
        if (result != null && CollectionUtils.isNotEmpty(result.getGames())) {
            currentPage = page;
            applyGames(result);
            // Example: hasMore 1 with 10 games keeps paging, while hasMore 1 with 9 games, or
            // hasMore 0 with 20, stops it.
            hasMore = result.getHasMore() == 1 && result.getGames().size() >= 10;
            updateFooter(hasMore);

        } else {
            updateFooter(false);
        }
    }

    private void onPageFailed(int page, Throwable err) throws Exception {
        // Only a failed first page gets a toast; later pages show the error in the footer instead.
        if (page == 1) {
            ToastUtils.showShort(getContext(), "数据加载失败");
        }
        showLoadError();
    }

    private void applyGames(GameCommentListResult result) {
        // currentPage has already been set to the loaded page. Page 1 replaces all rows and builds
        // the list views first if this is the first success; any other page appends.
        if (currentPage == 1) {
            if (adapter == null) {
                initViews();
            }
            adapter.setGames(result.getGames());

        } else {
            adapter.appendGames(result.getGames());
        }
    }

    private void updateFooter(boolean hasMore) {
        // With no rows the container shows its empty state, and footerView may still be null then,
        // so it is only touched in the other branch.
        if (isListEmpty()) {
            loadingView.showEmpty();
        } else {
            loadingView.showMain();
            footerView.setLoadMoreEnabled(null, hasMore);
        }
        // Ends any pull-to-refresh spinner once the reply has been applied.
        if (loadingView != null && loadingView.isRefreshing()) {
            loadingView.setRefreshing(false);
        }
    }

    private void showLoading() {
        // The first load shows the full-screen loading state; later pages show loading only in the
        // footer.
        if (isListEmpty()) {
            loadingView.showLoading();
        } else {
            footerView.setLoadMoreView(null);
        }
        if (loadingView != null && loadingView.isRefreshing()) {
            loadingView.setRefreshing(false);
        }
        isLoading = true;
    }

    private void showLoadError() {
        isLoading = false;
        if (isListEmpty()) {
            loadingView.showReload();
        } else {
            // Keeps the loaded rows visible and puts the failure text in the footer, and tapping
            // the footer retries through onFooterClick.
            footerView.setStatusText(null, 0, "加载失败");
        }
        if (loadingView != null && loadingView.isRefreshing()) {
            loadingView.setRefreshing(false);
        }
    }

    private boolean isListEmpty() {
        // Before initViews runs the adapter is null, which counts as empty.
        return adapter == null || adapter.getItemCount() == 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lifecycle hooks skip the player until initViews has created it; pausing releases it
        // and resuming goes through the controller.
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {
        // Events that arrive once the fragment is no longer alive are ignored.
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }
        if (msg.what == EventCodes.UGC_STATE_CHANGED) {
            LongPairArgs args = (LongPairArgs) msg.obj;
            // Only code 3 triggers removal: removeFirstMatchTyped is called for view type 1 and
            // then type 2, each time with a matcher that compares the row's ugc id with the
            // event's second value.
            if (args.getCode() == 3) {
                DetailListUtils.removeFirstMatchTyped(adapter, 1,
                        (DetailListUtils.ItemMatcher<GameCommentListResult.GameBean>) ugc -> matchesUgc(args, ugc));
                DetailListUtils.removeFirstMatchTyped(adapter, 2,
                        (DetailListUtils.ItemMatcher<GameCommentListResult.GameBean>) ugc -> matchesUgcAlt(args, ugc));
            }
        }
    }

    private static boolean matchesUgc(LongPairArgs args, GameCommentListResult.GameBean ugc) {
        return args.getSecondValue() == ugc.getUgc().getId();
    }

    private static boolean matchesUgcAlt(LongPairArgs args, GameCommentListResult.GameBean game) {
        return args.getSecondValue() == game.getUgc().getId();
    }

    /**
     * Turns each game into one ListItem whose type picks the holder: 2 for a game with a non-empty
     * video URL, 1 otherwise. items is inherited from BaseDetailAdapter.
     */
    private class GameListAdapter extends BaseDetailAdapter {
        private LayoutInflater inflater;
        private ImageLoader imageLoader;
        private LinearLayout.LayoutParams layoutParams;

        public GameListAdapter() {
            inflater = getLayoutInflater();
            imageLoader = ImageLoader.withActivity(getActivity());
            layoutParams = LayoutParamsUtils.createLinearParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Each side margin is 3% of the screen width, truncated: a 1080 px screen gives 32 px.
            int margin = (int) (ScreenUtils.getScreenWidth() * 0.03);
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;
        }

        public void setGames(List<GameCommentListResult.GameBean> list) {
            items.clear();
            items.addAll(buildItems(list));
            notifyDataSetChanged();
        }

        public void appendGames(List<GameCommentListResult.GameBean> list) {
            items.addAll(buildItems(list));
            // buildItems yields one item per game, so the new range starts at the old size: with
            // 10 rows and 10 new games it inserts positions 10 to 19.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }

        private List<ListItem> buildItems(List<GameCommentListResult.GameBean> list) {
            List<ListItem> items = new ArrayList<>();
            for (GameCommentListResult.GameBean bean : list) {
                if ((bean.getVideo() != null) && !StringUtil.isEmpty(bean.getVideo().getUrl())) {
                    items.add(new ListItem(2, bean, itemListener));
                } else {
                    items.add(new ListItem(1, bean, itemListener));
                }
            }
            return items;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ListItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            UserRecGameVH vh;

            // Any type other than 1 gets the video holder.
            if (viewType == 1) {
                View itemView = inflater.inflate(UserRecGameVH.getLayoutRes(), parent, false);
                vh = new UserRecGameVH(itemView, imageLoader, layoutParams);
            } else {
                View itemView = inflater.inflate(UserRecVideoVH.getVideoLayoutRes(), parent, false);
                vh = new UserRecVideoVH(itemView, imageLoader, layoutParams);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, int position) {
            ListItem item = items.get(position);
            // The holder receives the whole item, which carries the game and the fragment's
            // itemListener.
            holder.bind(position, item);
        }

        @Override
        public int getItemViewType(int position) {
            ListItem item = items.get(position);
            return item.type;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
