// Stand-in for ImagePicker (com.lzy.imagepicker.ImagePicker): the shared picker settings. The app sets them
// through obfuscated setters: a(int) = selectLimit, b(boolean) = multiMode, c(boolean) = crop,
// d(boolean) = showCamera, d(int)/e(int) = focusWidth/focusHeight, b(int)/c(int) = outPutX/outPutY.
// No picker screen of this library is opened by the app, so the stand-in only keeps the settings.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int selectLimit = 9;
    private boolean multiMode = true;
    private boolean crop = true;
    private boolean showCamera = true;
    /**
     * These stay 0 until set, whereas ImagePicker starts the crop frame and output size at nonzero
     * defaults.
     */
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void a(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void b(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void c(boolean crop) {
        this.crop = crop;
    }

    public void d(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void d(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void e(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void b(int outPutX) {
        this.outPutX = outPutX;
    }

    public void c(int outPutY) {
        this.outPutY = outPutY;
    }
}
