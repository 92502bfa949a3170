/*
 * Feeds TribeItemEntity data into the icon-and-name row: icon and name come from the entity, and a
 * tap opens the tribe detail page for the item's id.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.activity.TribeDetailActivity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;

import java.util.List;

/**
 * Hot tribes in a row; a tap opens the tribe.
 */
public class HotTribeAdapter extends IconNameAdapter<TribeItemEntity> {

    public HotTribeAdapter(Fragment fragment, List<TribeItemEntity> tribes) {
        super(fragment, tribes);
    }

    @Override
    String getIcon(TribeItemEntity item) {
        return item.getIcon();
    }

    @Override
    String getName(TribeItemEntity item) {
        return item.getName();
    }

    @Override
    void onItemClick(View view, TribeItemEntity item) {
        TribeDetailActivity.start(view.getContext(), item.getId());
    }
}
