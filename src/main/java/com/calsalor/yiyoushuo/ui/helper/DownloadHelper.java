/*
 * Binds the download buttons of subject-list games. bind asks the download client for the game's
 * status and lets DownloadViewBinder draw it while the fragment is attached. A tap passes the
 * game's data and the stored action to DownloadButtonActions. Instances come from with(fragment),
 * and setProvider is chained on before bind is called.
 */
package com.calsalor.yiyoushuo.ui.helper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalor.yiyoushuo.app.event.DownloadEvent;
import com.calsalor.yiyoushuo.business.download.DownloadButtonActions;
import com.calsalor.yiyoushuo.business.download.state.DownloadViewBinder;
import com.calsalor.yiyoushuo.data.entity.subject.SubjectItemEntry;
import com.calsalor.yiyoushuo.widget.view.ProgressTextView;
import com.galrifen.commom.downloader.DownloadClient;

/**
 * Download buttons of the games in the older subject page: a button shows its game's download
 * state, a tap starts or resumes the download, and download events refresh the list.
 */
public class DownloadHelper {

    private final Fragment fragment;
    /**
     * Stays null until setProvider is called, and is then passed as is to every click.
     */
    private DownloadButtonActions.DownloadAction action;

    private DownloadHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static DownloadHelper with(Fragment fragment) {
        return new DownloadHelper(fragment);
    }

    public DownloadHelper setProvider(DownloadButtonActions.DownloadAction action) {
        this.action = action;
        return this;
    }

    public void bind(final ProgressTextView button, final SubjectItemEntry game) {
        DownloadClient.getInstance().querySyncStatus(game.getId(), data -> {
            // The status may arrive after the fragment was detached, and drawing is then skipped.
            if (fragment.isAdded()) {
                // The subscription flag comes from the int field equal to 1, and the button is
                // always visible. No package name, size or version code is given.
                DownloadViewBinder.bindGameState(button, game.getId(), game.getIsSubscribe() == 1, true,
                        game.getDownloadUrl(), null, 0, null, game.getStatus(), data, 1);
            }
        });
        button.setOnClickListener(v -> DownloadButtonActions.startGameDownload(button, game.getId(),
                game.getObjectTitle(), null, game.getGameIcon(), null, game.getDownloadUrl(), null, 0, action));
    }

    public void handleEvent(DownloadEvent event, RecyclerView recyclerView) {
        // The event itself is not read: every row of the adapter is redrawn.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
