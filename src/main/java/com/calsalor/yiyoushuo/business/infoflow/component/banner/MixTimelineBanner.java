/*
 * A pager that shows one center-cropped picture per banner and forwards taps to a callback with
 * the page index and the banner data. setData copies the list, rebuilds every page, and hides the
 * whole view when there is nothing to show. The callback may be set before or after the data,
 * because it is read only at tap time.
 */
package com.calsalor.yiyoushuo.business.infoflow.component.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.data.api.meta.BannerData;

import java.util.ArrayList;

/**
 * The banner at the top of the home feed: one page per banner picture; a tap calls the banner
 * callback with the page and its data.
 */
public class MixTimelineBanner extends FrameLayout {

    private final ViewPager viewPager;
    private final ArrayList<BannerData> banners = new ArrayList<>();
    /**
     * Read when a page is tapped, so setting it after the pages exist still takes effect. While it
     * is null, taps do nothing.
     */
    private RichAnimBanner.BannerClickListener bannerCallback;

    public MixTimelineBanner(Context context) {
        this(context, null);
    }

    public MixTimelineBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new BannerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(ArrayList<BannerData> data) {
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        // An empty or null list hides the view with GONE so it takes no space in the feed; any
        // non-empty data shows it again.
        setVisibility(banners.isEmpty() ? GONE : VISIBLE);
    }

    public void setBannerCallback(RichAnimBanner.BannerClickListener callback) {
        this.bannerCallback = callback;
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BannerData data = banners.get(position);
            // Each page gets its loader from the container's context and loads the banner's
            // picture into its own ImageView.
            ImageLoader.with(container.getContext()).load(ImageBuilder.create(data.getPic()), imageView);
            // The position and banner are captured per page. They stay matched because each
            // setData rebuilds every page.
            imageView.setOnClickListener(v -> {
                if (bannerCallback != null) {
                    bannerCallback.onBannerClick(position, data);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged in setData destroy and recreate every page, rather than
            // keep pages built for the old banners.
            return POSITION_NONE;
        }
    }
}
