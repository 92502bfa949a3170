/*
 * Base presentation unit shown by FragmentNavigator inside a TempFragment. Subclasses supply the
 * view and choose whether to animate and whether the host background is transparent. They receive
 * state and focus callbacks from the navigator.
 */
package com.calsalor.yiyoushuo.framework.base;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ResourceUtils;

// presentation layer
public class PageWindow {

    protected FragmentActivity activity;

    protected MessageListener listener;

    public PageWindow(FragmentActivity activity, MessageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * TempFragment passes its enter flag here, so true loads the slide-in animation and false the
     * slide-out one.
     */
    public Animation loadSlideAnimation(boolean fade) {
        if (fade) {
            return AnimationUtils.loadAnimation(this.activity, R.anim.window_slide_in);
        } else {
            return AnimationUtils.loadAnimation(this.activity, R.anim.window_slide_out);
        }
    }

    /**
     * Default content is a bare View with a random background color, filling the host layout.
     */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mockView = new View(this.activity);
        mockView.setBackgroundColor(ResourceUtils.randomColor());
        return mockView;
    }

    /**
     * The navigator passes the raw numbers 1, 2, 5 and 6 here; the default ignores them.
     */
    public void onStateChanged(int state) {
    }

    public boolean hasAnimation() {
        return true;
    }

    public void onFocusChanged(boolean focused) {
    }

    public boolean isTransparent() {
        return false;
    }
}
