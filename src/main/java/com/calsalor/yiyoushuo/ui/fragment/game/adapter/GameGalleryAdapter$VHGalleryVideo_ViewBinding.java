/*
 * Looks up the required video_player view in a gallery video row, casts it to the player type and
 * stores it on the holder. No click listener is wired, so unbind only nulls that field and target,
 * and it throws if called a second time.
 */
package com.calsalor.yiyoushuo.ui.fragment.game.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class GameGalleryAdapter$VHGalleryVideo_ViewBinding<T extends GameGalleryAdapter.VHGalleryVideo>
        implements Unbinder {
    protected T target;

    @UiThread
    public GameGalleryAdapter$VHGalleryVideo_ViewBinding(T target, View source) {
        this.target = target;
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'",
                JCVideoPlayerStandard.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.videoPlayer = null;

        this.target = null;
    }
}
