/*
 * Creates the presenter in onCreate and hands it the arguments before any view exists, then builds
 * the view in onCreateView by unwrapping a layout inflated into the container and, when a bar is
 * given, stacking bar and content in a vertical layout. The fragment's lifecycle events go to
 * every registered FragmentLifecycleListener in the order they were added, and to the presenter
 * only when it implements LifecycleCallbacks or Destroyable. Delayed runnables and messages share
 * one main-looper handler, which onDestroy empties before the listeners and presenter are told.
 */
package com.calsalor.yiyoushuo.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.calsalor.yiyoushuo.ui.fragment.ArgumentsReceiver;
import com.calsalor.yiyoushuo.ui.fragment.Destroyable;
import com.calsalor.yiyoushuo.ui.fragment.LifecycleCallbacks;

/**
 * Base of the app's plain fragments: keeps the host activity, builds the content view through
 * createContentView, creates the presenter and passes it the arguments and lifecycle, and owns a
 * main-thread handler for delayed work and messages.
 */
public abstract class BaseFragment<P> extends Fragment {

    /**
     * activity and mActivity hold the same host, set together in onAttach.
     */
    protected FragmentActivity activity;
    protected FragmentActivity mActivity;
    protected Context context;
    /**
     * presenter and mPresenter hold the same object from createPresenter; both stay null by
     * default, so every instanceof check below is skipped.
     */
    protected P presenter;
    protected P mPresenter;

    private View rootView;
    private final List<FragmentLifecycleListener> lifecycleListeners = new ArrayList<>();

    /**
     * Bound to the main looper, so messages and runnables run on the UI thread whichever thread
     * sends them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };

    /**
     * True while the fragment is attached to a live activity, so its views can be touched.
     */
    public static boolean isFragmentAlive(Fragment fragment) {
        // The null check comes first so a null fragment returns false instead of throwing.
        return fragment != null && fragment.isAdded() && !fragment.isDetached()
                && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host context that is not a FragmentActivity makes this cast throw ClassCastException.
        activity = (FragmentActivity) context;
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, so receiveArguments runs before any view exists; it
        // gets null when no arguments were set.
        presenter = createPresenter();
        mPresenter = presenter;
        if (presenter instanceof ArgumentsReceiver) {
            ((ArgumentsReceiver) presenter).receiveArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createContentView(inflater, container, savedInstanceState);
        // The last child is the layout just inflated; it is removed because a view that already
        // has a parent cannot be returned as the fragment's view.
        if (rootView != null && rootView == container) {
            // inflate(layout, container) attached the layout to the container: the fragment's view is that layout
            rootView = container.getChildAt(container.getChildCount() - 1);
            container.removeView(rootView);
        }
        View barView = hasTitleBar() ? createBarView(inflater, container) : null;
        if (barView != null) {
            // the bar sits above the content
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(barView);
            // Height 0 with weight 1 makes the content fill whatever height the bar leaves.
            layout.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            rootView = layout;
        }
        return rootView;
    }

    /** False leaves out the bar of createBarView. */
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * An optional bar shown above the content; none by default.
     */
    protected View createBarView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View getRootView() {
        return rootView;
    }

    public P createPresenter() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only listeners added before this point get the create calls; each gets onCreate and
        // onFragmentCreated, and onFragmentRestore only when saved state exists.
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onCreate(this, savedInstanceState);
            listener.onFragmentCreated(this, savedInstanceState);
            if (savedInstanceState != null) {
                listener.onFragmentRestore(this, savedInstanceState);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible is reported; hiding notifies no listener.
        if (!hidden) {
            for (FragmentLifecycleListener listener : lifecycleListeners) {
                listener.onFragmentShow();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onPause();
            listener.onFragmentPaused(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onFragmentDetached();
        }
    }

    /**
     * Views and adapters hosted by this fragment follow its lifecycle through the listener.
     */
    public void addLifecycleListener(FragmentLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners get no start callback, only the presenter.
        if (presenter instanceof LifecycleCallbacks) {
            ((LifecycleCallbacks) presenter).onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listeners are stopped before the presenter.
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onStop();
        }
        if (presenter instanceof LifecycleCallbacks) {
            ((LifecycleCallbacks) presenter).onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null token matches every pending runnable and message, so no delayed work runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        for (FragmentLifecycleListener listener : lifecycleListeners) {
            listener.onDestroy(this);
            listener.onFragmentDestroy(this);
        }
        // LifecycleCallbacks extends Destroyable, so a lifecycle presenter is released here too.
        if (presenter instanceof Destroyable) {
            ((Destroyable) presenter).release();
        }
    }

    /**
     * Receives the messages sent with sendDelayedMessage.
     */
    protected void handleMessage(Message msg) {
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void sendDelayedMessage(int what, long delayMillis) {
        // The message carries only what and arrives at handleMessage.
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Only messages with this what are removed; runnables from postDelayed stay queued.
     */
    public void removeMessages(int what) {
        handler.removeMessages(what);
    }
}
