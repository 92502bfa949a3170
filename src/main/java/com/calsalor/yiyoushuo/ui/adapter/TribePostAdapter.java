/*
 * Adapts a list of tribe posts for display, with every item using one multi-picture row layout.
 * BaseItemAdapter asks getItemType and createViewHolder for each row. The holder inflates the
 * layout, then initView binds views and click listeners once, and bindData fills them for each
 * post. Clicking the avatar opens the author's home page, and clicking anywhere else on the row
 * opens the post detail page.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.activity.UserHomeActivity;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.data.entity.tribe.ImageEntry;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.ui.helper.UserInfoHelper;
import com.calsalor.yiyoushuo.utils.CollectionUtils;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.ScaleImageView;

import java.util.List;

public class TribePostAdapter extends BaseItemAdapter<TribePostEntry> {
    /**
     * Kept for the image loader and for starting activities from clicks.
     */
    private FragmentActivity activity;

    public TribePostAdapter(FragmentActivity activity) {
        // Starts with a null list.
        this(activity, null);
    }

    public TribePostAdapter(FragmentActivity activity, List<TribePostEntry> data) {
        super(activity, data);
        this.activity = activity;
    }

    @Override
    public int getItemType(int position, TribePostEntry data) {
        // The same integer resource id is returned for every position, so all rows share one
        // holder type.
        return R.integer.tribe_post_item_type_multi_pics;
    }

    @Override
    public ItemViewHolder createViewHolder(int itemType) {
        // A new holder on each call. The inner class captures this adapter to reach activity.
        return new MultiPicPostItemViewHolder();
    }

    class MultiPicPostItemViewHolder implements View.OnClickListener, ItemViewHolder<TribePostEntry> {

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

        /**
         * Created in initView, so bindData must not run before initView.
         */
        private ImageLoader imageLoader = null;
        /**
         * Last post bound. onClick reads it to choose where to navigate.
         */
        private TribePostEntry post;

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.listitem_tribe_post_two_pics, parent, false);
        }

        @Override
        public void initView(View view, int position) {
            // Fills the @BindView fields through the generated binding. This must run before any
            // field is used below.
            ButterKnife.bind(this, view);
            imageLoader = ImageLoaderFactory.with(activity);
            view.setOnClickListener(this);
            // The avatar gets its own listener, so onClick can tell avatar taps apart from taps on
            // the row.
            mIvAvatar.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, TribePostEntry data, int itemType) {
            post = data;
            UserEntity author = data.getAuthor();
            if (author != null) {
                imageLoader.loadAvatar(author.getAvatar(), mIvAvatar, false);
                mTvName.setText(author.getNickname());
                // Holders are reused, so visibility is restored here after an earlier post without
                // an author may have hidden it.
                mTvUserLevel.setVisibility(View.VISIBLE);
                UserInfoHelper.setLevel(mTvUserLevel, author.getLevel());
                UserInfoHelper.setGender(mIvGender, author.getGender());
            } else {
                // Clears what a recycled holder showed for a previous author.
                mIvAvatar.setImageDrawable(null);
                mTvName.setText(null);
                mTvUserLevel.setVisibility(View.GONE);
                mIvGender.setVisibility(View.GONE);
            }
            mTvTime.setText(post.getTime());
            mTvTitle.setText(post.getTitle());
            mTvContent.setText(post.getDigest());
            mTvTribe.setText(data.getTribeName());

            // A zero count shows a fixed label in place of the number. For example, 0 comments
            // shows the label and 7 shows "7".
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
            List<ImageEntry> images = data.getImages();

            // With no images, the whole picture row is hidden.
            if (CollectionUtils.isEmpty(images)) {
                mLlContainer.setVisibility(View.GONE);
            } else if (images.size() == 1) {
                mLlContainer.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the second slot's space in the layout while
                // only the first picture shows.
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

        @Override
        public void onClick(View v) {
            // The avatar click opens the author's page only when an author exists, then returns so
            // the post detail page does not also open.
            if (v.getId() == R.id.iv_avatar) {
                if (post.getAuthor() != null) {
                    UserHomeActivity.start(activity, post.getAuthor().getUserId());
                }
                return;
            }
            PostDetailActivity.start(activity, post.getId());
        }
    }
}
