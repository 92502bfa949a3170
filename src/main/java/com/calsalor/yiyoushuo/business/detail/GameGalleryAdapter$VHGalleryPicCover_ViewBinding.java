/*
 * Wires a VHGalleryPicCover holder to its row view: the iv_screen view is looked up, cast to
 * ImageView for ivScreen, and given a debouncing listener that forwards taps to the holder's
 * onImageClick. unbind reverses all of this and may run only once per binding.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

/**
 * Class for {@link GameGalleryAdapter.VHGalleryPicCover}'s view binding.
 *
 */
public class GameGalleryAdapter$VHGalleryPicCover_ViewBinding implements Unbinder {
    private GameGalleryAdapter.VHGalleryPicCover target;

    private View clickTarget;

    public GameGalleryAdapter$VHGalleryPicCover_ViewBinding(final GameGalleryAdapter.VHGalleryPicCover target, View view) {
        this.target = target;

        View clickBinding;
        clickBinding = Utils.findRequiredView(view,R.id.iv_screen, "field 'ivScreen' and method 'onImageClick'");
        target.ivScreen = Utils.castView(clickBinding, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
        clickTarget = clickBinding;
        clickBinding.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GameGalleryAdapter.VHGalleryPicCover target = this.target;
        // A null target means unbind already ran, so a second call throws rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivScreen = null;

        // Removing the listener drops the anonymous class's captured reference to the holder.
        clickTarget.setOnClickListener(null);
        clickTarget = null;
    }
}
