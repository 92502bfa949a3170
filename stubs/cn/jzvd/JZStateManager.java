// Stand-in for the app's fork of JiaoZiVideoPlayer 6: the fork's player-state broadcaster, which the
// library itself lacks (the fork ships it under an obfuscated name, so this one is named after its use).
// addListener adds a listener, notifyStateChanged tells every listener of a player's new state.
package cn.jzvd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JZStateManager {

    private static final JZStateManager INSTANCE = new JZStateManager();

    private final List<OnStateChangedListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    public static JZStateManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnStateChangedListener listener) {
        listeners.add(listener);
    }

    public void notifyStateChanged(int state) {
        for (OnStateChangedListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }
}
