package com.calsalor.yiyoushuo.component.imageload.request;

import com.calsalor.yiyoushuo.component.imageload.ImageSource;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.util.StringUtil;

public class ImageBuilder extends BaseImageBuilder<ImageBuilder> {
    public String url;
    private boolean cacheEnabled = true;
    private boolean lowPriority = false;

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


    /**
     * Sets the flag that build() passes to setSkipAnimation, which makes SizeUrlLoader fetch the
     * original URL.
     */
    public ImageBuilder skipAnimation() {
        lowPriority = true;
        return this;
    }

    public ImageSource build() {
        ImageSource imageSource = ImageSource.forUrl(url);
        imageSource.setUseWebp(cacheEnabled);
        imageSource.setSkipAnimation(lowPriority);
        return imageSource;
    }

    @Override
    protected Object getModel() {
        // The raw resolved URL string, not the ImageSource from build(), is what request callbacks
        // report.
        return url;
    }


}
