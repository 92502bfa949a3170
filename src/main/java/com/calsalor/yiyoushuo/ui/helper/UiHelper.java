package com.calsalor.yiyoushuo.ui.helper;

import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calsalor.yiyoushuo.data.entity.discover.BannerEntity;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.main.widget.ImageSliderWithDesc;

import java.util.List;

/**
 * Binding helpers of the older info-flow tabs: the list under the title bar, and the banner
 * slider.
 */
public class UiHelper {

    /**
     * The refresh indicator starts below the title bar and the page that owns the title bar is told of every scroll; see
     * TextViewUtils.setupRefreshLayout.
     */
    public static void bind(Fragment host, SwipeRefreshLayout refreshLayout, AbsListView listView, int titleHeight) {
        TextViewUtils.setupRefreshLayout(host, refreshLayout, listView, titleHeight);
    }

    /**
     * Shows the banners in the slider; a tapped banner opens what it points at.
     */
    public static void bind(BaseFragment fragment, ImageSliderWithDesc slider, final List<BannerEntity> banners) {
        // Shown even for an empty list. A tap at position p opens banners.get(p), the list the
        // slider got its images from.
        slider.setVisibility(View.VISIBLE);
        slider.setImageUrls(fragment, banners);
        slider.setOnSliderItemClickListener(new ImageSliderWithDesc.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BannerBinder.open(view.getContext(), banners.get(position));
            }
        });
    }
}
