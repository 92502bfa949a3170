/*
 * Binds RecGameCardVH's view fields to views in an inflated card layout and routes taps on the
 * title and on the author block to the holder's handlers. The constructor fills every field from
 * the source view. Later, unbind clears those fields and detaches both click listeners, and it may
 * run only once per binding.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.player.YYSLazyFlowPlayer;
import com.calsalor.yiyoushuo.widget.imgholder.GameCover;
import com.calsalor.yiyoushuo.widget.view.ScoreView;

/**
 * ButterKnife辅助类
 *
 */
public class RecGameCardVH_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, which also marks that the bindings were already
     * cleared.
     */
    private RecGameCardVH target;

    /**
     * Kept so unbind can remove the title's click listener after the holder's own field has been
     * nulled.
     */
    private View titleView;
    private View authorModuleView;

    /**
     * Each required lookup throws through ButterKnife's Utils if the id is missing or the view has
     * another type, so the source layout must contain all of these ids. The quoted strings only
     * label that error message.
     */
    public RecGameCardVH_ViewBinding(final RecGameCardVH target, View source) {
        this.target = target;

        View view;
        // These two use plain findViewById rather than a required lookup, so the header views may
        // be absent from the layout and the fields are then left null.
        target.mCardHeaderGap = source.findViewById(R.id.info_flow_card_header_gap);
        target.mCardSemHeader = source.findViewById(R.id.info_flow_card_sem_header);
        target.mGameCover = Utils.findRequiredViewAsType(source, R.id.gc_thumb_container_info_flow_card, "field 'mGameCover'", GameCover.class);
        target.mRIVGameIcon = Utils.findRequiredViewAsType(source, R.id.riv_icon_info_flow_card, "field 'mRIVGameIcon'", ImageView.class);
        target.mTVGameName = Utils.findRequiredViewAsType(source, R.id.tv_name_info_flow_game_item_card, "field 'mTVGameName'", TextView.class);
        target.mTVFrom = Utils.findRequiredViewAsType(source, R.id.tv_from_info_flow_game_item_card, "field 'mTVFrom'", TextView.class);
        target.mScoreView = Utils.findRequiredViewAsType(source, R.id.id_score_info_flow_game_item_card, "field 'mScoreView'", ScoreView.class);
        target.mTVRecWord = Utils.findRequiredViewAsType(source, R.id.tv_rec_word_info_flow_card, "field 'mTVRecWord'", TextView.class);
        // The title is both a field and a click target, so it is looked up once, cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_title_info_flow_card, "field 'mTVTitle' and method 'onContentClick'");
        target.mTVTitle = Utils.castView(view, R.id.tv_title_info_flow_card, "field 'mTVTitle'", TextView.class);
        titleView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so a double
        // tap calls onContentClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick();
            }
        });
        // Same pattern as the title: the author block is stored as a field and also calls
        // onAuthorClick when tapped.
        view = Utils.findRequiredView(source, R.id.ly_author_info_flow_card, "field 'mLyAuthorModule' and method 'onAuthorClick'");
        target.mLyAuthorModule = Utils.castView(view, R.id.ly_author_info_flow_card, "field 'mLyAuthorModule'", LinearLayout.class);
        authorModuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAuthorClick();
            }
        });
        target.mRIVAuthorAvatar = Utils.findRequiredViewAsType(source, R.id.riv_info_flow_card_author_avatar, "field 'mRIVAuthorAvatar'", ImageView.class);
        target.mTVAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_info_flow_card_author_name, "field 'mTVAuthorName'", TextView.class);
        target.mIvAuthorMedal = Utils.findRequiredViewAsType(source, R.id.tv_info_flow_card_author_medal, "field 'mIvAuthorMedal'", ImageView.class);
        target.mTVAuthorTag = Utils.findRequiredViewAsType(source, R.id.tv_info_flow_card_author_tag, "field 'mTVAuthorTag'", TextView.class);

        target.mVGradientMask = Utils.findRequiredView(source, R.id.v_gradient_mask_info_flow, "field 'mVGradientMask'");
        target.mFlBlank = Utils.findRequiredView(source, R.id.fr_blank_info_flow_card_container, "field 'mFlBlank'");
        target.mVDivide = Utils.findRequiredView(source, R.id.v_divide_info_flow, "field 'mVDivide'");
        target.mJZPlayer = Utils.findRequiredViewAsType(source, R.id.yys_lazy_player, "field 'mJZPlayer'", YYSLazyFlowPlayer.class);
    }

    @Override
    public void unbind() {
        RecGameCardVH target = this.target;
        // Reading and clearing target before anything else makes a second unbind fail fast with
        // IllegalStateException instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardHeaderGap = null;
        target.mCardSemHeader = null;
        target.mGameCover = null;
        target.mRIVGameIcon = null;
        target.mTVGameName = null;
        target.mTVFrom = null;
        target.mScoreView = null;
        target.mTVRecWord = null;
        target.mTVTitle = null;
        target.mLyAuthorModule = null;
        target.mRIVAuthorAvatar = null;
        target.mTVAuthorName = null;
        target.mIvAuthorMedal = null;
        target.mTVAuthorTag = null;
        target.mVGradientMask = null;
        target.mFlBlank = null;
        target.mVDivide = null;
        target.mJZPlayer = null;

        // Listeners are detached through the views kept by this binding, because the holder's own
        // references were nulled above.
        titleView.setOnClickListener(null);
        titleView = null;
        authorModuleView.setOnClickListener(null);
        authorModuleView = null;
    }
}
