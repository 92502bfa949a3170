/*
 * Shows the discover tab as a paged list of recommendation entries, topped by a header with a
 * banner slider and up to three ranked hot games, and times how long the page stays visible.
 * requestFirstPage and requestNextPage fetch pages from the remote source. onFirstPageLoaded and
 * onNextPageLoaded, the overridden hooks of ListViewFragment, fold each DiscoverHomeEntry into the
 * shared recommendList behind one adapter. Only first-page data rebinds the header, and
 * currentPage tracks the last page that loaded successfully.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.activity.HotGameActivity;
import com.calsalor.yiyoushuo.app.event.stat.PageStatTimer;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.ImageLoader;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverHomeEntry;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.entity.home.RecommendEntity;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.source.DiscoverRemoteSource;
import com.calsalor.yiyoushuo.data.remote.source.DiscoverRemoteSourceImpl;
import com.calsalor.yiyoushuo.ui.adapter.ItemHolder;
import com.calsalor.yiyoushuo.ui.adapter.RecommendAdapter;
import com.calsalor.yiyoushuo.ui.fragment.base.ListViewFragment;
import com.calsalor.yiyoushuo.ui.helper.BannerBinder;
import com.calsalor.yiyoushuo.util.ArrayUtils;
import com.calsalor.yiyoushuo.util.ListUtils;
import com.calsalor.yiyoushuo.widget.view.ImageSlider;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends ListViewFragment {
    public static final String TAG = "DiscoverFragemnt";

    private DiscoverRemoteSource discoverRemoteSource;
    /**
     * Last page number added to the list; it advances only in onNextPageLoaded and is reset to 1
     * when the first page reloads.
     */
    private int                  currentPage = 1;
    /**
     * Backing list shared with the adapter by reference, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<RecommendEntity>       recommendList;
    private RecommendAdapter            adapter;
    /**
     * Created together with the header view on the first bind and reused afterwards, so the header
     * is added to the ListView once.
     */
    private DiscoverFragment.HeaderHolder  headerHolder;
    /**
     * Non-null only while the page is visible; each visible span gets its own timer.
     */
    private PageStatTimer pageStatTimer;

    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        // Always sets arg_load_on_start to true; no other arguments are passed.
        args.putBoolean("arg_load_on_start",true);
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createBarView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        View titleBar = inflater.inflate(R.layout.layout_title_bar, parent, false);
        titleBar.findViewById(R.id.iv_toolbar_left).setVisibility(View.INVISIBLE);
        ((TextView) titleBar.findViewById(R.id.tv_toolbar_title)).setText(context.getResources().getString(R.string.discovery_title));
        return titleBar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        discoverRemoteSource = new DiscoverRemoteSourceImpl(context);
        // Counts the fragment as visible from creation; onHiddenChanged then stops and restarts
        // timing as the fragment is hidden and shown.
        toggleStatTimer(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        toggleStatTimer(!hidden);
    }

    /**
     * Starting replaces any timer with a new one stamped now. Stopping stamps the end, reports the
     * span and drops the timer, so each start is reported at most once. Stopping relies on a prior
     * start having set pageStatTimer.
     */
    private void toggleStatTimer(boolean start){
        //统计页面访问时长
        if(start) {
            pageStatTimer = new PageStatTimer();
            pageStatTimer.setStartTime(System.currentTimeMillis());
        }else{
            pageStatTimer.setEndTime(System.currentTimeMillis());
            pageStatTimer.report();
            pageStatTimer = null;
        }
    }

    @Override
    protected ApiResponse requestFirstPage() throws NetException {
        // Always asks for page 1; currentPage is left alone here and reset only once the response
        // arrives.
        return discoverRemoteSource.getDiscoverHome(false,1,null);
    }

    @Override
    protected void onFirstPageLoaded(ApiResponse response) {
        // A reload restarts paging, so the next request after this asks for page 2.
        currentPage = 1;
        DiscoverHomeEntry homeEntry = (DiscoverHomeEntry) response.getData();
        RecommendEntity[] homeList =  homeEntry.getInfoList();
        // The adapter is built once over recommendList; later reloads clear and refill that same
        // list and notify, which keeps the adapter's reference valid.
        if(adapter == null){
            recommendList = new ArrayList<>();
            ListUtils.addAll(recommendList,homeList);
            adapter = new RecommendAdapter(this,recommendList,getListView(), 7);
            getListView().setAdapter(adapter);
        }else{
            recommendList.clear();
            ListUtils.addAll(recommendList,homeList);
            adapter.notifyDataSetChanged();
        }

        // The header is bound only from first-page data; later pages never change it.
        bindHeader(homeEntry);
    }

    @Override
    public ApiResponse requestNextPage() throws NetException {
       // Asks for the page after the last loaded one without advancing currentPage, so a failed
       // request repeats the same page next time; e.g. with currentPage 2 it requests page 3.
       return discoverRemoteSource.getDiscoverHome(false,currentPage+1,null);
    }

    @Override
    public void onNextPageLoaded(ApiResponse res) {
        // Advanced only after a page arrives; the new entries are then appended after the existing
        // ones.
        currentPage += 1;
        DiscoverHomeEntry homeEntry = (DiscoverHomeEntry) res.getData();
        RecommendEntity[] homeList =  homeEntry.getInfoList();
        ListUtils.addAll(recommendList,homeList);
        adapter.notifyDataSetChanged();
    }

    private void bindHeader(DiscoverHomeEntry homeEntry){
        ListView listView = getListView();
        // The header view is inflated and added to the ListView only on the first call; later
        // calls reuse the holder and just rebind it.
        if(headerHolder == null) {
            View header = View.inflate(context, R.layout.header_discovery, null);
            listView.addHeaderView(header);
            headerHolder = new DiscoverFragment.HeaderHolder();
            headerHolder.initViews(header, 0);
        }

        headerHolder.bindViewData(0,homeEntry, 0);
    }

    /**
     * Binds the discover header: the banner slider, a row of the top hot games, and a more link
     * that opens the hot games screen.
     */
    private class HeaderHolder implements View.OnClickListener, ItemHolder<DiscoverHomeEntry> {
        private ImageSlider bannerSlider;
        private LinearLayout hotGamesLayout;
        private View moreView;

        @Override
        public void initViews(View itemView, int itemType) {
            bannerSlider = (ImageSlider) itemView.findViewById(R.id.is_banner);
            hotGamesLayout = (LinearLayout) itemView.findViewById(R.id.rank_layout);
            moreView = itemView.findViewById(R.id.layout_more);
            moreView.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int viewType, DiscoverHomeEntry item, int group) {
            BannerBinder.bind(DiscoverFragment.this, bannerSlider, item.getBanners());
            addConflictView(bannerSlider.getViewPager());

            GameInfoEntity[] hotGames = item.getHotGames();
            // Old rows are removed first, so a rebind rebuilds the hot game row instead of
            // appending to it.
            hotGamesLayout.removeAllViews();
            if(ArrayUtils.isNotEmpty(hotGames)){
                hotGamesLayout.setVisibility(View.VISIBLE);
                // show at most the top three hot games
                int length = hotGames.length <= 3 ? hotGames.length : 3;
                // With 5 games length is 3 and indices 0 to 2 are shown; with 2 games both are
                // shown.
                for(int i = 0; i != length; ++i){
                    GameRankHolder holder = new GameRankHolder();
                    View itemView = holder.createView();
                    hotGamesLayout.addView(itemView);
                    // initViews runs after addView and replaces the row's layout params, so the
                    // weight it sets is what the parent lays out with.
                    holder.initViews(itemView,0);
                    // The index i is passed as viewType, which GameRankHolder treats as the rank
                    // position.
                    holder.bindViewData(i,hotGames[i],0);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layout_more) {
                HotGameActivity.launch(context);
            }
        }
    }

    /**
     * One ranked hot game cell; it keeps the bound game so that a click opens that game's detail
     * screen.
     */
    private class GameRankHolder implements View.OnClickListener, ItemHolder<GameInfoEntity> {
        private View itemView;
        private ImageView rankStarView;
        private ImageView gameIconView;
        private TextView gameNameView;
        private TextView rankView;
        private GameInfoEntity game;

        public View createView(){
            // Inflated without a parent, so the layout's root params are not applied; initViews
            // sets its own params instead.
            return View.inflate(context,R.layout.item_game_rank,null);
        }

        @Override
        public void initViews(View itemView, int itemType) {
            this.itemView = itemView;
            rankStarView = (ImageView) itemView.findViewById(R.id.iv_rank_star);
            gameIconView = (ImageView) itemView.findViewById(R.id.iv_game_icon);
            gameNameView = (TextView) itemView.findViewById(R.id.tv_game_name);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank);

            // Width 0 with weight 1 makes each cell take an equal share of the row's width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            this.itemView.setLayoutParams(layoutParams);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int viewType, GameInfoEntity item, int position) {
            this.game = item;
            // viewType is the rank index here. Index 1, the second cell, gets 5dp margins on both
            // sides, set on the params that initViews installed.
            if(viewType == 1){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                layoutParams.leftMargin = DensityUtils.dp2px(context, 5.0f);
                layoutParams.rightMargin = DensityUtils.dp2px(context, 5.0f);
                itemView.setLayoutParams(layoutParams);
            }

            // Only the first-ranked cell shows the star and a selected bold rank label; the other
            // cells are reset explicitly, so a reused holder does not keep that look.
            if(viewType == 0){
                rankStarView.setVisibility(View.VISIBLE);
                rankView.setSelected(true);
                rankView.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
            }else {
                rankStarView.setVisibility(View.GONE);
                rankView.setSelected(false);
                rankView.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
            }

            // The rank label is one-based: index 0 shows NO.1, index 2 shows NO.3.
            rankView.setText(String.format("NO.%d", viewType + 1));
            ImageLoader.with(DiscoverFragment.this).displayIcon(item.getIcon(), gameIconView);
            gameNameView.setText(item.getName());
        }

        @Override
        public void onClick(View v) {
            // Uses the game stored by the last bindViewData call.
            GameDetailActivity.launch(context, game.getId(), 6);
        }
    }
}
