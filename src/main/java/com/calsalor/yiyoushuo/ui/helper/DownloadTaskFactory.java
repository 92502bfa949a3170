package com.calsalor.yiyoushuo.ui.helper;

import androidx.fragment.app.FragmentActivity;

import com.calsalor.yiyoushuo.business.download.DownloadButtonActions;

/**
 * Builds the download action of the older game screens: the download runs through the app's
 * download client, and booking a game asks for a login first.
 */
public class DownloadTaskFactory {

    /**
     * The returned action holds the activity for its login checks.
     */
    public static DownloadButtonActions.DownloadAction create(final FragmentActivity activity) {
        return new DownloadButtonActions.DefaultDownloadAction() {
            @Override
            public void runWithLogin(Runnable action) {
                LoginGuard.with(activity).runIfLoggedIn(action);
            }
        };
    }
}
