package com.calsalor.yiyoushuo.ui.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.activity.PicInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.VideoInfoDetailActivity;
import com.calsalor.yiyoushuo.activity.router.RouterManager;
import com.calsalor.yiyoushuo.business.detail.GameDetailActivity;
import com.calsalor.yiyoushuo.business.post.PostDetailActivity;
import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;
import com.calsalor.yiyoushuo.data.entity.BannerEntry;
import com.calsalor.yiyoushuo.widget.view.ImageSlider;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds banners to an ImageSlider of the older discover pages; a tapped banner opens what its type
 * says: a game, a video or picture article, a web page or a post.
 */
public class BannerBinder {

    /**
     * Where the opened page was opened from (a banner).
     */
    private static final int FROM_BANNER = 5;

    /**
     * A null array leaves the slider as it was. Covers are added in array order, so a tapped
     * position indexes the same array.
     */
    public static void bind(final Fragment fragment, ImageSlider slider, final BannerEntry[] banners) {
        if (banners == null) {
            return;
        }
        List<String> covers = new ArrayList<>();
        for (BannerEntry banner : banners) {
            covers.add(banner.getCover());
        }
        slider.setImages(covers, new ImageSlider.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BannerEntry banner = banners[position];
                // getContext() is null once the fragment is detached, and open then does nothing.
                open(fragment.getContext(), banner.getType(), banner.getId(), banner.getUrl());
            }
        });
    }

    /**
     * Same as the array form, for a list of BannerEntity.
     */
    public static void bind(final Fragment fragment, ImageSlider slider, final List<BannerEntity> banners) {
        if (banners == null) {
            return;
        }
        List<String> covers = new ArrayList<>();
        for (BannerEntity banner : banners) {
            covers.add(banner.getCover());
        }
        slider.setImages(covers, new ImageSlider.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                open(fragment.getContext(), banners.get(position));
            }
        });
    }

    /**
     * Public so the other banner views share the same type routing.
     */
    public static void open(Context context, BannerEntity banner) {
        open(context, banner.getType(), banner.getId(), banner.getUrl());
    }

    /**
     * Types 0 and 1 open a game, 2 a video article, 3 a picture article, 4 the url, 5 and 6 a post;
     * other types do nothing.
     */
    private static void open(Context context, int type, long id, String url) {
        if (context == null) {
            return;
        }
        switch (type) {
            case 0:
            case 1:
                GameDetailActivity.launch(context, id, FROM_BANNER);
                break;
            case 2:
                // The article pages take the id as a string.
                VideoInfoDetailActivity.start(context, String.valueOf(id), FROM_BANNER);
                break;
            case 3:
                PicInfoDetailActivity.start(context, String.valueOf(id), FROM_BANNER);
                break;
            case 4:
                RouterManager.openLink(context, url);
                break;
            case 5:
            case 6:
                PostDetailActivity.start(context, id);
                break;
        }
    }
}
