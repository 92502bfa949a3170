/*
 * Shows one tribe's PK posts as a list. A refresh fetches the tribe's details and the requested
 * page of PKs, while a later page fetches PKs only, and every entry is wrapped with its row layout
 * id. That layout id doubles as the view type, which createViewHolder uses to choose the header
 * holder for the details row and the item holder for everything else. The item holder fills cover,
 * title, finished mark, support counts and two comment lists, and opens the PK detail screen on
 * tap. tribeId, read in onCreate, is shared by both remote calls.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.PKDetailActivity;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.data.entity.info.VideoEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.PKItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.remote.source.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.source.TribeApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.ui.fragment.main.adapter.CommentAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.AutoRollRecyclerView;
import com.calsalor.yiyoushuo.utils.CollectionUtils;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.view.ScaleFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 对战贴
 */
public class PKTribeFragment extends RecycleViewFragment {

    /**
     * Created in onCreate, so fetchPage relies on onCreate having run first.
     */
    private TribeApi tribeService;
    /**
     * Stays null if no arguments were set; with arguments but no id it becomes the empty string.
     */
    private String tribeId;

    @Override
    protected int getItemViewType(int position, Object o) {
        // The wrapper's type is the layout id given when the row was built in fetchPage.
        return getItemType(position, (ItemDataWrapper) o);
    }

    /**
     * A null bundle is replaced by a new one; a given bundle is modified in place to request
     * loading on start before it is attached.
     */
    public static PKTribeFragment newInstance(Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean("arg_load_on_start", true);
        PKTribeFragment fragment = new PKTribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshEnabled(false);
        tribeService = new CommentRemoteSource();
        Bundle args = getArguments();
        if (args != null) {
            tribeId = args.getString("arg_tribe_id", "");
        }
    }

    /**
     * Returns the page response with its data replaced by a List of ItemDataWrapper rather than
     * the raw PKItemEntity array. On refresh the detail row comes first, so a refresh with three
     * PKs yields four wrappers: the header, then three items. The detail call's status is never
     * returned; only the page response is.
     */
    @Override
    protected ApiResponse fetchPage(boolean isRefresh, int position, int page) throws NetException {
        ApiResponse apiResponse = null;
        List<ItemDataWrapper> result = new ArrayList<>();
        if (isRefresh) {
            //拉取详情
            ApiResponse<TribeDetailEntity> response = tribeService.getTribeDetail(false, tribeId, null);
            // A failed or empty detail response just leaves out the header row; the page request
            // still runs.
            if (response.isOk() && !response.isEmptyResult()) {
                TribeDetailEntity itemEntity = response.getData();
                result.add(new ItemDataWrapper(R.layout.listitem_pk_tribe_header, itemEntity));
            }
            //拉取分页
            ApiResponse pageResponse = tribeService.getPKList(false, tribeId, page, null);
            apiResponse = pageResponse;
            // The wrappers, header included, are attached only when the page call is ok and
            // non-empty; otherwise the page response is returned unchanged and the header built
            // above is not passed on.
            if (pageResponse.isOk() && !pageResponse.isEmptyResult()) {
                PKItemEntity[] data = (PKItemEntity[]) pageResponse.getData();
                // An empty array still leads to setData below, so on refresh the list may hold
                // only the header.
                if (CollectionUtils.isNotEmpty(data)) {
                    for (PKItemEntity pkItemEntity : data) {
                        result.add(new ItemDataWrapper(R.layout.listitem_pk_tribe_item, pkItemEntity));
                    }
                }
                pageResponse.setData(result);
            }
        } else {
            // Later pages carry PK rows only; the header is added once, on refresh.
            ApiResponse pageResponse = tribeService.getPKList(false, tribeId, page, null);
            apiResponse = pageResponse;
            if (pageResponse.isOk() && !pageResponse.isEmptyResult()) {
                PKItemEntity[] data = (PKItemEntity[]) pageResponse.getData();
                if (CollectionUtils.isNotEmpty(data)) {
                    for (PKItemEntity pkItemEntity : data) {
                        result.add(new ItemDataWrapper(R.layout.listitem_pk_tribe_item, pkItemEntity));
                    }
                }
                pageResponse.setData(result);
            }
        }
        return apiResponse;
    }

    protected int getItemType(int position, ItemDataWrapper item) {
        return item.getType();
    }

    @Override
    protected ItemViewHolder createViewHolder(int type) {
        // Any type other than the header layout id gets an item holder, so a new row layout needs
        // its own branch here.
        return type == R.layout.listitem_pk_tribe_header ? new PKHeaderVH() : new PKItemVH();
    }

    /**
     * Binds the tribe's icon and introduction from the TribeDetailEntity placed in the header
     * wrapper.
     */
    class PKHeaderVH implements ItemViewHolder<ItemDataWrapper> {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        @Override
        public void initView(View view, int type) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int type, ItemDataWrapper data, int position) {
            // The cast holds because only rows typed with the header layout id reach this holder,
            // and fetchPage builds those only with a TribeDetailEntity.
            TribeDetailEntity itemData = (TribeDetailEntity) data.getItemData();
            ImageLoaderFactory.with(PKTribeFragment.this).loadIcon(itemData.getIcon(), mIvIcon);
            mTvDesc.setText(itemData.getIntroduce());
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_tribe_header, parent, false);
        }
    }

    /**
     * Holds one PK row; the two comment lists and their adapters live as long as the holder and
     * are refilled on every bind.
     */
    class PKItemVH implements View.OnClickListener, ItemViewHolder<ItemDataWrapper> {
        @BindView(R.id.iv_screen)
        ImageView mIvScreen;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_red)
        TextView mTvRed;
        @BindView(R.id.iv_completed)
        ImageView mIvCompleted;
        @BindView(R.id.rv_red)
        AutoRollRecyclerView mRvRed;
        @BindView(R.id.tv_blue)
        TextView mTvBlue;
        @BindView(R.id.rv_blue)
        AutoRollRecyclerView mRvBlue;
        @BindView(R.id.iv_play)
        ImageView mIvPlay;
        @BindView(R.id.fr_container)
        ScaleFrameLayout mFrContainer;

        private CommentAdapter redAdapter;
        private CommentAdapter blueAdapter;
        private ImageLoader imageLoader;
        /**
         * The adapters are built over these same list objects, so the lists are cleared and
         * refilled in place and never replaced.
         */
        private List<PKItemEntity.PkCommentData> redComments = new ArrayList<>();
        private List<PKItemEntity.PkCommentData> blueComments = new ArrayList<>();
        /**
         * Set on each bind and read by onClick to open the matching PK.
         */
        private PKItemEntity item;

        @Override
        public void initView(View view, int type) {
            ButterKnife.bind(this, view);
            // The loader is tied to the fragment and reused for every bind of this holder.
            imageLoader = ImageLoaderFactory.with(PKTribeFragment.this);
            redAdapter = new CommentAdapter(context, redComments);
            blueAdapter = new CommentAdapter(context, blueComments);
            mRvRed.setAdapter(redAdapter);
            mRvBlue.setAdapter(blueAdapter);
            // The whole row is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public void bindData(int type, ItemDataWrapper data, int position) {
            item = (PKItemEntity) data.getItemData();
            VideoEntity video = item.getVideo();
            // The play icon shows only when the video exists and has a non-empty cover; the row
            // image is loaded from the item's cover in both branches.
            if (video != null && StringUtils.isNotEmpty(video.getCover())) {
                mIvPlay.setVisibility(View.VISIBLE);
                imageLoader.loadImage(item.getCover(), mIvScreen);
            } else {
                mIvPlay.setVisibility(View.GONE);
                imageLoader.loadImage(item.getCover(), mIvScreen);
            }
            mTvTitle.setText(item.getTitle());
            mIvCompleted.setVisibility(item.isEnd() ? View.VISIBLE : View.GONE);
            // Both lists are emptied and refreshed first so a recycled holder never keeps the
            // previous PK's comments on either side.
            redComments.clear();
            blueComments.clear();
            redAdapter.notifyDataSetChanged();
            blueAdapter.notifyDataSetChanged();
            PKItemEntity.PkTeamData leftTeam = item.getLeftTeam();
            if (leftTeam != null) {
                // With no team on a side, "0 支持" is shown and that side's comment list is left
                // empty.
                mTvRed.setText(String.format("%d 支持", leftTeam.getSupportCount()));
                // Example: a left team with 12 supporters and 3 comments ends with "12 支持" and
                // three rows in the red list.
                redComments.addAll(leftTeam.getCommentDataList());
                redAdapter.notifyDataSetChanged();
            } else {
                mTvRed.setText("0 支持");
            }
            PKItemEntity.PkTeamData rightTeam = item.getRightTeam();
            if (rightTeam != null) {
                mTvBlue.setText(String.format("%d 支持", rightTeam.getSupportCount()));
                blueComments.addAll(rightTeam.getCommentDataList());
                blueAdapter.notifyDataSetChanged();
            } else {
                mTvBlue.setText("0 支持");
            }
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_pk_tribe_item, parent, false);
        }

        @Override
        public void onClick(View view) {
            // Opens the PK detail for the entity last bound to this holder.
            PKDetailActivity.start(context, item.getId());
        }
    }
}
