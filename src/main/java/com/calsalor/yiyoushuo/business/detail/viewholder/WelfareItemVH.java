/*
 * Shows one welfare post in a list row: a thumbnail from its first image, its title and its time
 * text. The constructor binds the annotated views and converts the corner radius once. Each bind
 * then casts the data to a GameNewsPost and fills the three views.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameNewsPostsResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.ScreenUtils;

public class WelfareItemVH extends ListItemViewHolder {
    private ImageLoader imageLoader;

    public WelfareItemVH(View itemView, ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
        // Converted to pixels once here so each bind reuses the value for rounding the thumbnail
        // corners.
        cornerRadius = ScreenUtils.dp2px(4f);
    }

    @BindView(R.id.iv_welfare_item_thumb)
    ImageView mIVThumb;
    @BindView(R.id.tv_welfare_item_title)
    TextView mTextView;

    @BindView(R.id.tv_welfare_item_time)
    TextView mTVTime;
    private GameNewsPostsResult.GameNewsPost post;
    private int cornerRadius;

    @Override
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);

        // The bound data must be a GameNewsPost, or the cast throws.
        post = (GameNewsPostsResult.GameNewsPost) data;
        // Only the first image is used. A null or empty image list hides the thumbnail with GONE,
        // so the text takes its place in the row.
        if (post.getImages() != null && post.getImages().size() > 0) {
            imageLoader.load(ImageBuilder.create(post.getImages().get(0).getUrl())
                .addRoundedCorners(cornerRadius), mIVThumb);
            mIVThumb.setVisibility(View.VISIBLE);
        } else {
            mIVThumb.setVisibility(View.GONE);
        }
        mTVTime.setText(post.getTime());
        mTextView.setText(post.getTitle());
    }

    public static int getLayoutId() {
        return R.layout.layout_welfare_item;
    }
}
