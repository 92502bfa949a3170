/*
 * Shows recommended tribes, ten per page, each row with icon, name, counts and a join button.
 * Type-0 tribes show member and post counts and open the tribe detail screen; other types are
 * treated as joined, hide the counts and open the other-tribe screen. Tapping join on a tribe not
 * yet joined sends a join request, and on success marks the row joined and sends a share. onCreate
 * creates the remote source, so it must run before fetchPage.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.OtherTribeActivity;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.app.share.builder.ShareBuilder;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.remote.source.CommentRemoteSource;
import com.calsalor.yiyoushuo.data.remote.source.TribeApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.ApiCallback;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.utils.StringUtils;

/**
 * Description: 推荐圈子
 */
public class RecommendTribeFragment extends RecycleViewFragment {

    private TribeApi tribeService;
    private String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tribeService = new CommentRemoteSource();
        Bundle args = getArguments();
        // Arguments are read without a null check, so this fragment expects them to be set; a
        // non-empty user id turns refresh off, and an empty or absent id leaves it on.
        userId = args.getString("arg_user_id", "");
        if (!StringUtils.isEmpty(userId)) {
            setRefreshEnabled(false);
        }
    }

    @Override
    protected ItemViewHolder createViewHolder(int type) {
        return new JoinTribeViewHolder();
    }

    @Override
    protected ApiResponse fetchPage(boolean isRefresh, int position, int page) throws NetException {
        // Page size is fixed at 10; isRefresh and position do not change the request.
        return tribeService.getRecommendTribes(false, page, 10, null);
    }

    @Override
    protected void onReloadData() {
        // After the base reload, the empty-view type is reset to 0 and loading starts again.
        super.onReloadData();
        setNullViewType(0);
        startLoading();
    }

    /**
     * One holder per row; the tribe field is replaced on each bind and read by onClick when
     * choosing what to do.
     */
    protected class JoinTribeViewHolder implements View.OnClickListener, ItemViewHolder<TribeItemEntity> {
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_members)
        TextView mTvMembers;
        @BindView(R.id.tv_posts)
        TextView mTvPosts;
        @BindView(R.id.bt_join)
        Button mBtJoin;
        private ImageLoader imageLoader;
        private TribeItemEntity tribe;
        /**
         * Corner radius in pixels, from 5dp at the device density, computed once per holder.
         */
        private int avatarRadius;

        @Override
        public void initView(View view, int type) {
            ButterKnife.bind(this, view);
            mBtJoin.setOnClickListener(this);
            // The button and the row share this listener; onClick tells them apart by view id.
            view.setOnClickListener(this);
            imageLoader = ImageLoaderFactory.with(RecommendTribeFragment.this);
            avatarRadius = DensityUtils.dpToPx(context, 5f);
        }

        @Override
        public void bindData(int type, TribeItemEntity data, int position) {
            this.tribe = data;
            this.tribe = data;
            if (this.tribe.getType() == 0) {
                mTvMembers.setText(String.format("成员: %s", data.getMemberCount()));
                mTvPosts.setText(String.format("帖子: %s", data.getPostCount()));
                mTvPosts.setVisibility(View.VISIBLE);
                mTvMembers.setVisibility(View.VISIBLE);
            } else {
                // The join flag is set on the entity itself, so a non-zero type always shows the
                // button selected and a button tap navigates instead of joining.
                tribe.setJoin(true);
                mTvPosts.setVisibility(View.GONE);
                mTvMembers.setVisibility(View.GONE);
            }
            mBtJoin.setSelected(tribe.isJoin());
            mTvName.setText(data.getName());
            imageLoader.loadRoundCorner(data.getIcon(), mIvAvatar, avatarRadius);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_tribe, parent, false);
        }

        @Override
        public void onClick(View view) {
            // The join button on a tribe not yet joined sends a join request; any other tap, or
            // the button on a joined tribe, opens the tribe: type 0 goes to TribeDetailActivity,
            // other types to OtherTribeActivity with the type.
            if (view.getId() == R.id.bt_join) {
                if (!tribe.isJoin()) {
                    joinTribe(view, tribe);
                } else {
                    if (tribe.getType() == 0) {
                        TribeDetailActivity.start(view.getContext(), tribe.getId());
                    } else {
                        OtherTribeActivity.start(view.getContext(), tribe.getId(), tribe.getType());
                    }
                }
            } else {
                if (tribe.getType() == 0) {
                    TribeDetailActivity.start(view.getContext(), tribe.getId());
                } else {
                    OtherTribeActivity.start(view.getContext(), tribe.getId(), tribe.getType());
                }
            }
        }

        private void joinTribe(final View view, final TribeItemEntity tribe) {
            // The call is asynchronous; on success both the entity and the clicked button are
            // updated, because the entity's flag is what later binds read to show the button
            // selected.
            tribeService.requestJoinTribe(true, tribe.getId(), new ApiCallback<String>(RecommendTribeFragment.this) {
                @Override
                public void onSuccess(ApiResponse<String> result) {
                    tribe.setJoin(true);
                    view.setSelected(true);
                    shareTribe(tribe);
                }

                @Override
                public void onFailure(ApiResponse<String> result) {
                    // The base failure handling runs first, then the server's error message is
                    // shown as a toast.
                    super.onFailure(result);
                    ToastUtils.show(RecommendTribeFragment.this.context, result.getErrorMsg());
                }
            });
        }

        private void shareTribe(TribeItemEntity tribe) {
            // Runs only after a successful join, labelling the share with the recommended-tribes
            // source.
            ShareBuilder shareBuilder = new ShareBuilder();
            shareBuilder.setName(tribe.getName());
            shareBuilder.setSource("推荐圈子");
            shareBuilder.send();
        }
    }
}
