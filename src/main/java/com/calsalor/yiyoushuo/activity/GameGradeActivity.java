/*
 * Opens a grading screen for one game. launch stores the GameInfoEntity under the extra key
 * arg_key, and createFragment reads it back, copies it under arg_publish_info in the same extras
 * Bundle and hands that Bundle to GameGradeFragment. The screen returns no title bar view and
 * paints the status bar white.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.ui.fragment.game.GameGradeFragment;
import com.calsalor.yiyoushuo.widget.StatusBarHelper;

public class GameGradeActivity extends BaseActivity {
    public static void launch(Context ctx, GameInfoEntity entity) {
        Intent intent = new Intent(ctx, GameGradeActivity.class);
        intent.putExtra("arg_key", entity);
        ctx.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Bundle bundle = getIntent().getExtras();
        // Fails fast when the activity is started without the arg_key extra, for example from a
        // bare Intent that bypasses launch, instead of building the fragment with no game.
        if (bundle == null || !bundle.containsKey("arg_key")) {
            throw new IllegalArgumentException("must pass extra when start activity");
        }

        // The Bundle still holds arg_key as well, so the fragment receives the same game under
        // both keys.
        bundle.putSerializable("arg_publish_info", bundle.getSerializable("arg_key"));
        return GameGradeFragment.newInstance(bundle);
    }

    @Override
    protected View createTitleBarView(LayoutInflater inflater, ViewGroup parent) {
        // 不需要标题栏
        return null;
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
    }
}
