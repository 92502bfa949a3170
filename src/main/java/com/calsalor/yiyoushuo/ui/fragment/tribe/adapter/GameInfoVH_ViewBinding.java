/*
 * Attaches each view field of a GameInfoVH by finding its id in the given item view and checking
 * the view's type. The quoted field name appears in the error if a view is missing or has the
 * wrong type.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.widget.RatingLayout;
import com.calsalor.yiyoushuo.widget.view.SingleLineTagLayout;

public class GameInfoVH_ViewBinding implements Unbinder {
    private GameInfoVH target;

    public GameInfoVH_ViewBinding(GameInfoVH target, View source) {
        this.target = target;

        target.gameImg = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameImg'", ImageView.class);
        target.gameScore = Utils.findRequiredViewAsType(source, R.id.game_grade, "field 'gameScore'", TextView.class);
        target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
        target.mPrbGrade = Utils.findRequiredViewAsType(source, R.id.game_grade_stars, "field 'mPrbGrade'", RatingLayout.class);
        target.mGameTags = Utils.findRequiredViewAsType(source, R.id.game_tags, "field 'mGameTags'", SingleLineTagLayout.class);
        target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'mDownloadBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only the reference to the holder is dropped; the view fields already set on it keep
        // their values.
        target = null;
    }
}
