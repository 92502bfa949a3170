package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverItem;

import java.util.List;

/**
 * Tribes of a discover module in a grid (any other module state); a tap opens the tribe.
 */
public class TribeGridAdapter extends IconNameAdapter<DiscoverItem.Discover> {

    /**
     * Each cell shows one tribe of the discover module.
     */
    public TribeGridAdapter(Fragment fragment, List<DiscoverItem.Discover> tribes) {
        super(fragment, tribes);
    }

    @Override
    String getIcon(DiscoverItem.Discover item) {
        // The cell's icon and name come straight from the tribe entry.
        return item.getIcon();
    }

    @Override
    String getName(DiscoverItem.Discover item) {
        return item.getName();
    }

    @Override
    void onItemClick(View view, DiscoverItem.Discover item) {
        // Opens the tribe by its id, from the tapped view's context.
        TribeDetailActivity.start(view.getContext(), item.getId());
    }
}
