/*
 * Renders one post in a list: author avatar, gender, nickname, medal, time, title,
 * whitespace-stripped digest, up to four tags, comment and like counts, and a media area.
 * `bindData` takes the post as `data` and a `PostActionListener` as `extra`, fills the views, and
 * then chooses the media. A post with a video URL shows a lazily created player; otherwise it
 * shows one scaled image for a single picture, or a three-column grid of up to nine images. The
 * media views are created once per holder, added to one FrameLayout, and toggled by visibility so
 * that exactly one is shown. Tag and grid children are reused across binds, and any surplus is
 * removed.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.component.player.YYSLazyFlowPlayer;
import com.calsalor.yiyoushuo.data.api.meta.ImageData;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.data.api.meta.TypeTagEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.ScaleImageView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

/**
 * CommonPostVH
 */

public class CommonPostVH extends ListItemViewHolder {

    /**
     * Loader for the avatar, the grid and single images, and the video cover; supplied by the
     * constructor.
     */
    ImageLoader imageLoader;

    @BindView(R.id.post_user_avatar)
    ImageView mAvatar;

    @BindView(R.id.post_user_gender)
    ImageView mUserGender;

    @BindView(R.id.post_user_medal)
    CompatTextView mUserMedal;

    @BindView(R.id.post_nickname)
    TextView mNickname;

    @BindView(R.id.post_title)
    TextView mPostTitle;

    @BindView(R.id.post_content)
    TextView mPostContent;

    @BindView(R.id.post_time)
    TextView mPostTime;

    @BindView(R.id.post_comment)
    CompatTextView mPostComment;

    @BindView(R.id.post_like)
    CompatTextView mPostLike;

    @BindView(R.id.post_content_medias_container)
    FrameLayout mFlMediasContainer;

    @BindView(R.id.ly_post_item_tags)
    LinearLayout mLyTags;

    /**
     * Both fields are set by `bindData`, and the click handlers read them, so clicks assume a bind
     * has already happened.
     */
    PostInfoData postInfo;
    PostActionListener listener;

    /**
     * Media views are null until first needed and are then kept for the holder's lifetime; the
     * `get*View` methods create them.
     */
    private ScaleImageView singleImageView;
    private YYSLazyFlowPlayer videoPlayer;
    private GridLayout imageGrid;

    /*post content media*/
    private String videoUrl;
    /**
     * Resolved cover URL for the current video; `loadCover` reads it when the player asks for a
     * cover.
     */
    private String coverUrl;

    /**
     * Pixel sizes computed once in the constructor from the screen width and dimension resources.
     */
    private int contentWidth;
    private int gridGap;
    private int imageSize;

    /**
     * Styling values applied to tag views created in `bindTags`.
     */
    private int tagPadding;
    private int tagMargin;
    private int tagTextSize;

    public CommonPostVH(View itemView, ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
        itemView.setOnClickListener(this::onItemClick);
        // Item width minus the horizontal padding on both sides, for example 1080 - 2 * 30 = 1020
        // px.
        contentWidth = ScreenUtils.getScreenWidth() - ResourceUtils
                .getDimensionPixelSize(R.dimen.padding_h_post_item) * 2;
        gridGap = ResourceUtils.getDimensionPixelSize(R.dimen.gap_post_item_grid);
        // Three grid cells share the width left after two gaps: with a content width of 1020 and a
        // gap of 12, (1020 - 24 + 0.5) / 3 = 332.16, which truncates to 332 px.
        imageSize = (int) ((contentWidth - gridGap * 2 + 0.5f) / 3);

        tagPadding = ResourceUtils.getDimensionPixelSize(R.dimen.padding_h_post_item_tag);
        tagMargin = ResourceUtils.getDimensionPixelSize(R.dimen.gap_h_post_item_tags);
        tagTextSize = ResourceUtils.getDimensionPixelSize(R.dimen.font_30);
    }

    private void onItemClick(View view) {
        // Relies on `bindData` having set `listener` and `postInfo`; no null check is made here.
        listener.onPostClick(postInfo.getId());
    }

    @OnClick(R.id.post_user_info_area)
    void onClickUserArea() {
        listener.onUserClick(postInfo.getAuthor().getId());
    }

    @Override
    public void bindData(int position, Object data, Object extra) {
        // The casts mean the caller must pass a PostInfoData and a PostActionListener (or null) in
        // these positions.
        postInfo = (PostInfoData) data;
        listener = (PostActionListener) extra;
        SimpleUserData user = postInfo.getAuthor();
        imageLoader.load(ImageBuilder.create(user.getAvatar())
                        .addAvatarBorder()
                        .setPlaceholderRes(R.drawable.ic_mine_avatar),
                mAvatar);

        // 1 = male, 2 = female
        if (user.getGender() == 1) {
            mUserGender.setVisibility(View.VISIBLE);
            mUserGender.setImageResource(R.drawable.ic_label_gender_male);
        } else if (user.getGender() == 2) {
            mUserGender.setVisibility(View.VISIBLE);
            mUserGender.setImageResource(R.drawable.ic_label_gender_female);
        } else {
            // INVISIBLE keeps the icon's space, so the nickname stays in the same place when the
            // gender is unknown.
            mUserGender.setVisibility(View.INVISIBLE);
        }

        mNickname.setText(user.getNickname());

        MedalUtils.setMedal(mUserMedal, user.getMedalData());

        mPostTime.setText(postInfo.getTime());

        if (StringUtil.isEmpty(postInfo.getTitle())) {
            mPostTitle.setVisibility(View.GONE);
        } else {
            mPostTitle.setVisibility(View.VISIBLE);
            mPostTitle.setText(postInfo.getTitle());
        }

        // Removes every whitespace character, line breaks included, so "a b\nc" displays as "abc";
        // a null digest becomes "" and hides the view.
        String digest =
                postInfo.getDigest() != null ? postInfo.getDigest().replaceAll("\\s", "") : "";
        mPostContent.setText(digest);
        if (StringUtil.isEmpty(digest)) {
            mPostContent.setVisibility(View.GONE);
        } else {
            mPostContent.setVisibility(View.VISIBLE);
        }

        bindMedia();

        bindTags();

        // Zero or negative counts show empty text, leaving only the icon.
        if (postInfo.getCommentCount() > 0) {
            mPostComment.setText(postInfo.getCommentCount() + "");
        } else {
            mPostComment.setText("");
        }
        if (postInfo.getLikeCount() > 0) {
            mPostLike.setText(postInfo.getLikeCount() + "");
        } else {
            mPostLike.setText("");
        }
        // Only the value 1 counts as liked; any other value shows the unselected icon.
        boolean isLiked = postInfo.getIsLike() == 1;
        if (isLiked) {
            mPostLike.setDrawableLeft(
                    ResourceUtils.getDrawable(R.drawable.ic_comment_praise_selected));
        } else {
            mPostLike.setDrawableLeft(
                    ResourceUtils.getDrawable(R.drawable.ic_comment_praise_unselected));
        }
    }

    private void bindTags() {
        if (CollectionUtils.isNotEmpty(postInfo.getTypes())) {
            // At most four tags are shown; for example, with six types, only the first four are
            // displayed.
            int tagCount = Math.min(4, postInfo.getTypes().size());
            TypeTagEntity tagData;
            TextView tagView;
            for (int i = 0; i < tagCount; i++) {
                // Existing children from an earlier bind are reused, and new TextViews are created
                // only when there are too few.
                if (i < mLyTags.getChildCount()) {
                    tagView = (TextView) mLyTags.getChildAt(i);
                } else {
                    tagView = new TextView(itemView.getContext());
                    LinearLayout.LayoutParams lpTag = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    lpTag.rightMargin = tagMargin;
                    tagView.setPadding(tagPadding, 0, tagPadding, 0);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setBackgroundResource(R.drawable.bg_round_rect_r9_fill_fd882b);
                    tagView.setTextColor(Color.WHITE);
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
                    mLyTags.addView(tagView, lpTag);
                }
                tagData = postInfo.getTypes().get(i);
                tagView.setText(tagData.getName());
            }

            int childCount = mLyTags.getChildCount();
            // Trims leftover tags from the end. Example: with 4 children and 2 tags, the views at
            // indices 3 and then 2 are removed.
            while (childCount > tagCount) {
                mLyTags.removeViewAt(childCount - 1);
                childCount = mLyTags.getChildCount();
            }
            mLyTags.setVisibility(View.VISIBLE);
        } else {
            // A null or empty type list hides the row, but its children are kept for later reuse.
            mLyTags.setVisibility(View.GONE);
        }
    }

    private void bindMedia() {
        // A missing video or a video with an empty URL falls back to the image path, and a
        // previously created player is hidden.
        if (postInfo.getVideo() == null || StringUtil
                .isEmpty(postInfo.getVideo().getUrl())) {
            if (videoPlayer != null) {
                videoPlayer.setVisibility(View.GONE);
            }
            showImages(postInfo.getImages());
        } else {
            coverUrl = ApiUrls.resolveRawPath(postInfo.getVideo().getCover());
            // When the video has no cover, the first image is used as the cover, if the post has
            // one.
            if (StringUtil.isEmpty(postInfo.getVideo().getCover())
                    && postInfo.getImages() != null
                    && postInfo.getImages().length > 0) {
                coverUrl = ApiUrls.resolveRawPath(postInfo.getImages()[0].getUrl());
            }
            videoUrl = ApiUrls.resolveRawPath(postInfo.getVideo().getUrl());
            showVideo();
        }
    }

    /**
     * Created on first use and then reused; the height proportion is passed to ScaleImageView.
     */
    public ImageView getSingleImageView() {
        if (singleImageView == null) {
            singleImageView = new ScaleImageView(itemView.getContext());
            singleImageView.setProportion(0.56f);
        }
        return singleImageView;
    }

    /**
     * The grid is fixed to three columns; `showImages` computes the cell margins from this count.
     */
    public GridLayout getImageGridView() {
        if (imageGrid == null) {
            imageGrid = new GridLayout(itemView.getContext());
            imageGrid.setColumnCount(3);
        }
        return imageGrid;
    }

    /**
     * The player is built once per holder and reused for later video posts.
     */
    public YYSLazyFlowPlayer getVideoPlayerView() {
        if (videoPlayer == null) {
            videoPlayer = new YYSLazyFlowPlayer(itemView.getContext());
            videoPlayer.setProportion(0.56f);
        }
        return videoPlayer;
    }

    /**
     * The view is added to the container on the first call and only made visible afterwards; the
     * player and the grid are hidden if they exist.
     */
    public void showSingleImage() {
        mFlMediasContainer.setVisibility(View.VISIBLE);
        if (mFlMediasContainer.indexOfChild(getSingleImageView()) == -1) {
            mFlMediasContainer.addView(getSingleImageView(),
                    LayoutParamsUtils.createParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            singleImageView.setVisibility(View.VISIBLE);
        }

        if (videoPlayer != null) {
            videoPlayer.setVisibility(View.GONE);
        }

        if (imageGrid != null) {
            imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Same add-or-show step for the player, then sets its source and cover and hides the other
     * media views.
     */
    public void showVideo() {
        mFlMediasContainer.setVisibility(View.VISIBLE);
        if (mFlMediasContainer.indexOfChild(getVideoPlayerView()) == -1) {
            mFlMediasContainer.addView(getVideoPlayerView(),
                    LayoutParamsUtils.createParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            videoPlayer.setVisibility(View.VISIBLE);
        }

        // `videoUrl` is passed through `resolveRawPath` once more here. The renderer callback lets
        // the player request the cover for any ImageView it supplies.
        videoPlayer
                .setDataSource(ApiUrls.resolveRawPath(videoUrl), 1, "")
                .setCoverRenderer(this::loadCover);
        // Also loads the cover into the player's own placeholder view straight away.
        imageLoader.load(ImageBuilder.create(coverUrl).setDefaultPlaceholder(),
                videoPlayer.getCoverPlaceHolder());

        if (singleImageView != null) {
            singleImageView.setVisibility(View.GONE);
        }

        if (imageGrid != null) {
            imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Callback passed to the player; it uses whichever `coverUrl` was set by the most recent bind.
     */
    private void loadCover(final ImageView triggerView) {
        imageLoader.load(ImageBuilder.create(coverUrl).setDefaultPlaceholder(),
                triggerView);
    }

    /**
     * Add-or-show for the grid, hiding the single image and the player.
     */
    public void showImageGrid() {
        mFlMediasContainer.setVisibility(View.VISIBLE);
        if (mFlMediasContainer.indexOfChild(getImageGridView()) == -1) {
            mFlMediasContainer.addView(getImageGridView(),
                    LayoutParamsUtils.createParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            imageGrid.setVisibility(View.VISIBLE);
        }

        if (singleImageView != null) {
            singleImageView.setVisibility(View.GONE);
        }

        if (videoPlayer != null) {
            videoPlayer.setVisibility(View.GONE);
        }
    }

    private void showImages(ImageData[] imageUrls) {
        // No images hides the whole media container, including any views it already holds.
        if (imageUrls == null || imageUrls.length <= 0) {
            mFlMediasContainer.setVisibility(View.GONE);
            return;
        }

        if (imageUrls.length > 1) {
            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(imageSize, imageSize);
            // The grid shows at most nine images, for example 12 URLs show 9.
            int imgCount = Math.min(9, imageUrls.length);
            ImageView imageView;

            for (int i = 0; i < imgCount; i++) {
                if (i < getImageGridView().getChildCount()) {
                    imageView = (ImageView) getImageGridView().getChildAt(i);
                } else {
                    imageView = new ImageView(itemView.getContext());
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(imageLp);
                    // `getImageGridView()` at the check above ensures `imageGrid` is non-null
                    // here. Cells after the first column get a left gap, and cells after the first
                    // row get a top gap. For example, index 4 is in column 1 and row 1, so it gets
                    // both gaps.
                    lp.leftMargin = i % imageGrid.getColumnCount() != 0 ? gridGap : 0;
                    lp.topMargin = i >= imageGrid.getColumnCount() ? gridGap : 0;
                    getImageGridView().addView(imageView, lp);
                }
                imageLoader.load(ImageBuilder.create(imageUrls[i].getUrl())
                                .setDefaultPlaceholder(),
                        imageView);
            }
            int childCount = getImageGridView().getChildCount();
            // Removes surplus cells from the end, for example down from 9 children to 2 images.
            while (imgCount < childCount) {
                getImageGridView().removeViewAt(childCount - 1);
                childCount = getImageGridView().getChildCount();
            }
            showImageGrid();
        } else {
            // Exactly one image goes into the scaled single view instead of the grid.
            imageLoader.load(ImageBuilder.create(imageUrls[0].getUrl())
                            .setDefaultPlaceholder(),
                    getSingleImageView());
            showSingleImage();
        }
    }

    @OnClick(R.id.btn_more)
    void onMoreOptClick() {
        // Unlike the item and user clicks, this handler skips the callback when no listener has
        // been bound.
        if (listener != null) {
            listener.onMoreClick(position, postInfo);
        }
    }

    /**
     * Supplied as `bindData`'s extra argument and called back with post and user ids.
     */
    public interface PostActionListener {
        void onMoreClick(final int position, final PostInfoData data);

        void onUserClick(final long uid);

        void onPostClick(final long postId);
    }

    public static int getLayoutRes() {
        return R.layout.v_item_common_post;
    }

}
