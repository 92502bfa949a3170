/*
 * Both public bind overloads read the same game fields from a GameInfoEntity or an ApkInfo and
 * hand them to one private bind. That method queries the download client for the game's status and
 * draws it through DownloadViewBinder while the fragment is attached. It also installs a click
 * listener that starts the download with the stored action. create(fragment) sets the
 * login-guarded action from DownloadTaskFactory, while with(fragment) leaves it to setTaskFactory.
 * Events either rebind one game's button or redraw a whole adapter.
 */
package com.calsalor.yiyoushuo.ui.helper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.app.event.DownloadEvent;
import com.calsalor.yiyoushuo.business.download.DownloadButtonActions;
import com.calsalor.yiyoushuo.business.download.state.DownloadViewBinder;
import com.calsalor.yiyoushuo.data.entity.game.GameInfoEntity;
import com.calsalor.yiyoushuo.data.local.apk.ApkInfo;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.galrifen.commom.downloader.DownloadClient;

/**
 * Download button of the older game screens: shows the game's download state on a
 * ProgressTextView, starts or resumes the download on a tap, and refreshes on download events.
 */
public class GameDownloadHelper {

    private final Fragment fragment;
    /**
     * Null unless create or setTaskFactory supplied it.
     */
    private DownloadButtonActions.DownloadAction action;

    private GameDownloadHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static GameDownloadHelper with(Fragment fragment) {
        return new GameDownloadHelper(fragment);
    }

    public static GameDownloadHelper create(Fragment fragment) {
        // The activity is read at this call, so the fragment should already be attached; otherwise
        // getActivity() yields null.
        return with(fragment).setTaskFactory(DownloadTaskFactory.create(fragment.getActivity()));
    }

    public GameDownloadHelper setTaskFactory(DownloadButtonActions.DownloadAction action) {
        this.action = action;
        return this;
    }

    public void bind(ProgressTextView button, GameInfoEntity game) {
        bind(button, game.getId(), game.getName(), game.getIcon(), game.isSubscribe(), game.isShowDownloadBtn(),
                game.getDownloadUrl(), game.getPackageName(), game.getVersionCode(), game.getSize(), game.getStatus());
    }

    public void bind(ProgressTextView button, ApkInfo game) {
        bind(button, game.getId(), game.getName(), game.getIcon(), game.isSubscribe(), game.isShowDownloadBtn(),
                game.getDownloadUrl(), game.getPackageName(), game.getVersionCode(), game.getSize(), game.getStatus());
    }

    private void bind(final ProgressTextView button, final long gameId, final String name, final String icon,
                      final boolean subscribed, final boolean visible, final String url, final String packageName,
                      final int versionCode, final String size, final int status) {
        DownloadClient.getInstance().querySyncStatus(gameId, data -> {
            // Skips drawing when the status arrives after the fragment was detached.
            if (fragment.isAdded()) {
                DownloadViewBinder.bindGameState(button, gameId, subscribed, visible, url, packageName,
                        versionCode, size, status, data, 1);
            }
        });
        // setOnClickListener replaces the previous listener, so a rebind always clicks with the
        // values of the latest bind.
        button.setOnClickListener(v -> DownloadButtonActions.startGameDownload(button, gameId, name,
                packageName, icon, null, url, size, versionCode, action));
    }

    /**
     * Rebinds the button when the event is about this game.
     */
    public void handleEvent(DownloadEvent event, GameInfoEntity game, ProgressTextView button) {
        // The record's gameId is a String, so the id is compared as text: game 42 matches "42" but
        // not "042".
        if (game != null && event.record != null && String.valueOf(game.getId()).equals(event.record.gameId)) {
            bind(button, game);
        }
    }

    public void handleDownloadEvent(DownloadEvent event, RecyclerView.Adapter adapter) {
        // A null adapter is ignored; otherwise every row redraws, whatever the event.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
