/*
 * Plugs the app's shared image loader into a full-screen gallery. The only override returns a
 * loader that, for each page, hands the image string and its ImageView to ImageLoaderProvider for
 * display.
 */
package com.calsalor.yiyoushuo.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderProvider;
import com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity;
import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;

/**
 * Used to show images
 */
public class ImageGalleryActivity extends FullScreenImageGalleryActivity {

    @Override
    protected FullScreenImageGalleryAdapter.FullScreenImageLoader getFullScreenImageLoader() {

        // A new loader object is created each time the gallery asks for one.
        return new FullScreenImageGalleryAdapter.FullScreenImageLoader() {
            @Override
            public void loadFullScreenImage(ImageView imageView, String image, int adapterPosition, LinearLayout loadingLayout) {

                ImageLoaderProvider.with(ImageGalleryActivity.this)
                        .display(image, imageView);
            }
        };

    }
}
