/*
 * Answers the SPLASH message by showing a splash page through the module's navigator and posting
 * GUIDE_MAIN to the dispatcher two seconds later, so the next module takes over with no user
 * input. Other message codes are ignored.
 */
package com.calsalor.yiyoushuo.business.guide;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.framework.base.BaseModule;
import com.calsalor.yiyoushuo.framework.base.MessageCodes;
import com.calsalor.yiyoushuo.framework.base.MessageListener;
import com.calsalor.yiyoushuo.framework.base.PageWindow;
import com.calsalor.yiyoushuo.framework.base.WindowConfig;

/**
 * Shows the splash window over the launcher, then hands on to the guide module.
 */
public class SplashHandler extends BaseModule {

    /**
     * Milliseconds between showing the splash page and sending GUIDE_MAIN.
     */
    private static final long SPLASH_DELAY = 2000;

    public SplashHandler(WindowConfig config) {
        super(config);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MessageCodes.SPLASH) {
            navigator.show(new SplashWindow(activity, null));
            // The delay is timed by the dispatcher rather than by the window, so the hand-off to
            // the guide module does not depend on anything the splash page does.
            dispatcher.sendEmptyMessageDelayed(MessageCodes.GUIDE_MAIN, SPLASH_DELAY);
        }
    }

    static class SplashWindow extends PageWindow {

        SplashWindow(FragmentActivity activity, MessageListener listener) {
            super(activity, listener);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.frag_splash, container, false);
        }

        @Override
        public boolean hasAnimation() {
            // Reports to the page framework that this page has no animation.
            return false;
        }
    }
}
