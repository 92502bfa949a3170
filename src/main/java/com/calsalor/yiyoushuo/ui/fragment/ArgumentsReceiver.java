package com.calsalor.yiyoushuo.ui.fragment;

import android.os.Bundle;

/**
 * A presenter that reads its fragment's arguments when the fragment is created.
 */
public interface ArgumentsReceiver {

    /**
     * Called from BaseFragment.onCreate; args is null when the fragment was made without
     * arguments.
     */
    void receiveArguments(Bundle args);
}
