// Stand-in for the app's fork of JiaoZiVideoPlayer 6: JZMediaManager under its obfuscated name.
// a() = instance, b() = getCurrentDataSource (the current player's source), g = the media interface.
package cn.jzvd;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public final JZMediaInterface g = new JZMediaInterface();

    public static b_2 a() {
        return INSTANCE;
    }

    public static Object b() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        return current == null || current.C == null || current.C.length == 0 ? null : current.C[0];
    }
}
