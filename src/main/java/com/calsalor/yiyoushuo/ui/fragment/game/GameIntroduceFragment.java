/*
 * Shows a game's introduction page from the GameInfoEntity passed in the arguments. The page holds
 * a gallery of the video and screenshots, a row of tags, the size, version, update time, producer
 * and language, and preview blocks of comments and user content entries. onCreate reads the entity
 * and installs a back interceptor. After ButterKnife binds the layout, onViewCreated calls
 * populateInfo only when the entity exists, and populateInfo fills the tags, details, comments and
 * entries in that order. Click handlers open other activities or post a tab event, and the
 * CommentVH inner class builds each comment row by hand.
 */
package com.calsalor.yiyoushuo.ui.fragment.game;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.api.meta.TagData;
import com.calsalor.yiyoushuo.activity.BaseActivity;
import com.calsalor.yiyoushuo.activity.ContentProviderActivity;
import com.calsalor.yiyoushuo.activity.GameInfoListActivity;
import com.calsalor.yiyoushuo.activity.GameTagListActivity;
import com.calsalor.yiyoushuo.activity.GameTagsActivity;
import com.calsalor.yiyoushuo.activity.RichCommentDetailActivity;
import com.calsalor.yiyoushuo.app.event.GameTabEvent;
import com.calsalor.yiyoushuo.app.utils.DensityUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderFactory;
import com.calsalor.yiyoushuo.data.entity.comment.CommentItemEntity;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.entity.info.UgcEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.ImageEntry;
import com.calsalor.yiyoushuo.data.local.store.ScanHistoryStore;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.VHGameInfo;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderBinder;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.game.adapter.GameGalleryAdapter;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.HorizontalRecyclerView;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.SpacingItemDecoration;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.utils.StringUtils;
import com.calsalor.yiyoushuo.widget.view.CircleImageView;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GameIntroduceFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in createContentView, so these are null until the content view is
     * created.
     */
    @BindView(R.id.ll_info_container)
    LinearLayout mInfoContainer;
    @BindView(R.id.ll_comment_container)
    LinearLayout mCommentContainer;
    @BindView(R.id.hrv_gallery)
    HorizontalRecyclerView mHrvGallery;
    @BindView(R.id.fl_tag_contianer)
    SingleLineTagLayout mFlTagContianer;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_cp)
    TextView mTvCp;
    @BindView(R.id.tv_langue)
    TextView mTvLangue;
    @BindView(R.id.layout_size)
    View layoutSize;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.layout_version)
    View layoutVersion;
    @BindView(R.id.iv_more_tag)
    ImageView mIvMoreTag;

    private GameInfoEntity gameInfo;
    private ScanHistoryStore scanHistory;
    /**
     * The game's own tags, copied on the first populateTags call so that later calls rebuild the
     * full tag list from the same base.
     */
    private List<TagEntity> ownTags;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments gameInfo stays null, and onViewCreated then leaves the page unfilled.
        if (args != null) {
            gameInfo = (GameInfoEntity) args.getSerializable("arg_game_info");
        }

        // The cast needs the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        scanHistory = new ScanHistoryStore(activity);
        // Back is refused while JCVideoPlayer.backPress() is true, so that call decides when a back press
        // may pass.
        ((BaseActivity) activity).setBackInterceptor(new BaseActivity.BackInterceptor() {
            @Override
            public boolean allowBack() {
                return !JCVideoPlayer.backPress();
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_game_introduce, container, false);
        // Binding must happen before onViewCreated, because populateInfo writes straight to the
        // bound fields.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        if (null != gameInfo) {
            populateInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video player is stopped through JCVideoPlayer.releaseAllVideos() whenever the fragment pauses.
        JCVideoPlayer.releaseAllVideos();
    }

    private void populateInfo() {

        // 10dp converted to pixels and used for all three spacing values of the decoration.
        int space = DensityUtils.dpToPx(activity, 10.0F);
        SpacingItemDecoration decoration = new SpacingItemDecoration(space, space, space);

        List<ItemDataWrapper> data = new ArrayList<>();
        GameInfoEntity.VideoEntity videoEntity = gameInfo.getGameVideo();
        // The video item is added only when its URL is non-empty, and it takes the game cover as
        // its own. It goes first, followed by one item per screenshot in order; for example, a
        // video and three screenshots give four gallery items.
        if (null != videoEntity && StringUtils.isNotEmpty(videoEntity.getUrl())) {
            videoEntity.setCover(gameInfo.getCover());
            data.add(new ItemDataWrapper(34, videoEntity));
        }

        List<ImageEntry> images = gameInfo.getScreenshots();
        if (ListUtils.isNotEmpty(images)) {
            for (ImageEntry image : images) {
                data.add(new ItemDataWrapper(17, image));
            }
        }

        mHrvGallery.setAdapter(new GameGalleryAdapter(activity, data));
        mHrvGallery.addItemDecoration(decoration);
        // Nested scrolling is turned off, so the horizontal list does not pass its scroll on to an
        // enclosing scrolling parent.
        mHrvGallery.setNestedScrollingEnabled(false);

        populateTags();
        // Only a state number of exactly 0 hides the size and version rows; any other value,
        // negative ones included, shows them with the entity's text.
        if (gameInfo.getStateNumber() == 0) {
            layoutSize.setVisibility(View.GONE);
            layoutVersion.setVisibility(View.GONE);
        } else {
            mTvSize.setText(gameInfo.getSize());
            mTvVersion.setText(gameInfo.getVersion());
            layoutSize.setVisibility(View.VISIBLE);
            layoutVersion.setVisibility(View.VISIBLE);
        }
        mTvTime.setText(gameInfo.getUpdateTime());
        mTvCp.setText(gameInfo.getUser());
        mTvLangue.setText(gameInfo.getLanguage());

        populateComments();
        populateUgcs();
    }

    private void populateComments() {

        // The whole comment block is hidden when ListUtils.isEmpty reports the comment list empty.
        if (ListUtils.isEmpty(gameInfo.getCommentList())) {

            mCommentContainer.setVisibility(View.GONE);
        } else {

            LayoutInflater inflater = LayoutInflater.from(activity);

            // The title and count views are found inside the container, so the container's layout
            // must include tv_title and tv_count.
            TextView tvTitle = (TextView) mCommentContainer.findViewById(R.id.tv_title);
            TextView tvMore = (TextView) mCommentContainer.findViewById(R.id.tv_count);

            mCommentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the block posts GameTabEvent(1) on the default EventBus;
                    // what happens next is up to its subscribers.
                    EventBus.getDefault().post(new GameTabEvent(1));
                }
            });

            tvTitle.setText("评论");
            // The count comes from the entity's comment count, not from the list size, so it can
            // be larger than the number of rows shown.
            tvMore.setText(gameInfo.getCommentCount() + "条");
            // The counter is passed as the row position, so the rows get 0, 1, 2 and so on, and
            // the background switch in CommentVH depends on it.
            int viewType = 0;
            for (CommentItemEntity commentItemEntity : gameInfo.getCommentList()) {

                CommentVH holder = new CommentVH();
                // Rows are appended after the container's existing children, so the header stays
                // on top; running this again would add the rows a second time.
                mCommentContainer.addView(holder.createView(inflater));
                holder.bindViewData(viewType, commentItemEntity, 0);
                viewType++;
            }
        }
    }

    private void populateUgcs() {

        if (ListUtils.isEmpty(gameInfo.getUgcList())) {

            mInfoContainer.setVisibility(View.GONE);
        } else {

            LayoutInflater inflater = LayoutInflater.from(activity);

            TextView tvTitle = (TextView) mInfoContainer.findViewById(R.id.tv_title);
            TextView tvMore = (TextView) mInfoContainer.findViewById(R.id.tv_count);

            // Only the title panel opens the full list, whereas the comment block makes its whole
            // container clickable.
            mInfoContainer.findViewById(R.id.game_info_panel_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameInfoListActivity.launch(activity, gameInfo);
                }
            });

            tvTitle.setText(R.string.game_tips);
            tvMore.setText(gameInfo.getUgcCount() + "条");

            List<UgcEntity> ugcList = gameInfo.getUgcList();
            // Each entry gets its own VHGameInfo, called in the order createView, initView,
            // bindData before its view is appended; the loop index is the position passed to
            // bindData.
            for (int position = 0; position != ugcList.size(); position++) {

                UgcEntity ugc = ugcList.get(position);
                VHGameInfo holder = new VHGameInfo(this, scanHistory);
                View view = holder.createView(inflater, mInfoContainer);
                holder.initView(view, 0);
                holder.bindData(position, ugc, 1);
                mInfoContainer.addView(view);
            }
        }
    }

    @OnClick(R.id.tv_cp)
    void onClickCp(View v) {

        // With an empty producer name the tap does nothing.
        if (StringUtils.isNotEmpty(gameInfo.getUser())) {

            ContentProviderActivity.launch(activity, gameInfo.getCpId(), gameInfo.getUser());
        }
    }

    @OnClick(R.id.iv_more_tag)
    void onClickMoreTags(View v) {

        // Reads the tag list as populateTags rewrote it, so it holds the state and main tags ahead
        // of the game's own. For example, a state tag, a main tag and three own tags give five
        // TagData entries in that order.
        List<TagEntity> gameTags = gameInfo.getGameTags();
        TagData[] tagDatas = new TagData[gameTags.size()];
        for (int i = 0; i < tagDatas.length; i++) {
            tagDatas[i] = new TagData();
            tagDatas[i].setId(gameTags.get(i).getTagId());
            tagDatas[i].setName(gameTags.get(i).getTagName());
        }
        GameTagsActivity.start(activity, gameInfo.getName(), tagDatas);
    }

    /**
     * An inner class, so it can reach the fragment for the image loader and the activity.
     */
    class CommentVH implements View.OnClickListener, ViewHolderBinder<CommentItemEntity> {

        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.ll_comment)
        LinearLayout mLlComment;

        private ImageLoader imageLoader;

        private CommentItemEntity comment;

        public View createView(LayoutInflater inflater) {

            // Inflated with no parent, so layout parameters on the row's root element are not
            // applied from the XML; addView later gives the row the container's default
            // parameters.
            View v = inflater.inflate(R.layout.listitem_game_introduce_comment, null, false);
            initViews(v, 0);
            return v;
        }

        @Override
        public void initViews(View v, int viewType) {

            ButterKnife.bind(this, v);
            // Each row creates its own loader, tied to this fragment.
            imageLoader = ImageLoaderFactory.create(GameIntroduceFragment.this);
            v.setOnClickListener(this);
        }

        @Override
        public void bindViewData(int pos, CommentItemEntity data, int dataType) {

            this.comment = data;
            // The comment must carry a user, because the avatar is read from it without a check.
            imageLoader.load(data.getUser().getAvatar(), mIvAvatar, false);
            mTvContent.setText(StringUtils.formatContent(data.getContent()));

            // The first two items use their own background, every later one the third.
            switch (pos) {

                case 0:
                    mLlComment.setBackgroundResource(R.drawable.game_introduce_comment_1_shape);
                    break;
                case 1:
                    mLlComment.setBackgroundResource(R.drawable.game_introduce_comment_2_shape);
                    break;
                default:
                    mLlComment.setBackgroundResource(R.drawable.game_introduce_comment_3_shape);
                    break;
            }
        }

        @Override
        public void onClick(View v) {

            // The detail screen receives the comment id converted to a string.
            RichCommentDetailActivity.start(GameIntroduceFragment.this.activity, String.valueOf(comment.getId()));
        }
    }

    private void populateTags() {

        // Earlier tag views are cleared first, so a second run does not duplicate them.
        mFlTagContianer.removeAllViews();
        List<TagEntity> tags = new ArrayList<>();
        int stateNumber = gameInfo.getStateNumber();
        // A state tag is added only when the state text is non-empty and the state number is 1, 2
        // or 3; it alone gets type 1, which the click listener passes on.
        if (StringUtils.isNotEmpty(gameInfo.getState()) && stateNumber > 0 && stateNumber < 4) {

            TagEntity stateTag = new TagEntity();
            stateTag.setType(1);
            stateTag.setTagId(gameInfo.getStateNumber());
            stateTag.setTagName(gameInfo.getState());
            tags.add(stateTag);
        }

        if (StringUtils.isNotEmpty(gameInfo.getMainTag())) {

            TagEntity mainTag = new TagEntity();
            mainTag.setTagId(gameInfo.getMainTagId());
            mainTag.setTagName(gameInfo.getMainTag());
            tags.add(mainTag);
        }

        // The copy is made only on the first call, before gameInfo's tags are replaced by the
        // combined list below.
        if (ownTags == null) {
            ownTags = new ArrayList<>();
            ListUtils.addAll(ownTags, gameInfo.getGameTags());
        }
        ListUtils.addAll(tags, ownTags);
        // The game's own tags are kept apart on the first run, so running this again does not add
        // the state and main tags a second time.
        gameInfo.setGameTags(tags);

        if (ListUtils.isNotEmpty(tags)) {

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The shared listener reads each tag from the tag object set on its view, so
                    // one listener serves every tag view.
                    TagEntity tagEntity = (TagEntity) v.getTag();
                    GameTagListActivity.launch(activity, tagEntity, tagEntity.getType());
                }
            };

            LayoutInflater inflater = LayoutInflater.from(activity);
            for (TagEntity gameTag : tags) {

                TextView tagLayout = (TextView) inflater.inflate(R.layout.layout_common_tag, mFlTagContianer, false);
                tagLayout.setText(gameTag.getTagName());
                tagLayout.setTag(gameTag);
                tagLayout.setOnClickListener(listener);
                mFlTagContianer.addView(tagLayout);
            }
        } else {

            // INVISIBLE keeps the row's space in the layout, whereas GONE would collapse it.
            mFlTagContianer.setVisibility(View.INVISIBLE);
        }
    }

}
