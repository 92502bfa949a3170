// Stand-in for JCVideoPlayer (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer): a plain player with no media
// engine. It keeps its url, title and state (normal, playing, paused), one player at a time is the current
// one, and user actions go to the registered JCUserAction. isLandscape is a flag the app sets on rotation
// (obfuscated in the library the app shipped, so named here after its use).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    public static boolean isLandscape;

    private static JCUserAction userAction;
    private static JCVideoPlayer current;

    protected String url;
    protected int currentScreen;
    protected int currentState = CURRENT_STATE_NORMAL;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setJcUserAction(JCUserAction action) {
        userAction = action;
    }

    /** The current player goes back to its normal state. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.setState(CURRENT_STATE_NORMAL);
            current = null;
        }
    }

    /** True when the player consumed the back press; this stand-in has no full screen. */
    public static boolean backPress() {
        return false;
    }

    public boolean setUp(String url, int screen, Object... objects) {
        if (current == this) {
            releaseAllVideos();
        }
        this.url = url;
        this.currentScreen = screen;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    /** A tap on the start button: start, pause or resume. */
    protected void onStartClick() {
        if (currentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
            onEvent(3);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
            onEvent(4);
        } else {
            if (current != null && current != this) {
                releaseAllVideos();
            }
            current = this;
            // This stub goes straight to playing, unlike JCVideoPlayer, which first enters its
            // preparing state while the media loads.
            setState(CURRENT_STATE_PLAYING);
            onEvent(0);
        }
    }

    protected void onEvent(int type) {
        if (userAction != null) {
            userAction.onEvent(type, url, currentScreen);
        }
    }

    protected void setState(int state) {
        currentState = state;
        onStateChanged();
    }

    /** Updates the views for currentState. */
    protected abstract void onStateChanged();
}
