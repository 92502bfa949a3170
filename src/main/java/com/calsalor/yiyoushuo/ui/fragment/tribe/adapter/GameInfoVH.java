/*
 * Renders one game card in a list. On bind it copies the game entity into an ApkInfo and fills in
 * the name, the score text, the stars and a circular icon. It then picks the action button's
 * background from the download URL, install state, status and subscribe or follow flags, and shows
 * up to three tags. initViews must run before binding, because it attaches the view fields and the
 * item click listener. A click reports a stats event and opens the detail page of the last bound
 * game.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.PackageUtils;
import com.calsalor.yiyoushuo.app.utils.StarRating;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.entity.home.TagEntity;
import com.calsalor.yiyoushuo.data.local.apk.ApkInfo;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.ui.adapter.ItemDataWrapper;
import com.calsalor.yiyoushuo.ui.adapter.ViewHolderFactory;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.LayoutParamsUtils;
import com.calsalor.yiyoushuo.util.ResourceUtils;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

public class GameInfoVH implements View.OnClickListener, ViewHolderFactory {
    @BindView(R.id.game_icon)
    ImageView gameImg;

    @BindView(R.id.game_grade)
    TextView gameScore;

    @BindView(R.id.game_name)
    TextView gameName;

    @BindView(R.id.game_grade_stars)
    RatingLayout mPrbGrade;

    @BindView(R.id.game_tags)
    SingleLineTagLayout mGameTags;

    @BindView(R.id.download_btn)
    TextView mDownloadBtn;

    /**
     * Last bound game; onClick reads it, so a click always refers to the most recent bind.
     */
    private GameInfoEntity gameInfo;

    /**
     * Rebuilt from gameInfo on every bind and stored as the download button's tag.
     */
    private ApkInfo apkInfo;

    private ImageLoader imageLoader;

    private Fragment fragment;

    /**
     * Sent with the game id in the stats event on click.
     */
    private long tribeId;

    public GameInfoVH(Fragment fragment, long tribeId) {
        this.fragment = fragment;
        this.tribeId = tribeId;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.game_info_sytle, parent, false);
    }

    @Override
    public void initViews(View itemView, int viewType) {
        // Attaches the annotated view fields that bindData writes to, then sets this holder as the
        // whole item's click listener.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindViewData(int itemViewType, Object viewData, int pos) {
        // viewData arrives untyped and is cast to ItemDataWrapper, so any other type throws
        // ClassCastException here.
        bindData(itemViewType, (ItemDataWrapper) viewData, pos);
    }

    public void bindData(int itemViewType, ItemDataWrapper item, int pos) {
        // A null item leaves every view unchanged, including content from an earlier bind.
        gameInfo = (GameInfoEntity) item.getItemData();
        if (gameInfo != null) {
            // apk
            ApkInfo apkInfo = new ApkInfo();
            apkInfo.setId(gameInfo.getId());
            // The apk record's icon is made absolute by prefixing the raw base URL, while the
            // image loaded below uses the icon value unchanged.
            apkInfo.setIcon(ApiUrls.getRawBaseUrl() +gameInfo.getIcon());
            apkInfo.setVersionCode(gameInfo.getVersionCode());
            apkInfo.setVersionName(gameInfo.getVersionName());
            apkInfo.setPackageName(gameInfo.getPackageName());
            apkInfo.setName(gameInfo.getName());
            apkInfo.setSize(gameInfo.getSize());
            apkInfo.setDownloadUrl(gameInfo.getDownloadUrl());
            apkInfo.setShowDownloadBtn(gameInfo.isShowDownloadBtn());
            apkInfo.setSubscribe(gameInfo.isSubscribe());
            this.apkInfo = apkInfo;

            gameName.setText(gameInfo.getName());
            double score = gameInfo.getScore();
            // Stars use the score rounded by roundToHalfStar, while the text shows the raw double.
            mPrbGrade.setUserStars(StarRating.roundToHalfStar(gameInfo.getScore()));
            // Java's double-to-string conversion writes a whole score as 4.0, not 4, before the
            // suffix.
            gameScore.setText(score + "分");

            String logo = gameInfo.getIcon();
            // A new loader is obtained from the fragment's activity on each bind.
            imageLoader = ImageLoader.withActivity(fragment.getActivity());

            // The circle size is 64dp converted to pixels.
            imageLoader.load(ImageRequest.ImageBuilder.create(logo)
                    .addCircle(ScreenUtils.dp2px(64.0F))
                    .build(), gameImg);
            mDownloadBtn.setTag(this.apkInfo);

            // With no download URL, status 0 picks subscribed or unsubscribed art and any other
            // status picks followed or to-follow art. With a URL, the art is open when the package
            // is installed and download otherwise. For example, an empty URL, status 2 and follow
            // true give the followed drawable.
            if (StringUtil.isEmpty(gameInfo.getDownloadUrl())) {
                if (gameInfo.getStatus() == 0) {
                    if (gameInfo.isSubscribe()) {
                        mDownloadBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ic_game_status_1_subscribed));
                    } else {
                        mDownloadBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ic_game_status_1_unsubscribed));
                    }
                } else {
                    if (gameInfo.isFollow()) {
                        mDownloadBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ic_game_status_1_followed));
                    } else {
                        mDownloadBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ic_game_status_1_to_follow));
                    }
                }
            } else {
                if (PackageUtils.isInstalled(gameInfo.getPackageName())) {
                    mDownloadBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ic_game_status_1_open));
                } else {
                    mDownloadBtn.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ic_game_status_1_download));
                }
            }
            // Visibility is decided apart from the art above, so the chosen background may sit on
            // a hidden button.
            if (gameInfo.isShowDownloadBtn()) {
                mDownloadBtn.setVisibility(View.VISIBLE);
            } else {
                mDownloadBtn.setVisibility(View.GONE);
            }

            // Clears the tags added by an earlier bind, which would otherwise stay alongside the
            // new ones.
            mGameTags.removeAllViews();
            int len = CollectionUtils.size(gameInfo.getGameTags());
            // Caps the tags at three; for example, five tags show the first three and two tags
            // show both.
            for (int i = 0; i < len && i < 3; i++) {
                TagEntity tag = gameInfo.getGameTags().get(i);
                TextView tagTv = (TextView) LayoutInflater.from(fragment.getActivity()).inflate(
                        R.layout
                                .v_item_game_small_tag, mGameTags, false);

                LinearLayout.LayoutParams lp = LayoutParamsUtils.createLinearParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tag gets 5dp on the right, and each tag after the first also gets 5dp on
                // the left. That leaves 10dp between neighbours and none before the first tag.
                if (i != 0) {
                    lp.leftMargin = ScreenUtils.dp2px(5.0F);
                }
                lp.rightMargin = ScreenUtils.dp2px(5.0F);
                tagTv.setText(tag.getTagName());
                mGameTags.addView(tagTv, lp);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Stats are reported before navigating, using the tribe given at construction and the last
        // bound game.
        EventReporter.reportPostGamePage(this.tribeId, gameInfo.getId());
        GameDetailActivity.launch(fragment.getContext(), gameInfo.getId(), 7);
    }
}
