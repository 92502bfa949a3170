/*
 * Attaches a VHGalleryPic holder to its row view: iv_screen is required, stored as ivScreen, and
 * its clicks pass through a debouncing listener to onImageClick, so rapid repeat taps are dropped.
 * unbind clears the field, the listener and the stored target.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

/**
 * Class for {@link GameGalleryAdapter.VHGalleryPic}'s view binding.
 *
 */
public class GameGalleryAdapter$VHGalleryPic_ViewBinding implements Unbinder {
    private GameGalleryAdapter.VHGalleryPic target;

    private View clickTarget;

    public GameGalleryAdapter$VHGalleryPic_ViewBinding(final GameGalleryAdapter.VHGalleryPic target, View view) {
        this.target = target;

        View clickBinding;
        clickBinding = Utils.findRequiredView(view,R.id.iv_screen, "field 'ivScreen' and method 'onImageClick'");
        target.ivScreen = Utils.castView(clickBinding, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
        // The same view is both field and click source, so it is kept in clickTarget for unbind to
        // detach.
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
        GameGalleryAdapter.VHGalleryPic target = this.target;
        // Clearing target first makes any later unbind fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivScreen = null;

        clickTarget.setOnClickListener(null);
        clickTarget = null;
    }
}
