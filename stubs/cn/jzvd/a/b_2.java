// Stand-in for the app's fork of JiaoZiVideoPlayer 6 (cn.jzvd.a.b_2): the fork's player-state broadcaster.
// a() = the instance, a(listener) adds a listener, b(state) tells every listener; b_3.a(state) is the
// listener's callback.
package cn.jzvd.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private final List<b_3> listeners = new CopyOnWriteArrayList<>();

    public interface b_3 {
        void a(int state);
    }

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(b_3 listener) {
        listeners.add(listener);
    }

    public void b(int state) {
        for (b_3 listener : listeners) {
            listener.a(state);
        }
    }
}
