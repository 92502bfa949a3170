package com.calsalor.yiyoushuo.ui.helper;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.business.download.DownloadButtonActions;

/**
 * Builds the download action of the older subject page: the download runs through the app's
 * download client, and booking a game asks for a login first.
 */
public class DownloadProvider {

    /**
     * The login check uses the application context, not a screen, so it needs no activity to be at
     * hand.
     */
    public static DownloadButtonActions.DownloadAction create() {
        return new DownloadButtonActions.DefaultDownloadAction() {
            @Override
            public void runWithLogin(Runnable action) {
                LoginGuard.with(AppGlobals.application).runIfLoggedIn(action);
            }
        };
    }
}
