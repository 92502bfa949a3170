/*
 * Renders a feed post in a RecyclerView through the multitype ItemViewBinder; the post can carry a
 * game card, images or a video. onCreateViewHolder defers to createHolder, which subclasses
 * override to supply their own Holder. onBindViewHolder casts the item to PostInfoData and passes
 * it to Holder.bind. Holder.bind fills the author row, text, counts and game card, then picks one
 * media view (video, image grid or single image) inside one shared container. Taps go to a
 * PostActionListener with the adapter position captured at bind time, and grid sizes live in
 * static fields shared by all instances.
 */
package com.calsalor.yiyoushuo.business.holders.post;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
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

import cn.jzvd.JZVideoPlayer;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.CommentTextHelper;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.component.player.YYSLazyFlowPlayer;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.ImageData;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.data.api.meta.VideoData;
import com.calsalor.yiyoushuo.data.remote.ApiConfig;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.ScaleImageView;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.techery.properratingbar.ProperRatingBar;

import me.drakeet.multitype.ItemViewBinder;

public class GamePostVH extends ItemViewBinder {

    protected PostActionListener listener;
    protected ImageLoader imageLoader;
    /**
     * These three are static and rewritten by each constructor, so every holder uses the sizes
     * from the most recently built binder. contentWidth is the screen width minus the horizontal
     * item padding on both sides, in pixels.
     */
    private static int contentWidth;
    private static int gridGap;
    private static int gridImageSize;

    /**
     * Both flags start true and are handed to each Holder built by createHolder.
     */
    private boolean showMenu = true;

    private boolean showVideo = true;

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Assumes every item routed to this binder is a PostInfoData; any other type fails the
        // cast.
        bindPost((Holder) holder, (PostInfoData) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public GamePostVH(ImageLoader imageLoader, PostActionListener listener) {
        this.listener = listener;
        this.imageLoader = imageLoader;
        // The values depend on screen width and resources at construction time, and the latest
        // binder's values win for all holders.
        contentWidth = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.padding_h_post_item) * 2;
        gridGap = ResourceUtils.getDimensionPixelSize(R.dimen.gap_post_item_grid);
        // Width of one grid cell: three columns with two gaps between them. With contentWidth 1000
        // and gridGap 10, (1000 - 20 + 0.5) / 3 = 326.8, which truncates to 326.
        gridImageSize = (int) ((contentWidth - gridGap * 2 + 0.5f) / 3f);
    }

    public GamePostVH(Context context, PostActionListener listener) {
        this(ImageLoader.with(context), listener);
    }

    /**
     * 抽离出创建holder，子类可以创建不同的holder
     */
    protected Holder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
        return new Holder(inflater.inflate(R.layout.v_item_post_with_gameinfo_vh, parent, false), imageLoader, listener, showMenu, showVideo);
    }

    /**
     * Hook for subclasses that need extra work around Holder.bind.
     */
    protected void bindPost(Holder holder, PostInfoData item) {
        holder.bind(item);
    }

    /**
     * Holds one post row. The media views are created lazily and reused across binds, and the
     * fields set during bind feed the click callbacks.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.post_user_avatar)
        ImageView mAvatar;
        @BindView(R.id.post_nickname)
        TextView mNickname;
        @BindView(R.id.post_time)
        TextView mPostTime;
        @BindView(R.id.post_title)
        TextView mPostTitle;
        @BindView(R.id.post_content)
        TextView mPostContent;
        @BindView(R.id.post_content_medias_container)
        FrameLayout mFlMediasContainer;
        @BindView(R.id.btn_more)
        View mVMenuEntrance;
        @BindView(R.id.ll_game_info)
        LinearLayout gameInfo;
        @BindView(R.id.game_img)
        ImageView gameImg;
        @BindView(R.id.game_name)
        TextView gameName;
        @BindView(R.id.prb_grade)
        ProperRatingBar prbGrade;
        @BindView(R.id.game_score)
        TextView gameScore;
        @BindView(R.id.game_main_tag)
        TextView gameMainTag;
        @BindView(R.id.post_user_gender)
        ImageView mUserGender;
        @BindView(R.id.post_user_medal)
        CompatTextView mUserMedal;

        @BindView(R.id.tv_tribe)
        TextView mTVTribeName;

        @BindView(R.id.ctv_comment)
        CompatTextView tvComment;

        @BindView(R.id.ctv_praise)
        CompatTextView tvPraise;

        /**
         * Each is created on first use by its getter below and added to mFlMediasContainer once.
         * Each stays null until then, which is why the show methods null-check them before hiding.
         */
        ScaleImageView singleImageView;
        GridLayout gridLayout;
        YYSLazyFlowPlayer videoPlayer;
        /**
         * Adapter position recorded at bind time and reported by every click callback; it is not
         * refreshed if the item moves without a rebind.
         */
        private int position;
        private PostActionListener listener;

        private PostInfoData postInfo;
        private ImageLoader imageLoader;

        private boolean showMenu;
        private boolean showVideo;
        /**
         * videoUrl and coverUrl are set in bindGameInfo just before showVideo reads them.
         */
        private String videoUrl;
        private String coverUrl;


        public Holder(View itemView, ImageLoader imageLoader, PostActionListener listener) {
            this(itemView, imageLoader, listener, true, true);
        }

        public Holder(View itemView, ImageLoader imageLoader, PostActionListener listener, boolean showMenu, boolean showVideo) {
            super(itemView);
            this.listener = listener;
            this.imageLoader = imageLoader;
            this.showMenu = showMenu;
            this.showVideo = showVideo;
            // Must run before mVMenuEntrance is touched below. It resolves the binding for the
            // runtime class, so subclass fields such as a time container are bound here too.
            ButterKnife.bind(this, itemView);
            // Whole-row taps go to onItemClick. The binding separately wires debounced handlers on
            // the menu, user area and game card.
            itemView.setOnClickListener(v -> onItemClick(v));
            // With the menu off, the button is GONE and takes no space.
            if (!this.showMenu) {
                mVMenuEntrance.setVisibility(View.GONE);
            }
        }

        private void onItemClick(View v) {
            if (listener != null) {
                listener.onItemClick(position, postInfo);
            }
        }

        /**
         * Lazily creates the single image view; the holder keeps one instance for its whole life.
         */
        public ImageView getSingleImageView() {
            if (singleImageView == null) {
                singleImageView = new ScaleImageView(itemView.getContext());
                singleImageView.setProportion(0.56f);
            }
            return singleImageView;
        }

        public GridLayout getGridLayout() {
            if (gridLayout == null) {
                gridLayout = new GridLayout(itemView.getContext());
                gridLayout.setColumnCount(3);
            }
            return gridLayout;
        }

        public YYSLazyFlowPlayer getVideoPlayer() {
            if (videoPlayer == null) {
                videoPlayer = new YYSLazyFlowPlayer(itemView.getContext());
                videoPlayer.setProportion(0.56f);
            }
            return videoPlayer;
        }

        /**
         * The three show methods share one rule. Each makes the container visible, adds the chosen
         * view the first time or unhides it later, and hides the other two if they were ever
         * created, so at most one media view is visible.
         */
        public void showSingleImage() {
            mFlMediasContainer.setVisibility(View.VISIBLE);
            // indexOfChild returns -1 only before the first add, so the view is attached at most
            // once.
            if (mFlMediasContainer.indexOfChild(getSingleImageView()) == -1) {
                mFlMediasContainer.addView(getSingleImageView(), LayoutParamsUtils.createParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                singleImageView.setVisibility(View.VISIBLE);
            }
            if (videoPlayer != null) {
                videoPlayer.setVisibility(View.GONE);
            }
            if (gridLayout != null) {
                gridLayout.setVisibility(View.GONE);
            }
        }

        public void showVideo() {
            mFlMediasContainer.setVisibility(View.VISIBLE);
            if (mFlMediasContainer.indexOfChild(getVideoPlayer()) == -1) {
                mFlMediasContainer.addView(getVideoPlayer(), LayoutParamsUtils.createParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                videoPlayer.setVisibility(View.VISIBLE);
            }
            // Configures the player on every call because a recycled holder may now show a
            // different post's video. The cover renderer loads coverUrl into whatever image view
            // the player supplies.
            videoPlayer.setExtraParam(getVideoListener()).setDataSource(ApiConfig.ApiUrls.resolveRawPath(videoUrl), 1, "")
                    .setCoverRenderer(view -> loadCover(view));
            // Also loads the cover into the player's placeholder right away, so an image shows
            // before playback.
            imageLoader.load(ImageRequest.ImageBuilder.create(coverUrl).setRandomPlaceholderColor(), videoPlayer.getCoverPlaceHolder());
            if (singleImageView != null) {
                singleImageView.setVisibility(View.GONE);
            }
            if (gridLayout != null) {
                gridLayout.setVisibility(View.GONE);
            }
        }

        private void loadCover(ImageView placeholder) {
            imageLoader.load(ImageRequest.ImageBuilder.create(coverUrl).setRandomPlaceholderColor(), placeholder);
        }

        public void showGrid() {
            mFlMediasContainer.setVisibility(View.VISIBLE);
            if (mFlMediasContainer.indexOfChild(getGridLayout()) == -1) {
                mFlMediasContainer.addView(getGridLayout(), LayoutParamsUtils.createParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                gridLayout.setVisibility(View.VISIBLE);
            }
            if (singleImageView != null) {
                singleImageView.setVisibility(View.GONE);
            }
            if (videoPlayer != null) {
                videoPlayer.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the row in a fixed order: author, time, title, content, game card and media, then
         * counts and tribe name.
         */
        public void bind(PostInfoData postInfo) {
            // getAdapterPosition yields RecyclerView.NO_POSITION (-1) when the position is not yet
            // known, and that value would then be reported by the callbacks.
            this.position = getAdapterPosition();
            this.postInfo = postInfo;
            // The author is dereferenced without a check, so bind requires a post that has an
            // author.
            SimpleUserData user = this.postInfo.getAuthor();
            // The avatar path is appended to the raw base URL as is, so it must be relative to
            // that base.
            String icon = ApiConfig.ApiUrls.getRawBaseUrl() + user.getAvatar();
            imageLoader.load(ImageRequest.ImageBuilder.create(icon)
                    .addAvatarBorder()
                    .setPlaceholderRes(R.drawable.ic_mine_avatar), mAvatar);
            // Gender 1 shows the male badge and 2 the female badge. Any other value hides the
            // badge with INVISIBLE, so the nickname keeps its position.
            if (user.getGender() == 1) {
                mUserGender.setVisibility(View.VISIBLE);
                mUserGender.setImageResource(R.drawable.ic_label_gender_male);
            } else if (user.getGender() == 2) {
                mUserGender.setVisibility(View.VISIBLE);
                mUserGender.setImageResource(R.drawable.ic_label_gender_female);
            } else {
                mUserGender.setVisibility(View.INVISIBLE);
            }
            mNickname.setText(user.getNickname());

            MedalUtils.setMedal(mUserMedal, user.getMedalData());

            mPostTime.setText(this.postInfo.getTime());
            // An empty title removes the title line entirely.
            if (StringUtil.isEmpty(this.postInfo.getTitle())) {
                mPostTitle.setVisibility(View.GONE);
            } else {
                mPostTitle.setVisibility(View.VISIBLE);
                mPostTitle.setText(this.postInfo.getTitle());
            }
            // The digest is formatted first and the emptiness test uses the formatted text, so
            // content that formats to empty also hides the view.
            String postContent = ContentFormatter.format(this.postInfo.getDigest());
            mPostContent.setText(postContent);
            if (StringUtil.isEmpty(postContent)) {
                mPostContent.setVisibility(View.GONE);
            } else {
                mPostContent.setVisibility(View.VISIBLE);
            }
            bindGameInfo();

            CommentTextHelper.setCountText(tvComment, this.postInfo.getCommentCount());

            CommentTextHelper.setCount(tvPraise, this.postInfo.getLikeCount());

            mTVTribeName.setText(this.postInfo.getTribeName());
        }

        /**
         * Called by the binding's debounced listener on btn_more; forwards the position and post
         * from the last bind.
         */
        @OnClick(R.id.btn_more)
        void onMoreOptClick() {
            if (listener != null) {
                listener.onMoreClick(position, postInfo);
            }
        }

        @OnClick(R.id.post_user_info_area)
        void onClickUserArea() {
            if (listener != null) {
                listener.onUserAreaClick(position, postInfo);
            }
        }

        @OnClick(R.id.ll_game_info)
        void onGameClick() {
            if (listener != null) {
                listener.onGameClick(position, postInfo);
            }
        }


        /**
         * Picks the media layout from the image count. None hides the container, one uses the
         * single image view, and two or more fill the grid with at most nine cells.
         */
        private void bindImages(ImageData[] images) {
            if (images != null && images.length > 0) {
                if (images.length > 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridImageSize, gridImageSize);
                    final int maxImageCount = 9;
                    int count = Math.min(maxImageCount, images.length);
                    for (int i = 0; i < count; i++) {
                        ImageView image;
                        // Reuses ImageViews left from an earlier bind and creates only the missing
                        // ones. Calling getGridLayout() here also makes sure gridLayout is
                        // non-null before the margin lines read the field directly.
                        if (i < getGridLayout().getChildCount()) {
                            image = (ImageView) getGridLayout().getChildAt(i);
                        } else {
                            image = new ImageView(itemView.getContext());
                            GridLayout.LayoutParams p = new GridLayout.LayoutParams(params);
                            // Margins go only between cells: column 0 has no left gap and row 0
                            // has no top gap. With three columns, cell 4 sits in column 1 of row 1
                            // and gets both gaps, while cell 3 gets only a top gap.
                            p.leftMargin = (i % gridLayout.getColumnCount() == 0) ? 0 : gridGap;
                            p.topMargin = (i >= gridLayout.getColumnCount()) ? gridGap : 0;
                            getGridLayout().addView(image, p);
                        }
                        // Every visible cell reloads its image, since a reused view still shows
                        // the previous post's picture.
                        imageLoader.load(ImageRequest.ImageBuilder.create(images[i].getUrl())
                                .setRandomPlaceholderColor(), image);
                    }
                    // Trims cells left over from a post with more images; for example, a previous
                    // bind with 6 cells followed by one with 4 removes the last two.
                    while (getGridLayout().getChildCount() > count) {
                        getGridLayout().removeViewAt(getGridLayout().getChildCount() - 1);
                    }
                    showGrid();
                } else {
                    imageLoader.load(ImageRequest.ImageBuilder.create(images[0].getUrl())
                            .setRandomPlaceholderColor(), getSingleImageView());
                    showSingleImage();
                }
            } else {
                // No images hides the whole media container, including any grid or single image
                // from an earlier bind.
                mFlMediasContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Besides the game card, this also chooses between video and images, so it must run after
         * postInfo is set.
         */
        private void bindGameInfo() {
            GameInfoData gameInfo = postInfo.getGameInfo();
            if (gameInfo != null) {
                this.gameInfo.setVisibility(View.VISIBLE);
                gameMainTag.setText(gameInfo.getMainTag());
                gameName.setText(gameInfo.getName());
                float score = gameInfo.getScore();
                int grade = StarRating.toStarLevel(score);
                prbGrade.setRating(grade);
                // The raw score is shown with a fixed suffix, e.g. 4.5 as 4.5 plus the suffix,
                // while the stars use the converted level.
                gameScore.setText(score + "分");
                imageLoader.load(ImageRequest.ImageBuilder.create(gameInfo.getIcon())
                        .addCircle(ScreenUtils.dp2px(40f))
                        .setRandomPlaceholderColor(), gameImg);
            } else {
                this.gameInfo.setVisibility(View.GONE);
            }

            // Video wins over images when enabled and the first video has a URL; only the first
            // entry of the array is used.
            if (showVideo && CollectionUtils.isNotEmpty(postInfo.getUgcVideos())) {
                VideoData videoData = postInfo.getUgcVideos()[0];
                if (videoData != null && !StringUtil.isEmpty(videoData.getUrl())) {
                    coverUrl = videoData.getCover();
                    // A video without its own cover falls back to the post's first image.
                    if (StringUtil.isEmpty(coverUrl) && postInfo.getImages() != null && postInfo.getImages().length > 0) {
                        coverUrl = postInfo.getImages()[0].getUrl();
                    }
                    videoUrl = ApiConfig.ApiUrls.resolveRawPath(videoData.getUrl());
                    showVideo();
                    // Returning here skips bindImages. Any grid or single image from an earlier
                    // bind is hidden by showVideo rather than rebound.
                    return;
                }
            }
            // Reached when no usable video exists; a player kept from an earlier bind is hidden
            // before images are shown.
            if (videoPlayer != null) {
                videoPlayer.setVisibility(View.GONE);
            }
            bindImages(postInfo.getImages());
        }

        private JZVideoPlayer.ActionCallback videoListener;

        /**
         * Creates the callback once per holder, so repeated showVideo calls pass the same
         * instance.
         */
        public JZVideoPlayer.ActionCallback getVideoListener() {
            if (videoListener == null) {
                videoListener = index -> onVideoPlayClick(index);
            }
            return videoListener;
        }

        private void onVideoPlayClick(int index) {
            // Only callbacks reporting index 0 reach the listener; other indexes are ignored.
            if (index == 0 && listener != null) {
                listener.onVideoClick(position, postInfo);
            }
        }
    }

    /**
     * Callbacks for taps on a post row. Each receives the position captured at the last bind and
     * the bound post.
     */
    public interface PostActionListener {

        void onUserAreaClick(int pos, PostInfoData postInfo);

        void onItemClick(int pos, PostInfoData postInfo);

        void onMoreClick(int pos, PostInfoData postInfo);

        void onGameClick(int pos, PostInfoData postInfo);

        /**
         * 视频点击事件
         */
        void onVideoClick(int pos, PostInfoData postInfo);
    }

}
