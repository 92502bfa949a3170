/*
 * Shows a three-page guide in a ViewPager that ends with a button opening the main screen. The
 * constructor fills the page list, and createContentView builds the pager around a
 * GuidePagerAdapter. For each position, the adapter builds a LayoutGuide that inflates the page,
 * binds its views with ButterKnife and shows that page's images. The dot indicator gets the page
 * index, and only the last page shows the button.
 */
package com.calsalor.yiyoushuo.ui.fragment.launch;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.ui.adapter.ItemViewHolder;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.widget.view.HorizontalDotView;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment {


    /**
     * List order is page order, and its size drives both the page count and the last-page check.
     */
    private List<GuidePage> pages = new ArrayList<>(3);

    public GuideFragment() {
        pages.add(new GuidePage(R.drawable.img_guide_1, R.drawable.img_guide_text_1));
        pages.add(new GuidePage(R.drawable.img_guide_2, R.drawable.img_guide_text_2));
        pages.add(new GuidePage(R.drawable.img_guide_3, R.drawable.img_guide_text_3));
    }


    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new GuidePagerAdapter(activity));
        return viewPager;
    }

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    /**
     * Holds two drawable ids for one page: the picture and the image of its caption.
     */
    private static class GuidePage {
        public GuidePage(int imageRes, int textRes) {
            this.imageRes = imageRes;
            this.textRes = textRes;
        }

        final int imageRes;
        final int textRes;
    }

    /**
     * It is an inner class, so it can read the fragment's pages and activity.
     */
    class LayoutGuide implements View.OnClickListener, ItemViewHolder<GuidePage> {


        @BindView(R.id.iv_pic)
        ImageView ivPic;

        @BindView(R.id.iv_tip)
        ImageView ivTip;

        @BindView(R.id.btn_start_main)
        Button btnStartMain;

        @BindView(R.id.v_dots)
        HorizontalDotView vDots;


        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.layout_guide, parent, false);
        }

        @Override
        public void initView(View itemView, int type) {
            // This must run before bindData, or the view fields are still null.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position, GuidePage data, int type) {
            ivPic.setImageResource(data.imageRes);
            ivTip.setImageResource(data.textRes);
            vDots.setFocusedPos(position);
            // With three pages, only position 2 matches (2 + 1 == 3). Other pages get an INVISIBLE
            // button with no listener, which keeps its space in the layout.
            if (position + 1 == pages.size()) {
                btnStartMain.setVisibility(View.VISIBLE);
                btnStartMain.setOnClickListener(this);
            } else {
                btnStartMain.setVisibility(View.INVISIBLE);
                btnStartMain.setOnClickListener(null);
            }
        }

        @Override
        public void onClick(View v) {
            // The host activity is finished after the launch, so it does not stay behind the main
            // screen.
            MainActivity.launch(activity);
            activity.finish();
        }
    }

    class GuidePagerAdapter extends PagerAdapter {
        LayoutInflater inflater;

        public GuidePagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new holder, and only its view is kept by the pager.
            LayoutGuide guide = new LayoutGuide();
            View v = guide.createView(inflater, container);
            // LayoutGuide does not read the type argument, so 0 is passed.
            guide.initView(v, 0);
            guide.bindData(position, pages.get(position), 0);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view that instantiateItem returned for this position.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }


}
