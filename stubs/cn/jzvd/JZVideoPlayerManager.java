// Stand-in for the app's fork of JiaoZiVideoPlayer 6 (cn.jzvd.JZVideoPlayerManager): holds the current player.
// getSecondFloor is the full-screen player, which the stand-in never has.
package cn.jzvd;

public class JZVideoPlayerManager {

    private static JZVideoPlayer current;

    public static JZVideoPlayer getSecondFloor() {
        return null;
    }

    public static JZVideoPlayer getCurrentJzvd() {
        return current;
    }

    static void setCurrentJzvd(JZVideoPlayer player) {
        current = player;
    }
}
