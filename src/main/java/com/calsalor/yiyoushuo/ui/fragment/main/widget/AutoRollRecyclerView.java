/*
 * Scrolls a vertical list slowly and continuously: a self-rescheduling task scrolls by one pixel
 * every 60 ms while the view is marked running. A finger down stops the roll. Lifting, cancelling
 * or touching outside restarts it, but only after startAutoRoll has been called once, since that
 * is the only place resumeOnTouchUp is set.
 */
package com.calsalor.yiyoushuo.ui.fragment.main.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoRollRecyclerView extends RecyclerView {
    private boolean running;
    private AutoRollTask autoRollTask = new AutoRollTask(this);
    private boolean resumeOnTouchUp;

    public AutoRollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoRollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
    }

    public void startAutoRoll() {
        if (running) {
            // Removing any pending task first keeps a single 60 ms chain alive instead of stacking
            // several chains that would each scroll.
            stopAutoRoll();
        }
        resumeOnTouchUp = true;
        running = true;
        postDelayed(autoRollTask, 60);
    }

    public void stopAutoRoll() {
        running = false;
        removeCallbacks(autoRollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (resumeOnTouchUp) {
                    startAutoRoll();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stopAutoRoll();
                }
        }

        return super.onTouchEvent(e);
    }

    static class AutoRollTask implements Runnable {
        /**
         * Only a weak reference is held, so a pending post does not keep the view reachable; once
         * the view is gone the chain stops.
         */
        final private WeakReference<AutoRollRecyclerView> viewRef;

        public AutoRollTask(AutoRollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoRollRecyclerView view = viewRef.get();
            if (view != null && view.running && view.resumeOnTouchUp) {
                view.scrollBy(1, 1);
                view.postDelayed(view.autoRollTask, 60);
            }
        }
    }
}
