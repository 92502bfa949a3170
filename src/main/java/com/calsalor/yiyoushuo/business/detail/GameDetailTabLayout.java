/*
 * Tab strip for the game detail pager, built on SmartTabLayout, in which each tab shows a title
 * and an optional parenthesised count. GameDetailTabFactory builds a GameDetailTab per page from
 * the GameDetailFragmentAdapter's tab info, and setParams measures that tab's text width with a
 * Paint. After the superclass call, setViewPager reads those stored widths and gives every tab one
 * common slot width, centring each tab in its slot with equal side margins. Tabs therefore need
 * their text set before sizing, because the slot width comes from the stored widths.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.content.Context;
import android.graphics.Paint;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.ui.fragment.base.FragmentTabInfo;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GameDetailTabLayout extends SmartTabLayout{

    public GameDetailTabLayout(Context context) {
        this(context,null);
    }

    public GameDetailTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GameDetailTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager){
        super.setViewPager(viewPager);
        if(viewPager==null||viewPager.getAdapter()==null){
            return;
        }
        final int tabCount=viewPager.getAdapter().getCount();
        // Even share of the screen width per tab, for example 1080 px over 3 tabs gives 360.
        final int avgTabWidth= ScreenUtils.getScreenWidth()/tabCount;
        int maxWrapWidth=0;
        SparseArray<Integer>tabWrapWidth=new SparseArray<>();
        for (int i = 0; i < tabCount; i++) {
            // This cast requires every tab view to be a GameDetailTab, as GameDetailTabFactory
            // creates; tabs from another provider throw ClassCastException.
            GameDetailTab gameDetailTab= (GameDetailTab) getTabAt(i);
            int wrapTabWidth=(int)gameDetailTab.getWrapContentWidth();
            maxWrapWidth=Math.max(maxWrapWidth,wrapTabWidth);
            tabWrapWidth.put(i,wrapTabWidth);
        }

        // widen every tab slot when the widest tab (plus 8px) no longer fits the even share of the screen
        final int actualTabWidth=(maxWrapWidth>avgTabWidth-8)?maxWrapWidth+8:avgTabWidth;

        for (int i = 0; i < tabCount; i++) {
            View tab=getTabAt(i);
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)tab.getLayoutParams();
            layoutParams.width=tabWrapWidth.get(i);
            // Each tab keeps its own text width and the leftover slot space is split evenly, for
            // example a 200 px tab in a 360 slot gets 80 px on each side; an odd leftover loses a
            // pixel to integer division.
            layoutParams.leftMargin = layoutParams.rightMargin = (actualTabWidth-layoutParams.width)/2;
            layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
            tab.invalidate();
        }
    }

    public static class GameDetailTabFactory implements TabProvider {
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            GameDetailTab gameDetailTab=new GameDetailTab(container.getContext());
            // The adapter must be a GameDetailFragmentAdapter, since the tab's title and count
            // come from its FragmentTabInfo for this position.
            GameDetailFragmentAdapter gameDetailFragmentAdapter= (GameDetailFragmentAdapter) adapter;
            FragmentTabInfo fragmentTabInfo=gameDetailFragmentAdapter.getTabInfo(position);
            gameDetailTab.setParams(fragmentTabInfo.getTitle(),fragmentTabInfo.getCount());
            return gameDetailTab;
        }
    }

    public static class GameDetailTab extends FrameLayout{

        @BindView(R.id.tv_title)
        TextView mTVTitle;

        @BindView(R.id.tv_count)
        TextView mTVCount;

        /**
         * Text-based width in pixels, -1 until setParams measures it; setViewPager reads it
         * through getWrapContentWidth.
         */
        private float wrapContentWidth=-1;
        private Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);


        public GameDetailTab(Context context) {
            this(context,null);
        }

        public GameDetailTab(Context context, AttributeSet attrs) {
            this(context, attrs,0);
        }

        public GameDetailTab(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            View rootView = inflate(context, R.layout.tab_item_game_detail, this);
            ButterKnife.bind(this,rootView);
        }

        /**
         * Shows the count as "(count)" only when it is non-empty, so "12" becomes "(12)". The
         * count view is hidden otherwise, or if setting the text throws.
         */
        public void setParams(String title,String count){
            if (StringUtil.isNotEmpty(count)){
                try {
                    mTVCount.setText("("+count+")");
                    mTVCount.setVisibility(VISIBLE);
                }catch (Exception e){
                    mTVCount.setVisibility(GONE);
                }
            }else {
                mTVCount.setVisibility(GONE);
            }
            mTVTitle.setText(title);
            paint.setTextSize(mTVTitle.getTextSize());

            // Width comes from the text and padding rather than a layout pass. The paint is
            // switched to each TextView's own text size so the title and the count are measured at
            // their rendered sizes, and a hidden count adds nothing.
            wrapContentWidth = paint.measureText(mTVTitle.getText().toString())
                    + mTVTitle.getPaddingLeft() + mTVTitle.getPaddingRight();
            paint.setTextSize(mTVCount.getTextSize());
            wrapContentWidth += (mTVCount.getVisibility() == VISIBLE)
                    ? paint.measureText(mTVCount.getText().toString()) + mTVCount.getPaddingLeft()
                    + mTVCount.getPaddingRight() : 0;
            setMeasuredDimension((int)wrapContentWidth, getMeasuredHeight());
        }

        public float getWrapContentWidth(){
            return wrapContentWidth;
        }
    }
}
