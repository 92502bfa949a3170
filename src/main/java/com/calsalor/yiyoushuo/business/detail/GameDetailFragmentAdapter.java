/*
 * Pager adapter for the game detail tabs that adds nothing to UnRecycleFragmentAdapter: it passes
 * its constructor arguments and instantiateItem calls straight through. GameDetailTabFactory casts
 * the pager's adapter to this type to read each tab's title and count.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.UnRecycleFragmentAdapter;

import java.util.List;

public  class GameDetailFragmentAdapter extends UnRecycleFragmentAdapter {
    public GameDetailFragmentAdapter(Context context, FragmentManager fm, List<FragmentTabInfo> fragmentTableInfos) {
        super(context, fm, fragmentTableInfos);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       return super.instantiateItem(container,position);
    }
}
