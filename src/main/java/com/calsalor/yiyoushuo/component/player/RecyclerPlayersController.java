/*
 * Drives autoplay of inline videos in a RecyclerView whose rows hold YYSLazyFlowPlayer views.
 * bindRecyclerView adds scroll and detach listeners that track the visible position range and
 * release a player that scrolls away or becomes mostly hidden. Once scrolling stops, they call
 * playVisibleItem to pick the first fully visible row in a playable state. That choice is queued
 * on autoPlayHandler with a 500 ms delay, so only the latest candidate plays. A listener on the
 * shared JZStateManager and a NetworkMonitor, active from onResume until onPause or releasePlayer,
 * restart the search when a video reaches state 6 or 7 or the network reconnects.
 */
package com.calsalor.yiyoushuo.component.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZStateManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.network.NetworkMonitor;
import com.calsalor.yiyoushuo.util.network.NetworkUtil;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;

public abstract class RecyclerPlayersController {

    private static final int MSG_PLAY = 0x1;

    public boolean canAutoPlay = true;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    private boolean monitoringNetwork = false;

    /**
     * Adapter position of the row last started by autoplay, or -1 when none; set when a queued
     * play message is handled.
     */
    private int playingIndex = -1;
    /**
     * Adapter positions from the layout manager, refreshed in onScrolled; visibleCount is last -
     * first + 1, so 10 and 13 give 4.
     */
    private int firstVisibleIndex = 0;
    private int lastVisibleIndex;
    private int visibleCount;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int playerViewId = R.id.yys_lazy_player;
    private boolean forceAutoPlay = true;
    private JZStateManager.OnStateChangedListener stateListener;
    private Rect visibleRect = new Rect();
    /**
     * Starts true and is set again on each scroll callback; cleared at every idle event, so an
     * idle event with no tracked player searches only after the list has moved.
     */
    private boolean autoPlayPending = true;
    /**
     * When false, playVisibleItem never starts anything.
     */
    private boolean autoPlayEnabled = true;

    private NetworkMonitor networkMonitor;

    private Context context;

    public RecyclerPlayersController(Context context, boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
        this.context = context;
        JZStateManager manager = JZStateManager.getInstance();
        stateListener = new JZStateManager.OnStateChangedListener() {

            @Override
            public void onStateChanged(int state) {
                Logger.debug("RcyPlayersController", "onStateChanged -- " + state);
                // Ignored while the list is moving; the idle scroll handler runs its own search.
                if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // When a video reaches state 6 or 7 and the tracked row is still in range, the
                // search continues from the child after it: with first visible 10 and playing 12
                // it starts at child 3.
                if (state == 6 || state == 7) {
                    if (playingIndex >= firstVisibleIndex && playingIndex < lastVisibleIndex) {
                        playVisibleItem(recyclerView, playingIndex - firstVisibleIndex + 1);
                    }
                }
            }

        };
        manager.addListener(stateListener);
    }

    public RecyclerPlayersController(Context context) {
        this(context, true);
    }

    /**
     * The monitor is created once; the monitoringNetwork flag keeps register and unregister
     * paired, so repeated onResume calls do not register twice.
     */
    private void startNetworkMonitoring() {
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor();
            networkMonitor.setListener(new NetworkMonitor.NetworkListener() {
                @Override
                public void onConnected() {

                    // Retries from the first child only when the list is idle and there is either
                    // no current player or one in the normal state.
                    if (null != recyclerView &&
                            recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                            (JZVideoPlayerManager.getCurrentJzvd() == null ||
                                    JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_NORMAL)) {

                        playVisibleItem(recyclerView, 0);
                    }
                }

                @Override
                public void onMobileConnected(String network) {
                    // Asks only while mobile playback has not been allowed, and only if the
                    // current player's state is between 1 and 4.
                    if (!JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED) {

                        if (JZVideoPlayerManager.getCurrentJzvd() != null &&
                                JZVideoPlayerManager.getCurrentJzvd().currentState > 0 && JZVideoPlayerManager.getCurrentJzvd().currentState < 5) {
                            new ConfirmDialog.ConfirmDialogBuilder(context)
                                    .setTitle("提示")
                                    .setContentRes(R.string.tips_not_wifi)
                                    .setNegativeRes(R.string.tips_not_wifi_cancel)
                                    .setPositiveRes(R.string.tips_not_wifi_confirm)
                                    .setNegativeClickListener(dialog -> {
                                        onWifiDialogCancel(dialog);
                                    })
                                    .setPositiveClickListener(dialog -> {
                                        onWifiDialogConfirm(dialog);
                                    }).build().show();
                        }
                    }
                }

                // Declining keeps mobile playback disallowed and pauses the current player;
                // confirming below sets the shared flag and resumes it.
                private void onWifiDialogCancel(Dialog dialog) {
                    dialog.dismiss();
                    JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
                    JZVideoPlayer.goOnPlayOnPause();
                }

                private void onWifiDialogConfirm(Dialog dialog) {
                    dialog.dismiss();
                    JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                    JZVideoPlayer.goOnPlayOnResume();
                }

                @Override
                public void onDisconnected() {
                    // Uses the same conditions as the dialog, so the toast appears only for an
                    // active player without mobile permission.
                    if (!JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED && JZVideoPlayerManager.getCurrentJzvd() != null &&
                            JZVideoPlayerManager.getCurrentJzvd().currentState > 0 &&
                            JZVideoPlayerManager.getCurrentJzvd().currentState < 5) {

                        ToastUtils.showShort(context, "请检查网络");
                    }
                }
            });
        }

        if (!monitoringNetwork) {
            networkMonitor.register(context);
            monitoringNetwork = true;
        }
    }

    /**
     * Guarded by monitoringNetwork, so it can be called repeatedly or before monitoring ever
     * started.
     */
    public void stopNetworkMonitoring() {
        if (networkMonitor != null && monitoringNetwork) {
            networkMonitor.unregister(context);
            monitoringNetwork = false;
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the controller, so that thread must have
     * one, normally the main thread.
     */
    private Handler autoPlayHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PLAY && msg.obj != null) {
                // arg1 is a child index; adding firstVisibleIndex at delivery time turns it into
                // an adapter position, e.g. child 2 with first visible 10 gives 12.
                playingIndex = msg.arg1 + firstVisibleIndex;
                YYSLazyFlowPlayer player = (YYSLazyFlowPlayer) msg.obj;
                // The row may have changed during the delay, so a player that is no longer visible
                // is skipped.
                if (player.getVisibility() == View.VISIBLE) {
                    player.play();
                    if (player.getExtraParam() != null) {
                        // extraParam must be a Long here, otherwise this cast throws
                        // ClassCastException.
                        onPlayPositionChanged(((Long) player.getExtraParam()));
                    }
                }
            }
        }
    };

    private void scheduleAutoPlay(int index, YYSLazyFlowPlayer player) {
        // Removing any queued play first means only the most recent candidate is started.
        autoPlayHandler.removeMessages(MSG_PLAY);
        Logger.info("RcyPlayersController", "autoPlayInDelay , " + index);

        // Without a connection nothing is queued, and the earlier message has already been
        // removed.
        if (isNetworkConnected()) {
            Message message = autoPlayHandler.obtainMessage();
            message.what = MSG_PLAY;
            message.arg1 = index;
            message.obj = player;
            autoPlayHandler.sendMessageDelayed(message, 500);
        }
    }


    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The list must use a LinearLayoutManager; any other manager makes this cast throw.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only reacts while there is no full-screen player; a detached row that is playing stops
                // playback.
                if (JZVideoPlayerManager.getSecondFloor() == null) {
                    // Rows are matched by the id that YYSLazyFlowPlayer sets on itself.
                    YYSLazyFlowPlayer player = (YYSLazyFlowPlayer) view.findViewById(playerViewId);
                    if (player != null && player.isCurrentPlaying()) {
                        JZVideoPlayer.releaseAllVideos();
                        playingIndex = -1;
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.debug("RcyPlayersController", "onScrollStateChanged -- " + newState);
                scrollState = newState;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        JZVideoPlayerStandard player = (JZVideoPlayerStandard) JZVideoPlayerManager.getCurrentJzvd();
                        // With a tracked row, or with autoplay disabled, the current player is
                        // checked for how much of it is still on screen; otherwise a pending
                        // search is started.
                        if ((playingIndex != -1 || !autoPlayEnabled) && player != null) {
                            player.getLocalVisibleRect(visibleRect);
                            Logger.info("RcyPlayersController", "player , [top, bottom, videoHeight] : [" + visibleRect.top + ", " + visibleRect.bottom + ", " + player.getHeight());

                            int videoHeight = player.getHeight();
                            // getLocalVisibleRect gives the visible part in the player's own
                            // coordinates. For a 400 px player, a top of 150 (over 120, so more
                            // than 30% hidden above) releases it. Otherwise a bottom of 200 (at
                            // most 240, so 40% or more hidden below) releases it and searches from
                            // the first child.
                            if (visibleRect.top < 0 || visibleRect.top > videoHeight * 0.30) {
                                JZVideoPlayer.releaseAllVideos();
                                playingIndex = -1;
                                playVisibleItem(recyclerView, playingIndex - firstVisibleIndex + 1);
                            } else if (visibleRect.bottom <= videoHeight * 0.60) {
                                JZVideoPlayer.releaseAllVideos();
                                playingIndex = -1;
                                playVisibleItem(recyclerView, 0);
                            }
                        } else {
                            if (autoPlayPending) {
                                playVisibleItem(recyclerView, 0);
                            }
                        }
                        // Cleared after every idle event, so a later idle event without scrolling
                        // does not search again.
                        autoPlayPending = false;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (JZVideoPlayerManager.getSecondFloor() == null) {
                    // The visible range is tracked only while there is no full-screen player.
                    int newFirstVisible = layoutManager.findFirstVisibleItemPosition();
                    int newLastVisible = layoutManager.findLastVisibleItemPosition();
                    // forceAutoPlay starts true and is not reassigned in this class, so every
                    // scroll callback refreshes the range and marks a search pending.
                    if (forceAutoPlay ||
                            firstVisibleIndex != newFirstVisible || lastVisibleIndex != newLastVisible) {
                        autoPlayPending = true;
                        firstVisibleIndex = newFirstVisible;
                        lastVisibleIndex = newLastVisible;
                        visibleCount = lastVisibleIndex - firstVisibleIndex + 1;
                    }
                }
            }
        });
    }


    /**
     * 滚动到指定的位置时自动开始播放第一个正常状态的视频
     *
     * @return 是否存在视频播放
     */
    private boolean playVisibleItem(RecyclerView recyclerView, int index) {
        Logger.info("RcyPlayersController", "checkMediaItem -- >" + index);
        if (!autoPlayEnabled) {
            return false;
        }

        // Plays on wifi, or on another network only after mobile playback was allowed through the
        // shared flag; "none" means there is no network.
        final String network = NetworkUtil.getNetworkType(context);
        if (network.equals("none") ||
                !(network.equals("wifi") || JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED)) {
            return false;
        }

        // index and i are child indexes among the attached rows, scanned up to visibleCount - 1.
        for (int i = index; i < visibleCount; i++) {
            if (i == playingIndex) {
                continue;
            }
            if (null != recyclerView &&
                    recyclerView.getChildAt(i) != null) {
                YYSLazyFlowPlayer player = (YYSLazyFlowPlayer) recyclerView.getChildAt(i).findViewById(playerViewId);
                if (player != null) {
                    Rect visibleRect = new Rect();
                    player.getLocalVisibleRect(visibleRect);
                    int videoHeight = player.getHeight();
                    // Only a player shown at full height qualifies; partly visible ones are logged
                    // and skipped.
                    if (visibleRect.top == 0 && visibleRect.bottom == videoHeight) {
                        Logger.info("RcyPlayersController", "checkMediaItem " + i + " [top, bottom, videoHeight] : [" + visibleRect.top + ", " + visibleRect.bottom + ", " + videoHeight);
                        // The first fully visible player decides the result: in any state other
                        // than 0, 6 or 7 the search ends without queueing anything.
                        if (player.getCurrentState() != 0 &&
                                player.getCurrentState() != 6 &&
                                player.getCurrentState() != 7) {
                            return false;
                        }
                        scheduleAutoPlay(i, player);
                        return true;
                    } else {
                        Logger.info("RcyPlayersController", "checkMediaItem " + i + " out of bound, [top, bottom, videoHeight] : [" + visibleRect.top + ", " + visibleRect.bottom + ", " + videoHeight);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Records whether the current video was paused, so onResume does not autoplay over that pause.
     * It then cancels queued play, clears saved progress and pauses playback.
     */
    public void releasePlayer() {
        stopNetworkMonitoring();
        if (JZVideoPlayerManager.getCurrentJzvd() != null &&
                JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
            canAutoPlay = false;
        } else {
            canAutoPlay = autoPlayEnabled;
        }
        autoPlayHandler.removeMessages(MSG_PLAY);
        JZVideoPlayer.clearSavedProgress(context, null);
        JZVideoPlayer.goOnPlayOnPause();
    }


    public void onResume() {
        // In the condition below, goOnPlayOnResume is called only after the earlier checks pass,
        // so without canAutoPlay or a connection a paused video stays paused.
        startNetworkMonitoring();
        // Autoplay resumes only when isAutoPlayAllowed() is false and
        // JZVideoPlayer.goOnPlayOnResume() did not resume a player.
        if (canAutoPlay && isNetworkConnected() &&
                !isAutoPlayAllowed() && !JZVideoPlayer.goOnPlayOnResume()) {

            if (recyclerView != null && !isAutoPlayAllowed()) {
                // Searches after the last played row; with playingIndex -1 it starts at child 0.
                playVisibleItem(recyclerView, playingIndex + 1);
            }
        }
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Becoming visible does nothing here; restarting is left to onResume.
        if (!isVisibleToUser) {
            releasePlayer();
        }
    }

    public void onPause() {
        // Only network monitoring stops; playback is paused in releasePlayer.
        stopNetworkMonitoring();
    }

    private boolean isNetworkConnected() {
        return NetworkUtil.isConnected(context);
    }

    protected abstract boolean isAutoPlayAllowed();

    /**
     * Receives the started row's extraParam when one is set; the default does nothing.
     */
    protected void onPlayPositionChanged(long pid) {
    }
}
