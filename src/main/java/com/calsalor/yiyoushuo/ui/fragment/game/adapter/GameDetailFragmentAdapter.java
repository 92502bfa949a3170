/*
 * Supplies the game detail pager with the fragments its parent adapter builds. It also supplies a
 * second text for each tab from a parallel title list, which GameDetailTab reads through
 * TabTitleProvider. Every item reports POSITION_NONE, so the pager recreates its pages whenever
 * the data set changes.
 */
package com.calsalor.yiyoushuo.ui.fragment.game.adapter;

import android.content.Context;
import androidx.fragment.app.FragmentManager;

import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.UnRecycleFragmentAdapter;
import com.calsalor.yiyoushuo.ui.fragment.game.widget.GameDetailTab;

import java.util.List;

public class GameDetailFragmentAdapter extends UnRecycleFragmentAdapter implements GameDetailTab.TabTitleProvider {

    private static final String TAG = " GameDetailFragment";

    private List<String> titles;

    public GameDetailFragmentAdapter(Context context, FragmentManager fm, List<FragmentTabInfo> fragmentInfos,
            List<String> titles) {
        super(context, fm, fragmentInfos);
        this.titles = titles;
    }

    @Override
    public String getTabTitle(int position) {
        // A null list or a position past the end yields an empty string, which makes the tab hide
        // its count label; with two titles, position 2 returns "".
        if (titles == null || position > titles.size() - 1) return "";
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
