/*
 * Shows the splash layout and, 2500 ms after the view is created, opens the main activity and
 * finishes the current one. Alongside, it runs a cache-loading task on the app's cache directory;
 * any running task is cancelled before a new one starts and again when the fragment is destroyed.
 */
package com.calsalor.yiyoushuo.ui.fragment.lanuch;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.app.context.AppBootstrap;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.ui.fragment.launch.CacheLoadTask;

public class SplashFragment extends BaseFragment {

    private CacheLoadTask splashTask;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The navigation does not wait for the cache task; it fires after 2500 ms whatever the
        // task's progress.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.launch(mActivity);
                mActivity.finish();
            }
        }, 2500L);
        startSplashTask();
    }

    private void startSplashTask() {
        // Cancelling first keeps at most one task running if this is called again.
        cancelSplashTask();

        final long startTime = System.currentTimeMillis();

        splashTask = new CacheLoadTask(AppBootstrap.getCacheDir()) {
            @Override
            protected void onPostExecute(Object result) {
                handleResult((Void) result);
            }

            protected void handleResult(Void result) {
                super.onPostExecute(result);
                // Results that arrive after the fragment is detached are ignored.
                if (isDetached()) return;

                // Time left of the 2500 ms window since the task started; e.g. a task finishing
                // after 900 ms gives 1600.
                long restTime = 2500 - (System.currentTimeMillis() - startTime);
                if (restTime >= 0) {


                }
            }
        };
        splashTask.execute();
    }

    private void cancelSplashTask() {
        if (splashTask != null) {
            splashTask.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with interruption, so a task still loading doesn't deliver a result after
        // destruction.
        cancelSplashTask();
    }
}
