package com.calsalor.yiyoushuo.ui.fragment.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Lifecycle callbacks of a fragment for the views and adapters it hosts (banners stop sliding when
 * it pauses, adapters save and restore their state). Every callback does nothing unless overridden,
 * so a listener implements only the ones it needs.
 */
public interface FragmentLifecycleListener {

    /**
     * onCreate and onFragmentCreated are both called, in this order, from onActivityCreated. A
     * listener implementing both runs its setup twice.
     */
    default void onCreate(Fragment fragment, Bundle savedInstanceState) {
    }

    default void onFragmentCreated(Fragment fragment, Bundle savedInstanceState) {
    }

    /**
     * Only called when saved state exists, after both create callbacks.
     */
    default void onFragmentRestore(Fragment fragment, Bundle savedInstanceState) {
    }

    /**
     * Only on a change from hidden to shown, not on the first display.
     */
    default void onFragmentShow() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onFragmentPaused(Fragment fragment) {
    }

    default void onStop() {
    }

    default void onDestroy(Fragment fragment) {
    }

    default void onFragmentDestroy(Fragment fragment) {
    }

    default void onFragmentDetached() {
    }
}
