/*
 * Shows the hot-tribe list on top of RecycleViewFragment. The base class calls requestData for
 * each page and createViewHolder for each row. Each JoinTribeViewHolder inflates listitem_tribe,
 * binds one TribeItemEntity and handles taps on the row. A row of type 0 shows its post count and,
 * when tapped, opens a game page if it has a game id or the tribe page if not. Any other type is
 * marked joined, hides the count and opens OtherTribeActivity.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.OtherTribeActivity;
import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApi;
import com.calsalor.yiyoushuo.data.remote.api2.TribeApiImpl;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.ui.fragment.base.RecycleViewFragment;
import com.calsalor.yiyoushuo.util.ScreenUtils;

/**
 * 热门圈子列表Fragment
 */
public class HotTribeFragment extends RecycleViewFragment{

    private TribeApi tribeService;

    /**
     * Creates the fragment with arg_load_on_start set to true in a new Bundle, so each instance
     * gets its own arguments.
     */
    public static HotTribeFragment newInstance(){
        HotTribeFragment fragment = new HotTribeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_load_on_start",true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is created in onCreate, so requestData can only run after the fragment has
        // been created.
        tribeService = new TribeApiImpl();
    }

    @Override
    protected ViewHolderFactory createViewHolder(int type) {
        // Returns a new holder for every row whatever the type, so each holder keeps its own
        // ImageLoader and its own bound tribe.
        return new JoinTribeViewHolder();
    }

    @Override
    protected ApiResponse requestData(boolean loadMore, int skipCount, int max) throws NetException {
        // Returns the response directly instead of through a callback, so the caller gets the page
        // synchronously and network errors arrive as a thrown NetException.
        return tribeService.getTribes(false,max,10,null);
    }

    protected class JoinTribeViewHolder implements View.OnClickListener,ViewHolderFactory {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_posts)
        TextView mTvPosts;

        /**
         * Set in initViews, which must run before bindData uses it to load the icon.
         */
        private ImageLoader imageLoader;
        /**
         * The entity shown in this row; onClick reads it, so a tap only makes sense after bindData
         * has run.
         */
        private TribeItemEntity tribe;
        private int cornerRadius;

        @Override
        public void initViews(final View view, int type) {
            // Binding first fills the three @BindView fields that bindData writes to.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            imageLoader = ImageLoader.withFragment(HotTribeFragment.this);
            cornerRadius = ScreenUtils.dp2px(5.0F);
        }

        @Override
        public void bindViewData(int parentPos, Object data, int pos) {
            bindData(parentPos, (TribeItemEntity) data,pos);
        }

        public void bindData(int position, TribeItemEntity item, int type) {
            tribe = item;
            // For type 0 with a post count of 12, the text reads "帖子: 12". Other types call
            // setJoin on the entity itself, so the change is seen by anything else that holds the
            // same item.
            if(tribe.getType() == 0){
                mTvPosts.setText(String.format("帖子: %s",item.getPostCount()));
                mTvPosts.setVisibility(View.VISIBLE);
            }else{
                item.setJoin(true);
                mTvPosts.setVisibility(View.GONE);
            }

            mTvName.setText( item.getName());
            // The icon is cropped to a circle 54dp wide, converted to pixels, and shows a random
            // placeholder colour while it loads.
            imageLoader.load(
                    ImageRequest.ImageBuilder.create(item.getIcon())
                            .addCircle(ScreenUtils.dp2px(54.0F))
                            .setRandomPlaceholderColor(),
                    mIvAvatar
            );
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_tribe,parent,false);
        }

        @Override
        public void onClick(View v) {
            if(tribe.getType() == 0){
                final long gameId = tribe.getGameId();
                // A game id of 0 or below means there is no linked game, so the tap falls back to
                // the tribe's own detail page.
                if(gameId > 0){
                    GameDetailActivity.launch(v.getContext(),gameId,
                            3, 6);
                }else{
                    TribeDetailActivity.launch(v.getContext(),tribe.getId());
                }
            }else{
                OtherTribeActivity.launch(v.getContext(),tribe.getId(),tribe.getType());
            }
        }
    }
}
