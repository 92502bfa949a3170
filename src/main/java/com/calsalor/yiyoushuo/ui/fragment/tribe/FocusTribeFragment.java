/*
 * Shows one tribe as a list: an optional header row with the tribe's cover and introduction,
 * followed by one row per post. loadData fetches synchronously through TribeApi and replaces the
 * post response's data with ItemDataWrapper entries. Each entry's type is the layout id of its
 * row, and getItemViewType and createItemHolder turn that id back into the matching holder. The
 * tribe id is read from the fragment arguments in onCreate. Tapping a row opens the post detail,
 * and tapping an avatar opens the author's home page.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePosts;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApi;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FocusTribeFragment extends RecycleViewFragment<ItemDataWrapper, FragmentPresenter> {
    private TribeApi tribeApi;
    /**
     * Read from the argument arg_tribe_id, and stays 0 when the arguments are missing or lack that
     * key.
     */
    private long tribeId;

    /**
     * The caller's bundle is reused when given, so the flag below is written into it; a null
     * bundle becomes a new one that holds only that flag.
     */
    public static FocusTribeFragment newInstance(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("arg_load_on_start", true);
        FocusTribeFragment fragment = new FocusTribeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tribeApi = new TribeApiImpl();
        Bundle bundle = getArguments();
        if (bundle != null) {
            tribeId = bundle.getLong("arg_tribe_id", 0L);
        }
    }

    /**
     * The header is requested only when needCache is true. Both branches then load page `page` of
     * posts, and the wrapper list replaces the response data only if that call is ok and not
     * empty.
     */
    @Override
    protected ApiResponse loadData(boolean needCache, int index, int page) throws NetException {
        List<ItemDataWrapper> itemDataWrapperList = new ArrayList<>();
        if (needCache) {
            // A failed or empty detail call does not stop the load: the header is simply left out
            // and the posts are still fetched.
            ApiResponse<TribeDetailEntity> apiResult = tribeApi.getTribeDetail(false, tribeId, null);
            if (apiResult.isOk() && !apiResult.isEmptyResult()) {
                TribeDetailEntity tribeDetailEntity = apiResult.getData();
                itemDataWrapperList.add(new ItemDataWrapper(R.layout.listitem_focus_header, tribeDetailEntity));
            }
            ApiResponse apiResponse = tribeApi.getTribePosts(false, tribeId, page, null);
            if (apiResponse.isOk() && !apiResponse.isEmptyResult()) {
                TribePosts tribePosts = (TribePosts) apiResponse.getData();
                if (CollectionUtils.isNotEmpty(tribePosts.getList())) {
                    for (PostInfoData postInfoData : tribePosts.getList()) {
                        itemDataWrapperList.add(new ItemDataWrapper(R.layout.listitem_focus, postInfoData));
                    }
                }
                // The getTribePosts response now carries a list of wrappers instead of TribePosts.
                // For example, with needCache, a found detail and three posts, the data has four
                // entries with the header first.
                apiResponse.setData(itemDataWrapperList);
            }
            return apiResponse;
        } else {
            ApiResponse apiResponse = tribeApi.getTribePosts(false, tribeId, page, null);
            if (apiResponse.isOk() && !apiResponse.isEmptyResult()) {
                TribePosts tribePosts = (TribePosts) apiResponse.getData();
                if (CollectionUtils.isNotEmpty(tribePosts.getList())) {
                    for (PostInfoData postInfoData : tribePosts.getList()) {
                        itemDataWrapperList.add(new ItemDataWrapper(R.layout.listitem_focus, postInfoData));
                    }
                }
                apiResponse.setData(itemDataWrapperList);
            }
            return apiResponse;
        }
    }

    @Override
    protected int getItemViewType(int position, ItemDataWrapper itemData) {
        // The type is the row layout id stored in the wrapper, for example R.layout.listitem_focus
        // for a post.
        return itemData.getType();
    }

    @Override
    protected ViewHolderFactory createItemHolder(int viewType) {
        // The post layout id gets the post holder, and every other type, including
        // listitem_focus_header, gets the header holder.
        if (viewType == R.layout.listitem_focus) {
            return new FocusItemVH();
        } else {
            return new FocusHeaderVH();
        }
    }

    /**
     * Holder for the header row; it expects the wrapper's data to be the TribeDetailEntity that
     * loadData stores under the header layout.
     */
    class FocusHeaderVH implements ViewHolderFactory {
        private ImageLoader imageLoader;

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        @Override
        public void bindViewData(int position, Object itemData, int viewType) {
            bindHeader(position, (ItemDataWrapper) itemData, viewType);
        }

        @Override
        public void initViews(View itemView, int viewType) {
            ButterKnife.bind(this, itemView);
            imageLoader = ImageLoader.withFragment(FocusTribeFragment.this);
        }

        public void bindHeader(int position, ItemDataWrapper itemData, int viewType) {
            TribeDetailEntity tribeDetailEntity = (TribeDetailEntity) itemData.getItemData();
            imageLoader.load(ImageRequest.ImageBuilder.create(tribeDetailEntity.getCover())
                    .setRandomPlaceholderColor(), mIvIcon);
            mTvDesc.setText(tribeDetailEntity.getIntroduce());
        }

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
            // The row is inflated against the parent without being attached, so the layout's own
            // layout params apply.
            return layoutInflater.inflate(R.layout.listitem_focus_header, parent, false);
        }
    }

    /**
     * Holder for a post row. It binds the cover, title, author and counts, and routes taps on the
     * avatar and on the rest of the row.
     */
    class FocusItemVH implements View.OnClickListener, ViewHolderFactory {


        @BindView(R.id.iv_screen)
        ImageView mIvScreen;
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.fr_avatar)
        FrameLayout mFrAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_praise)
        TextView mTvPraise;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        /**
         * Post last bound to this holder, which onClick reads later; it changes every time the
         * holder is rebound.
         */
        private TribePostEntry post;
        private ImageLoader imageLoader;

        @Override
        public void bindViewData(int position, Object itemData, int viewType) {
            bindPost(position, (ItemDataWrapper) itemData, viewType);
        }


        @Override
        public void initViews(View itemView, int viewType) {
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
            imageLoader = ImageLoader.withFragment(FocusTribeFragment.this);
        }


        public void bindPost(int position, ItemDataWrapper itemData, int viewType) {
            post = (TribePostEntry) itemData.getItemData();
            imageLoader.load(ImageRequest.ImageBuilder.create(post.getCover()).setRandomPlaceholderColor(), mIvScreen);
            mTvTitle.setText(post.getTitle());
            mTvName.setText(post.getAuthor().getNickname());
            imageLoader.load(ImageRequest.ImageBuilder.create(post.getAuthor().getAvatar())
                    .addCircleCrop(), mIvAvatar);
            // A zero count shows a fixed label in place of the number, so 0 comments shows the
            // label and 12 comments shows "12"; the like count below follows the same rule.
            if (post.getCommentCount() == 0) {
                mTvComment.setText("评论");
            } else {
                mTvComment.setText(String.valueOf(post.getCommentCount()));
            }
            if (post.getLikeCount() == 0) {
                mTvPraise.setText("赞");
            } else {
                mTvPraise.setText(String.valueOf(post.getLikeCount()));
            }
        }

        @Override
        public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
            return layoutInflater.inflate(R.layout.listitem_focus, parent, false);
        }

        @Override
        public void onClick(View v) {
            // The avatar opens the author's home page. The row itself, the only other view given
            // this listener, opens the post detail.
            if (v.getId() == R.id.iv_avatar) {
                UserHomeActivity.launch(activity, post.getAuthor().getId());
            } else {
                PostDetailActivity.start(activity, post.getId());
            }
        }
    }
}
