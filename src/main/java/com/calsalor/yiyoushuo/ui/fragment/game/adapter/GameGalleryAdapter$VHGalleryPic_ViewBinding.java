/*
 * Binds a gallery picture holder's ivScreen image view from an inflated row. Clicks on that view
 * reach onImageClick through a debouncing listener, and the view is kept here so unbind can detach
 * the listener. unbind may run only once; a second call throws because target has already been
 * cleared.
 */
package com.calsalor.yiyoushuo.ui.fragment.game.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalor.yiyoushuo.R;

public class GameGalleryAdapter$VHGalleryPic_ViewBinding<T extends GameGalleryAdapter.VHGalleryPic>
        implements Unbinder {
    protected T target;

    private View screenView;

    @UiThread
    public GameGalleryAdapter$VHGalleryPic_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_screen, "field 'ivScreen' and method 'onImageClick'");
        target.ivScreen = Utils.castView(view, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
        // Kept so unbind can remove the listener from this same view after the holder's own field
        // has been nulled.
        screenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivScreen = null;

        screenView.setOnClickListener(null);
        screenView = null;

        this.target = null;
    }
}
