package com.calsalor.yiyoushuo.component.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerManager;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.util.network.NetworkUtil;
import com.calsalor.yiyoushuo.widget.dialog.ConfirmDialog;

public class YYSFlowPlayer extends JZVideoPlayerStandard {
    public static boolean sAutoPlayEnabled = true;
    public static boolean sShowCoverEnabled = true;

    protected RelativeLayout rootLayout;

    public YYSFlowPlayer(Context context) {
        super(context);
    }

    public YYSFlowPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {

        super.init(context);
        rootLayout = findViewById(R.id.rl_player_root);

        // backButton stays hidden for this player.
        backButton.setVisibility(GONE);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        startButton.setVisibility(INVISIBLE);
        setPlayerVisible(VISIBLE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();

        // Unless in full screen or isScreen(0), the shared player state is reset with
        // setVolume(0, 0).
        if (!isScreen(SCREEN_WINDOW_FULLSCREEN) &&
                !isScreen(0)) {
            JZMediaManager.instance().jzMediaInterface.setVolume(0, 0);
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {

        // When topCon has any of bits 0x4 or 0x8 set it is passed through; otherwise the top
        // controls show only in full screen.
        if ((topCon & 0xc) != 0) {
            super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        } else {
            super.setAllControlsVisiblity(isScreen(SCREEN_WINDOW_FULLSCREEN) ? topCon : INVISIBLE, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        }
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        if (isScreen(1)) {
            // In screen mode isScreen(1), the player area stays hidden for states 0, 6 and 7 and is
            // shown in other cases.
            if (currentState == 0 || currentState == 7 || currentState == 6) {
                setPlayerVisible(INVISIBLE);
            }
        } else {
            setPlayerVisible(VISIBLE);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        startButton.setVisibility(VISIBLE);
        // The root layout is hidden in screen mode isScreen(1) and shown otherwise, while startButton
        // is always made visible here.
        if (isScreen(1)) {
            rootLayout.setVisibility(INVISIBLE);
            setPlayerVisible(INVISIBLE);
        } else {
            rootLayout.setVisibility(VISIBLE);
            setPlayerVisible(VISIBLE);
        }
    }

    @Override
    public void updateStartImage() {
        // State 4 shows startButton selected, 7 hides it, 6 shows it unselected and toggles the
        // player by screen mode; every other state only clears the selection.
        if (currentState == 4) {
            startButton.setVisibility(VISIBLE);
            startButton.setSelected(true);
            replayTextView.setVisibility(INVISIBLE);
        } else if (currentState == 7) {
            startButton.setVisibility(INVISIBLE);
            startButton.setSelected(false);
            replayTextView.setVisibility(INVISIBLE);
        } else if (currentState == 6) {
            startButton.setVisibility(VISIBLE);
            startButton.setSelected(false);
            if (isScreen(1)) {
                setPlayerVisible(INVISIBLE);
            } else {
                setPlayerVisible(VISIBLE);
            }
        } else {
            startButton.setSelected(false);
            replayTextView.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected boolean canPlayWithoutWifiDialog() {
        String network = NetworkUtil.getNetworkType(getContext());
        // Playback proceeds only with a network and either wifi or the flag
        // JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED already granted.
        return !network.equals("none") && (JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED || network.equals("wifi"));
    }

    @Override
    protected void showWifiDialog() {
        String networkType = NetworkUtil.getNetworkType(getContext());
        // With no network, only a toast is shown and nothing starts.
        if (networkType.equals("none")) {
            ToastUtils.showShort(getContext(), "请检查网络");
            return;
        }
        if (JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED ||
                networkType.equals("wifi")) {
            startVideo();
        } else {
            // On mobile data the user must confirm; the choice is stored in
            // JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED and applies to all players.
            new ConfirmDialog.ConfirmDialogBuilder(getContext())
                    .setTitle("提示")
                    .setContentRes(R.string.tips_not_wifi)
                    .setNegativeRes(R.string.tips_not_wifi_cancel)
                    .setPositiveRes(R.string.tips_not_wifi_confirm)
                    .setNegativeClickListener(dialog -> {
                        dialog.dismiss();
                        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
                    })
                    .setPositiveClickListener(dialog -> {
                        dialog.dismiss();
                        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
                        startVideo();
                    }).build().show();
        }
    }

    @Override
    protected boolean isFullscreen() {
        // When a current player exists, its currentScreen field decides the check instead of this
        // player's own state.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            return isScreen(JZVideoPlayerManager.getCurrentJzvd().currentScreen, SCREEN_WINDOW_FULLSCREEN);
        } else {
            return isScreen(SCREEN_WINDOW_FULLSCREEN);
        }
    }

    @Override
    public void onEvent(int state) {
        super.onEvent(state);
        // Only acts when isCurrentJZVD() is true and dataSourceObjects is set.
        if (isCurrentJZVD() && dataSourceObjects != null) {
            switch (state) {
                case 7:
                    // Entering state 7 sets the shared flags and takes transient audio focus.
                    JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
                    mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    break;
                case 8:
                    // State 8 resets the shared flags and then calls quitFullscreen().
                    JZMediaManager.instance().jzMediaInterface.setVolume(0, 0);
                    quitFullscreen();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    private void setPlayerVisible(int visibility) {
        rootLayout.setVisibility(visibility);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yys_layout_flow_player;
    }
}
