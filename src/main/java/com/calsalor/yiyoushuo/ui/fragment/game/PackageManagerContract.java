package com.calsalor.yiyoushuo.ui.fragment.game;

import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;

/**
 * Contract between the package manager screen, its host activity and its presenter.
 */
public interface PackageManagerContract {

    /**
     * Implemented by the host activity: turns its manage (edit) action on or off.
     */
    interface ManageModeListener {
        void setManageModeEnabled(boolean enabled);
    }

    /**
     * Adds nothing beyond FragmentPresenter.
     */
    interface Presenter extends FragmentPresenter {
    }
}
