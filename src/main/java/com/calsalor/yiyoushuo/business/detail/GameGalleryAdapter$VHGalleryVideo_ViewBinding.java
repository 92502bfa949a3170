/*
 * Attaches a VHGalleryVideo holder to its row: iv_screen becomes mIVScreen with no listener, while
 * iv_mask becomes mIVMask and is the only view whose debounced taps reach onImageClick. unbind
 * nulls both fields, detaches the mask's listener, and throws if called twice.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

/**
 * Class for {@link GameGalleryAdapter.VHGalleryVideo}'s view binding.
 *
 */
public class GameGalleryAdapter$VHGalleryVideo_ViewBinding implements Unbinder {
    private GameGalleryAdapter.VHGalleryVideo target;

    private View clickTarget;

    public GameGalleryAdapter$VHGalleryVideo_ViewBinding(final GameGalleryAdapter.VHGalleryVideo target, View view) {
        this.target = target;

        View clickBinding;
        // The screen image is display-only, so it uses the typed lookup and keeps no click
        // reference.
        target.mIVScreen = Utils.findRequiredViewAsType(view,R.id.iv_screen, "field 'mIVScreen'", ImageView.class);
        clickBinding = Utils.findRequiredView(view,R.id.iv_mask, "field 'mIVMask' and method 'onImageClick'");
        target.mIVMask = Utils.castView(clickBinding, R.id.iv_mask, "field 'mIVMask'", ImageView.class);
        // clickTarget holds the mask, not the screen, since only the mask carries a listener to
        // remove later.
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
        GameGalleryAdapter.VHGalleryVideo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIVScreen = null;
        target.mIVMask = null;

        clickTarget.setOnClickListener(null);
        clickTarget = null;
    }
}
