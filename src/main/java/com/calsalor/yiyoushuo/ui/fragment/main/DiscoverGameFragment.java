/*
 * Shows a discover list of game groups under a banner header. Each load asks the discover API for
 * the games once; processResponse turns off load-more, sends the banners to the header holder and
 * swaps the response data for the group list before the base class handles it. Each row shows a
 * group's label, a "more" link opening that group's full game list, and a horizontal list of its
 * games. The banner slider plays only while the fragment is resumed.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MoreGameActivity;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverGameEntity;
import com.calsalor.yiyoushuo.data.remote.api.DiscoverApi;
import com.calsalor.yiyoushuo.data.remote.api.DiscoverApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.ListLoader;
import com.calsalor.yiyoushuo.data.remote.request.ListRequest;
import com.calsalor.yiyoushuo.ui.adapter.ItemBinder;
import com.calsalor.yiyoushuo.ui.helper.BannerBinder;
import com.calsalor.yiyoushuo.ui.fragment.base.SimpleListFragment;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.GameModelAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HorizontalRecyclerView;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.SpacingItemDecoration;
import com.calsalor.yiyoushuo.widget.view.ImageSlider;

import java.util.List;

public class DiscoverGameFragment extends SimpleListFragment {
    /**
     * Created in onCreate, so requestData relies on onCreate having run first.
     */
    private DiscoverApi apiService;

    private GameBannerHolder bannerHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = new DiscoverApiImpl();
    }

    @Override
    protected ApiResponse requestData(ListRequest param, ListLoader loader, boolean isCacheData,
                                      int requestPage) throws NetException {
        // The request and page arguments are not passed on: every call asks with the same fixed
        // arguments.
        return apiService.getDiscoverGames(false, 1, null);
    }

    @Override
    protected void processResponse(ApiResponse response) {
        // Load-more is turned off because the response holds the whole list; the banners go to
        // the header and the game groups replace the data before super makes the rows of them.
        setLoadMoreEnabled(false);
        Object entity = response.getData();
        if (entity instanceof DiscoverGameEntity) {
            DiscoverGameEntity gamesEntity = (DiscoverGameEntity) entity;
            //noinspection unchecked
            bannerHolder.bindViewData(0, gamesEntity.getBanners(), 0);
            //noinspection unchecked
            response.setData(gamesEntity.getModels());
        }
        // Data that is not a DiscoverGameEntity reaches super unchanged, and the header keeps its
        // earlier banners.
        super.processResponse(response);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The slider becomes a list header, and its ViewPager is registered with addConflictView.
        getListView().addHeaderView(createBannerHeader());
        addConflictView(bannerHolder.slider.getViewPager());
    }

    private View createBannerHeader() {
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageSlider slider = new ImageSlider(mActivity);
        slider.setLayoutParams(layoutParams);
        slider.setImgAspectRatio(0.427f);
        bannerHolder = new GameBannerHolder(slider);
        return slider;
    }

    @Override
    public void onResume() {
        super.onResume();
        // bannerHolder stays null until the view has been created, so the slider calls are
        // guarded.
        if (bannerHolder != null) {
            bannerHolder.startSlider();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerHolder != null) {
            bannerHolder.stopSlider();
        }
    }

    @Override
    protected View createItemView(LayoutInflater from, int parent, int haderPostion,
                                  ViewGroup parentView) {
        // Every row uses the same layout; the position arguments are not consulted.
        return from.inflate(R.layout.listitem_discover_custom, parentView, false);
    }

    @Override
    protected ItemBinder createViewHolder(View view, int haderPostion) {
        // A fresh holder per inflated view; initViews runs once for it and bindViewData runs for
        // each item it shows.
        return new NormalVH();
    }

    class NormalVH implements View.OnClickListener,
            ItemBinder<DiscoverGameEntity.DiscoverGameItem> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.rv_detail)
        HorizontalRecyclerView mRvDetail;

        /**
         * Set by bindViewData and read by onClick, so a click acts on the group currently bound to
         * the row.
         */
        private DiscoverGameEntity.DiscoverGameItem item;
        private SpacingItemDecoration decoration;

        @Override
        public void initViews(View convertView, int postion) {
            ButterKnife.bind(this, convertView);
            mTvMore.setOnClickListener(this);

            // Spacing of 10 dp in pixels; if dp2px returns 20, the decoration gets 40, 20 and 20.
            int spacing = DensityUtils.dp2px(mActivity, 10);
            decoration = new SpacingItemDecoration(2 * spacing, spacing, spacing);
            // Added once per view here rather than in bindViewData, so rebinding a reused row
            // doesn't stack decorations.
            mRvDetail.addItemDecoration(decoration);
        }

        @Override
        public void bindViewData(int position, DiscoverGameEntity.DiscoverGameItem item, int extra) {
            this.item = item;
            mTvTitle.setText(item.getLabel());
            mTvMore.setText("查看更多");
            // A new adapter on each bind replaces the previous group's games.
            mRvDetail.setAdapter(new GameModelAdapter(DiscoverGameFragment.this, item.getList()));
        }

        @Override
        public void onClick(View v) {
            // Only tv_more has this listener; the id check keeps any other view from starting the
            // activity.
            if (v.getId() == R.id.tv_more) {
                MoreGameActivity.start(mActivity, item.getLabel(), item.getModelId());
            }
        }
    }

    class GameBannerHolder implements ItemBinder<List<BannerEntity>> {

        ImageSlider slider;

        public GameBannerHolder(View convertView) {
            initViews(convertView, 0);
        }

        @Override
        public void initViews(View convertView, int pos) {
            // The holder expects the slider itself as its view; any other view type fails this
            // cast.
            slider = (ImageSlider) convertView;
        }

        @Override
        public void bindViewData(int pos, List<BannerEntity> banners, int type) {
            // BannerBinder loads the banner list into the slider, with this fragment passed along.
            BannerBinder.bind(DiscoverGameFragment.this, slider, banners);
        }

        public void stopSlider() {
            slider.stopAutoPlay();
        }

        public void startSlider() {
            slider.startAutoPlay();
        }
    }
}
