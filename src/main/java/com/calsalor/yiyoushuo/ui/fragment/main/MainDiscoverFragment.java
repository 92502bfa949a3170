/*
 * Shows the discover page as a vertical list of three row kinds: a grid of category tags, one
 * horizontal game collection per model, and a horizontal list of subjects. requestData first
 * serves a cached DiscoverGameEntity if one exists, and onLoadSuccess then schedules a refresh
 * that fetches from the network and overwrites the cache. Both paths flatten the entity into
 * DiscoverItem rows through fillItems, and getItemViewType plus createViewHolder pick a holder
 * from each row's type. The title bar slides with scroll callbacks, which are passed on to the
 * activity when it listens too.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.SubjectData;
import com.calsalor.yiyoushuo.activity.GameSubjectListActivity;
import com.calsalor.yiyoushuo.activity.GameTagListActivity;
import com.calsalor.yiyoushuo.activity.MoreGameActivity;
import com.calsalor.yiyoushuo.app.stats.page.PageStayTimer;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader3;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverGameEntity;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverTagEntity;
import com.calsalor.yiyoushuo.data.entity.home.SubjectEntity;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.local.CacheStore;
import com.calsalor.yiyoushuo.data.remote.api.DiscoverApi;
import com.calsalor.yiyoushuo.data.remote.api.DiscoverApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.BaseListAdapter;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderBinder;
import com.calsalor.yiyoushuo.ui.helper.TextViewUtils;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.ScrollListener;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.HorizontalGameAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.SubjectAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HorizontalRecyclerView;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.SpacingItemDecoration;
import com.calsalor.yiyoushuo.utils.CollectionUtils;
import com.calsalor.yiyoushuo.widget.view.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainDiscoverFragment extends RecycleViewFragment implements ScrollListener {

    public static final String TAG = "DiscoverFragment";

    public static MainDiscoverFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean("arg_load_on_start", true);
        MainDiscoverFragment discoverFragment = new MainDiscoverFragment();
        discoverFragment.setArguments(args);
        return discoverFragment;
    }

    /**
     * Row type codes stored in DiscoverItem.type and returned by getItemViewType.
     */
    private static final int TYPE_CATEGORY = 0x01;
    private static final int TYPE_COLLECTION = 0x02;
    private static final int TYPE_SUBJECT = 0x03;

    private DiscoverApi remoteService;
    private PageStayTimer visibilityTimer = new PageStayTimer();
    private CacheStore cache;

    /**
     * Stays null until the cache yields an entity; while it is null, each requestData call looks
     * in the cache first.
     */
    private DiscoverGameEntity gameEntity;
    private String cacheKey = "discover_page_cache_key";
    /**
     * Set when the last result came from the cache, so that onLoadSuccess knows to schedule a
     * network refresh.
     */
    private boolean loadedFromCache;

    /**
     * Title bar height in pixels, read lazily because the bar has no height until it is laid out;
     * zero means it is not measured yet.
     */
    private int titleHeight;
    private View titleBar;
    private ImageLoader2 imageLoader;
    /**
     * Fragment reference for the inner holders and adapters, where this would mean the inner
     * object rather than the fragment.
     */
    private final Fragment host = this;

    @Override
    protected View createBarView(LayoutInflater inflater, @Nullable ViewGroup container) {
        titleBar = inflater.inflate(R.layout.layout_title_bar, container, false);
        TextView tvTitle = (TextView) titleBar.findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(R.string.game_discover);

        View ivToolbarLeft = titleBar.findViewById(R.id.iv_toolbar_left);
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        return titleBar;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paging is switched off; requestData ignores page and nextId and always asks for the same
        // data.
        setLoadMoreEnabled(false);
        remoteService = new DiscoverApiImpl();
        cache = new CacheStore(activity);
        imageLoader = ImageLoader3.with(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visibilityTimer.start(System.currentTimeMillis());
        } else {
            visibilityTimer.stop();
        }
    }

    @Override
    protected ApiResponse requestData(boolean showLoading, int page, int nextId) throws NetException {
        List<DiscoverItem> items = new ArrayList<>();
        ApiResponse response;
        // serve the cached page first if one exists
        if (gameEntity == null) {
            // The cached entity is read back by class; a miss leaves gameEntity null and falls
            // through to the network request.
            gameEntity = cache.get(cacheKey, DiscoverGameEntity.class);
            if (gameEntity != null) {
                loadedFromCache = true;
                response = new ApiResponse<>();
                response.setOk(true);
                fillItems(gameEntity, items);
                response.setData(items);
                return response;
            }
        }

        // Fixed arguments are sent whatever page and nextId are. The response data is a
        // DiscoverGameEntity until it is swapped for the row list below.
        response = remoteService.getDiscoverData(false, 1, null);
        if (response.isOk() && !response.isEmptyResult()) {
            // The raw entity is cached before setData replaces it with DiscoverItem rows, so the
            // cache holds the shape that cache.get reads back as DiscoverGameEntity. On failure or
            // an empty result, the response is returned unchanged with no rows.
            cache.put(cacheKey, response.getData());
            fillItems((DiscoverGameEntity) response.getData(), items);
            response.setData(items);
        }
        return response;
    }

    /**
     * Flattens an entity in a fixed order: one category row if tags exist, one collection row per
     * model, then one subject row if subjects exist. Example: 8 tags, 2 models and 5 subjects give
     * 4 rows typed CATEGORY, COLLECTION, COLLECTION, SUBJECT; a part that is empty adds no row.
     */
    private void fillItems(DiscoverGameEntity entity, List<DiscoverItem> target) {
        if (CollectionUtils.isNotEmpty(entity.getList())) {
            target.add(new DiscoverItem(entity.getList(), TYPE_CATEGORY));
        }
        if (CollectionUtils.isNotEmpty(entity.getModels())) {
            for (DiscoverGameEntity.DiscoverGameItem item : entity.getModels()) {
                target.add(new DiscoverItem(item, TYPE_COLLECTION));
            }
        }
        if (CollectionUtils.isNotEmpty(entity.getSubjectDatas())) {
            target.add(new DiscoverItem(entity.getSubjectDatas(), TYPE_SUBJECT));
        }
    }

    @Override
    protected void onLoadSuccess(ApiResponse response) {
        super.onLoadSuccess(response);
        // After a cached load, the list is scrolled to the top and refreshed 200 ms later. By then
        // gameEntity is set, so requestData skips the cache and asks the network, and fresh rows
        // replace the cached ones. The flag is cleared at once so that the network load's own
        // success does not schedule another refresh.
        if (loadedFromCache) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRecyclerView().scrollToPosition(0);
                    refresh();
                }
            }, 200L);
            loadedFromCache = false;
        }

        // The bar height is taken on the first successful load and the title offset is bound once;
        // later loads skip this while titleHeight is nonzero.
        if (titleHeight == 0) {
            titleHeight = titleBar.getHeight();
            TextViewUtils.bindTitleOffset(this, getRefreshLayout(), getRecyclerView(),
                    titleHeight);
        }
    }

    @Override
    protected ItemViewHolder createViewHolder(int viewType) {
        // Category and collection codes get their own holders; any other code yields a subject
        // holder.
        if (TYPE_CATEGORY == viewType) {
            return new VHGameCategory();
        } else if (TYPE_COLLECTION == viewType) {
            return new VHGameCollection();
        }
        return new VHGameSubject();
    }

    @Override
    protected int getItemViewType(int position, Object item) {
        return ((DiscoverItem) item).type;
    }

    @Override
    public void onScrollUp(int deltaX, int deltaY) {
        if (titleHeight == 0) {
            titleHeight = titleBar.getHeight();
        }
        // Moves the bar up by the scroll distance, but no further than fully hidden. Example:
        // height 120, y -100 and deltaY 50 give -150, which is clamped to -120.
        float desY = titleBar.getY() - deltaY;
        if (desY < -titleHeight) {
            desY = -titleHeight;
        }
        titleBar.setY(desY);

        if (activity instanceof ScrollListener) {
            ((ScrollListener) activity).onScrollUp(deltaX, deltaY);
        }
    }

    @Override
    public void onScrollDown(int deltaX, int deltaY) {
        // Moves the bar down but never past its resting position 0. Example: y -30 and deltaY 50
        // give 20, which is clamped to 0. No height is needed here, so titleHeight is not read.
        float desY = titleBar.getY() + deltaY;
        if (desY > 0) {
            desY = 0;
        }
        titleBar.setY(desY);

        if (activity instanceof ScrollListener) {
            ((ScrollListener) activity).onScrollDown(deltaX, deltaY);
        }
    }

    /**
     * One list row. type is one of the TYPE_ codes, and data is what the matching holder casts it
     * to: a DiscoverTagEntity array, a single DiscoverGameItem, or a SubjectEntity array.
     */
    private class DiscoverItem implements IEntry {

        final int type;
        final Object data;

        public DiscoverItem(Object data, int type) {
            this.data = data;
            this.type = type;
        }
    }

    class VHGameCategory implements ItemViewHolder<DiscoverItem> {

        @BindView(R.id.grid_header)
        FlowLayout gridHeader;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_game_category, parent, false);
        }

        @Override
        public void initView(View convertView, int position) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bindData(int position, DiscoverItem item, int adapterType) {
            // Cells are rebuilt on every bind. Old views are removed first so that a reused row
            // does not keep the previous tags, and getView is called with null as convertView for
            // each cell.
            DiscoverTagEntity[] tagEntities = (DiscoverTagEntity[]) item.data;
            CategoryAdapter adapter = new CategoryAdapter(host, Arrays.asList(tagEntities));
            int count = adapter.getCount();
            gridHeader.removeAllViews();
            for (int i = 0; i != count; ++i) {
                gridHeader.addView(adapter.getView(i, null, gridHeader));
            }
        }
    }

    class VHGameCollection implements View.OnClickListener, ItemViewHolder<DiscoverItem> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.rv_detail)
        HorizontalRecyclerView rvDetail;

        private DiscoverGameEntity.DiscoverGameItem gameItem;
        private SpacingItemDecoration spacingDecoration;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_horizon_games, parent, false);
        }

        @Override
        public void initView(View convertView, int position) {
            ButterKnife.bind(this, convertView);
            // The holder itself handles clicks on tv_more, using whichever gameItem was bound
            // last.
            tvMore.setOnClickListener(this);

            // Spacing is 10 dp in pixels, and the first argument doubles it; at density 3 that
            // gives 30 px and a decoration of 60, 30, 30. It is added in initView because
            // addItemDecoration appends, so adding it in bindData would stack one per bind.
            int space = DensityUtils.dp2px(activity, 10.0F);
            spacingDecoration = new SpacingItemDecoration(2 * space, space, space);
            rvDetail.addItemDecoration(spacingDecoration);
        }

        @Override
        public void bindData(int position, DiscoverItem item, int adapterType) {
            gameItem = (DiscoverGameEntity.DiscoverGameItem) item.data;
            tvTitle.setText(gameItem.getLabel());

            // A new adapter is set on each bind, so a reused row shows only this collection's
            // games.
            rvDetail.setAdapter(new HorizontalGameAdapter(host, gameItem.getList()));
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_more) {
                MoreGameActivity.start(activity, gameItem.getLabel(), gameItem.getModelId());
            }
        }

    }

    /**
     * Subject row: a horizontal list of subjects under a fixed title, with the more button opening
     * the subject list through the bound onMoreClick.
     */
    class VHGameSubject implements ItemViewHolder<DiscoverItem> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.rv_detail)
        HorizontalRecyclerView rvDetail;

        private int spacing;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_horizon_games, parent, false);
        }

        @Override
        public void initView(View convertView, int position) {
            ButterKnife.bind(this, convertView);

            spacing = DensityUtils.dp2px(activity, 10.0F);
            rvDetail.addItemDecoration(new SpacingItemDecoration(spacing, spacing, spacing));
        }

        @Override
        public void bindData(int position, DiscoverItem item, int adapterType) {
            tvTitle.setText("往期专题");
            SubjectEntity[] subjectEntities = (SubjectEntity[]) item.data;
            // The SubjectEntity array becomes a SubjectData list by serializing to JSON and
            // parsing back with fastjson, so values carry over where JSON field names match.
            SubjectAdapter adapter = new SubjectAdapter(JSON.parseArray(JSON.toJSONString(subjectEntities), SubjectData.class), host, 1);
            rvDetail.setAdapter(adapter);

            addConflictView(rvDetail);
        }

        @OnClick(R.id.tv_more)
        void onMoreClick(View v) {
            GameSubjectListActivity.start(activity);
        }
    }

    /**
     * Supplies the tag cells for the category row. Each cell is a quarter of the screen wide and a
     * dimension resource tall; on a 1080 px screen, every cell is 270 px wide.
     */
    private class CategoryAdapter extends BaseListAdapter<DiscoverTagEntity> {

        private int spanWidth;
        private int spanHeight;

        public CategoryAdapter(Fragment fragment, List<DiscoverTagEntity> dataSet) {
            super(fragment, dataSet);
            spanWidth = DensityUtils.getScreenWidth(MainDiscoverFragment.this.activity) / 4;
            spanHeight = MainDiscoverFragment.this.getResources()
                    .getDimensionPixelOffset(R.dimen.discover_category_grid_cell_height);
        }

        @Override
        protected View createItemView(LayoutInflater inflater, int position, int adapterType, ViewGroup parent) {
            // Inflated without a parent, so the cell gets no layout params of its own; explicit
            // MarginLayoutParams with the span size are set instead.
            View view = inflater.inflate(R.layout.item_discover_header_category, null, false);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(spanWidth, spanHeight);
            view.setLayoutParams(layoutParams);
            return view;
        }

        @Override
        protected ViewHolderBinder<DiscoverTagEntity> createViewHolder(View convertView, int viewType) {
            return new TagViewHolder();
        }

        class TagViewHolder implements View.OnClickListener, ViewHolderBinder<DiscoverTagEntity> {

            private DiscoverTagEntity tag;
            ImageView icon;
            TextView label;

            @Override
            public void initViews(View parent, int position) {
                icon = (ImageView) parent.findViewById(R.id.iv_icon);
                label = (TextView) parent.findViewById(R.id.tv_label);
                parent.setOnClickListener(this);
            }

            @Override
            public void bindViewData(int index, DiscoverTagEntity data, int viewType) {
                tag = data;
                label.setText(data.getName());
                MainDiscoverFragment.this.imageLoader.loadIcon(data.getIcon(), icon);
            }

            @Override
            public void onClick(View v) {
                // A TagEntity is built from the bound tag's id and name, because that is the type
                // GameTagListActivity.launch takes.
                TagEntity tagEntity = new TagEntity();
                tagEntity.setTagId(tag.getId());
                tagEntity.setTagName(tag.getName());
                GameTagListActivity.launch(MainDiscoverFragment.this.activity, tagEntity, 0);
            }
        }
    }

}
