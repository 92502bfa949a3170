// Stand-in for the app's fork of JiaoZiVideoPlayer 6 (cn.jzvd.JZVideoPlayer): a player with no media
// engine. Its views are built in code (thumb, title bar with back button, start button, loading spinner,
// bottom bar, retry text) on top of the subclass layout; it keeps its data source, screen mode and state,
// one player is the current one (JZVideoPlayerManager), and state changes go to the fork's JZStateManager.
// The fork numbers the playing state 4 (the library, 3). The fork's own members (obfuscated in the app's
// copy) are named after their use: ActionCallback, togglePlay, canPlayWithoutWifiDialog, isScreen,
// isFullscreen and quitFullscreen.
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

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 4;
    public static final int CURRENT_STATE_PAUSE = 5;

    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    /** Whether the user allowed playing on mobile data. */
    public static boolean WIFI_TIP_DIALOG_SHOWED;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen;
    public Object[] dataSourceObjects;
    /** The audio manager and the focus listener used with it. */
    public AudioManager mAudioManager;
    public AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> { };

    public ImageView startButton;
    /** back button in the top bar. */
    public ImageView backButton;
    /** "replay" text. */
    public TextView replayTextView;
    public ImageView thumbImageView;
    public TextView titleTextView;
    protected LinearLayout topContainer;
    protected SeekBar bottomContainer;
    protected ProgressBar loadingProgressBar;
    protected ActionCallback actionCallback;

    /** The fork's per-player listener of user actions; action 0 = the start button was tapped. */
    public interface ActionCallback {
        void onAction(int action);
    }

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** Inflates getLayoutId() and adds the player views. */
    public void init(Context context) {
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setBackgroundColor(Color.BLACK);

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topContainer = new LinearLayout(context);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topContainer.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        topContainer.addView(titleTextView);
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> onStartClick());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadingProgressBar = new ProgressBar(context);
        addView(loadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomContainer = new SeekBar(context);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        replayTextView = new TextView(context);
        replayTextView.setText("重新播放");
        replayTextView.setTextColor(Color.WHITE);
        replayTextView.setOnClickListener(v -> onStartClick());
        addView(replayTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingProgressBar.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(INVISIBLE);
        replayTextView.setVisibility(INVISIBLE);
    }

    public void setUp(String url, int screen, Object... objects) {
        setUp(new Object[]{url}, 0, screen, objects);
    }

    /**
     * defaultUrlMapIndex is ignored here, unlike the library, which keeps it as the index of the
     * source to play.
     */
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        if (this == JZVideoPlayerManager.getCurrentJzvd()) {
            releaseAllVideos();
        }
        this.dataSourceObjects = dataSourceObjects;
        currentScreen = screen;
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        setState(CURRENT_STATE_NORMAL);
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    private void onStartClick() {
        if (currentState == CURRENT_STATE_PLAYING) {
            onEvent(3);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            onEvent(4);
        } else {
            onEvent(0);
        }
        togglePlay();
    }

    /** The start button's work: start (asking about mobile data first where needed), pause or resume. */
    public void togglePlay() {
        if (dataSourceObjects == null) {
            return;
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        } else if (canPlayWithoutWifiDialog()) {
            startVideo();
        } else {
            showWifiDialog();
        }
    }

    /** Whether playing may start without asking about mobile data. */
    protected boolean canPlayWithoutWifiDialog() {
        return true;
    }

    /** Asks about mobile data; the stand-in has no dialog of its own and starts. */
    protected void showWifiDialog() {
        WIFI_TIP_DIALOG_SHOWED = true;
        startVideo();
    }

    /** This player becomes the current one and plays. */
    protected void startVideo() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && current != this) {
            releaseAllVideos();
        }
        // No audio focus is requested and no texture view is added, unlike the library, which does
        // both before preparing.
        JZVideoPlayerManager.setCurrentJzvd(this);
        setState(CURRENT_STATE_PREPARING);
        // Goes straight to playing, unlike the library, which stays preparing until the media
        // engine reports the source prepared.
        setState(CURRENT_STATE_PLAYING);
    }

    /** Reports a user action (0 start, 3 pause, 4 resume) to the action callback. */
    public void onEvent(int event) {
        if (actionCallback != null) {
            actionCallback.onAction(event);
        }
    }

    private void setState(int state) {
        currentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                onStateNormal();
                break;
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            default:
                break;
        }
        updateStartImage();
        JZStateManager.getInstance().notifyStateChanged(state);
    }

    public void onStateNormal() {
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void onStatePreparing() {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void onStatePlaying() {
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    public void onStatePause() {
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    public void updateStartImage() {
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        replayTextView.setVisibility(retryLayout);
    }

    /** Whether the player is in the given screen mode. */
    public boolean isScreen(int screen) {
        return currentScreen == screen;
    }

    /** Whether a screen mode is the given one. */
    public static boolean isScreen(int screen, int expected) {
        return screen == expected;
    }

    /** Whether the (current) player is in full screen. */
    protected boolean isFullscreen() {
        return isScreen(SCREEN_WINDOW_FULLSCREEN);
    }

    /** Whether this is the current player. */
    public boolean isCurrentJZVD() {
        return this == JZVideoPlayerManager.getCurrentJzvd();
    }

    /** Leaves full screen; the stand-in never enters it, so there is nothing to undo. */
    public void quitFullscreen() {
    }

    /**
     * Only resets the current player to normal, unlike the library, which also releases the media
     * engine.
     */
    public static void releaseAllVideos() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        JZVideoPlayerManager.setCurrentJzvd(null);
        if (current != null) {
            current.setState(CURRENT_STATE_NORMAL);
        }
    }

    /** True when the player took the back press (it leaves full screen); the stand-in has none. */
    public static boolean backPress() {
        return false;
    }

    /** Resumes a paused current player; true if it did (the library's returns nothing). */
    public static boolean goOnPlayOnResume() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && current.currentState == CURRENT_STATE_PAUSE) {
            current.setState(CURRENT_STATE_PLAYING);
            return true;
        }
        return false;
    }

    /** Pauses a playing current player. */
    public static void goOnPlayOnPause() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        // Other states are left as they are, unlike the library, which releases a player that is
        // idle, completed or in error.
        if (current != null && (current.currentState == CURRENT_STATE_PLAYING || current.currentState == CURRENT_STATE_PREPARING)) {
            current.setState(CURRENT_STATE_PAUSE);
        }
    }

    /** The stand-in plays nothing, so it saves no progress. */
    public static void clearSavedProgress(Context context, String url) {
    }
}
