/*
 * Binds the ten view fields of RecUserCommentGameVH from the source view and wires two debounced
 * click targets: the like text calls onPraiseClick and the author block calls onAuthorClick.
 * unbind clears the fields and both listeners, and it may run only once.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingLayout;

/**
 * ButterKnife辅助类
 *
 */
public class RecUserCommentGameVH_ViewBinding implements Unbinder {
    private RecUserCommentGameVH target;

    /**
     * Kept so unbind can detach the listeners. The author block has no field on the holder at all,
     * so this is its only reference in the binding.
     */
    private View praiseView;
    private View authorView;

    /**
     * Every lookup is required, so the layout must contain each id with a matching view type.
     * Otherwise ButterKnife's Utils throws IllegalStateException, naming the quoted field or
     * method.
     */
    public RecUserCommentGameVH_ViewBinding(final RecUserCommentGameVH target, View source) {
        this.target = target;

        View view;
        target.mIVGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_rec_user_comment_item_game_icon, "field 'mIVGameIcon'", ImageView.class);
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_comment_item_title, "field 'mTVTitle'", TextView.class);
        target.mRatingLayout = Utils.findRequiredViewAsType(source, R.id.rl_rec_user_comment_item_stars, "field 'mRatingLayout'", RatingLayout.class);
        target.mTVScore = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_comment_item_score, "field 'mTVScore'", TextView.class);
        target.mTVDec = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_comment_item_dec, "field 'mTVDec'", TextView.class);
        target.mRIVAvatar = Utils.findRequiredViewAsType(source, R.id.iv_rec_user_comment_item_avatar, "field 'mRIVAvatar'", ImageView.class);
        target.mTVNickname = Utils.findRequiredViewAsType(source, R.id.tv_rec_user_comment_item_nickname, "field 'mTVNickname'", TextView.class);
        // The like text is looked up once and serves both as mTVPraise and as the click target.
        view = Utils.findRequiredView(source, R.id.tv_rec_user_comment_item_praise, "field 'mTVPraise' and method 'onPraiseClick'");
        target.mTVPraise = Utils.castView(view, R.id.tv_rec_user_comment_item_praise, "field 'mTVPraise'", TextView.class);
        praiseView = view;
        // Debouncing drops quick repeated taps, so a double tap reports a single like.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPraiseClick();
            }
        });
        target.mIVMedal = Utils.findRequiredViewAsType(source, R.id.iv_rec_user_comment_item_medal, "field 'mIVMedal'", ImageView.class);
        target.mIVBg = Utils.findRequiredViewAsType(source, R.id.iv_qmui_rec_user_comment_item_bg, "field 'mIVBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ly_rec_user_comment_item_author, "method 'onAuthorClick'");
        authorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAuthorClick();
            }
        });
    }

    @Override
    public void unbind() {
        RecUserCommentGameVH target = this.target;
        // Reading and nulling target first makes a second unbind throw rather than clear the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIVGameIcon = null;
        target.mTVTitle = null;
        target.mRatingLayout = null;
        target.mTVScore = null;
        target.mTVDec = null;
        target.mRIVAvatar = null;
        target.mTVNickname = null;
        target.mTVPraise = null;
        target.mIVMedal = null;
        target.mIVBg = null;

        // Listeners are removed through the views held here, since the holder's mTVPraise was
        // nulled above and the author block never had a field.
        praiseView.setOnClickListener(null);
        praiseView = null;
        authorView.setOnClickListener(null);
        authorView = null;
    }
}
