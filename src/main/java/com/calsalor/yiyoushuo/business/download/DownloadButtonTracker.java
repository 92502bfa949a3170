package com.calsalor.yiyoushuo.business.download;

import com.calsalor.yiyoushuo.app.stats.EventReporter;

/**
 * Extends {@link DownloadButtonActions.DefaultDownloadAction} with the four
 * analytics overrides:
 * <ul>
 *   <li>{@link #onOrderClick} — report order click by id</li>
 *   <li>{@link #onInstallClick} — report install click by id</li>
 *   <li>{@link #onPauseClick} — report pause click by id</li>
 *   <li>{@link #onContinueClick} — report continue click by id</li>
 * </ul>
 *
 * <p>Subclasses must provide {@link #runWithLogin(Runnable)}.</p>
 */
public abstract class DownloadButtonTracker extends DownloadButtonActions.DefaultDownloadAction {

    /**
     * Each override calls the empty base hook first, then reports under its own event key.
     */
    @Override
    public void onOrderClick(long appId) {
        super.onOrderClick(appId);
        EventReporter.reportClickWithId("btn_order", appId);
    }

    @Override
    public void onInstallClick(long appId, String button) {
        super.onInstallClick(appId, button);
        EventReporter.reportInstallClick(appId);
    }

    @Override
    public void onPauseClick(long appId) {
        super.onPauseClick(appId);
        EventReporter.reportClickWithId("btn_pause", appId);
    }

    @Override
    public void onContinueClick(long appId) {
        super.onContinueClick(appId);
        EventReporter.reportClickWithId("btn_continue", appId);
    }

    public void onDownPopDown(long gameId, String name) {
    }
}
