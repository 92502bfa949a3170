package com.calsalor.yiyoushuo.business.infoflow.component.banner;

import com.calsalor.yiyoushuo.data.api.meta.BannerData;

/**
 * The home banner's callback type.
 */
public class RichAnimBanner {

    /**
     * Called with the 0-based page of the clicked banner.
     */
    public interface BannerClickListener {
        /**
         * position indexes the list last given to MixTimelineBanner.setData.
         */
        void onBannerClick(int position, BannerData data);
    }
}
