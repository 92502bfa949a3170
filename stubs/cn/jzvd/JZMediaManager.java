// Stand-in for the app's fork of JiaoZiVideoPlayer 6 (cn.jzvd.JZMediaManager): getCurrentDataSource is the
// current player's source, jzMediaInterface the media engine.
package cn.jzvd;

public class JZMediaManager {

    private static final JZMediaManager INSTANCE = new JZMediaManager();

    public final JZMediaInterface jzMediaInterface = new JZMediaInterface();

    public static JZMediaManager instance() {
        return INSTANCE;
    }

    public static Object getCurrentDataSource() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        return current == null || current.dataSourceObjects == null || current.dataSourceObjects.length == 0 ? null : current.dataSourceObjects[0];
    }
}
