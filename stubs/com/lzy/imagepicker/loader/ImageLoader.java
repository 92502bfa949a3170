// Stand-in for ImagePicker (com.lzy.imagepicker.loader.ImageLoader): how the picker loads images; the app
// supplies a Glide-based one.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
