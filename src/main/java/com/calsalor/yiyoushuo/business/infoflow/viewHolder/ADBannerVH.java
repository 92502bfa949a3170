/*
 * Binds a list of ad games to the BannerView inside the row. Page taps are wrapped in a lambda
 * that calls onItemClick of the GameCardListener passed as extra. Exposures go to the
 * ItemClickListener given at construction.
 */
package com.calsalor.yiyoushuo.business.infoflow.viewHolder;

import android.view.View;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.business.infoflow.ad.BannerView;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.data.api.meta.RecGameResult;
import com.calsalor.yiyoushuo.ui.common.viewholder.ListItemViewHolder;

import java.util.List;

/**
 * The ad row of the home feed; a tap on an ad goes to the card listener bound with the row.
 */
public class ADBannerVH extends ListItemViewHolder {

    private final BannerView bannerView;
    private final ImageLoader imageLoader;
    private final BannerView.ItemClickListener bannerListener;

    public ADBannerVH(View itemView, ImageLoader imageLoader, BannerView.ItemClickListener bannerListener) {
        super(itemView);
        this.imageLoader = imageLoader;
        this.bannerListener = bannerListener;
        bannerView = (BannerView) itemView.findViewById(R.id.bv_info_flow_ad);
    }

    public static int getLayoutId() {
        return R.layout.item_info_flow_ad_banner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindData(int position, Object data, Object extra) {
        super.bindData(position, data, extra);
        this.position = position;
        // extra must be a GameCardListener or null; any other type throws ClassCastException here.
        RecGameCardVH.GameCardListener listener = (RecGameCardVH.GameCardListener) extra;
        // The image loader and exposure listener are the same on every bind; only the list and the
        // tap target change.
        bannerView.setData((List<RecGameResult.GamesBean>) data, imageLoader,
                (index, game) -> {
                    // setData replaces the banner's page listener on each bind, so a tap reaches
                    // the listener captured by the latest bind.
                    if (listener != null) {
                        listener.onItemClick(index, game);
                    }
                }, bannerListener);
    }
}
