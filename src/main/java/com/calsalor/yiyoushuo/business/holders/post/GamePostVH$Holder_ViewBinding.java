/*
 * Wires a GamePostVH.Holder to its inflated item view. Each annotated field is looked up by id
 * with a type check, and three views get debounced click listeners that call the holder's
 * handlers. The constructor runs when ButterKnife.bind is called on a holder, and subclass
 * bindings call it first through super. The clickable views are kept in fields so unbind can
 * detach their listeners. unbind nulls the holder's view fields and may run only once.
 */
package com.calsalor.yiyoushuo.business.holders.post;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.view.CompatTextView;

import io.techery.properratingbar.ProperRatingBar;

public class GamePostVH$Holder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private GamePostVH.Holder target;

    /**
     * Kept only so unbind can remove its click listener; the holder has no field for this view.
     */
    private View userAreaView;

    private View menuView;

    private View gameInfoView;

    public GamePostVH$Holder_ViewBinding(final GamePostVH.Holder target, View source) {
        this.target = target;

        // Reused for each clickable view, because looking it up and then casting it or attaching
        // its listener are separate steps.
        View view;
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.post_user_avatar, "field 'mAvatar'", ImageView.class);
        target.mUserGender = Utils.findRequiredViewAsType(source, R.id.post_user_gender, "field 'mUserGender'", ImageView.class);
        target.mNickname = Utils.findRequiredViewAsType(source, R.id.post_nickname, "field 'mNickname'", TextView.class);
        target.mUserMedal = Utils.findRequiredViewAsType(source, R.id.post_user_medal, "field 'mUserMedal'", CompatTextView.class);
        target.mPostTime = Utils.findRequiredViewAsType(source, R.id.post_time, "field 'mPostTime'", TextView.class);
        target.mPostTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'mPostTitle'", TextView.class);
        target.mPostContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'mPostContent'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.ctv_comment, "field 'tvComment'", CompatTextView.class);
        target.tvPraise = Utils.findRequiredViewAsType(source, R.id.ctv_praise, "field 'tvPraise'", CompatTextView.class);
        target.mTVTribeName = Utils.findRequiredViewAsType(source, R.id.tv_tribe, "field 'mTVTribeName'", TextView.class);
        // The description names both the field and the handler, so the error thrown for a missing
        // view reports both.
        view = Utils.findRequiredView(source, R.id.ll_game_info, "field 'gameInfo' and method 'onGameClick'");
        // castView throws if the view found under ll_game_info is not a LinearLayout.
        target.gameInfo = Utils.castView(view, R.id.ll_game_info, "field 'gameInfo'", LinearLayout.class);
        gameInfoView = view;
        // Debouncing drops repeated taps that arrive in quick succession, so one double tap does
        // not call onGameClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGameClick();
            }
        });
        target.gameImg = Utils.findRequiredViewAsType(source, R.id.game_img, "field 'gameImg'", ImageView.class);
        target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
        target.prbGrade = Utils.findRequiredViewAsType(source, R.id.prb_grade, "field 'prbGrade'", ProperRatingBar.class);
        target.gameScore = Utils.findRequiredViewAsType(source, R.id.game_score, "field 'gameScore'", TextView.class);
        target.gameMainTag = Utils.findRequiredViewAsType(source, R.id.game_main_tag, "field 'gameMainTag'", TextView.class);
        target.mFlMediasContainer = Utils.findRequiredViewAsType(source, R.id.post_content_medias_container, "field 'mFlMediasContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_more, "field 'mVMenuEntrance' and method 'onMoreOptClick'");
        // Stored as a plain View; the Holder constructor hides it when the menu is turned off.
        target.mVMenuEntrance = view;
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreOptClick();
            }
        });
        // Only a listener is attached here. The user area has no holder field, so a tap anywhere
        // inside it calls onClickUserArea.
        view = Utils.findRequiredView(source, R.id.post_user_info_area, "method 'onClickUserArea'");
        userAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUserArea();
            }
        });
    }

    @Override
    public void unbind() {
        GamePostVH.Holder target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the holder outlive its view hierarchy without keeping it
        // reachable.
        target.mAvatar = null;
        target.mUserGender = null;
        target.mNickname = null;
        target.mUserMedal = null;
        target.mPostTime = null;
        target.mPostTitle = null;
        target.mPostContent = null;
        target.tvComment = null;
        target.tvPraise = null;
        target.mTVTribeName = null;
        target.gameInfo = null;
        target.gameImg = null;
        target.gameName = null;
        target.prbGrade = null;
        target.gameScore = null;
        target.gameMainTag = null;
        target.mFlMediasContainer = null;
        target.mVMenuEntrance = null;

        // Listeners are removed so these views stop calling back into the released holder.
        gameInfoView.setOnClickListener(null);
        gameInfoView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        userAreaView.setOnClickListener(null);
        userAreaView = null;
    }
}
