/*
 * Shows a discover list of tribe groups under a banner header. requestData fetches the tribes and
 * converts the entity with transform into a Discovers holder; parseList pulls the group list out
 * of it, and processResponse, after the base class has handled the response, turns off load-more
 * and sends the banners to the header. Each row shows a group's label, a "more" link and a
 * horizontal view that is a list or a grid by the group's state, with matching item spacing. The
 * banner slider plays only while the fragment is resumed.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MoreTribeActivity;
import com.calsalor.yiyoushuo.activity.UserListActivity;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverItem;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverTribeEntity;
import com.calsalor.yiyoushuo.data.entity.discover.Discovers;
import com.calsalor.yiyoushuo.data.remote.api.DiscoverApi;
import com.calsalor.yiyoushuo.data.remote.api.DiscoverApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.ListLoader;
import com.calsalor.yiyoushuo.data.remote.request.ListRequest;
import com.calsalor.yiyoushuo.ui.adapter.ItemBinder;
import com.calsalor.yiyoushuo.ui.helper.BannerBinder;
import com.calsalor.yiyoushuo.ui.fragment.base.SimpleListFragment;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.TribeGridAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.TribeListAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HorizontalRecyclerView;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.SpacingItemDecoration;
import com.calsalor.yiyoushuo.widget.view.ImageSlider;

import java.util.List;

public class DiscoverTribeFragment extends SimpleListFragment {
    /**
     * Created in onCreate, so requestData relies on onCreate having run first.
     */
    private DiscoverApi apiService;

    private TribeBannerHolder bannerHolder;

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
        ApiResponse apiResponse = apiService.getDiscoverTribes(false, 1, null);
        Object entity = apiResponse.getData();
        if (entity instanceof DiscoverTribeEntity) {
            DiscoverTribeEntity tribeEntity = (DiscoverTribeEntity) entity;
            // Converting here means the steps that read this response get a Discovers object
            // rather than the raw tribe entity; other data passes through untouched.
            apiResponse.setData(tribeEntity.transform());
        }
        return apiResponse;
    }

    @Override
    protected List parseList(Object data) {
        // Unwraps the group list from a Discovers holder; any other data goes to the base class
        // unchanged.
        if (data instanceof Discovers) {
            return ((Discovers) data).getDiscover();
        }
        return super.parseList(data);
    }

    @Override
    protected void processResponse(ApiResponse response) {
        // super runs first here and the data stays a Discovers holder, so the banners can still be
        // read from it afterwards.
        super.processResponse(response);
        setLoadMoreEnabled(false);
        Object entity = response.getData();
        if (entity instanceof Discovers) {
            Discovers discovers = (Discovers) entity;
            //noinspection unchecked
            bannerHolder.bindViewData(0, discovers.getBanner(), 0);
        }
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
        bannerHolder = new TribeBannerHolder(slider);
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

    class NormalVH implements View.OnClickListener, ItemBinder<DiscoverItem>
    {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.rv_detail)
        HorizontalRecyclerView mRvDetail;

        /**
         * Set by bindViewData and read by onClick, so a click acts on the group currently bound.
         */
        private DiscoverItem item;
        private SpacingItemDecoration decoration;
        /**
         * Both decorations are built once per holder, so a reused row can switch between list and
         * grid spacing without making new ones.
         */
        private SpacingItemDecoration gridDecoration;

        @Override
        public void initViews(View convertView, int postion) {
            ButterKnife.bind(this, convertView);
            int spacing = DensityUtils.dp2px(mActivity, 10);
            // 10 dp in pixels for list spacing; if dp2px returns 20, the list decoration gets 40,
            // 20 and 20.
            decoration = new SpacingItemDecoration(2 * spacing, spacing, spacing);

            // spacing now holds 1 dp, so the grid decoration gets 38, 30 and 30 dp; if dp2px
            // returns 2, that is 76, 60 and 60 pixels.
            spacing = DensityUtils.dp2px(mActivity, 1);
            gridDecoration =
                    new SpacingItemDecoration(38 * spacing, 30 * spacing, 30 * spacing);
            mTvMore.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int position, DiscoverItem item, int extra) {
            this.item = item;
            mTvMore.setText("查看更多");
            mTvTitle.setText(item.getLabel());
            // State 0 gets the list adapter and list spacing; every other state gets the grid
            // adapter and grid spacing.
            if (item.getState() == 0) {
                mRvDetail.setAdapter(new TribeListAdapter(DiscoverTribeFragment.this,
                        item.getList()));
                // The tag holds the decoration added on the last bind, and removing it first keeps
                // one decoration at a time; e.g. a row bound to a state-0 group carries
                // decoration, and when rebound to a grid group that one is removed via the tag and
                // gridDecoration is added and tagged.
                Object object = mRvDetail.getTag();
                if (object instanceof RecyclerView.ItemDecoration) {
                    mRvDetail.removeItemDecoration((RecyclerView.ItemDecoration)object);
                }
                mRvDetail.addItemDecoration(decoration);
                mRvDetail.setTag(decoration);
            } else {
                mRvDetail.setAdapter(new TribeGridAdapter(DiscoverTribeFragment.this,
                        item.getList()));
                Object object = mRvDetail.getTag();
                if (object instanceof RecyclerView.ItemDecoration) {
                    mRvDetail.removeItemDecoration((RecyclerView.ItemDecoration)object);
                }
                mRvDetail.addItemDecoration(gridDecoration);
                mRvDetail.setTag(gridDecoration);
            }
        }

        @Override
        public void onClick(View v) {
            // Only tv_more has this listener; the branch uses the same state test that chose the
            // adapter in bindViewData.
            if (item.getState() == 0) {
                //list
                MoreTribeActivity.start(mActivity, item.getLabel());
            } else {
                //grid
                UserListActivity.launch(mActivity,
                        3,
                        "");
            }
        }
    }

    class TribeBannerHolder implements ItemBinder<List<BannerEntity>> {

        ImageSlider slider;

        public TribeBannerHolder(View convertView) {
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
            BannerBinder.bind(DiscoverTribeFragment.this, slider, banners);
        }

        public void stopSlider() {
            slider.stopAutoPlay();
        }

        public void startSlider() {
            slider.startAutoPlay();
        }
    }
}
