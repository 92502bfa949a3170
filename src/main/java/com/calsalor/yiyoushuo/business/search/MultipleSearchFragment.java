/*
 * Shows search results for one keyword as tabs, one per requested search type, in a ViewPager
 * under a sliding tab strip. The keyword and type list come from the arguments in onCreate, which
 * also registers for SEARCH_COUNT events until onDestroy. Once the view exists, the tabs are built
 * from the types in order. Each later SEARCH_COUNT message writes a result count into the tab
 * whose type matches.
 */
package com.calsalor.yiyoushuo.business.search;

import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.event.IntPairArgs;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.UnRecycleFragmentAdapter;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.widget.view.SlidingTabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MultipleSearchFragment extends BaseFragment implements MessageHandler {

    @BindView(R.id.stl_search)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.vp_search)
    ViewPager mVpSearch;

    private List<FragmentTabInfo> pageItems = new ArrayList<>();

    private UnRecycleFragmentAdapter pagerAdapter;

    private String keyword;

    /**
     * Order matters: list index i is taken to be tab i when counts are placed, which holds while
     * each entry adds exactly one tab.
     */
    private List<Integer> searchTypes;

    public static MultipleSearchFragment newInstance(String keyword, ArrayList<Integer> searchTypes) {
        Bundle args = new Bundle();
        args.putString("arg_search_keyword", keyword);
        args.putIntegerArrayList("arg_search_types", searchTypes);
        MultipleSearchFragment f = new MultipleSearchFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            this.keyword = args.getString("arg_search_keyword");
            this.searchTypes = args.getIntegerArrayList("arg_search_types");
        }
        // Paired with the unregister in onDestroy, so this fragment receives SEARCH_COUNT messages
        // for its whole lifetime.
        EventBus.getInstance().register(EventCodes.SEARCH_COUNT, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_display_search, container, false);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scheduleVisibilityCheck();
    }

    private void scheduleVisibilityCheck() {
        Bundle args = getArguments();
        // Without arguments no tabs are built.
        if (args == null) {
            return;
        }

        Bundle arg = new Bundle();
        arg.putString("arg_search_keyword", keyword);

        // 搜索类型：0 游戏，1 圈子，2 话题，3 内容
        for (int type : searchTypes) {
            if (type == SearchConfig.TYPE_GAME) {
                // Every result page gets this fragment's own argument bundle, so it sees the same
                // keyword and types.
                pageItems.add(new FragmentTabInfo(GameSearchResultFragment.class, "游戏", args));
            } else if (type == SearchConfig.TYPE_TOPIC) {
                pageItems.add(new FragmentTabInfo(TopicSearchResultFragment.class, "话题", args));
            } else if (type == SearchConfig.TYPE_TRIBE) {
                pageItems.add(new FragmentTabInfo(TribeSearchResultFragment.class, "圈子", args));
            } else if (type == SearchConfig.TYPE_POST) {
                pageItems.add(new FragmentTabInfo(PostSearchResultFragment.class, "内容", args));
            }
        }

        pagerAdapter = new UnRecycleFragmentAdapter(activity, getChildFragmentManager(), pageItems);
        // Keeps every page but the current one alive offscreen, so all tabs stay loaded; with 4
        // tabs the limit is 3.
        mVpSearch.setOffscreenPageLimit(CollectionUtils.size(pageItems) - 1);
        mVpSearch.setAdapter(pagerAdapter);
        // The custom tab view adds a count label next to each title.
        mTabLayout.setCustomTabView(new TabViewFactory(LayoutInflater.from(activity)));
        mTabLayout.setViewPager(mVpSearch);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the fragment is gone are dropped.
        if(!isFragmentAlive(this)) {
            return;
        }

        if(msg.what == EventCodes.SEARCH_COUNT) {
            updateTabCount((IntPairArgs) msg.obj);
        }
    }

    private void updateTabCount(IntPairArgs args) {
        if(args == null) {
            return;
        }

        int type = args.getType();
        int count = args.getValue();
        // Finds the first type equal to the message's type and uses its index as the tab position.
        for(int i = 0; i < CollectionUtils.size(searchTypes); i++) {
            if(searchTypes.get(i) == type) {
                View tabView = mTabLayout.getTabView(i);
                TextView tv_count = (TextView) tabView.findViewById(R.id.tv_count);
                tv_count.setVisibility(View.VISIBLE);
                // Count 0 hides the label but keeps its space, 1 to 99 shows the number, and
                // anything from 100 up shows 99+; for example, 150 shows 99+.
                if(count == 0){
                    tv_count.setVisibility(View.INVISIBLE);
                }else if(count < 100){
                    tv_count.setText(String.valueOf(count));
                } else {
                    tv_count.setText("99+");
                }
                break;
            }
        }
    }

    /**
     * Inflates each tab with a title taken from the pager adapter and a count label.
     */
    private static class TabViewFactory implements SmartTabLayout.TabProvider {

        private LayoutInflater inflater;

        public TabViewFactory(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View v = inflater.inflate(R.layout.tab_item_search, container, false);
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
            tv_title.setText(adapter.getPageTitle(position));
            // The count starts hidden until a SEARCH_COUNT message sets it.
            tv_count.setVisibility(View.GONE);
            return v;
        }
    }
}
