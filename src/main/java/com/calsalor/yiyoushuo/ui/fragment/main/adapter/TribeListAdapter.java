package com.calsalor.yiyoushuo.ui.fragment.main.adapter;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.entity.discover.DiscoverItem;

import java.util.List;

/**
 * Tribes of a discover module in a row (module state 0); a tap opens the tribe (as TribeGridAdapter).
 */
public class TribeListAdapter extends TribeGridAdapter {

    /**
     * Icons, names and taps are exactly those of TribeGridAdapter; only the type differs.
     */
    public TribeListAdapter(Fragment fragment, List<DiscoverItem.Discover> tribes) {
        super(fragment, tribes);
    }
}
