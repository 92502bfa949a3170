package com.calsalor.yiyoushuo.ui.fragment;

/**
 * A presenter that follows its fragment's lifecycle: arguments, start, stop and destroy.
 */
public interface LifecycleCallbacks extends ArgumentsReceiver, Destroyable {

    /**
     * Called after the fragment's own onStart. onStop is called after the fragment's listeners
     * have been told.
     */
    void onStart();

    void onStop();
}
