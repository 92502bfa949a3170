/*
 * Two-tab screen for joined and recommended tribes. A ViewPager fed by UnRecycleFragmentAdapter
 * sits under a SlidingTabLayout, and the selected tab's title is drawn bold. Other code can switch
 * tabs through selectTab, the TribePageSwitcher method, and the back icon closes the screen.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextPaint;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.ui.fragment.base.UnRecycleFragmentAdapter;
import com.calsalor.yiyoushuo.ui.fragment.tribe.JoinedTribeFragment;
import com.calsalor.yiyoushuo.ui.fragment.tribe.RecommendTribeFragment;
import com.calsalor.yiyoushuo.ui.fragment.tribe.TribePageSwitcher;
import com.calsalor.yiyoushuo.widget.AbsOnPageChangeListener;
import com.calsalor.yiyoushuo.widget.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子
 */
public class MyTribeActivity extends BaseActivity implements TribePageSwitcher{

    @BindView(R.id.stl_my_tribe)
    SlidingTabLayout mStlMyTribe;
    @BindView(R.id.vp_my_tribe)
    ViewPager mVpMyTribe;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyTribeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tribe);
        // Binding must follow setContentView so that the bound views exist.
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        List<FragmentTabInfo> titles = new ArrayList<>();
        // 告知我的圈子加载数据
        Bundle extras = new Bundle();
        extras.putBoolean("arg_load_on_start", true);
        // Both tabs share the same extras bundle, so each one gets arg_load_on_start set to true.
        titles.add(new FragmentTabInfo(JoinedTribeFragment.class, "我的圈子", extras));
        titles.add(new FragmentTabInfo(RecommendTribeFragment.class, "推荐圈子", extras));
        final UnRecycleFragmentAdapter adapter = new UnRecycleFragmentAdapter(this, getSupportFragmentManager(), titles) ;
        mVpMyTribe.setAdapter(adapter);
        mStlMyTribe.setViewPager(mVpMyTribe);
        // Each page change reaches this listener, which leaves exactly one title bold.
        mVpMyTribe.addOnPageChangeListener(new AbsOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 修改tab的状态
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Every tab is visited so the previously selected one loses its bold.
                    TextView view = mStlMyTribe.getTitleView(i);
                    TextPaint tp = view.getPaint();
                    // For example, selecting page 1 clears the bold on title 0 and sets it on
                    // title 1.
                    if (position != i) {
                        tp.setFakeBoldText(false);
                    } else {
                        tp.setFakeBoldText(true);
                    }
                }
            }
        });
        // 初始化tab标题
        TextView tvTitle = mStlMyTribe.getTitleView(0);
        // The listener was added after the adapter, so it has not run for the starting page 0; the
        // first title is made bold here by hand.
        TextPaint tp = tvTitle.getPaint();
        tp.setFakeBoldText(true);
    }


    @OnClick(R.id.iv_my_tribe_back)
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    public Fragment createFragment() {
        // No single fragment is supplied; the pager adapter provides both tab fragments.
        return null;
    }

    // 切换tab
    @Override
    public void selectTab(int index) {

        // Negative indexes fall back to the first tab, so selectTab(-1) selects tab 0.
        if (index < 0) index = 0;
        // Indexes past the last page are ignored: with two tabs, selectTab(2) does nothing. A
        // valid switch goes through the pager, so the page-change listener updates the bold title.
        if (mVpMyTribe != null && mVpMyTribe.getAdapter().getCount() > index) {
            mVpMyTribe.setCurrentItem(index, true);
        }
    }

}
