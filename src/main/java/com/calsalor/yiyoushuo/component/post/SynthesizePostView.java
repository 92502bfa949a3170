/*
 * Renders one post card entirely in code: a header (avatar, gender badge, nickname with an
 * optional medal, time, follow button), a content column (title, digest, media), game info, type
 * tags, an action bar and a divider. setData rebinds the same view to a new post. Each bind method
 * creates its child views on the first call and on later calls only updates, shows or hides them,
 * so one instance can be recycled across posts. Sections below the content are stacked by chaining
 * each new view's top constraint to lastViewId, which the bind methods advance in call order.
 * Section options come from a PostInteractBuilder, and clicks are forwarded to a
 * SynthesizePostCallback with the current position and post.
 */
package com.calsalor.yiyoushuo.component.post;

import android.content.Context;
import android.graphics.Typeface;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.ContentFormatter;
import com.calsalor.yiyoushuo.app.utils.FollowStateUtils;
import com.calsalor.yiyoushuo.app.utils.MedalUtils;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.ImageData;
import com.calsalor.yiyoushuo.data.api.meta.MedalData;
import com.calsalor.yiyoushuo.data.api.meta.PostInfoData;
import com.calsalor.yiyoushuo.data.api.meta.SimpleUserData;
import com.calsalor.yiyoushuo.data.api.meta.TypeTagEntity;
import com.calsalor.yiyoushuo.data.api.meta.VideoData;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.text.hytext.HyTextRenderer;
import com.calsalor.yiyoushuo.widget.text.hytext.IHyperTextClickListener;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import java.util.List;

public class SynthesizePostView extends ConstraintLayout {
    private int medalSize;
    private int largePadding = ScreenUtils.dp2px(15);
    private int smallPadding = ScreenUtils.dp2px(5);
    /**
     * Both media fields stay -1 until bindContent first creates the media view and computes them.
     */
    private int mediaSpacing = -1;
    private int mediaItemSize = -1;
    /**
     * Pixel width the nickname and medal may share in the name row. It is computed once, when the
     * header is built, and bindMedal later subtracts the medal's width from it.
     */
    private int availableWidth;
    private int followButtonWidth;
    /**
     * Id of the lowest section added so far, used as the topToBottom anchor for the next new
     * section. 0 is ConstraintLayout's parent id, and setData resets the field to 0 before
     * binding.
     */
    private int lastViewId = 0;
    private int drawablePadding = ScreenUtils.dp2px(4);
    private int padding = ScreenUtils.dp2px(10);

    private MediasView.MediaCallback mediasCallback;
    private CardsMoreOptView.OptCallback moreOptCallback;
    private View dividerView;

    private ImageView avatarView;
    private ImageView genderView;
    private LinearLayout nameRow;
    private TextView nicknameView;
    private LinearLayout metaRow;
    private TextView timeView;
    private TextView labelView;
    private CompatTextView medalView;
    private ImageView followButton;
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView digestView;
    private MediasView mediasView;
    private GameSimpleInfo gameInfoView;
    private LinearLayout typeTagsLayout;
    private CardsMoreOptView moreOptView;

    private PostInfoData postData;
    private int position;

    /**
     * Created lazily by getSynthesizePostBuilder. Its flags are read while child views are being
     * created, so a custom builder should be set before the first setData.
     */
    private PostInteractBuilder synthesizePostBuilder;

    private SynthesizePostCallback uiCallback;

    public interface SynthesizePostCallback {
        void onPostClick(int position, PostInfoData postInfoData);

        void onAuthorClick(int position, SynthesizePostView currentView, PostInfoData postInfoData);

        void onItemClick(int position, PostInfoData postInfoData);

        void onHyperTextClick(int position, PostInfoData postInfoData, IHyperTextClickListener.HyperType type, String text);

        void onVideoClick(int position, PostInfoData postInfoData);

        void onImageClick(int position, int index, PostInfoData postInfoData);

        void onGameInfoClick(int position, PostInfoData postInfoData);

        void onCommentClick(int position, PostInfoData postInfoData);

        void onShareClick(int position, SynthesizePostView currentView, PostInfoData postInfoData);

        void onMoreClick(int position, SynthesizePostView currentView, PostInfoData postInfoData);
    }

    public SynthesizePostView(Context context) {
        this(context, null);
    }

    public SynthesizePostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SynthesizePostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A tap on any part of the card that no child handles reports onPostClick.
        setOnClickListener(this::onPostClick);
    }


    private void onPostClick(View view) {
        if (uiCallback != null) {
            uiCallback.onPostClick(position, postData);
        }
    }

    /**
     * When no builder has been set, or it was set to null, this falls back to createDefault, so
     * type tags are hidden by default.
     */
    public PostInteractBuilder getSynthesizePostBuilder() {
        if (synthesizePostBuilder == null) {
            synthesizePostBuilder = PostInteractBuilder.createDefault(getContext());
        }

        return synthesizePostBuilder;
    }

    /**
     * If the new builder carries an interact wrapper, the wrapper is bound to this view right
     * away. Passing null clears the builder, and the getter then recreates a default one.
     */
    public void setSynthesizePostBuilder(PostInteractBuilder synthesizePostBuilder) {
        this.synthesizePostBuilder = synthesizePostBuilder;
        if (this.synthesizePostBuilder != null && synthesizePostBuilder.getInteractWrapper() != null) {
            synthesizePostBuilder.getInteractWrapper().bindView(this);
        }
    }

    /**
     * Created once and reused. It reads position and postData when a click happens, so it always
     * reports the post from the latest setData. The image array and video passed in by MediasView
     * are not forwarded; only the index is.
     */
    private MediasView.MediaCallback getMediasCallback() {
        if (mediasCallback == null) {
            mediasCallback = new MediasView.MediaCallback() {
                @Override
                public void onImageClick(int index, ImageData[] imageDataList) {
                    if (uiCallback != null) {
                        uiCallback.onImageClick(position, index, postData);
                    }
                }

                @Override
                public void onVideoClick(VideoData videoData) {
                    if (uiCallback != null) {
                        uiCallback.onVideoClick(position, postData);
                    }
                }
            };
        }

        return mediasCallback;
    }

    /**
     * Created once, like the media callback, so the same listener instance serves every post bound
     * to this view.
     */
    private CardsMoreOptView.OptCallback getMoreOptCallback() {
        if (moreOptCallback == null) {
            moreOptCallback = new CardsMoreOptView.OptCallback() {
                @Override
                public void onPraise(int isLike) {
                    if (uiCallback != null) {
                        uiCallback.onShareClick(position, SynthesizePostView.this, postData);
                    }
                }

                @Override
                public void onComment() {
                    if (uiCallback != null) {
                        uiCallback.onCommentClick(position, postData);
                    }
                }

                @Override
                public void onShare() {
                    if (uiCallback != null) {
                        uiCallback.onMoreClick(position, SynthesizePostView.this, postData);
                    }
                }
            };
        }

        return moreOptCallback;
    }

    public void setUICallback(SynthesizePostCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    public ImageLoader getImageLoader() {
        return getSynthesizePostBuilder().getImageLoader();
    }

    /**
     * Position and post are stored even when the post is null. In that case the method returns
     * early, so the previous post's views stay on screen but clicks report a null post. The bind
     * order matters: game info, tags, the action bar and the divider each anchor below the
     * lastViewId left by the previous step.
     */
    public void setData(int position, PostInfoData postData) {
        this.postData = postData;
        this.position = position;

        if (postData == null) {
            return;
        }

        lastViewId = 0;
        bindAuthor();
        bindContent();
        bindGameInfo();
        bindTypeTags();
        bindMoreOpt();
        addDividerView();
        // The post is flagged with setLocalized(1) only after all sections have been bound.
        this.postData.setLocalized(1);
    }

    /**
     * Created once and anchored below whichever section was last on the first bind, which is
     * normally the action bar. Later binds leave its constraint unchanged.
     */
    private void addDividerView() {
        if (dividerView == null) {
            dividerView = new View(getContext());
            dividerView.setBackgroundColor(0xfff2f2f2);
            ConstraintLayout.LayoutParams params = LayoutParamsUtils.createConstraintParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(10));
            params.topToBottom = lastViewId;

            addView(dividerView, params);
        }
    }

    /**
     * Returns early when the post has no author, leaving the previous author's header unchanged.
     * On the first call with an author it builds the whole header; on later calls it only
     * refreshes the content.
     */
    private void bindAuthor() {
        SimpleUserData author = postData.getAuthor();

        if (author == null) {
            return;
        }

        boolean hasFollowBtn = getSynthesizePostBuilder().isShowFollow();

        if (avatarView == null) {
            avatarView = new ImageView(getContext());
            int avatarSize = ScreenUtils.dp2px(30);
            ConstraintLayout.LayoutParams params = LayoutParamsUtils.createConstraintParams(avatarSize, avatarSize);
            // The avatar's id becomes lastViewId, and bindContent anchors the content column
            // directly under the avatar.
            avatarView.setId(lastViewId = generateViewId());

            params.topMargin = largePadding;
            params.leftMargin = padding;
            params.leftToLeft = 0;
            params.topToTop = 0;

            addView(avatarView, params);

            genderView = new ImageView(getContext());
            int genderSize = ScreenUtils.dp2px(12);
            params = LayoutParamsUtils.createConstraintParams(genderSize, genderSize);
            params.rightToRight = avatarView.getId();
            params.bottomToBottom = avatarView.getId();

            addView(genderView, params);

            // The name row's width budget is the short screen side minus the left margin, the
            // avatar, the follow button and its margin, then the name row's own padding. For
            // example, with dp2px returning 3 px per dp and a 1080 px short side: 1080 - 30 - 90 =
            // 960, then 960 - 186 - 30 = 744, then 744 - 15 - 30 = 699.
            availableWidth = ScreenUtils.getShortSide() - padding - avatarSize;

            if (hasFollowBtn) {
                followButton = new ImageView(getContext());
                followButton.setId(generateViewId());

                followButtonWidth = ScreenUtils.dp2px(62);

                params = LayoutParamsUtils.createConstraintParams(followButtonWidth, ScreenUtils.dp2px(29));
                params.rightToRight = 0;
                params.topToTop = avatarView.getId();
                params.rightMargin = padding;
                params.bottomToBottom = avatarView.getId();
                addView(followButton, params);

                followButton.setImageResource(R.drawable.ic_user_2_follow);

                // 点击注册
                followButton.setOnClickListener(this::onFollowClick);
            }

            // Without a follow button, followButtonWidth keeps its default of 0, so only the
            // padding is subtracted here.
            availableWidth = availableWidth - followButtonWidth - padding;

            nameRow = new LinearLayout(getContext());
            nameRow.setId(generateViewId());
            // A width of 0 with both left and right constraints makes the row fill the space
            // between the avatar and either the follow button or the parent's right edge.
            params = LayoutParamsUtils.createConstraintParams(0, LayoutParams.WRAP_CONTENT);
            params.leftToRight = avatarView.getId();
            params.topToTop = avatarView.getId();
            params.horizontalWeight = 1f;

            // This subtraction matches the name row's horizontal padding, which is set just below
            // as smallPadding on the left and padding on the right.
            availableWidth = availableWidth - smallPadding - padding;

            if (hasFollowBtn) {
                params.rightToLeft = followButton.getId();
            } else {
                params.rightToRight = 0;
            }
            // This padding is already deducted from availableWidth, so the text inside can use the
            // remaining width.
            nameRow.setPadding(smallPadding, 0, padding, 0);
            addView(nameRow, params);

            nicknameView = createLimitedTextView(13, 0xff333333, 1);
            nicknameView.setId(generateViewId());

            nameRow.addView(nicknameView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

            // The meta row (time and optional label) sits under the name row, aligned with its
            // left edge and bottom-aligned with the avatar.
            metaRow = new LinearLayout(getContext());
            params = LayoutParamsUtils.createConstraintParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftToLeft = nameRow.getId();
            params.leftMargin = smallPadding;
            params.topToBottom = nameRow.getId();
            params.bottomToBottom = avatarView.getId();

            addView(metaRow, params);

            timeView = createTextView(11, 0xff999999);
            timeView.setId(generateViewId());

            metaRow.addView(timeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // The label is added only if the builder reports isShowLabel at the moment the header
            // is first built.
            if (getSynthesizePostBuilder().isShowLabel()) {
                labelView = new TextView(getContext());
                labelView = createLimitedTextView(11, 0xff999999, 1);
                LinearLayout.LayoutParams linearParams =
                        LayoutParamsUtils.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                params.leftMargin = ScreenUtils.dp2px(4);
                labelView.setText(getSynthesizePostBuilder().getLabel());

                metaRow.addView(labelView, linearParams);
            }

            // The name row, the time and the avatar share one listener, so each of them reports
            // onItemClick.
            nameRow.setOnClickListener(itemClickListener);
            timeView.setOnClickListener(itemClickListener);
            avatarView.setOnClickListener(itemClickListener);
        }

        // The avatar is reloaded on every bind with a border and a placeholder, so a recycled card
        // never keeps the previous author's image.
        getImageLoader().load(ImageBuilder.create(author.getAvatar())
                .addAvatarBorder()
                .setPlaceholderRes(R.drawable.ic_mine_avatar)
        , avatarView);

        // Gender 1 shows the male badge and 2 shows the female badge. Any other value makes the
        // badge INVISIBLE rather than GONE, so it keeps its space over the avatar's corner.
        if (author.getGender() == 1) {
            genderView.setVisibility(VISIBLE);
            genderView.setImageResource(R.drawable.ic_label_gender_male);
        } else if (author.getGender() == 2) {
            genderView.setVisibility(VISIBLE);
            genderView.setImageResource(R.drawable.ic_label_gender_female);
        } else {
            genderView.setVisibility(INVISIBLE);
        }

        // The follow button is hidden when the logged-in user is the author, or when the author is
        // already followed. Otherwise it is shown.
        if (hasFollowBtn) {
            // 当前用户为自己，隐藏
            if ((UserManager.getInstance().isLoggedIn()
                    && UserManager.getInstance().getUserId() == author.getId())
                    ||FollowStateUtils.isFollowed(author.getState())
            ) {
                // 当前用户，隐藏
                followButton.setVisibility(View.GONE);
            } else {
                followButton.setVisibility(VISIBLE);
                if (FollowStateUtils.isFollowed(postData.getAuthor().getState())) {
                    followButton.setImageResource(R.drawable.ic_game_status_1_followed);
                } else {
                    followButton.setImageResource(R.drawable.ic_game_status_1_to_follow);

                }
            }
        }

        // The post's time string is shown as given; it is not formatted here.
        timeView.setText(postData.getTime());

        // 勋章
        int availableNameWidth = bindMedal(author.getMedalData());

        // 计算昵称自适应剩余空间的长度, (+0.5: 四舍五入)
        float singleNameWidth = nicknameView.getPaint().measureText(author.getNickname());
        // The text is measured on one line and the width is capped at the space left after the
        // medal. Adding 0.5 before the int cast rounds the result: a measured width of 120.6 gives
        // 121.1, which becomes 121, unless the cap is smaller.
        nicknameView.setWidth((int) Math.min(singleNameWidth + 0.5, availableNameWidth));
        nicknameView.setText(author.getNickname());
    }

    /**
     * A tap on the follow button is reported as onAuthorClick together with this view, so the
     * caller can update it afterwards through setFollowState.
     */
    private void onFollowClick(View view) {
        if (uiCallback != null) {
            uiCallback.onAuthorClick(position, this, postData);
        }
    }

    /**
     * Does nothing until the first bind has created the action bar. The count is not written back
     * to postData.
     */
    public void setShareCount(int shareCount) {
        if (moreOptView != null) {
            moreOptView.setShareCount(shareCount);
        }
    }

    /**
     * Re-reads the like count and the like flag from postData, so a caller can change the model
     * and then call this to redraw the action bar.
     */
    public void refreshPraise() {
        if (postData != null) {
            setPraiseData(postData.getLikeCount(), postData.getIsLike());
        }
    }

    public void setPraiseData(long praiseCount, int isPraise) {
        if (moreOptView != null) {
            moreOptView.setPraiseData(praiseCount, isPraise);
        }
    }

    /**
     * Reapplies the author's stored follow state through setFollowState.
     */
    public void refreshFollowState() {
        if (postData != null) {
            setFollowState(postData.getAuthor().getState());
        }
    }

    /**
     * Writes the state into the author model first, so a later setData or refresh sees it. A
     * followed state only swaps the icon and leaves the visibility as it is, so a button that was
     * visible stays visible with the followed icon until the next setData hides it. A not-followed
     * state always shows the button.
     */
    public void setFollowState(int state) {
        if (postData != null && followButton != null) {
            SimpleUserData author = postData.getAuthor();
            author.setState(state);

            // 当前用户为自己，隐藏
            if ((UserManager.getInstance().isLoggedIn()
                    && UserManager.getInstance().getUserId() == author.getId())) {
                // 当前用户，隐藏
                followButton.setVisibility(View.GONE);
            } else if(FollowStateUtils.isFollowed(state)) {
                followButton.setImageResource(R.drawable.ic_game_status_1_followed);
            } else {
                // 未关注，显示
                followButton.setImageResource(R.drawable.ic_game_status_1_to_follow);
                followButton.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Shared by the avatar, the name row and the time view, so all three report the same item
     * click.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (uiCallback != null) {
                uiCallback.onItemClick(position, postData);
            }
        }
    };


    /**
     * The content column is created once. It is constrained under the avatar and between the side
     * margins only when the avatar already exists at that moment. Inside it the order is title,
     * then digest, then media.
     */
    private void bindContent() {
        if (contentLayout == null) {
            contentLayout = new LinearLayout(getContext());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setId(lastViewId = generateViewId());
            ConstraintLayout.LayoutParams params = LayoutParamsUtils.createConstraintParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            if (avatarView != null) {
                params.topToBottom = avatarView.getId();
                params.leftToLeft = 0;
                params.leftMargin = padding;
                params.rightToRight = 0;
                params.rightMargin = padding;
            }

            addView(contentLayout, params);
        }

        // The title is added at index 0 so it stays above the digest and media, even though it may
        // be created after them.
        if (StringUtil.isNotEmpty(postData.getTitle())) {
            if (titleView == null) {
                titleView = createLimitedTextView(16, 0xff333333, 1);
                titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                LinearLayout.LayoutParams textParams =
                        LayoutParamsUtils.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                textParams.topMargin = largePadding;
                contentLayout.addView(titleView, 0, textParams);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }

            titleView.setText(postData.getTitle());
        } else {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }

        // The digest is formatted first, and the emptiness check uses the formatted text. Object
        // type 2 allows 4 lines and any other type allows 2. On reuse, setMaxLines updates the
        // limit for the new post.
        String formatdigest = ContentFormatter.formatText(postData.getDigest());
        if (StringUtil.isNotEmpty(formatdigest)) {
            int maxLines = postData.getObjectType() == 2 ? 4 : 2;

            if (digestView == null) {
                digestView = createLimitedTextView(13, 0xff7f7f7f, maxLines);
                LinearLayout.LayoutParams textParams =
                        LayoutParamsUtils.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                textParams.topMargin = largePadding;

                // The digest is inserted just before the media view if that view exists; an index
                // of -1 appends it. For example, if the first post had a title but no digest, the
                // media view sits at index 1, so the digest goes to index 1 and the media view
                // moves to 2.
                int index = -1;
                if (mediasView != null) {
                    index = contentLayout.indexOfChild(mediasView);
                }
                contentLayout.addView(digestView, index, textParams);
            } else {
                digestView.setMaxLines(maxLines);
                digestView.setVisibility(View.VISIBLE);
            }

            // Renders hyperlinked parts of the digest in the highlight color, and clicks on them
            // go through onHyperTextClick to the callback.
            HyTextRenderer.render(digestView, 0xfffd882b, formatdigest, false, this::onHyperTextClick);
        } else {
            if (digestView != null) {
                digestView.setVisibility(View.GONE);
            }
        }

        VideoData videoData = postData.getVideo();

        // Falls back to the first UGC video when the post has no video or its video URL is empty.
        // If neither exists, videoData stays as it was.
        if (videoData == null || StringUtil.isEmpty(videoData.getUrl())) {
            if (CollectionUtils.isNotEmpty(postData.getUgcVideos())) {
                videoData = postData.getUgcVideos()[0];
            }
        }

        // The media view is built once. Its item size, spacing and the show-media flag are fixed
        // at that point; later binds only change its content.
        if (mediasView == null) {
            mediasView = new MediasView(getContext());
            mediasView.setId(generateViewId());

            LinearLayout.LayoutParams params = LayoutParamsUtils.createLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            params.topMargin = padding;
            mediasView.setImageLoader(getImageLoader());

            contentLayout.addView(mediasView, params);
            mediaSpacing = ScreenUtils.dp2px(5);
            // Three items fit across the screen with two gaps and the side padding. For example,
            // with 3 px per dp on a 1080 px screen: (1080 - 15 * 2 - 30 * 2) / 3 = 990 / 3 = 330
            // px per item.
            mediaItemSize = (ScreenUtils.getScreenWidth() - mediaSpacing * 2 - padding * 2) / 3;

            mediasView.configure(
                    getImageLoader(),
                    mediaItemSize,
                    mediaSpacing,
                    getSynthesizePostBuilder().isShowMedias());

            mediasView.setOptCallback(getMediasCallback());
        }

        // Called on every bind, including when images and video are both absent, so MediasView
        // decides what to show for an empty post.
        mediasView.setMedia(postData.getImages(), videoData);
    }

    private void onHyperTextClick(IHyperTextClickListener.HyperType hyperType, String param) {
        if (uiCallback != null) {
            uiCallback.onHyperTextClick(position, postData, hyperType, param);
        }
    }


    /**
     * When the builder turns game info off, this returns before creating anything. lastViewId is
     * then not advanced, so the type tags and the action bar anchor to the content column instead.
     */
    private void bindGameInfo() {
        if (!getSynthesizePostBuilder().isShowGameInfo()) {
            return;
        }

        if (gameInfoView == null) {
            gameInfoView = new GameSimpleInfo(getContext());
            gameInfoView.setId(generateViewId());
            ConstraintLayout.LayoutParams params = LayoutParamsUtils.createConstraintParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            params.topToBottom = lastViewId;
            params.topMargin = padding;
            params.leftMargin = params.rightMargin = padding;

            addView(gameInfoView, params);

            lastViewId = gameInfoView.getId();
            gameInfoView.setOnClickListener(this::onGameInfoClick);
        }

        GameInfoData gameInfo = postData.getGameInfo();

        // A post without game info hides the view with GONE, so the sections below move up.
        if (gameInfo != null) {
            gameInfoView.setDatas(
                    gameInfo.getIcon(),
                    gameInfo.getGameName(),
                    gameInfo.getScore(),
                    gameInfo.getMainTag());

            gameInfoView.setVisibility(View.VISIBLE);
        } else {
            gameInfoView.setVisibility(View.GONE);
        }
    }

    private void onGameInfoClick(View view) {
        if (uiCallback != null) {
            uiCallback.onGameInfoClick(position, postData);
        }
    }


    /**
     * Shows at most 4 tags. It reuses existing tag TextViews, creates missing ones and removes
     * extras. For example, with 6 tags and 2 existing children, tagCount is 4, so 2 views are
     * reused and 2 are created; a later post with 1 tag reuses 1 view and removes 3.
     */
    private void bindTypeTags() {
        if (!getSynthesizePostBuilder().isShowTypeTags()) {
            return;
        }

        if (typeTagsLayout == null) {
            typeTagsLayout = new LinearLayout(getContext());
            typeTagsLayout.setId(generateViewId());

            ConstraintLayout.LayoutParams params = LayoutParamsUtils.createConstraintParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(25));
            params.leftMargin = params.rightMargin = padding;
            params.topToBottom = lastViewId;
            params.topMargin = padding;

            addView(typeTagsLayout, params);
            lastViewId = typeTagsLayout.getId();
        }

        List<TypeTagEntity> typeTags = postData.getTypes();

        if (CollectionUtils.isNotEmpty(typeTags)) {
            int tagCount = Math.min(4, typeTags.size());

            for (int i = 0; i < tagCount; i++) {
                TextView tagView;

                if (i < typeTagsLayout.getChildCount()) {
                    tagView = (TextView) typeTagsLayout.getChildAt(i);
                } else {
                    tagView = new TextView(getContext());
                    LinearLayout.LayoutParams itemParams =
                            LayoutParamsUtils.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

                    itemParams.rightMargin = padding;

                    int p = ScreenUtils.dp2px(8);
                    tagView.setPadding(p, 0, p, 0);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setBackgroundResource(R.drawable.bg_round_rect_r9_fill_tra_border_fd882b_1dp);
                    tagView.setTextColor(0xfffd882b);
                    // The dp value is converted by ScreenUtils and set in raw pixels, matching how
                    // createLimitedTextView sizes its text.
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dp2px(13));
                    typeTagsLayout.addView(tagView, itemParams);
                }

                tagView.setText(typeTags.get(i).getName());
            }

            // Children are removed from the end until only tagCount remain, so the reused views
            // keep their positions.
            while (typeTagsLayout.getChildCount() > tagCount) {
                typeTagsLayout.removeViewAt(typeTagsLayout.getChildCount() - 1);
            }

            typeTagsLayout.setVisibility(VISIBLE);
        } else {
            typeTagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The action bar is created once and anchored under the last section that existed on the first
     * bind. Its counts and like state are refreshed on every bind.
     */
    private void bindMoreOpt() {
        if (moreOptView == null) {
            moreOptView = new CardsMoreOptView(getContext());
            moreOptView.setId(generateViewId());
            ConstraintLayout.LayoutParams params = LayoutParamsUtils.createConstraintParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topToBottom = lastViewId;
            params.topMargin = padding;

            addView(moreOptView, params);

            lastViewId = moreOptView.getId();

            moreOptView.setOptCallback(getMoreOptCallback());
        }

        moreOptView.setData(
                postData.getShareCount(),
                postData.getCommentCount(),
                postData.getLikeCount(),
                postData.getIsLike()
        );
    }

    /**
     * Returns the width the nickname may use. When a medal is applied, the medal's text, icon,
     * icon padding and left margin are subtracted from availableWidth. For example, with 699, text
     * 60, smallPadding 15, drawablePadding 12 and medalSize 36: 699 - 0.5 - 60 - 15 - 12 - 36 =
     * 575.5, which truncates to 575. If the post has no medal, or applyMedal returns false, the
     * full availableWidth is returned.
     */
    private int bindMedal(MedalData medalData) {
        if (medalData != null) {
            if (medalView == null) {
                medalView = new CompatTextView(getContext());
                medalView.setTextSize(ScreenUtils.dp2px(12));
                medalView.setLines(1);
                medalView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dp2px(12));
                medalView.setText("");
                medalView.setCompoundDrawablePadding(drawablePadding);
                medalSize = ScreenUtils.dp2px(12);
                LinearLayout.LayoutParams ll = LayoutParamsUtils.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                ll.leftMargin = smallPadding;
                // The medal is appended to the name row after the nickname, so it follows the
                // nickname on the same line.
                nameRow.addView(medalView, ll);
            } else {
                medalView.setVisibility(View.VISIBLE);
            }

            if (MedalUtils.applyMedal(medalView, medalData, medalSize, medalSize)) {
                float textWidth = medalView.getPaint().measureText(medalData.getName());
                return (int) (availableWidth - 0.5 - textWidth
                        - smallPadding - drawablePadding - medalSize);
            }
        } else {
            if (medalView != null) {
                medalView.setVisibility(View.GONE);
            }
        }

        return availableWidth;
    }

    /**
     * A limit of -1 means no line cap and no ellipsis.
     */
    public TextView createTextView(int textSizeDp, int color) {
        return createLimitedTextView(textSizeDp, color, -1);
    }

    /**
     * The dp size is converted to pixels and applied with the PX unit. Any positive line count
     * caps the text at that many lines and ellipsizes the end.
     */
    public TextView createLimitedTextView(int textSizeDp, int color, int lines) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dp2px(textSizeDp));
        textView.setTextColor(color);

        if (lines > 0) {
            textView.setMaxLines(lines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        return textView;
    }
}
