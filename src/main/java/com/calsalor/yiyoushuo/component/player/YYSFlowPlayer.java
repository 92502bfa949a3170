package com.calsalor.yiyoushuo.component.player;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.b_2;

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
    public void c(Context context) {

        super.c(context);
        rootLayout = findViewById(R.id.rl_player_root);

        // ae stays hidden for this player.
        ae.setVisibility(GONE);
    }

    @Override
    public void l() {
        super.l();
        s.setVisibility(INVISIBLE);
        setPlayerVisible(VISIBLE);
    }

    @Override
    public void t() {
        super.t();

        // Unless b(2) or b(0) holds, the shared player state is reset with a(0, 0).
        if (!b(2) &&
                !b(0)) {
            b_2.a().g.a(0, 0);
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {

        // When topCon has any of bits 0x4 or 0x8 set it is passed through; otherwise the top
        // controls show only when b(2) holds.
        if ((topCon & 0xc) != 0) {
            super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        } else {
            super.setAllControlsVisiblity(b(2) ? topCon : INVISIBLE, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        }
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        if (b(1)) {
            // In screen mode b(1), the player area stays hidden for states 0, 6 and 7 and is shown
            // in other cases.
            if (o == 0 || o == 7 || o == 6) {
                setPlayerVisible(INVISIBLE);
            }
        } else {
            setPlayerVisible(VISIBLE);
        }
    }

    @Override
    public void y() {
        super.y();
        s.setVisibility(VISIBLE);
        // The root layout is hidden in screen mode b(1) and shown otherwise, while s is always
        // made visible here.
        if (b(1)) {
            rootLayout.setVisibility(INVISIBLE);
            setPlayerVisible(INVISIBLE);
        } else {
            rootLayout.setVisibility(VISIBLE);
            setPlayerVisible(VISIBLE);
        }
    }

    @Override
    public void ac() {
        // State 4 shows s selected, 7 hides it, 6 shows it unselected and toggles the player by
        // screen mode; every other state only clears the selection.
        if (o == 4) {
            s.setVisibility(VISIBLE);
            s.setSelected(true);
            ak.setVisibility(INVISIBLE);
        } else if (o == 7) {
            s.setVisibility(INVISIBLE);
            s.setSelected(false);
            ak.setVisibility(INVISIBLE);
        } else if (o == 6) {
            s.setVisibility(VISIBLE);
            s.setSelected(false);
            if (b(1)) {
                setPlayerVisible(INVISIBLE);
            } else {
                setPlayerVisible(VISIBLE);
            }
        } else {
            s.setSelected(false);
            ak.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected boolean i() {
        String network = NetworkUtil.getNetworkType(getContext());
        // Playback proceeds only with a network and either wifi or the flag JZVideoPlayer.j
        // already granted.
        return !network.equals("none") && (JZVideoPlayer.j || network.equals("wifi"));
    }

    @Override
    protected void j() {
        String networkType = NetworkUtil.getNetworkType(getContext());
        // With no network, only a toast is shown and nothing starts.
        if (networkType.equals("none")) {
            ToastUtils.showShort(getContext(), "请检查网络");
            return;
        }
        if (JZVideoPlayer.j ||
                networkType.equals("wifi")) {
            k();
        } else {
            // On mobile data the user must confirm; the choice is stored in JZVideoPlayer.j and
            // applies to all players.
            new ConfirmDialog.ConfirmDialogBuilder(getContext())
                    .setTitle("提示")
                    .setContentRes(R.string.tips_not_wifi)
                    .setNegativeRes(R.string.tips_not_wifi_cancel)
                    .setPositiveRes(R.string.tips_not_wifi_confirm)
                    .setNegativeClickListener(dialog -> {
                        dialog.dismiss();
                        JZVideoPlayer.j = false;
                    })
                    .setPositiveClickListener(dialog -> {
                        dialog.dismiss();
                        JZVideoPlayer.j = true;
                        k();
                    }).build().show();
        }
    }

    @Override
    protected boolean m() {
        // When a current player exists, its p field decides the check instead of this player's own
        // state.
        if (cn.jzvd.e.c() != null) {
            return a(cn.jzvd.e.c().p, 2);
        } else {
            return b(2);
        }
    }

    @Override
    public void c(int state) {
        super.c(state);
        // Only acts when K() is true and C is set.
        if (K() && C != null) {
            switch (state) {
                case 7:
                    // Entering state 7 sets the shared flags and takes transient audio focus.
                    b_2.a().g.a(1, 1);
                    I.requestAudioFocus(m, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    break;
                case 8:
                    // State 8 resets the shared flags and then calls o().
                    b_2.a().g.a(0, 0);
                    o();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void v() {
        super.v();
    }

    private void setPlayerVisible(int visibility) {
        rootLayout.setVisibility(visibility);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yys_layout_flow_player;
    }
}
