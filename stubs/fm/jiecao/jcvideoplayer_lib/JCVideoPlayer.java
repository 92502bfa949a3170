// Stand-in for JCVideoPlayer (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer): a plain player with no media
// engine. It keeps its url, title and state (normal, playing, paused), one player at a time is the current
// one, and user actions go to the registered JCUserAction. Obfuscated static names the app uses:
// t() = releaseAllVideos, o() = backPress, ab = a flag the app sets on rotation.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;

    public static boolean ab;

    private static JCUserAction userAction;
    private static f obfUserAction;
    private static JCVideoPlayer current;

    protected String url;
    protected int screen;
    protected int currentState = STATE_NORMAL;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setJcUserAction(JCUserAction action) {
        userAction = action;
    }

    public static void setJcUserAction(f action) {
        obfUserAction = action;
    }

    /** releaseAllVideos: the current player goes back to its normal state. */
    public static void t() {
        if (current != null) {
            current.setState(STATE_NORMAL);
            current = null;
        }
    }

    /** backPress: true when the player consumed the back press; this stand-in has no full screen. */
    public static boolean o() {
        return false;
    }

    public boolean setUp(String url, int screen, Object... objects) {
        if (current == this) {
            t();
        }
        this.url = url;
        this.screen = screen;
        setState(STATE_NORMAL);
        return true;
    }

    /** A tap on the start button: start, pause or resume. */
    protected void onStartClick() {
        if (currentState == STATE_PLAYING) {
            setState(STATE_PAUSE);
            onEvent(3);
        } else if (currentState == STATE_PAUSE) {
            setState(STATE_PLAYING);
            onEvent(4);
        } else {
            if (current != null && current != this) {
                t();
            }
            current = this;
            setState(STATE_PLAYING);
            onEvent(0);
        }
    }

    protected void onEvent(int type) {
        if (userAction != null) {
            userAction.onEvent(type, url, screen);
        }
        if (obfUserAction != null) {
            obfUserAction.a(type, url, screen);
        }
    }

    protected void setState(int state) {
        currentState = state;
        onStateChanged();
    }

    /** Updates the views for currentState. */
    protected abstract void onStateChanged();
}
