/*
 * A looping ViewPager adapter that shows one page per banner, each with a cover image and title,
 * sized to the width and height given at construction. With more than one banner the pager reports
 * a huge page count, and each requested position wraps back onto the list. Each page view stores
 * its banner as the view tag. One shared click listener reads that tag and opens the screen
 * matching the banner's type.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.activity.PicInfoDetailActivity;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.activity.VideoInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.WebViewActivity;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader2;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader3;
import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * banner 的 ViewPager 适配器
 */
public class TalkBannerAdapter extends PagerAdapter {

    /**
     * Replaced by the constructor's list, which is held directly, so the adapter depends on the
     * caller's list and may be null.
     */
    private List<BannerEntity> banners = new ArrayList<>();
    private ImageLoader2 imageLoader;
    private LayoutInflater inflater;
    private Context context;
    private int itemHeight = 0;
    private int itemWidth = 0;

    /**
     * Both the image loader and the inflater come from the fragment, so the fragment must already
     * be attached when the adapter is built.
     */
    public TalkBannerAdapter(Fragment fragment, List<BannerEntity> banners,int itemWidth,int itemHeight) {
        this.banners = banners;
        imageLoader = ImageLoader3.with(fragment);
        context = fragment.getContext();
        inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * A single banner gives exactly one page with no looping, while two or more give
     * Integer.MAX_VALUE virtual pages.
     */
    @Override
    public int getCount() {
        // 多于一张时返回极大值以实现无限循环
        return banners == null ? 0 : (banners.size() == 1 ? banners.size() : Integer.MAX_VALUE);
    }

    /**
     * Real banner count, used for the modulo mapping, unlike getCount's virtual count.
     */
    private int getDataSize() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = null;
        int realSize = getDataSize();
        if (realSize != 0) {
            // Maps a virtual position onto a real banner: with 3 banners, position 7 gives 7 % 3 =
            // 1, the second banner.
            BannerEntity banner = banners.get(position % realSize);
            // Inflating against the container without attaching still gives the root layout
            // params, so getLayoutParams below has values to overwrite.
            View view = inflater.inflate(R.layout.listitem_talk_banner_screen, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_screen);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;
            view.requestLayout();
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            imageLoader.displayImage(banner.getCover(), imageView);
            title.setText(banner.getTitle());
            container.addView(view);
            itemView = view;
            // The click listener relies on this tag to know which banner was tapped.
            view.setTag(banner);
            view.setOnClickListener(clickListener);
        }
        return itemView;
    }
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BannerEntity banner = (BannerEntity) view.getTag();
            Context context = view.getContext();
            // Types 0 and 1 both open game detail, and 5 and 6 both open post detail; any other
            // type does nothing.
            switch (banner.getType()){
                case 0:
                case 1:
                    GameDetailActivity.launch(context,banner.getId(),5);
                    break;
                case 2:
                    VideoInfoDetailActivity.start(context,String.valueOf(banner.getId()),5);
                    break;
                case 3:
                    PicInfoDetailActivity.start(context,String.valueOf(banner.getId()),5);
                    break;
                case 4:
                    // Type 4 opens the banner's URL and passes null for the title.
                    WebViewActivity.startWithTitle(context,banner.getUrl(),null);
                    break;
                case 5:
                    PostDetailActivity.start(context,banner.getId());
                    break;
                case 6:
                    PostDetailActivity.start(context,banner.getId());
                    break;
            }
        }
    };

}
