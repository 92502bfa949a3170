// Stand-in for the app's fork of JiaoZiVideoPlayer 6: JZVideoPlayerManager under its obfuscated name.
// b() = the full-screen player (none in the stand-in), c() = getCurrentJzvd.
package cn.jzvd;

public class e {

    public static JZVideoPlayer b() {
        return null;
    }

    public static JZVideoPlayer c() {
        return JZVideoPlayerManager.getCurrentJzvd();
    }
}
