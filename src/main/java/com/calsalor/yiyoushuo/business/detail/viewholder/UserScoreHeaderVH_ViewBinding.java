/*
 * Fills the four view fields of a UserScoreHeaderVH by resource id with a type check; it throws if
 * any id is missing or a view has the wrong type. No click handlers are bound here.
 */
package com.calsalor.yiyoushuo.business.detail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingLayout;

public class UserScoreHeaderVH_ViewBinding implements Unbinder {
    private UserScoreHeaderVH target;

    public UserScoreHeaderVH_ViewBinding(UserScoreHeaderVH target, View source) {
        this.target = target;

        target.mGameScore = Utils.findRequiredViewAsType(source, R.id.game_score, "field 'mGameScore'", TextView.class);
        target.mScoreDesc = Utils.findRequiredViewAsType(source, R.id.score_desc, "field 'mScoreDesc'", TextView.class);
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.post_user_avatar, "field 'mUserAvatar'", ImageView.class);
        target.mStarGrade = Utils.findRequiredViewAsType(source, R.id.my_star_grade, "field 'mStarGrade'", RatingLayout.class);
    }

    @Override
    public void unbind() {
        // Drops only the reference to the holder; its fields keep their views.
        target = null;
    }

}
