package com.calsalor.yiyoushuo.app.utils;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The image loader of the older game lists: app.utils.imageload.ImageLoader bound to a fragment,
 * plus the names those lists use for game icons and the icons kept in download records.
 */
public class ImageLoader extends com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader {

    private ImageLoader(RequestManager glide) {
        super(glide);
    }

    /**
     * Glide.with(fragment) ties the requests to the fragment's lifecycle, so its loads stop when
     * the fragment is destroyed.
     */
    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    public void displayIcon(String url, ImageView view) {
        loadIcon(url, view);
    }

    /**
     * url: the icon url stored in an ApkRecord.
     */
    public void displayApkIcon(String url, ImageView view) {
        // Same loading as displayIcon; only the source of the url differs.
        loadIcon(url, view);
    }
}
