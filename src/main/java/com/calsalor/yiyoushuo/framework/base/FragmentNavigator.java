/*
 * Pushes PageWindow instances onto the activity's content container, each wrapped in a
 * TempFragment on the back stack. It reports lifecycle state numbers and focus changes to both the
 * outgoing and the incoming window. currentWindow recovers the top window from whichever fragment
 * currently sits in android.R.id.content.
 */
package com.calsalor.yiyoushuo.framework.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

public class FragmentNavigator {

    private FragmentManager fragmentManager;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * States 5 and 1 are reported before the transaction, and states 6 and 2 plus focus only after
     * a fragment view exists, so windows get two distinct phases per switch.
     */
    public void show(final PageWindow window) {
        final PageWindow current = currentWindow();
        if (current != null) {
            current.onStateChanged(5);
        }

        window.onStateChanged(1);

        // show the new window
        TempFragment tempFragment = new TempFragment();
        tempFragment.setWindow(window);
        // The current time in milliseconds only makes the back stack entry name unique per call;
        // two calls within the same millisecond would share a name.
        String tag = String.valueOf(System.currentTimeMillis());
        this.fragmentManager.beginTransaction()
                .add(android.R.id.content, tempFragment)
                .addToBackStack(tag)
                .commitAllowingStateLoss();

        // One-shot listener that removes itself on the first view creation. It does not check
        // which fragment fired, so any fragment whose view is created first in this manager
        // triggers the handover. It is registered non-recursively, so only this manager's own
        // fragments count.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (current != null) {
                    current.onStateChanged(6);
                    current.onFocusChanged(false);
                }
                window.onStateChanged(2);
                window.onFocusChanged(true);
                fragmentManager.unregisterFragmentLifecycleCallbacks(this);
            }
        }, false);
    }

    /**
     * The fragment found in the container is cast to TempFragment, so only TempFragment instances
     * may be placed in android.R.id.content. It returns null while the container is empty.
     */
    public PageWindow currentWindow() {
        TempFragment tempFragment = (TempFragment) this.fragmentManager.findFragmentById(android.R.id.content);
        if (tempFragment != null) {
            return tempFragment.window;
        }
        return null;
    }
}
