package com.calsalor.yiyoushuo.component.imageload.request;

import com.calsalor.yiyoushuo.component.imageload.ImageSource;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.util.StringUtil;

public class ImageBuilder extends BaseImageBuilder<ImageBuilder> {
    public String url;
    private boolean cacheEnabled = true;
    private boolean lowPriority = false;
    private int size;

    protected ImageBuilder(String str) {
        if (StringUtil.isHttpUrl(str)) {
            this.url = str;
        } else {
            this.url = ApiUrls.resolveUrl(str);
        }
    }

    public static ImageBuilder create(String url) {
        return new ImageBuilder(url);
    }

    public static ImageBuilder from(String url) {
        return create(url);
    }


    /**
     * Sets the flag that build() passes to setSkipAnimation, which makes SizeUrlLoader fetch the
     * original URL.
     */
    public ImageBuilder skipAnimation() {
        lowPriority = true;
        return this;
    }

    /**
     * Older names used by some screens: circle crop, and a placeholder drawable (0 = none).
     */
    /**
     * Avatar look: thin ring and the default avatar as placeholder.
     */
    public ImageBuilder asAvatar() {
        return addAvatarBorder().setPlaceholderRes(com.calsalor.yiyoushuo.R.drawable.ic_mine_avatar);
    }

    /**
     * Loads the image at this size (px, square) instead of the view's size.
     */
    public ImageBuilder size(int px) {
        this.size = px;
        return this;
    }

    public ImageBuilder setSize(int px) {
        return size(px);
    }

    public int getSize() {
        return size;
    }

    /**
     * Rounded corners of the icon look (8dp).
     */
    public ImageBuilder rounded() {
        return addRoundedCorners(com.calsalor.yiyoushuo.util.ScreenUtils.dp2px(8));
    }

    public ImageBuilder setBlur() {
        return addLightBlur();
    }

    public ImageBuilder setCenterCrop() {
        return centerCrop();
    }

    public ImageBuilder circle() {
        return addCircleCrop();
    }

    public ImageBuilder asCircle() {
        return addCircleCrop();
    }

    public ImageBuilder placeholder(int res) {
        return res == 0 ? this : setPlaceholderRes(res);
    }

    public ImageBuilder setPlaceholder(int res) {
        return placeholder(res);
    }

    /**
     * Cover look: cropped to the view, with the default picture as placeholder.
     */
    public ImageBuilder asCover() {
        return centerCrop().setPlaceholderRes(com.calsalor.yiyoushuo.R.drawable.ic_default);
    }

    /**
     * Game icon look: rounded corners and the default picture as placeholder.
     */
    public ImageBuilder asIcon() {
        return rounded().setIconPlaceholder();
    }

    public ImageBuilder setIconPlaceholder() {
        return setPlaceholderRes(com.calsalor.yiyoushuo.R.drawable.ic_default);
    }

    public ImageSource build() {
        ImageSource imageSource = ImageSource.forUrl(url);
        imageSource.setUseWebp(cacheEnabled);
        imageSource.setSkipAnimation(lowPriority);
        imageSource.setBuilder(this);
        return imageSource;
    }

    @Override
    protected Object getModel() {
        // The raw resolved URL string, not the ImageSource from build(), is what request callbacks
        // report.
        return url;
    }


}
