/*
 * Shows the discover tab as a vertical list of mixed rows: a paged grid of category tags, one
 * horizontal game row per tag collection, and a featured-subject row. Data flows from a cached
 * result shown when the view is made, through a delayed network request, into buildItems, which
 * turns the result into typed ListItems that DiscoverAdapter hands to the inner holder matching
 * each type. Game and subject events from the event bus start the same refresh path. The shared
 * pagerAdapter field links buildItems to the category holder: clearing it for each result with
 * tags makes the next category bind build a fresh pager.
 */
package com.calsalor.yiyoushuo.business.repo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.GameDisplayActivity;
import com.calsalor.yiyoushuo.activity.GameSubjectListActivity;
import com.calsalor.yiyoushuo.activity.SubjectDetailActivity;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.component.storage.CacheStore;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.ActiveUserData;
import com.calsalor.yiyoushuo.data.api.meta.ActiveUserResult;
import com.calsalor.yiyoushuo.data.api.meta.DiscoverHomeResult;
import com.calsalor.yiyoushuo.data.api.meta.SubjectData;
import com.calsalor.yiyoushuo.data.api.meta.TagData;
import com.calsalor.yiyoushuo.data.api.meta.TagGame;
import com.calsalor.yiyoushuo.data.api.service.RecommendService;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.ui.adapter.BaseListAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemHolder;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItem;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.SubjectAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.EdgeSpacingDecoration;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.ListUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.HorizontalRecyclerView;
import com.calsalor.yiyoushuo.widget.indicator.ViewPagerIndicatorNew;
import com.calsalor.yiyoushuo.widget.view.FlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DiscoverTabFragment extends Fragment implements MessageHandler {
    @BindView(R.id.discover_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.discover_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private View rootView;
    private DiscoverAdapter adapter;
    private ImageLoader imageLoader;

    /**
     * Set by VHGameCategory.bindData, which only builds and attaches a pager adapter while this is
     * null, and reset to null by buildItems; while it stays non-null, rebinding the category row
     * leaves the pager untouched.
     */
    private GamePagerAdapter pagerAdapter = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both codes go to this same handler and handleMessage tells them apart by msg.what; the
        // registrations last until onDestroy unregisters the fragment.
        EventBus.getInstance().register(EventCodes.GAME_EVENT, this);
        EventBus.getInstance().register(EventCodes.SUBJECT_EVENT, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discover_layout, container, false);
        // Fills the @BindView fields; mSwipeRefreshLayout and mRecyclerView are null until this
        // runs, so every step below depends on it.
        ButterKnife.bind(this, rootView);

        mSwipeRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.colorAccent));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Scoped to this fragment and used by the tag cells in TagCategoryAdapter to load icons.
        imageLoader = ImageLoader.withFragment(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DiscoverAdapter();
        // The adapter has to be in place before loadData, which pushes cached rows into it.
        mRecyclerView.setAdapter(adapter);

        // 加载缓存数据
        loadData();

        return rootView;
    }

    /**
     * Shows the cached result at once if there is one, then always starts a network refresh; with
     * no cache the list stays empty until the request returns. The key is the one onHomeDataLoaded
     * writes.
     */
    public void loadData() {
        DiscoverHomeResult result = CacheStore.get("home_discover_data", DiscoverHomeResult.class);
        if (result != null) {
            List<ListItem> itemList = new ArrayList<>();
            buildItems(result, null, itemList);
            adapter.setItems(itemList);
            adapter.notifyDataSetChanged();
        }

        refreshData();
    }

    /**
     * The event payload is not read; any game event simply refreshes the list.
     */
    private void onGameEvent(UserArgs arg) {
        refreshData();
    }

    /**
     * Likewise, a subject event only triggers a refresh.
     */
    private void onSubjectEvent(EmptyArgs arg) {
        refreshData();
    }

    /**
     * Shows the spinner, then posts the request and a spinner timeout on the main thread. Earlier
     * posts are not cancelled, so two events in quick succession send two requests, each with its
     * own timeout.
     */
    private void refreshData() {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        // 延迟 1 秒请求数据
        ThreadDispatcher.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                requestHomeData();
            }
        }, 1000L);

        // 10 秒后自动停止刷新
        ThreadDispatcher.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 10000L);
    }

    /**
     * Results and errors are observed on the main thread because both handlers touch views and the
     * adapter; the returned Disposable is discarded, which is what the CheckResult suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    private void requestHomeData() {
        RecommendService.getInstance().getDiscoverHome()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> DiscoverTabFragment.this.onHomeDataLoaded(result), error -> DiscoverTabFragment
                        .this.onLoadError(error));
    }

    /**
     * Caches the fresh result under the key loadData reads, stops the spinner and replaces the
     * whole list; notifyDataSetChanged rebinds every row, and the category pager is rebuilt
     * because buildItems has just cleared pagerAdapter when tags are present.
     */
    private void onHomeDataLoaded(DiscoverHomeResult result) throws Exception {
        CacheStore.put("home_discover_data", result);
        mSwipeRefreshLayout.setRefreshing(false);
        List<ListItem> itemList = new ArrayList<>();
        buildItems(result, null, itemList);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only stops the spinner; the list keeps what it already showed, whether cached or from an
     * earlier load.
     */
    private void onLoadError(Throwable e) throws Exception {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Appends rows in display order: a type 1 row for the tag array when it is non-empty, then one
     * type 2 row per model with games, then a type 3 subject row placed as below.
     */
    private void buildItems(DiscoverHomeResult source, ActiveUserResult activeUserResult,
                            List<ListItem> items) {
        if (CollectionUtils.isNotEmpty(source.getTags())) {
            items.add(new ListItem(1, source.getTags()));
        }
        if (CollectionUtils.isNotEmpty(source.getModels())) {
            // A model with a null tag-game holder or an empty game list gets no row, so there can
            // be fewer collection rows than models.
            for (int i = 0; i < source.getModels().length; i++) {
                if (source.getModels()[i].getTagGames() != null && CollectionUtils.isNotEmpty(source.getModels()[i]
                        .getTagGames().getTagGames())) {
                    items.add(new ListItem(2, source.getModels()[i]));
                }

            }
        }

        // The subject row is added only when tags exist, and then items[0] is always the category
        // row, so index is 1. Example: category plus five collections is 6 items, more than 4, so
        // the subject row goes in at position 4, after three collections; category plus two
        // collections is 3 items, so it is appended last.
        if (CollectionUtils.isNotEmpty(source.getTags())) {
            int index = 0;
            if (items.size() > 0 && items.get(0).getType() == 1) {
                index = 1;
            }
            if (items.size() > (3 + index)) {
                items.add(4, new ListItem(3, source.getSubjectDatas()));
            } else {
                items.add(new ListItem(3, source.getSubjectDatas()));
            }
        }

        // Clearing the shared pager adapter makes the next VHGameCategory bind build a new pager
        // from this result's tags.
        if (source.getTags() != null && source.getTags().length > 0) {
            pagerAdapter = null;
        }
    }

    /**
     * Does nothing once BaseFragment.isFragmentAlive reports false. msg.obj is cast by event code,
     * so senders must post a UserArgs for GAME_EVENT and an EmptyArgs for SUBJECT_EVENT, otherwise
     * a ClassCastException follows.
     */
    @Override
    public void handleMessage(Message msg) {
        if (!BaseFragment.isFragmentAlive(this)) {
            return;
        }

        if (msg.what == EventCodes.GAME_EVENT) {
            onGameEvent((UserArgs) msg.obj);
        } else if (msg.what == EventCodes.SUBJECT_EVENT) {
            onSubjectEvent((EmptyArgs) msg.obj);
        }
    }

    /**
     * Holds the ListItems built by buildItems, picks a holder class from each item's type, and
     * forwards each item's data and extra to that holder on bind.
     */
    private class DiscoverAdapter extends RecyclerView.Adapter {
        private List<ListItem> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return ListUtils.size(items);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ListItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }

        // 类型：1 分类，2 合集，3 专题，4 活跃用户
        public ListItemViewHolder createHolder(ViewGroup parent, int viewType) {
            // Any type outside 1 to 4 yields null, so buildItems must only emit these types. Types
            // 2 and 3 inflate the same layout but get different holders.
            ListItemViewHolder holder = null;
            if (1 == viewType) {
                holder = new VHGameCategory(LayoutInflater.from(getActivity()).inflate(R.layout.item_game_category,
                        parent, false));
            } else if (2 == viewType) {
                holder = new VHGameCollection(LayoutInflater.from(getActivity()).inflate(R.layout
                        .listitem_horizon_games, parent, false));
            } else if (3 == viewType) {
                holder = new VHGameSubject(LayoutInflater.from(getActivity()).inflate(R.layout
                        .listitem_horizon_games, parent, false));
            } else if (4 == viewType) {
                holder = new VHActiveUsers(LayoutInflater.from(getActivity()).inflate(R.layout
                        .layout_discovery_active_user, parent, false));
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the ListItem's type field, which is exactly what createHolder
            // switches on.
            return items.get(position).type;
        }

        public void bindHolder(ListItemViewHolder holder, int position) {
            holder.bindData(position, items.get(position).data, items.get(position).extra);
        }

        /**
         * Swaps the list by reference and does not notify; both callers follow it with
         * notifyDataSetChanged.
         */
        public void setItems(List<ListItem> items) {
            this.items = items;
        }
    }

//========================以下是各种Holder==========================

    class VHGameCollection extends ListItemViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rv_detail)
        HorizontalRecyclerView rvDetail;
        /**
         * Set on each bind and read by onMoreClick, so a "more" tap always refers to the
         * collection last bound to this holder.
         */
        protected TagGame tagGame;
        private EdgeSpacingDecoration decoration;

        public VHGameCollection(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 10dp in pixels, doubled for the first spacing argument. The decoration is added once
            // here because adding it in bindData would stack another one on every rebind.
            int nSpace = ScreenUtils.dp2px(10f);
            decoration = new EdgeSpacingDecoration(nSpace * 2, nSpace, nSpace);
            rvDetail.addItemDecoration(decoration);
        }

        @OnClick(R.id.tv_more)
        public void onMoreClick(View view) {
            EventReporter.reportLabelPageView(tagGame.getTagId());
            GameDisplayActivity.startTyped(DiscoverTabFragment.this.getActivity(), tagGame.getTagName(),
                    tagGame.getTagId());
        }

        @Override
        public void bindData(int position, @Nullable Object data, Object extra) {
            // data is the ModelData that buildItems put in a type 2 row, whose game list was
            // already checked to be non-empty there.
            DiscoverHomeResult.ModelData modelData = (DiscoverHomeResult.ModelData) data;
            this.tagGame = modelData.getTagGames();
            // The nickname wins when non-empty; otherwise the plain tag name is shown.
            if (!StringUtil.isEmpty(tagGame.getTagNickname())) {
                tvTitle.setText(tagGame.getTagNickname());
            } else {
                tvTitle.setText(tagGame.getTagName());
            }
            // A new adapter per bind, keyed by the tag id, replaces whatever games the recycled
            // holder showed before.
            rvDetail.setAdapter(new BriefGameAdapter(DiscoverTabFragment.this, tagGame.getTagId(), CollectionUtils
                    .toList(tagGame.getTagGames())));
        }
    }

    /**
     * type = 1
     */
    class VHGameCategory extends ListItemViewHolder {
        @BindView(R.id.vp_discover)
        ViewPager vpDiscover;
        @BindView(R.id.ff_layout)
        LinearLayout ll;
        /**
         * Made on the first pager build for this holder; later builds only call refresh on it.
         */
        ViewPagerIndicatorNew indicator = null;

        public VHGameCategory(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position, @Nullable Object data, Object extra) {
            // data is the TagData array of the type 1 row.
            TagData[] items = (TagData[]) data;

            List<TagData> tags = Arrays.asList(items);
            // All work is skipped while pagerAdapter is set, so rebinding with the same data keeps
            // the pager and its current page; buildItems clears the field for each new result with
            // tags.
            if (pagerAdapter == null) {
                pagerAdapter = new GamePagerAdapter(DiscoverTabFragment.this, tags);
                vpDiscover.setAdapter(pagerAdapter);
                vpDiscover.setCurrentItem(0);
                if (indicator == null) {
                    // The indicator gets the pager and the ll container and also becomes the
                    // page-change listener, so it follows swipes.
                    indicator = new ViewPagerIndicatorNew(getContext(), vpDiscover, ll, 2);
                    vpDiscover.setOnPageChangeListener(indicator);
                } else {
                    indicator.refresh();
                }
            }
        }
    }

    /**
     * Splits the tag list into pages of eight tags and builds each page as a FlowLayout of tag
     * cells.
     */
    public class GamePagerAdapter extends PagerAdapter {

        private Fragment fragment;
        private List<TagData> tags;

        public GamePagerAdapter(Fragment fragment, List<TagData> tags) {
            this.fragment = fragment;
            this.tags = tags;
        }

        @Override
        public int getCount() {
            // Rounds tags / 8 up to a whole page count by formatting to two decimals and rounding
            // the BigDecimal up; Locale.US keeps a dot as the separator so BigDecimal can parse
            // the text. Example: 10 tags give "1.25", rounded up to 2 pages; 16 give "2.00", which
            // stays 2; 0 tags give 0 pages.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String pageCount = df.format(tags.size() / 8.0f);
            BigDecimal bigDecimal = new BigDecimal(pageCount);
            return bigDecimal.setScale(0, BigDecimal.ROUND_UP).intValue();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FlowLayout layout = (FlowLayout) View.inflate(fragment.getContext(), R.layout
                    .item_game_category_flowlayout, null);
            List<TagData> tagDatas = new ArrayList<>();

            // A page covers tags from position*8 up to (position+1)*8, cut at the end of the list.
            // Example: with 10 tags, page 1 gets indices 8 and 9.
            int index = position * 8;
            int nextIndex = (position + 1) * 8;
            if (nextIndex > tags.size()) {
                nextIndex = tags.size();
            }
            tagDatas.addAll(tags.subList(index, nextIndex));

            TagCategoryAdapter categoryAdapter = new TagCategoryAdapter(DiscoverTabFragment.this, tagDatas);
            int cnt = categoryAdapter.getCount();
            layout.removeAllViews();
            // Each cell is built up front through getView with no view to reuse and added to the
            // flow layout in tag order.
            for (int i = 0; i != cnt; i++) {
                layout.addView(categoryAdapter.getView(i, null, layout));
            }
            // The page is added to the container and returned as its key; isViewFromObject matches
            // by identity and destroyItem removes this same view.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Turns one page's tags into fixed-size cells that open a screen chosen by the tag's type when
     * tapped.
     */
    private class TagCategoryAdapter extends BaseListAdapter<TagData> {

        private int cellWidth;
        private int cellHeight;

        public TagCategoryAdapter(Fragment fragment, List<TagData> items) {
            super(fragment, items);
            // Each cell is a quarter of the screen width wide and a fixed dimension tall;
            // createItemView applies this size to every cell.
            cellWidth = ScreenUtils.getScreenWidth() / 4;
            cellHeight = DiscoverTabFragment.this.getResources()
                    .getDimensionPixelOffset(R.dimen.discover_category_grid_cell_height);
        }

        @Override
        protected View createItemView(LayoutInflater layoutInflater, int position, int type, ViewGroup
                viewGroup) {
            // Inflated without a parent, so the cell's size is set through layout params right
            // after.
            View view = layoutInflater.inflate(R.layout.item_discover_header_category, null, false);
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(cellWidth, cellHeight));
            return view;
        }

        @Override
        protected ItemHolder<TagData> createViewHolder(View convertView, int viewType) {
            return new TagItemHolder();
        }

        /**
         * Finds the icon and label once in initViews, fills them in bindTag, and keeps the bound
         * TagData for the click handler.
         */
        class TagItemHolder implements View.OnClickListener, ItemHolder {

            ImageView icon;
            TextView label;
            private TagData tagData;

            @Override
            public void bindViewData(int position, Object data, int viewType) {
                bindTag(position, (TagData) data, viewType);
            }

            @Override
            public void initViews(View view, int viewType) {
                icon = (ImageView) view.findViewById(R.id.iv_icon);
                label = (TextView) view.findViewById(R.id.tv_label);
                // The whole cell is the tap target, not just the icon or label.
                view.setOnClickListener(this);
            }

            public void bindTag(int position, TagData item, int viewType) {
                this.tagData = item;
                label.setText(item.getName());
                imageLoader.load(ImageRequest.create(item.getIcon()), icon);
            }

            @Override
            public void onClick(View v) {
                // Copies the tag's id, name and type into a TagEntity and branches on type: 1
                // opens the subject detail for the id, 2 opens a sorted game list whose arguments
                // depend on whether the id is 2, 3 opens the subject list, and any other type
                // opens the game list for the tag. Each branch also reports its own stats event.
                TagEntity entity = new TagEntity();
                entity.setTagId(tagData.getId());
                entity.setTagName(tagData.getName());
                entity.setType(tagData.getType());
                if (entity.getType() == 1) {
                    SubjectDetailActivity.launch(DiscoverTabFragment.this.getActivity(), entity.getTagId());
                    EventReporter.reportDiscoveryTopicRecommend(entity.getTagId());
                } else if (entity.getType() == 2) {
                    if (entity.getTagId() == 2L) {
                        GameDisplayActivity.startSorted(DiscoverTabFragment.this.getActivity(),
                                entity.getTagName(), 2, 2L, true, 1);
                        EventReporter.reportDiscoveryGameTabSort();
                    } else {
                        GameDisplayActivity.startSorted(DiscoverTabFragment.this.getActivity(),
                                entity.getTagName(), 4, 4L, true, 1);
                        EventReporter.reportDiscoveryGameTab();
                    }
                } else if (entity.getType() == 3) {
                    GameSubjectListActivity.start(DiscoverTabFragment.this.getActivity());
                    EventReporter.reportDiscoveryTopicMore();
                } else {
                    GameDisplayActivity.startTyped(DiscoverTabFragment.this.getActivity(),
                            entity.getTagName(), entity.getTagId());
                    EventReporter.reportDiscoveryLabelTop(entity.getTagId());
                }
            }

        }
    }

    class VHGameSubject extends ListItemViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.rv_detail)
        HorizontalRecyclerView rvDetail;

        private int margin;

        public VHGameSubject(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // 10dp in pixels for all three spacings; added once per holder so rebinding does not
            // stack decorations.
            margin = ScreenUtils.dp2px(10f);
            rvDetail.addItemDecoration(new EdgeSpacingDecoration(margin, margin, margin));
        }

        /**
         * Opens the subject list no matter which data is bound.
         */
        @OnClick(R.id.tv_more)
        void onMoreClick(View view) {
            GameSubjectListActivity.start(DiscoverTabFragment.this.getActivity());
            EventReporter.reportDiscoveryTopicMoreBoutique();
        }

        @Override
        public void bindData(int position, @Nullable Object data, Object extra) {
            tvTitle.setText("精选专题");
            // The title and list ids are overwritten with the adapter position, and the list is
            // tagged with the title text; the fields still hold these views, so access through
            // them is unaffected.
            tvTitle.setId(position);

            SubjectData[] items = (SubjectData[]) data;
            // data is the subject array stored in the type 3 row by buildItems.
            rvDetail.setAdapter(new SubjectAdapter(Arrays.asList(items), DiscoverTabFragment.this, 1));
            rvDetail.setId(position);
            rvDetail.setTag("精选专题");
        }

    }

    /**
     * Shows a fixed title above a horizontally scrolling list built from a type 4 row's
     * ActiveUserData array.
     */
    class VHActiveUsers extends ListItemViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.rv_detail)
        RecyclerView mRvDetail;

        public VHActiveUsers(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The horizontal layout manager is set once here; each bind only swaps the adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            mRvDetail.setLayoutManager(layoutManager);
        }

        @Override
        public void bindData(int position, @Nullable Object data, Object extra) {
            mTitle.setText("活跃玩赏家");

            ActiveUserData[] datas = (ActiveUserData[]) data;

            // A new adapter per bind replaces the users shown by the recycled holder.
            mRvDetail.setAdapter(new ActiveUserAdapter(DiscoverTabFragment.this,
                    CollectionUtils.toList(datas)));
        }
    }
}
