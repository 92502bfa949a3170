/*
 * Shows the talk tab: a list whose first page starts with banner, PK topic, hot tribe, hot player
 * and post-order header rows, followed by post rows, with more posts appended by later pages.
 * loadData turns a TalkEntity from the local cache or TribeApi into ItemDataWrapper rows keyed by
 * layout id, and createItemHolder maps each layout id to one of the inner holders. The first page
 * is shown from cache when present, and onLoadSuccess then reloads it from the network. Event bus
 * callbacks refresh the list or insert new posts, a floating title bar follows scroll offsets, and
 * handler messages advance the banner pager every five seconds until stopBannerSlide removes them.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.os.Bundle;
import android.os.Message;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MoreTribeActivity;
import com.calsalor.yiyoushuo.activity.PKDetailActivity;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.app.event.stat.StayTimer;
import com.calsalor.yiyoushuo.app.event.BusPoster;
import com.calsalor.yiyoushuo.app.event.JoinTribeEvent;
import com.calsalor.yiyoushuo.app.event.LoginEvent;
import com.calsalor.yiyoushuo.app.event.LogoutEvent;
import com.calsalor.yiyoushuo.app.event.PostCreatedEvent;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader3;
import com.calsalor.yiyoushuo.data.entity.info.VideoEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.ImageEntry;
import com.calsalor.yiyoushuo.data.entity.tribe.PKItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TalkEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserListItemEntity;
import com.calsalor.yiyoushuo.data.local.CacheStore;
import com.calsalor.yiyoushuo.data.remote.service.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.service.TribeApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.helper.TextViewUtils;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.ScrollListener;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.CommentAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.HotPlayerAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.HotTribeAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.TalkBannerAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.TalkBannerIndicator;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.AutoRollRecyclerView;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HorizontalRecyclerView;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.SpacingItemDecoration;
import com.calsalor.yiyoushuo.ui.fragment.tribe.widget.ScaleInTransformer;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.ScaleFrameLayout;
import com.calsalor.yiyoushuo.widget.view.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkFragment extends RecycleViewFragment implements ScrollListener {

    public static final String TAG = "TalkFragment";

    /**
     * Sort codes passed as orderType to fetchTalkPage; the order header row switches between them.
     */
    private static final int ORDER_HOT = 1;
    private static final int ORDER_LATEST = 2;

    private TribeApi talkService;
    /**
     * Starts as latest; new-post insertion in onNewTribePostEvent only happens under this order.
     */
    private int orderType = ORDER_LATEST;

    //首次获取帖子的索引
    private int firstPostIndex;

    /**
     * Set from BannerVH.initView; handleMessage skips the slide while it is still null.
     */
    private ViewPager bannerPager;

    /**
     * Holds the last refreshed TalkEntity under talk_page_cache_key.
     */
    private CacheStore localCache;

    /**
     * True while the rows on screen came from the cache; onLoadSuccess reads it to schedule a
     * network refresh and then clears it.
     */
    private boolean showingCache;

    /**
     * Once a cache read succeeds this stays set for the fragment's life, so later page-1 loads go
     * to the network.
     */
    private TalkEntity cachedTalk;

    /**
     * Floating title bar from createHeaderView, moved by the scroll callbacks.
     */
    private View titleView;

    /**
     * Set to 44dp through dp2px in onViewCreated; onScrollUp measures the view only if it is still
     * 0.
     */
    private int titleHeight;

    /**
     * A new timer is made on each entry and stopped on exit.
     */
    private StayTimer stayTimer;

    /**
     * Last value from onHiddenChanged, so onResume and onPause leave the stay timer alone while
     * the tab is hidden.
     */
    private boolean hiddenState;

    /**
     * Every row object is an ItemDataWrapper, so the cast holds; the type it returns is the key
     * createItemHolder switches on.
     */
    @Override
    protected int getItemViewType(int position, @Nullable Object data) {
        ItemDataWrapper wrapper = (ItemDataWrapper) data;
        return getItemType(position, wrapper);
    }

    public static TalkFragment newInstance() {
        Bundle b = new Bundle();
        b.putBoolean("arg_load_on_start", true);
        TalkFragment f = new TalkFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        talkService = new CommentRemoteSource();
        // Registered here and unregistered in onDestroy, so the bus callbacks below fire for the
        // whole fragment lifetime, including while the tab is hidden.
        BusPoster.register(this);
        localCache = new CacheStore(activity);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusPoster.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTribePostEvent(PostCreatedEvent event) {
        // New posts are only inserted under latest order and when the first page had posts, which
        // leaves firstPostIndex above 0. Each one goes at firstPostIndex, directly after the order
        // header, and the index is not moved, so a second new post lands above the first. Example:
        // with five header rows, the post is inserted at row 5.
        if (orderType == ORDER_LATEST) {
            if (firstPostIndex != 0) {
                getDataList().add(firstPostIndex, new ItemDataWrapper(R.layout.listitem_tribe_post_two_pics, event.post));
                getRecyclerView().getIAdapter().notifyItemInserted(firstPostIndex);
            }
        }
    }

    /**
     * Each of these three bus events reloads the list through refresh, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginEvent(LoginEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLogoutEvent(LogoutEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onJoinTribeEvent(JoinTribeEvent event) {
        refresh();
    }

    /**
     * Runs the page load and replaces the response data, a TalkEntity, with the list of
     * ItemDataWrapper rows for that page. On a refresh of page 1 it first adds header rows in a
     * fixed order and records where posts start; every page then adds one row per post. A response
     * that is not ok or reports an empty result is returned unchanged.
     */
    @Override
    protected ApiResponse loadData(boolean isRefresh, int type, int page) throws NetException {
        ApiResponse r = new ApiResponse<>();
        TribePostEntry post;

        // A cache miss leaves cachedTalk null, so the next page-1 load tries the cache again.
        if (cachedTalk == null && page == 1) {
            // A cache hit is returned as an ok response so it goes through the same row-building
            // code as network data.
            cachedTalk = localCache.get("talk_page_cache_key", TalkEntity.class);
            if (cachedTalk != null) {
                // Flags that onLoadSuccess must follow up with a network refresh.
                showingCache = true;
                r.setOk(true);
                r.setData(cachedTalk);
            } else {
                r = talkService.fetchTalkPage(false, page, orderType, null);
            }
        } else {
            r = talkService.fetchTalkPage(false, page, orderType, null);
        }

        if (r.isOk() && !r.isEmptyResult()) {
            TalkEntity talk = (TalkEntity) r.getData();
            ItemDataWrapper wrapper;
            List<ItemDataWrapper> data = new ArrayList<>();

            // Header rows are only built for a refresh of page 1; later pages only add post rows.
            if (isRefresh && page == 1) {
                // Reset so that a first page without posts leaves new-post insertion off.
                firstPostIndex = 0;
                //banner
                if (ListUtils.isNotEmpty(talk.getBanners())) {
                    wrapper = new ItemDataWrapper(R.layout.listitem_talk_banner, talk.getBanners());
                    data.add(wrapper);
                }
                //pk1 v 1
                if (talk.getPkData() != null) {
                    wrapper = new ItemDataWrapper(R.layout.listitem_pk_topic, talk.getPkData());
                    data.add(wrapper);
                }
                //热门圈子
                if (ListUtils.isNotEmpty(talk.getHotTribes())) {
                    wrapper = new ItemDataWrapper(R.layout.listitem_horizon_games, talk.getHotTribes());
                    data.add(wrapper);
                }
                //热门选手
                if (ListUtils.isNotEmpty(talk.getHotUsers())) {
                    wrapper = new ItemDataWrapper(R.layout.listitem_talk_hot_player, talk.getHotUsers());
                    data.add(wrapper);
                }
                //热门帖子标题
                if (ListUtils.isNotEmpty(talk.getPostList())) {
                    if (isRefresh) {
                        wrapper = new ItemDataWrapper(R.layout.listitem_hot_post_title, null);
                        data.add(wrapper);
                    }
                    // Index of the first post row: the number of header rows added so far,
                    // including the order header. It stays 0 when this page has no posts.
                    firstPostIndex = data.size();
                }
            }
            //帖子列表
            if (ListUtils.isNotEmpty(talk.getPostList())) {
                // Each post becomes one two-picture post row, in server order, after any header
                // rows.
                for (int i = 0; i < talk.getPostList().size(); i++) {
                    post = talk.getPostList().get(i);
                    data.add(new ItemDataWrapper(R.layout.listitem_tribe_post_two_pics, post));
                }
            }

            // From here the response carries the row list instead of the TalkEntity.
            r.setData(data);

            if (isRefresh) {
                // Only refresh loads overwrite the stored entry, so a later cache read returns the
                // most recently refreshed TalkEntity with its header data.
                localCache.put("talk_page_cache_key", talk);
            }
        }

        return r;
    }

    @Override
    protected void onLoadSuccess(ApiResponse response) {
        super.onLoadSuccess(response);

        if (showingCache) {
            // cached data was shown first, now reload from network
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRecyclerView().scrollToPosition(0);
                    refresh();
                }
            }, 200L);
            // Cleared now, before the delayed refresh runs 200 ms later, so that refresh's own
            // success does not schedule another one.
            showingCache = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SwipeRefreshLayout srl = getRefreshLayout();
        // The same 44dp height is handed to setupHeaderOffset along with the refresh layout and
        // list, and later bounds the title bar's upward shift.
        titleHeight = DensityUtils.dp2px(activity, 44.0F);
        TextViewUtils.setupHeaderOffset(this, srl, getRecyclerView(), titleHeight);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding the tab stops the banner timer and stay tracking; showing it restarts both.
        if (hidden) {
            stopBannerSlide();
        } else {
            startBannerSlide();
        }

        hiddenState = hidden;

        trackStay(!hidden);
    }

    /**
     * enter true starts a fresh StayTimer at the current time, replacing any earlier one; enter
     * false stops the current timer, if one was ever created.
     */
    private void trackStay(boolean enter) {
        if (enter) {
            stayTimer = new StayTimer();
            stayTimer.start(System.currentTimeMillis());
        } else {
            // A leave can come before any enter, for example when the tab is hidden first, so the
            // timer may still be null.
            if (stayTimer != null) {
                stayTimer.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hiddenState) {
            trackStay(true);
        }
        // The banner timer restarts on every resume, hidden or not.
        startBannerSlide();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner paging stops while paused; stay time is only closed if the tab was showing.
        stopBannerSlide();
        if (!hiddenState) {
            trackStay(false);
        }
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Kept in titleView so the scroll callbacks can move it.
        titleView = inflater.inflate(R.layout.layout_talk_title, container, false);
        return titleView;
    }

    @Override
    protected boolean isHeaderFloating() {
        return true;
    }

    /**
     * Row type is the wrapper's type; loadData builds every wrapper with a layout id, which
     * createItemHolder switches on.
     */
    protected int getItemType(int pos, ItemDataWrapper wrapper) {
        return wrapper.getType();
    }

    @Override
    protected ItemViewHolder createItemHolder(int viewType) {
        // An unknown type returns null; loadData and onNewTribePostEvent only produce the six
        // layout ids below.
        ItemViewHolder itemHolder = null;
        switch (viewType) {
            //banner
            case R.layout.listitem_talk_banner:
                itemHolder = new BannerVH();
                break;
            case R.layout.listitem_pk_topic:
                itemHolder = new PKTopicVH();
                break;
            // Hot tribe rows are keyed by listitem_horizon_games, though HotTribeVH inflates
            // listitem_talk_hot_tribes.
            case R.layout.listitem_horizon_games:
                itemHolder = new HotTribeVH();
                break;
            case R.layout.listitem_talk_hot_player:
                itemHolder = new HotPlayerVH();
                break;
            case R.layout.listitem_hot_post_title:
                itemHolder = new TribePostTitleVH();
                break;
            case R.layout.listitem_tribe_post_two_pics:
                itemHolder = new TribePostVH();
                break;
            default:
                break;

        }
        return itemHolder;
    }

    @Override
    public void onScrollUp(int dx, int dy) {
        // titleHeight is already set in onViewCreated; the measured height is only a fallback
        // while it is 0.
        if (titleHeight == 0) {
            titleHeight = titleView.getHeight();
        }

        // Moves the title up by dy, never past fully hidden. Example: titleHeight 132, y -100 and
        // dy 50 give -150, clamped to -132.
        float y = titleView.getY() - dy;
        y = y < -titleHeight ? -titleHeight : y;
        titleView.setY(y);

        // The same scroll is then passed on to the activity when it also listens.
        if (activity instanceof ScrollListener) {
            ((ScrollListener) activity).onScrollUp(dx, dy);
        }
    }

    @Override
    public void onScrollDown(int dx, int dy) {
        // Moves the title back by dy, capped at 0, its shown position. Example: y -20 and dy 40
        // give 20, set to 0.
        float y = titleView.getY() + dy;
        y = y > 0 ? 0 : y;
        titleView.setY(y);

        if (activity instanceof ScrollListener) {
            ((ScrollListener) activity).onScrollDown(dx, dy);
        }
    }

    /**
     * Banner row holder; its initView sizes the pager and publishes it as bannerPager for the
     * slide timer.
     */
    class BannerVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.vp_banner)
        ViewPager mVpBanner;

        @BindView(R.id.indicator_talk)
        TalkBannerIndicator mIndicator;

        /**
         * Page size computed in initView and handed to each TalkBannerAdapter.
         */
        private int itemWidth;
        private int itemHeight;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_talk_banner, parent, false);
        }

        @Override
        public void initView(View item, int position) {
            ButterKnife.bind(this, item);

            // The pager is given to addConflictView, ScaleInTransformer is applied with reverse
            // drawing order, and three pages on each side of the current one stay created.
            addConflictView(mVpBanner);
            mVpBanner.setPageTransformer(true, new ScaleInTransformer());
            mVpBanner.setOffscreenPageLimit(3);
            int screenWidth = DensityUtils.getScreenWidth(activity);
            // Side margin is 90/750 of the screen width, and the page keeps a 570:320 ratio.
            // Example: width 1080 gives space 129 (from 129.6), itemWidth 1080 - 258 = 822 and
            // itemHeight 461 (from 461.47).
            int space = (int) (screenWidth * 90.0F / 750.0F);
            // The cast assumes the pager's parent in the layout is a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVpBanner.getLayoutParams();
            lp.leftMargin = space;
            lp.rightMargin = space;

            itemWidth = screenWidth - space * 2;
            itemHeight = (int) (itemWidth * 320.0F / 570.0F);
            lp.height = itemHeight;

            // requestLayout applies the changed margins and height.
            mVpBanner.requestLayout();

            // Only the most recently initialised banner holder is driven by the slide timer.
            bannerPager = mVpBanner;
        }

        @Override
        public void bindData(int position, ItemDataWrapper wrapper, int type) {
            // Each bind installs a new adapter. start is 1 for two or more banners and 0 for one
            // or none, and goes to the indicator together with the pager. The slide timer is then
            // restarted.
            List data = (List) wrapper.getItemData();
            mVpBanner.setAdapter(new TalkBannerAdapter(TalkFragment.this, data, itemWidth, itemHeight));
            int start = 1;
            if (data.size() <= 1) {
                start = 0;
            }
            mIndicator.setUpViewPager(mVpBanner, start, data);

            startBannerSlide();
        }
    }

    // pk topic list item view holder
    class PKTopicVH implements View.OnClickListener, ItemViewHolder<ItemDataWrapper> {

        /**
         * Created from the fragment in initView and used for the cover image.
         */
        private ImageLoader2 imageLoader;

        @BindView(R.id.fr_container)
        ScaleFrameLayout mFrContainer;

        @BindView(R.id.iv_screen)
        ImageView mIvScreen;

        @BindView(R.id.iv_play)
        ImageView mIvPlay;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_red)
        TextView mTvRed;

        @BindView(R.id.rv_red)
        AutoRollRecyclerView mRvRed;

        @BindView(R.id.tv_blue)
        TextView mTvBlue;

        @BindView(R.id.rv_blue)
        AutoRollRecyclerView mRvBlue;

        /**
         * These lists are owned by the holder and shared with the two CommentAdapters; bindData
         * refills them in place so the adapters see the new comments.
         */
        private List<PKItemEntity.PkCommentData> redComments = new ArrayList<>();
        private List<PKItemEntity.PkCommentData> blueComments = new ArrayList<>();

        private CommentAdapter redAdapter;
        private CommentAdapter blueAdapter;

        private PKItemEntity pkItem;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_topic, parent, false);
        }

        @Override
        public void initView(View item, int position) {
            ButterKnife.bind(this, item);

            imageLoader = ImageLoader3.with(TalkFragment.this);

            redAdapter = new CommentAdapter(activity, redComments);
            blueAdapter = new CommentAdapter(activity, blueComments);
            mRvRed.setAdapter(redAdapter);
            mRvBlue.setAdapter(blueAdapter);
            // Auto rolling starts once here, not on each bind.
            mRvRed.startAutoRoll();
            mRvBlue.startAutoRoll();

            item.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, ItemDataWrapper wrapper, int type) {
            pkItem = (PKItemEntity) wrapper.getItemData();

            VideoEntity video = pkItem.getVideo();
            // A video with a cover only decides whether the play icon shows; both branches load
            // the PK item's own cover into mIvScreen.
            if (video != null && StringUtils.isNotEmpty(video.getCover())) {
                mIvPlay.setVisibility(View.VISIBLE);
                imageLoader.loadImage(pkItem.getCover(), mIvScreen);
            } else {
                mIvPlay.setVisibility(View.GONE);
                imageLoader.loadImage(pkItem.getCover(), mIvScreen);
            }

            mTvTitle.setText(pkItem.getTitle());

            PKItemEntity.PkTeamData left = pkItem.getLeftTeam();
            if (left != null) {
                // Shows the support count followed by 支持, and a missing team shows 0.
                // getCommentDataList must not be null, since addAll throws on null.
                mTvRed.setText(String.format("%d 支持", left.getSupportCount()));
                redComments.clear();
                redComments.addAll(left.getCommentDataList());
                redAdapter.notifyDataSetChanged();
            } else {
                mTvRed.setText("0 支持");
            }

            PKItemEntity.PkTeamData right = pkItem.getRightTeam();

            // The blue side mirrors the red one using the right team.
            if (right != null) {
                mTvBlue.setText(String.format("%d 支持", right.getSupportCount()));
                blueComments.clear();
                blueComments.addAll(right.getCommentDataList());
                blueAdapter.notifyDataSetChanged();
            } else {
                mTvBlue.setText("0 支持");
            }

        }

        @Override
        public void onClick(View v) {
            // Opens the PK detail for the item from the last bindData.
            PKDetailActivity.start(activity, pkItem.getId());
        }
    }

    class HotTribeVH implements View.OnClickListener, ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_more)
        TextView mTvMore;

        @BindView(R.id.rv_detail)
        HorizontalRecyclerView mRvDetail;

        private SpacingItemDecoration decoration;

        /**
         * Owned list passed to HotTribeAdapter; bindData replaces its contents, not the list
         * itself.
         */
        private List<TribeItemEntity> tribes = new ArrayList<>();

        private HotTribeAdapter adapter;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_talk_hot_tribes, parent, false);
        }

        @Override
        public void initView(View item, int position) {
            ButterKnife.bind(this, item);

            // 10dp spacing, so the decoration gets 20dp, 10dp and 10dp. The click target is the
            // parent view of tv_more, not tv_more itself.
            int space = DensityUtils.dp2px(activity, 10.0F);
            decoration = new SpacingItemDecoration(space * 2, space, space);
            ((ViewGroup) mTvMore.getParent()).setOnClickListener(this);
            mRvDetail.addItemDecoration(decoration);
            adapter = new HotTribeAdapter(TalkFragment.this, tribes);
            mRvDetail.setAdapter(adapter);
        }

        @Override
        public void bindData(int position, ItemDataWrapper wrapper, int type) {
            // Copies the row's list into the adapter's list, then notifies the adapter.
            List tribes = (List) wrapper.getItemData();
            this.tribes.clear();
            this.tribes.addAll(tribes);
            mTvTitle.setText("热门圈子");
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            MoreTribeActivity.start(activity, "热门圈子");
        }
    }

    class HotPlayerVH implements View.OnClickListener, ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_more)
        TextView mTvMore;

        @BindView(R.id.rv_detail)
        HorizontalRecyclerView mRvDetail;

        private SpacingItemDecoration decoration;

        /**
         * Shared with HotPlayerAdapter and refilled in place on each bind.
         */
        private List<UserListItemEntity> players = new ArrayList<>();

        private HotPlayerAdapter adapter;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_talk_hot_player, parent, false);
        }

        @Override
        public void initView(View item, int position) {
            ButterKnife.bind(this, item);

            // Uses 1dp as the unit: the decoration gets 38, 30 and 30 times it.
            int space = DensityUtils.dp2px(activity, 1.0F);
            decoration = new SpacingItemDecoration(38 * space, 30 * space, 30 * space);
            ((ViewGroup) mTvMore.getParent()).setOnClickListener(this);
            mRvDetail.addItemDecoration(decoration);
            adapter = new HotPlayerAdapter(TalkFragment.this, players);
            mRvDetail.setAdapter(adapter);
        }

        @Override
        public void bindData(int position, ItemDataWrapper wrapper, int type) {
            List players = (List) wrapper.getItemData();
            this.players.clear();
            this.players.addAll(players);
            mTvTitle.setText("玩家热榜");
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            UserListActivity.start(activity, 3, "");
        }
    }

    /**
     * Holder for the order header row; it has no data to bind and only turns radio changes into
     * orderType changes.
     */
    class TribePostTitleVH implements RadioGroup.OnCheckedChangeListener,
            ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.rg_order)
        RadioGroup mRgOrder;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_hot_post_title, parent, false);
        }

        @Override
        public void initView(View item, int position) {
            ButterKnife.bind(this, item);
            mRgOrder.setOnCheckedChangeListener(this);
        }

        @Override
        public void bindData(int position, ItemDataWrapper wrapper, int viewType) {

        }

        private void selectHot() {
            // Refreshes only on an actual change, so re-checking the current order does nothing.
            if (orderType != ORDER_HOT) {
                orderType = ORDER_HOT;
                refresh();
            }
        }

        private void selectLatest() {
            if (orderType != ORDER_LATEST) {
                orderType = ORDER_LATEST;
                refresh();
            }
        }

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Any checked id other than tb_order_hot selects latest order.
            if (checkedId == R.id.tb_order_hot) {
                selectHot();
            } else {
                selectLatest();
            }
        }
    }

    /**
     * Post row holder, used both for loaded posts and for posts inserted by onNewTribePostEvent.
     */
    class TribePostVH implements View.OnClickListener, ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;

        @BindView(R.id.iv_gender)
        ImageView mIvGender;

        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_user_level)
        TextView mTvUserLevel;

        @BindView(R.id.tv_time)
        TextView mTvTime;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_content)
        TextView mTvContent;

        @BindView(R.id.iv_1)
        ScaleImageView mIv1;

        @BindView(R.id.iv_2)
        ScaleImageView mIv2;

        @BindView(R.id.tv_tribe)
        TextView mTvTribe;

        @BindView(R.id.tv_comment)
        TextView mTvComment;

        @BindView(R.id.tv_praise)
        TextView mTvPraise;

        private TribePostEntry post;

        private ImageLoader2 imageLoader;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_tribe_post_two_pics, parent, false);
        }

        @Override
        public void initView(View item, int position) {
            ButterKnife.bind(this, item);
            // The row and the avatar share this listener; onClick tells them apart by view id.
            imageLoader = ImageLoader3.with(activity);
            item.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, ItemDataWrapper wrapper, int type) {
            post = (TribePostEntry) wrapper.getItemData();
            UserEntity user = post.getAuthor();
            // Without an author, the avatar, name, level and gender are not touched by this bind.
            if (user != null) {
                imageLoader.loadAvatar(user.getAvatar(), mIvAvatar, false);
                mTvName.setText(user.getNickname());
                TextViewUtils.setUserLevel(mTvUserLevel, user.getLevel());
                TextViewUtils.setGender(mIvGender, user.getGender());
            }
            mTvTime.setText(post.getTime());
            mTvTitle.setText(post.getTitle());

            String digest = post.getDigest();
            // The digest is normalized first, and the content line is hidden when nothing is left.
            digest = StringUtils.normalize(digest);
            if (StringUtils.isNotEmpty(digest)) {
                mTvContent.setText(digest);
                mTvContent.setVisibility(View.VISIBLE);
            } else {
                mTvContent.setVisibility(View.GONE);
            }

            mTvTribe.setText(post.getTribeName());
            long size = post.getCommentCount();
            // Zero counts show the label text instead of 0.
            if (size == 0) {
                mTvComment.setText("评论");
            } else {
                mTvComment.setText(String.valueOf(post.getCommentCount()));
            }
            size = post.getLikeCount();
            if (size == 0) {
                mTvPraise.setText("赞");
            } else {
                mTvPraise.setText(String.valueOf(post.getLikeCount()));
            }

            List<ImageEntry> images = post.getImages();
            // No images hide the container; one image shows it in mIv1 and makes mIv2 invisible,
            // which keeps its space; two or more show only the first two.
            if (ListUtils.isEmpty(images)) {
                mLlContainer.setVisibility(View.GONE);
            } else {
                if (images.size() == 1) {
                    mLlContainer.setVisibility(View.VISIBLE);
                    mIv2.setVisibility(View.INVISIBLE);
                    mIv1.setVisibility(View.VISIBLE);
                    imageLoader.loadImage(images.get(0).getUrl(), mIv1);
                } else {
                    mLlContainer.setVisibility(View.VISIBLE);
                    mIv2.setVisibility(View.VISIBLE);
                    mIv1.setVisibility(View.VISIBLE);
                    imageLoader.loadImage(images.get(0).getUrl(), mIv1);
                    imageLoader.loadImage(images.get(1).getUrl(), mIv2);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_avatar) {
                UserHomeActivity.start(activity, post.getAuthor().getUserId());

            } else {
                PostDetailActivity.start(activity,
                        post.getId());

            }
        }
    }

    /**
     * Removes any pending slide message before posting a new one, so repeated calls from bindData,
     * onResume and onHiddenChanged keep a single 5-second timer.
     */
    private void startBannerSlide() {
        removeMessages(R.integer.MSG_SLIDE_BANNER);
        sendDelayedMessage(R.integer.MSG_SLIDE_BANNER, 5000L);
    }

    private void stopBannerSlide() {
        removeMessages(R.integer.MSG_SLIDE_BANNER);
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        // Each slide advances the pager and re-posts the message, so paging repeats every 5
        // seconds until stopBannerSlide removes it. It does nothing while no banner row has been
        // created.
        if (message.what == R.integer.MSG_SLIDE_BANNER) {
            if (bannerPager != null) {
                int count = bannerPager.getAdapter().getCount();
                int pos = bannerPager.getCurrentItem();
                // 1 % count is 1 for two or more pages and 0 for a single page, so one banner
                // never moves. Example: count 5 and pos 2 give 3.
                pos = 1 % count + pos;
                bannerPager.setCurrentItem(pos);
                startBannerSlide();
            }
        }
    }
}
