/*
 * Handles the guide messages of the launch flow. On the first run, GUIDE_MAIN shows a GuideWindow,
 * whose listener passes its messages on to the dispatcher. On later runs GUIDE_MAIN sends
 * LAUNCH_HOME, and so does GUIDE_EXTRA at any time. The start button on the window's last page
 * sends GUIDE_EXTRA, so the guide ends by reaching the home page through this same handler.
 */
package com.calsalor.yiyoushuo.business.guide;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.framework.base.BaseModule;
import com.calsalor.yiyoushuo.framework.base.MessageCodes;
import com.calsalor.yiyoushuo.framework.base.MessageListener;
import com.calsalor.yiyoushuo.framework.base.PageWindow;
import com.calsalor.yiyoushuo.framework.base.WindowConfig;
import com.calsalor.yiyoushuo.framework.scheduler.VersionTracker;
import com.calsalor.yiyoushuo.util.MessageFactory;
import com.calsalor.yiyoushuo.widget.view.HorizontalDotView;

/**
 * After the splash: on the first run shows the three guide pages, whose last button goes on;
 * then asks the protocol module to open the home page.
 */
public class GuideMessageHandler extends BaseModule {

    public GuideMessageHandler(WindowConfig config) {
        super(config);
    }

    @Override
    public void handleMessage(Message msg) {
        // The first-run check applies only to GUIDE_MAIN; when it fails, the else branch still
        // handles GUIDE_MAIN.
        if (msg.what == MessageCodes.GUIDE_MAIN && VersionTracker.isFirstRun()) {
            navigator.show(new GuideWindow(activity, message -> dispatcher.sendMessage(message)));
        } else if (msg.what == MessageCodes.GUIDE_MAIN || msg.what == MessageCodes.GUIDE_EXTRA) {
            // Message codes other than the two guide codes are ignored.
            dispatcher.sendEmptyMessage(MessageCodes.LAUNCH_HOME);
        }
    }

    static class GuideWindow extends PageWindow {

        /**
         * One row per page, holding the picture drawable and its text drawable; the row count sets
         * both the page count and which page is last.
         */
        private static final int[][] PAGES = {
                {R.drawable.img_guide_1, R.drawable.img_guide_text_1},
                {R.drawable.img_guide_2, R.drawable.img_guide_text_2},
                {R.drawable.img_guide_3, R.drawable.img_guide_text_3},
        };

        GuideWindow(FragmentActivity activity, MessageListener listener) {
            super(activity, listener);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ViewPager viewPager = new ViewPager(activity);
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return PAGES.length;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // Each page object is the inflated view itself, so comparing identity is
                    // enough.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup parent, int position) {
                    // The page is inflated unattached and added to parent by hand below, because
                    // instantiateItem must add its own view.
                    View page = inflater.inflate(R.layout.layout_guide, parent, false);
                    ((ImageView) page.findViewById(R.id.iv_pic)).setImageResource(PAGES[position][0]);
                    ((ImageView) page.findViewById(R.id.iv_tip)).setImageResource(PAGES[position][1]);
                    ((HorizontalDotView) page.findViewById(R.id.v_dots)).setFocusedPos(position);
                    View start = page.findViewById(R.id.btn_start_main);
                    // Only the last page shows the button; INVISIBLE keeps its space on the other
                    // pages so the layout does not shift. With three pages, position 2 gives 3 ==
                    // 3 and the button is VISIBLE.
                    start.setVisibility(position + 1 == PAGES.length ? View.VISIBLE : View.INVISIBLE);
                    // Every page's button gets the listener, but an invisible button receives no
                    // taps.
                    start.setOnClickListener(v -> listener.onMessage(MessageFactory.createEmptyMessage(MessageCodes.GUIDE_EXTRA)));
                    parent.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(ViewGroup parent, int position, Object object) {
                    // The view added in instantiateItem is removed here, so the pager holds only
                    // the pages it keeps loaded.
                    parent.removeView((View) object);
                }
            });
            return viewPager;
        }
    }
}
