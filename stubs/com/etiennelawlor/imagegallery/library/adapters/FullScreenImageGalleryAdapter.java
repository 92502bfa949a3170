// Stand-in for imagegallery (com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter):
// the pager adapter of the full-screen gallery. Each page is an ImageView with a loading row; the image is
// loaded by the app's FullScreenImageLoader.
package com.etiennelawlor.imagegallery.library.adapters;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class FullScreenImageGalleryAdapter extends PagerAdapter {

    public interface FullScreenImageLoader {
        void loadFullScreenImage(ImageView imageView, String image, int adapterPosition, LinearLayout loadingLayout);
    }

    private final List<String> images;
    private final FullScreenImageLoader loader;

    public FullScreenImageGalleryAdapter(List<String> images, FullScreenImageLoader loader) {
        this.images = images;
        this.loader = loader;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(container.getContext());
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout loadingLayout = new LinearLayout(container.getContext());
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.addView(new ProgressBar(container.getContext()));
        page.addView(loadingLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (loader != null) {
            loader.loadFullScreenImage(imageView, images.get(position), position, loadingLayout);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
