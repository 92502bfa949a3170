/*
 * Finds each required view of the recommendation card by id and stores it in the matching field of
 * a UserRecGameVH. It fails when a view is missing or of the wrong type. The title and author
 * block also get debounced click listeners that call onContentClick and onAuthorClick. unbind
 * reverses all of this: it clears the fields and both listeners, and it may run only once.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.imgholder.GameCover;
import com.calsalor.yiyoushuo.widget.view.ScoreView;

/**
 * ButterKnife binding of the players' recommendation card; the title opens the content and the
 * author block opens the author.
 */
public class UserRecGameVH_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private UserRecGameVH target;

    /**
     * Kept so that unbind can remove the click listeners after the target's fields have been
     * cleared.
     */
    private View titleView;
    private View authorModuleView;

    public UserRecGameVH_ViewBinding(final UserRecGameVH target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from source or the view is not the
        // given class. The quoted text names the field in that error.
        target.mLyRoot = Utils.findRequiredViewAsType(source, R.id.ly_user_rec_game_root, "field 'mLyRoot'", LinearLayout.class);
        target.mIVMedal = Utils.findRequiredViewAsType(source, R.id.tv_info_flow_card_author_medal, "field 'mIVMedal'", ImageView.class);
        target.mRIVAuthorAvatar = Utils.findRequiredViewAsType(source, R.id.riv_info_flow_card_author_avatar, "field 'mRIVAuthorAvatar'", ImageView.class);
        target.mTVAuthorInfo = Utils.findRequiredViewAsType(source, R.id.tv_info_flow_card_author_name, "field 'mTVAuthorInfo'", TextView.class);
        target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_rec_game_stars, "field 'mRatingLayout'", RatingLayout.class);
        target.mRIVGameIcon = Utils.findRequiredViewAsType(source, R.id.riv_icon_info_flow_card, "field 'mRIVGameIcon'", ImageView.class);
        target.mTVGameName = Utils.findRequiredViewAsType(source, R.id.tv_name_info_flow_game_item_card, "field 'mTVGameName'", TextView.class);
        target.mTVFrom = Utils.findRequiredViewAsType(source, R.id.tv_from_info_flow_game_item_card, "field 'mTVFrom'", TextView.class);
        target.mGameCover = Utils.findRequiredViewAsType(source, R.id.gc_thumb_container_info_flow_card, "field 'mGameCover'", GameCover.class);
        target.mVGrandientMask = Utils.findRequiredView(source, R.id.v_gradient_mask_info_flow, "field 'mVGrandientMask'");
        // The view is looked up once as a plain View and then cast for the field, so the same
        // instance fills mTVTitle and receives the click listener.
        view = Utils.findRequiredView(source, R.id.tv_title_info_flow_card, "field 'mTVTitle' and method 'onContentClick'");
        target.mTVTitle = Utils.castView(view, R.id.tv_title_info_flow_card, "field 'mTVTitle'", TextView.class);
        titleView = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a fast
        // double tap calls onContentClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick();
            }
        });
        // Same pattern as the title: one lookup serves both the mLyAuthorModule field and the
        // onAuthorClick listener.
        view = Utils.findRequiredView(source, R.id.ly_author_info_flow_card, "field 'mLyAuthorModule' and method 'onAuthorClick'");
        target.mLyAuthorModule = Utils.castView(view, R.id.ly_author_info_flow_card, "field 'mLyAuthorModule'", LinearLayout.class);
        authorModuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAuthorClick();
            }
        });
        target.mScoreView = Utils.findRequiredViewAsType(source, R.id.id_score_info_flow_game_item_card, "field 'mScoreView'", ScoreView.class);
        target.mFlBlank = Utils.findRequiredViewAsType(source, R.id.fr_blank_info_flow_card_container, "field 'mFlBlank'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        UserRecGameVH target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLyRoot = null;
        target.mIVMedal = null;
        target.mRIVAuthorAvatar = null;
        target.mTVAuthorInfo = null;
        target.mRatingLayout = null;
        target.mRIVGameIcon = null;
        target.mTVGameName = null;
        target.mTVFrom = null;
        target.mGameCover = null;
        target.mVGrandientMask = null;
        target.mTVTitle = null;
        target.mLyAuthorModule = null;
        target.mScoreView = null;
        target.mFlBlank = null;

        // The listeners capture target, so removing them stops the views from keeping the view
        // holder reachable.
        titleView.setOnClickListener(null);
        titleView = null;
        authorModuleView.setOnClickListener(null);
        authorModuleView = null;
    }
}
