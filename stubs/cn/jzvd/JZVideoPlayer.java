// Stand-in for the app's fork of JiaoZiVideoPlayer 6 (cn.jzvd.JZVideoPlayer): a player with no media
// engine. Its views are built in code (thumb, title bar with back button, start button, loading spinner,
// bottom bar, retry text) on top of the subclass layout; it keeps its data source, screen mode and state,
// one player is the current one (JZVideoPlayerManager), and state changes go to the state broadcaster
// (cn.jzvd.a.b_2). The app uses the fork's obfuscated names; what each is stands beside it.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class JZVideoPlayer extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;

    public static final int SCREEN_FULLSCREEN = 2;

    /** Whether the user allowed playing on mobile data (WIFI_TIP_DIALOG_SHOWED). */
    public static boolean j;

    /** currentState. */
    public int o = STATE_NORMAL;
    /** currentScreen. */
    public int p;
    /** dataSourceObjects. */
    public Object[] C;
    /** The audio manager and the focus listener used with it. */
    public AudioManager I;
    /**
     * Does nothing on focus changes, where the library pauses or releases the player when focus is
     * lost.
     */
    public AudioManager.OnAudioFocusChangeListener m = focusChange -> { };

    /** start button. */
    public ImageView s;
    /** back button in the top bar. */
    public ImageView ae;
    /** retry text. */
    public TextView ak;
    /** thumb. */
    public ImageView af;
    public TextView titleTextView;
    protected LinearLayout topContainer;
    protected SeekBar bottomContainer;
    protected ProgressBar loadingProgressBar;
    protected a_2 actionCallback;

    /** A player action listener (JZUserAction); action 0 = the start button was tapped. */
    public interface a_2 {
        void onAction(int action);
    }

    public JZVideoPlayer(Context context) {
        super(context);
        c(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        c(context);
    }

    public abstract int getLayoutId();

    /** init: inflates getLayoutId() and adds the player views. */
    public void c(Context context) {
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        I = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setBackgroundColor(Color.BLACK);

        af = new ImageView(context);
        af.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(af, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topContainer = new LinearLayout(context);
        ae = new ImageView(context);
        ae.setImageResource(android.R.drawable.ic_menu_revert);
        topContainer.addView(ae);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topContainer.addView(titleTextView);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        s = new ImageView(context);
        s.setImageResource(android.R.drawable.ic_media_play);
        s.setOnClickListener(v -> onStartClick());
        addView(s, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadingProgressBar = new ProgressBar(context);
        addView(loadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomContainer = new SeekBar(context);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        ak = new TextView(context);
        ak.setText("重新播放");
        ak.setTextColor(Color.WHITE);
        ak.setOnClickListener(v -> onStartClick());
        addView(ak, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingProgressBar.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        ak.setVisibility(INVISIBLE);
    }

    public void setUp(String url, int screen, Object... objects) {
        setUp(new Object[]{url}, 0, screen, objects);
    }

    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        if (this == JZVideoPlayerManager.getCurrentJzvd()) {
            c();
        }
        C = dataSourceObjects;
        p = screen;
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        setState(STATE_NORMAL);
    }

    public void setActionCallback(a_2 actionCallback) {
        this.actionCallback = actionCallback;
    }

    private void onStartClick() {
        if (o == STATE_PLAYING) {
            c(3);
        } else if (o == STATE_PAUSE) {
            c(4);
        } else {
            c(0);
        }
        h();
    }

    /** The start button's work: start (asking about mobile data through i()/j()), pause or resume. */
    public void h() {
        if (C == null) {
            return;
        }
        if (o == STATE_PLAYING) {
            setState(STATE_PAUSE);
        } else if (o == STATE_PAUSE) {
            setState(STATE_PLAYING);
        } else if (i()) {
            k();
        } else {
            j();
        }
    }

    /** Whether playing may start without asking about mobile data. */
    protected boolean i() {
        // Always true, so h() never calls j(); the library first asks on mobile data unless the
        // user already allowed it.
        return true;
    }

    /** Asks about mobile data; the stand-in has no dialog of its own and starts. */
    protected void j() {
        j = true;
        k();
    }

    /** startVideo: this player becomes the current one and plays. */
    protected void k() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && current != this) {
            c();
        }
        JZVideoPlayerManager.setCurrentJzvd(this);
        setState(STATE_PREPARING);
        // Reaches playing at once, where the library stays preparing until its media engine
        // reports it is prepared.
        setState(STATE_PLAYING);
    }

    /** onEvent: reports a user action (0 start, 3 pause, 4 resume) to the action callback. */
    public void c(int event) {
        if (actionCallback != null) {
            actionCallback.onAction(event);
        }
    }

    private void setState(int state) {
        o = state;
        switch (state) {
            case STATE_NORMAL:
                y();
                break;
            case STATE_PREPARING:
                l();
                break;
            case STATE_PLAYING:
                t();
                break;
            case STATE_PAUSE:
                v();
                break;
            default:
                break;
        }
        ac();
        cn.jzvd.a.b_2.a().b(state);
    }

    /** onStateNormal. */
    public void y() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    /** onStatePreparing. */
    public void l() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    /** onStatePlaying. */
    public void t() {
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    /** onStatePause. */
    public void v() {
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    /** updateStartImage. */
    public void ac() {
        s.setImageResource(o == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * bottomPro is ignored because there is no bottom progress bar, unlike the library's standard
     * player.
     */
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        s.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        af.setVisibility(thumbImg);
        ak.setVisibility(retryLayout);
    }

    /** Whether the player is in the given screen mode. */
    public boolean b(int screen) {
        return p == screen;
    }

    /** Whether a screen mode is the given one. */
    public static boolean a(int screen, int expected) {
        return screen == expected;
    }

    /** Whether the (current) player is in full screen. */
    protected boolean m() {
        return b(SCREEN_FULLSCREEN);
    }

    /** Whether this is the current player. */
    public boolean K() {
        return this == JZVideoPlayerManager.getCurrentJzvd();
    }

    /** Leaves full screen; the stand-in never enters it, so there is nothing to undo. */
    public void o() {
    }

    /** releaseAllVideos (obfuscated name in the app). */
    public static void c() {
        releaseAllVideos();
    }

    public static void releaseAllVideos() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        JZVideoPlayerManager.setCurrentJzvd(null);
        if (current != null) {
            current.setState(STATE_NORMAL);
        }
    }

    /** True when the player took the back press (it leaves full screen); the stand-in has none. */
    public static boolean backPress() {
        return false;
    }

    /** goOnPlayOnResume: resumes a paused current player; true if it did. */
    public static boolean f() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && current.o == STATE_PAUSE) {
            current.setState(STATE_PLAYING);
            return true;
        }
        return false;
    }

    /** goOnPlayOnPause: pauses a playing current player. */
    public static void g() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && (current.o == STATE_PLAYING || current.o == STATE_PREPARING)) {
            current.setState(STATE_PAUSE);
        }
    }

    /** clearSavedProgress: the stand-in plays nothing, so it saves no progress. */
    public static void a(Context context, String url) {
    }
}
