/*
 * Fragment host for a PageWindow: it delegates animation and content creation to the window and
 * wraps the window's view in a full-size clickable LinearLayout.
 */
package com.calsalor.yiyoushuo.framework.base;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.calsalor.yiyoushuo.util.LayoutParamsUtils;

public class TempFragment extends Fragment {

    PageWindow window;

    public TempFragment() {

    }

    public void setWindow(PageWindow window) {
        this.window = window;
    }

    /**
     * setWindow must have been called before the fragment manager asks for animations or views,
     * since both overrides dereference window.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (window.hasAnimation()) {
            return this.window.loadSlideAnimation(enter);
        }
        return null;
    }

    /**
     * The wrapper is white unless the window asks for transparency, so windows stacked below do
     * not show through by default.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout ll = new LinearLayout(getContext());
        if (window.isTransparent()) {
            ll.setBackgroundColor(Color.TRANSPARENT);
        } else {
            ll.setBackgroundColor(Color.WHITE);
        }
        // A clickable view consumes touch events, which stops taps from reaching fragments added
        // earlier in the same container.
        ll.setClickable(true);
        View content = window.createView(inflater, container, savedInstanceState);
        ll.addView(content, LayoutParamsUtils.createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return ll;
    }
}
